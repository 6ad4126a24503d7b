/*
 * Presenter for a paged module list. getNormalList asks BookApi for one page of a tab and hands
 * the HomeMoreBean to the view. The call runs on the IO scheduler with callbacks on the main
 * thread, and its Subscription goes to the inherited addSubscription. Outcomes are reported to the
 * view and logged as normalList success or error events.
 */
package com.pelrolor.reader.api.presenter;

import com.pelrolor.reader.api.BookApi;
import com.pelrolor.reader.api.contract.NormalListContract$View;
import com.pelrolor.reader.base.NetworkResult;
import com.pelrolor.reader.base.RxPresenter;
import com.pelrolor.reader.bean.BaseResult;
import com.pelrolor.reader.bean.home.HomeMoreBean;
import com.pelrolor.reader.utils.AsEventEnums;
import com.pelrolor.reader.utils.AsEventUtils;
import com.pelrolor.reader.utils.LogUtils;

import javax.inject.Inject;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NormalListPresenter extends RxPresenter<NormalListContract$View> {
    private final BookApi bookApi;

    @Inject
    public NormalListPresenter(BookApi bookApi) {
        this.bookApi = bookApi;
    }


    /**
     * 分页获取模块列表，第 1 页时视为刷新.
     */
    public void getNormalList(String tabIndex, final int page){
        Subscription subscription = bookApi.getModule(tabIndex, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<NetworkResult<HomeMoreBean>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A request error gives the view code 0 and logs normalListError with code
                        // "-1".
                        LogUtils.d("login" + e.toString());
                        if (mView != null) {
                            mView.onResultFail(0);
                        }
                        AsEventUtils.logEvent(AsEventEnums.normalListError, "code", "-1");
                    }

                    @Override
                    public void onNext(NetworkResult<HomeMoreBean> result) {

                        // "-100" covers both a null result and a detached view; only an attached
                        // view is told, with code 0.
                        if (result == null || mView == null) {
                            if (mView != null) {
                                mView.onResultFail(0);
                            }
                            AsEventUtils.logEvent(AsEventEnums.normalListError, "code", "-100");
                        } else {

                            if (result.getCode() == BaseResult.CODE_SUCC) {
                                // page == 1 is passed as the refresh flag: page 1 gives true, page
                                // 3 gives false. onResultSuccess follows it here because
                                // onCompleted is empty.
                                mView.onShowListFinish(result.getData(), page == 1 );
                                mView.onResultSuccess();
                                AsEventUtils.logEvent(AsEventEnums.normalListSucc);
                            } else {
                                mView.onResultFail(result.getCode());
                                // A server failure passes the response code to the view and logs
                                // that same code as a string.
                                AsEventUtils.logEvent(AsEventEnums.normalListError, "code", result.getCode() + "");
                            }
                        }

                    }
                });
        addSubscription(subscription);
    }
}
