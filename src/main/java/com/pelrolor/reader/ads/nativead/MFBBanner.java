package com.pelrolor.reader.ads.nativead;

import android.content.Context;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.pelrolor.reader.ads.AdPLatform;
import com.pelrolor.reader.ads.interstitial.MInterstitialListener;

/**
 * Banner that loads first and, on some load errors, hands off to a second platform given as
 * adNextBean.
 */
public class MFBBanner extends MBaseBanner {

	private AdView adView = null;
	protected AdPLatform adNextList = null;
	protected MAdmobBanner nextObject = null;

	public MFBBanner(Context adviewContext, LinearLayout banner_container, AdPLatform adPlatform, AdPLatform adNextBean, String adId, MInterstitialListener listener) {
		super(adviewContext, banner_container, adPlatform, adId, listener);
		adNextList = adNextBean;
		// The view joins the container at construction, before loadAds is called.
		adView = new AdView(adviewContext, mAdId, AdSize.BANNER_HEIGHT_50);
		banner_container.addView(adView);
	}
	@Override
	public void loadAds() {
		// Response callback
		AdListener listener2 = new AdListener() {
			@Override
			public void onError(Ad ad, AdError adError) {
				// Ad failed to load
				boolean nextAdEnable = adSpaceList.getNextAdEnable();

				// Only error codes 1000..2100 with next-ad enabled and a next platform fall back;
				// others go straight to the listener. On fallback the listener hears only from the next banner.
				if (adError.getErrorCode() >= 1000 && adError.getErrorCode() <= 2100 && nextAdEnable==true && adNextList != null) {
					buildNextAd();
				} else {
					MInterstitialListener listener = MFBBanner.this.listener;
					if (null != listener) {
						listener.onError(adError.getErrorCode(), null);
					}
				}

			}

			@Override
			public void onAdLoaded(Ad ad) {
				// Ad is loaded and ready to be displayed
				MInterstitialListener listener = MFBBanner.this.listener;
				if (null != listener) {
					listener.onAdLoaded(null);
				}

			}

			@Override
			public void onAdClicked(Ad ad) {
			}

			@Override
			public void onLoggingImpression(Ad ad) {
				// Ad impression is logged
			}
		};

		adView.loadAd(adView.buildLoadAdConfig().withAdListener(listener2).build());

	}

	public void buildNextAd() {
		// adNextList is null when built from a one-platform list, so this path needs a second
		// platform.
		nextObject = new MAdmobBanner(adViewContext, banner_container, adNextList, adNextList.getPlatformId(), listener);
		nextObject.loadAds();
	}
	@Override
	public void destoryAd() {
		// The fallback banner is released first so neither view outlives this object.
		if(null != nextObject){
			nextObject.destoryAd();
		}
		if (adView != null){
			adView.destroy();
			adView = null;
		}
	}
}
