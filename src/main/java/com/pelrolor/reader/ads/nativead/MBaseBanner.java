/*
 * Chooses and builds a banner ad for one ad space from its configured platform list, and holds the
 * shared state and empty lifecycle hooks that concrete banners override. The static factory checks
 * its inputs, picks a platform with a random draw against the first platform's proportion, and
 * returns the concrete banner without loading it. Callers then call loadAds, and later destoryAd.
 */
package com.pelrolor.reader.ads.nativead;

import android.content.Context;
import android.widget.LinearLayout;

import com.pelrolor.reader.ads.AdPLatform;
import com.pelrolor.reader.ads.AdSpaceList;
import com.pelrolor.reader.ads.interstitial.MInterstitialListener;
import com.pelrolor.reader.utils.LogUtils;

import java.util.List;
import java.util.Random;

public class MBaseBanner {

	protected Context adViewContext;
	/**
	 * Despite its name, this holds the single platform entry this banner loads from; MFBBanner
	 * reads its next-ad flag from it.
	 */
	protected AdPLatform adSpaceList;
	protected MInterstitialListener listener = null;
	protected String mAdId = null;
	protected LinearLayout banner_container = null;
	public MBaseBanner(Context adViewContext, LinearLayout banner_container, AdPLatform adPlatform, String AdId, MInterstitialListener listener2) {
		this.adViewContext = adViewContext;
		this.adSpaceList = adPlatform;
		this.listener = listener2;
		this.mAdId = AdId;
		this.banner_container = banner_container;
	}

	/**
	 * Does nothing in the base class; MFBBanner overrides it to start its request.
	 */
	public void loadAds() {

	}

	/**
	 * Returns null when the node, the context or the platform list is null, when the chosen
	 * platform's proportion is 0, or when the list has neither one nor two entries.
	 */
	public static MBaseBanner createAds(Context adviewContext, LinearLayout banner_container, AdSpaceList cacheNode, MInterstitialListener listener) {//创建 Fb 或 AdMob 广告的工厂方法

		MBaseBanner tempNativeAdBean = null;

		if (null == cacheNode) {
			LogUtils.d("NativeAdManager", "=====error, cacheNode null======");
			return null;
		}

		if (null == adviewContext) {
			LogUtils.d("NativeAdManager", "=====error, adviewContext null======");
			return null;
		}

		List<AdPLatform> platLayerList = cacheNode.getAdPlatforms();

		if (platLayerList == null)
			return null;

		// With two platforms, the first is built as an MFBBanner that carries the second as its
		// fallback; otherwise the second is built alone as an MAdmobBanner.
		if (platLayerList.size() == 2) {//Fb first, Admob next
			boolean bFirst = false;
			Random r = new Random();
			// radNum is 0..99, so a proportion of 30 picks the first platform for draws 0..29,
			// about 30% of the time; 100 always picks it and 0 never does.
			int radNum = r.nextInt(100);
			int rate = platLayerList.get(0).getPlatformProportion();
			LogUtils.d("NativeAdManager", "=====Radom " + radNum + ", Rate: " + rate);
			if ((radNum < rate || rate == 100) && rate != 0) {
				bFirst = true;
			}
			if (bFirst) { //先显示FB广告
				String admobId = platLayerList.get(0).getPlatformId();
				tempNativeAdBean = new MFBBanner(adviewContext, banner_container, platLayerList.get(0), platLayerList.get(1), admobId, listener);
				LogUtils.d("NativeAdManager", "===== inside FbNative ======");
			} else {
				String adId = platLayerList.get(1).getPlatformId();
				if (platLayerList.get(1).getPlatformProportion() == 0)
					return null;

				tempNativeAdBean = new MAdmobBanner(adviewContext, banner_container, platLayerList.get(1), adId, listener);
			}

		} else if (platLayerList.size() == 1) {
			int rate = platLayerList.get(0).getPlatformProportion();

			if (rate == 0)
				return null;

			// A single platform typed adx, or of any unknown type, matches neither branch and
			// yields null.
			int adsType = getAdsType(cacheNode, 0);
			if (adsType == ADS_TYPE_FB.intValue()) {

				String adId1 = platLayerList.get(0).getPlatformId();
				tempNativeAdBean = new MFBBanner(adviewContext, banner_container, platLayerList.get(0), null, adId1, listener);
			} else if (adsType == ADS_TYPE_ADMOB.intValue()) {
				String adId1 = platLayerList.get(0).getPlatformId();
				tempNativeAdBean = new MAdmobBanner(adviewContext, banner_container, platLayerList.get(0), adId1, listener);
			}
		}

		return tempNativeAdBean;
	}
	public static final Integer ADS_TYPE_FB = Integer.valueOf(1);
	public static final Integer ADS_TYPE_ADX = Integer.valueOf(2);
	public static final Integer ADS_TYPE_ADMOB = Integer.valueOf(3);
	/**
	 * Maps the type string without regard to case: fb to 1, adx to 2, admob to 3, and anything
	 * else to 0.
	 */
	public static int getAdsType(AdSpaceList nativeAdBean, int index) {
		int adsType = 0;
		String type = (nativeAdBean.getAdPlatforms().get(index)).getAdType();

		if (type.equalsIgnoreCase("fb")) {
			adsType = ADS_TYPE_FB.intValue();
		} else if (type.equalsIgnoreCase("adx")) {
			adsType = ADS_TYPE_ADX.intValue();
		} else if (type.equalsIgnoreCase("admob")) {
			adsType = ADS_TYPE_ADMOB.intValue();
		}

		return adsType;
	}
	public void destoryAd()
	{

	}

}
