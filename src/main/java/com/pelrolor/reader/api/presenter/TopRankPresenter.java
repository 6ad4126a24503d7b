/*
 * Loads the ranking charts from BookApi and shows them through showRankList. Failures are reported
 * through onResultFail and the permanentRank analytics events. Work runs on an IO thread and
 * callbacks on the main thread, and the inherited mView is checked before each use.
 */
package com.pelrolor.reader.api.presenter;

import com.pelrolor.reader.api.BookApi;
import com.pelrolor.reader.api.contract.TopRankContract$View;
import com.pelrolor.reader.base.NetworkResult;
import com.pelrolor.reader.base.RxPresenter;
import com.pelrolor.reader.bean.BaseResult;
import com.pelrolor.reader.bean.chart.ChartBean;
import com.pelrolor.reader.utils.AsEventEnums;
import com.pelrolor.reader.utils.AsEventUtils;
import com.pelrolor.reader.utils.LogUtils;

import java.util.List;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TopRankPresenter extends RxPresenter<TopRankContract$View> {

    private final BookApi bookApi;

    @Inject
    public TopRankPresenter(BookApi bookApi) {
        this.bookApi = bookApi;
    }

    /**
     * Takes no arguments and does no paging. Each call requests the whole chart list again and
     * registers a new subscription.
     */
    public void syncChart() {
        addSubscription(bookApi.getChart().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Observer<NetworkResult< List<ChartBean> >>() {
                    @Override
                    public void onCompleted() {
                        // Reached only after a normal end of the stream, so onResultSuccess also
                        // follows a non-success code handled in onNext.
                        if (mView != null)
                            mView.onResultSuccess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Passes 0 to the view for any thrown error, while server failures pass
                        // their own code.
                        LogUtils.d("login"+e.toString());
                        if (mView != null)
                            mView.onResultFail(0);
                        AsEventUtils.logEvent(AsEventEnums.permanentRankError,"code", "-1");

                    }

                    @Override
                    public void onNext( NetworkResult< List<ChartBean> > result) {
                        if(result!=null&&mView!=null) {
                            if (result.getCode() == BaseResult.CODE_SUCC) {
                                mView.showRankList(result);
                                AsEventUtils.logEvent(AsEventEnums.permanentRankSucc);
                            }else{
                                mView.onResultFail(result.getCode());
                                AsEventUtils.logEvent(AsEventEnums.permanentRankError,"code",result.getCode()+"");
                            }
                        }else{
                            if(mView!=null)
                                mView.onResultFail(0);
                            // This branch logs under fbContentError with code "-100", whether the
                            // result was null or the view was detached.
                            AsEventUtils.logEvent(AsEventEnums.fbContentError,"code","-100");
                        }
                    }
                }));
    }
}
