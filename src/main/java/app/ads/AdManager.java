/*
 * Picks and builds the ad manager for an ad space, and holds the load and pacing state its
 * subclasses share. createAd reads the space's platform list. When there are two platforms, it
 * draws a random percentage against the first platform's proportion. It returns a Facebook or
 * AdMob interstitial or rewarded manager, or null. Subclasses call load, which stamps requestTime,
 * and then set adReady and lastAdTime from their ad callbacks. canShow and isIntervalElapsed
 * compare lastAdTime with the platform's interval so the caller can space requests and shows out.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;

import com.pelrolor.reader.ads.AdPLatform;
import com.pelrolor.reader.ads.AdSpaceList;

import java.util.Calendar;
import java.util.List;
import java.util.Random;

import app.util2.Logger;

/**
 * Base class of the interstitial and rewarded ad managers; also creates the manager for an ad space.
 */
public class AdManager {

    private static final String TAG;

    static {
        TAG = "x2.d";
    }

    protected Context context;
    protected Activity activity;
    protected boolean adReady = false;
    protected boolean loading = false;
    protected AdEventListener listener;
    /**
     * Time in milliseconds of the latest load request; load sets it and the subclass resets zero
     * it.
     */
    protected long requestTime = 0;
    /**
     * Time in milliseconds that the pacing check counts from. Subclasses set it on load or show,
     * and applyRetryDelay pushes it forward. Zero makes the interval count as elapsed.
     */
    protected long lastAdTime = 0;
    /**
     * createAd passes the layout code here: 0 for interstitial and 1 for reward.
     */
    protected int adType;
    protected String placementId;
    protected AdPLatform adPlatform;
    protected int retryCount = 0;

    public AdManager(Context context, Activity activity, AdPLatform platform, String placementId,  int adType, AdEventListener listener) {
        this.context = context;
        this.adPlatform = platform;
        this.listener = listener;
        this.adType = adType;
        this.placementId = placementId;
        this.activity = activity;
    }


    public void reset() {
    }


    /**
     * Returns null when cacheNode or context is null, when a proportion rules a platform out, or
     * when the platform list has neither one nor two entries.
     */
    public static AdManager createAd(Context context, Activity actContext, AdSpaceList cacheNode, AdEventListener listener) {
        AdManager ad = null;
        if (cacheNode != null) {
            if (context == null) {
                Logger.log(TAG, "=====error, adviewContext null======");
                return null;
            } else {
                List<AdPLatform> cacheNodeList = cacheNode.getAdPlatforms();
                if (cacheNodeList.size() == 2) {
                    int min = 0;
                    int max = 100;
                    Random random = new Random();
                    // s falls in 0 to 99 inclusive, since nextInt(100) never reaches the modulus
                    // 101.
                    int s = random.nextInt(max)%(max-min+1) + min;
                    int platRate = cacheNodeList.get(0).getPlatformProportion();

                    Logger.log(TAG, "=====Radom " + s + ", Rate: " + platRate);
                    // the first platform gets about platRate percent of the requests
                    if ((s >= platRate && platRate != 100) || platRate == 0) {
                        // Worked case: platRate 70 sends s 0 to 69 to the first platform and s 70
                        // to 99 here. platRate 100 never reaches here and platRate 0 always does.
                        // This branch builds AdMob managers without checking the ad type string.
                        String uint_ad_admob_id = cacheNodeList.get(1).getPlatformId();

                        int i_admob_ector = 0;
                        // A zero proportion on the second platform returns null rather than
                        // falling back to the first.
                        if (cacheNodeList.get(1).getPlatformProportion() == 0){
                            return ad;
                        }
                            // The layout code also becomes the manager's adType. A layout other
                            // than reward maps to 0 and so yields an interstitial manager.
                            i_admob_ector = getLayoutTypeCode(cacheNode,1);
                            Logger.log(TAG, "===== inside AdmobNative ======");
                            if (i_admob_ector == 0){
                                ad = new AdmobInterstitialManager(context, actContext, cacheNodeList.get(1), uint_ad_admob_id, i_admob_ector, listener );
                            }else if (i_admob_ector == 1) {
                                ad = new AdmobRewardedManager(context, actContext, cacheNodeList.get(1), uint_ad_admob_id, i_admob_ector, listener);
                            }
                    } else {
                        // The first platform is built as a Facebook manager whatever its ad type
                        // string, and the second platform is handed over as its fallback.
                        String uint_ad_id = cacheNodeList.get(0).getPlatformId();
                        int i_fb_vector = getLayoutTypeCode(cacheNode,0);

                        if (i_fb_vector == 0) {
                           ad = new FbInterstitialManager(context, actContext, cacheNodeList.get(0), cacheNodeList.get(1), uint_ad_id, i_fb_vector, listener);
                        }else if (i_fb_vector == 1){
                           ad = new FbRewardedManager(context, actContext, cacheNodeList.get(0), cacheNodeList.get(1), uint_ad_id, i_fb_vector, listener);
                        }
                        Logger.log(TAG, "===== inside FbNative ======");
                    }
                } else if (cacheNodeList.size() == 1) {
                    // With a single platform no random draw is made: proportion 0 returns null and
                    // any other value builds a manager.
                    int platRate = cacheNodeList.get(0).getPlatformProportion();
                    int i_fb_vector = getLayoutTypeCode(cacheNode,0);
                    if (platRate == 0) { return ad; }
                    // Ad type fb builds a Facebook manager with no fallback platform and admob
                    // builds an AdMob manager. adx or any other string leaves ad null.
                    if (getAdTypeCode(cacheNode,0) == 1) {
                        String uint_ad_id = cacheNodeList.get(0).getPlatformId();
                        if (i_fb_vector == 0) {
                            ad = new FbInterstitialManager(context, actContext, cacheNodeList.get(0), null, uint_ad_id, i_fb_vector, listener);
                        }else if (i_fb_vector == 1){
                            ad = new FbRewardedManager(context, actContext, cacheNodeList.get(0), null, uint_ad_id, i_fb_vector, listener );
                        }
                    } else if(getAdTypeCode(cacheNode,0) == 3){
                        String uint_ad_Admob_id = cacheNodeList.get(0).getPlatformId();
                        i_fb_vector = getLayoutTypeCode(cacheNode,0);
                        if (i_fb_vector == 0) {
                            ad = new AdmobInterstitialManager(context, actContext, cacheNodeList.get(0), uint_ad_Admob_id, i_fb_vector, listener);
                        }else if (i_fb_vector == 1) {
                            ad = new AdmobRewardedManager(context, actContext, cacheNodeList.get(0), uint_ad_Admob_id, i_fb_vector, listener);
                        }
                    }
                }
            }
        } else {
            Logger.log(TAG, "=====error, cacheNode null======");
        }

        return ad;
    }



    // get find ad_type unit code from
    public static int getAdTypeCode(AdSpaceList node, int numberAd) {
        // Matches case-insensitively and returns 0 for any string that is none of the three.
        int iAdTypeCode = 0;
        String strAdType = node.getAdPlatforms().get(numberAd).getAdType();
        if (strAdType.equalsIgnoreCase("fb")) {
            iAdTypeCode = 1; // "fb";
        } else if (strAdType.equalsIgnoreCase("adx")) {
            iAdTypeCode = 2; //"adx";
        } else if (strAdType.equalsIgnoreCase("admob")) {
            iAdTypeCode = 3; //"admob";
        }
        return iAdTypeCode;
    }

    // get find Layout type unit code from
    public static int getLayoutTypeCode(AdSpaceList node, int numberAd) {
        // Anything but reward, including interstitial and unknown strings, yields 0, so the result
        // is only ever 0 or 1.
        int iLayoutTypeCode = 0;
        String strLayoutType = node.getAdPlatforms().get(numberAd).getLayoutType();
        if (strLayoutType.equalsIgnoreCase("reward")) {
            iLayoutTypeCode = 1; //"reward";
        } else if (strLayoutType.equalsIgnoreCase("interstitial")) {
            iLayoutTypeCode = 0; // "interstitial";
        }
        return iLayoutTypeCode;
    }



    public long getIntervalMillis() {
        // The platform interval is in seconds. The 1000L factor makes the product a long, so 30
        // gives 30000 ms without int overflow.
        return this.adPlatform.getPlatformIntervals() * 1000L;
    }

    public long getRequestTime() {
        return requestTime;
    }

    public boolean isIntervalElapsed(long requestIntervalSec) {
        final long currentTime = Calendar.getInstance().getTimeInMillis();
        final long adRequestIntervalMillis = getIntervalMillis();
        // A positive custom interval in seconds overrides the platform interval; zero or a
        // negative value falls back to it.
        final long intervalMillis = requestIntervalSec > 0 ? requestIntervalSec * 1000 : adRequestIntervalMillis;
        // The comparison is strict: with a 60000 ms interval and lastAdTime exactly 60000 ms ago
        // this is still false. A lastAdTime of 0 makes any interval count as elapsed.
        return (currentTime - lastAdTime) > intervalMillis;
    }

    public boolean isReady() {
        return adReady;
    }

    /**
     * Checks only pacing, not adReady, so callers pair it with isReady. Subclasses that override
     * isIntervalElapsed change this result too.
     */
    public boolean canShow(long customReqIntevalSeconds) {
        return isIntervalElapsed(customReqIntevalSeconds);
    }

    public void load() {
        // Subclasses call this first, then start their own asynchronous request.
        requestTime = System.currentTimeMillis();
    }

    public void show() {
    }

      /**
       * Worked case: with a 60000 ms interval, lastAdTime becomes now minus 50000. The elapsed
       * time is then 50000 and passes 60000 after 10 more seconds. This timing holds only when
       * isIntervalElapsed uses the platform interval, not a custom one.
       */
      protected void applyRetryDelay() {
        // lets the interval elapse about 10 seconds from now
        this.lastAdTime = Calendar.getInstance().getTimeInMillis() + 10000 - getIntervalMillis();
    }

}
