/*
 * Wraps one interstitial from the com.facebook.ads SDK, with an optional second platform to fall
 * back to. The SDK ad object is built in the constructor and loaded in loadAds, whose listener
 * updates the shared fields from MBaseInterstitial and forwards events to the listener. A load
 * error in the fallback range makes buildNextAd pick a RewardedObject or an
 * AdmobInterstitialObject from the second platform's layout string. isLoadSuccess and showAd then
 * also consult that object. isExpire is overridden so a held, still valid SDK ad never counts as
 * expired.
 */
package com.pelrolor.reader.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.pelrolor.reader.ads.AdPLatform;
import com.pelrolor.reader.utils.LogUtils;

import java.util.Calendar;

/// intersitial
public class FbInterstitialObject extends MBaseInterstitial {

    private com.facebook.ads.InterstitialAd mInterstitialAd;
    protected AdPLatform adNextList = null;
    /**
     * Typed as the base class because the fallback may be either a rewarded object or an
     * interstitial object.
     */
    protected MBaseInterstitial nextObject = null;

    public FbInterstitialObject(Context context,
                                 Activity activity,
                                 AdPLatform adSpaceList,
                                 AdPLatform adNextList,
                                 String adId,
                                 int layout,
                                 MInterstitialListener listener) {
        super(context, activity, adSpaceList, adId, layout, listener);
        this.adNextList = adNextList;

        LogUtils.d("NativeAdManager", "Ads create Fb");
        mInterstitialAd = new InterstitialAd(context, adId);
    }

    @Override
    public void showAd() {
        // Shows the fallback only when this ad has not loaded and the fallback reports ready.
        if (!mIsLoadSuccess && nextObject != null && nextObject.isLoadSuccess()) {
            nextObject.showAd();
            return;
        }
        if (mInterstitialAd == null || !mInterstitialAd.isAdLoaded()) {
            return;
        }
        if (mInterstitialAd.isAdInvalidated()) {
            return;
        }
        mInterstitialAd.show();
    }

    @Override
    public void loadAds() {
        super.loadAds();
        if (mInterstitialAd == null) {
            return;
        }
        InterstitialAdListener adListener = new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
                LogUtils.d("NativeAdManager", "FB onAdFailedToLoad: " + error.getErrorCode());
                mIsLoadSuccess = false;
                boolean cacheOpen = adSpaceList.getNextAdEnable();
                //上一级广告失败就，就加载广告平台下的下一位广告
                if (error.getErrorCode() >= 1000 && error.getErrorCode() <= 2100 && cacheOpen && adNextList != null) {
                    buildNextAd();
                } else {
                    resetLastTime();
                    if (listener != null) {
                        listener.onError(error.getErrorCode(), FbInterstitialObject.this);
                    }
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                LogUtils.d("NativeAdManager", "FB onAdLoaded");
                // Loading stamps mLastLoadTime, so the time-based expiry runs from the load.
                mLastLoadTime = Calendar.getInstance().getTimeInMillis();
                mIsLoadSuccess = true;

                if (listener != null) {
                    listener.onAdLoaded(FbInterstitialObject.this);
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
                if (listener != null) {
                    listener.onClickAd();
                }
            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // A displayed ad no longer counts as ready; the display is reported through onShow
                // and then onRewarded.
                mIsLoadSuccess = false;
                if (listener != null) {
                    listener.onShow();
                }
                if (listener != null) {
                    listener.onRewarded(FbInterstitialObject.this);
                }
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                mIsLoadSuccess = false;
                if (listener != null) {
                    listener.onClosed();
                }
            }
        };
        if (mInterstitialAd != null) {
            mInterstitialAd.loadAd(
                    mInterstitialAd.buildLoadAdConfig()
                            .withAdListener(adListener)
                            .build());
        }
    }

    @Override
    public boolean isExpire(long cacheTime) {
        // The time check is computed first but decides the result only when the SDK ad is null or
        // invalidated; a valid held ad returns false whatever its age.
        boolean isExpire = super.isExpire(cacheTime);
        if (mInterstitialAd != null) {
            if (!mInterstitialAd.isAdInvalidated()) {
                return false;
            }
        }
        return isExpire;
    }

    @Override
    public void destoryAd() {
        listener = null;
        mIsLoadSuccess = false;
        mLastLoadTime = 0;
        mLoadStartTime = 0;

        if (mInterstitialAd != null) {
            mInterstitialAd.destroy();
            mInterstitialAd = null;
        }

        // Tears down the fallback as well, since this object created it.
        if (nextObject != null) {
            nextObject.destoryAd();
        }
    }

    public boolean isLoadSuccess() {
        if (nextObject != null && nextObject.isLoadSuccess()) {
            return true;
        }
        return mIsLoadSuccess;
    }

    public void buildNextAd() {
        String layout = adNextList.getLayoutType();
        // The layout match is case-insensitive; any other layout leaves nextObject null, which is
        // reported below as error code -1.
        if (layout.equalsIgnoreCase("reward")) {
            // The fallback takes the second platform's id but keeps this object's layoutType and
            // listener.
            nextObject = new RewardedObject(adViewContext, adViewAty, adNextList, adNextList.getPlatformId(), layoutType, listener);
        } else if (layout.equalsIgnoreCase("interstitial")) {
            nextObject = new AdmobInterstitialObject(adViewContext, adViewAty, adNextList, adNextList.getPlatformId(), layoutType, listener);
        }

        if (nextObject != null) {
            nextObject.loadAds();
        } else {
            // With no fallback, the failure is handled as in the error callback: the time is
            // backdated, then onError is called.
            resetLastTime();
            if (listener != null) {
                listener.onError(-1, this);
            }
        }
    }
}
