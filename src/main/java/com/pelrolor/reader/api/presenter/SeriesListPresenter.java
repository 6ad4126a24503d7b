/*
 * Requests BookSeries data for one book id through BookApi and reports it to the attached view on
 * the Android main thread. A success code passes the data to onBookListFinish and then calls
 * onResultSuccess. Any other code, a null result or a stream error becomes onResultFail.
 */
package com.pelrolor.reader.api.presenter;

import com.pelrolor.reader.api.BookApi;
import com.pelrolor.reader.api.contract.SeriesListContract$View;
import com.pelrolor.reader.base.NetworkResult;
import com.pelrolor.reader.base.RxPresenter;
import com.pelrolor.reader.bean.BaseResult;
import com.pelrolor.reader.bean.bookdetail.BookSeries;
import com.pelrolor.reader.utils.AsEventEnums;
import com.pelrolor.reader.utils.LogUtils;

import javax.inject.Inject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SeriesListPresenter extends RxPresenter<SeriesListContract$View> {

    private final BookApi bookApi;

    @Inject
    public SeriesListPresenter( BookApi bookApi) {
        this.bookApi = bookApi;
    }

    /**
     * 获取系列书列表
     */
    public void getBookList(String bookId) {
        addSubscription(bookApi.getBookSeries(bookId).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Observer<NetworkResult<BookSeries>>() {
                @Override
                public void onNext(NetworkResult<BookSeries> networkResult) {
                    if (networkResult != null && mView != null) {
                        if (networkResult.getCode() == BaseResult.CODE_SUCC) {
                            // The data is forwarded without a null check, so on success the view
                            // receives whatever getData returns.
                            mView.onBookListFinish(networkResult.getData());
                            mView.onResultSuccess();
                        } else {
                            mView.onResultFail(networkResult.getCode());
                        }

                    } else {
                        if (mView != null) {
                            mView.onResultFail(0);
                        }
                    }
                }

                // Completion does nothing here, unlike the shelf presenters, because onNext
                // already reported success.
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    LogUtils.d("login" + e.toString());
                    if (mView != null) {
                        mView.onResultFail(0);
                    }
                    // Errors go to errorEvent under the normalListError tag after the view is told
                    // with code 0.
                    errorEvent(e,AsEventEnums.normalListError);
                }
            }));
    }

}
