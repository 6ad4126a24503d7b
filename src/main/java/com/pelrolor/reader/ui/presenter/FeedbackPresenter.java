/*
 * Submits feedback about one book chapter and reports the outcome to the View. The request carries
 * the stored login token, uid and app version along with the book id, chapter id and text; it runs
 * on the io scheduler and calls back on the main thread. A non-null response triggers
 * onFeedbackResult and normal completion then triggers complete, while a failure is logged and
 * reported through netError with 0.
 */
package com.pelrolor.reader.ui.presenter;

import android.content.Context;
import android.util.Log;

import com.pelrolor.reader.api.BookApi;
import com.pelrolor.reader.base.RxPresenter;
import com.pelrolor.reader.bean.BaseResult;
import com.pelrolor.reader.ui.contract.FeedbackContract;
import com.pelrolor.reader.utils.AppUtils;
import com.pelrolor.reader.utils.SharedPreferencesUtil;

import javax.inject.Inject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FeedbackPresenter extends RxPresenter<FeedbackContract.View> implements FeedbackContract.Presenter<FeedbackContract.View> {

    private BookApi bookApi;

    @Inject
    public FeedbackPresenter(Context context, BookApi bookApi) {
        this.bookApi = bookApi;
    }

    @Override
    public void postFeedbackChapter(String bookId, int chapterId, String content) {
        String loginToken = SharedPreferencesUtil.getInstance().getString("LoginToken", "");
        String loginUid = SharedPreferencesUtil.getInstance().getString("LoginUid", "");
        addSubscrebe(bookApi.postFeedbackChapter(loginToken, AppUtils.getVersionName(), loginUid, bookId, chapterId, content)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResult>() {

                    @Override
                    public void onCompleted() {
                        // On success this runs after onNext, so the View sees onFeedbackResult
                        // before complete.
                        mView.complete();

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("BatchBuyPresenter", "onError: " + e);
                        // In RxJava a stream ends in either onCompleted or onError, so a failed
                        // post never reaches complete.
                        mView.netError(0);

                    }

                    @Override
                    public void onNext(BaseResult bookMixAToc) {
                        if (bookMixAToc != null && mView != null) {
                            mView.onFeedbackResult();
                        }
                    }
                })

        );
    }
}
