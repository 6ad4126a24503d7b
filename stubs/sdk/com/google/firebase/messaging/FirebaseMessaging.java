package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Stand-in for Firebase Cloud Messaging (served, but it can't start without a Firebase project):
 * hands out a fixed push token. A test delivers a message by calling the service's
 * onMessageReceived with a {@link RemoteMessage}.
 */
public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public Task<String> getToken() {
        // Always the same fixed token, never a registered one.
        return Tasks.forResult("push-token");
    }
}
