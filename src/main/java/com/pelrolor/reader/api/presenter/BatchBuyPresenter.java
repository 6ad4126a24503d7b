/*
 * Drives batch purchase of chapters: reading a chapter's billing detail, the batch tiers of a
 * book, the configuration of one tier for a chapter, and placing the batch order. Each method
 * sends one BookApi request on the IO scheduler, handles the reply on the Android main thread, and
 * reports to the attached view through a specific result method followed by onResultSuccess, or
 * through BatchError with a code. Every failure path also logs an analytics event through
 * AsEventUtils, and a successful order additionally logs BatchOrderSucc. The methods share no
 * state besides bookApi, so the presenter itself imposes no order between calls.
 */
package com.pelrolor.reader.api.presenter;

import android.content.Context;
import android.util.Log;

import com.pelrolor.reader.api.BookApi;
import com.pelrolor.reader.api.contract.BatchBuyContract$View;
import com.pelrolor.reader.base.NetworkResult;
import com.pelrolor.reader.base.RxPresenter;
import com.pelrolor.reader.bean.BaseResult;
import com.pelrolor.reader.bean.chapter_order.BatchConfigContent;
import com.pelrolor.reader.bean.chapter_order.BatchItemConfigBean;
import com.pelrolor.reader.bean.chapter_order.BatchOrderBean;
import com.pelrolor.reader.bean.chapterdetail.ChapterDetailBean;
import com.pelrolor.reader.utils.AsEventEnums;
import com.pelrolor.reader.utils.AsEventUtils;

import javax.inject.Inject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BatchBuyPresenter extends RxPresenter<BatchBuyContract$View> {

    private final BookApi bookApi;

    /**
     * The Context parameter is accepted for injection but is not stored or used.
     */
    @Inject
    public BatchBuyPresenter(Context context, BookApi bookApi) {
        this.bookApi = bookApi;
    }

    /**
     * 获取章节相关信息(计费信息)
     * @param chapterId
     */
    public void getChapter_detail(final String chapterId){
        // chapterId is final so onError can attach it to the event; once a reply arrives, the
        // event records the server code instead.
        addSubscription(bookApi.getChapterDetail(chapterId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<NetworkResult<ChapterDetailBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("BatchBuyPresenter", "onError: " + e);
                        if (mView != null){
                            mView.BatchError(0);
                        }
                        AsEventUtils.logEvent(AsEventEnums.batchChapterDetailError,"chapterId",chapterId);
                    }

                    @Override
                    public void onNext(NetworkResult<ChapterDetailBean> bean) {
                        // A null reply and a detached view both log code "-100"; the view is told,
                        // with code 0, only when it is still attached.
                        if (bean==null || mView==null){
                            if (mView!=null){
                                mView.BatchError(0);
                            }
                            AsEventUtils.logEvent(AsEventEnums.batchChapterDetailError,"code", "-100");
                            return;
                        }
                        // Success is tested against BaseResult.CODE_SUCC here, while the other
                        // three methods in this class compare the code with the literal 0.
                        if (bean.getCode() == BaseResult.CODE_SUCC){
                            mView.onBatchChapterDetail(bean);
                            mView.onResultSuccess();
                        }else {
                            mView.BatchError(bean.getCode());
                            AsEventUtils.logEvent(AsEventEnums.batchChapterDetailError,"code", bean.getCode()+"");
                        }
                    }

                }));
    }

    /**
     * 获取批量线配置档次
     * @param bookId
     */
    public void getBatchConfig(long bookId){
        addSubscription(bookApi.getBatchConfig(bookId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<NetworkResult<BatchConfigContent>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("BatchBuyPresenter", "onError: " + e);
                        if (mView != null){
                            mView.BatchError(0);
                        }
                        // A thrown error is logged with code "-1" rather than an id, so it shares
                        // one event key with null replies ("-100") and server codes.
                        AsEventUtils.logEvent(AsEventEnums.getBatchConfigError,"code", "-1");
                    }

                    @Override
                    public void onNext(NetworkResult<BatchConfigContent> bean) {
                        if (bean==null || mView==null){
                            if (mView!=null){
                                mView.BatchError(0);
                            }
                            AsEventUtils.logEvent(AsEventEnums.getBatchConfigError, "code", "-100");
                            return;
                        }
                        // Only code 0 counts as success; any other value is logged as text, for
                        // example code 3 becomes "3", and is then passed to BatchError.
                        if (bean.getCode() == 0){
                            mView.onBatchConfigResult(bean);
                            mView.onResultSuccess();
                        }else {
                            AsEventUtils.logEvent(AsEventEnums.getBatchConfigError,"code",bean.getCode()+"");
                            mView.BatchError(bean.getCode());
                        }
                    }

                }));
    }

    /**
     * 获取批量订购每个子item配置
     * @param chapterId
     */
    public void getBatchItemConfig(final String chapterId,final String batchId){
        // Both ids go into the request; only chapterId is reused in onError, where it is attached
        // to the getBatchItemConfigError event.
        addSubscription(bookApi.getBatchItemConfig(chapterId,batchId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((new Observer<NetworkResult<BatchItemConfigBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("BatchBuyPresenter", "onError: " + e);
                        if (mView != null){
                            mView.BatchError(0);
                        }
                        AsEventUtils.logEvent(AsEventEnums.getBatchItemConfigError,"chapterId",chapterId);
                    }

                    @Override
                    public void onNext(NetworkResult<BatchItemConfigBean> bean) {
                        // Same null and detached handling as the other methods: "-100" is logged
                        // either way and BatchError(0) reaches only an attached view.
                        if (bean==null || mView==null){
                            if (mView != null){
                                mView.BatchError(0);
                            }
                            AsEventUtils.logEvent(AsEventEnums.getBatchItemConfigError,"code","-100");
                            return;
                        }
                        if (bean.getCode() == 0){
                            mView.onBatchItemConfigResult(bean);
                            mView.onResultSuccess();
                        }else {
                            mView.BatchError(bean.getCode());
                            AsEventUtils.logEvent(AsEventEnums.getBatchItemConfigError,"code",bean.getCode()+"");
                        }

                    }

                })));
    }

    /**
     * 批量订购
     * @param id
     * @param batchId
     */
    public void postBatchOrder(final String id, final String batchId){
        // On a thrown error the event stores id under the key "chapterId".
        addSubscription(bookApi.postBatchOrder(id,batchId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<NetworkResult<BatchOrderBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Unlike the other three handlers, onError writes no Log line; it only
                        // notifies an attached view with 0 and logs the event.
                        if (mView != null){
                            mView.BatchError(0);
                        }
                        AsEventUtils.logEvent(AsEventEnums.postBatchOrderError,"chapterId",id);

                    }

                    @Override
                    public void onNext(NetworkResult<BatchOrderBean> bean) {
                        if (bean==null || mView==null){
                            if (mView!=null){
                                mView.BatchError(0);
                            }
                            AsEventUtils.logEvent(AsEventEnums.postBatchOrderError,"code","-100");
                            return;
                        }
                        // BatchOrderSucc is logged only after the view has received
                        // onBatchOrderResult and onResultSuccess.
                        if (bean.getCode() == 0){
                            mView.onBatchOrderResult(bean);
                            mView.onResultSuccess();
                            AsEventUtils.logEvent(AsEventEnums.BatchOrderSucc);
                        }else {
                            mView.BatchError(bean.getCode());
                            AsEventUtils.logEvent(AsEventEnums.postBatchOrderError,"code",bean.getCode()+"");
                        }
                    }

                }));
    }
}
