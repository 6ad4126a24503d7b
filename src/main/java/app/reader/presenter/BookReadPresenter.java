/*
 * Fetches the data the reading screen needs: shelf adds, the book's table of contents, chapter
 * config, chapter content and chapter orders, and passes it to BookReadView. Every request runs on
 * the io scheduler, delivers its callbacks on the main thread and is registered through
 * addSubscription. addBookToShelf, loadChapterConfig and loadChapterOrder call onRequestFinished
 * from onCompleted, which RxJava 1 runs after a stream ends normally but not after onError. The
 * other loaders call it in onNext only on success. loadChapters sends one loadChapterDetail
 * request per chapter, and loadChapterOrder also records a once-only event guarded by a flag in
 * ReadSettingManager.
 */
package app.reader.presenter;

import android.content.Context;
import android.util.Log;

import app.ui.BasePresenter;
import app.ui.Presenter;
import com.pelrolor.reader.base.NetworkResult;
import com.pelrolor.reader.bean.BaseResult;
import com.pelrolor.reader.bean.bookdetail.BookTableBean;
import com.pelrolor.reader.bean.bookdetail.ChaptersBean;
import com.pelrolor.reader.bean.chapter_order.ChapterOrderBean;
import com.pelrolor.reader.bean.chapterdetail.ChapterConfigBean;
import com.pelrolor.reader.bean.chapterdetail.ChapterDetailBean;
import com.pelrolor.reader.utils.AsEventEnums;

import java.util.List;

import javax.inject.Inject;

import app.api.ApiService;
import com.pelrolor.reader.manager.ReadSettingManager;
import app.billing.UserManager;
import ui.view.BookReadView;
import app.scheduler.RxSchedulers;
import rx.Subscriber;
import rx.schedulers.Schedulers;
import app.util2.EventTracker;
import app.util2.Logger;

/**
 * BookReadPresenter
 */

public class BookReadPresenter extends BasePresenter<BookReadView> implements Presenter<BookReadView> {

    private final ApiService api;
    private final Context context;

    @Inject
    public BookReadPresenter(Context context, ApiService api) {
        this.context = context;
        this.api = api;
    }

    /**
     * 添加书到书架
     */
    public void addBookToShelf(String bookId) {
        // Guests return at once, so no request is sent and the view gets no callbacks.
        if (!UserManager.getInstance().isLogin()) {
            return;
        }
        addSubscription(api.addIntoBookShelf(bookId)
                .subscribeOn(Schedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new Subscriber<NetworkResult>() {
                    @Override
                    public void onCompleted() {
                        // Runs after onNext whenever the stream ends normally, even if onNext
                        // reported a failure code, so the view may get onError followed by
                        // onRequestFinished.
                        if (view != null) {
                            view.onRequestFinished();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("BookReadPresenter", "onError: " + e);
                        if (view != null) {
                            // A transport failure reports 0 to the view and tracks "-1";
                            // onCompleted does not follow it.
                            view.onError(0);
                        }
                        EventTracker.trackError(AsEventEnums.addShelfBookError, "code", "-1");
                    }

                    @Override
                    public void onNext(NetworkResult result) {
                        if (result == null || view == null) {
                            if (view != null) {
                                view.onError(0);
                            }
                            EventTracker.trackError(AsEventEnums.addShelfBookError, "code", "-100");
                            return;
                        }

                        // A success code produces no view call here; the view learns of it only
                        // through onRequestFinished in onCompleted.
                        if (result.getCode() != BaseResult.CODE_SUCC) {
                            view.onError(result.getCode());
                        }
                    }

                }));
    }

    /**
     * 书籍目录
     */
    public void loadBookTable(final String bookId) {
        // bookId is final so the anonymous subscriber can attach it to the error event in onError.
        addSubscription(api.getBookTable(bookId)
                .subscribeOn(Schedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new Subscriber<NetworkResult<BookTableBean>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("BookReadPresenter", "onError: " + e);
                        if (view != null) {
                            view.onError(0);
                        }
                        // A transport failure is tracked with the bookId as its parameter, while
                        // the other failure branches send a "code" value.
                        EventTracker.trackError(AsEventEnums.getBookTableError, "bookId", bookId);
                    }

                    @Override
                    public void onNext(NetworkResult<BookTableBean> result) {
                        if (result == null || view == null) {
                            if (view != null) {
                                view.onError(0);
                            }
                            EventTracker.trackError(AsEventEnums.getBookTableError, "code", "-100");
                            return;
                        }

                        if (result.getCode() == BaseResult.CODE_SUCC) {
                            // The whole wrapper goes to showBookTable, and onRequestFinished
                            // follows only on success.
                            view.showBookTable(result);
                            view.onRequestFinished();
                        } else {
                            if (view != null) {
                                view.onError(result.getCode());
                            }
                            EventTracker.trackError(AsEventEnums.getBookTableError, "code", result.getCode() + "");
                        }
                    }

                }));
    }

    /**
     * order is not sent to the server; it travels with the subscriber and returns alongside the
     * config, so the view can tell which chapter position the response is for.
     */
    public void loadChapterConfig(String id, final int order) {
        addSubscription(api.getChapterDetailConfig(id)
                .subscribeOn(Schedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new Subscriber<NetworkResult<ChapterConfigBean>>() {
                    @Override
                    public void onCompleted() {
                        // Fires after every normally completed stream, including one that
                        // delivered a non-success code.
                        if (view != null) {
                            view.onRequestFinished();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("BookReadPresenter", "onError: " + e);
                        if (view != null) {
                            view.onError(0);
                        }
                        EventTracker.trackError(AsEventEnums.ChapterConfigFail, "chapterId", id);
                    }

                    @Override
                    public void onNext(NetworkResult<ChapterConfigBean> result) {
                        if (result == null || view == null) {
                            if (view != null) {
                                view.onError(0);
                            }
                            EventTracker.trackError(AsEventEnums.ChapterConfigFail, "code", "-100");
                            return;
                        }
                        // No code check is made: showChapterConfig receives failed results too,
                        // and any check of getCode is left to the view.
                        view.showChapterConfig(result, order);
                    }
                }));
    }

    /**
     * id is captured in onError for the error event, so it must stay effectively final.
     */
    public void loadChapterDetail(String id) {
        addSubscription(api.getChapterDetail(id)
                .subscribeOn(Schedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new Subscriber<NetworkResult<ChapterDetailBean>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("BookReadPresenter", "onError: " + e);
                        if (view != null) {
                            view.onError(0);
                        }
                        // A transport failure is tagged with the chapter id rather than a code.
                        EventTracker.trackError(AsEventEnums.getChapterDetailError, "chapterId", id);
                    }

                    @Override
                    public void onNext(NetworkResult<ChapterDetailBean> result) {
                        if (result == null || view == null) {
                            if (view != null) {
                                view.onError(0);
                            }
                            EventTracker.trackError(AsEventEnums.getChapterDetailError, "code", "-100");
                            return;
                        }

                        if (result.getCode() == BaseResult.CODE_SUCC) {
                            // Each successful response calls showChapterDetail and
                            // onRequestFinished, so the view gets one pair per chapter request.
                            view.showChapterDetail(result);
                            view.onRequestFinished();
                        } else {
                            if (view != null) {
                                view.onError(result.getCode());
                            }
                            EventTracker.trackError(AsEventEnums.getChapterDetailError, "code", result.getCode() + "");
                        }
                    }

                }));
    }

    /**
     * Sends one independent request per bean in list order; for three beans this writes three
     * "Request --> id,order" log lines and starts three subscriptions whose responses may return
     * in any order. An empty list sends nothing, and a null list throws on size().
     */
    public void loadChapters(List<ChaptersBean> beans) {
        for (int i = 0; i < beans.size(); i++) {
            ChaptersBean bean = beans.get(i);
            Logger.logWithTag("requestChapters", "Request --> " + bean.getStringId() + "," + bean.getOrder());
            loadChapterDetail(bean.getStringId());
        }
    }

    /**
     * Like loadChapterConfig, order is only carried through to showChapterOrder and is not part of
     * the request.
     */
    public void loadChapterOrder(String id, final int order) {
        addSubscription(api.chapterOrder(id)
                .subscribeOn(Schedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new Subscriber<NetworkResult<ChapterOrderBean>>() {
                    @Override
                    public void onCompleted() {
                        if (view != null) {
                            view.onRequestFinished();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("BookReadPresenter", "onError: " + e);
                        if (view != null) {
                            view.onError(0);
                        }
                        EventTracker.trackError(AsEventEnums.ChapterOrderFail, "chapterId", id);
                    }

                    @Override
                    public void onNext(NetworkResult<ChapterOrderBean> result) {
                        if (result == null || view == null) {
                            if (view != null) {
                                view.onError(0);
                            }
                            EventTracker.trackError(AsEventEnums.ChapterOrderFail, "code", "-100");
                            return;
                        }

                        // The view gets the response before the code is checked, so it also sees
                        // failure codes; only the analytics below depend on success.
                        view.showChapterOrder(result, order);

                        if (result.getCode() == BaseResult.CODE_SUCC) {
                            // ChapterOrderSucc is recorded for every successful order response.
                            EventTracker.track(AsEventEnums.ChapterOrderSucc);
                            // ChapterOrderUser is reported only once, guarded by the stored flag
                            if (ReadSettingManager.getInstance().getNewUserOrder()) {
                                return;
                            }
                            // The first success seen while getNewUserOrder() is false tracks
                            // ChapterOrderUser and then sets the flag, so later successes take the
                            // early return above.
                            EventTracker.track(AsEventEnums.ChapterOrderUser);
                            ReadSettingManager.getInstance().setNewUserOrder(true);
                        }
                    }

                }));
    }
}
