package com.google.firebase.crashlytics;

/** Stand-in for Firebase Crashlytics (served, but it can't start without a Firebase project): reports go nowhere. */
public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    /**
     * This call and setCustomKey do nothing here.
     */
    public void setCrashlyticsCollectionEnabled(boolean enabled) {
    }

    public void setCustomKey(String key, String value) {
    }
}
