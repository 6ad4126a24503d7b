/*
 * Drives the in-app purchase flow against BookApi: it loads product and subscription lists, reads
 * the balance after a purchase and creates orders, and sends results to the view held by
 * RxPresenter. Each method subscribes an anonymous Observer that runs the request on the Rx io
 * scheduler, handles callbacks on the Android main thread and is registered with addSubscription.
 * Responses are split on BaseResult.CODE_SUCC. For transport errors and null results, each method
 * passes a fixed code of its own to onResultFail. Failures are logged through AsEventUtils as "-1"
 * for errors, "-100" for a null result or a missing view, or the server code as a string.
 */
package com.pelrolor.reader.api.presenter;

import com.pelrolor.reader.api.BookApi;
import com.pelrolor.reader.api.contract.IAPContract$View;
import com.pelrolor.reader.base.NetworkResult;
import com.pelrolor.reader.base.RxPresenter;
import com.pelrolor.reader.bean.BaseResult;
import com.pelrolor.reader.bean.ProductsBean;
import com.pelrolor.reader.bean.balance.BalanceBean;
import com.pelrolor.reader.bean.order.OrderBean;
import com.pelrolor.reader.common.Constant;
import app.billing.UserManager;
import com.pelrolor.reader.utils.AsEventEnums;
import com.pelrolor.reader.utils.AsEventUtils;
import com.pelrolor.reader.utils.LogUtils;

import javax.inject.Inject;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class IAPPresenter extends RxPresenter<IAPContract$View> {

    private final BookApi bookApi;

    @Inject
    public IAPPresenter(BookApi bookApi) {
        this.bookApi = bookApi;
    }


    /**
     * product_type goes to BookApi as given, and both transport errors and null results report the
     * fixed code 1001 to the view.
     */
    public void getProductList(Integer product_type) {
        Observable<NetworkResult<ProductsBean>> observable = bookApi.getProductList(product_type);
        Observer<NetworkResult<ProductsBean>> subscriber = new Observer<NetworkResult<ProductsBean>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                LogUtils.d("onError: " + e);
                if (mView != null) {
                    mView.onResultFail(1001);
                }
                //event staff
                AsEventUtils.logEvent(AsEventEnums.ProductListError, "code", "-1");
            }

            @Override
            public void onNext(NetworkResult<ProductsBean> result) {

                // A success code shows the list and then signals success; with a code of 7 the
                // view gets onResultFail(7) and the event records "7".
                if (result != null && mView != null) {
                    if (result.getCode() == BaseResult.CODE_SUCC) {
                        mView.showProductList(result);
                        mView.onResultSuccess();
                    } else {
                        mView.onResultFail(result.getCode());
                        //event staff
                        AsEventUtils.logEvent(AsEventEnums.ProductListError, "code", result.getCode() + "");
                    }
                } else {
                    // Reached for a null result or a detached view; with a detached view the
                    // "-100" event is logged even if the server returned success.
                    if (mView != null) {
                        mView.onResultFail(1001);
                    }
                    //event staff
                    AsEventUtils.logEvent(AsEventEnums.ProductListError, "code", "-100");
                }
            }
        };

        addSubscription(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber));
    }

    /**
     * Works like getProductList but calls showSubscriptionList and reports 0 instead of 1001. It
     * logs under the same ProductListError event, so product and subscription failures share one
     * event name.
     */
    public void getSubscriptionList() {
        Observable<NetworkResult<ProductsBean>> observable = bookApi.getSubscriptionList();
        Observer<NetworkResult<ProductsBean>> subscriber = new Observer<NetworkResult<ProductsBean>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                LogUtils.d("onError: " + e);
                if (mView != null) {
                    mView.onResultFail(0);
                }
                //event staff
                AsEventUtils.logEvent(AsEventEnums.ProductListError, "code", "-1");
            }

            @Override
            public void onNext(NetworkResult<ProductsBean> result) {

                if (result != null && mView != null) {
                    if (result.getCode() == BaseResult.CODE_SUCC) {
                        mView.showSubscriptionList(result);
                        mView.onResultSuccess();
                    } else {
                        mView.onResultFail(result.getCode());
                        //event staff
                        AsEventUtils.logEvent(AsEventEnums.ProductListError, "code", result.getCode() + "");
                    }
                } else {
                    if (mView != null) {
                        mView.onResultFail(0);
                    }
                    //event staff
                    AsEventUtils.logEvent(AsEventEnums.ProductListError, "code", "-100");
                }
            }
        };

        addSubscription(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber));
    }


    //get mount
    public void getBalance(String user_id, String token, long order_id) {
        //event staff
        AsEventUtils.logEvent(AsEventEnums.RequestIAPBalance);
        // The RequestIAPBalance event above is logged on the calling thread before the request is
        // built, so it counts every attempt, including ones that later fail; order_id is forwarded
        // to getBuy with the user id and token.
        Observable<NetworkResult<BalanceBean>> observable = bookApi.getBuy(user_id, token, order_id);
        Observer<NetworkResult<BalanceBean>> subscriber = new Observer<NetworkResult<BalanceBean>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                LogUtils.d("onError: " + e);
                if (mView != null) {
                    // Transport errors report 2002, the same code this method uses for a null
                    // result.
                    mView.onResultFail(2002);
                }

                //event staff
                AsEventUtils.logEvent(AsEventEnums.IAPBalanceError, "code", "-1");
            }

            @Override
            public void onNext(NetworkResult<BalanceBean> result) {

                // Only BaseResult.CODE_SUCC shows the balance; every other code goes to
                // onResultFail and is logged, so unlike getBalance2 there is no second success
                // case.
                if (result != null && mView != null) {
                    if (result.getCode() == BaseResult.CODE_SUCC) {
                        mView.showBalance(result);
                        mView.onResultSuccess();
                    } else {
                        mView.onResultFail(result.getCode());

                        //event staff
                        AsEventUtils.logEvent(AsEventEnums.IAPBalanceError, "code", result.getCode() + "");
                    }


                } else {
                    if (mView != null) {
                        mView.onResultFail(2002);
                    }

                    //event staff
                    AsEventUtils.logEvent(AsEventEnums.IAPBalanceError, "code", "-100");
                }
            }
        };

        addSubscription(observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber));

    }


    //get mount
    public void getBalance2(String user_id, String token) {
        //event staff
        AsEventUtils.logEvent(AsEventEnums.RequestIAPBalance);
        // Logs the same request and error events as getBalance but sends no order id, so events
        // from the two methods cannot be told apart.
        Observable<NetworkResult<BalanceBean>> observable = bookApi.getBuy2(user_id, token);
        Observer<NetworkResult<BalanceBean>> subscriber = new Observer<NetworkResult<BalanceBean>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                LogUtils.d("onError: " + e);
                if (mView != null) {
                    mView.onResultFail(2002);
                }

                //event staff
                AsEventUtils.logEvent(AsEventEnums.IAPBalanceError, "code", "-1");
            }

            @Override
            public void onNext(NetworkResult<BalanceBean> result) {

                if (result != null && mView != null) {
                    // There are three outcomes. CODE_SUCC goes to showBalance, while
                    // Constant.CODE_BUY_SUCC or Constant.CODE_UNCOME go to onShowBalance203; both
                    // of these count as success and log no error event. Any other code fails and
                    // is logged.
                    if (result.getCode() == BaseResult.CODE_SUCC) {
                        mView.showBalance(result);
                        mView.onResultSuccess();
                    } else if (result.getCode() == Constant.CODE_BUY_SUCC || result.getCode() == Constant.CODE_UNCOME) {
                        mView.onShowBalance203(result);
                        mView.onResultSuccess();
                    } else {
                        mView.onResultFail(result.getCode());

                        //event staff
                        AsEventUtils.logEvent(AsEventEnums.IAPBalanceError, "code", result.getCode() + "");
                    }


                } else {
                    if (mView != null) {
                        mView.onResultFail(2002);
                    }

                    //event staff
                    AsEventUtils.logEvent(AsEventEnums.IAPBalanceError, "code", "-100");
                }
            }
        };

        addSubscription(observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber));

    }


    /**
     * Returns at once when UserManager reports no login, with no view callback and no event, so
     * the caller gets no signal in that case.
     */
    public void createOrder(String product_id) {
        if (!UserManager.getInstance().isLogin()) {
            return;
        }
        //event staff
        AsEventUtils.logEvent(AsEventEnums.RequestCreateOrder);

        // product_id goes to getCreate_order unchanged, and the RequestCreateOrder event above is
        // logged only for logged-in users.
        Observable<NetworkResult<OrderBean>> observable = bookApi.getCreate_order(product_id);
        Observer<NetworkResult<OrderBean>> subscriber = new Observer<NetworkResult<OrderBean>>() {
            @Override
            public void onCompleted() {
                // onResultSuccess is sent here, not in onNext, so it follows any stream that
                // completes, even one whose onNext reported orderError; Rx does not call this
                // after onError.
                if (mView != null) {
                    mView.onResultSuccess();
                }
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.d("onError: " + e);
                if (mView != null) {
                    mView.onResultFail(0);
                }

                //event staff
                AsEventUtils.logEvent(AsEventEnums.CreateOrderFail, "code", "-1");
            }

            @Override
            public void onNext(NetworkResult<OrderBean> result) {

                if (result != null && mView != null) {
                    // On success the whole result goes to getOrder; a failure code goes with the
                    // server message to orderError instead of onResultFail, which gives the view
                    // both.
                    if (result.getCode() == BaseResult.CODE_SUCC) {

                        mView.getOrder(result);
                    } else {

                        mView.orderError(result.getCode(), result.getMsg());

                        //event staff
                        AsEventUtils.logEvent(AsEventEnums.CreateOrderFail, "code", result.getCode() + "");

                    }
                } else {
                    // A null result or a detached view reports 2001, a code distinct from the 0
                    // used for transport errors.
                    if (mView != null) {
                        mView.onResultFail(2001);
                    }

                    //event staff
                    AsEventUtils.logEvent(AsEventEnums.CreateOrderFail, "code", "-100");
                }
            }
        };
        addSubscription(observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber));
    }


}
