/*
 * Loads pages of a book's gift-giver fan ranking and feeds them to GiftFansView. Its two methods
 * call different endpoints, getFansRankList and getRecentList, but handle the responses the same
 * way. Success is checked against ApiCodes.SUCCESS, and only the data list is passed to
 * showFansRank, with a flag that is true for page 1. Failure codes and null results are tracked
 * under GiftsFansListError. Transport errors are passed to BasePresenter.handleError together with
 * that event.
 */
package app.reader.presenter;

import app.ui.BasePresenter;
import app.ui.Presenter;
import com.pelrolor.reader.base.NetworkResult;
import com.pelrolor.reader.bean.gifts.ItemFansRankBean;
import com.pelrolor.reader.utils.AsEventEnums;

import java.util.List;

import javax.inject.Inject;

import app.api.ApiService;
import config.ApiCodes;
import ui.view.GiftFansView;
import app.scheduler.RxSchedulers;
import rx.Subscriber;
import rx.schedulers.Schedulers;
import app.util2.EventTracker;
import app.util2.Logger;

/**
 * 送礼粉丝榜
 */

public class GiftFansPresenter extends BasePresenter<GiftFansView> implements Presenter<GiftFansView> {

    private final ApiService api;

    @Inject
    public GiftFansPresenter(ApiService api) {
        this.api = api;
    }

    /**
     * 请求榜单数据
     * @param bookId 书id
     * @param page 第几页
     */
    public void loadFansRankList(String bookId, final int page) {
        // page is final because the subscriber reads it later to decide whether the response is
        // the first page.
        addSubscription(api.getFansRankList(bookId, page)
                .subscribeOn(Schedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new Subscriber<NetworkResult<List<ItemFansRankBean>>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Logs the throwable through the project Logger instead of
                        // android.util.Log.
                        Logger.log(e.toString());
                        if (view != null) {
                            view.onError(0);
                        }
                        // handleError is inherited from BasePresenter and receives both the
                        // Throwable and the event to report, so its reporting lives there rather
                        // than in a direct trackError call.
                        handleError(e, AsEventEnums.GiftsFansListError);
                    }

                    @Override
                    public void onNext(NetworkResult<List<ItemFansRankBean>> result) {
                        // The inner check means an attached view still gets onError(0) when the
                        // result is null, while a detached view only leads to the "-100" event.
                        if (result == null || view == null) {
                            if (view != null) {
                                view.onError(0);
                            }
                            EventTracker.trackError(AsEventEnums.GiftsFansListError,
                                    "code", "-100");
                            return;
                        }

                        if (result.getCode() == ApiCodes.SUCCESS) {
                            // The boolean is page == 1: a request for page 1 passes true and page
                            // 3 passes false, and that flag is the only paging information the
                            // view receives.
                            view.showFansRank(result.getData(), page == 1);
                            view.onRequestFinished();
                        } else {
                            // The view is non-null here because of the guard above, so the server
                            // code is forwarded directly.
                            view.onError(result.getCode());
                            EventTracker.trackError(AsEventEnums.GiftsFansListError,
                                    "code", String.valueOf(result.getCode()));
                        }
                    }
                }));
    }



    /**
     * @param bookId 书id
     * @param page 第几页
     */
    public void loadFansRankMore(String bookId, final int page) {
        // Calls getRecentList instead of getFansRankList, but feeds the same showFansRank callback
        // with the same page-1 flag.
        addSubscription(api.getRecentList(bookId, page)
                .subscribeOn(Schedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new Subscriber<NetworkResult<List<ItemFansRankBean>>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.log(e.toString());
                        if (view != null) {
                            view.onError(0);
                        }
                        // Failures from this endpoint are reported under the same
                        // GiftsFansListError event as loadFansRankList, so analytics cannot tell
                        // the two apart.
                        handleError(e, AsEventEnums.GiftsFansListError);
                    }

                    @Override
                    public void onNext(NetworkResult<List<ItemFansRankBean>> result) {
                        if (result == null || view == null) {
                            if (view != null) {
                                view.onError(0);
                            }
                            EventTracker.trackError(AsEventEnums.GiftsFansListError
                                    , "code", "-100");
                            return;
                        }

                        if (result.getCode() == ApiCodes.SUCCESS) {
                            // When page is 1 the flag is true here as well, so this method can
                            // also deliver a first page.
                            view.showFansRank(result.getData(), page == 1);
                            view.onRequestFinished();
                        } else {
                            view.onError(result.getCode());
                            EventTracker.trackError(AsEventEnums.GiftsFansListError,
                                    "code", String.valueOf(result.getCode()));
                        }
                    }
                }));
    }
}
