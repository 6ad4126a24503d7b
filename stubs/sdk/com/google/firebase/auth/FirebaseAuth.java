package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Stand-in for Firebase Authentication (firebase-auth is not served and needs a Firebase project).
 * Signs users in locally. A user's id token is "uid:&lt;uid&gt;", which the backend stand-in reads
 * as that user; a custom token (the backend's LINE login answer) is taken as the uid itself
 * (a leading "uid:" is dropped).
 */
public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();
    private volatile FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public String getUid() {
        FirebaseUser user = currentUser;
        return user == null ? null : user.getUid();
    }

    public Task<AuthResult> signInWithCustomToken(String token) {
        if (token == null || token.isEmpty()) {
            return Tasks.forException(new FirebaseAuthException("ERROR_INVALID_CUSTOM_TOKEN", "empty custom token"));
        }
        return signIn(new FirebaseUser(token.startsWith("uid:") ? token.substring(4) : token, "custom", null, null));
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        // Every credential of one provider signs in the same user, with the uid "user-" plus the
        // provider (for example "user-phone"), while the real call verifies the credential.
        return signIn(new FirebaseUser("user-" + credential.getProvider(), credential.getProvider(), null, null));
    }

    /** Signs in as the given user (the FirebaseUI picker stand-in uses this). */
    public Task<AuthResult> signIn(FirebaseUser user) {
        currentUser = user;
        return Tasks.forResult(new AuthResult(user));
    }

    public boolean isSignInWithEmailLink(String link) {
        return link != null && link.contains("oobCode") && link.contains("signIn");
    }

    public void signOut() {
        currentUser = null;
    }
}
