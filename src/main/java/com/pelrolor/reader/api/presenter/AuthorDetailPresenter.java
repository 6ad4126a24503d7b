/*
 * Presents an author's detail page and lets the user follow or unfollow that author; each action
 * sends one BookApi request and reports the reply to the attached view mView. Every request is
 * subscribed on the RxJava IO scheduler, observed on the Android main thread, and its subscription
 * is handed to addSubscription of RxPresenter. A reply counts as success only when its code equals
 * BaseResult.CODE_SUCC, and any other code is passed to onResultFail unchanged. The three calls
 * share no state besides bookApi, and the presenter imposes no order between them.
 */
package com.pelrolor.reader.api.presenter;

import com.pelrolor.reader.api.BookApi;
import com.pelrolor.reader.api.contract.AuthorDetailContract$View;
import com.pelrolor.reader.base.NetworkResult;
import com.pelrolor.reader.base.RxPresenter;
import com.pelrolor.reader.bean.BaseResult;
import com.pelrolor.reader.bean.author.AuthorBean;
import com.pelrolor.reader.utils.AsEventEnums;
import com.pelrolor.reader.utils.LogUtils;

import javax.inject.Inject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AuthorDetailPresenter extends RxPresenter<AuthorDetailContract$View> {

    private final BookApi bookApi;

    @Inject
    public AuthorDetailPresenter(BookApi bookApi) {
        this.bookApi = bookApi;
    }

    /**
     * On success the view first receives the author data through onAuthorDetailResult and only
     * then the onResultSuccess signal.
     */
    public void getAuthorDetail(String authorId){
        addSubscription(bookApi.getWriterUid(authorId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<NetworkResult<AuthorBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A thrown error reports code 0 to the view if one is attached, then
                        // errorEvent records the throwable under authorError whether or not a view
                        // is attached.
                        LogUtils.d("onError: " + e);
                        if (mView != null){
                            mView.onResultFail(0);
                        }
                        errorEvent(e, AsEventEnums.authorError);
                    }

                    @Override
                    public void onNext(NetworkResult<AuthorBean> bean) {
                        // A null reply and a detached view share this branch; onResultFail(0)
                        // fires only for a null reply while a view is still attached.
                        if (bean==null || mView==null){
                            if (mView!=null){
                                mView.onResultFail(0);
                            }
                            return;
                        }
                        if (bean.getCode() == BaseResult.CODE_SUCC){
                            mView.onAuthorDetailResult(bean.getData());
                            mView.onResultSuccess();
                        }else {
                            mView.onResultFail(bean.getCode());
                        }
                    }

                }));
    }

    /**
     * Unlike getAuthorDetail, onError here only writes a log line, so a network failure reaches
     * neither the view nor errorEvent.
     */
    public void postFollow(String authorId){
        addSubscription(bookApi.postFollow(authorId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<NetworkResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.d("onError: " + e);
                    }

                    @Override
                    public void onNext(NetworkResult bean) {
                        // A null reply or a missing view ends silently, with no onResultFail call
                        // even when a view is attached.
                        if (bean==null || mView == null){
                            return;
                        }
                        if (bean.getCode() == BaseResult.CODE_SUCC){
                            mView.onFollowResult();
                            mView.onResultSuccess();
                        }else {
                            mView.onResultFail(bean.getCode());
                        }
                    }

                }));
    }

    /**
     * Mirrors postFollow but ends in onUnfollowResult, with the same log-only error handling and
     * silent return on a null reply.
     */
    public void postUnfollow(String authorId){
        addSubscription(bookApi.postUnfollow(authorId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<NetworkResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.d("onError: " + e);
                    }

                    @Override
                    public void onNext(NetworkResult bean) {
                        if (bean==null || mView == null){
                            return;
                        }
                        if (bean.getCode() == BaseResult.CODE_SUCC){
                            mView.onUnfollowResult();
                            mView.onResultSuccess();
                        }else {
                            mView.onResultFail(bean.getCode());
                        }
                    }

                }));
    }
}
