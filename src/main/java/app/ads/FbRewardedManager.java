/*
 * Runs a Facebook Audience Network rewarded video. On an error in the 1000 to 2100 range, it loads
 * an AdMob rewarded ad from the secondary platform instead. load attaches a listener that sets
 * adReady on load and clears it when the video closes. The listener records lastAdTime and calls
 * onAdShown only when the video completes. isReady and show combine this ad with the fallback,
 * preferring this one when it is ready.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.pelrolor.reader.ads.AdPLatform;

import java.util.Calendar;

import app.util2.Logger;

public class FbRewardedManager extends AdManager {

    private final String logTag = "NativeAdManager";
    /**
     * Created in the constructor and nulled by reset, after which load returns early.
     */
    private RewardedVideoAd rewardedVideoAd;
    protected AdPLatform secondaryPlatform;
    /**
     * Typed as the rewarded AdMob manager: the fallback is rewarded whatever the secondary
     * platform's layout type.
     */
    protected AdmobRewardedManager fallbackManager = null;

    public FbRewardedManager(Context context, Activity actContext, AdPLatform platform1, AdPLatform platform2, String placementId1, int adtype, AdEventListener listener1) {
        super(context, actContext, platform1, placementId1, adtype, listener1);

        // platform used as fallback when Facebook has no fill
        this.secondaryPlatform = platform2;

        Logger.log(logTag, "Ads RewardedVideoAd Fb");
        rewardedVideoAd = new RewardedVideoAd(this.context, placementId);
    }

    @Override
    public void reset() {
        this.listener = null;
        this.adReady = false;
        this.lastAdTime = 0;
        this.requestTime = 0;
        if (this.rewardedVideoAd != null) {
            this.rewardedVideoAd.destroy();
            this.rewardedVideoAd = null;
        }

        if (this.fallbackManager != null) {
            this.fallbackManager.reset();
        }
    }

    @Override
    public boolean isReady() {
        // Either source being loaded counts as ready.
        return ((fallbackManager != null && fallbackManager.isReady()) || this.adReady);
    }

    @Override
    public boolean canShow(long customReqIntevalSeconds) {
        // Unlike the Facebook interstitial manager, a loaded video does not keep the interval
        // closed here, because isIntervalElapsed is not overridden.
        return isIntervalElapsed(customReqIntevalSeconds);
    }

    /*
     * Load a rewarded video ad from Facebook Audience Network.
     */
    @Override
    public void load() {
        super.load();
        if (this.rewardedVideoAd == null) {
            return;
        }


        // set callbacks
        RewardedVideoAdListener rewardedVideoAdListener = new RewardedVideoAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                Logger.log(logTag, "FB RewardedVideoAd onAdLoaded");
                // Load does not touch lastAdTime, so until a video completes it stays 0 and the
                // interval counts as elapsed.
                adReady = true;
                if (listener != null) {
                    listener.onAdLoaded(FbRewardedManager.this);
                }
            }

            // Clicks are not forwarded to the listener.
            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Logger.log(logTag, "FB RewardedVideoAd onAdFailedToLoad: " + adError.getErrorCode());

                adReady = false;

                // if we have fallback and we received no fill error, start fallback load
                boolean canUseFallback = secondaryPlatform != null && adPlatform.getNextAdEnable();
                // Same range test as the interstitial manager: with a secondary platform and
                // next-ad enabled, codes 1000 through 2100 load the fallback and skip onAdFailed.
                if (adError.getErrorCode() >= 1000 && adError.getErrorCode() <= 2100 && canUseFallback) {
                    loadFallbackAd();
                } else {
                    applyRetryDelay();

                    if (listener != null) {
                        listener.onAdFailed(adError.getErrorCode(), FbRewardedManager.this);
                    }
                }
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }

            @Override
            public void onRewardedVideoCompleted() {
                // Only a completed video restarts the interval and reports onAdShown; closing
                // early does neither.
                lastAdTime = Calendar.getInstance().getTimeInMillis();

                if (listener != null) {
                    listener.onAdShown(FbRewardedManager.this);
                }
            }

            @Override
            public void onRewardedVideoClosed() {
                // Closing reports nothing to the listener, so this manager never calls
                // onAdDismissed.
                adReady = false;
            }
        };

        if (rewardedVideoAd != null) {
            rewardedVideoAd.loadAd(rewardedVideoAd
                    .buildLoadAdConfig()
                    .withAdListener(rewardedVideoAdListener)
                    .build());
        }
    }

    public void loadFallbackAd() {
        // Each call builds a new fallback with the current listener and replaces any earlier one.
        fallbackManager = new AdmobRewardedManager(context, activity, this.secondaryPlatform, this.secondaryPlatform.getPlatformId(), this.adType, this.listener);
        fallbackManager.load();
    }

    @Override
    public void show() {
        if (!adReady && fallbackManager != null && fallbackManager.isReady()) {
            fallbackManager.show();
        } else {
           if (rewardedVideoAd != null && rewardedVideoAd.isAdLoaded()) {
                // An invalidated ad is skipped without a callback.
                if (rewardedVideoAd.isAdInvalidated()) {
                    return;
                }
                rewardedVideoAd.show();
            }
        }
    }

}
