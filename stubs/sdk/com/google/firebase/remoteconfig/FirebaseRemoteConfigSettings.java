package com.google.firebase.remoteconfig;

/** Stand-in for Firebase Remote Config's settings (see {@link FirebaseRemoteConfig}). */
public class FirebaseRemoteConfigSettings {
    public static class Builder {
        /**
         * Both settings are ignored here.
         */
        public Builder setMinimumFetchIntervalInSeconds(long seconds) {
            return this;
        }

        public Builder setFetchTimeoutInSeconds(long seconds) {
            return this;
        }

        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings();
        }
    }
}
