package com.firebase.ui.auth;

/** Stand-in for FirebaseUI Auth's error (see {@link AuthUI}). */
public class FirebaseUiException extends Exception {
    private final int errorCode;

    public FirebaseUiException(int code, String message) {
        super(message);
        this.errorCode = code;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
