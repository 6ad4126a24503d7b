/*
 * Loads a book's detail record and adds the book to the user's shelf, passing results to the
 * detail view. Both requests send the stored login token, uid and app version name to BookApi.
 * They run on an I/O thread and report on the Android main thread through the subscription given
 * to addSubscrebe. Only the shelf request records analytics on failure.
 */
package com.pelrolor.reader.ui.presenter;

import android.util.Log;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.pelrolor.reader.api.BookApi;
import com.pelrolor.reader.base.RxPresenter;
import com.pelrolor.reader.bean.BaseResult;
import com.pelrolor.reader.bean.bookdetail.BookResult;
import com.pelrolor.reader.ui.contract.BookDetailContract$Presenter;
import com.pelrolor.reader.ui.contract.BookDetailContract$View;
import com.pelrolor.reader.utils.AnalysisEventEnums;
import com.pelrolor.reader.utils.AnalysisEventUtils;
import com.pelrolor.reader.utils.AppUtils;
import com.pelrolor.reader.utils.SharedPreferencesUtil;

import javax.inject.Inject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * des: BookDetailPresenter
 * 详情业务处理
 */
public class BookDetailPresenter extends RxPresenter<BookDetailContract$View> implements BookDetailContract$Presenter<BookDetailContract$View> {

    private BookApi bookApi;

    @Inject
    public BookDetailPresenter(BookApi bookApi) {
        this.bookApi = bookApi;
    }


    @Override
    public void getBookDetailNew(String bookId) {
        String token =SharedPreferencesUtil.getInstance().getString("LoginToken","");
        final String uid=SharedPreferencesUtil.getInstance().getString("LoginUid","");
        // A null result or detached view is ignored silently here: no error callback and no
        // analytics event.
        addSubscrebe(bookApi.getBookDetailNew(token, AppUtils.getVersionName(),uid,bookId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BookResult>() {
            @Override
            public void onCompleted() {
                mView.complete();
            }

            @Override
            public void onError(Throwable e) {
                Log.e("BookDetailPresenter", "onError: " + e);
                // Transport failures surface through showError with no analytics event, unlike
                // addBook.
                mView.showError();
            }

            @Override
            public void onNext(BookResult bookResult) {
                if (bookResult != null&& mView!=null) {
                    mView.showBookResult(bookResult);
                }
            }
        }));
    }

    @Override
    public void addBook(String bookId) {
        // Without a signed-in Firebase user the method returns without any request or view
        // callback, so the view gets neither addBookShelf nor showError.
        FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
        if (currentUser != null){
            String token =SharedPreferencesUtil.getInstance().getString("LoginToken","");
            final String uid =SharedPreferencesUtil.getInstance().getString("LoginUid","");
            addSubscrebe(bookApi.addShelfBook(token, AppUtils.getVersionName(),uid,bookId).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseResult>() {
                @Override
                public void onCompleted() {
                    mView.complete();
                }

                @Override
                public void onError(Throwable e) {
                    Log.e("BookDetailPresenter", "onError: " + e);
                    mView.showError();
                    AnalysisEventUtils.logEvent(AnalysisEventEnums.BookDetailError, "code","-1");
                }

                @Override
                public void onNext(BaseResult baseResult) {
                    if (baseResult != null&& mView!=null) {
                        // The whole BaseResult is passed on, so the view decides from its code
                        // whether the book was added.
                        mView.addBookShelf(baseResult);
                    }
                    else {
                        // The ternary yields null when baseResult is null, and string
                        // concatenation turns that into "null"; a result that arrived after the
                        // view went away logs its code instead, for example "4".
                        AnalysisEventUtils.logEvent(AnalysisEventEnums.BookDetailError, "code",""+(baseResult != null ? baseResult.getCode() : null));
                    }
                }
            }));
        }

    }
}
