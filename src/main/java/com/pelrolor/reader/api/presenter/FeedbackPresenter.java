/*
 * Sends chapter feedback and loads chapter details through BookApi, and reports each outcome to
 * the view held by RxPresenter. Each method builds an Observable from BookApi and subscribes an
 * anonymous Observer. The request runs on the Rx io scheduler, callbacks arrive on the Android
 * main thread, and the subscription is registered through addSubscription. Observers guard every
 * view call against a null mView, test the response code against BaseResult.CODE_SUCC, and log
 * failures through AsEventUtils.
 */
package com.pelrolor.reader.api.presenter;

import android.content.Context;
import android.util.Log;

import com.pelrolor.reader.api.BookApi;
import com.pelrolor.reader.api.contract.FeedbackContract$View;
import com.pelrolor.reader.base.NetworkResult;
import com.pelrolor.reader.base.RxPresenter;
import com.pelrolor.reader.bean.BaseResult;
import com.pelrolor.reader.bean.chapterdetail.ChapterDetailBean;
import com.pelrolor.reader.utils.AsEventEnums;
import com.pelrolor.reader.utils.AsEventUtils;

import javax.inject.Inject;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FeedbackPresenter extends RxPresenter<FeedbackContract$View> {

    private final BookApi bookApi;

    @Inject
    public FeedbackPresenter(Context context, BookApi bookApi) {
        this.bookApi = bookApi;
    }


    /**
     * Posts feedback for one chapter, passing feedType and feedContent to BookApi unchanged; every
     * failure path logs a fbContentError event.
     */
    public void postFeedbackChapter(String chapterId, int feedType, String feedContent) {
        Observable<NetworkResult> observable = bookApi.postFeedbackChapter(chapterId, feedType, feedContent);
        Observer<NetworkResult> subscriber = new Observer<NetworkResult>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Log.e("BatchBuyPresenter", "onError: " + e);
                // The view can be null if it is gone when the response arrives, so view calls are
                // guarded, but the "-1" event is logged either way.
                if (mView != null) {
                    mView.onResultFail(0);
                }
                //event staff
                AsEventUtils.logEvent(AsEventEnums.fbContentError, "code", "-1");


            }

            @Override
            public void onNext(NetworkResult result) {
                // A null result and a detached view both fall to the else branch, so "-100" is
                // logged even when a detached view missed a successful response.
                if (result != null && mView != null) {
                    if (result.getCode() == BaseResult.CODE_SUCC) {
                        mView.onFeedbackResult();
                        mView.onResultSuccess();
                    } else {
                        // The server code is passed on as-is and logged as its decimal string, so
                        // a code of 7 becomes "7".
                        mView.onResultFail(result.getCode());

                        //event staff
                        AsEventUtils.logEvent(AsEventEnums.fbContentError, "code", result.getCode() + "");


                    }


                } else {
                    if (mView != null) {
                        mView.onResultFail(0);
                    }

                    //event staff
                    AsEventUtils.logEvent(AsEventEnums.fbContentError, "code", "-100");
                }
            }
        };

        // subscribeOn moves the network call onto the io scheduler and observeOn posts every
        // callback back to the main thread, where the view is called.
        addSubscription(observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber));

    }


    /**
     * Chapter data reaches the view only through showChapterDetailResult, while onResultSuccess
     * comes from onCompleted rather than onNext.
     */
    public void getChapterDetail(String chapterId) {
        Observable<NetworkResult<ChapterDetailBean>> observable = bookApi.getChapterDetail(chapterId);
        Observer<NetworkResult<ChapterDetailBean>> subscriber =
                new Observer<NetworkResult<ChapterDetailBean>>() {
                    @Override
                    public void onCompleted() {
                        // Under the Rx contract this runs after onNext when the stream ends
                        // without error, whatever code onNext received, and never after onError.
                        if (mView != null) {
                            mView.onResultSuccess();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("BatchBuyPresenter", "onError: " + e);
                        // Transport errors log the chapter id instead of a code.
                        if (mView != null) {
                            mView.onResultFail(0);
                        }


                        //event staff
                        AsEventUtils.logEvent(AsEventEnums.getChapterDetailError, "chapterId", chapterId);
                    }

                    @Override
                    public void onNext(NetworkResult<ChapterDetailBean> result) {
                        // With no else branch, a null result or a detached view ends here with no
                        // view call and no event.
                        if (result != null && mView != null) {
                            if (result.getCode() == BaseResult.CODE_SUCC) {
                                mView.showChapterDetailResult(result);

                            } else {
                                mView.onResultFail(result.getCode());

                                //event staff
                                AsEventUtils.logEvent(AsEventEnums.getChapterDetailError, "code", result.getCode() + "");
                            }
                        }
                    }
                };

        addSubscription(observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber));
    }

}
