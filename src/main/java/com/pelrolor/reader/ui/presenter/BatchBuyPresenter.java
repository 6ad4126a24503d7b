/*
 * Fetches batch-purchase settings and submits batch chapter orders, relaying each outcome to the
 * contract view. Each of the three calls reads the login token and uid from SharedPreferencesUtil,
 * which default to empty strings, and sends them with the app version name to BookApi. The request
 * runs on an I/O thread, callbacks arrive on the Android main thread, and the subscription is
 * handed to addSubscrebe. Failures call mView.BatchError() and log an analytics event. For a
 * transport error, getBatchConfig logs "-1" and the other two log the chapter id. A null response
 * logs "-2", and a rejected order logs the server's code.
 */
package com.pelrolor.reader.ui.presenter;

import android.content.Context;
import android.util.Log;

import com.pelrolor.reader.api.BookApi;
import com.pelrolor.reader.base.RxPresenter;
import com.pelrolor.reader.bean.chapter_order.BatchConfigResult;
import com.pelrolor.reader.bean.chapter_order.BatchItemConfigResult;
import com.pelrolor.reader.bean.chapter_order.BatchOrderResult;
import com.pelrolor.reader.ui.contract.BatchBuyContract$Presenter;
import com.pelrolor.reader.ui.contract.BatchBuyContract$View;
import com.pelrolor.reader.utils.AnalysisEventEnums;
import com.pelrolor.reader.utils.AnalysisEventUtils;
import com.pelrolor.reader.utils.AppUtils;
import com.pelrolor.reader.utils.SharedPreferencesUtil;

import javax.inject.Inject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BatchBuyPresenter extends RxPresenter<BatchBuyContract$View> implements BatchBuyContract$Presenter<BatchBuyContract$View> {

    /**
     * The only dependency kept; the injected Context is not stored.
     */
    private BookApi bookApi;

    @Inject
    public BatchBuyPresenter(Context context, BookApi bookApi) {
        this.bookApi = bookApi;
    }


    @Override
    public void getBatchConfig() {
        String token =SharedPreferencesUtil.getInstance().getString("LoginToken","");
        final String uid=SharedPreferencesUtil.getInstance().getString("LoginUid","");

        // Unlike postBatchOrder, any non-null result reaches onBatchConfigResult whatever its
        // code, leaving the view to check it.
        addSubscrebe(bookApi.getBatchConfig(token, AppUtils.getVersionName(),uid).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BatchConfigResult>() {
            @Override
            public void onCompleted() {
                mView.complete();
            }

            @Override
            public void onError(Throwable e) {
                Log.e("BatchBuyPresenter", "onError: " + e);
                mView.BatchError();
                AnalysisEventUtils.logEvent(AnalysisEventEnums.getBatchConfigError, "code","-1");
            }

            @Override
            public void onNext(BatchConfigResult batchConfigResult) {
                // The else branch also runs when the view is gone but a result arrived; then only
                // the analytics event is sent, carrying the result's code, so a result with code 3
                // logs "3".
                if (batchConfigResult != null&& mView!=null) {
                    mView.onBatchConfigResult(batchConfigResult);
                } else {
                    if (mView != null) mView.BatchError();
                    AnalysisEventUtils.logEvent(AnalysisEventEnums.getBatchConfigError, "code",batchConfigResult == null ? "-2" : ""+batchConfigResult.getCode());
                }
            }
        }));
    }
    @Override
    public void getBatchItemConfig(String chapterId, final int chapterIndex) {
        String token =SharedPreferencesUtil.getInstance().getString("LoginToken","");
        final String uid=SharedPreferencesUtil.getInstance().getString("LoginUid","");

        addSubscrebe(bookApi.getBatchItemConfig(token, AppUtils.getVersionName(), uid,chapterId,chapterIndex).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BatchItemConfigResult>() {
            @Override
            public void onCompleted() {
                mView.complete();
            }

            @Override
            public void onError(Throwable e) {
                Log.e("BatchBuyPresenter", "onError: " + e);
                mView.BatchError();
                // On transport failure the event is keyed by chapterId instead of a code, so the
                // failing chapter can be traced; null results still log "-2".
                AnalysisEventUtils.logEvent(AnalysisEventEnums.getBatchItemConfigError, "chapterId",chapterId);
            }

            @Override
            public void onNext(BatchItemConfigResult batchItemConfigResult) {
                if (batchItemConfigResult != null&& mView!=null) {
                    mView.onBatchItemConfigResult(batchItemConfigResult);
                } else {
                    if (mView != null) mView.BatchError();
                    AnalysisEventUtils.logEvent(AnalysisEventEnums.getBatchItemConfigError, "code",batchItemConfigResult == null ? "-2" : ""+batchItemConfigResult.getCode());
                }
            }
        }));
    }

    @Override
    public void postBatchOrder(String chapterId, final int chapterSize) {
        String token =SharedPreferencesUtil.getInstance().getString("LoginToken","");
        final String uid=SharedPreferencesUtil.getInstance().getString("LoginUid","");
        // chapterSize is passed through unchanged next to chapterId; nothing here checks its
        // value.
        addSubscrebe(bookApi.postBatchOrder(token, AppUtils.getVersionName(), uid,chapterId,chapterSize).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BatchOrderResult>() {
            @Override
            public void onCompleted() {
                mView.complete();
            }

            @Override
            public void onError(Throwable e) {
                Log.e("BatchBuyPresenter", "onError: " + e);
                mView.BatchError();
                AnalysisEventUtils.logEvent(AnalysisEventEnums.postBatchOrderError, "chapterId",chapterId);
            }

            @Override
            public void onNext(BatchOrderResult batchOrderResult) {

                if (batchOrderResult != null&& mView!=null) {
                    // Only code 0 counts as a successful order: it reaches onBatchOrderResult and
                    // logs BatchOrderSucc, while for example code 2 calls BatchError and logs "2".
                    if(batchOrderResult.getCode()==0){
                        mView.onBatchOrderResult(batchOrderResult);
                        AnalysisEventUtils.logEvent(AnalysisEventEnums.BatchOrderSucc);

                    }else{
                        mView.BatchError();
                        AnalysisEventUtils.logEvent(AnalysisEventEnums.postBatchOrderError, "code",""+batchOrderResult.getCode());
                    }

                } else {
                    // Reached for a null result or a detached view; both log "-2", even when a
                    // result with a real code arrived after the view went away.
                    if (mView != null) mView.BatchError();
                    AnalysisEventUtils.logEvent(AnalysisEventEnums.postBatchOrderError, "code","-2");
                }
            }
        }));

    }
}
