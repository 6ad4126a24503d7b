/*
 * Wraps one rewarded video from the com.facebook.ads SDK, with an optional second platform to fall
 * back to. The SDK ad object is built in the constructor, and loadAds attaches a listener whose
 * callbacks update the shared fields from MBaseInterstitial and notify the listener. On a
 * qualifying load error, buildNextAd creates a RewardedObject for the second platform. From then
 * on, isLoadSuccess and showAd consult that object when this one has not loaded, and destoryAd
 * tears down both.
 */
package com.pelrolor.reader.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.pelrolor.reader.ads.AdPLatform;
import com.pelrolor.reader.utils.LogUtils;

import java.util.Calendar;

// FB reward
public class FBRewardedObject extends MBaseInterstitial {
    private RewardedVideoAd mInterstitialAd;
    /**
     * Second platform entry; it is null when only one platform is configured, which disables the
     * fallback.
     */
    protected AdPLatform adNextList = null;
    /**
     * Only buildNextAd assigns this, so it stays null until a qualifying load error occurs.
     */
    protected RewardedObject nextObject = null;

    public FBRewardedObject(Context context,
                                 Activity activity,
                                 AdPLatform adSpaceList,
                                 AdPLatform adNextList,
                                 String adId,
                                 int layout,
                                 MInterstitialListener listener) {
        super(context, activity, adSpaceList, adId, layout, listener);
        this.adNextList = adNextList;
        LogUtils.d("NativeAdManager", "Ads RewardedVideoAd Fb");
        mInterstitialAd = new RewardedVideoAd(context, adId);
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

        if (nextObject != null) {
            nextObject.destoryAd();
        }
    }

    @Override
    public boolean isTimeEnable(long cacheTime) {
        return isExpire(cacheTime);
    }

    @Override
    public void showAd() {
        // The fallback is used only when this ad has not loaded and the fallback has; a loaded own
        // ad is preferred.
        if (!mIsLoadSuccess && nextObject != null && nextObject.isLoadSuccess()) {
            nextObject.showAd();
            return;
        }
        if (mInterstitialAd == null || !mInterstitialAd.isAdLoaded()) {
            return;
        }
        // An ad the SDK reports as loaded can still be invalidated, and such an ad is skipped
        // rather than shown.
        if (mInterstitialAd.isAdInvalidated()) {
            return;
        }
        mInterstitialAd.show();
    }

    @Override
    public void loadAds() {
        super.loadAds();
        // After destoryAd the ad is null, so loading then only stamps the start time.
        if (mInterstitialAd == null) {
            return;
        }

        RewardedVideoAdListener adListener = new RewardedVideoAdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
                LogUtils.d("NativeAdManager", "FB RewardedVideoAd onAdFailedToLoad: " + error.getErrorCode());
                mIsLoadSuccess = false;
                // Fallback happens only for error codes 1000 to 2100 inclusive, only when the
                // config enables the next ad and only when a second platform is configured. Any
                // other error is reported to the listener.
                boolean adPartnerEnable = adSpaceList.getNextAdEnable();
                //上一级广告失败就，就加载广告平台下的下一位广告
                if (error.getErrorCode() >= 1000 && error.getErrorCode() <= 2100 && adPartnerEnable
                        && adNextList != null) {
                    buildNextAd();
                } else {
                    resetLastTime();
                    if (listener != null) {
                        listener.onError(error.getErrorCode(), FBRewardedObject.this);
                    }
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                LogUtils.d("NativeAdManager", "FB RewardedVideoAd onAdLoaded");
                mIsLoadSuccess = true;
                if (listener != null) {
                    listener.onAdLoaded(FBRewardedObject.this);
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onRewardedVideoClosed() {
                // Closing does not restamp mLastLoadTime; only completion does, below.
                mIsLoadSuccess = false;
            }

            //看完后回调
            @Override
            public void onRewardedVideoCompleted() {
                // A load does not stamp mLastLoadTime here, so the cache interval runs from the
                // last completed view.
                mLastLoadTime = Calendar.getInstance().getTimeInMillis();
                if (listener != null) {
                    listener.onRewarded(FBRewardedObject.this);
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

    public boolean isLoadSuccess() {
        // Reports ready when either this ad or the fallback has loaded, which matches the choice
        // made in showAd.
        if (nextObject != null && nextObject.isLoadSuccess()) {
            return true;
        }
        return mIsLoadSuccess;
    }

    public void buildNextAd() {
        // The fallback gets the second platform's own id but this object's layoutType and
        // listener.
        nextObject = new RewardedObject(adViewContext, adViewAty, adNextList, adNextList.getPlatformId(), layoutType, listener);
        nextObject.loadAds();
    }
}
