/*
 * Lazily created singleton wrapping Firebase Remote Config. The constructor sets a 5-second fetch
 * timeout and a minimum fetch interval of 3600 * 6 = 21600 seconds. fetchRemoteConfig adds its own
 * throttle based on a timestamp in AppSettings; when a fetch succeeds it stores the config string
 * under KEY_ADS_CONFIG, where AdsConfigManager.fetchAdsConfig reads it, and posts LiveEventBus
 * events so listeners can reload. Even with isForce, Firebase's own minimum interval still
 * applies, so a call within six hours of the last fetch can return cached values.
 */
package com.pelrolor.reader.ads;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.jeremyliao.liveeventbus.LiveEventBus;

import com.pelrolor.reader.AppConstants;
import app.util2.Logger;
import app.util2.AppSettings;

public class RemoteConfigManager {
    private volatile static RemoteConfigManager instance;

    private RemoteConfigManager() {
        initConfig();
    }

    private void initConfig() {
        remoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(3600 * 6)
                .setFetchTimeoutInSeconds(5)
                .build();
        // Applied asynchronously and not awaited, so a fetch started immediately afterwards may
        // still run under the default settings.
        remoteConfig.setConfigSettingsAsync(configSettings);
    }

    public static RemoteConfigManager getInstance() {
        if (instance == null) {
            synchronized (RemoteConfigManager.class) {
                if (instance == null) {
                    instance = new RemoteConfigManager();
                }
            }
        }
        return instance;
    }

    FirebaseRemoteConfig remoteConfig;

    public void fetchRemoteConfig(Activity activity, boolean isForce) {
        if (remoteConfig == null) {
            initConfig();
        }
        // Defaults to 0, so on first run the elapsed time is the full current epoch millis and the
        // fetch always runs.
        long lastUpdateTime = AppSettings.getInstance().getLongOrDefault(AppConstants.KEY_CONFIG_UPDATE_TIME, 0);
        if (System.currentTimeMillis() - lastUpdateTime > AppConstants.CONFIG_UPDATE_INTERVAL || isForce) {
            remoteConfig.fetchAndActivate()
                    .addOnCompleteListener(activity, new OnCompleteListener<Boolean>() {
                        @Override
                        public void onComplete(@NonNull Task<Boolean> task) {
                            if (task.isSuccessful()) {
                                // The timestamp is written only on success, so after a failure the
                                // next call tries again instead of waiting a full interval.
                                AppSettings.getInstance().putLong(AppConstants.KEY_CONFIG_UPDATE_TIME, System.currentTimeMillis());
                                // Firebase returns an empty string for a key it does not have;
                                // once stored, fetchAdsConfig sees a blank value and falls back to
                                // the bundled asset.
                                String keyValue = remoteConfig.getString(AppConstants.REMOTE_CONFIG_KEY);
                                AppSettings.getInstance().putString(AppConstants.KEY_ADS_CONFIG, keyValue);
                                LiveEventBus.get("EVENT_NEED_UPDATE").post("");
                                // The flag defaults to true and is cleared before the extra events
                                // are posted, so only the first successful fetch ever sends them.
                                if (AppSettings.getInstance().getBooleanOrDefault(AppConstants.KEY_FIRST_REMOTE_CONFIG, true)) {
                                    AppSettings.getInstance().putBoolean(AppConstants.KEY_FIRST_REMOTE_CONFIG, false);
                                    LiveEventBus.get("TAG_UPDATE_HOME_PULL_REFRESH").post("");
                                    Logger.logDebugTagged("web2native", "第一次获取firebase远程配置");
                                    LiveEventBus.get("EVENT_WEB_UPDATE").post("");
                                }
                            } else {
                                LiveEventBus.get("EVENT_FIREBASE_ERROR").post("");
                            }

                        }
                    });
        }
    }
}
