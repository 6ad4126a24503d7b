/*
 * Base class for interstitial and rewarded ad objects, and a factory that builds one from a
 * configured ad space. createAds chooses a platform entry, by a weighted random draw when there
 * are two, and builds the subclass matching that entry's layout and ad type. Subclasses share the
 * load flag, timestamps, listener and id held here. They override loadAds, showAd and destoryAd,
 * and call super.loadAds to stamp the start time. Expiry is measured from mLastLoadTime against
 * the platform interval or a number of seconds the caller gives.
 */
package com.pelrolor.reader.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.pelrolor.reader.ads.AdPLatform;
import com.pelrolor.reader.ads.AdSpaceList;
import com.pelrolor.reader.utils.LogUtils;

import java.util.Calendar;
import java.util.List;
import java.util.Random;

public class MBaseInterstitial {
    private static final String TAG = MBaseInterstitial.class.getName();

    protected Context adViewContext;
    protected Activity adViewAty;
    protected AdPLatform adSpaceList;

    protected boolean mIsLoadSuccess = false;
    protected long mLoadStartTime = 0;
    /**
     * Reference point for isExpire; zero, as after construction, counts as long expired.
     */
    protected long mLastLoadTime = 0;
    protected int layoutType = 0;
    protected MInterstitialListener listener = null;
    protected String mAdId = null;

    /**
     * Returns null on null input, on a list with neither one nor two entries, on a zero proportion
     * for the chosen entry, and on a single entry whose ad type is neither fb nor admob.
     */
    public static MBaseInterstitial createAds(Context context, Activity activity, AdSpaceList cacheNode, MInterstitialListener intertitialListener) {
        if (cacheNode == null) {
            LogUtils.d(TAG, "=====error, cacheNode null======");
            return null;
        }

        if (context == null) {
            LogUtils.d(TAG, "=====error, adviewContext null======");
            return null;
        }

        //获取广告平台列表
        List<AdPLatform> platformList = cacheNode.getAdPlatforms();
        MBaseInterstitial capsule = null;

        // 两级
        if (platformList.size() == 2) {
            // Draws 0 to 99 against the first proportion, a percentage. With proportion 70, draws
            // 0 to 69 pick the first platform and draws 70 to 99 the second. Proportion 100 always
            // picks the first, and 0 always the second.
            final Random adTypeRandom = new Random();
            int rnNumber = adTypeRandom.nextInt(100);
            int platProprotion1 = platformList.get(0).getPlatformProportion();

            LogUtils.d(TAG, "=====Radom " + rnNumber + ", Rate: " + platProprotion1);
            // 随机数落在第一级平台比例之外时，使用第二级广告平台
            if (rnNumber >= platProprotion1 && platProprotion1 != 100 || platProprotion1 == 0) {
                // 看下一级广告平台配置的比例，若为0则直接忽略
                if (platformList.get(1).getPlatformProportion() == 0) {
                    return null;
                }

                String adId = platformList.get(1).getPlatformId();
                int layout = getLayoutType(cacheNode, 1);
                LogUtils.d(TAG, "===== inside AdmobNative ======");
                if (layout == 0) {
                    // The second entry is always built as an AdmobInterstitialObject or a
                    // RewardedObject, chosen by layout alone, whatever its ad type.
                    capsule = new AdmobInterstitialObject(context, activity, platformList.get(1), adId, layout, intertitialListener);
                }  else if (layout == 1) {
                    capsule = new RewardedObject(context, activity, platformList.get(1), adId, layout, intertitialListener);
                }

            } else {
                String adId = platformList.get(0).getPlatformId();
                int layout = getLayoutType(cacheNode, 0);
                if (layout == 0) {
                    // The first entry is always built as a com.facebook.ads object and is given
                    // the second entry as its fallback.
                    capsule = new FbInterstitialObject(context, activity, platformList.get(0), platformList.get(1), adId, layout, intertitialListener);
                } else if (layout == 1) {
                    capsule = new FBRewardedObject(context, activity, platformList.get(0), platformList.get(1), adId, layout, intertitialListener);
                }

                LogUtils.d(TAG, "===== inside FbNative ======");
            }
        } else if (platformList.size() == 1) {
            // 只配了一级平台
            int platProprotion1 = platformList.get(0).getPlatformProportion();
            int layout = getLayoutType(cacheNode, 0);
            if (platProprotion1 == 0) {
                return null;
            }
            // With one entry, the ad type decides the class: fb and admob build objects, while adx
            // or an unknown type leaves the result null.
            int adType = getAdsType(cacheNode, 0);
            if (adType == 1) {
                String adId = platformList.get(0).getPlatformId();
                if (layout == 0) {
                    capsule = new FbInterstitialObject(context, activity, platformList.get(0), null, adId, layout, intertitialListener);
                } else if (layout == 1) {
                    capsule = new FBRewardedObject(context, activity, platformList.get(0), null, adId, layout, intertitialListener);
                }
            } else if (adType == 3) {
                String adId = platformList.get(0).getPlatformId();
                if (layout == 0) {
                    capsule = new AdmobInterstitialObject(context, activity, platformList.get(0), adId, layout, intertitialListener);
                } else if (layout == 1) {
                    capsule = new RewardedObject(context, activity, platformList.get(0), adId, layout, intertitialListener);
                }

            }
        }
        return capsule;
    }

    public MBaseInterstitial(Context context, Activity activity, AdPLatform adSpaceList, String adId, int layout, MInterstitialListener listener) {
        this.adViewContext = context;
        this.adSpaceList = adSpaceList;
        this.listener = listener;
        this.layoutType = layout;
        this.mAdId = adId;
        this.adViewAty = activity;
    }

    public long getLoadStartTime() {
        return mLoadStartTime;
    }

    public boolean isTimeEnable(long cacheTime) {
        return isExpire(cacheTime);
    }

    public void resetLastTime() {
        // Backdates the load time so expiry comes ten seconds from now. With a 60 second interval,
        // the time becomes now minus 50000 ms, and isExpire with no override reports true once
        // just over 10000 ms have passed.
        mLastLoadTime = Calendar.getInstance().getTimeInMillis() - (getCacheTime() - (10*1000));
    }

    public boolean isExpire(long cacheTime) {
        final long nowtime = Calendar.getInstance().getTimeInMillis();
        long intervalTime = getCacheTime();
        // A positive argument, in seconds, overrides the platform interval; 30 gives 30000 ms,
        // while zero or a negative value keeps the platform's interval.
        if (cacheTime > 0) {
            intervalTime = cacheTime * 1000;
        }
        // The comparison is strictly greater, so exactly one interval after the load still counts
        // as fresh.
        if (nowtime - mLastLoadTime > intervalTime) {
            return true;
        }
        return false;
    }

    public long getCacheTime() {
        long intervalTime = adSpaceList.getPlatformIntervals();
        return intervalTime*1000;
    }

    public void destoryAd() {

    }

    public void loadAds() {
        mLoadStartTime = System.currentTimeMillis();
    }

    public void showAd() {

    }

    public boolean isLoadSuccess() {
        return mIsLoadSuccess;
    }

    /**
     * Matches case-insensitively: fb is 1, adx is 2, admob is 3, and any other string is 0.
     */
    public static int getAdsType(AdSpaceList node, int postion) {
        String adType = node.getAdPlatforms().get(postion).getAdType();
        if (adType.equalsIgnoreCase("fb")) {
            return 1;
        }else if (adType.equalsIgnoreCase("adx")) {
            return 2;
        } else if (adType.equalsIgnoreCase("admob")) {
            return 3;
        }
        return 0;
    }

    public static int getLayoutType(AdSpaceList node, int postion) {
        int newsvionAd = 0;
        // Only reward maps to 1; interstitial and every other string give 0, so the result is
        // always 0 or 1.
        String layout = node.getAdPlatforms().get(postion).getLayoutType();
        if (layout.equalsIgnoreCase("reward")) {
            newsvionAd = 1;
        } else if (layout.equalsIgnoreCase("interstitial")) {
            newsvionAd = 0;
        }
        return newsvionAd;
    }
}
