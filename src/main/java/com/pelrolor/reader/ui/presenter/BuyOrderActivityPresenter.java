/*
 * Loads paged purchase history for the order screen: one method fetches recharge records and the
 * other consumption records, and both run only when a Firebase user is signed in. Each request
 * reads the stored login token and uid and passes them to BookApi with the app version name and
 * page number. The request runs on the io scheduler and delivers to the main thread. Subscriptions
 * are registered through addSubscrebe from the RxPresenter base, and results reach the View's list
 * methods together with the caller's isRefresh flag.
 */
package com.pelrolor.reader.ui.presenter;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.pelrolor.reader.api.BookApi;
import com.pelrolor.reader.base.RxPresenter;
import com.pelrolor.reader.bean.consume_list.ConsumeListResult;
import com.pelrolor.reader.bean.recharge_list.RechargeListResult;
import com.pelrolor.reader.ui.contract.BuyOrderContract;
import com.pelrolor.reader.utils.AppUtils;
import com.pelrolor.reader.utils.LogUtils;
import com.pelrolor.reader.utils.SharedPreferencesUtil;

import javax.inject.Inject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BuyOrderActivityPresenter extends RxPresenter<BuyOrderContract.View> implements BuyOrderContract.Presenter<BuyOrderContract.View> {

    /**
     * Injected API client, which is the only data source for both requests.
     */
    private BookApi bookApi;

    @Inject
    public BuyOrderActivityPresenter(BookApi bookApi) {
        this.bookApi = bookApi;
    }

    @Override
    public void getRecharge_list(int pageold, boolean isRefresh) {

        FirebaseUser mUser = FirebaseAuth.getInstance().getCurrentUser();
        if (mUser != null) {
            // Missing preferences fall back to empty strings, so the request is still sent, with
            // blank credentials.
            String loginToken = SharedPreferencesUtil.getInstance().getString("LoginToken", "");
            String loginUid = SharedPreferencesUtil.getInstance().getString("LoginUid", "");
            addSubscrebe(bookApi.getRecharge_list(loginToken, AppUtils.getVersionName(), loginUid, pageold)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<RechargeListResult>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            ((BuyOrderContract.View) mView).showGoldOrderResultList(null, false);
                            LogUtils.e("onError: " + e);
                        }

                        @Override
                        public void onNext(RechargeListResult mixToc) {
                            // Data reaches showBuyOrderResultList only when the response, its data
                            // and the View are all non-null; every other outcome falls through to
                            // the null-list call below.
                            if (mixToc != null && mView != null) {
                                if (mixToc.getData() != null) {
                                    ((BuyOrderContract.View) mView).showBuyOrderResultList(mixToc.getData(), isRefresh);
                                    return;
                                }
                            }
                            ((BuyOrderContract.View) mView).showGoldOrderResultList(null, false);

                        }
                    }));
        }
    }

    @Override
    public void getConsume_list(int pageold, boolean isRefresh) {
        FirebaseUser mUser = FirebaseAuth.getInstance().getCurrentUser();
        if (mUser != null) {
            String loginToken = SharedPreferencesUtil.getInstance().getString("LoginToken", "");
            String loginUid = SharedPreferencesUtil.getInstance().getString("LoginUid", "");
            addSubscrebe(bookApi.getConsume_list(loginToken, AppUtils.getVersionName(), loginUid, pageold)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<ConsumeListResult>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            ((BuyOrderContract.View) mView).showGoldOrderResultList(null, false);
                        }

                        @Override
                        public void onNext(ConsumeListResult mixToc) {
                            if (mixToc != null && mView != null) {
                                if (mixToc.getData() != null) {
                                    ((BuyOrderContract.View) mView).showGoldOrderResultList(mixToc.getData(), isRefresh);
                                    return;
                                }
                            }

                        }
                    }));
        }
    }
}
