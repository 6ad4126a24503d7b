/*
 * Wraps one AdMob rewarded ad for the shared AdManager flow. load() fetches the ad and reports
 * onAdLoaded or onAdFailed, and show() plays it once. The ad object and adReady are always set
 * together in the callbacks, so show() works only after a successful load, and both are cleared
 * when the ad is dismissed or fails to show. The listener hears onAdDisplayed when the ad appears,
 * onAdShown only when the reward is earned, and onAdDismissed on close.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.pelrolor.reader.ads.AdPLatform;

import java.util.Calendar;

import app.util2.Logger;

/**
 * Loads and shows one AdMob rewarded ad; the listener hears onAdShown when the reward is earned.
 */
public class AdmobRewardedManager extends AdManager {

    private final String logTag = "NativeAdManager";
    private RewardedAd rewardedAd;

    public AdmobRewardedManager(Context context, Activity actContext, AdPLatform platform1, String placementId1, int adtype, AdEventListener listener1) {
        super(context, actContext, platform1, placementId1, adtype, listener1);
    }

    @Override
    public void reset() {
        // Clearing the listener first means a load or show still in flight later updates the
        // fields but notifies nobody.
        this.listener = null;
        this.adReady = false;
        this.lastAdTime = 0;
        this.requestTime = 0;
        this.rewardedAd = null;
    }

    @Override
    public void load() {
        super.load();
        RewardedAd.load(context, placementId, new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull RewardedAd ad) {
                // The ad is stored and adReady raised before the listener hears onAdLoaded, so a
                // listener that calls show() right away finds it.
                rewardedAd = ad;
                adReady = true;
                if (listener != null) {
                    listener.onAdLoaded(AdmobRewardedManager.this);
                }
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                Logger.log(logTag, "Admob rewarded onAdFailedToLoad: " + loadAdError.getCode());
                rewardedAd = null;
                adReady = false;
                applyRetryDelay();
                if (listener != null) {
                    listener.onAdFailed(loadAdError.getCode(), AdmobRewardedManager.this);
                }
            }
        });
    }

    @Override
    public void show() {
        // Calling show() before a load has succeeded, or again after dismissal, does nothing and
        // tells the listener nothing.
        if (rewardedAd == null) {
            return;
        }
        // The callback is attached before show(), so the displayed, dismissed and failed events of
        // this showing are all caught.
        rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                rewardedAd = null;
                adReady = false;
                if (listener != null) {
                    listener.onAdDismissed();
                }
            }

            @Override
            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                rewardedAd = null;
                adReady = false;
                applyRetryDelay();
                if (listener != null) {
                    listener.onAdFailed(adError.getCode(), AdmobRewardedManager.this);
                }
            }

            @Override
            public void onAdShowedFullScreenContent() {
                // The ad object is kept until dismissal; adReady drops now because a rewarded ad
                // plays only once.
                adReady = false;
                if (listener != null) {
                    listener.onAdDisplayed();
                }
            }
        });
        rewardedAd.show(activity, rewardItem -> {
            // The interval restarts when the reward is earned.
            lastAdTime = Calendar.getInstance().getTimeInMillis();
            // Closing the ad before the reward leaves lastAdTime unchanged and sends no onAdShown,
            // only onAdDismissed.
            if (listener != null) {
                listener.onAdShown(AdmobRewardedManager.this);
            }
        });
    }
}
