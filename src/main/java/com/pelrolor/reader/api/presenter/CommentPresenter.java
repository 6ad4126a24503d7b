/*
 * Posts a review, a score and text for a book id, and reports the outcome to the comment view. The
 * request runs on the IO scheduler with callbacks on the main thread. The view hears only from
 * onNext or onError, since onCompleted does nothing.
 */
package com.pelrolor.reader.api.presenter;

import android.content.Context;
import android.util.Log;

import com.pelrolor.reader.api.BookApi;
import com.pelrolor.reader.api.contract.PostCommentContract$View;
import com.pelrolor.reader.base.NetworkResult;
import com.pelrolor.reader.base.RxPresenter;
import com.pelrolor.reader.bean.BaseResult;
import com.pelrolor.reader.utils.AsEventEnums;
import com.pelrolor.reader.utils.AsEventUtils;

import javax.inject.Inject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 评论 presenter
 */
public class CommentPresenter extends RxPresenter<PostCommentContract$View> {

    private static final String TAG = "CommentPresenter";

    private final BookApi bookApi;

    @Inject
    public CommentPresenter(Context context, BookApi bookApi) {
        this.bookApi = bookApi;
    }


    //发表评论
    public void postBookComment(String bookId, int score, String text) {
        // score and text are sent as given; no range or empty-text check is made here.
        addSubscription(bookApi.post_comment(bookId,  score,text)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<NetworkResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A request error gives the view code 0 and logs PostCommentError with
                        // code -1.
                        Log.e(TAG, "onError: " + e);
                        if (mView != null) {
                            mView.onResultFail(0);
                        }
                        AsEventUtils.logEvent(AsEventEnums.PostCommentError, "code", "-1");
                    }

                    @Override
                    public void onNext(NetworkResult result) {
                        if (result == null || mView == null) {
                            if (mView != null) {
                                mView.onResultFail(0);
                            }
                            AsEventUtils.logEvent(AsEventEnums.PostCommentError, "code", "-100");
                        } else {
                            // On success the view gets onPostCommentResult before onResultSuccess,
                            // and then PostCommentSucc is logged.
                            if (result.getCode() == BaseResult.CODE_SUCC) {
                                mView.onPostCommentResult();

                                mView.onResultSuccess();
                                AsEventUtils.logEvent(AsEventEnums.PostCommentSucc);
                            } else {
                                if (mView != null) {
                                    // A server rejection goes to PostError with the code and the
                                    // server's message, not to onResultFail, and is logged with
                                    // that code.
                                    mView.PostError(result.getCode(),result.getMsg());
                                }
                                AsEventUtils.logEvent(AsEventEnums.PostCommentError, "code", result.getCode() + "");
                            }
                        }
                    }
                })

        );
    }
}
