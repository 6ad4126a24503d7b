/*
 * Backs the main screen. It adds books to the server shelf, refreshes local shelf metadata, loads
 * the home feed for a gender, sends feedback text without login data, and imports a first-run list
 * of recommended books into the local collection. Each call subscribes on the io scheduler,
 * observes on the main thread and registers the subscription via addSubscrebe. Shelf and
 * recommendation calls read the stored login token and uid, and addBook also requires a signed-in
 * Firebase user. Depending on the call, results go to the View, the CollectionsManager singleton,
 * LiveEventBus or SharedPreferences.
 */
package com.pelrolor.reader.ui.presenter;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.pelrolor.reader.R;
import com.pelrolor.reader.ReaderApplication;
import com.pelrolor.reader.api.BookApi;
import com.pelrolor.reader.base.RxPresenter;
import com.pelrolor.reader.bean.BaseResult;
import com.pelrolor.reader.bean.BookMixAToc;
import com.pelrolor.reader.bean.Recommend;
import com.pelrolor.reader.bean.bookshelf.BookShelfResult;
import com.pelrolor.reader.bean.home.GenderEnum;
import com.pelrolor.reader.bean.home.HomeResult;
import com.pelrolor.reader.manager.CollectionsManager;
import com.pelrolor.reader.ui.contract.MainContract;
import com.pelrolor.reader.utils.AnalysisEventEnums;
import com.pelrolor.reader.utils.AnalysisEventUtils;
import com.pelrolor.reader.utils.AppUtils;
import com.pelrolor.reader.utils.LogUtils;
import com.pelrolor.reader.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MainActivityPresenter extends RxPresenter<MainContract.View> implements MainContract.Presenter<MainContract.View> {

    private BookApi bookApi;

    /**
     * Static, so its value is shared by every instance; this class only ever resets it to false at
     * the start of syncBookShelf.
     */
    public static boolean isLastSyncUpdateed = false;

    @Inject
    public MainActivityPresenter(BookApi bookApi) {
        this.bookApi = bookApi;
    }

    @Override
    public void addBook(String bookId) {
        FirebaseUser mUser = FirebaseAuth.getInstance().getCurrentUser();
        if (mUser != null) {
            String loginToken = SharedPreferencesUtil.getInstance().getString("LoginToken", "");
            String loginUid = SharedPreferencesUtil.getInstance().getString("LoginUid", "");
            addSubscrebe(bookApi.addShelfBook(loginToken, AppUtils.getVersionName(), loginUid, bookId)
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
                    })

            );
        }
    }

    @Override
    public void syncBookShelf() {
        CollectionsManager.getInstance().getCollectionList();

        // No per-book requests are queued, so the merge completes right away.
        List<Observable<BookMixAToc.mixToc>> list = new ArrayList<>();

        isLastSyncUpdateed = false;
        // mergeDelayError holds back an error from one source until the others finish, then
        // reports it through onError. With an empty source list it emits nothing and the View gets
        // syncBookShelfCompleted straight away.
        addSubscrebe(Observable.mergeDelayError(list)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BookMixAToc.mixToc>() {
                    @Override

                    public void onCompleted() {
                        mView.syncBookShelfCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("onError: " + e);
                        mView.showError();

                    }

                    @Override
                    public void onNext(BookMixAToc.mixToc bookMixAToc) {
                        // Uses the final chapter's title as the book's latest chapter; chapters
                        // must be non-empty or get(size - 1) throws.
                        List<BookMixAToc.mixToc.Chapters> list = bookMixAToc.chapters;
                        String title = list.get(list.size() - 1).title;
                        CollectionsManager.getInstance().setLastChapterAndLatelyUpdate(bookMixAToc.book, title, bookMixAToc.chaptersUpdated);
                    }
                })

        );
    }

    @Override
    public void syncHome(GenderEnum gender) {
        addSubscrebe(bookApi.getHome(gender, AppUtils.getVersionName())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HomeResult>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("login"+e.toString());
                        LiveEventBus.get("TAG_UPDATE_HOME_NET_ERROR").post(null);

                    }

                    @Override
                    public void onNext(HomeResult bookMixAToc) {
                        if (bookMixAToc != null && mView != null) {
                            // The requested gender is handed back with the result so the View
                            // receives both together.
                            mView.syncHomeCompleted(bookMixAToc, gender);
                            LogUtils.e(bookMixAToc.getData().toString());
                        }
                    }
                }));
    }

    @Override
    public void feedback(String content) {
        addSubscrebe(bookApi.getFeedBack(AppUtils.getVersionName(), content)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResult>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(BaseResult bookMixAToc) {
                    }
                })
        );
    }

    @Override
    public void getInstall_recommend_books() {
        String loginToken = SharedPreferencesUtil.getInstance().getString("LoginToken", "");
        String loginUid = SharedPreferencesUtil.getInstance().getString("LoginUid", "");
        int genderInt = SharedPreferencesUtil.getInstance().getInt("DEFAULT_GENDER");
        addSubscrebe(bookApi.getInstall_recommend_books(loginToken, AppUtils.getVersionName(), loginUid, genderInt)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BookShelfResult>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        AnalysisEventUtils.logEvent(AnalysisEventEnums.Install_recommend_book_success);
                        LogUtils.e("login"+e.toString());
                    }

                    @Override
                    public void onNext(BookShelfResult bookMixAToc) {
                        AnalysisEventUtils.logEvent(AnalysisEventEnums.Install_recommend_book_success);
                        if (bookMixAToc != null) {
                            // Anything thrown while copying the books, including a null data list
                            // in the loop, is caught and printed, so a bad response is dropped
                            // instead of reaching onError.
                            try {
                                if (mView != null) {
                                    List<BookShelfResult.BookShelf> list = bookMixAToc.getData();
                                    StringBuilder sb = new StringBuilder();
                                    for (BookShelfResult.BookShelf bookShelf : list) {
                                        Recommend.RecommendBooks books = new Recommend.RecommendBooks();
                                        books.title = bookShelf.getBookTitle();
                                        // Appending an empty string converts the id to text, so an
                                        // id of 42 becomes "42".
                                        books._id = bookShelf.getBookId() + "";
                                        books.cover = bookShelf.getBookCover();
                                        books.lastChapter = bookShelf.getChapterTitle();
                                        books.updated = "";
                                        books.isJoinCollection = true;
                                        // Each imported book shows the same localized label as its
                                        // last read chapter.
                                        books.lastReadChapter = ReaderApplication.getContext().getResources().getString(R.string.nb_home_list_bottom_last_add);
                                        CollectionsManager.getInstance().add(books);
                                        sb.append(books._id);
                                        sb.append(",");
                                    }
                                    // Set only when the View exists and the loop finished without
                                    // throwing; an exception part way leaves earlier books added
                                    // but the flag unset.
                                    SharedPreferencesUtil.getInstance().putBoolean("DEFAULT_GET_INSTALL_RECOMMEND", true);
                                }
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }
                    }
                })
        );
    }
}
