package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

/** Stand-in for Google Analytics for Firebase (it can't start without a Firebase project): events go nowhere. */
public class FirebaseAnalytics {
    private static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();

    public static FirebaseAnalytics getInstance(Context context) {
        return INSTANCE;
    }

    /**
     * Drops the event, while the real call logs it.
     */
    public void logEvent(String name, Bundle params) {
    }
}
