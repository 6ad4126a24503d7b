/*
 * Wraps android.util.Log with the default tag "BookReader" and a prefix naming the calling thread,
 * file and line. Each overload calls msg.toString(), so msg must not be null. Each then goes
 * through log, which picks the Log method by a one-character level and writes only while
 * LOG_SWITCH is true. createMessage builds the prefix by asking getFunctionName to walk the
 * current stack.
 */
package com.pelrolor.reader.utils;

import android.util.Log;

public class LogUtils {
    private static final Boolean LOG_SWITCH = true;

    public static void e(Object msg) {
        e("BookReader", msg);
    }

    public static void e(String tag, Object msg) {
        e(tag, msg, null);
    }

    public static void e(String tag, Object msg, Throwable throwable) {
        log(tag, msg.toString(), throwable, 'e');
    }

    public static void d(Object msg) {
        d("BookReader", msg);
    }

    public static void d(String tag, Object msg) {
        d(tag, msg, null);
    }

    public static void d(String tag, Object msg, Throwable throwable) {
        log(tag, msg.toString(), throwable, 'd');
    }

    public static void i(Object msg) {
        i("BookReader", msg);
    }

    public static void i(String tag, Object msg) {
        i(tag, msg, null);
    }

    public static void i(String tag, Object msg, Throwable throwable) {
        log(tag, msg.toString(), throwable, 'i');
    }

    public static void v(String tag, Object msg) {
        v(tag, msg, null);
    }

    public static void v(String tag, Object msg, Throwable throwable) {
        log(tag, msg.toString(), throwable, 'v');
    }

    private static void log(String tag, String msg, Throwable tr, char type) {
        if (LOG_SWITCH) {
            if ('e' == type) {
                Log.e(tag, createMessage(msg), tr);
            } else if ('w' == type) {
                Log.w(tag, createMessage(msg), tr);
            } else if ('d' == type) {
                Log.d(tag, createMessage(msg), tr);
            } else if ('i' == type) {
                Log.i(tag, createMessage(msg), tr);
            } else {
                Log.v(tag, createMessage(msg), tr);
            }
        }
    }

    private static String getFunctionName() {
        // The first frame that is not native, not Thread and not from LogUtils.java is taken to be
        // the caller. A frame without a file name makes getFileName() return null, which is not
        // treated as LogUtils.java.
        StackTraceElement[] sts = Thread.currentThread().getStackTrace();

        if (sts == null) {
            return null;
        }
        for (StackTraceElement st : sts) {
            if (st.isNativeMethod() || st.getClassName().equals(Thread.class.getName())
                    || "LogUtils.java".equals(st.getFileName())) {
                continue;
            }
            return "[" + Thread.currentThread().getName() + "(" + Thread.currentThread().getId()
                    + "): " + st.getFileName() + ":" + st.getLineNumber() + "]";
        }
        // When every frame is skipped, the message is logged without a prefix.
        return null;
    }

    private static String createMessage(String msg) {
        String functionName = getFunctionName();
        // The combined result looks like "[main(1): Foo.java:42] - message".
        return functionName == null ? msg : (functionName + " - " + msg);
    }
}
