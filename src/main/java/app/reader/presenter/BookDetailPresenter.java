/*
 * Drives the book detail screen by sending requests through the injected ApiService and reporting
 * the outcome to the attached BookDetailView. Each public method builds an Rx chain that runs the
 * request on the io scheduler and delivers callbacks on the main thread, then hands the
 * subscription to BasePresenter through addSubscription. A response whose code equals
 * BaseResult.CODE_SUCC goes to a view display method followed by onRequestFinished. Server failure
 * codes, null results and transport errors are tracked through EventTracker with a code string of
 * the server code, "-100" or "-1", and most of them also reach the view. The view field is
 * inherited and may be null, so callbacks check it before use.
 */
package app.reader.presenter;

import android.util.Log;

import app.ui.BasePresenter;
import app.ui.Presenter;
import com.pelrolor.reader.base.NetworkResult;
import com.pelrolor.reader.bean.BaseResult;
import com.pelrolor.reader.bean.bookdetail.BookBean;
import com.pelrolor.reader.bean.bookdetail.CommentListBean;
import com.pelrolor.reader.utils.AsEventEnums;

import javax.inject.Inject;

import app.api.ApiService;
import app.billing.UserManager;
import ui.view.BookDetailView;
import app.scheduler.RxSchedulers;
import rx.Subscriber;
import rx.schedulers.Schedulers;
import app.util2.EventTracker;

/**
 * BookDetailPresenter
 */

public class BookDetailPresenter extends BasePresenter<BookDetailView> implements Presenter<BookDetailView> {

    /**
     * Injected once in the constructor and used to build every request in this presenter.
     */
    private final ApiService api;

    @Inject
    public BookDetailPresenter(ApiService api) {
        this.api = api;
    }

    /**
     * 添加书到书架
     */
    public void addBookToShelf(String bookId) {
        // Guests skip the whole call: no request, no view callback and no tracking event.
        if (!UserManager.getInstance().isLogin()) {
            return;
        }
        // subscribeOn moves the network work onto the io pool, and observeOn brings the callbacks
        // back to the main thread so they can update the view.
        addSubscription(api.addIntoBookShelf(bookId)
                .subscribeOn(Schedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new Subscriber<NetworkResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport or parsing failures end here; in this method the view is not
                        // told, only the log and an AddBookShelfError event with code "-1" are
                        // written.
                        Log.e("BookDetailPresenter", "onError: " + e);
                        EventTracker.trackError(AsEventEnums.AddBookShelfError, "code", "-1");
                    }

                    @Override
                    public void onNext(NetworkResult result) {
                        // A null body and a detached view are both tracked as "-100", and in this
                        // method neither case produces a view callback.
                        if (result == null || view == null) {
                            EventTracker.trackError(AsEventEnums.AddBookShelfError, "code", "-100");
                            return;
                        }

                        // On success the view gets onAddedToShelf and then onRequestFinished; a
                        // result with code 5, for example, calls view.onError(5) and tracks "code"
                        // = "5".
                        if (result.getCode() == BaseResult.CODE_SUCC) {
                            view.onAddedToShelf();
                            view.onRequestFinished();
                        } else {
                            if (view != null) {
                                view.onError(result.getCode());
                            }
                            EventTracker.trackError(AsEventEnums.AddBookShelfError, "code", result.getCode() + "");
                        }
                    }
                }));
    }

    /**
     * 书籍详情
     */
    public void loadBookDetail(String bookId) {
        // Same scheduling pattern as addBookToShelf, but without a login check, so guests can load
        // details.
        addSubscription(api.getBook(bookId)
                .subscribeOn(Schedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new Subscriber<NetworkResult<BookBean>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("BookDetailPresenter", "onError: " + e);
                        if (view != null) {
                            // The view receives 0 for a transport failure, rather than a server
                            // code.
                            view.onError(0);
                        }
                        EventTracker.trackError(AsEventEnums.BookDetailError, "code", "-1");
                    }

                    @Override
                    public void onNext(NetworkResult<BookBean> result) {
                        // If the view is still attached but the result is null, the view gets
                        // onError(0); if the view is gone, only the "-100" event is recorded.
                        if (result == null || view == null) {
                            if (view != null) {
                                view.onError(0);
                            }
                            EventTracker.trackError(AsEventEnums.BookDetailError, "code", "-100");
                            return;
                        }

                        if (result.getCode() == BaseResult.CODE_SUCC) {
                            // showBookDetail receives the whole NetworkResult wrapper rather than
                            // only the BookBean data.
                            view.showBookDetail(result);
                            view.onRequestFinished();
                        } else {
                            if (view != null) {
                                view.onError(result.getCode());
                            }
                            EventTracker.trackError(AsEventEnums.BookDetailError, "code", result.getCode() + "");
                        }
                    }
                }));
    }

    /**
     * getCommentList takes page before commentType, so the arguments are passed in a different
     * order from this method's parameters. page and isLoadMore are captured by the subscriber and
     * handed back unchanged to showComments with the response.
     */
    public void loadComments(String bookId, int commentType, int page, int count, boolean isLoadMore) {
        addSubscription(api.getCommentList(bookId, page, commentType, count)
                .subscribeOn(Schedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new Subscriber<NetworkResult<CommentListBean>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("BookDetailPresenter", "onError: " + e);
                        if (view != null) {
                            // Comment-list failures report 1002 to the view, instead of the 0 used
                            // by loadBookDetail.
                            view.onError(1002);
                        }
                        EventTracker.trackError(AsEventEnums.CommentListError, "code", "-1");
                    }

                    @Override
                    public void onNext(NetworkResult<CommentListBean> result) {
                        if (result == null || view == null) {
                            if (view != null) {
                                view.onError(1002);
                            }
                            EventTracker.trackError(AsEventEnums.CommentListError, "code", "-100");
                            return;
                        }

                        if (result.getCode() == BaseResult.CODE_SUCC) {
                            view.showComments(result, page, isLoadMore);
                            view.onRequestFinished();
                        } else {
                            // The view is known to be non-null here because of the earlier guard,
                            // so it is called directly.
                            view.onError(result.getCode());
                            EventTracker.trackError(AsEventEnums.CommentListError, "code", result.getCode() + "");
                        }
                    }
                }));
    }

    /**
     * The result is ignored and failures are only logged, so the view gets no callback whether the
     * like succeeds or fails.
     */
    public void likeComment(long commentId) {
        addSubscription(api.likeComment(commentId).subscribeOn(Schedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new Subscriber<NetworkResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("BookDetailPresenter", "onError: " + e);
                    }

                    @Override
                    public void onNext(NetworkResult result) {
                    }
                }));

    }

    /**
     * Behaves like likeComment: it sends the unlike request and only logs errors, with no view
     * callback and no tracking event.
     */
    public void unlikeComment(long commentId) {
        addSubscription(api.unlikeComment(commentId).subscribeOn(Schedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new Subscriber<NetworkResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("BookDetailPresenter", "onError: " + e);
                    }

                    @Override
                    public void onNext(NetworkResult result) {
                    }
                }));

    }
}
