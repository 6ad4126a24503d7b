/*
 * Loads the product list and verifies Android in-app purchases against the server, reporting both
 * through BalanceView. Each method runs its request on the io scheduler and handles the answer on
 * the main thread. The two flows share only the view and the injected ApiService. They use
 * distinct fallback view codes, 1001 for product-list failures and 2002 for verification failures,
 * wherever no server code is available.
 */
package app.reader.presenter;

import com.pelrolor.reader.base.NetworkResult;
import com.pelrolor.reader.bean.BaseResult;
import com.pelrolor.reader.bean.ProductsBean;
import com.pelrolor.reader.bean.balance.BalanceBean;
import com.pelrolor.reader.utils.AsEventEnums;

import javax.inject.Inject;

import config.ApiCodes;
import app.api.ApiService;
import app.ui.BasePresenter;
import app.ui.Presenter;
import ui.view.BalanceView;
import rx.schedulers.Schedulers;
import app.util2.EventTracker;
import app.util2.Logger;
import app.scheduler.RxSchedulers;

public class PaymentPresenter extends BasePresenter<BalanceView> implements Presenter<BalanceView> {

    private final ApiService api;

    @Inject
    public PaymentPresenter(ApiService api) {
        this.api = api;
    }

    /**
     * productType is an Integer and is handed to getProductList as given. A success shows the
     * whole result and then calls onRequestFinished. A non-success code goes to onError with that
     * code and a ProductListError event. A null result or detached view gives 1001 with event
     * -100, and a transport error gives 1001 with -1.
     */
    public void loadProducts(final Integer productType) {
        addSubscription(api.getProductList(productType)
                .subscribeOn(Schedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new rx.Subscriber<NetworkResult<ProductsBean>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.log("onError: " + e);
                        if (view != null) {
                            view.onError(1001);
                        }
                        EventTracker.trackEvent(AsEventEnums.ProductListError, "code", "" + -1);

                    }

                    @Override
                    public void onNext(NetworkResult<ProductsBean> result) {
                        if (result != null && view != null) {
                            if (result.getCode() == BaseResult.CODE_SUCC) {
                                view.showProducts(result);
                                view.onRequestFinished();

                            } else {
                                view.onError(result.getCode());
                                EventTracker.trackEvent(AsEventEnums.ProductListError, "code", "" + result.getCode());

                            }
                        } else {
                            if (view != null) {
                                view.onError(1001);
                            }
                            EventTracker.trackEvent(AsEventEnums.ProductListError, "code", "" + -100);

                        }
                    }
                })
        );
    }

    public void loadBalance(String purchaseToken, final String productid) {
        // RequestIAPBalance is recorded before the request starts, so every attempt is counted
        // whatever its outcome.
        EventTracker.trackEvent(AsEventEnums.RequestIAPBalance);
        addSubscription(api.verifyAndroidPurchase(purchaseToken, productid)
                .subscribeOn(Schedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new rx.Subscriber<NetworkResult<BalanceBean>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.log("onError: " + e);
                        if (view != null) {
                            view.onError(2002);
                        }
                        EventTracker.trackEvent(AsEventEnums.IAPBalanceError, "code", "" + -1);

                    }

                    @Override
                    public void onNext(NetworkResult<BalanceBean> result) {
                        if (result != null && view != null) {
                            // One response has three outcomes. CODE_SUCC goes to
                            // showBalanceUpdate, BALANCE_CODE_1 or BALANCE_CODE_2 go to
                            // showBalance with no error event, and any other code is an error that
                            // logs IAPBalanceError. Neither onNext nor the empty onCompleted calls
                            // onRequestFinished in this flow.
                            if (result.getCode() == BaseResult.CODE_SUCC) {
                                view.showBalanceUpdate(result);
                            } else if (result.getCode() == ApiCodes.BALANCE_CODE_1 || result.getCode() == ApiCodes.BALANCE_CODE_2) {
                                view.showBalance(result);
                            } else {
                                view.onError(result.getCode());
                                EventTracker.trackEvent(AsEventEnums.IAPBalanceError, "code", "" + result.getCode());
                            }
                        } else {
                            if (view != null) {
                                view.onError(2002);
                            }
                            EventTracker.trackEvent(AsEventEnums.IAPBalanceError, "code", "" + -100);

                        }
                    }
                })
        );
    }
}
