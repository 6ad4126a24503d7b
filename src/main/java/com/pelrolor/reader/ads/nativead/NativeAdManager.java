/*
 * Coordinates interstitial, banner and native ad loading for named ad positions looked up in the
 * AdsManager configuration. A single process-wide instance keeps, for each position, a cache of
 * finished ads and a map of loads in flight, with separate maps for interstitials and natives. A
 * load that has been in flight for under 10 s is reused instead of starting another. Load
 * callbacks move an ad from the in-flight map to the cache and destroy the ad it replaces; for
 * natives they also swap a loading placeholder for the rendered ad inside the caller's container.
 */
package com.pelrolor.reader.ads.nativead;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.facebook.ads.NativeAdLayout;
import com.google.android.ads.nativetemplates.TemplateView;
import com.pelrolor.reader.R;
import com.pelrolor.reader.ads.AdSpaceList;
import com.pelrolor.reader.ads.AdsManager;
import com.pelrolor.reader.ads.interstitial.MBaseInterstitial;
import com.pelrolor.reader.ads.interstitial.MInterstitialListener;
import com.pelrolor.reader.utils.LogUtils;

import java.util.concurrent.ConcurrentHashMap;

//原生广告管理类，实现mNative广告的加载，cache等功能
public class NativeAdManager {
	/**
	 * volatile lets the double-checked lock in instance() publish a fully constructed manager to
	 * other threads.
	 */
	private static volatile NativeAdManager instance = null;

	/**
	 * Interstitials whose load has finished, keyed by ad position; a new success destroys and
	 * replaces the previous entry.
	 */
	private final ConcurrentHashMap<String, MBaseInterstitial> adObjectMap = new ConcurrentHashMap<String, MBaseInterstitial>();
	/**
	 * Interstitials still loading, keyed by ad position; entries older than 10 s count as timed
	 * out.
	 */
	private final ConcurrentHashMap<String, MBaseInterstitial> mLoadingMaps = new ConcurrentHashMap<String, MBaseInterstitial>();

	/**
	 * The native ad last loaded, or cached after a failure, for each position; its isExpire
	 * decides whether loadNativeAd reloads.
	 */
	private final ConcurrentHashMap<String, NativeAdBase> mAllNativeAdBaseMaps = new ConcurrentHashMap<String, NativeAdBase>();
	/**
	 * Native loads in flight for each position, used to avoid starting a second load within 10 s.
	 */
	private final ConcurrentHashMap<String, NativeAdBase> mLoadingMaps2 = new ConcurrentHashMap<String, NativeAdBase>();
	/**
	 * Holds only the most recently created banner; each createBannerView call overwrites it.
	 */
	private MBaseBanner banner = null;

	private NativeAdManager() {
	}

	public static NativeAdManager instance() {
		if (instance == null) {
			synchronized (NativeAdManager.class) {
				if (instance == null) {
					instance = new NativeAdManager();
				}
			}
		}
		return instance;
	}

	public boolean isEnableAds() {
		return AdsManager.instance().getAdsConfig().getEnableAds2();
	}

	/**
	 * Builds a banner for the position and starts loading it at once. Returns null with no
	 * callback when the position is not configured or the factory returns nothing.
	 */
	public MBaseBanner createBannerView(LinearLayout banner_container ,Context adviewContext, String adPos, MInterstitialListener listener)
	{
		MBaseBanner retAdView = null;

		AdSpaceList nativeAdBeanList = (AdSpaceList) AdsManager.instance().getAdsConfig().getAdSpace().get(adPos);
		if (null == nativeAdBeanList)
		{
			return null;
		}

		retAdView = MBaseBanner.createAds(adviewContext, banner_container, nativeAdBeanList, listener);
		banner = retAdView;
		if (banner != null) {
			banner.loadAds();
		}
		return retAdView;

	}

	/**
	 * A cached interstitial that has not expired is not reloaded; instead the listener gets
	 * onError with code 0 and a null ad. Any exception during lookup or creation is printed and
	 * swallowed, so the listener may hear nothing.
	 */
	public void loadInterstitialAd(Context adviewContext, Activity activity, String adPos, MInterstitialListener listener) {
		LogUtils.d("NativeAdManager", "loadInterstitialAd Start, id-->>" + adPos);

		MBaseInterstitial nativeAd = null;

		try {

			AdSpaceList nativeAdBeanList = (AdSpaceList) AdsManager.instance().getAdsConfig().getAdSpace().get(adPos);
			if (null == nativeAdBeanList) {
				return;
			}
			//从cache池中获取ad
			nativeAd = adObjectMap.get(adPos);
			if (null != nativeAd) { //从缓存池获取广告对象
				boolean bExpire = nativeAd.isExpire(0);
				if (bExpire){ //广告过期,重新创建

					createSingleAdBase(adviewContext, activity, nativeAdBeanList, listener, adPos);
				}
				else{
					LogUtils.d("NativeAdManager", "NO, isExpire, id-->>" + adPos);

					if (null != listener) {
						listener.onError(0, null);
					}
				}

			} else {

				createSingleAdBase(adviewContext, activity, nativeAdBeanList, listener, adPos);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	//更新单个开关广告缓存池
	private MBaseInterstitial createSingleAdBase(Context adviewContext, Activity activity, AdSpaceList nativeAdBeanList, MInterstitialListener mListener, String adPos) {
		// Reuses a load that started under 10 s ago. A load started at t=0 is returned as is to a
		// call at t=6 s, which starts no new load; a call at t=12 s destroys it and starts over.
		// On reuse, this call's mListener is not attached.
		MBaseInterstitial objet = mLoadingMaps.get(adPos);
		if (null != objet) {
			if (System.currentTimeMillis() - objet.getLoadStartTime() < 10000) //10s超时的话就重新加载广告
			{
				LogUtils.d("NativeAdManager", "Ad,from mLoadingMaps: " + adPos);
				return objet;
			} else {
				LogUtils.d("NativeAdManager", "Ad,load timeout: " + adPos);
				mLoadingMaps.remove(adPos);
				objet.destoryAd();
			}
		} else {
			LogUtils.d("NativeAdManager", "Ad: form new Ads " + adPos);
		}

		MBaseInterstitial tempNativeAdBean = MBaseInterstitial.createAds(adviewContext,activity, nativeAdBeanList, (new MInterstitialListener() {
			// adLoad
			public void onAdLoaded(MBaseInterstitial nativeAd) {
				LogUtils.d("NativeAdManager", "Ad adViewLoad");
				// Destroys and drops any earlier cached interstitial before caching this one, so
				// each position holds one loaded ad.
				MBaseInterstitial obj = adObjectMap.get(adPos);
				if (null != obj)
				{
					obj.destoryAd();
					adObjectMap.remove(adPos);
				}
				mLoadingMaps.remove(adPos);//加载好，从loading列表中移除
				adObjectMap.put(adPos, nativeAd);
				if (null != mListener)
				{
					mListener.onAdLoaded(nativeAd);
				}
			}

			@Override
			public void onRewarded(MBaseInterstitial nativeAd) {
				if (null != mListener)
				{
					mListener.onRewarded(nativeAd);
				}
			}

			@Override
			public void onClickAd() {
				if (null != mListener)
				{
					mListener.onClickAd();
				}
			}

			@Override
			public void onClosed() {
				if (null != mListener)
				{
					mListener.onClosed();
				}
			}

			@Override
			public void onShow() {
				if (null != mListener)
				{
					mListener.onShow();
				}
			}

			public void onError(int errorCode, MBaseInterstitial obj) {
				LogUtils.d("NativeAdManager", "Ad adViewLoadError");
				// 放入这里cache
				MBaseInterstitial objet = mLoadingMaps.get(adPos);
				if(null != objet) {
					adObjectMap.put(adPos, obj);
				    mLoadingMaps.remove(adPos); //从loading列表中移除
				}

				LogUtils.d("NativeAdManager", "Ad adviewLoadError: " + adPos);
				if (null != mListener)
				{
					mListener.onError(errorCode, obj);
				}

			}
		}));

		// The ad is registered as in flight before loadAds, so a callback fired during loadAds
		// finds the entry and removes it.
		if(tempNativeAdBean!=null) {
			mLoadingMaps.put(adPos, tempNativeAdBean);
			tempNativeAdBean.loadAds();
		}
		else{
			LogUtils.d("NativeAdManager", "error-->>tempNativeAdBean==null");
			if (null != mListener)
			{
				mListener.onError(-1, null);
			}
		}

		return tempNativeAdBean;
	}

	/**
     * 全部释放
     */
    public void onDestroy2(Context context) {

        // Destroys each cached native ad but leaves the cache entries in place; in-flight loads
        // and interstitials are untouched.
        for(NativeAdBase nativeAdBase : mAllNativeAdBaseMaps.values())
        {
            nativeAdBase.destoryAd();
        }

    }

    /**
     * Returns true when no interstitial is cached for the position; otherwise the cached ad
     * decides against timeDelay.
     */
    public boolean isTimeEnable(String adPos, long timeDelay)
    {
        MBaseInterstitial ad = adObjectMap.get(adPos);
        if(null != ad)
        {
           return ad.isTimeEnable(timeDelay);
        }
        return true;
    }


	public void loadNativeAd(final Context adviewContext, final String adPos, NativeAdLayout fbNative, TemplateView admobNative, final ViewGroup parent, View closeView)
	{
		NativeAdBase nativeAd = null;
		if(null != closeView){ //加载广告先隐藏关闭按钮
			closeView.setVisibility(View.GONE);
		}

		AdSpaceList nativeAdBeanList = (AdSpaceList) AdsManager.instance().getAdsConfig().getAdSpace().get(adPos);
		if (null == nativeAdBeanList)
		{
			return;
		}
		//从cache池中获取ad
		nativeAd = mAllNativeAdBaseMaps.get(adPos);
		if (null != nativeAd) //从缓存池获取广告对象
		{
			boolean bExpire = nativeAd.isExpire();
			if (bExpire)
			{ //广告过期,重新创建
				showLoadingView(adviewContext, parent);

				LogUtils.d("NativeAdManager", " createSingleNativeAdBase contains but Expire,id-->>" + adPos);
				nativeAd = createSingleNativeAdBase(adviewContext,nativeAdBeanList, adPos, fbNative, parent, admobNative,closeView);
			}
			else{ //广告有效,直接加载

				// An ad that is cached but neither expired nor loaded shows nothing and starts no
				// reload until it expires; after a failure, resetLastTime makes that 10 s.
				if(nativeAd.isLoadSuccess()) {
					//广告显示,关闭按钮显示
					if(null != closeView) {
						closeView.setVisibility(View.VISIBLE);
					}
					//广告有效,直接显示
					LogUtils.d("NativeAdManager", " createSingleNativeAdBase contains show Native,id-->>" + adPos);
					nativeAd.inflateAds(fbNative, parent, admobNative);
				}
			}
		}
		else
		{ //广告无效,重新创建
			showLoadingView(adviewContext, parent);
			LogUtils.d("NativeAdManager", " mAllNativeAdBaseMaps no contains new ads,id-->>" + adPos);
			nativeAd = createSingleNativeAdBase(adviewContext, nativeAdBeanList, adPos, fbNative, parent, admobNative,closeView);
		}

	}

	//更新单个开关广告缓存池
	private NativeAdBase createSingleNativeAdBase(final Context context, AdSpaceList nativeAdBeanList, final String adPos, final NativeAdLayout adContent2, final ViewGroup adFrameLayout, final TemplateView adMobNative, final View closeView) {
		// As on the interstitial path, a load under 10 s old is returned as is, so its callbacks
		// still render into the views passed by the call that started it.
		NativeAdBase objet = mLoadingMaps2.get(adPos);
		if (null != objet) {
			if (System.currentTimeMillis() - objet.getLoadStartTime() < 10000) //10s超时的话就重新加载广告
			{
				LogUtils.d("NativeAdManager", "createSingleNativeAdBase,from mLoadingMaps: " + adPos);
				return objet; //等待加载好的消息,否则调用多次也只加载一次
			} else {
				LogUtils.d("NativeAdManager", "createSingleNativeAdBase,load timeout: " + adPos);
				mLoadingMaps2.remove(adPos);
				objet.destoryAd();
			}
		}
		else {
			LogUtils.d("NativeAdManager", "createSingleNativeAdBase: form new Ads " + adPos);
		}

		NativeAdBase tempNativeAdBean = NativeAdBase.createAds(context, nativeAdBeanList, (new IAdsCallBackListener() {
			// adLoad
			public void adviewLoad(NativeAdBase nativeAd) {
				if(null != closeView){ //加载广告显示-关闭按钮
					closeView.setVisibility(View.VISIBLE);
				}

				LogUtils.d("NativeAdManager", "IAdsCallBackListener adViewLoad");
				NativeAdBase obj = mAllNativeAdBaseMaps.get(adPos);
				if (null != obj)
				{
					// Skips the destroy when the cached entry is this same ad, which would
					// otherwise tear down the ad about to be shown.
					if(obj!=nativeAd) {
						obj.destoryAd();
						mAllNativeAdBaseMaps.remove(adPos);
					}
				}

				mAllNativeAdBaseMaps.put(adPos, nativeAd);
				mLoadingMaps2.remove(adPos); //加载好，从loading列表中移除

                // The placeholder is hidden rather than removed, so showLoadingView can show it
                // again on the next load.
                hideLoadingView(adFrameLayout);
                nativeAd.inflateAds(adContent2, adFrameLayout, adMobNative);

			}
			public void adviewLoadError(NativeAdBase obj, int errorCode) {
				if(null != closeView){ //加载广告隐藏关闭按钮
					closeView.setVisibility(View.GONE);
				}


				LogUtils.d("NativeAdManager", "IAdsCallBackListener adViewLoadError");
				// 放入这里cache
				NativeAdBase objet2 = mAllNativeAdBaseMaps.get(adPos);
				// A failed ad is cached only when nothing is cached yet, so an earlier good ad
				// stays. Both get resetLastTime, so loadNativeAd retries about 10 s later instead
				// of after a full interval.
				if (null == objet2) {
					mAllNativeAdBaseMaps.put(adPos, obj);
				}
				if (null != objet2)
				{
					objet2.resetLastTime();
				}
				obj.resetLastTime();

				LogUtils.d("NativeAdManager", "adviewLoadError: " + adPos);
				mLoadingMaps2.remove(adPos); //从loading列表中移除
				hideLoadingView(adFrameLayout);

				// The whole container is collapsed on failure; showLoadingView makes it visible
				// again on the next load.
				adFrameLayout.setVisibility(View.GONE);
			}
			public void adviewClick(NativeAdBase obj) {
			}
			// Renders the fallback ad passed on by the failed first platform; it is not cached,
			// and the in-flight entry stays.
			public void adNextLoad(NativeAdBase obj){

				LogUtils.d("NativeAdManager", "IAdsCallBackListener adNextLoad");

				hideLoadingView(adFrameLayout);
				obj.inflateAds(adContent2, adFrameLayout, adMobNative);

				}
			}));

			// Registered before loadAds so a callback can clear it; a null factory result is only
			// logged, and the placeholder stays shown.
			if(tempNativeAdBean!=null) {
				mLoadingMaps2.put(adPos, tempNativeAdBean);
				tempNativeAdBean.loadAds();
			}
			else
				LogUtils.d("NativeAdManager", "error-->>tempNativeAdBean==null");

		return tempNativeAdBean;
	}

	/**
	 * Any child with a tag is treated as the placeholder and shown again. Only when no such child
	 * exists is layout_loading inflated, tagged with the parent and inserted at index 0, and the
	 * container made visible with a white background.
	 */
	public void showLoadingView(final Context adViewContext, ViewGroup view) {
		if (view == null) {
			return;
		}

		for (int i = 0; i < view.getChildCount(); i++) {
			View sourceView = view.getChildAt(i);
			if (sourceView.getTag() != null) {
				sourceView.setVisibility(View.VISIBLE);
				return;
			}
		}

        RelativeLayout mLoadingView = (RelativeLayout) LayoutInflater.from(adViewContext).inflate(R.layout.layout_loading,
                view, false);
		view.setVisibility(View.VISIBLE);
		mLoadingView.setTag(view);
		view.addView(mLoadingView, 0);

        view.setBackgroundColor(Color.parseColor("#ffffffff"));
	}

	/**
	 * Uses the same any-tag rule and hides only the first tagged child.
	 */
	public void hideLoadingView(ViewGroup view) {
		if (view == null) {
			return;
		}
		for (int i = 0; i < view.getChildCount(); i++) {
			View sourceView = view.getChildAt(i);
			if (sourceView.getTag() != null) {
				sourceView.setVisibility(View.GONE);
				return;
			}
		}
	}
}
