/*
 * Loads and edits the signed-in user's server bookshelf for the shelf screen. getShelfBooks
 * fetches the shelf using the stored login token, uid and app version, then converts each
 * BookShelf entry into a Recommend.RecommendBooks item for showRecommendList. deleteFromShelf
 * removes one book by id. Both do nothing without a signed-in Firebase user, run on the io
 * scheduler, deliver on the main thread, and end with complete on success or showError on failure.
 */
package com.pelrolor.reader.ui.presenter;

import android.content.Context;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.pelrolor.reader.api.BookApi;
import com.pelrolor.reader.base.RxPresenter;
import com.pelrolor.reader.bean.BaseResult;
import com.pelrolor.reader.bean.Recommend;
import com.pelrolor.reader.bean.bookshelf.BookShelfResult;
import com.pelrolor.reader.ui.contract.RecommendContract;
import com.pelrolor.reader.utils.AppUtils;
import com.pelrolor.reader.utils.LogUtils;
import com.pelrolor.reader.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RecommendPresenter extends RxPresenter<RecommendContract.View> implements RecommendContract.Presenter<RecommendContract.View> {

    private BookApi bookApi;

    @Inject
    public RecommendPresenter(Context context, BookApi bookApi) {
        this.bookApi = bookApi;
    }

    @Override
    public void getShelfBooks() {

        FirebaseUser mUser = FirebaseAuth.getInstance().getCurrentUser();
        if (mUser != null) {
            String loginToken = SharedPreferencesUtil.getInstance().getString("LoginToken", "");
            String loginUid = SharedPreferencesUtil.getInstance().getString("LoginUid", "");
            addSubscrebe(bookApi.getShelfBooks(loginToken, AppUtils.getVersionName(), loginUid)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<BookShelfResult>() {

                        @Override
                        public void onCompleted() {
                            mView.complete();
                        }

                        @Override
                        public void onError(Throwable e) {
                            mView.showError();
                            LogUtils.e("login"+e.toString());
                        }

                        @Override
                        public void onNext(BookShelfResult bookMixAToc) {
                            if (bookMixAToc != null) {
                                List<BookShelfResult.BookShelf> list = bookMixAToc.getData();
                                if (list != null && !list.isEmpty()) {
                                    if (mView != null) {
                                        // Built fresh for each response, in the same order the
                                        // server listed the shelf entries.
                                        List<Recommend.RecommendBooks> booksList = new ArrayList<>();
                                        for (BookShelfResult.BookShelf shelf : list) {
                                            Recommend.RecommendBooks booksData = new Recommend.RecommendBooks();
                                            // Concatenating with an empty string converts the
                                            // numeric id to text, so 42 becomes "42".
                                            booksData._id = "" + shelf.getBookId();
                                            booksData.author = "" + shelf.getBookId();
                                            booksData.chaptersCount = shelf.getHasRead();
                                            // The display flags start false for every item built
                                            // from the server response.
                                            booksData.isFromSD = false;
                                            booksData.isSeleted = false;
                                            booksData.isTop = false;
                                            booksData.cover = shelf.getBookCover();
                                            booksData.hasCp = false;
                                            booksData.title = shelf.getBookTitle();
                                            booksData.shortIntro = shelf.getBookTitle();
                                            booksList.add(booksData);

                                        }

                                        mView.showRecommendList(booksList);
                                    }
                                }
                            }
                        }
                    }));
        }
    }

    @Override
    public void deleteFromShelf(String book_id) {
        FirebaseUser mUser = FirebaseAuth.getInstance().getCurrentUser();
        if (mUser != null) {
            String loginToken = SharedPreferencesUtil.getInstance().getString("LoginToken", "");
            String loginUid = SharedPreferencesUtil.getInstance().getString("LoginUid", "");
            addSubscrebe(bookApi.removeShelfBook(loginToken, AppUtils.getVersionName(), loginUid, book_id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<BaseResult>() {

                        @Override
                        public void onCompleted() {
                            mView.complete();
                        }

                        @Override
                        public void onError(Throwable e) {
                            mView.showError();
                        }

                        @Override
                        public void onNext(BaseResult bookMixAToc) {
                            if (bookMixAToc != null && mView != null) {
                            }
                        }

                    }
                    )
            );
        }
    }
}
