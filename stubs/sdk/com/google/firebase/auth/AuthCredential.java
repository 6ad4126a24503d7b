package com.google.firebase.auth;

/** Stand-in for Firebase Authentication's credential (see {@link FirebaseAuth}). */
public class AuthCredential {
    private final String provider;

    public AuthCredential(String provider) {
        this.provider = provider;
    }

    public String getProvider() {
        return provider;
    }
}
