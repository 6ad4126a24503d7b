package com.firebase.ui.auth.data.model;

import com.firebase.ui.auth.FirebaseUiException;

/** Stand-in for FirebaseUI Auth's "user cancelled" error (see com.firebase.ui.auth.AuthUI). */
public class UserCancellationException extends FirebaseUiException {
    public UserCancellationException() {
        super(0, "User cancelled the sign-in flow.");
    }
}
