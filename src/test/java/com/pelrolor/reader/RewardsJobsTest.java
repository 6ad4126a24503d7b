package com.pelrolor.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.pelrolor.reader.ads.AdController;
import com.pelrolor.reader.ads.AdSpaceList;
import com.pelrolor.reader.ads.AdsConfigManager;
import com.pelrolor.reader.ads.RemoteConfigManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicBoolean;

import app.ads.AdEventListener;
import app.ads.AdManager;
import app.util2.AppSettings;

@RunWith(RobolectricTestRunner.class)
public class RewardsJobsTest {
    private static final String CONFIG = "{\"adSpace\":{\"weal\":{\"adPlatforms\":[{\"adType\":\"admob\","
            + "\"layoutType\":\"reward\",\"platformId\":\"unit\",\"platformIntervals\":30,\"platformProportion\":100}]}}}";

    @Test
    public void remoteConfigFetchStoresAdsConfigAndPromptsUpdate() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(
                Collections.singletonMap(AppConstants.REMOTE_CONFIG_KEY, CONFIG));
        AtomicBoolean updatePosted = new AtomicBoolean();
        LiveEventBus.get("EVENT_NEED_UPDATE").observeForever(o -> updatePosted.set(true));

        RemoteConfigManager.getInstance().fetchRemoteConfig(activity, true);
        ShadowLooper.idleMainLooper();

        assertEquals(CONFIG, AppSettings.getInstance().getStringOrDefault(AppConstants.KEY_ADS_CONFIG, ""));
        assertEquals(1, AdsConfigManager.getInstance().fetchAdsConfig().getAdSpace().get(AdSpaceList.WEAL).getAdPlatforms().size());
        assertTrue(updatePosted.get());
    }

    @Test
    public void rewardAdGrantsRewardAndWaitsForInterval() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppSettings.getInstance().putString(AppConstants.KEY_ADS_CONFIG, CONFIG);
        AtomicBoolean rewarded = new AtomicBoolean();
        assertTrue(AdController.getInstance().canShow(AdSpaceList.WEAL, 1800));

        AdController.getInstance().showAd(activity, activity, AdSpaceList.WEAL, new AdEventListener() {
            @Override public void onAdDisplayed() { }
            @Override public void onAdDismissed() { }
            @Override public void onAdFailed(int errorCode, AdManager adManager) { }
            @Override public void onAdClicked() { }
            @Override public void onAdLoaded(AdManager adManager) { adManager.show(); }
            @Override public void onAdShown(AdManager adManager) { rewarded.set(true); }
        });
        ShadowLooper.idleMainLooper();

        assertTrue(rewarded.get());
        assertFalse(AdController.getInstance().canShow(AdSpaceList.WEAL, 1800));
    }
}
