/*
 * Loads one Audience Network native ad and renders it into a NativeAdLayout, with an
 * AdmobNextNative as a second source. The load listener sets loadState to 1, 2 or 3, stamps
 * mLastLoadTime on success and calls nextAdViewLoad. On an error code from 1000 to 2100 before any
 * success, it reports the error and calls createNextNative, which loads the second platform from
 * adSpaceList. isLoadSuccess counts either source as a success, inflateAds uses the second source
 * only while this ad has not loaded, and destoryAd releases both.
 */
package com.pelrolor.reader.ads.nativead;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.pelrolor.reader.R;
import com.google.android.ads.nativetemplates.TemplateView;
import com.pelrolor.reader.ads.AdPLatform;
import com.pelrolor.reader.ads.AdSpaceList;
import util.NetworkUtil;
import com.pelrolor.reader.utils.LogUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class FbNative extends NativeAdBase {
	/**
	 * Created once in the constructor for fbId and reused by every loadAds call; it is never
	 * replaced.
	 */
	private final NativeAd fbNativeAd;
	private final String fbId;

	public FbNative(Context context, int mLayoutType, AdSpaceList adSpaceList, String fbId, IAdsCallBackListener callBackListener) {
		super(context, adSpaceList, mLayoutType, callBackListener);
		this.fbId = fbId;
		LogUtils.d("NativeAdManager", " Create FbNative, id-->>" + this.fbId);
		dataFrom = 1;
		fbNativeAd = new NativeAd(context, fbId);
		loadState = 0;
	}

	public void nextAdViewLoad() {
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

	public void createNextNative() {
		// An existing second source is reused and only reloaded, so repeated errors never create a
		// second AdmobNextNative.
		if (mNextNative == null) {//已经创建的就不要再创建了
			List<AdPLatform> adPlatforms = adSpaceList.getAdPlatforms();
			if (adPlatforms == null) {
				return;
			}
			// A second source needs a second platform and the getNextAdEnable flag on the first;
			// with two platforms and the flag true, index 1 supplies the id and the layout type.
			if (adPlatforms.size() == 1) {//没有下一个广告
				return;
			}
			AdPLatform adPlatform0 = adPlatforms.get(0);
			if (!adPlatform0.getNextAdEnable()) {
				return;
			}
			AdPLatform adPlatform = adPlatforms.get(1);
			String adxId = adPlatform.getPlatformId();
			int layoutType = NativeAdBase.getLayoutType(adSpaceList, 1);
			// The second source shares this object's listener, so its success arrives through
			// adNextLoad.
			mNextNative = new AdmobNextNative(adViewContext, layoutType, adSpaceList, adxId, listener);
		}
		mNextNative.loadAds();
	}

	@Override
	public boolean isExpire() {
		// An invalidated SDK ad counts as expired whatever the cache time is.
		if ((fbNativeAd != null) && (fbNativeAd.isAdInvalidated())) {
			return true;
		}
		long curr = Calendar.getInstance().getTimeInMillis();
		// On expiry the current time is written to mLastLoadTime, so an immediate second call
		// returns false unless the ad is invalidated. For example, if getCacheTime returns 60000
		// and the last load was 70000 ms ago, the first call returns true and the next returns
		// false.
		if (curr - mLastLoadTime > getCacheTime()) {
			mLastLoadTime = curr;
			return true;
		} else {
			return false;
		}
	}

	@Override
	public boolean isLoadSuccess() {
		// Either source counts: a loaded second source makes this true even when this ad failed.
		if (mNextNative != null) {
			if (mNextNative.isLoadSuccess()) {
				return true;
			}
		}
		return mIsLoadSuccess;
	}

	@Override
	public void inflateAds(NativeAdLayout adNativeLayout, ViewGroup ad_controler, TemplateView template) {
		// When this ad has not loaded but the second source has, the second source renders into
		// the same views and this method stops.
		if (!mIsLoadSuccess) {
			if (mNextNative != null) {
				if (mNextNative.isLoadSuccess()) {
					mNextNative.inflateAds(adNativeLayout, ad_controler, template);
					return;
				}
			}
		}
		if (!mIsLoadSuccess) {
			if (ad_controler != null) {
				ad_controler.setVisibility(View.GONE);
			}
			return;
		}
		// An invalidated ad is left undrawn, and the container's visibility is not changed.
		if (fbNativeAd != null && fbNativeAd.isAdInvalidated()) {
			return;
		}
		fbNativeAd.unregisterView();
		View adView = null;
		LayoutInflater inflater = LayoutInflater.from(adViewContext);
		if (layoutType == 0) {
			adView = inflater.inflate(R.layout.layout_fb_native_type0, adNativeLayout, false);
		} else if (layoutType == 1) {
			adView = inflater.inflate(R.layout.layout_fb_native_type1, adNativeLayout, false);
		} else if (layoutType == 3) {
			adView = inflater.inflate(R.layout.layout_fb_native_type3, adNativeLayout, false);
		}
		// Add the AdOptionsView
		adNativeLayout.addView(adView);
		LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
		AdOptionsView adOptionsView = new AdOptionsView(adViewContext, fbNativeAd, adNativeLayout);
		// The options view goes first into a cleared container, so repeated inflates do not stack
		// copies.
		adChoicesContainer.removeAllViews();
		adChoicesContainer.addView(adOptionsView, 0);
		MediaView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
		TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
		MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
		TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
		TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
		TextView sponsoredLabel  = adView.findViewById(R.id.native_ad_sponsored_label);
		Button nativeAdCallToAction =	 adView.findViewById(R.id.native_ad_call_to_action);
		//		空白广告不显示
		if (fbNativeAd == null || fbNativeAd.getAdvertiserName() == null) {
			if (ad_controler != null) {
				ad_controler.setVisibility(View.GONE);
			}
			if (ad_controler != null) {
				adNativeLayout.setVisibility(View.GONE);
			}
		} else {
			if (ad_controler != null) {
				ad_controler.setVisibility(View.VISIBLE);
				ad_controler.setBackgroundColor(Color.parseColor("#00000000"));
			}
			if (ad_controler != null) {
				adNativeLayout.setVisibility(View.VISIBLE);
			}
		}
		// The text is still filled in when the ad was hidden for having no advertiser name.
		if (nativeAdTitle != null) {
			nativeAdTitle.setText(fbNativeAd.getAdvertiserName());
		}
		if (nativeAdBody != null) {
			nativeAdBody.setText(fbNativeAd.getAdBodyText());
		}
		if (nativeAdSocialContext != null) {
			nativeAdSocialContext.setText(fbNativeAd.getAdSocialContext());
		}
		if (nativeAdCallToAction != null) {
			nativeAdCallToAction.setVisibility(fbNativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
		}
		if (nativeAdCallToAction != null) {
			nativeAdCallToAction.setText(fbNativeAd.getAdCallToAction());
		}
		if (sponsoredLabel != null) {
			sponsoredLabel.setText(fbNativeAd.getSponsoredTranslation());
		}
		List<View> clickableViews = new ArrayList<>();
		// Only the call-to-action button is registered as clickable; the media and icon views are
		// passed separately.
		clickableViews.add(nativeAdCallToAction);
		// A failure during registration is printed and swallowed, which leaves the views drawn but
		// not bound for clicks.
		try {
			fbNativeAd.registerViewForInteraction(
					adView,
					nativeAdMedia,
					nativeAdIcon,
					clickableViews);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void loadAds() {
		super.loadAds();
		// Offline, loadState stays as it was and no callback fires.
		if (!NetworkUtil.isConnected(adViewContext)) {
			LogUtils.d("NativeAdManager", "no network not loadAds");
			return;
		}
		loadState = 1;
		NativeAdListener nativeAdListener = new NativeAdListener() {

			@Override
			public void onMediaDownloaded(Ad ad) {
				// Native ad finished downloading all assets.
				LogUtils.d("NativeAdManager", "Native ad finished downloading all assets.");
			}
			@Override
			public void onError(Ad ad, AdError adError) {
				// Native ad failed to load
				LogUtils.d("NativeAdManager", " onError code: " + adError.getErrorCode());
				// Errors outside 1000 to 2100, or errors that arrive after a successful load, only
				// set loadState to 3, with no notification and no second source.
				if (adError.getErrorCode() >= 1000 && adError.getErrorCode() <= 2100) {
					if (loadState != 2) {
						FbNative.this.nextAdviewLoadError(adError.getErrorCode());
						createNextNative();
					}
				}
				loadState = 3;
			}

			@Override
			public void onAdLoaded(Ad ad) {
				// Only a callback for this object's own ad counts as a success; any other ad
				// starts the second source.
				if (fbNativeAd != null && fbNativeAd == ad) {
					// Native ad is loaded and ready to be displayed
					loadState = 2;
					mLastLoadTime = Calendar.getInstance().getTimeInMillis();
					nextAdViewLoad();
				} else {
					createNextNative();
				}
			}

			@Override
			public void onAdClicked(Ad ad) {
				// Native ad clicked
				LogUtils.d("NativeAdManager", " onAdClicked, id-->>" + fbId);
				if (listener != null) {
					listener.adviewClick(FbNative.this);
				} else {
					LogUtils.d("NativeAdManager", "onAdClicked,listener==null");
				}
			}

			@Override
			public void onLoggingImpression(Ad ad) {
				// Native ad impression
				LogUtils.d("NativeAdManager", " onLoggingImpression, id-->>" + fbId);
			}
		};
		fbNativeAd.loadAd(
				fbNativeAd.buildLoadAdConfig()
						.withAdListener(nativeAdListener)
						.build());

	}

	@Override
	public void destoryAd() {
		listener = null;
		loadState = 4;
		mIsLoadSuccess = false;
		mLastLoadTime = 0;
		mLoadStartTime = 0;
		if (fbNativeAd != null) {
			fbNativeAd.destroy();
		}
		// The second source is destroyed and dropped, so a later createNextNative builds a new
		// one.
		if (mNextNative != null) {
			mNextNative.destoryAd();
			mNextNative = null;
		}
	}
}
