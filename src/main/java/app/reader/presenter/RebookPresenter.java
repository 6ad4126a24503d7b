/*
 * Loads the rebook list for one book into a RebookView, and cancels it by removing that book
 * through the shelf-removal endpoint. Both requests run on the io scheduler and deliver on the
 * main thread. onCompleted is empty in both, so the view's onRequestFinished fires only after a
 * success code.
 */
package app.reader.presenter;

import com.pelrolor.reader.base.NetworkResult;
import com.pelrolor.reader.bean.BaseResult;
import com.pelrolor.reader.bean.bookdetail.RebookList;
import com.pelrolor.reader.utils.AsEventEnums;

import javax.inject.Inject;

import rx.Subscriber;
import rx.schedulers.Schedulers;

import config.ApiCodes;
import app.api.ApiService;
import ui.view.RebookView;
import app.ui.BasePresenter;
import app.ui.Presenter;
import app.util2.EventTracker;
import app.util2.Logger;
import app.scheduler.RxSchedulers;

public class RebookPresenter extends BasePresenter<RebookView> implements Presenter<RebookView> {

    private final ApiService api;

    @Inject
    public RebookPresenter(ApiService api) {
        this.api = api;
    }

    public void loadRebookList(String bookId) {
        // Failures take three paths. A thrown error goes to the base presenter's handleError with
        // the rebookListError event. A server error code is tracked with that code. A null
        // response is tracked as "-100".
        addSubscription(api.getRebookList(bookId)
                .subscribeOn(Schedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new Subscriber<NetworkResult<RebookList>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The error is logged and shown to the view as 0 before handleError runs.
                        Logger.log("login" + e.toString());
                        if (view != null)
                            view.onError(0);
                        handleError(e, AsEventEnums.rebookListError);
                    }

                    @Override
                    public void onNext(NetworkResult<RebookList> result) {
                        if (result != null && view != null) {
                            if (result.getCode() == BaseResult.CODE_SUCC) {
                                // onRequestFinished comes after the list on success only, because
                                // onCompleted is empty.
                                view.showRebooks(result.getData());
                                view.onRequestFinished();
                            } else {
                                view.onError(result.getCode());
                                EventTracker.track(AsEventEnums.rebookListError, "code", result.getCode() + "");
                            }
                        } else {
                            if (view != null)
                                view.onError(0);
                            EventTracker.track(AsEventEnums.rebookListError, "code", "-100");
                        }
                    }
                }));
    }

    public void cancelRebook(String bookId) {
        // Calls the shelf-removal endpoint with bookId; on success showRebookEmpty is called and
        // no list is reloaded.
        addSubscription(api.removeBookFromShelf(bookId)
                .subscribeOn(Schedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new Subscriber<NetworkResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.log("login" + e.toString());
                        // A thrown error reports ApiCodes.CODE_FAIL, while a null response below
                        // reports 0. Nothing in this method is tracked.
                        if (view != null)
                            view.onError(ApiCodes.CODE_FAIL);
                    }

                    @Override
                    public void onNext(NetworkResult result) {
                        if (result != null && view != null) {
                            if (result.getCode() == BaseResult.CODE_SUCC) {
                                view.showRebookEmpty();
                                view.onRequestFinished();
                            } else {
                                view.onError(result.getCode());
                            }
                        } else {
                            if (view != null)
                                view.onError(0);
                        }
                    }
                }));
    }
}
