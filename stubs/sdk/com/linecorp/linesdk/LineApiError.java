package com.linecorp.linesdk;

/** Stand-in for the LINE SDK's error data (see com.linecorp.linesdk.auth.LineLoginApi). */
public class LineApiError {
    private final String message;

    public LineApiError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
