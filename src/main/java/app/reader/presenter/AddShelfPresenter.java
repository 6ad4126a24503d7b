/*
 * Adds a book to the user's shelf on the server for a logged-in user and reports the outcome to an
 * AddShelfView. Each failure is recorded through EventTracker under AddBookShelfError. addToShelf
 * runs the request on the io scheduler, delivers callbacks through RxSchedulers.mainThread() and
 * hands the subscription to addSubscription.
 */
package app.reader.presenter;

import android.util.Log;

import com.pelrolor.reader.base.NetworkResult;
import com.pelrolor.reader.bean.BaseResult;
import com.pelrolor.reader.utils.AsEventEnums;
import app.billing.UserManager;
import app.ui.BasePresenter;
import app.ui.Presenter;
import app.api.ApiService;
import ui.view.AddShelfView;
import app.scheduler.RxSchedulers;
import rx.Subscriber;
import rx.schedulers.Schedulers;
import app.util2.EventTracker;

import javax.inject.Inject;

public class AddShelfPresenter extends BasePresenter<AddShelfView> implements Presenter<AddShelfView> {

    private final ApiService api;

    @Inject
    public AddShelfPresenter(ApiService api) {
        this.api = api;
    }

    public void addToShelf(String bookId) {
        // With no logged-in user the method returns before any request, and the view gets no
        // callback at all.
        if(!UserManager.getInstance().isLogin())return;
        addSubscription(api.addIntoBookShelf(bookId)
                .subscribeOn(Schedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new Subscriber<NetworkResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A thrown error is only logged and tracked with code "-1"; the view is
                        // not told.
                        Log.e("AddShelfPresenter", "onError: " + e);
                        EventTracker.trackEvent(AsEventEnums.AddBookShelfError, "code", "-1");

                    }

                    @Override
                    public void onNext(NetworkResult result) {
                        // The else branch also runs when the response is fine but the view is
                        // null, so a detached screen is tracked as "-100" just like a missing
                        // result.
                        if (result != null && view != null) {
                            if (result.getCode() == BaseResult.CODE_SUCC) {
                                view.onAddedToShelf();
                                view.onRequestFinished();
                            } else {
                                if (view != null)
                                    view.onError(result.getCode());
                                EventTracker.trackEvent(AsEventEnums.AddBookShelfError, "code", result.getCode() + "");
                            }
                        } else {
                            EventTracker.trackEvent(AsEventEnums.AddBookShelfError, "code", "-100");
                        }
                    }
                })
        );
    }
}
