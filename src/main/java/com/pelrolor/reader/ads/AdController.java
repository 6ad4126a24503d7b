/*
 * Process-wide singleton that starts the Mobile Ads SDK once and coordinates full-screen ads by ad
 * space key. showAd looks the space up in the remote ads configuration, builds an AdManager, keeps
 * it under the key and loads it. canShow later asks that kept manager whether its interval has
 * elapsed. Entries are only replaced per key, never removed.
 */
package com.pelrolor.reader.ads;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.MobileAds;

import java.util.HashMap;
import java.util.Map;

import app.ads.AdEventListener;
import app.ads.AdManager;

/**
 * Starts the ad SDK from the first screen that shows ads (MainActivity, LoginActivity); later
 * calls do nothing unless force is set. Keeps one full-screen ad manager per ad space.
 */
public class AdController {
    private static final AdController INSTANCE = new AdController();
    private boolean initialized;
    private final Map<String, AdManager> managers = new HashMap<>();

    public static AdController getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity, boolean force) {
        if (initialized && !force) {
            return;
        }
        // The flag is raised before the SDK call, and the completion callback ignores the status,
        // so a failed start is not retried without force.
        initialized = true;
        MobileAds.initialize(activity.getApplicationContext(), status -> {
        });
    }

    /**
     * Whether the ad space may show again: a space never shown yet may; otherwise its manager's
     * interval (intervalSeconds when positive) must have elapsed.
     */
    public boolean canShow(String adSpace, int intervalSeconds) {
        AdManager manager = managers.get(adSpace);
        return manager == null || manager.canShow(intervalSeconds);
    }

    /**
     * Builds the manager for the ad space from the ads configuration and loads it; the listener
     * hears onAdLoaded (then shows) or onAdFailed.
     */
    public void showAd(Context context, Activity activity, String adSpace, AdEventListener listener) {
        AdsConfig config = AdsConfigManager.getInstance().fetchAdsConfig();
        AdSpaceList space = config == null || config.getAdSpace() == null ? null : config.getAdSpace().get(adSpace);
        AdManager manager = AdManager.createAd(context, activity, space, listener);
        // When no manager is built, the listener hears code -1 with a null manager, and any
        // manager stored earlier for the space stays.
        if (manager == null) {
            listener.onAdFailed(-1, null);
            return;
        }
        // Replaces any earlier manager for the space without resetting it.
        managers.put(adSpace, manager);
        manager.load();
    }

    /** Resets the managers when the screen that showed them closes. */
    public void unregister(Activity activity) {
        // Every stored manager is reset, whatever activity is passed, and all of them stay in the
        // map.
        for (AdManager manager : managers.values()) {
            manager.reset();
        }
    }
}
