/*
 * Runs a Facebook Audience Network interstitial. When that platform reports an error in the 1000
 * to 2100 range, it hands the request to an AdMob manager built from a secondary platform. The
 * Facebook ad object is made in the constructor and loaded with a listener. That listener sets
 * adReady and lastAdTime, or routes errors either to the fallback or to applyRetryDelay and the
 * caller. isReady and show treat this manager and its fallback as one source, preferring its own
 * ad when it is ready. reset destroys the Facebook ad, after which load only stamps the request
 * time.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.pelrolor.reader.ads.AdPLatform;

import java.util.Calendar;

import app.util2.Logger;

public class FbInterstitialManager extends AdManager {

    private final String logTag = "NativeAdManager";
    /**
     * Created once in the constructor and set to null only by reset; later loads and shows depend
     * on it being non-null.
     */
    private InterstitialAd interstitialAd;
    /**
     * May be null, as createAd passes for a single-platform space; then no fallback is tried.
     */
    protected AdPLatform secondaryPlatform;
    /**
     * Built by loadFallbackByLayout on a qualifying error and replaced on each later one.
     */
    protected AdManager fallbackManager = null;

    public FbInterstitialManager(Context context, Activity actContext, AdPLatform platform1, AdPLatform platform2, String placementId1, int adType, AdEventListener listener1) {
        super(context, actContext, platform1, placementId1, adType, listener1);

        // platform used as fallback when Facebook has no fill
        this.secondaryPlatform = platform2;

        Logger.log(this.logTag, "Ads create Fb");

        this.interstitialAd = new InterstitialAd(this.context, placementId1);
    }

    @Override
    public void reset() {
        this.listener = null;
        this.adReady = false;
        this.lastAdTime = 0;
        this.requestTime = 0;
        if (this.interstitialAd != null) {
            // destroy releases the Facebook ad before the reference is dropped. The fallback is
            // reset too, so its listener is cleared.
            this.interstitialAd.destroy();
            this.interstitialAd = null;
        }

        if (this.fallbackManager != null) {
            this.fallbackManager.reset();
        }
    }

    /**
     * A loaded ad that is still valid keeps the interval from counting as elapsed.
     */
    @Override
    public boolean isIntervalElapsed(long requestIntervalSec) {
        boolean result = super.isIntervalElapsed(requestIntervalSec);
        return (this.interstitialAd != null && !this.interstitialAd.isAdInvalidated()) ? false : result;
    }

    @Override
    public boolean isReady() {
        // True when either the Facebook ad or the fallback ad is loaded.
        return ((fallbackManager != null && fallbackManager.isReady()) || this.adReady);
    }

    /*
     * Load an interstitial ad from Facebook Audience Network.
     */
    @Override
    public void load() {
        super.load();
        // After reset the ad is gone, so load records requestTime and returns without a request or
        // callback.
        if (this.interstitialAd == null) {
            return;
        }

        // set callbacks
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {

            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Display clears adReady but, unlike the AdMob manager, leaves lastAdTime at the
                // load time.
                adReady = false;

                if (listener != null) {
                    listener.onAdDisplayed();
                }

                if (listener != null) {
                    listener.onAdShown(FbInterstitialManager.this);
                }
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                adReady = false;
                if (listener != null) {
                    listener.onAdDismissed();
                }
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Logger.log(logTag, "FB onAdFailedToLoad: " + adError.getErrorCode());

                adReady = false;

                // if we have fallback and we received no fill error, start fallback load
                boolean canUseFallback = secondaryPlatform != null && adPlatform.getNextAdEnable();
                // Worked case: error code 1001, with a secondary platform and next-ad enabled,
                // goes to the fallback, and the caller hears nothing from this manager. Code 3001,
                // or any code when either condition fails, reports onAdFailed with the Facebook
                // code.
                if (adError.getErrorCode() >= 1000 && adError.getErrorCode() <= 2100 && canUseFallback) {
                    loadFallbackByLayout();
                } else {
                    applyRetryDelay();

                    if (listener != null) {
                        listener.onAdFailed(adError.getErrorCode(), FbInterstitialManager.this);
                    }
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Logger.log(logTag, "FB onAdLoaded");

                lastAdTime = Calendar.getInstance().getTimeInMillis();
                adReady = true;

                // only notify on load
                if (listener != null) {
                    listener.onAdLoaded(FbInterstitialManager.this);
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
                if (listener != null) {
                    listener.onAdClicked();
                }
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };

        if (interstitialAd != null) {
            interstitialAd.loadAd(interstitialAd
                    .buildLoadAdConfig()
                    .withAdListener(interstitialAdListener)
                    .build());
        }

    }

    /**
     * Show the fallback ad if only it is ready, else the Facebook interstitial.
     */
    @Override
    public void show() {
        if (!adReady && fallbackManager != null && fallbackManager.isReady()) {
            fallbackManager.show();
        } else {

            // An ad that is not loaded, or is loaded but invalidated, is skipped without any
            // listener callback.
            if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                if (interstitialAd.isAdInvalidated()) {
                    return;
                }
                interstitialAd.show();
            }
        }
    }

    /**
     * Make AdmobRewardedManager or AdmobInterstitialManager for fallback based on the layout type of the secondary platform
     */
    public void loadFallbackByLayout() {
        // A layout other than reward or interstitial leaves fallbackManager as it was, so the load
        // below uses any earlier fallback or reports the failure when there is none.
        String fallbackLayoutType = this.secondaryPlatform.getLayoutType();
        // The fallback receives the listener held now and this manager's adType, so it reports its
        // own events straight to the caller. An AdmobInterstitialManager fallback passes itself,
        // not this manager, to onAdLoaded and onAdFailed.
        if (fallbackLayoutType.equalsIgnoreCase("reward")) {
            this.fallbackManager = new AdmobRewardedManager(this.context, this.activity, this.secondaryPlatform, this.secondaryPlatform.getPlatformId(),  this.adType,this.listener);
        } else if (fallbackLayoutType.equalsIgnoreCase("interstitial")) {
            this.fallbackManager = new AdmobInterstitialManager(this.context, this.activity, this.secondaryPlatform, this.secondaryPlatform.getPlatformId(),  this.adType,this.listener);
        }

        if (this.fallbackManager != null) {
            this.fallbackManager.load();
        } else {
            // Reports -1 as the error code since there is no platform error to pass on.
            applyRetryDelay();
            if (this.listener != null) {
                this.listener.onAdFailed(-1, this);
            }
        }
    }

}
