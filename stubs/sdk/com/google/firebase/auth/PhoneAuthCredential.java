package com.google.firebase.auth;

/** Stand-in for Firebase Authentication's phone credential (see {@link FirebaseAuth}). */
public class PhoneAuthCredential extends AuthCredential {
    public PhoneAuthCredential() {
        super("phone");
    }
}
