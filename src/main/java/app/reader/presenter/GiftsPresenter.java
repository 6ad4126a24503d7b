package app.reader.presenter;

import com.google.gson.reflect.TypeToken;
import com.pelrolor.reader.ReaderApplication;
import com.pelrolor.reader.base.NetworkResult;
import com.pelrolor.reader.bean.gifts.ItemGiftsBean;
import com.pelrolor.reader.utils.AsEventEnums;

import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import rx.e_2;
import rx.schedulers.Schedulers;

import app.api.ApiService;
import constants.ApiCodes;
import scheduling.RxSchedulers;
import app.ui.BasePresenter;
import app.ui.Presenter;
import util.AppSettings;
import util.DateKeys;
import util.EventTracker;
import util.JsonUtils;
import util.Logger;
import util.VersionUtils;
import views.GiftsView;

/**
 * Loads the gift catalogue, cached once per day and app version, and sends gifts.
 */
public class GiftsPresenter extends BasePresenter<GiftsView> implements Presenter {

    private final ApiService api;

    /**
     * guestGiftsKey is yesterday's cache key for the same version code; it is removed once today's
     * data is stored.
     */
    private final String giftsDataKey = "giftsData", guestGiftsKey;
    public final String userGiftsKey;

    @Inject
    public GiftsPresenter(ApiService apiService) {
        // Keys are built at construction, so a presenter that lives across midnight keeps using
        // the earlier day's keys.
        userGiftsKey = String.format(Locale.getDefault(), "%s_%d_%s", DateKeys.current(), VersionUtils.getVersionCode(ReaderApplication.getInstance()), giftsDataKey);
        guestGiftsKey = String.format(Locale.getDefault(), "%s_%d_%s", DateKeys.previous(), VersionUtils.getVersionCode(ReaderApplication.getInstance()), giftsDataKey);
        api = apiService;
    }

    public void loadGifts() {

        // A cache hit shows stored gifts and skips the network call; an empty cached list counts
        // as a miss.
        List<ItemGiftsBean> cachedGifts = (List<ItemGiftsBean>) JsonUtils.fromJson(AppSettings.getInstance().getString(userGiftsKey), new TypeToken<List<ItemGiftsBean>>(){}.getType());

        if (cachedGifts != null && !cachedGifts.isEmpty()) {
            if (view != null) {
                view.showGifts(cachedGifts);
                view.showLoading();
            }
            return;
        }
        addSubscription(api.getGifts().y(Schedulers.io())
                .m(RxSchedulers.mainThread())
                .u(new e_2<NetworkResult<List<ItemGiftsBean>>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.log(e.toString());
                        if (view != null) {
                            view.onError(20001);
                        }
                        handleError(e, AsEventEnums.SendGiftsError);
                    }

                    @Override
                    public void onNext(NetworkResult<List<ItemGiftsBean>> listNetworkResult) {
                        if (listNetworkResult != null && view != null) {
                            if (listNetworkResult.getCode() == ApiCodes.SUCCESS) {
                                List<ItemGiftsBean> dataList = listNetworkResult.getData();
                                view.showGifts(dataList);
                                // Cache under today's key and drop the previous one
                                if (!AppSettings.getInstance().contains(userGiftsKey)){
                                    AppSettings.getInstance().remove(guestGiftsKey);
                                    AppSettings.getInstance().putString(userGiftsKey, JsonUtils.toJson(dataList));
                                }
                                view.showLoading();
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
    public void sendGift(String giftId, String bookId, int quantity) {
        addSubscription(api.sendGift(giftId, bookId, quantity).y(Schedulers.io())
                .m(RxSchedulers.mainThread())
                .u(new e_2<NetworkResult<Object>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.log(e.toString());
                        if (view != null) {
                            view.onError(0);
                        }
                        handleError(e, AsEventEnums.SendGiftsError);
                    }

                    @Override
                    public void onNext(NetworkResult<Object> sendGiftBeanNetworkResultVoid) {
                        if (sendGiftBeanNetworkResultVoid != null && view != null) {
                            int resultCode = sendGiftBeanNetworkResultVoid.getCode();
                            // Code 220 is handled as a sent gift too
                            if (resultCode != ApiCodes.SUCCESS && resultCode != 220) {
                                view.onError(resultCode);
                                EventTracker.trackWithParam(AsEventEnums.SendGiftsError,"code",resultCode + "");
                            } else {
                                view.onGiftSent(sendGiftBeanNetworkResultVoid.getCode() == 220);
                                view.showLoading();
                            }
                        }else{
                            if (view != null) {
                                view.onError(0);
                            }
                            EventTracker.trackWithParam(AsEventEnums.SendGiftsError,"code","-100");
                        }
                    }
                }));
    }
}
