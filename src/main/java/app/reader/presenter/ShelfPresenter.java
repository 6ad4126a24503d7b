/*
 * Manages the user's bookshelf for a ShelfView: adding and removing books, loading the shelf
 * layout, and loading a second shelf list. Every request runs on the io scheduler, delivers its
 * callbacks on the main thread, and calls onRequestFinished from onCompleted. Completion is
 * therefore signalled after any response, whatever its code, but not after a thrown error. Three
 * of the four requests report failures as a fixed code per request (2006, 2007, 2008) instead of
 * the server's code, and removal reports 0.
 */
package app.reader.presenter;

import android.content.Context;

import com.pelrolor.reader.base.NetworkResult;
import com.pelrolor.reader.bean.BaseResult;
import com.pelrolor.reader.bean.bookshelf.ShelfEndBean;
import com.pelrolor.reader.bean.bookshelf.ShelfLayoutBean;
import com.pelrolor.reader.utils.AsEventEnums;

import javax.inject.Inject;

import rx.Subscriber;
import rx.schedulers.Schedulers;

import config.ApiCodes;
import app.api.ApiService;
import app.billing.UserManager;
import ui.view.ShelfView;
import app.ui.BasePresenter;
import app.ui.Presenter;
import app.util2.EventTracker;
import app.util2.Logger;
import app.scheduler.RxSchedulers;

public class ShelfPresenter extends BasePresenter<ShelfView> implements Presenter<ShelfView> {
    private final ApiService api;
    private final Context context;

    @Inject
    public ShelfPresenter(Context context, ApiService api) {
        this.context = context;
        this.api = api;
    }

    /**
     * bookIds is sent as one string as given; nothing here splits or validates it.
     */
    public void addBooksToShelf(String bookIds) {
        if (!UserManager.getInstance().isLogin()) return;
        // This method and removeBooksFromShelf below both return before any request when logged
        // out.
        addSubscription(api.addIntoBookShelf(bookIds)
                .subscribeOn(Schedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new Subscriber<NetworkResult>() {
                    @Override
                    public void onCompleted() {
                        if (view != null) view.onRequestFinished();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only a thrown error is reported, as 2008. A response of any code goes
                        // through the empty onNext and then onCompleted, which calls
                        // onRequestFinished.
                        if (view != null)
                            view.onError(2008);
                    }

                    @Override
                    public void onNext(NetworkResult networkResult) {

                    }
                }));
    }


    public void removeBooksFromShelf(String bookIds) {
        if (!UserManager.getInstance().isLogin()) return;
        addSubscription(api.removeBookFromShelf(bookIds)
                .subscribeOn(Schedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new Subscriber<NetworkResult>() {
                    @Override
                    public void onCompleted() {
                        if (view != null) view.onRequestFinished();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Removal failures report 0 rather than a fixed shelf code like the other
                        // three requests.
                        if (view != null)
                            view.onError(0);
                    }

                    @Override
                    public void onNext(NetworkResult networkResult) {
                        // The response is received but the view is not notified; only the
                        // onRequestFinished in onCompleted reaches it.
                    }
                }));
    }

    /*获取书架*/
    public void loadShelf() {
        // Unlike the add and remove calls, loading the shelf does not check login first.
        addSubscription(api.getShelfList()
                .subscribeOn(Schedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new Subscriber<NetworkResult<ShelfLayoutBean>>() {
                    @Override
                    public void onCompleted() {
                        if (view != null) view.onRequestFinished();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null)
                            view.onError(2006);
                        Logger.log("login" + e.toString());
                        EventTracker.track(AsEventEnums.BookShelfInterfaceError, "code", "-1");
                    }

                    @Override
                    public void onNext(NetworkResult<ShelfLayoutBean> result) {
                        if (result != null && view != null) {
                            if (result.getCode() == BaseResult.CODE_SUCC) {
                                ShelfLayoutBean data = result.getData();
                                view.showShelfLayout(data);
                                EventTracker.track(AsEventEnums.BookShelfInterfaceSucc);
                            } else {
                                // The server's code is tracked but not shown, and the view gets
                                // 2006 for every failed shelf load. For example, server code 5
                                // gives onError(2006) and a tracked "5".
                                view.onError(2006);
                                EventTracker.track(AsEventEnums.BookShelfInterfaceError, "code", result.getCode() + "");
                            }
                        } else {
                            if (view != null)
                                view.onError(2006);
                            EventTracker.track(AsEventEnums.BookShelfInterfaceError, "code", "-100");
                        }
                    }
                }));
    }

    public void loadShelfEnd() {
        //TODO 分页未处理
        addSubscription(api.getShelfEndBooks(1)
                .subscribeOn(Schedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new Subscriber<NetworkResult<ShelfEndBean>>() {
                    @Override
                    public void onCompleted() {
                        if (view != null) view.onRequestFinished();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null)
                            view.onError(2007);
                        // Besides reporting 2007, the thrown error goes to handleError with the
                        // BookShelf2Error event. The response paths below send no tracking events.
                        handleError(e, AsEventEnums.BookShelf2Error);
                    }

                    @Override
                    public void onNext(NetworkResult<ShelfEndBean> result) {
                        if (result != null && view != null) {
                            // Success is compared with ApiCodes.CODE_SUCC here, while loadShelf
                            // compares with BaseResult.CODE_SUCC.
                            if (result.getCode() == ApiCodes.CODE_SUCC) {
                                view.showShelfEnd(result.getData());
                            } else {
                                view.onError(2007);
                            }
                        } else {
                            if (view != null)
                                view.onError(2007);
                        }
                    }
                }));
    }
}
