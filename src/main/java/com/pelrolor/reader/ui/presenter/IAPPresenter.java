/*
 * Handles the purchase screen's server calls. getBalance sends a book id, chapter id and expected
 * cost through bookApi.getBuy and receives a BalanceResult, while createOrder sends a product id
 * to getCreate_order and receives an OrderResult. Both read the stored login token and uid and
 * pass them with the app version, run on the io scheduler and report on the main thread; only
 * createOrder first requires a signed-in Firebase user. Results go to showBalance or getOrder,
 * failures to showError or orderError, and complete follows only when a stream ends normally.
 */
package com.pelrolor.reader.ui.presenter;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.pelrolor.reader.api.BookApi;
import com.pelrolor.reader.base.RxPresenter;
import com.pelrolor.reader.bean.balance.BalanceResult;
import com.pelrolor.reader.bean.order.OrderResult;
import com.pelrolor.reader.ui.contract.IAPContract;
import com.pelrolor.reader.utils.AppUtils;
import com.pelrolor.reader.utils.LogUtils;
import com.pelrolor.reader.utils.SharedPreferencesUtil;

import javax.inject.Inject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class IAPPresenter extends RxPresenter<IAPContract.View> implements IAPContract.Presenter{

    private BookApi bookApi ;



    @Inject
    public IAPPresenter(BookApi bookApi) {
        this.bookApi = bookApi;
    }

    @Override
    public void getBalance(String book_id, String chapter_id, long expected_cost) {
        String loginToken = SharedPreferencesUtil.getInstance().getString("LoginToken", "");
        String loginUid = SharedPreferencesUtil.getInstance().getString("LoginUid", "");
        addSubscrebe(bookApi.getBuy(loginToken, AppUtils.getVersionName(), loginUid, book_id, chapter_id, expected_cost)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BalanceResult>() {
                    @Override
                    public void onCompleted() {
                        mView.complete();

                    }

                    @Override
                    public void onError(Throwable e) {

                        LogUtils.e("onError: " + e);
                        mView.showError();

                    }

                    @Override
                    public void onNext(BalanceResult mixToc) {
                        if (mixToc != null && mView != null) {
                            if(mixToc.getData()!=null){
                                mView.showBalance(mixToc);
                                return;
                            }
                        }
                        // Reached when the response or its data is null; because the stream still
                        // completes normally, the View then receives showError followed by
                        // complete.
                        mView.showError();

                    }
                })

        );

    }

    @Override
    public void createOrder(String productId) {
        FirebaseUser mUser = FirebaseAuth.getInstance().getCurrentUser();
        if (mUser!=null) {
            String loginToken = SharedPreferencesUtil.getInstance().getString("LoginToken", "");
            String loginUid = SharedPreferencesUtil.getInstance().getString("LoginUid", "");
            addSubscrebe(bookApi.getCreate_order(loginToken, AppUtils.getVersionName(), loginUid, productId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<OrderResult>() {
                        @Override
                        public void onCompleted() {
                            mView.complete();

                        }

                        @Override
                        public void onError(Throwable e) {

                            LogUtils.e("onError: " + e);
                            // orderError is the only signal for a failed request, because a stream
                            // that errors never reaches onCompleted.
                            mView.orderError();

                        }

                        @Override
                        public void onNext(OrderResult mixToc) {
                            if (mixToc != null && mView != null) {
                                if(mixToc.getData()!=null){
                                    mView.getOrder(mixToc);
                                    return;
                                }
                            }

                        }
                    })

            );
        }
    }
}
