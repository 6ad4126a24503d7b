package com.firebase.ui.auth.util.data;

import com.firebase.ui.auth.data.model.FlowParameters;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;

/** Stand-in for FirebaseUI Auth's sign-in helper (see com.firebase.ui.auth.AuthUI). */
public class AuthOperationManager {
    private static final AuthOperationManager INSTANCE = new AuthOperationManager();

    public static AuthOperationManager getInstance() {
        return INSTANCE;
    }

    public Task<AuthResult> signInAndLinkWithCredential(FirebaseAuth auth, FlowParameters flowParameters, AuthCredential credential) {
        // Always signs in and ignores flowParameters, while FirebaseUI links an anonymous user
        // when upgrading is on.
        return auth.signInWithCredential(credential);
    }
}
