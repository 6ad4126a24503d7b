/*
 * Fetches one page of the user's reading history through BookApi and passes the list to the view
 * held by RxPresenter. getHistoryList runs the request on the Rx io scheduler, handles the result
 * on the Android main thread and registers the subscription with addSubscription. Failures go to
 * onResultFail and are logged as normalListError events.
 */
package com.pelrolor.reader.api.presenter;

import com.pelrolor.reader.api.BookApi;
import com.pelrolor.reader.api.contract.HistoryContract$View;
import com.pelrolor.reader.base.NetworkResult;
import com.pelrolor.reader.base.RxPresenter;
import com.pelrolor.reader.bean.bookshelf.ReadHistory;
import com.pelrolor.reader.common.Constant;
import com.pelrolor.reader.utils.AsEventEnums;
import com.pelrolor.reader.utils.AsEventUtils;
import com.pelrolor.reader.utils.LogUtils;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HistoryListPresenter extends RxPresenter<HistoryContract$View> {

    private final BookApi bookApi;

    @Inject
    public HistoryListPresenter(BookApi bookApi) {
        this.bookApi = bookApi;
    }


    /**
     * The page number is captured by the observer and read when the response arrives, so page 1
     * gives onHistoryResult(data, true) and page 2 gives onHistoryResult(data, false).
     */
    public void getHistoryList(final int page) {
        Observable<NetworkResult<List<ReadHistory>>> observable = bookApi.getHistoryList(page);
        Observer<NetworkResult<List<ReadHistory>>> observer = new Observer<NetworkResult<List<ReadHistory>>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                LogUtils.d("login" + e.toString());
                // Transport errors report 0 to the view and log code "-1".
                if (mView != null) {
                    mView.onResultFail(0);
                }

                //event staff
                AsEventUtils.logEvent(AsEventEnums.normalListError, "code", "-1");
            }

            @Override
            public void onNext(NetworkResult<List<ReadHistory>> result) {
                if (result != null && mView != null) {
                    // Success is tested against Constant.CODE_SUCC; any other code goes to
                    // onResultFail and is logged as its string, so a code of 7 is logged as "7".
                    if (result.getCode() == Constant.CODE_SUCC) {
                        // first page replaces the list instead of appending
                        mView.onHistoryResult(result.getData(), page == 1);
                        mView.onResultSuccess();
                    } else {
                        mView.onResultFail(result.getCode());

                        //event staff
                        AsEventUtils.logEvent(AsEventEnums.normalListError, "code", result.getCode() + "");
                    }
                } else {
                    // Reached when the result is null or the view is gone, and "-100" is logged in
                    // both cases.
                    if (mView != null) {
                        mView.onResultFail(0);
                    }

                    //event staff
                    AsEventUtils.logEvent(AsEventEnums.normalListError, "code", "-100");
                }
            }
        };
        addSubscription(observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer));
    }
}
