package com.google.android.gms.ads;

import android.content.Context;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.HashMap;

/**
 * Stand-in for Google Mobile Ads (play-services-ads: only 19.0.1 is served and it lacks what the
 * code calls; no ad network can be reached here). Ads load at once and show as plain placeholders:
 * a full-screen ad is a dialog the user closes, a banner or native ad a labelled box. A rewarded ad
 * grants its reward when shown. Callbacks come on the main thread.
 */
public class MobileAds {
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        PlaceholderAds.post(() -> listener.onInitializationComplete(HashMap::new));
    }
}
