/*
 * Loads one page of the writers list from BookApi and hands it to the attached view, with the
 * request running on the IO scheduler and callbacks on the Android main thread. The requested page
 * number is kept in the observer so the result can tell the view whether it is the first page.
 * Failures reach the view through onResultFail with either code 0 or the server's code.
 */
package com.pelrolor.reader.api.presenter;

import com.pelrolor.reader.api.BookApi;
import com.pelrolor.reader.api.contract.AuthorListContract$View;
import com.pelrolor.reader.base.NetworkResult;
import com.pelrolor.reader.base.RxPresenter;
import com.pelrolor.reader.bean.BaseResult;
import com.pelrolor.reader.bean.author.AuthorListBean;
import com.pelrolor.reader.utils.AsEventEnums;
import com.pelrolor.reader.utils.LogUtils;

import javax.inject.Inject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AuthorListPresenter extends RxPresenter<AuthorListContract$View> {

    private final BookApi bookApi;

    @Inject
    public AuthorListPresenter(BookApi bookApi) {
        this.bookApi = bookApi;
    }

    /**
     * page is final because the anonymous observer reads it after the request returns.
     */
    public void getWritersList(final int page){
        addSubscription(bookApi.getWritersList(page).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<NetworkResult<AuthorListBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A thrown error reports code 0 to an attached view and records an
                        // authorError event even when the view is gone.
                        LogUtils.d("onError: " + e);
                        if (mView != null){
                            mView.onResultFail(0);
                        }
                        errorEvent(e, AsEventEnums.authorError);
                    }

                    @Override
                    public void onNext(NetworkResult<AuthorListBean> bean) {
                        if (bean==null || mView==null){
                            if (mView != null){
                                mView.onResultFail(0);
                            }
                            return;
                        }
                        if (bean.getCode() == BaseResult.CODE_SUCC){
                            // The flag is true only for the first page: page 1 gives true, page 2
                            // gives false.
                            mView.onWriterListResult(bean.getData(),page == 1);
                            mView.onResultSuccess();
                        }else {
                            mView.onResultFail(bean.getCode());
                        }

                    }

                }));
    }
}
