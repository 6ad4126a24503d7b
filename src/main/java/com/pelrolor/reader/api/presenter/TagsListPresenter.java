/*
 * Fetches paged book lists for two listing screens, a tag listing and a home "more" listing, and
 * hands each page to the attached view. Each public method starts a BookApi request that runs on
 * an IO thread, delivers its callbacks on the Android main thread, and registers the subscription
 * through the inherited addSubscription. On a success code the page goes to the view with a
 * first-page flag. Any other outcome calls onResultFail and logs a permanentWanBen error event.
 * The inherited mView may be null, so every view call is guarded.
 */
package com.pelrolor.reader.api.presenter;

import com.pelrolor.reader.api.BookApi;
import com.pelrolor.reader.api.contract.TagsListContract$View;
import com.pelrolor.reader.base.NetworkResult;
import com.pelrolor.reader.base.RxPresenter;
import com.pelrolor.reader.bean.BaseResult;
import com.pelrolor.reader.bean.bookdetail.TagListBean;
import com.pelrolor.reader.bean.home.HomeMoreBean;
import com.pelrolor.reader.utils.AsEventEnums;
import com.pelrolor.reader.utils.AsEventUtils;
import com.pelrolor.reader.utils.LogUtils;

import javax.inject.Inject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TagsListPresenter extends RxPresenter<TagsListContract$View> {
    private final BookApi bookApi;
    @Inject
    public TagsListPresenter(BookApi bookApi) {
        this.bookApi = bookApi;
    }

    /**
     * Requests page `page` of the list for `tags`. The result arrives through
     * onShowTagsListFinish, so a caller loads more by calling again with the next page number.
     */
    public void getTagsList(String tags, int page) {

        addSubscription(bookApi.getBookTagsList(tags,page).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<NetworkResult<TagListBean>>() {
                    // Reached only after a normal end of the stream and never after onError. This
                    // means onResultSuccess also follows an onNext that reported a failure code.
                    @Override
                    public void onCompleted() {
                        if (mView != null)
                            mView.onResultSuccess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.d("login"+e.toString());
                        if (mView != null)
                            mView.onResultFail(0);
                        // Code "-1" marks a thrown error. It is kept apart from a server code and
                        // from the "-100" used for a null result.
                        AsEventUtils.logEvent(AsEventEnums.permanentWanBenErro,"code", "-1");

                    }

                    @Override
                    public void onNext(NetworkResult<TagListBean> result) {
                        // A null view also lands in the else branch, so a detached view still logs
                        // the "-100" event but nothing is shown.
                        if(result!=null&&mView!=null) {
                            if (result.getCode() == BaseResult.CODE_SUCC) {
                                // The flag tells the view whether this is the first page: page 1
                                // gives true, and page 2 gives false.
                                mView.onShowTagsListFinish(result,page==1?true:false);
                                AsEventUtils.logEvent(AsEventEnums.permanentWanBenSucc);
                            }else{
                                // Forwards the server's own code, while the error paths pass 0.
                                mView.onResultFail(result.getCode());
                                AsEventUtils.logEvent(AsEventEnums.permanentWanBenErro,"code",result.getCode()+"");
                            }
                        }else{
                            if(mView!=null)
                                mView.onResultFail(0);
                            AsEventUtils.logEvent(AsEventEnums.permanentWanBenErro,"code","-100");
                        }
                    }
                }));
    }

    /**
     * Follows the same flow as getTagsList for the home "more" list filtered by cato and gender,
     * and delivers through onShowMoreListFinish. It logs the same permanentWanBen events.
     */
    public void getMoreList(String cato, int gender, int page) {

        addSubscription(bookApi.getHomeMore(cato,gender,page).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<NetworkResult<HomeMoreBean>>() {
                    @Override
                    public void onCompleted() {
                        if (mView != null)
                            mView.onResultSuccess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.d("login"+e.toString());
                        if (mView != null)
                            mView.onResultFail(0);
                        AsEventUtils.logEvent(AsEventEnums.permanentWanBenErro,"code", "-1");

                    }

                    @Override
                    public void onNext(NetworkResult<HomeMoreBean> result) {
                        if(result!=null&&mView!=null) {
                            if (result.getCode() == BaseResult.CODE_SUCC) {
                                mView.onShowMoreListFinish(result,page==1?true:false);
                                AsEventUtils.logEvent(AsEventEnums.permanentWanBenSucc);
                            }else{
                                mView.onResultFail(result.getCode());
                                AsEventUtils.logEvent(AsEventEnums.permanentWanBenErro,"code",result.getCode()+"");
                            }
                        }else{
                            if(mView!=null)
                                mView.onResultFail(0);
                            AsEventUtils.logEvent(AsEventEnums.permanentWanBenErro,"code","-100");
                        }
                    }
                }));
    }
}
