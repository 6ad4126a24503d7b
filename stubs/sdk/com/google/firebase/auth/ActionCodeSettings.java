package com.google.firebase.auth;

/** Stand-in for Firebase Authentication's email-link settings (see {@link FirebaseAuth}). */
public class ActionCodeSettings {
    private final String url;

    private ActionCodeSettings(String url) {
        this.url = url;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public String getUrl() {
        return url;
    }

    public static class Builder {
        private String url;

        /**
         * Ignores its arguments, unlike the real builder; only the URL is kept.
         */
        public Builder setAndroidPackageName(String packageName, boolean installIfNotAvailable, String minimumVersion) {
            return this;
        }

        public Builder setHandleCodeInApp(boolean status) {
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public ActionCodeSettings build() {
            return new ActionCodeSettings(url);
        }
    }
}
