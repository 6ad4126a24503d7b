/*
 * Loads and shows one rewarded ad through the Google Mobile Ads SDK and passes its events to an
 * MInterstitialListener. loadAds fills mInterstitialAd from the load callback. showAd attaches the
 * full-screen callbacks and shows the ad on adViewAty. Dismissal or a show failure clears the ad,
 * so each show needs a new loadAds. All callbacks read the shared listener field, which destoryAd
 * sets to null.
 */
package com.pelrolor.reader.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.pelrolor.reader.ads.AdPLatform;
import com.pelrolor.reader.utils.LogUtils;

import java.util.Calendar;

public class RewardedObject extends MBaseInterstitial {
	/**
	 * Null until a load succeeds, and null again after load failure, show failure, dismissal or
	 * destoryAd; showAd does nothing while it is null.
	 */
	private RewardedAd mInterstitialAd = null;

	public RewardedObject(Context context, Activity activity, AdPLatform platform, String adId, int mType, MInterstitialListener callback) {
		super(context, activity, platform, adId, mType, callback);
	}

	@Override
	public void destoryAd() {
		// Clearing listener first means SDK callbacks that arrive after destruction still run but
		// notify no one.
		listener = null;
		mIsLoadSuccess = false;
		mLastLoadTime = 0;
		mLoadStartTime = 0;
		mInterstitialAd = null;
	}

	@Override
	public boolean isTimeEnable(long time) {
		// Passes the caller's time to the inherited isExpire and adds no rewarded-specific check.
		return isExpire(time);
	}

	@Override
	public void loadAds() {
		super.loadAds();
		AdRequest adRequest = new AdRequest.Builder().build();
		RewardedAd.load(adViewContext, mAdId,
				adRequest, new RewardedAdLoadCallback() {
					@Override
					public void onAdFailedToLoad(LoadAdError loadAdError) {
						// Handle the error.
						LogUtils.d("NativeAdManager", loadAdError.getMessage());
						mInterstitialAd = null;
						if (listener != null) {
							listener.onError(loadAdError.getCode(), RewardedObject.this);
						}
					}

					@Override
					public void onAdLoaded(RewardedAd interstitialAd) {
						mInterstitialAd = interstitialAd;
						LogUtils.d("NativeAdManager", "onAdLoaded");
						if (listener != null) {
							listener.onAdLoaded(RewardedObject.this);
						}
					}
				});
	}

	@Override
	public void showAd() {
		if (mInterstitialAd == null) {
			return;
		}
		// The content callback has to be attached before show, or the showed, failed and dismissed
		// events would not reach the listener.
		mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
			/**
			 * Called when ad showed the full screen content.
			 */
			@Override
			public void onAdShowedFullScreenContent() {
				LogUtils.d("NativeAdManager", "onAdShowedFullScreenContent");
				if (listener != null) {
					listener.onShow();
				}
			}

			/**
			 * Called when ad failed to show full screen content.
			 */
			@Override
			public void onAdFailedToShowFullScreenContent(AdError adError) {
				LogUtils.d("NativeAdManager", "onAdFailedToShowFullScreenContent");
				mInterstitialAd = null;
				if (listener != null) {
					listener.onError(adError.getCode(), RewardedObject.this);
				}
			}

			@Override
			public void onAdDismissedFullScreenContent() {
				mInterstitialAd = null;
				LogUtils.d("NativeAdManager", "onAdDismissedFullScreenContent");
				if (listener != null) {
					listener.onClosed();
				}
			}
		});
		mInterstitialAd.show(adViewAty, new OnUserEarnedRewardListener() {
			@Override
			public void onUserEarnedReward(RewardItem rewardItem) {
				// This class writes the reward time, not the load time, to mLastLoadTime.
				mLastLoadTime = Calendar.getInstance().getTimeInMillis();
				if (listener != null) {
					listener.onRewarded(RewardedObject.this);
				}
			}
		});
	}

}
