/*
 * Pages through the reading history and hands each page to ReadHistoryView. The request runs on
 * the io scheduler with results on the main thread. onCompleted is empty, so onRequestFinished
 * comes only from a successful onNext.
 */
package app.reader.presenter;

import com.pelrolor.reader.base.NetworkResult;
import com.pelrolor.reader.bean.bookshelf.ReadHistory;
import com.pelrolor.reader.utils.AsEventEnums;

import java.util.List;

import javax.inject.Inject;

import app.api.ApiService;
import app.ui.BasePresenter;
import app.ui.Presenter;
import ui.view.ReadHistoryView;
import rx.schedulers.Schedulers;
import app.util2.EventTracker;
import app.util2.Logger;
import app.scheduler.RxSchedulers;
import config.ApiCodes;

public class ReadHistoryPresenter extends BasePresenter<ReadHistoryView> implements Presenter<ReadHistoryView> {

    private final ApiService api;

    @Inject
    public ReadHistoryPresenter(ApiService api) {
        this.api = api;
    }

    /**
     * page == 1 is the first-page flag; for example, page 2 gives false. The view gets code 0 for
     * a transport error or a null result and the server code otherwise. normalListError events
     * carry -1, -100 or that code, while success records no event.
     */
    public void loadReadHistory(final int page) {
        addSubscription(api.getReadHistory(page)
                .subscribeOn(Schedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new rx.Subscriber<NetworkResult<List<ReadHistory>>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.log("login" + e.toString());
                        if (view != null) {
                            view.onError(0);
                        }
                        EventTracker.trackEvent(AsEventEnums.normalListError, "code", "" + -1);
                    }

                    @Override
                    public void onNext(NetworkResult<List<ReadHistory>> result) {
                        if (null != result && view != null) {
                            if (result.getCode() == ApiCodes.SUCCESS) {
                                view.showReadHistory(result.getData(), page == 1);
                                view.onRequestFinished();
                            } else {
                                view.onError(result.getCode());
                                EventTracker.trackEvent(AsEventEnums.normalListError, "code", "" + result.getCode());
                            }
                        } else {
                            if (view != null) {
                                view.onError(0);
                            }
                            EventTracker.trackEvent(AsEventEnums.normalListError, "code", "" + -100);
                        }

                    }
                })
        );
    }
}
