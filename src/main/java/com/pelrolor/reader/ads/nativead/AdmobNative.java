/*
 * Loads one Google native ad through an AdLoader and renders it into a native-templates
 * TemplateView. loadAds does nothing when there is no network. A loaded ad replaces and destroys
 * the previous one, stamps mLastLoadTime and goes through nextAdViewLoad, while a failure goes
 * through nextAdviewLoadError. Those two hooks set mIsLoadSuccess and notify the
 * IAdsCallBackListener, and subclasses override them to report in other ways. inflateAds shows the
 * ad only when adNativeAd and mIsLoadSuccess are both set.
 */
package com.pelrolor.reader.ads.nativead;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.NativeAdLayout;
import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.pelrolor.reader.R;
import com.pelrolor.reader.ads.AdSpaceList;
import util.NetworkUtil;
import com.pelrolor.reader.utils.LogUtils;

import java.util.Calendar;

public class AdmobNative extends NativeAdBase {
	/**
	 * Owned by this object: it is destroyed before each new load, when a newer ad arrives, and in
	 * destoryAd.
	 */
	protected NativeAd adNativeAd;
	protected String adxId;

	public AdmobNative(Context context, int mLayoutType, AdSpaceList adSpaceList, String adxId, IAdsCallBackListener callBackListener) {
		super(context, adSpaceList, mLayoutType, callBackListener);
		this.adxId = adxId;
		LogUtils.d("NativeAdManager", " Create AdmobNative, id-->>" + this.adxId);
		dataFrom = 3;
	}

	public void nextAdViewLoad() {
		// The flag is set before the listener is notified, so a listener that calls inflateAds
		// right away sees the ad as ready.
		mIsLoadSuccess = true;
		if (listener != null) {
			listener.adviewLoad(this);
		}
	}

	public void nextAdviewLoadError(int errorCode) {
		mIsLoadSuccess = false;
		if (listener != null) {
			listener.adviewLoadError(this, errorCode);
		}
	}

	@Override
	public void loadAds() {
		super.loadAds();
		// Returns without notifying the listener, so a caller waiting on adviewLoad or
		// adviewLoadError gets no callback while offline.
		if (!NetworkUtil.isConnected(adViewContext)) {
			LogUtils.d("NativeAdManager", "no network not loadAds");
			return;
		}
		LogUtils.d("NativeAdManager", " load AdmobNative, id-->>" + adxId);
		if (adNativeAd != null) {
			adNativeAd.destroy();
		}
		AdLoader.Builder builder = new AdLoader.Builder(adViewContext, this.adxId);
		builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
			@Override
			public void onNativeAdLoaded(NativeAd nativeAd) {
				// Any ad still held when a new one arrives is destroyed, so only the newest ad
				// stays referenced.
				if (adNativeAd != null) {
					adNativeAd.destroy();
				}
				adNativeAd = nativeAd;
				mLastLoadTime = Calendar.getInstance().getTimeInMillis();
				nextAdViewLoad();
			}
		});
		// Video creatives start muted.
		VideoOptions videoOptions =
				new VideoOptions.Builder()
						.setStartMuted(true)
						.build();
		NativeAdOptions adOptions = new NativeAdOptions.Builder()
				.setVideoOptions(videoOptions)
				.build();
		builder.withNativeAdOptions(adOptions);
		AdLoader adLoader = builder.withAdListener(new AdListener() {
			@Override
			public void onAdFailedToLoad(LoadAdError adError) {
				int errorCode = adError.getCode();
				// Here the error is only logged by kind; every code, known or not, reaches
				// nextAdviewLoadError.
				if (errorCode == AdRequest.ERROR_CODE_INTERNAL_ERROR) {
					LogUtils.d("NativeAdManager", "ERROR_CODE_INTERNAL_ERROR " + errorCode);
				} else if (errorCode == AdRequest.ERROR_CODE_NETWORK_ERROR) {
					LogUtils.d("NativeAdManager", "ERROR_CODE_NETWORK_ERROR " + errorCode);
				} else if (errorCode == AdRequest.ERROR_CODE_NO_FILL) {
					LogUtils.d("NativeAdManager", "ERROR_CODE_NO_FILL " + errorCode);
				}
				LogUtils.d("NativeAdManager", "ERROR_CODE--> " + errorCode);
				nextAdviewLoadError(errorCode);
			}
		}).build();
		adLoader.loadAd(new AdRequest.Builder().build());
	}

	@Override
	public void inflateAds(NativeAdLayout adNativeLayout, ViewGroup ad_controler, TemplateView template) {
		// A missing ad, a failed load or a missing template hides the container and leaves the
		// template untouched.
		if (adNativeAd == null || !mIsLoadSuccess || template == null) {
			if (ad_controler != null) {
				ad_controler.setVisibility(View.GONE);
			}
			return;
		}
		// Without a container nothing is bound, even when the ad and the template are ready.
		if (ad_controler != null) {
			template.setVisibility(View.VISIBLE);
			ColorDrawable colorDrawable = new ColorDrawable(adViewContext.getResources().getColor(R.color.white));
			NativeTemplateStyle styles = new NativeTemplateStyle.Builder().withMainBackgroundColor(colorDrawable).build();
			template.setStyles(styles);
			template.setNativeAd(adNativeAd);
			ad_controler.setVisibility(View.VISIBLE);
			ad_controler.setBackgroundColor(Color.parseColor("#ffffffff"));
		}
	}

	@Override
	public void destoryAd() {
		listener = null;
		// loadState 4 is the same value that FbNative.destoryAd writes.
		loadState = 4;
		mIsLoadSuccess = false;
		mLastLoadTime = 0;
		mLoadStartTime = 0;
		if (adNativeAd != null) {
			adNativeAd.destroy();
			adNativeAd = null;
		}
	}
}
