package com.google.android.gms.ads;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;

/** Part of the Google Mobile Ads stand-in (see {@link MobileAds}): main-thread callbacks and the full-screen placeholder. */
public final class PlaceholderAds {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private PlaceholderAds() {
    }

    public static void post(Runnable runnable) {
        MAIN.post(runnable);
    }

    /** Shows a full-screen ad's placeholder, a dialog saying "Ad"; closing it dismisses the ad. */
    public static void show(Activity activity, FullScreenContentCallback callback) {
        if (callback != null) {
            callback.onAdShowedFullScreenContent();
        }
        new AlertDialog.Builder(activity)
                .setMessage("Ad")
                .setPositiveButton("Close", null)
                .setOnDismissListener(d -> {
                    if (callback != null) {
                        callback.onAdDismissedFullScreenContent();
                    }
                })
                .show();
    }
}
