/*
 * Presenter for the account screen. It loads the signed-in user's balance through BookApi and
 * keeps the VIP flag in UserManager in step with that balance. getBalance returns at once when
 * UserManager reports no login, so no request is made and no view callback runs. Otherwise the
 * call runs on the IO scheduler and the result reaches mView on the main thread. Failures are
 * reported to the view and logged as MineBalanceError events with a code string.
 */
package com.pelrolor.reader.api.presenter;

import com.pelrolor.reader.api.BookApi;
import com.pelrolor.reader.api.contract.MineContract$View;
import com.pelrolor.reader.base.NetworkResult;
import com.pelrolor.reader.base.RxPresenter;
import com.pelrolor.reader.bean.BaseResult;
import com.pelrolor.reader.bean.balance.BalanceBean;
import app.billing.UserManager;
import com.pelrolor.reader.utils.AsEventEnums;
import com.pelrolor.reader.utils.AsEventUtils;
import com.pelrolor.reader.utils.LogUtils;

import javax.inject.Inject;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MinePresenter extends RxPresenter<MineContract$View> {

    private final BookApi bookApi;

    @Inject
    public MinePresenter(BookApi bookApi) {
        this.bookApi = bookApi;
    }

    /**
     * 获取余额，仅在已登录时请求。
     */
    public void getBalance() {
        if (!UserManager.getInstance().isLogin()) {
            return;
        }

        Subscription subscription = bookApi.getBalance()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<NetworkResult<BalanceBean>>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.d("onError: " + e);
                        if (mView != null) {
                            mView.onResultFail(0);
                        }
                        // "-1" marks a request error and "-100" a null result or detached view; a
                        // server failure logs its own numeric code as a string.
                        AsEventUtils.logEvent(AsEventEnums.MineBalanceError, "code", "-1");
                    }

                    @Override
                    public void onNext(NetworkResult<BalanceBean> result) {
                        if (result == null || mView == null) {
                            if (mView != null) {
                                mView.onResultFail(0);
                            }
                            AsEventUtils.logEvent(AsEventEnums.MineBalanceError, "code", "-100");
                        } else {
                            if (result.getCode() == BaseResult.CODE_SUCC) {
                                // The VIP flag is updated before onShowBalance runs. When the data
                                // is null, the flag keeps its previous value.
                                if (result.getData() != null) {
                                    UserManager.getInstance().setVip(result.getData().isVip());
                                }
                                mView.onShowBalance(result);
                                // onResultSuccess is called here rather than in onCompleted, which
                                // is empty, so only a response with a success code ever reaches
                                // it.
                                mView.onResultSuccess();
                            } else {
                                mView.onResultFail(result.getCode());
                                AsEventUtils.logEvent(AsEventEnums.MineBalanceError, "code", result.getCode() + "");
                            }
                        }
                    }
                });
        addSubscription(subscription);
    }

}
