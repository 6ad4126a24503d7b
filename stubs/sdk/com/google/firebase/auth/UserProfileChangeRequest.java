package com.google.firebase.auth;

import android.net.Uri;

/**
 * Stand-in for Firebase Authentication's profile change (see {@link FirebaseUser#updateProfile}):
 * the name and photo to set; a field never set is left as it is.
 */
public class UserProfileChangeRequest {
    final String displayName;
    final Uri photoUri;
    final boolean nameSet, photoSet;

    private UserProfileChangeRequest(Builder b) {
        displayName = b.displayName;
        photoUri = b.photoUri;
        nameSet = b.nameSet;
        photoSet = b.photoSet;
    }

    public static class Builder {
        private String displayName;
        private Uri photoUri;
        private boolean nameSet, photoSet;

        public Builder setDisplayName(String displayName) {
            this.displayName = displayName;
            nameSet = true;
            return this;
        }

        public Builder setPhotoUri(Uri photoUri) {
            this.photoUri = photoUri;
            photoSet = true;
            return this;
        }

        public UserProfileChangeRequest build() {
            return new UserProfileChangeRequest(this);
        }
    }
}
