package com.google.firebase.auth;

/** Stand-in for Firebase Authentication's sign-in result (see {@link FirebaseAuth}). */
public class AuthResult {
    private final FirebaseUser user;

    public AuthResult(FirebaseUser user) {
        this.user = user;
    }

    public FirebaseUser getUser() {
        return user;
    }
}
