package com.google.firebase.auth;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/** Stand-in for Firebase Authentication's signed-in user (see {@link FirebaseAuth}). */
public class FirebaseUser {
    private final String uid;
    private final String provider;
    private final String email;
    private volatile String displayName;
    private volatile Uri photoUrl;

    public FirebaseUser(String uid, String provider, String email, String displayName) {
        this.uid = uid;
        this.provider = provider;
        this.email = email;
        this.displayName = displayName;
    }

    public String getUid() {
        return uid;
    }

    public String getEmail() {
        return email;
    }

    public String getDisplayName() {
        return displayName;
    }

    public Uri getPhotoUrl() {
        return photoUrl;
    }

    /** Sets the name and photo the request names, as Firebase keeps them for the account. */
    public Task<Void> updateProfile(UserProfileChangeRequest request) {
        if (request.nameSet) displayName = request.displayName;
        if (request.photoSet) photoUrl = request.photoUri;
        return Tasks.forResult(null);
    }

    /** The id token the backend stand-in accepts: "uid:&lt;uid&gt;". */
    public Task<GetTokenResult> getIdToken(boolean forceRefresh) {
        // forceRefresh is ignored, so a user's token never changes.
        return Tasks.forResult(new GetTokenResult("uid:" + uid, provider));
    }
}
