/*
 * Sends bookshelf requests through BookApi and reports each outcome to the attached view. Each
 * method builds an Observable that runs on the io scheduler and delivers on the Android main
 * thread. The Observable is then handed to addSubscription. Every callback checks mView for null
 * before using it, because the response can arrive after the view is gone. Adding and removing
 * books are skipped when UserManager reports no login, while the two loading methods always send
 * their request.
 */
package com.pelrolor.reader.api.presenter;

import android.content.Context;

import com.pelrolor.reader.api.BookApi;
import com.pelrolor.reader.api.contract.RecommendContract$View;
import com.pelrolor.reader.base.NetworkResult;
import com.pelrolor.reader.base.RxPresenter;
import com.pelrolor.reader.bean.BaseResult;
import com.pelrolor.reader.bean.bookshelf.ShelfEndBean;
import com.pelrolor.reader.bean.bookshelf.ShelfLayoutBean;
import com.pelrolor.reader.common.Constant;
import app.billing.UserManager;
import com.pelrolor.reader.utils.AsEventEnums;
import com.pelrolor.reader.utils.AsEventUtils;
import com.pelrolor.reader.utils.LogUtils;

import javax.inject.Inject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 书架presenter
 */

public class RecommendPresenter extends RxPresenter<RecommendContract$View> {

    private final BookApi bookApi;

    @Inject
    public RecommendPresenter(Context context, BookApi bookApi) {
        this.bookApi = bookApi;
    }

    /**
     * Passes the id string unchanged to addShelfBook. When the user is not logged in it returns
     * without calling the view, so the view gets neither success nor failure.
     */
    public void addBook(String bookIdList) {
        if (!UserManager.getInstance().isLogin()){
            return;
        }
        addSubscription(bookApi.addShelfBook(bookIdList)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Observer<NetworkResult>() {
                // onNext does not read the response body, so success comes only from the stream
                // completing, whatever code the body carries.
                @Override
                public void onCompleted() {
                    if (mView != null)
                    mView.onResultSuccess();
                }

                @Override
                public void onError(Throwable e) {
                    // Stream failures report code 0 rather than a server code.
                    if (mView != null)
                        mView.onResultFail(0);
                }

                @Override
                public void onNext(NetworkResult networkResult) {

                }
            }));
    }

    /**
     * Loads the shelf layout. onNext reports either the data or a failure code, and onCompleted
     * then calls onResultSuccess as well. One request can therefore reach the view as onResultFail
     * followed by onResultSuccess.
     */
    public void getShelfBooks2(){
        addSubscription(bookApi.getShelfBooks2()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Observer<NetworkResult<ShelfLayoutBean>>() {
                @Override
                public void onNext(NetworkResult<ShelfLayoutBean> networkResult) {
                    if (networkResult != null && mView != null) {
                        if (networkResult.getCode() == BaseResult.CODE_SUCC) {
                            ShelfLayoutBean shelf = networkResult.getData();
                            mView.onShowRecommendList2(shelf);
                            AsEventUtils.logEvent(AsEventEnums.BookShelfInterfaceSucc);
                        } else {
                            mView.onResultFail(networkResult.getCode());
                            // The analytics code tells the cases apart: the server's own code
                            // here, -100 when the result or the view is null, and -1 when the
                            // stream errors.
                            AsEventUtils.logEvent(AsEventEnums.BookShelfInterfaceError,"code",""+networkResult.getCode());
                        }
                    } else {
                        if (mView != null){
                            mView.onResultFail(0);
                        }
                        AsEventUtils.logEvent(AsEventEnums.BookShelfInterfaceError,"code","-100");
                    }
                }

                @Override
                public void onCompleted() {
                    if (mView != null){
                        mView.onResultSuccess();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    if (mView != null){
                        mView.onResultFail(0);
                    }
                    LogUtils.d("login" + e.toString());
                    AsEventUtils.logEvent(AsEventEnums.BookShelfInterfaceError,"code","-1");
                }
            }));
    }


    /**
     * 删除书架
     * @param bookId
     */
    public void deleteFromShelf(String bookId){
        // Same login guard as addBook: a call made while logged out is dropped without any view
        // callback.
        if (!UserManager.getInstance().isLogin()){
            return;
        }
        addSubscription(bookApi.removeShelfBook(bookId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Observer<NetworkResult>() {
                // As in addBook, the body is ignored and completion alone means success.
                @Override
                public void onNext(NetworkResult networkResult) {

                }

                @Override
                public void onCompleted() {
                    if (mView != null)
                    mView.onResultSuccess();
                }

                @Override
                public void onError(Throwable e) {
                    if (mView != null)
                    mView.onResultFail(0);
                }
            }));
    }

    /**
     * page is captured by the observer so the view can be told whether this response is the first
     * page: page 1 gives true and page 2 gives false.
     */
    public void getShelfEndBooks(int page){
        addSubscription(bookApi.getShelfEndBoos(page)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Observer<NetworkResult<ShelfEndBean>>() {
                @Override
                public void onNext(NetworkResult<ShelfEndBean> networkResult) {
                    if (networkResult != null && mView != null) {
                        // Success is compared with Constant.CODE_SUCC here, not with
                        // BaseResult.CODE_SUCC as in getShelfBooks2.
                        if (networkResult.getCode() == Constant.CODE_SUCC) {
                            ShelfEndBean base = networkResult.getData();
                            mView.onShowShelfEndList(base, page == 1);
                        } else {
                            mView.onResultFail(networkResult.getCode());
                        }
                    } else {
                        if (mView != null) {
                            mView.onResultFail(0);
                        }
                    }
                }

                @Override
                public void onCompleted() {
                    if (mView != null) {
                        mView.onResultSuccess();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    if (mView != null) {
                        mView.onResultFail(0);
                    }
                    // Unlike getShelfBooks2, stream errors go to errorEvent with the
                    // BookShelf2Error tag, after the view is told with code 0.
                    errorEvent(e, AsEventEnums.BookShelf2Error);
                }
            }));
    }

}
