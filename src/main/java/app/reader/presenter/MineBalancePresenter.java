/*
 * Fetches the logged-in user's balance, copies its VIP flag into UserManager, and shows the
 * response in a MineBalanceView. loadBalance does nothing when logged out. Otherwise the request
 * runs on the io scheduler and results arrive on the main thread. Failures reach the view as 0 or
 * as the server code and are tracked as MineBalanceError.
 */
package app.reader.presenter;

import com.pelrolor.reader.base.NetworkResult;
import com.pelrolor.reader.bean.BaseResult;
import com.pelrolor.reader.bean.balance.BalanceBean;
import com.pelrolor.reader.utils.AsEventEnums;

import javax.inject.Inject;

import rx.Subscriber;
import rx.schedulers.Schedulers;

import app.api.ApiService;
import app.billing.UserManager;
import ui.view.MineBalanceView;
import app.ui.BasePresenter;
import app.ui.Presenter;
import app.util2.EventTracker;
import app.util2.Logger;
import app.scheduler.RxSchedulers;

public class MineBalancePresenter extends BasePresenter<MineBalanceView> implements Presenter<MineBalanceView> {
    private final ApiService api;

    @Inject
    public MineBalancePresenter(ApiService api) {
        this.api = api;
    }

    public void loadBalance() {
        // The login check comes first, so a logged-out user causes no request and no view
        // callback.
        if (!UserManager.getInstance().isLogin()) return;
        addSubscription(api.getBalance()
                .subscribeOn(Schedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new Subscriber<NetworkResult<BalanceBean>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.log("onError: " + e);
                        if (view != null) {
                            view.onError(0);
                        }
                        EventTracker.track(AsEventEnums.MineBalanceError, "code", "-1");
                    }

                    @Override
                    public void onNext(NetworkResult<BalanceBean> result) {
                        if (result != null && view != null) {
                            if (result.getCode() == BaseResult.CODE_SUCC) {

                                // The VIP flag is updated only when data is present. With null
                                // data the earlier flag stays, yet the view still receives the
                                // response.
                                if (result.getData() != null) {
                                    UserManager.getInstance().setVip(result.getData().isVip());
                                }

                                // The whole NetworkResult, wrapper included, goes to the view
                                // rather than only its data.
                                view.showBalanceRefresh(result);
                                // onRequestFinished runs here after a success, not in onCompleted, so an
                                // error code or a null response never triggers it.
                                view.onRequestFinished();
                            } else {
                                view.onError(result.getCode());
                                EventTracker.track(AsEventEnums.MineBalanceError, "code", result.getCode() + "");
                            }
                        } else {
                            if (view != null)
                                view.onError(0);
                            EventTracker.track(AsEventEnums.MineBalanceError, "code", "-100");
                        }
                    }
                }));
    }
}
