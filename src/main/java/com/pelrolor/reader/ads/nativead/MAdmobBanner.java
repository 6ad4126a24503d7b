/*
 * Shows a standard-size Google banner in a given LinearLayout and reports its load result to an
 * MInterstitialListener, passing null as the ad object. Each loadAds destroys the previous AdView
 * and builds a new one. destoryAd drops the listener and releases the view.
 */
package com.pelrolor.reader.ads.nativead;

import android.content.Context;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.LoadAdError;
import com.pelrolor.reader.ads.AdPLatform;
import com.pelrolor.reader.ads.interstitial.MInterstitialListener;
import com.pelrolor.reader.utils.LogUtils;

public class MAdmobBanner extends MBaseBanner {
	private AdView adBannerView = null;

	public MAdmobBanner(Context context, LinearLayout banner_container, AdPLatform adPLatform, String adId, MInterstitialListener listener) {
		super(context, banner_container, adPLatform, adId, listener);
		LogUtils.d("NativeAdManager", " Create MAdmobBanner, id-->>" + mAdId);
	}

	@Override
	public void loadAds() {
		// Each load starts from a new AdView, so the old one is destroyed and removed from the
		// container before the new one is added.
		if (adBannerView != null) {
			adBannerView.destroy();
		}
		adBannerView = new AdView(adViewContext);
		adBannerView.setAdSize(AdSize.BANNER);
		adBannerView.setAdUnitId(mAdId);
		// Clearing the container first keeps at most one banner view in it.
		banner_container.removeAllViews();
		banner_container.addView(adBannerView);
		adBannerView.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				LogUtils.d("NativeAdManager", "banner onAdLoaded");
				if (listener != null) {
					listener.onAdLoaded(null);
				}
			}

			@Override
			public void onAdFailedToLoad(LoadAdError adError) {
				int errorCode = adError.getCode();
				// The error kind is only logged; every code is passed on to onError.
				if (errorCode == AdRequest.ERROR_CODE_INTERNAL_ERROR) {
					LogUtils.d("NativeAdManager", "ERROR_CODE_INTERNAL_ERROR " + errorCode);
				} else if (errorCode == AdRequest.ERROR_CODE_NETWORK_ERROR) {
					LogUtils.d("NativeAdManager", "ERROR_CODE_NETWORK_ERROR " + errorCode);
				} else if (errorCode == AdRequest.ERROR_CODE_NO_FILL) {
					LogUtils.d("NativeAdManager", "ERROR_CODE_NO_FILL " + errorCode);
				}
				LogUtils.d("NativeAdManager", "ERROR_CODE--> " + errorCode);
				if (listener != null) {
					listener.onError(errorCode, null);
				}
			}

			@Override
			public void onAdOpened() {
				LogUtils.e("AdxNativeBanner", "onAdOpened");
			}

			@Override
			public void onAdClicked() {
			}

			@Override
			public void onAdClosed() {
			}
		});


		// The request is sent after the listener is set, so no load event is missed.
		AdRequest adRequest = new AdRequest.Builder().build();
		adBannerView.loadAd(adRequest);
	}

	@Override
	public void destoryAd() {
		// Dropping the listener stops later banner callbacks from reaching the caller.
		listener = null;
		if (adBannerView != null) {
			adBannerView.destroy();
			adBannerView = null;
		}
	}
}
