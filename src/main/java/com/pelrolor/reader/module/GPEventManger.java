/*
 * Sends app events to the backend, tagged with the device's advertising ID, through one
 * process-wide singleton. purchase and reportSessionStart each start a thread that calls
 * sendEvent, which reads and caches the advertising info, fills a GPEventRequest through
 * buildRequest and posts it as a map through ApiService.postEvent. The returned Observable is
 * subscribed on the io scheduler, and its result is logged on the main thread. Each Subscription
 * is kept in a shared CompositeSubscription that dispose clears. The cached advertising info and
 * that subscription group are the state shared across calls.
 */
package com.pelrolor.reader.module;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.pelrolor.reader.ReaderApplication;
import com.pelrolor.reader.base.NetworkResult;

import app.api.ApiService;

import cn.hutool.core.bean.BeanUtil;

import app.scheduler.RxSchedulers;

import app.util2.Logger;

import config.ApiCodes;

import java.util.Locale;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.schedulers.Schedulers;

import rx.subscriptions.CompositeSubscription;

public class GPEventManger {
    public static final String TAG = "com.pelrolor.reader.module.GPEventManger";

    private int eventCount = 0;
    private long lastEventTime = 0L;
    /**
     * Cached after the first successful lookup; it stays null after a failed one, so the next
     * sendEvent tries again.
     */
    private AdvertisingIdClient.Info adInfo;
    private final ApiService api;
    /**
     * Declared volatile so the double-checked locking in getInstance never hands another thread a
     * partly built instance.
     */
    private static volatile GPEventManger instance;
    private CompositeSubscription subscriptions;

    /**
     * Reads the ApiService from the application's component, so ReaderApplication must be set up
     * before the first getInstance call.
     */
    private GPEventManger() {
        api = ReaderApplication.getInstance().getAppComponent().getRepository();
    }

    public static GPEventManger getInstance() {
        if (instance == null) {
            synchronized (GPEventManger.class) {
                if (instance == null) {
                    instance = new GPEventManger();
                }
            }
        }
        return instance;
    }

    /**
     * 内购事件
     */
    public void purchase(String productId) {
        // A separate thread is needed because purchaseObservable runs sendEvent at once, and the
        // advertising-ID lookup inside it is a blocking call that Google Play services rejects on
        // the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Subscription subscription = purchaseObservable(productId).subscribeOn(Schedulers.io()).observeOn(RxSchedulers.mainThread()).subscribe(new Subscriber<NetworkResult<Map<String, Object>>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.log(TAG, e.toString());
                    }

                    @Override
                    public void onNext(NetworkResult<Map<String, Object>> resultVoid) {
                        // A null result or any code other than ApiCodes.SUCCESS is only logged;
                        // nothing is retried or passed back to the caller.
                        if (resultVoid != null && resultVoid.getCode() == ApiCodes.SUCCESS) {
                            Logger.log(TAG, "Purchase Success");
                        } else {
                            Logger.log(TAG, "Purchase Error");
                        }
                    }
                });
                // Kept in the shared group so that dispose can cancel a request that is still
                // running.
                addSubscription(subscription);
            }
        }).start();
    }

    /**
     * Follows the same thread, scheduler and logging path as purchase, for a session_start event
     * sent with no params.
     */
    public void reportSessionStart() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Subscription subscription = sessionStartRequest().subscribeOn(Schedulers.io()).observeOn(RxSchedulers.mainThread()).subscribe(new Subscriber<NetworkResult<Map<String, Object>>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.log(TAG, e.toString());
                    }

                    @Override
                    public void onNext(NetworkResult<Map<String, Object>> resultVoid) {
                        if (resultVoid != null && resultVoid.getCode() == ApiCodes.SUCCESS) {
                            Logger.log(TAG, "SessionStart Success");
                        } else {
                            Logger.log(TAG, "SessionStart Error");
                        }
                    }
                });
                addSubscription(subscription);
            }
        }).start();
    }


    /**
     * Cancels every request added so far; the group is kept (cleared, not unsubscribed), so later
     * events can still be added to it.
     */
    public void dispose() {
        if (subscriptions != null) {
            subscriptions.clear();
        }
    }

    private Observable<NetworkResult<Map<String, Object>>> sessionStartRequest() {
        return sendEvent(AppEvent.session_start, null);
    }

    private Observable<NetworkResult<Map<String, Object>>> purchaseObservable(String productId) {
        // The product ID goes out as the value and the currency is always USD; these are the two
        // keys sendEvent reads for a purchase.
        return sendEvent(AppEvent.in_app_purchase, cn.hutool.core.map.MapUtil.<String, String>builder()
                .put("value", productId)
                .put("currency_code", "USD")
                .build());
    }

    /**
     * params is read only for in_app_purchase, where it must be non-null and hold value and
     * currency_code; other events may pass null.
     */
    public Observable<NetworkResult<Map<String, Object>>> sendEvent(AppEvent appEvent, Map<String, String> params) {
        if (adInfo == null) {
            adInfo = getAdvertisingInfo();
        }
        // buildRequest returns null when no advertising info could be read or building fails, and
        // that case is delivered to the subscriber as an error.
        GPEventRequest request = buildRequest(appEvent, adInfo);
        if (request == null) {
            return Observable.error(new IllegalStateException("Event request could not be built"));
        }
        if (appEvent == AppEvent.in_app_purchase) {
            request.setValue(params.get("value"));
            request.setCurrency_code(params.get("currency_code"));
        }
        // hutool keeps property names as written, with no underscore conversion, and leaves out
        // any property that is still null.
        return api.postEvent(BeanUtil.beanToMap(request, false, true));
    }

    private GPEventRequest buildRequest(AppEvent appEvent, AdvertisingIdClient.Info info) {
        // Without advertising info there is no rdid to send, so no request is built.
        if (info == null) {
            return null;
        }
        try {
            GPEventRequest eventRequest = new GPEventRequest();
            String rs = Build.VERSION.RELEASE;
            eventRequest.setOs_and_version("Android " + rs);
            // Joins language and country, e.g. en and US give en_US; an empty country gives a
            // trailing underscore, as in en_.
            eventRequest.setLocale(Locale.getDefault().getLanguage() + "_" + Locale.getDefault().getCountry());
            eventRequest.setDevice(Build.MODEL);
            eventRequest.setBuild("Build/" + Build.ID);
            eventRequest.setApp_event_type(appEvent.name());
            eventRequest.setRdid(info.getId());
            // Limit-ad-tracking becomes the string flag 1 when enabled and 0 otherwise.
            eventRequest.setLat(info.isLimitAdTrackingEnabled() ? "1" : "0");
            eventRequest.setId_type("advertisingid");
            PackageInfo packageInfo = ReaderApplication.getInstance().getPackageManager().getPackageInfo(ReaderApplication.getInstance().getPackageName(), PackageManager.GET_META_DATA);
            eventRequest.setApp_version(packageInfo.versionName);
            eventRequest.setOs_version(rs);
            // sdk_version receives the same versionName that was just set as app_version.
            eventRequest.setSdk_version(eventRequest.getApp_version());
            // Seconds since the epoch as a string, using integer division: 1700000000123 ms
            // becomes 1700000000.
            eventRequest.setTimestamp(System.currentTimeMillis() / 1000 + "");
            return eventRequest;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns the cached info when present; otherwise asks Google Play services, and if that
     * throws it logs the error and returns null without caching anything.
     */
    private AdvertisingIdClient.Info getAdvertisingInfo() {
        if (adInfo != null) {
            return adInfo;
        }
        try {
            adInfo = AdvertisingIdClient.getAdvertisingIdInfo(ReaderApplication.getInstance().getApplicationContext());
        } catch (Exception e) {
            Log.e("GPRequestModel", "GPRequestModel", e);
        }
        return adInfo;
    }

    /**
     * Creates the group on first use; dispose only clears it, so this method is the only place it
     * is ever assigned.
     */
    private void addSubscription(Subscription subscription) {
        if (subscriptions == null) {
            subscriptions = new CompositeSubscription();
        }
        subscriptions.add(subscription);
    }

    /**
     * buildRequest sends name() as app_event_type, so renaming a constant changes the value the
     * server receives; of these, the shown methods send only session_start and in_app_purchase.
     */
    public enum AppEvent {
        /**
         * 第一次打开app
         */
        first_open,
        /**
         * 每次打开app
         */
        session_start,
        /**
         * 内购事件
         */
        in_app_purchase,
        /**
         * 查看产品列表
         */
        view_item_list,
        /**
         * 查看产品详情
         */
        view_item,
        /**
         * 搜索结果
         */
        view_search_results,
        /**
         * 加入购物车
         */
        add_to_cart,
        /**
         * 购买
         */
        ecommerce_purchase,
        /**
         * 自定义事件
         */
        custom
    }
}
