package com.google.firebase.auth;

/** Stand-in for Firebase Authentication's FirebaseAuthInvalidUserException (see {@link FirebaseAuth}). */
public class FirebaseAuthInvalidUserException extends FirebaseAuthException {
    public FirebaseAuthInvalidUserException(String errorCode, String message) {
        super(errorCode, message);
    }
}
