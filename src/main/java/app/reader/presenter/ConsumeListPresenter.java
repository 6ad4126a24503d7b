/*
 * Loads three paged account record lists, consumption, expired items and recharge orders, and
 * hands each page to one ConsumeListView. Each loader first checks login through UserManager and
 * does nothing when logged out. It then subscribes to an ApiService call on the io scheduler,
 * delivers results on the main thread, and registers the subscription with the inherited
 * addSubscription. All three share one callback shape: on a success code the items and the
 * isRefresh flag go to showConsumes, any other outcome goes to onError, and failures are tracked
 * under an event name for that list.
 */
package app.reader.presenter;

import com.pelrolor.reader.base.NetworkResult;
import com.pelrolor.reader.bean.BaseResult;
import com.pelrolor.reader.bean.consume_list.ConsumeListBean;
import com.pelrolor.reader.utils.AsEventEnums;

import java.util.List;

import javax.inject.Inject;

import rx.Subscriber;
import rx.schedulers.Schedulers;

import app.api.ApiService;
import app.billing.UserManager;
import ui.view.ConsumeListView;
import app.ui.BasePresenter;
import app.ui.Presenter;
import app.util2.EventTracker;
import app.util2.Logger;
import app.scheduler.RxSchedulers;

public class ConsumeListPresenter extends BasePresenter<ConsumeListView> implements Presenter<ConsumeListView> {

    /**
     * Injected through the constructor, shared by all three loaders and never reassigned.
     */
    private final ApiService api;

    @Inject
    public ConsumeListPresenter(ApiService api) {
        this.api = api;
    }

    /*获取消费列表*/
    public void loadConsumeList(int page, boolean isRefresh) {
        // When logged out the method returns before any request, so the view gets no callback of
        // any kind for this call.
        if (!UserManager.getInstance().isLogin()) return;
        // subscribeOn(io) runs the request off the main thread, and observeOn switches every
        // callback below back to it, which is why they can touch the view directly.
        // addSubscription hands the subscription to the base presenter alongside the others.
        addSubscription(api.getConsumeList(page)
                .subscribeOn(Schedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new Subscriber<NetworkResult<List<ConsumeListBean>>>() {
                    @Override
                    public void onCompleted() {
                        // onRequestFinished is called from onCompleted, which runs after onNext on
                        // success but never after onError, so a failed request skips it.
                        if (view != null) view.onRequestFinished();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport or parsing failures show code 0 to the view but are tracked as
                        // "-1", which keeps them apart from server error codes in the events.
                        if (view != null)
                            view.onError(0);
                        EventTracker.track(AsEventEnums.ConsumelistError, "code", "-1");
                    }

                    @Override
                    public void onNext(NetworkResult<List<ConsumeListBean>> result) {
                        // The else branch is taken when the response is null or the view is
                        // detached. In the detached case nothing is shown, but the "-100" event is
                        // still tracked.
                        if (result != null && view != null) {
                            if (result.getCode() == BaseResult.CODE_SUCC) {
                                // isRefresh is passed through unchanged, so the view decides whether
                                // the page adds to or replaces the current list; the data may be
                                // null.
                                view.showConsumes(result.getData(), isRefresh);
                            } else {
                                // A non-success server code goes to the view unchanged; for
                                // example, a response with code 5 produces view.onError(5) and a
                                // tracked code of "5".
                                view.onError(result.getCode());
                                EventTracker.track(AsEventEnums.ConsumelistError, "code", result.getCode() + "");
                            }
                        } else {
                            if (view != null)
                                view.onError(0);
                            EventTracker.track(AsEventEnums.ConsumelistError, "code", "-100");
                        }
                    }
                }));
    }

    /*获取过期列表*/
    public void loadExpireList(int page, boolean isRefresh) {
        if (!UserManager.getInstance().isLogin()) return;
        // Same flow as loadConsumeList but with the expired-list endpoint and ExpireListError
        // events; this one also logs the throwable in onError.
        addSubscription(api.getExpireList(page)
                .subscribeOn(Schedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new Subscriber<NetworkResult<List<ConsumeListBean>>>() {
                    @Override
                    public void onCompleted() {
                        if (view != null) view.onRequestFinished();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null)
                            view.onError(0);
                        Logger.log("onError: " + e);
                        EventTracker.track(AsEventEnums.ExpireListError, "code", "-1");
                    }

                    @Override
                    public void onNext(NetworkResult<List<ConsumeListBean>> result) {
                        if (result != null && view != null) {
                            if (result.getCode() == BaseResult.CODE_SUCC) {
                                view.showConsumes(result.getData(), isRefresh);
                            } else {
                                view.onError(result.getCode());
                                EventTracker.track(AsEventEnums.ExpireListError, "code", result.getCode() + "");
                            }
                        } else {
                            if (view != null)
                                view.onError(0);
                            EventTracker.track(AsEventEnums.ExpireListError, "code", "-100");
                        }
                    }
                }));
    }

    /*购买订单列表*/
    public void loadBuyOrderList(int page, boolean isRefresh) {
        if (!UserManager.getInstance().isLogin()) return;
        // The buy-order list comes from the recharge endpoint and is tracked under BuyOrderError
        // events.
        addSubscription(api.getRechargeList(page)
                .subscribeOn(Schedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new Subscriber<NetworkResult<List<ConsumeListBean>>>() {
                    @Override
                    public void onCompleted() {
                        if (view != null) view.onRequestFinished();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null)
                            view.onError(0);
                        EventTracker.track(AsEventEnums.BuyOrderError, "code", "-1");
                    }

                    @Override
                    public void onNext(NetworkResult<List<ConsumeListBean>> result) {
                        if (result != null && view != null) {
                            if (result.getCode() == BaseResult.CODE_SUCC) {
                                // The page and isRefresh handling is identical to the other two
                                // loaders.
                                view.showConsumes(result.getData(), isRefresh);
                            } else {
                                view.onError(result.getCode());
                                EventTracker.track(AsEventEnums.BuyOrderError, "code", result.getCode() + "");
                            }
                        } else {
                            if (view != null)
                                view.onError(0);
                            EventTracker.track(AsEventEnums.BuyOrderError, "code", "-100");
                        }
                    }
                }));
    }
}
