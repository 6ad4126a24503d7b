/*
 * Presenter for a book's rebook list and for asking the server to update a book. getRebookList
 * loads a RebookList and hands its data to the view. postAskBook sends an update request and calls
 * onAskResult when the server accepts it. Both run the BookApi call on the IO scheduler and
 * deliver callbacks on the main thread. Both leave onCompleted empty and call onResultSuccess from
 * onNext, and only on a success code.
 */
package com.pelrolor.reader.api.presenter;

import com.pelrolor.reader.api.BookApi;
import com.pelrolor.reader.api.contract.RebookContract$View;
import com.pelrolor.reader.base.NetworkResult;
import com.pelrolor.reader.base.RxPresenter;
import com.pelrolor.reader.bean.BaseResult;
import com.pelrolor.reader.bean.bookdetail.RebookList;
import com.pelrolor.reader.common.Constant;
import com.pelrolor.reader.utils.AsEventEnums;
import com.pelrolor.reader.utils.AsEventUtils;
import com.pelrolor.reader.utils.LogUtils;

import javax.inject.Inject;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RebookListPresenter extends RxPresenter<RebookContract$View> {
    private final BookApi bookApi;

    @Inject
    public RebookListPresenter(BookApi bookApi) {
        this.bookApi = bookApi;
    }

    /**
     * 获取书籍的 Rebook 列表
     */
    public void getRebookList(String bookId) {
        Subscription subscription = bookApi.getRebookList(bookId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<NetworkResult<RebookList>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.d("login" + e.toString());
                        if (mView != null) {
                            mView.onResultFail(0);
                        }
                        // Request errors are reported through the inherited errorEvent with
                        // rebookListError. A null result and server codes are logged directly with
                        // code strings.
                        errorEvent(e, AsEventEnums.rebookListError);
                    }

                    @Override
                    public void onNext(NetworkResult<RebookList> result) {

                        if (result == null || mView == null) {
                            if (mView != null) {
                                mView.onResultFail(0);
                            }
                            // "-100" covers both a null result and a detached view; only an
                            // attached view is told, with code 0.
                            AsEventUtils.logEvent(AsEventEnums.rebookListError, "code", "-100");
                        } else {

                            if (result.getCode() == BaseResult.CODE_SUCC) {
                                // onRebookResult gets only the data, and it runs before
                                // onResultSuccess.
                                mView.onRebookResult(result.getData());
                                mView.onResultSuccess();
                            } else {
                                mView.onResultFail(result.getCode());
                                AsEventUtils.logEvent(AsEventEnums.rebookListError, "code", result.getCode() + "");
                            }
                        }
                    }
                });
        addSubscription(subscription);
    }

    /**
     * 请求书籍更新.
     */
    public void postAskBook(String modelBookId) {
        Subscription subscription = bookApi.postAskUpdate(modelBookId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<NetworkResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.d("login" + e.toString());
                        if (mView != null) {
                            // A request error reports Constant.CODE_Network, while the other
                            // failure branches use 0 or the server's code.
                            mView.onResultFail(Constant.CODE_Network);
                        }
                    }

                    @Override
                    public void onNext(NetworkResult result) {

                        if (result == null || mView == null) {
                            if (mView != null) {
                                mView.onResultFail(0);
                            }
                        } else {

                            if (result.getCode() == BaseResult.CODE_SUCC) {
                                // onAskResult runs before onResultSuccess, and only for a success
                                // code.
                                mView.onAskResult();
                                mView.onResultSuccess();
                            } else {
                                // A non-success code is passed to the view unchanged.
                                mView.onResultFail(result.getCode());
                            }
                        }
                    }
                });
        addSubscription(subscription);
    }
}
