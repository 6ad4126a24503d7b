/*
 * Backs the batch chapter purchase flow for a book: it fetches the book's batch options, the
 * details of one batch option and a chapter's details, and finally places a batch order. Each
 * method issues its own request on the io scheduler, delivers callbacks through
 * RxSchedulers.mainThread(), hands the subscription to addSubscription and reports to the
 * inherited BatchBuyView. Every failure in every method goes through the single
 * showBatchError(code) callback, with 0 for a thrown error or a missing result. Each failure is
 * also tracked through EventTracker under an event specific to that method. The methods share no
 * state, and this class enforces no order of calls.
 */
package app.reader.presenter;

import android.content.Context;
import android.util.Log;

import com.pelrolor.reader.base.NetworkResult;
import com.pelrolor.reader.bean.BaseResult;
import com.pelrolor.reader.bean.chapter_order.BatchConfigContent;
import com.pelrolor.reader.bean.chapter_order.BatchItemConfigBean;
import com.pelrolor.reader.bean.chapter_order.BatchOrderBean;
import com.pelrolor.reader.bean.chapterdetail.ChapterDetailBean;
import com.pelrolor.reader.utils.AsEventEnums;
import app.ui.BasePresenter;
import app.ui.Presenter;
import app.api.ApiService;
import ui.view.BatchBuyView;
import app.scheduler.RxSchedulers;
import rx.Subscriber;
import rx.schedulers.Schedulers;
import app.util2.EventTracker;

import javax.inject.Inject;

public class BatchBuyPresenter extends BasePresenter<BatchBuyView> implements Presenter<BatchBuyView> {

    private final ApiService api;
    private final Context context;

    @Inject
    public BatchBuyPresenter(Context context, ApiService api) {
        this.context = context;
        this.api = api;
    }


    /**
     * Success here is a code of exactly 0. The whole NetworkResult, not just its data, goes to
     * showBatchConfig, followed by onRequestFinished.
     */
    public void loadBatchConfig(long bookId) {
        addSubscription(api.getBatchConfig(bookId)
                .subscribeOn(Schedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new Subscriber<NetworkResult<BatchConfigContent>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("BatchBuyPresenter", "onError: " + e);
                        if (view != null) {
                            view.showBatchError(0);
                        }
                        // In this method "-1" marks a thrown error, the server code as text marks
                        // a non-success response, and "-100" marks a null result or null view.
                        EventTracker.trackEvent(AsEventEnums.getBatchConfigError, "code", "-1");

                    }

                    @Override
                    public void onNext(NetworkResult<BatchConfigContent> result) {
                        if (result != null && view != null) {
                            if (result.getCode() == 0) {
                                view.showBatchConfig(result);
                                view.onRequestFinished();
                            } else {
                                EventTracker.trackEvent(AsEventEnums.getBatchConfigError, "code", result.getCode() + "");
                                view.showBatchError(result.getCode());
                            }
                        } else {
                            if (view != null) {
                                view.showBatchError(0);
                            }
                            EventTracker.trackEvent(AsEventEnums.getBatchConfigError, "code", "-100");
                        }
                    }
                })
        );
    }

    /**
     * Both ids are strings here, while loadBatchConfig takes a numeric book id. A success passes
     * the whole result to showBatchItemConfig and then calls onRequestFinished.
     */
    public void loadBatchItemConfig(String bookId, String batchId) {
        addSubscription(api.getBatchItemConfig(bookId, batchId)
                .subscribeOn(Schedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new Subscriber<NetworkResult<BatchItemConfigBean>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("BatchBuyPresenter", "onError: " + e);
                        if (view != null) {
                            view.showBatchError(0);
                        }
                        // For a thrown error the tracked event carries the book id as its
                        // parameter value rather than a code.
                        EventTracker.trackEvent(AsEventEnums.getBatchItemConfigError, "chapterId", bookId);

                    }

                    @Override
                    public void onNext(NetworkResult<BatchItemConfigBean> result) {
                        if (result != null && view != null) {
                            if (result.getCode() == 0) {
                                view.showBatchItemConfig(result);
                                view.onRequestFinished();
                            } else {
                                view.showBatchError(result.getCode());
                                EventTracker.trackEvent(AsEventEnums.getBatchItemConfigError, "code", result.getCode() + "");
                            }
                        } else {
                            // The "-100" event is tracked even with no view, since the tracking
                            // call sits outside the view check.
                            if (view != null) {
                                view.showBatchError(0);
                            }
                            EventTracker.trackEvent(AsEventEnums.getBatchItemConfigError, "code", "-100");
                        }
                    }
                })
        );
    }

    /**
     * This method compares against BaseResult.CODE_SUCC, while the other three compare with the
     * literal 0. Success passes the whole result to showBatchChapterDetail.
     */
    public void loadChapterDetail(String chapterId) {
        addSubscription(api.getChapterDetail(chapterId)
                .subscribeOn(Schedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new Subscriber<NetworkResult<ChapterDetailBean>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("BatchBuyPresenter", "onError: " + e);
                        if (view != null) {
                            view.showBatchError(0);
                        }
                        // A thrown error is tracked with the requested chapter id as the parameter
                        // value.
                        EventTracker.trackEvent(AsEventEnums.batchChapterDetailError, "chapterId", chapterId);
                    }

                    @Override
                    public void onNext(NetworkResult<ChapterDetailBean> result) {
                        if (result != null && view != null) {
                            if (result.getCode() == BaseResult.CODE_SUCC) {
                                view.showBatchChapterDetail(result);
                                view.onRequestFinished();
                            } else {
                                view.showBatchError(result.getCode());
                                EventTracker.trackEvent(AsEventEnums.batchChapterDetailError, "code", result.getCode() + "");
                            }
                        } else {
                            // Here the event is tracked before the view is told, the reverse of
                            // the other null-result branches; neither step depends on the other.
                            EventTracker.trackEvent(AsEventEnums.batchChapterDetailError, "code", "-100");
                            if (view != null) {
                                view.showBatchError(0);
                            }
                        }
                    }
                })
        );
    }

    /**
     * Places the order for the chosen batch option. Only a success with code 0 shows the order
     * result, calls onRequestFinished and tracks BatchOrderSucc, so the success event fires only
     * when a view is attached.
     */
    public void postBatchOrder(String bookId, String batchId) {
        addSubscription(api.chapterBatchOrder(bookId, batchId)
                .subscribeOn(Schedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new Subscriber<NetworkResult<BatchOrderBean>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // This error handler writes no log line; the view gets 0 and the tracked
                        // event carries the book id.
                        if (view != null) {
                            view.showBatchError(0);
                        }
                        EventTracker.trackEvent(AsEventEnums.postBatchOrderError, "chapterId", bookId);
                    }

                    @Override
                    public void onNext(NetworkResult<BatchOrderBean> result) {
                        if (result != null && view != null) {
                            if (result.getCode() == 0) {
                                view.showBatchOrder(result);
                                view.onRequestFinished();
                                EventTracker.trackEvent(AsEventEnums.BatchOrderSucc);
                            } else {
                                // The server's own code goes to showBatchError and is tracked as
                                // text, so a code of 5 is sent as "5".
                                view.showBatchError(result.getCode());
                                EventTracker.trackEvent(AsEventEnums.postBatchOrderError, "code",  result.getCode() + "");
                            }
                        } else {
                            if (view != null) {
                                view.showBatchError(0);
                            }
                            EventTracker.trackEvent(AsEventEnums.postBatchOrderError, "code", "-100");
                        }
                    }
                })
        );
    }
}
