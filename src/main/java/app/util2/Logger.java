/*
 * Every method has an empty body, so any call returns at once and writes nothing, whatever tag or
 * message it gets. Arguments are still evaluated by the caller before the call, so a concatenated
 * message is still built.
 */
package app.util2;

public class Logger {
    public static void logVerbose(String s) {
    }

    public static void logVerboseTagged(String tag, String s) {
    }

    public static void logDebug(String s) {
    }

    public static void logDebugTagged(String tag, String s) {
    }

    public static void logError(String s) {
    }

    public static void logErrorTagged(String tag, String s) {
    }

    public static void logWarning(String tag, String s) {
    }

    public static void log(String s) {
    }

    public static void log(String tag, String s) {
    }

    public static void logWithTag(String tag, String s) {
    }

    public static void logError(String tag, String s) {
    }

    public static void d(String s) {
    }

    public static void debug(String tag, String s) {
    }

    public static void info(String tag, String s) {
    }

    public static void e(String tag, String s) {
    }

    public static void error(String s) {
    }
}
