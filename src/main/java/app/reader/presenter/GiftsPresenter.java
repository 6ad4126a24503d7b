/*
 * Loads the list of gifts and sends a gift to a book. The list is cached in AppSettings as JSON
 * under a key built from today's date key and the app version code, so a new day or a new version
 * code gives a new key and therefore a cache miss. loadGifts checks this cache first and calls
 * getRewardList only on a miss. sendGift calls rewardBook and tells the view whether the reply was
 * code 220. Both leave onCompleted empty, so onRequestFinished is called only on their success
 * paths.
 */
package app.reader.presenter;

import com.google.gson.reflect.TypeToken;
import com.pelrolor.reader.ReaderApplication;
import com.pelrolor.reader.base.NetworkResult;
import com.pelrolor.reader.bean.gifts.ItemGiftsBean;
import com.pelrolor.reader.utils.AsEventEnums;

import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import rx.Subscriber;
import rx.schedulers.Schedulers;

import app.api.ApiService;
import config.ApiCodes;
import app.scheduler.RxSchedulers;
import app.ui.BasePresenter;
import app.ui.Presenter;
import app.util2.AppSettings;
import app.util2.DateKeys;
import app.util2.EventTracker;
import app.util2.JsonUtils;
import app.util2.Logger;
import app.util2.VersionUtils;
import ui.view.GiftsView;

public class GiftsPresenter extends BasePresenter<GiftsView> implements Presenter<GiftsView> {

    private final ApiService api;

    /**
     * guestGiftsKey has the same shape as userGiftsKey but uses yesterday's date key; it is only
     * used to delete the previous day's cache entry.
     */
    private final String giftsDataKey = "giftsData", guestGiftsKey;
    public final String userGiftsKey;

    @Inject
    public GiftsPresenter(ApiService apiService) {
        // Keys are built once, at construction, as <todayKey>_<versionCode>_giftsData, so an
        // instance keeps the date it was created with.
        userGiftsKey = String.format(Locale.getDefault(), "%s_%d_%s", DateKeys.getTodayKey(), VersionUtils.getVersionCode(ReaderApplication.getInstance()), giftsDataKey);
        guestGiftsKey = String.format(Locale.getDefault(), "%s_%d_%s", DateKeys.getYesterdayKey(), VersionUtils.getVersionCode(ReaderApplication.getInstance()), giftsDataKey);
        api = apiService;
    }

    public void loadGifts() {

        List<ItemGiftsBean> cachedGifts = (List<ItemGiftsBean>) JsonUtils.fromJson(AppSettings.getInstance().getString(userGiftsKey), new TypeToken<List<ItemGiftsBean>>(){}.getType());

        // A null or empty decoded list falls through to the network request.
        if (cachedGifts != null && !cachedGifts.isEmpty()) {
            if (view != null) {
                // A cache hit calls onGiftsLoaded and onRequestFinished directly and returns, so
                // no request and no tracking happen; with no view attached it returns silently.
                view.onGiftsLoaded(cachedGifts);
                view.onRequestFinished();
            }
            return;
        }
        addSubscription(api.getRewardList().subscribeOn(Schedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new Subscriber<NetworkResult<List<ItemGiftsBean>>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.log(e.toString());
                        if (view != null) {
                            // Every list failure reaches the view as 20001 whatever the cause, and
                            // the actual code goes only to tracking.
                            view.onError(20001);
                        }
                        handleError(e, AsEventEnums.SendGiftsError);
                    }

                    @Override
                    public void onNext(NetworkResult<List<ItemGiftsBean>> listNetworkResult) {
                        if (listNetworkResult != null && view != null) {
                            if (listNetworkResult.getCode() == ApiCodes.SUCCESS) {
                                List<ItemGiftsBean> dataList = listNetworkResult.getData();
                                view.onGiftsLoaded(dataList);
                                // Cache under today's key and drop the previous one
                                if (!AppSettings.getInstance().contains(userGiftsKey)){
                                    AppSettings.getInstance().remove(guestGiftsKey);
                                    AppSettings.getInstance().putString(userGiftsKey, JsonUtils.toJson(dataList));
                                }
                                view.onRequestFinished();
                            } else {
                                view.onError(20001);
                                EventTracker.trackWithParam(AsEventEnums.SendGiftsError,"code",listNetworkResult.getCode()+"");
                            }
                        }else{
                            if (view != null) {
                                view.onError(20001);
                            }
                            EventTracker.trackWithParam(AsEventEnums.SendGiftsError,"code","-100");
                        }
                    }
                }));
    }
    /**
     * The argument order here (giftId, bookId) differs from rewardBook's (bookId, giftId).
     */
    public void sendGift(String giftId, String bookId, int quantity) {
        addSubscription(api.rewardBook(bookId, giftId, quantity).subscribeOn(Schedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new Subscriber<NetworkResult<Object>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.log(e.toString());
                        if (view != null) {
                            view.onError(0);
                        }
                        // The view gets 0 here, unlike the 20001 that loadGifts uses, and tracking
                        // of the thrown error is passed to handleError with SendGiftsError.
                        handleError(e, AsEventEnums.SendGiftsError);
                    }

                    @Override
                    public void onNext(NetworkResult<Object> result) {
                        if (result != null && view != null) {
                            int resultCode = result.getCode();
                            // Code 220 (too few coins) goes to the view too, which opens top-up
                            if (resultCode != ApiCodes.SUCCESS && resultCode != 220) {
                                view.onError(resultCode);
                                EventTracker.trackWithParam(AsEventEnums.SendGiftsError,"code",resultCode + "");
                            } else {
                                view.onSendResult(result.getCode() == 220);
                                view.onRequestFinished();
                            }
                        }else{
                            if (view != null) {
                                view.onError(0);
                            }
                            // A null result and a detached view share this branch, so a reply that
                            // arrives after the view is gone is tracked as -100.
                            EventTracker.trackWithParam(AsEventEnums.SendGiftsError,"code","-100");
                        }
                    }
                }));
    }
}
