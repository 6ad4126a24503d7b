/*
 * Drives the reading screen's server calls: the chapter table, chapter content, chapter purchase
 * and its price configuration, adding the book to the shelf, and reading-progress reports. Every
 * request method builds an Observable from the injected BookApi, runs it on RxJava's IO scheduler
 * and delivers callbacks on the Android main thread. Each subscription is registered through
 * RxPresenter's addSubscription. Results reach the view in the inherited mView, which can be null,
 * so callbacks check it before use. Failures go to mView.onResultFail with the server code, or 0
 * for request errors and null responses, and most are also logged as analytics events through
 * AsEventUtils.
 */
package com.pelrolor.reader.api.presenter;

import android.content.Context;
import android.util.Log;

import com.pelrolor.reader.api.BookApi;
import com.pelrolor.reader.api.contract.BookReadContract$View;
import com.pelrolor.reader.base.NetworkResult;
import com.pelrolor.reader.base.RxPresenter;
import com.pelrolor.reader.bean.BaseResult;
import com.pelrolor.reader.bean.bookdetail.BookTableBean;
import com.pelrolor.reader.bean.bookdetail.ChaptersBean;
import com.pelrolor.reader.bean.chapter_order.ChapterOrderBean;
import com.pelrolor.reader.bean.chapterdetail.ChapterConfigBean;
import com.pelrolor.reader.bean.chapterdetail.ChapterDetailBean;
import com.pelrolor.reader.manager.ReadSettingManager;
import app.billing.UserManager;
import com.pelrolor.reader.utils.AsEventEnums;
import com.pelrolor.reader.utils.AsEventUtils;
import com.pelrolor.reader.utils.LogUtils;

import java.util.List;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 阅读界面 presenter
 */
public class BookReadPresenter extends RxPresenter<BookReadContract$View> {

    /**
     * Tag for the Log.e calls in the onError callbacks.
     */
    private static final String TAG = "BookReadPresenter";

    /**
     * Injected API whose methods return the Observables that every request method here subscribes
     * to.
     */
    private final BookApi bookApi;

    @Inject
    public BookReadPresenter(Context context, BookApi bookApi) {
        this.bookApi = bookApi;
    }

    //书籍章节
    public void getBookTable(String bookId) {
        // Fetches the chapter table for bookId. On success the view gets the whole NetworkResult
        // and then onResultSuccess, in that order. A non-success code is passed unchanged to
        // onResultFail and logged as that code. onCompleted does nothing, so the view hears only
        // from onNext or onError.
        addSubscription(bookApi.getBookTable(bookId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<NetworkResult<BookTableBean>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Request errors arrive here instead of onNext. The view gets code 0, and
                        // the event records the bookId rather than a code, so the failure can be
                        // tied to a book.
                        Log.e(TAG, "onError: " + e);
                        if (mView != null) {
                            mView.onResultFail(0);
                        }
                        AsEventUtils.logEvent(AsEventEnums.getBookTableError, "bookId", bookId);
                    }

                    @Override
                    public void onNext(NetworkResult<BookTableBean> result) {
                        // A null result and a missing view share this branch. The view, if
                        // present, gets code 0, and the event logs code -100, so -100 in analytics
                        // stands for both cases.
                        if (result == null || mView == null) {
                            if (mView != null) {
                                mView.onResultFail(0);
                            }
                            AsEventUtils.logEvent(AsEventEnums.getBookTableError, "code", "-100");
                        } else {
                            if (result.getCode() == BaseResult.CODE_SUCC) {

                                mView.showBookTableResult(result);

                                mView.onResultSuccess();
                            } else {
                                if (mView != null) {
                                    mView.onResultFail(result.getCode());
                                }
                                AsEventUtils.logEvent(AsEventEnums.getBookTableError, "code", result.getCode() + "");
                            }
                        }
                    }

                })
        );
    }

    /**
     * Starts one getChapter_detail request per entry, in list order, using each chapter's string
     * id; an empty list starts none. The requests run independently on the IO scheduler, so the
     * showChapterDetailResult calls can come back in any order. Each success also fires its own
     * onResultSuccess.
     */
    public void loadChapter(List<ChaptersBean> chaptersBeans) {
        for (int i = 0; i < chaptersBeans.size(); i++) {

            ChaptersBean chaptersBean = chaptersBeans.get(i);

            LogUtils.d("requestChapters", "Request --> " + chaptersBean.getStringId() + "," + chaptersBean.getOrder());
            getChapter_detail(chaptersBean.getStringId());
        }
    }


    //章节详情
    public void getChapter_detail(String chapterId) {
        // Loads one chapter's content for display and follows getBookTable's pattern: success
        // calls showChapterDetailResult and then onResultSuccess, and onCompleted is empty.
        addSubscription(bookApi.getChapterDetail(chapterId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<NetworkResult<ChapterDetailBean>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "onError: " + e);
                        if (mView != null) {
                            mView.onResultFail(0);
                        }
                        // The event carries the chapterId, so a failed load can be traced to its
                        // chapter.
                        AsEventUtils.logEvent(AsEventEnums.getChapterDetailError, "chapterId", chapterId);
                    }

                    @Override
                    public void onNext(NetworkResult<ChapterDetailBean> result) {
                        if (result == null || mView == null) {
                            if (mView != null) {
                                mView.onResultFail(0);
                            }
                            AsEventUtils.logEvent(AsEventEnums.getChapterDetailError, "code", "-100");
                        } else {
                            if (result.getCode() == BaseResult.CODE_SUCC) {
                                mView.showChapterDetailResult(result);

                                mView.onResultSuccess();
                            } else {
                                if (mView != null) {
                                    mView.onResultFail(result.getCode());

                                }
                                AsEventUtils.logEvent(AsEventEnums.getChapterDetailError, "code", result.getCode() + "");
                            }
                        }
                    }
                })
        );
    }

    /**
     * Sends the same request as getChapter_detail, but a successful result goes to
     * downloadChapterDetail, and onResultSuccess is sent from onCompleted instead of onNext. When
     * the stream completes after onNext, a non-success code therefore gives onResultFail followed
     * by onResultSuccess.
     */
    public void downloadChapter_detail(String chapterId) {
        addSubscription(bookApi.getChapterDetail(chapterId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<NetworkResult<ChapterDetailBean>>() {
                    @Override
                    public void onCompleted() {
                        if (mView != null) {
                            mView.onResultSuccess();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "onError: " + e);
                        if (mView != null) {
                            mView.onResultFail(0);
                        }
                        AsEventUtils.logEvent(AsEventEnums.getChapterDetailError, "chapterId", chapterId);
                    }

                    @Override
                    public void onNext(NetworkResult<ChapterDetailBean> result) {
                        // Here a null result is checked apart from a missing view. With a non-null
                        // result and no view, nothing is shown and no event is logged.
                        if (result == null) {
                            if (mView != null) {
                                mView.onResultFail(0);
                            }
                            AsEventUtils.logEvent(AsEventEnums.getChapterDetailError, "code", "-100");
                        } else if (mView != null) {
                            if (result.getCode() == BaseResult.CODE_SUCC) {
                                mView.downloadChapterDetail(result);
                            } else {
                                if (mView != null) {
                                    mView.onResultFail(result.getCode());

                                }
                                AsEventUtils.logEvent(AsEventEnums.getChapterDetailError, "code", result.getCode() + "");
                            }
                        }
                    }
                })
        );
    }

    //章节订阅
    public void postChapterOrder(String chapterId, int pos) {
        // Buys the chapter with chapterId. pos is not sent to the server; it is handed back
        // unchanged, together with the result, to showChapterOrderResult.
        addSubscription(bookApi.postChapterOrder(chapterId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<NetworkResult<ChapterOrderBean>>() {
                    @Override
                    public void onCompleted() {
                        if (mView != null) {
                            mView.onResultSuccess();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "onError: " + e);
                        if (mView != null) {
                            mView.onResultFail(0);
                        }
                        AsEventUtils.logEvent(AsEventEnums.ChapterOrderFail, "chapterId", chapterId);
                    }

                    @Override
                    public void onNext(NetworkResult<ChapterOrderBean> result) {
                        if (result == null || mView == null) {
                            if (mView != null) {
                                mView.onResultFail(0);
                            }
                            AsEventUtils.logEvent(AsEventEnums.ChapterOrderFail, "code", "-100");
                        } else {
                            // The view gets the result before the code is checked, so it receives
                            // failed purchases as well. A non-success code triggers neither
                            // onResultFail nor a failure event.
                            mView.showChapterOrderResult(result, pos);
                            if (result.getCode() == BaseResult.CODE_SUCC) {


                                AsEventUtils.logEvent(AsEventEnums.ChapterOrderSucc);

                                // ChapterOrderUser is logged only while ReadSettingManager's
                                // new-user-order flag is false, and the flag is then set, so later
                                // successful purchases log only ChapterOrderSucc. The return
                                // leaves onNext only; onCompleted still runs and sends
                                // onResultSuccess.
                                if (ReadSettingManager.getInstance().getNewUserOrder()) return;//第一次买章节

                                AsEventUtils.logEvent(AsEventEnums.ChapterOrderUser);//第一次买章节
                                ReadSettingManager.getInstance().setNewUserOrder(true);

                            }
                        }
                    }
                })
        );
    }

    //章节订阅配置
    public void getChapterConfig(String chapterId, int pos) {
        // Fetches a chapter's purchase configuration and passes it, with pos, to
        // showChapterConfigResult whatever the result code. Only a null result or a missing view
        // counts as a failure here, and onResultSuccess comes from onCompleted.
        addSubscription(bookApi.getChapterConfig(chapterId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<NetworkResult<ChapterConfigBean>>() {
                    @Override
                    public void onCompleted() {
                        if (mView != null) {
                            mView.onResultSuccess();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "onError: " + e);
                        if (mView != null) {
                            mView.onResultFail(0);
                        }
                        AsEventUtils.logEvent(AsEventEnums.ChapterConfigFail, "chapterId", chapterId);
                    }

                    @Override
                    public void onNext(NetworkResult<ChapterConfigBean> result) {
                        if (result == null || mView == null) {
                            if (mView != null) {
                                mView.onResultFail(0);
                            }
                            AsEventUtils.logEvent(AsEventEnums.ChapterConfigFail, "code", "-100");
                        } else {
                            mView.showChapterConfigResult(result, pos);

                        }
                    }
                })
        );
    }

    //添加到书架
    public void addBook(String bookId) {
        // For a logged-out user this returns at once: no request is made and the view gets no
        // callback.
        if (!UserManager.getInstance().isLogin()) return;
        addSubscription(bookApi.addShelfBook(bookId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<NetworkResult>() {
                    @Override
                    public void onCompleted() {
                        if (mView != null) {
                            mView.onResultSuccess();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "onError: " + e);
                        if (mView != null) {
                            mView.onResultFail(0);
                        }
                        AsEventUtils.logEvent(AsEventEnums.addShelfBookError, "code", "-1");
                    }

                    @Override
                    public void onNext(NetworkResult result) {
                        if (result == null || mView == null) {
                            if (mView != null) {
                                mView.onResultFail(0);
                            }
                            AsEventUtils.logEvent(AsEventEnums.addShelfBookError, "code", "-100");
                        } else {
                            // Success is reported only through onCompleted. onNext acts only on a
                            // non-success code, which reaches onResultFail but is not logged as an
                            // event.
                            if (result.getCode() != BaseResult.CODE_SUCC) {
                                mView.onResultFail(result.getCode());
                            }
                        }
                    }
                })
        );
    }

    /**
     * Reports that the user read a page of a chapter. chapterId must parse as a decimal long,
     * because it is sent as a JSON number. The body looks like
     * {"logs":[{"chapterId":..,"page":..,"createTs":..}]}, with one log entry per call.
     */
    public void postStatisticRead(String chapterId, int page) {
        JSONObject body = null;
        try {
            body = new JSONObject();
            JSONArray logsArr = new JSONArray();
            JSONObject jsObj = new JSONObject();
            jsObj.put("chapterId", Long.parseLong(chapterId));
            jsObj.put("page", page);
            // createTs is in whole seconds: 12345 ms since the epoch becomes 12 by integer
            // division.
            jsObj.put("createTs", System.currentTimeMillis() / 1000L);
            logsArr.put(jsObj);
            body.put("logs", logsArr);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String json_body = body != null ? body.toString() : "";

        addSubscription(bookApi.postStatisticRead(json_body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<NetworkResult>() {
                    @Override
                    public void onCompleted() {
                        if (mView != null) {
                            mView.onResultSuccess();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are only written to the log; the view is not told, no event is
                        // sent, and onNext ignores the response.
                        Log.e(TAG, "onError: " + e);
                    }

                    @Override
                    public void onNext(NetworkResult result) {
                    }
                })
        );
    }
}
