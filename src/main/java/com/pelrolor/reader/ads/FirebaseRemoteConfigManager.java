/*
 * Pulls the ads configuration from Firebase Remote Config and saves it where AdsManager reads it.
 * Fetches are throttled twice: the SDK's minimum fetch interval is set to one hour, and
 * fetchFirebaseRemoteConfig keeps its own timestamp to skip calls within two hours of the last
 * attempt. A successful fetch stores the config string and posts an update event. Only the first
 * success ever also posts a home refresh event.
 */
package com.pelrolor.reader.ads;

import android.app.Activity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.pelrolor.reader.AppConstants;
import app.util2.AppSettings;

public class FirebaseRemoteConfigManager {
    private volatile static FirebaseRemoteConfigManager instance;

    public static FirebaseRemoteConfigManager instance() {
        if (instance == null) {
            synchronized (FirebaseRemoteConfigManager.class) {
                if (instance == null) {
                    instance = new FirebaseRemoteConfigManager();
                }
            }
        }
        return instance;
    }

    private FirebaseRemoteConfigManager() {
        // Settings are applied once, when the singleton is built.
        init();
    }

    private void init() {
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(3600)
                .build();
        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);
    }

    FirebaseRemoteConfig mFirebaseRemoteConfig;

    public void fetchFirebaseRemoteConfig(Activity activity) {
        if (mFirebaseRemoteConfig == null) {
            init();
        }
        // A missing timestamp reads as 0, so the first call always fetches. sixtyMinuteTime is
        // 2*60*60*1000 = 7,200,000 ms, so a call made 90 minutes after the last attempt is
        // skipped.
        long fetchTime = AppSettings.getInstance().getLong(AppConstants.lastFetchFireBaseTime, 0);
        if ((System.currentTimeMillis() - fetchTime) > AppConstants.sixtyMinuteTime) {
            // The time is saved before the fetch starts, so a failed fetch also waits the full two
            // hours before the next try.
            AppSettings.getInstance().putLong(AppConstants.lastFetchFireBaseTime, System.currentTimeMillis());
            mFirebaseRemoteConfig.fetchAndActivate()
                    .addOnCompleteListener(activity, new OnCompleteListener<Boolean>() {
                        @Override
                        public void onComplete(Task<Boolean> task) {
                            if (task.isSuccessful()) {
                                // The fetched string replaces the copy saved under ADS_CONFIG_SP,
                                // which AdsManager.getAdsConfig parses on its next call.
                                String config = mFirebaseRemoteConfig.getString(AppConstants.ADS_CONFIG_KEY);
                                AppSettings.getInstance().putString(AppConstants.ADS_CONFIG_SP, config);
                                LiveEventBus.get("EVENT_NEED_UPDATE").post("");
                                // FirstFetchFire defaults to true, so the home refresh event is
                                // posted only after the first successful fetch.
                                if (AppSettings.getInstance().getBoolean(AppConstants.FirstFetchFire, true)) {
                                    AppSettings.getInstance().putBoolean(AppConstants.FirstFetchFire, false);
                                    LiveEventBus.get("TAG_UPDATE_HOME_PULL_REFRESH").post("");
                                }
                            }
                        }
                    });
        }
    }

}
