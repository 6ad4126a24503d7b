/*
 * Loads an AdMob interstitial on request and shows it once, reporting each step to the listener.
 * load stamps the request time and starts an asynchronous load. On success the callback stores the
 * ad, sets adReady and records lastAdTime. On failure it clears the ad and pushes lastAdTime
 * forward through applyRetryDelay. show attaches full-screen callbacks before showing, and those
 * callbacks clear the stored ad after dismissal or a failed show, so each loaded ad is shown at
 * most once.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.pelrolor.reader.ads.AdPLatform;

import java.util.Calendar;

import app.util2.Logger;

public class AdmobInterstitialManager extends AdManager {

    private final String logTag = "NativeAdManager";
    /**
     * Holds the ad from a successful load until it is dismissed, fails to show, or reset runs;
     * show does nothing while it is null.
     */
    private InterstitialAd interstitialAd;

    public AdmobInterstitialManager(Context context, Activity actContext, AdPLatform platform1, String placementId1, int adtype, AdEventListener listener1) {
        super(context, actContext, platform1, placementId1, adtype, listener1);

        interstitialAd = null;

        Logger.log(logTag, "Ads create Admob");
    }

    @Override
    public void reset() {
        // Clearing the listener keeps callbacks that arrive after reset from reaching the caller,
        // and zeroing lastAdTime makes the interval count as elapsed again.
        this.listener = null;
        this.adReady = false;
        this.lastAdTime = 0;
        this.requestTime = 0;
        this.interstitialAd = null;

    }

    @Override
    public long getIntervalMillis() {
        return this.adPlatform.getPlatformIntervals() * 1000L;
    }

    /**
     * Static helper that assigns the field. Inside onAdLoaded the parameter named interstitialAd
     * shadows the field, so a plain assignment there would not reach it.
     */
    private static void setInterstitialAd(AdmobInterstitialManager admobInterstitialManager, InterstitialAd interstitialAd) {
       admobInterstitialManager.interstitialAd = interstitialAd;
    }

    /*
     * Load an interstitial ad from AdMob.
     */
    @Override
    public void load() {
        super.load();

        Logger.log(logTag, " Create InterstitialAd, id-->>" + placementId);

        AdRequest adRequest = new AdRequest.Builder().build();
                InterstitialAd.load(context, placementId, adRequest,
                                        new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        setInterstitialAd(AdmobInterstitialManager.this, interstitialAd);
                       adReady = true;

                        Logger.log(logTag, "InterstitialAd onAdLoaded");
                        // set last ad load time for calculated that ad ready to show
                        lastAdTime = Calendar.getInstance().getTimeInMillis();

                        // only notify on load
                        if (listener != null) {
                            listener.onAdLoaded(AdmobInterstitialManager.this);
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Handle the error
                        Logger.logError(logTag, loadAdError.getMessage());

                        // No parameter shadows the field here, so this clears it directly.
                        interstitialAd = null;
                        adReady = false;

                        Logger.log(logTag, "Admob onAdFailedToLoad: " + loadAdError.getCode());
                        // Moves the next pacing window to about 10 seconds from now so the caller
                        // can retry.
                        applyRetryDelay();

                        if (listener != null) {
                            listener.onAdFailed(loadAdError.getCode(), AdmobInterstitialManager.this);
                        }
                    }
                });
    }


    /*
     * Show the loaded interstitial ad.
     */
    @Override
    public void show() {
         // With no loaded ad nothing happens and the listener hears nothing.
         if (interstitialAd != null) {
             // The callback must be attached before show so the display, dismiss and failure
             // events reach this manager.
             interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {

                 @Override
                 public void onAdDismissedFullScreenContent() {
                     // Called when fullscreen content is dismissed.
                     // Make sure to set your reference to null so you don't
                     // show it a second time.
                     setInterstitialAd(AdmobInterstitialManager.this, null);
                     Logger.log("TAG", "The ad was dismissed.");
                     adReady = false;

                     if (listener != null) {
                         listener.onAdDismissed();
                     }
                 }

                 @Override
                 public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                     // Called when fullscreen content failed to show.
                     // Make sure to set your reference to null so you don't
                     // show it a second time.
                     setInterstitialAd( AdmobInterstitialManager.this, null);
                     Logger.log("TAG", "The ad failed to show.");
                     adReady = false;

                     applyRetryDelay();
                     if (listener != null) {
                         listener.onAdFailed(adError.getCode(), AdmobInterstitialManager.this);
                     }
                 }

                 @Override
                 public void onAdShowedFullScreenContent() {
                     // Called when fullscreen content is shown.
                     Logger.log("TAG", "The ad was shown.");
                     adReady = false;
                     // Showing restarts the interval, so the next show waits a full interval from
                     // now.
                     lastAdTime = Calendar.getInstance().getTimeInMillis();

                     // Both display callbacks fire: onAdDisplayed first, then onAdShown with this
                     // manager.
                     if (listener != null) {
                         listener.onAdDisplayed();
                     }
                     if (listener != null) {
                         listener.onAdShown(AdmobInterstitialManager.this);
                     }

                 }
             });
             // Shows over the Activity passed to the constructor.
             interstitialAd.show(activity);
         }
     }
}
