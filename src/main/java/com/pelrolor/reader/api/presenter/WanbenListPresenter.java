/*
 * Loads the Wanben list, a ZhuanTi topic and a test list from BookApi and passes each result to
 * the attached view. Every method subscribes on the io scheduler, observes on the Android main
 * thread and registers its Subscription via addSubscription. getWanBen and getTest both end in
 * showWanBenFinish with a flag that is true only when type is 1, while getZhuanTi ends in
 * showZhuanTiFinish. Except in getTest, a server code other than BaseResult.CODE_SUCC goes to
 * onResultFail with that code. A null result or missing view goes to onResultFail(0) when a view
 * exists, with -1, -100 or the server code logged as the event code.
 */
package com.pelrolor.reader.api.presenter;

import com.pelrolor.reader.api.BookApi;
import com.pelrolor.reader.api.contract.TopWanbenListContract$View;
import com.pelrolor.reader.base.NetworkResult;
import com.pelrolor.reader.base.RxPresenter;
import com.pelrolor.reader.bean.BaseResult;
import com.pelrolor.reader.bean.wanben.WanbenBean;
import com.pelrolor.reader.bean.zhuanti.ZhuanTiList;
import com.pelrolor.reader.utils.AsEventEnums;
import com.pelrolor.reader.utils.AsEventUtils;
import com.pelrolor.reader.utils.LogUtils;

import java.util.List;

import javax.inject.Inject;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WanbenListPresenter extends RxPresenter<TopWanbenListContract$View> {
    private final BookApi bookApi;

    @Inject
    public WanbenListPresenter(BookApi bookApi) {
        this.bookApi = bookApi;
    }


    /**
     * Sends gender and type to the server. Type also decides the flag handed to the view: type 1
     * gives true, and type 2 gives false.
     */
    public void getWanBen(int gender, int type) {
        Subscription rxSubscription = bookApi.getWanBen(gender,type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<NetworkResult<List<WanbenBean>>>() {
                    // Runs after any stream that did not error, including one whose onNext
                    // reported a failure code, so onResultSuccess may follow onResultFail.
                    @Override
                    public void onCompleted() {
                        if (mView != null)
                            mView.onResultSuccess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.d("login" + e.toString());
                        if (mView != null)
                            mView.onResultFail(0);

                        // -1 separates a failed stream from a server error code and from the -100
                        // used when the result or view is missing.
                        AsEventUtils.logEvent(AsEventEnums.permanentWanBenErro,"code",-1+"");
                    }

                    @Override
                    public void onNext(NetworkResult<List<WanbenBean>> result) {
                        // Both a null result and a detached view fall to the else branch. The view
                        // call there is guarded again because only one of the two may be null.
                        if (result!=null&&mView!=null) {
                            if(result.getCode() == BaseResult.CODE_SUCC) {
                                mView.showWanBenFinish(result,gender,type==1);
                                AsEventUtils.logEvent(AsEventEnums.permanentWanBenSucc);
                            }else {
                                mView.onResultFail(result.getCode());
                                AsEventUtils.logEvent(AsEventEnums.permanentWanBenErro,"code",result.getCode()+"");
                            }

                        }
                        else {
                            if (mView != null)
                                mView.onResultFail(0);
                            AsEventUtils.logEvent(AsEventEnums.fbContentError,"code",-100+"");
                        }

                    }
                });

        addSubscription(rxSubscription);

    }

    /**
     * Fetches one topic by its id, which goes to BookApi unchanged. The result is shown without
     * any gender or type.
     */
    public void getZhuanTi(String id) {
        Subscription rxSubscription = bookApi.getZhuanTi(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<NetworkResult<ZhuanTiList>>() {
                    @Override
                    public void onCompleted() {
                        if (mView != null)
                            mView.onResultSuccess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.d("login" + e.toString());
                        if (mView != null)
                            mView.onResultFail(0);
                        AsEventUtils.logEvent(AsEventEnums.zhuanTiErro,"code",-1+"");    //专题失败埋点
                    }

                    @Override
                    public void onNext(NetworkResult<ZhuanTiList> result) {
                        if (result!=null&&mView!=null) {
                            if(result.getCode() == BaseResult.CODE_SUCC) {
                                mView.showZhuanTiFinish(result);
                                AsEventUtils.logEvent(AsEventEnums.permanentWanBenSucc);    //专题成功埋点
                            }else {
                                mView.onResultFail(result.getCode());
                                AsEventUtils.logEvent(AsEventEnums.zhuanTiErro,"code",result.getCode()+"");
                            }

                        }
                        else {
                            if (mView != null)
                                mView.onResultFail(0);
                            AsEventUtils.logEvent(AsEventEnums.zhuanTiErro,"code",-100+"");
                        }

                    }
                });

        addSubscription(rxSubscription);

    }

    /**
     * The type is the page sent to the server; page 1 also sets the refresh flag handed to the view.
     */
    public void getTest(int gender, int type) {
        // Only type reaches the request; gender is kept solely for the view callback.
        Subscription rxSubscription = bookApi.getTopTest(type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<NetworkResult<List<WanbenBean>>>() {
                    @Override
                    public void onCompleted() {
                        if (mView != null)
                            mView.onResultSuccess();
                    }

                    // Errors here are only logged: the view gets no onResultFail, no event is
                    // recorded, and onCompleted does not run after an error.
                    @Override
                    public void onError(Throwable e) {
                        LogUtils.d("login" + e.toString());
                    }

                    @Override
                    public void onNext(NetworkResult<List<WanbenBean>> result) {
                        // No code check is made, so any non-null result is shown whatever its
                        // code.
                        if (result!=null&&mView!=null) {
                                mView.showWanBenFinish(result,gender,type==1);

                        }

                    }
                });

        addSubscription(rxSubscription);

    }
}
