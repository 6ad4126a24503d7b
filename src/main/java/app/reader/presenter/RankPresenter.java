/*
 * Requests the chart list for RankView in a single call with no parameters. The request runs on
 * the io scheduler, callbacks come back on the main thread, and the subscription is registered
 * through addSubscription. Success hands the whole result to showCharts and records
 * permanentRankSucc. Server failure codes and transport errors are tracked under
 * permanentRankError, while a null result or detached view is tracked under fbContentError.
 * onRequestFinished is called from onCompleted, so it follows every stream that ends normally,
 * whatever its code.
 */
package app.reader.presenter;

import app.ui.BasePresenter;
import app.ui.Presenter;
import com.pelrolor.reader.base.NetworkResult;
import com.pelrolor.reader.bean.BaseResult;
import com.pelrolor.reader.bean.chart.ChartBean;
import com.pelrolor.reader.utils.AsEventEnums;

import java.util.List;

import javax.inject.Inject;

import app.api.ApiService;
import ui.view.RankView;
import app.scheduler.RxSchedulers;
import rx.Subscriber;
import rx.schedulers.Schedulers;
import app.util2.EventTracker;
import app.util2.Logger;

/**
 * Presenter for the permanent book rank.
 */

public class RankPresenter extends BasePresenter<RankView> implements Presenter<RankView> {

    private final ApiService api;

    @Inject
    public RankPresenter(ApiService api) {
        this.api = api;
    }

    /**
     * 永久书榜
     */
    public void loadPermanentRank() {
        addSubscription(api.getChartList()
                .subscribeOn(Schedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new Subscriber<NetworkResult<List<ChartBean>>>() {
                    @Override
                    public void onCompleted() {
                        // RxJava 1 skips onCompleted after onError, so the view gets
                        // onRequestFinished only when no transport error occurred.
                        if (view != null) {
                            view.onRequestFinished();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The message is prefixed with "login" even though this is the rank
                        // request.
                        Logger.log("login" + e.toString());
                        if (view != null) {
                            view.onError(0);
                        }
                        EventTracker.trackError(AsEventEnums.permanentRankError, "code", "-1");
                    }

                    @Override
                    public void onNext(NetworkResult<List<ChartBean>> result) {
                        // An attached view with a null result gets onError(0); a detached view
                        // only leads to the "-100" event.
                        if (result == null || view == null) {
                            if (view != null) {
                                view.onError(0);
                            }
                            EventTracker.trackError(AsEventEnums.fbContentError, "code", "-100");
                            return;
                        }

                        // On success the success event is tracked right after showCharts, while
                        // the finish callback is left to onCompleted.
                        if (result.getCode() == BaseResult.CODE_SUCC) {
                            view.showCharts(result);
                            EventTracker.track(AsEventEnums.permanentRankSucc);
                        } else {
                            view.onError(result.getCode());
                            EventTracker.trackError(AsEventEnums.permanentRankError, "code", result.getCode() + "");
                        }
                    }
                }));
    }
}
