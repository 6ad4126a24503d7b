/*
 * Wraps one Google Mobile Ads interstitial for a configured platform entry. loadAds stamps the
 * start time through the base class and requests an ad. The load callback stores the ad, sets
 * mIsLoadSuccess and the load time, then notifies the listener. showAd attaches a full-screen
 * callback before showing, and that callback clears or restamps the shared fields from
 * MBaseInterstitial, so isLoadSuccess and isExpire follow the ad through its life. destoryAd
 * clears the listener, so a callback that still arrives updates fields but reports to nobody.
 */
package com.pelrolor.reader.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.pelrolor.reader.ads.AdPLatform;
import com.pelrolor.reader.utils.LogUtils;

import java.util.Calendar;

public class AdmobInterstitialObject extends MBaseInterstitial {
    private InterstitialAd mInterstitialAd = null;

    public AdmobInterstitialObject(Context context, Activity activity, AdPLatform adSpaceList, String adId, int layout, MInterstitialListener listener) {
        super(context, activity, adSpaceList, adId, layout, listener);
        LogUtils.d("NativeAdManager", "Ads create Admob");
    }

    @Override
    public long getCacheTime() {
        // The platform interval is read in seconds and returned in milliseconds; for example, 60
        // gives 60000.
        long intervalTime = adSpaceList.getPlatformIntervals();
        return intervalTime*1000;
    }

    @Override
    public void destoryAd() {
        // No SDK destroy call is made; dropping the reference and zeroing the times is the whole
        // teardown, and a load time of zero makes isExpire report expiry at once.
        listener = null;
        mIsLoadSuccess = false;
        mLastLoadTime = 0;
        mLoadStartTime = 0;
        mInterstitialAd = null;
    }

    @Override
    public void loadAds() {
        // Must run first so mLoadStartTime is stamped before the asynchronous request starts.
        super.loadAds();
        LogUtils.d("NativeAdManager", " Create InterstitialAd, id-->>" + mAdId);
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(adViewContext, mAdId, adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        mInterstitialAd = interstitialAd;
                        mIsLoadSuccess = true;
                        LogUtils.d("NativeAdManager", "InterstitialAd onAdLoaded");
                        // The cache interval is measured from this moment, so isExpire reports
                        // false until the platform interval has passed.
                        mLastLoadTime = Calendar.getInstance().getTimeInMillis();
                        if (listener != null) {
                            listener.onAdLoaded(AdmobInterstitialObject.this);
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        LogUtils.i("NativeAdManager", loadAdError.getMessage());
                        mInterstitialAd = null;
                        mIsLoadSuccess = false;
                        LogUtils.d("NativeAdManager", "Admob onAdFailedToLoad: " + loadAdError.getCode());
                        // Backdates the load time so that isExpire, called with no override,
                        // reports expiry about ten seconds after this failure.
                        resetLastTime();
                        if (listener != null) {
                            listener.onError(loadAdError.getCode(), AdmobInterstitialObject.this);
                        }
                    }
                });
    }

    @Override
    public void showAd() {
        // Nothing is shown when no ad is held, which covers a load still in flight, a failed load
        // and an ad already dismissed.
        if (mInterstitialAd == null) {
            return;
        }

        // The callback must be set before show so the display, dismissal and failure events below
        // reach this object.
        mInterstitialAd.setFullScreenContentCallback(
                new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Called when fullscreen content is dismissed.
                        // Make sure to set your reference to null so you don't
                        // show it a second time.
                        mInterstitialAd = null;
                        LogUtils.d("TAG", "The ad was dismissed.");
                        mIsLoadSuccess = false;
                        if (listener != null) {
                            listener.onClosed();
                        }
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // Called when fullscreen content failed to show.
                        // Make sure to set your reference to null so you don't
                        // show it a second time.
                        mInterstitialAd = null;
                        LogUtils.d("TAG", "The ad failed to show.");
                        mIsLoadSuccess = false;

                        resetLastTime();
                        if (listener != null) {
                            listener.onError(adError.getCode(), AdmobInterstitialObject.this);
                        }
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Called when fullscreen content is shown.
                        LogUtils.d("TAG", "The ad was shown.");
                        // Once displayed, the ad no longer counts as ready, and the load time is
                        // restamped so the cache interval runs from the display.
                        mIsLoadSuccess = false;
                        mLastLoadTime = Calendar.getInstance().getTimeInMillis();

                        if (listener != null) {
                            listener.onShow();
                        }
                        // The display is also reported through onRewarded, with this object as the
                        // capsule, after onShow.
                        if (listener != null) {
                            listener.onRewarded(AdmobInterstitialObject.this);
                        }
                    }
                });
        mInterstitialAd.show(adViewAty);
    }

}
