/*
 * Supplies the product-list screen with the product list and the user's balance. getProductList
 * needs no login and sends the whole ProductsList to the View. getBalance runs only for a
 * signed-in Firebase user and sends the stored token and uid with the app version. Both requests
 * run on the io scheduler and deliver on the main thread; failures are only logged, so the View
 * gets no error callback.
 */
package com.pelrolor.reader.ui.presenter;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.pelrolor.reader.api.BookApi;
import com.pelrolor.reader.base.RxPresenter;
import com.pelrolor.reader.bean.ProductsList;
import com.pelrolor.reader.bean.balance.BalanceResult;
import com.pelrolor.reader.ui.contract.ProductListContract;
import com.pelrolor.reader.utils.AppUtils;
import com.pelrolor.reader.utils.LogUtils;
import com.pelrolor.reader.utils.SharedPreferencesUtil;

import javax.inject.Inject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MineListPresenter extends RxPresenter<ProductListContract.View> implements ProductListContract.Presenter{

    private BookApi bookApi ;

    @Inject
    public MineListPresenter(BookApi bookApi) {
        this.bookApi = bookApi;
    }

    @Override
    public void getProductList() {
        addSubscrebe( bookApi.getProductList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ProductsList>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("onError: "+e);

                    }
                    @Override
                    public void onNext(ProductsList productsList) {
                        if(productsList!=null&&mView!=null){
                            mView.showProductList(productsList);
                        }

                    }
                })
        );
    }

    @Override
    public void getBalance() {
        FirebaseUser mUser = FirebaseAuth.getInstance().getCurrentUser();
        if(mUser!=null){
            String loginToken = SharedPreferencesUtil.getInstance().getString("LoginToken", "");
            String loginUid = SharedPreferencesUtil.getInstance().getString("LoginUid", "");
            addSubscrebe( bookApi.getBalance(loginToken, AppUtils.getVersionName(), loginUid)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<BalanceResult>() {

                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            LogUtils.e("onError: "+e);

                        }
                        @Override
                        public void onNext(BalanceResult mixToc) {
                            if(mixToc!=null&&mView!=null){
                                // A response whose data is null is dropped without notifying the
                                // View.
                                if(mixToc.getData()!=null)
                                mView.showBalance(mixToc);
                            }

                        }
                    })
            );

        }
    }
}
