/*
 * Drives the reading screen's network work: chapter text, the chapter table, per-chapter purchase
 * settings, single-chapter orders, shelf additions and read-progress logging. Each request is
 * built from BookApi, subscribes on an I/O thread, observes on the Android main thread and is
 * passed to addSubscrebe, so view callbacks run on the UI thread. Most methods first read the
 * login token and uid from SharedPreferencesUtil, defaulting to empty strings. getChapter_detail
 * sends only the chapter id and version name. Most failures go to ChapterError plus an analytics
 * event keyed by chapter id, book id or result code.
 */
package com.pelrolor.reader.ui.presenter;

import android.content.Context;
import android.util.Log;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.pelrolor.reader.api.BookApi;
import com.pelrolor.reader.base.RxPresenter;
import com.pelrolor.reader.bean.BaseResult;
import com.pelrolor.reader.bean.bookdetail.BookTableResult;
import com.pelrolor.reader.bean.bookdetail.ChaptersBean;
import com.pelrolor.reader.bean.chapter_order.ChapterOrderResult;
import com.pelrolor.reader.bean.chapterdetail.ChapterConfigResult;
import com.pelrolor.reader.bean.chapterdetail.ChapterDetailResult;
import com.pelrolor.reader.ui.contract.BookReadContract$Presenter;
import com.pelrolor.reader.ui.contract.BookReadContract$View;
import com.pelrolor.reader.utils.AnalysisEventEnums;
import com.pelrolor.reader.utils.AnalysisEventUtils;
import com.pelrolor.reader.utils.AppUtils;
import com.pelrolor.reader.utils.SharedPreferencesUtil;

import java.util.List;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BookReadPresenter extends RxPresenter<BookReadContract$View> implements BookReadContract$Presenter<BookReadContract$View> {

    /**
     * The injected Context is not kept; only this API is.
     */
    private BookApi bookApi;

    @Inject
    public BookReadPresenter(Context context, BookApi bookApi) {
        this.bookApi = bookApi;
    }


    @Override
    public void loadChapter(List<ChaptersBean> chaptersBean) {
        // Starts one independent request per chapter, in list order. Responses can arrive in any
        // order, so the view must match each result to its chapter. An empty list issues nothing.
        for (int i = 0; i < chaptersBean.size(); i++) {
            getChapter_detail(chaptersBean.get(i).getStringId());
        }
    }


    @Override
    public void getChapter_detail(String chapterId) {
        // This request carries no token or uid, only the chapter id and the app version name.
        addSubscrebe(bookApi.getChapterDetail(chapterId, AppUtils.getVersionName()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ChapterDetailResult>() {
            @Override
            public void onCompleted() {
                mView.complete();
            }

            @Override
            public void onError(Throwable e) {
                Log.e("BookReadPresenter", "onError: " + e);
                mView.ChapterError();
                AnalysisEventUtils.logEvent(AnalysisEventEnums.getChapterDetailError, "chapterId", chapterId);
            }

            @Override
            public void onNext(ChapterDetailResult chapterDetailResult) {
                if (chapterDetailResult != null&& mView!=null) {
                    // Code 0 means the text is usable; any other code, for example 7, gives the
                    // view ChapterError and logs "7". A null result or detached view falls through
                    // with no callback and no event.
                    if(chapterDetailResult.getCode()==0){
                        mView.showChapterDetailResult(chapterDetailResult);
                    }else {
                        mView.ChapterError();
                        AnalysisEventUtils.logEvent(AnalysisEventEnums.getChapterDetailError, "code", "" + chapterDetailResult.getCode());
                    }

                }
            }
        }));
    }

    @Override
    public void postChapterOrder(String cid) {
        String token =SharedPreferencesUtil.getInstance().getString("LoginToken","");
        final String uid=SharedPreferencesUtil.getInstance().getString("LoginUid","");
        // Argument order differs from the other calls: token, uid, chapter id, then version name.
        addSubscrebe(bookApi.postChapterOrder(token,uid,cid, AppUtils.getVersionName()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ChapterOrderResult >() {
            @Override
            public void onCompleted() {
                mView.complete();
            }

            @Override
            public void onError(Throwable e) {
                Log.e("BookReadPresenter", "onError: " + e);
                mView.ChapterError();
                AnalysisEventUtils.logEvent(AnalysisEventEnums.postChapterOrderError, "chapterId", cid);
            }

            @Override
            public void onNext(ChapterOrderResult chapterOrderResult) {
                // Any non-null result goes to showChapterOrderResult and logs ChapterOrderSucc
                // without a code check here; the view reads the code itself.
                if (chapterOrderResult != null&& mView!=null) {
                    mView.showChapterOrderResult(chapterOrderResult);

                    AnalysisEventUtils.logEvent(AnalysisEventEnums.ChapterOrderSucc);
                } else {
                    // Reached for a null result or a detached view; the event is keyed by the
                    // chapter id in both cases.
                    if (mView != null) mView.ChapterError();
                    AnalysisEventUtils.logEvent(AnalysisEventEnums.postChapterOrderError, "chapterId", cid);
                }
            }
        }));
    }

    @Override
    public void getChapterConfig(String cid) {
        String token =SharedPreferencesUtil.getInstance().getString("LoginToken","");
        final String uid=SharedPreferencesUtil.getInstance().getString("LoginUid","");

        addSubscrebe(bookApi.getChapterConfig(token, AppUtils.getVersionName(), uid, cid).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ChapterConfigResult>() {
            @Override
            public void onCompleted() {
                mView.complete();
            }

            @Override
            public void onError(Throwable e) {
                Log.e("BookReadPresenter", "onError: " + e);
                mView.ChapterError();
                AnalysisEventUtils.logEvent(AnalysisEventEnums.getChapterConfigError, "chapterId", cid);
            }

            @Override
            public void onNext(ChapterConfigResult chapterConfigResult) {
                if (chapterConfigResult != null&& mView!=null) {
                    // The config result is passed on without a code check, leaving success
                    // handling to the view.
                    mView.showChapterConfigResult(chapterConfigResult);
                } else {
                    if (mView != null) mView.ChapterError();
                    AnalysisEventUtils.logEvent(AnalysisEventEnums.getChapterConfigError, "chapterId", cid);
                }
            }
        }));
    }

    @Override
    public void addBook(String bookId) {
        FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
        // With no signed-in Firebase user nothing is sent and no callback fires.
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
                    Log.e("BookReadPresenter", "onError: " + e);
                    // Failure calls showError rather than ChapterError, the same as the detail
                    // screen's shelf call.
                    mView.showError();
                    AnalysisEventUtils.logEvent(AnalysisEventEnums.addShelfBookError, "code","-1");
                }

                @Override
                public void onNext(BaseResult baseResult) {
                    if (baseResult != null&& mView!=null) {
                    }


                }
            }));
        }


    }
    //统计阅读
    @Override
    public void postStatisticRead(String chapterId,int page) {
        // For chapterId "1024" and page 3 this builds a body like
        // {"logs":[{"chapterId":1024,"page":3}]}, which is sent as the logs string parameter.
        JSONObject jsonBody =null;
        try
        {
            jsonBody = new JSONObject();

            JSONArray logArray = new JSONArray();
            JSONObject jsonChapter = new JSONObject();
            // chapterId must parse as a long, for example "1024"; a value like "abc" throws
            // NumberFormatException, which leaves this method because only JSONException is
            // caught.
            jsonChapter.put("chapterId", Long.parseLong(chapterId));
            jsonChapter.put("page", page);
            logArray.put(jsonChapter);

            jsonBody.put("logs",logArray);



        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        String logs="";
        if(jsonBody!=null) {
            logs = jsonBody.toString();
        }
        String token =SharedPreferencesUtil.getInstance().getString("LoginToken","");
        final String uid =SharedPreferencesUtil.getInstance().getString("LoginUid","");

            addSubscrebe(bookApi.postStatisticRead(token,uid,logs,AppUtils.getVersionName()).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseResult>() {
                @Override
                public void onCompleted() {
                    mView.complete();
                }

                @Override
                public void onError(Throwable e) {
                    Log.e("BookReadPresenter", "onError: " + e);
                    // Failures call netError with 0 rather than ChapterError.
                    mView.netError(0);
                    AnalysisEventUtils.logEvent(AnalysisEventEnums.postStatisticReadError, "code","-1");
                }

                @Override
                public void onNext(BaseResult baseResult) {
                    if (baseResult != null&& mView!=null) {
                    }


                }
            }));

    }

    @Override
    public void getBookTable(String bookId) {
        String token =SharedPreferencesUtil.getInstance().getString("LoginToken","");
        final String uid =SharedPreferencesUtil.getInstance().getString("LoginUid","");

        // Argument order here is token, uid, book id, then version name.
        addSubscrebe(bookApi.getBookTable(token,uid,bookId,AppUtils.getVersionName()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BookTableResult>() {
            @Override
            public void onCompleted() {
                mView.complete();
            }

            @Override
            public void onError(Throwable e) {
                Log.e("BookReadPresenter", "onError: " + e);
                mView.ChapterError();
                // Transport errors are keyed by bookId so the failing book can be identified.
                AnalysisEventUtils.logEvent(AnalysisEventEnums.getBookTableError, "bookId",bookId);
            }

            @Override
            public void onNext(BookTableResult bookTableResult) {
                if (bookTableResult != null&& mView!=null) {
                    // Only code 0 delivers the table; any other code, for example 5, calls
                    // ChapterError and logs "5", while a null result or detached view does
                    // nothing.
                    if(bookTableResult.getCode()==0){
                        mView.showBookTableResult(bookTableResult);
                    }else{
                        mView.ChapterError();
                        AnalysisEventUtils.logEvent(AnalysisEventEnums.getBookTableError, "code", "" + bookTableResult.getCode());
                    }

                }
            }
        }));
    }


}
