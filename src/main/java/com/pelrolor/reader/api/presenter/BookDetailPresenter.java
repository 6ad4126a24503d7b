/*
 * Backs the book detail screen: loading the book, adding it to the shelf, liking or opposing a
 * comment, and paging through comments. Each call sends one BookApi request on the IO scheduler
 * and handles the reply on the Android main thread, reporting to the attached view through a
 * specific callback followed by onResultSuccess, or through onResultFail with a code. Failures of
 * the book, shelf and comment-list requests are also logged with AsEventUtils, using "-1" for a
 * thrown error, "-100" for a null reply or missing view, and the server code otherwise. addBook
 * sends its request only when UserManager reports a logged-in user.
 */
package com.pelrolor.reader.api.presenter;

import android.util.Log;

import com.pelrolor.reader.api.BookApi;
import com.pelrolor.reader.api.contract.BookDetailContract$View;
import com.pelrolor.reader.base.NetworkResult;
import com.pelrolor.reader.base.RxPresenter;
import com.pelrolor.reader.bean.BaseResult;
import com.pelrolor.reader.bean.bookdetail.BookBean;
import com.pelrolor.reader.bean.bookdetail.CommentListBean;
import app.billing.UserManager;
import com.pelrolor.reader.utils.AsEventEnums;
import com.pelrolor.reader.utils.AsEventUtils;

import javax.inject.Inject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BookDetailPresenter extends RxPresenter<BookDetailContract$View> {

    private final BookApi bookApi;

    @Inject
    public BookDetailPresenter(BookApi bookApi) {
        this.bookApi = bookApi;
    }

    /**
     * 获取书籍详情
     * @param bookId
     */
    public void getBookDetailNew(final String bookId){
        addSubscription(bookApi.getBookDetailNew(bookId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<NetworkResult<BookBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A thrown error reports code 0 to an attached view and logs
                        // BookDetailError with code "-1".
                        Log.e("BookDetailPresenter", "onError: " + e);
                        if (mView != null){
                            mView.onResultFail(0);
                        }
                        AsEventUtils.logEvent(AsEventEnums.BookDetailError,"code","-1");
                    }

                    @Override
                    public void onNext(NetworkResult<BookBean> bean) {
                        // With a null reply or a missing view, an attached view hears code 0, and
                        // the "-100" event is logged in both cases.
                        if (bean==null || mView == null){
                            if (mView!=null){
                                mView.onResultFail(0);
                            }
                            AsEventUtils.logEvent(AsEventEnums.BookDetailError,"code","-100");
                            return;
                        }
                        if (bean.getCode()==BaseResult.CODE_SUCC){
                            // The whole NetworkResult, not only its data, is handed to
                            // showBookResult.
                            mView.showBookResult(bean);
                            mView.onResultSuccess();
                        }else {
                            if (mView != null){
                                mView.onResultFail(bean.getCode());
                            }
                            AsEventUtils.logEvent(AsEventEnums.BookDetailError,"code",bean.getCode()+"");
                        }
                    }

                }));
    }

    /**
     * 加入书架
     * @param bookId
     */
    public void addBook(final String bookId){
        // Without a login the method returns before any request, so the view gets no callback at
        // all.
        if (!UserManager.getInstance().isLogin()){
            return;
        }
        addSubscription(bookApi.addShelfBook(bookId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<NetworkResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A thrown error is only logged as an event; the view is not told that the
                        // shelf add failed.
                        Log.e("BookDetailPresenter", "onError: " + e);
                        AsEventUtils.logEvent(AsEventEnums.AddBookShelfError,"code","-1");

                    }

                    @Override
                    public void onNext(NetworkResult bean) {
                        // Unlike getBookDetailNew, a null reply ends here without onResultFail
                        // even when a view is attached.
                        if (bean==null || mView == null){
                            AsEventUtils.logEvent(AsEventEnums.AddBookShelfError,"code","-100");
                            return;
                        }
                        if (bean.getCode() == BaseResult.CODE_SUCC){
                            mView.addBookShelf(bean);
                            mView.onResultSuccess();
                        }else {
                            if (mView != null){
                                mView.onResultFail(bean.getCode());
                            }
                            AsEventUtils.logEvent(AsEventEnums.AddBookShelfError,"code",bean.getCode()+"");
                        }
                    }

                }));
    }

    /**
     * 对评论进行点赞
     * @param commentId
     */
    public void postCommentLike(long commentId){
        // The reply is ignored by onNext and errors are only logged, so the view never hears
        // whether the like went through.
        addSubscription(bookApi.postCommentLike(commentId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<NetworkResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("BookDetailPresenter", "onError: " + e);
                    }

                    @Override
                    public void onNext(NetworkResult bean) {

                    }

                }));
    }

    /**
     * 对评论进行反对
     * @param commentId
     */
    public void postCommentUnLike(long commentId){
        // Handled like postCommentLike: the reply is ignored and no callback reaches the view.
        addSubscription(bookApi.postCommentUnLike(commentId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<NetworkResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("BookDetailPresenter", "onError: " + e);
                    }

                    @Override
                    public void onNext(NetworkResult bean) {

                    }

                }));
    }


    /**
     * 获取评论列表
     * @param route_id
     * @param order_by
     * @param page
     */
    public void getCommentList(String route_id,int type,final int order_by,int page,final boolean isRefresh){
        // route_id, type, order_by and page go into the request; order_by and isRefresh are also
        // passed back through onShowCommentListFinish together with the result.
        addSubscription(bookApi.getCommentList(route_id,type,order_by,page).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<NetworkResult<CommentListBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("BookDetailPresenter", "onError: " + e);
                        if (mView != null){
                            // Comment-list failures report the fixed code 1002 rather than the 0
                            // used by the other requests in this class, which keeps them apart at
                            // the view.
                            mView.onResultFail(1002);
                        }
                        AsEventUtils.logEvent(AsEventEnums.CommentListError,"code","-1");
                    }

                    @Override
                    public void onNext(NetworkResult<CommentListBean> bean) {
                        if (bean==null || mView == null){
                            if (mView != null){
                                mView.onResultFail(1002);
                            }
                            AsEventUtils.logEvent(AsEventEnums.CommentListError,"code","-100");
                            return;
                        }

                        if (bean.getCode()==BaseResult.CODE_SUCC){
                            mView.onShowCommentListFinish(bean,order_by,isRefresh);
                            mView.onResultSuccess();
                        }else {
                            // A server error passes its own code to the view and logs it as text
                            // under CommentListError.
                            mView.onResultFail(bean.getCode());
                            AsEventUtils.logEvent(AsEventEnums.CommentListError,"code",bean.getCode()+"");
                        }
                    }

                }));
    }
}
