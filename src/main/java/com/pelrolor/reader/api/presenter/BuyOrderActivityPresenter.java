/*
 * Loads the paged purchase-history lists for the logged-in user: recharge records, expired records
 * and consumption records. Each of the three methods returns at once for a logged-out user.
 * Otherwise it requests one page from BookApi on the IO scheduler and handles the callbacks on the
 * main thread. A successful page's data goes to the matching view method, together with the
 * caller's isRefresh flag, unchanged, and onResultSuccess comes from onCompleted. Failures call
 * onResultFail with the server code or 0, and log an event whose code is -1 for request errors,
 * -100 for a null result or missing view, or otherwise the server code.
 */
package com.pelrolor.reader.api.presenter;

import com.pelrolor.reader.api.BookApi;
import com.pelrolor.reader.api.contract.BuyOrderContract$View;
import com.pelrolor.reader.base.NetworkResult;
import com.pelrolor.reader.base.RxPresenter;
import com.pelrolor.reader.bean.BaseResult;
import com.pelrolor.reader.bean.consume_list.ConsumeListBean;
import com.pelrolor.reader.bean.recharge_list.RechargeListBean;
import app.billing.UserManager;
import com.pelrolor.reader.utils.AsEventEnums;
import com.pelrolor.reader.utils.AsEventUtils;
import com.pelrolor.reader.utils.LogUtils;

import java.util.List;

import javax.inject.Inject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 消费记录 presenter
 */
public class BuyOrderActivityPresenter extends RxPresenter<BuyOrderContract$View> {

    /**
     * Injected API supplying the three paged list requests.
     */
    private final BookApi bookApi;


    @Inject
    public BuyOrderActivityPresenter(BookApi bookApi) {
        this.bookApi = bookApi;
    }


    //获取充值记录
    public void getRecharge_list(int page, boolean isRefresh) {
        // page is passed to the API as given; isRefresh is not sent and travels only to
        // showBuyOrderResultList along with the list.
        if (!UserManager.getInstance().isLogin()) return;
        addSubscription(bookApi.getRecharge_list(page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<NetworkResult<List<RechargeListBean>>>() {
                    @Override
                    public void onCompleted() {
                        if (mView != null) {
                            mView.onResultSuccess();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.onResultFail(0);
                        }
                        AsEventUtils.logEvent(AsEventEnums.BuyOrderError, "code", "-1");
                    }

                    @Override
                    public void onNext(NetworkResult<List<RechargeListBean>> result) {
                        // A null result and a missing view share one branch and one -100 event. On
                        // a non-success code the data is not shown, and the view gets that code.
                        if (result == null || mView == null) {
                            if (mView != null) {
                                mView.onResultFail(0);
                            }
                            AsEventUtils.logEvent(AsEventEnums.BuyOrderError, "code", "-100");
                        } else {
                            if (result.getCode() == BaseResult.CODE_SUCC) {
                                mView.showBuyOrderResultList(result.getData(), isRefresh);
                            } else {
                                mView.onResultFail(result.getCode());

                                AsEventUtils.logEvent(AsEventEnums.BuyOrderError, "code", result.getCode() + "");
                            }
                        }
                    }
                })
        );
    }

    //获取过期记录
    public void getExpire_list(int page, boolean isRefresh) {
        // Follows the same flow as getRecharge_list with the same RechargeListBean rows, but the
        // list goes to showExpireResultList and failures are logged as ExpireListError.
        if (!UserManager.getInstance().isLogin()) return;

        addSubscription(bookApi.getExpire_list(page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<NetworkResult<List<RechargeListBean>>>() {
                    @Override
                    public void onCompleted() {
                        if (mView != null) {
                            mView.onResultSuccess();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.onResultFail(0);
                        }
                        // Of the three list requests, only this one also writes the error to the
                        // debug log.
                        LogUtils.d("onError: " + e);
                        AsEventUtils.logEvent(AsEventEnums.ExpireListError, "code", "-1");
                    }

                    @Override
                    public void onNext(NetworkResult<List<RechargeListBean>> result) {
                        if (result == null || mView == null) {
                            if (mView != null) {
                                mView.onResultFail(0);
                            }
                            AsEventUtils.logEvent(AsEventEnums.ExpireListError, "code", "-100");
                        } else {
                            if (result.getCode() == BaseResult.CODE_SUCC) {
                                mView.showExpireResultList(result.getData(), isRefresh);
                            } else {
                                mView.onResultFail(result.getCode());

                                AsEventUtils.logEvent(AsEventEnums.ExpireListError, "code", result.getCode() + "");
                            }
                        }
                    }
                })
        );
    }

    //消费记录
    public void getConsume_list(int page, boolean isRefresh) {
        // Consumption records use ConsumeListBean rows, reach the view through
        // showGoldOrderResultList and are logged as ConsumelistError on failure.
        if (!UserManager.getInstance().isLogin()) return;
        addSubscription(bookApi.getConsume_list(page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<NetworkResult<List<ConsumeListBean>>>() {
                    @Override
                    public void onCompleted() {
                        if (mView != null) {
                            mView.onResultSuccess();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.onResultFail(0);
                        }
                        AsEventUtils.logEvent(AsEventEnums.ConsumelistError, "code", "-1");

                    }

                    @Override
                    public void onNext(NetworkResult<List<ConsumeListBean>> result) {
                        if (result == null || mView == null) {
                            if (mView != null) {
                                mView.onResultFail(0);
                            }
                            AsEventUtils.logEvent(AsEventEnums.ConsumelistError, "code", "-100");
                        } else {
                            if (result.getCode() == BaseResult.CODE_SUCC) {
                                mView.showGoldOrderResultList(result.getData(), isRefresh);
                            } else {
                                mView.onResultFail(result.getCode());
                                AsEventUtils.logEvent(AsEventEnums.ConsumelistError, "code", result.getCode() + "");
                            }
                        }
                    }
                })
        );
    }
}
