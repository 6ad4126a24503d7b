/*
 * Fetches the featured top list for a gender through one of two BookApi calls and relays the
 * outcome to the attached view. Each method builds the same pipeline: the request runs on the io
 * scheduler, callbacks arrive on the Android main thread, and the resulting Subscription is handed
 * to the base presenter through addSubscription. Both methods use the mView held by RxPresenter,
 * checking it for null before every view callback. They report failures to AsEventUtils with a
 * code of -1 for a stream error, -100 for a null result or absent view, or the server's own code
 * otherwise.
 */
package com.pelrolor.reader.api.presenter;

import com.pelrolor.reader.api.BookApi;
import com.pelrolor.reader.api.contract.TopFeaturedListContract$View;
import com.pelrolor.reader.base.NetworkResult;
import com.pelrolor.reader.base.RxPresenter;
import com.pelrolor.reader.bean.BaseResult;
import com.pelrolor.reader.bean.fetured.FeaturedParentBean;
import com.pelrolor.reader.utils.AsEventEnums;
import com.pelrolor.reader.utils.AsEventUtils;
import com.pelrolor.reader.utils.LogUtils;

import javax.inject.Inject;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TopXianMianListPresenter extends RxPresenter<TopFeaturedListContract$View> {
    private final BookApi bookApi;

    @Inject
    public TopXianMianListPresenter(BookApi bookApi) {
        this.bookApi = bookApi;
    }

    /**
     * Loads the list with a fixed second argument of 1. A success hands both the result and the
     * requested gender to showCategoryListNew, so the view knows which gender's list it received.
     */
    public void getCategoryListNew(int gender) {
        Subscription rxSubscription = bookApi.getTopFeaturedList(gender, 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<NetworkResult<FeaturedParentBean>>() {
                    // In RxJava 1, onCompleted follows onNext only when no error occurred, so
                    // onResultSuccess also fires after a non-success code was already reported
                    // through onResultFail. onError and onCompleted never both run.
                    @Override
                    public void onCompleted() {
                        if (mView != null)
                            mView.onResultSuccess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.d("login" + e.toString());
                        if (mView != null)
                            mView.onResultFail(0);
                        // Logged even when no view is attached; -1 marks a failure of the stream
                        // itself rather than a server code.
                        AsEventUtils.logEvent(AsEventEnums.CategoryListNewError,"code",-1+"");
                    }

                    @Override
                    public void onNext(NetworkResult<FeaturedParentBean> result) {
                        // A null view also lands in the else branch, so a response that arrives
                        // after the view is gone is still logged with -100.
                        if (result!=null&&mView!=null) {
                            if(result.getCode() == BaseResult.CODE_SUCC)
                                mView.showCategoryListNew(result,gender);
                            else {
                                mView.onResultFail(result.getCode());
                                AsEventUtils.logEvent(AsEventEnums.CategoryListNewError,"code",result.getCode()+"");
                            }

                        }
                        else {
                            if (mView != null)
                                mView.onResultFail(0);
                            AsEventUtils.logEvent(AsEventEnums.CategoryListNewError,"code",-100+"");
                        }

                    }
                });

        addSubscription(rxSubscription);

    }

    /**
     * Same flow as getCategoryListNew, sharing the showCategoryListNew callback, but against the
     * XianMian endpoint. It also logs a success event and uses its own error event names.
     */
    public void getCategoryListXianMian(int gender) {
        Subscription rxSubscription = bookApi.getTopFeaturedListXianMian(gender, 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<NetworkResult<FeaturedParentBean>>() {
                    @Override
                    public void onCompleted() {
                        if (mView != null)
                            mView.onResultSuccess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.d("login" + e.toString());
                        if (mView != null)
                            mView.onResultFail(0);
                        AsEventUtils.logEvent(AsEventEnums.permanentXianMianErro,"code",-1+"");
                    }

                    @Override
                    public void onNext(NetworkResult<FeaturedParentBean> result) {
                        if (result!=null&&mView!=null) {
                            if(result.getCode() == BaseResult.CODE_SUCC) {
                                mView.showCategoryListNew(result, gender);
                                AsEventUtils.logEvent(AsEventEnums.permanentXianMianSucc);
                            }else {
                                mView.onResultFail(result.getCode());
                                AsEventUtils.logEvent(AsEventEnums.permanentXianMianErro,"code",result.getCode()+"");
                            }
                        }
                        else {
                            if (mView != null)
                                mView.onResultFail(0);
                            AsEventUtils.logEvent(AsEventEnums.fbContentError,"code",-100+"");
                        }

                    }
                });

        addSubscription(rxSubscription);

    }
}
