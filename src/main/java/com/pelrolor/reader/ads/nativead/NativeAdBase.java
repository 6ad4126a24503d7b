/*
 * Base type for native ads that also decides which concrete native ad to build for an ad space and
 * tracks when a loaded ad goes stale. createAds picks a platform by random draw, maps its layout
 * string to a number and constructs an FbNative or AdmobNative. The manager then calls loadAds,
 * checks isLoadSuccess and calls inflateAds to render. Expiry depends on mLastLoadTime and the
 * platform interval: isExpire reports expiry and restarts the interval, while resetLastTime
 * shortens the wait after a failure.
 */
package com.pelrolor.reader.ads.nativead;

import android.content.Context;
import android.view.ViewGroup;

import com.facebook.ads.NativeAdLayout;
import com.google.android.ads.nativetemplates.TemplateView;
import com.pelrolor.reader.ads.AdPLatform;
import com.pelrolor.reader.ads.AdSpaceList;
import com.pelrolor.reader.utils.LogUtils;

import java.util.Calendar;
import java.util.List;
import java.util.Random;

public class NativeAdBase {

    protected Context adViewContext = null;
    protected AdSpaceList adSpaceList = null;
    protected int layoutType = 0;//0:小广告  1：中广告
    protected boolean mIsLoadSuccess = false;//是否加载完成
    protected long mLoadStartTime = 0;// 开始加载时间
	protected long mLastLoadTime = 0;// 上次加载时间
    /**
     * A value of 2 makes getCacheTime read the second platform's interval instead of the first's.
     */
    protected int dataFrom = 0;
    protected int loadState = 4;
    protected IAdsCallBackListener listener = null;

    protected NativeAdBase mNextNative = null;

    public NativeAdBase(Context adviewContext, AdSpaceList cacheNode, int layoutType, IAdsCallBackListener listener){
        this.adViewContext = adviewContext;
        this.adSpaceList = cacheNode;
        this.listener = listener;
        this.layoutType = layoutType;
    }

    /**
     * Returns null for a null node or context, for a zero proportion on the chosen platform, for a
     * single platform whose type is neither fb nor admob, and for a list size other than one or
     * two.
     */
    public static NativeAdBase createAds(Context adviewContext, AdSpaceList cacheNode, IAdsCallBackListener listener){//创建 Fb 或 AdMob 广告的工厂方法

        NativeAdBase tempNativeAdBean = null;

        if(null == cacheNode){
            LogUtils.d("NativeAdManager", "=====error, cacheNode null======");
            return null;
        }

        if(null == adviewContext){
            LogUtils.d("NativeAdManager", "=====error, adviewContext null======");
            return null;
        }

        List<AdPLatform> platLayerList = cacheNode.getAdPlatforms();

        if(platLayerList.size() == 2){//Fb first, Admob next
            boolean bFirst = false;
            Random r = new Random();
            int radNum = r.nextInt(100);
            int rate = platLayerList.get(0).getPlatformProportion();
            LogUtils.d("NativeAdManager", "=====Radom "+radNum+", Rate: "+rate);
            // A draw of 0..99 below the first proportion selects the first platform: proportion 70
            // wins for draws 0..69, 100 always wins and 0 never does.
            if ((radNum < rate || rate == 100) && rate != 0) {
                bFirst = true;
            }
            if(bFirst) { //先显示FB广告

                String admobId = platLayerList.get(0).getPlatformId();
                // Each branch takes the layout type from the platform it chose, at index 0 or 1.
                int layoutType = NativeAdBase.getLayoutType(cacheNode, 0);
                tempNativeAdBean = new FbNative(adviewContext, layoutType, cacheNode, admobId, listener);
                LogUtils.d("NativeAdManager", "===== inside FbNative ======");
            } else{
                String adId = platLayerList.get(1).getPlatformId();
                if(platLayerList.get(1).getPlatformProportion() == 0)
                    return null;

                int nLayoutType = NativeAdBase.getLayoutType(cacheNode, 1);

                LogUtils.d("NativeAdManager", "===== inside AdmobNative ======");
                tempNativeAdBean = new AdmobNative(adviewContext, nLayoutType, cacheNode, adId, listener);
            }

        }else if(platLayerList.size() == 1){
            int rate = platLayerList.get(0).getPlatformProportion();
            int layoutType = NativeAdBase.getLayoutType(cacheNode, 0);

            if (rate == 0)
                return null;

            int adsType = getAdsType(cacheNode, 0);
            if(adsType == ADS_TYPE_FB.intValue()) {
                String adId1 = platLayerList.get(0).getPlatformId();
                tempNativeAdBean = new FbNative(adviewContext, layoutType, cacheNode,adId1, listener);
            } else if(adsType == ADS_TYPE_ADMOB.intValue()) {
                String adId1 = platLayerList.get(0).getPlatformId();
                tempNativeAdBean = new AdmobNative(adviewContext, layoutType, cacheNode, adId1, listener);
            }
        }
        return tempNativeAdBean;
    }

    public static final Integer ADS_TYPE_FB = Integer.valueOf(1);
    public static final Integer ADS_TYPE_ADX = Integer.valueOf(2);
    public static final Integer ADS_TYPE_ADMOB = Integer.valueOf(3);
    public static int getAdsType(AdSpaceList nativeAdBean, int index){
        int adsType = 0;
        String type = (nativeAdBean.getAdPlatforms().get(index)).getAdType();

        if(type.equalsIgnoreCase("fb")){
            adsType = ADS_TYPE_FB.intValue();
        }else if (type.equalsIgnoreCase("adx")){
            adsType = ADS_TYPE_ADX.intValue();
        }else if(type.equalsIgnoreCase("admob")){
            adsType = ADS_TYPE_ADMOB.intValue();
        }

        return adsType;
    }

    /**
     * Matches without regard to case: native is 0, middleNative 1, banner 2 and lagerNative 3; any
     * other string falls back to 0, the same as native.
     */
    public static int getLayoutType(AdSpaceList nativeAdBean, int index) {
        int layoutType = 0;
        String type = (nativeAdBean.getAdPlatforms().get(index)).getLayoutType();

        if(type.equalsIgnoreCase("native")){
            layoutType = 0;
        }else if (type.equalsIgnoreCase("middleNative")){
            layoutType = 1;
        }else if(type.equalsIgnoreCase("banner")){
            layoutType = 2;
        }else if(type.equalsIgnoreCase("lagerNative")){
            layoutType = 3;
        }
        return layoutType;
    }
    /**
     * 开始加载时间
     *
     * @return 开始加载时间
     */
    public long getLoadStartTime()
    {
        return mLoadStartTime ;
    }
    /**
     * 重置最近一次加载广告的时间
     */
    public void resetLastTime()
    {
    	// Backdates the last load so the ad expires 10 s from now instead of after a full
    	// interval. With a 60 s interval, mLastLoadTime becomes now minus 50 000 ms, and isExpire
    	// turns true after 10 more seconds.
    	long current = Calendar.getInstance().getTimeInMillis();

		final long time = 10000;
		mLastLoadTime = current - (getCacheTime() - time);
    }
    /**
     * 检测广告是否过期
     *
     * @return true 已经过期
     */
    public boolean isExpire()
    {
    	// This check has a side effect: when it reports expiry it also restarts the interval, so a
    	// second call right after returns false. While mLastLoadTime is still 0, the first check
    	// compares against the epoch and so reports expiry for any realistic interval.
    	long current = Calendar.getInstance().getTimeInMillis();
    	boolean bReload = false;
    	if (current - mLastLoadTime > getCacheTime())
    	{
    		bReload = true;
    		mLastLoadTime = current;
    	}
        return bReload;
    }

	/**
     * 获取广告缓存时间(毫秒)
     *
     * @return 缓存时间
     */
	public long getCacheTime()
	{
		// A dataFrom of 2 selects the second platform's interval and every other value selects the
		// first. The interval is in seconds, so 30 becomes 30 000 ms.
		int index = 0;
		if (dataFrom == 2)
		{
			index = 1;
		}
		AdPLatform api = adSpaceList.getAdPlatforms().get(index);
        return api.getPlatformIntervals() * 1000L;// 转换成毫秒
	}
	public void loadAds() {
		// The manager compares this stamp with the clock and treats a load older than 10 s as
		// timed out.
		mLoadStartTime = System.currentTimeMillis(); // 记录开始加载时间

    }

    public boolean isLoadSuccess()
    {
        return mIsLoadSuccess;
    }
    public void destoryAd()
    {

    }

    /**
     * Receives both view types from the manager; which one is used is left to the subclass
     * override.
     */
    public void inflateAds(NativeAdLayout fbNative, ViewGroup adContent2, TemplateView admobNative)
    {

    }
}
