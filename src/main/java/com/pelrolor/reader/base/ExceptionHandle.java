/*
 * Pairs a cause with an int code in one checked exception; callers read the code as a public
 * field.
 */
package com.pelrolor.reader.base;

/**
 * Wraps a failed request's throwable together with the code it is reported under.
 */
public class ExceptionHandle {

    public static class ResponeThrowable extends Exception {
        public int code;

        public ResponeThrowable(Throwable throwable, int code) {
            super(throwable);
            this.code = code;
        }
    }
}
