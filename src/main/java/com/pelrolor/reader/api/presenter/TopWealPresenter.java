/*
 * Drives a gift screen: it loads the gift center, the new-user gift list and the check-in list,
 * checks in for the day, and claims a gift. Each method starts one BookApi request on an IO
 * thread, receives callbacks on the main thread, and registers the subscription through
 * addSubscription. A success code sends the result to a matching view method. Other codes go to
 * onResultFail and to an analytics error event carrying that code, with "-1" for thrown errors and
 * "-100" for a null result or detached view. getGiftCenter and daily_check_list share
 * showGiftCenter.
 */
package com.pelrolor.reader.api.presenter;

import com.pelrolor.reader.api.BookApi;
import com.pelrolor.reader.api.contract.TopWealListContract$View;
import com.pelrolor.reader.base.NetworkResult;
import com.pelrolor.reader.base.RxPresenter;
import com.pelrolor.reader.bean.BaseResult;
import com.pelrolor.reader.bean.checkin.GiftCenterBean;
import com.pelrolor.reader.bean.dailyCheck.DailyCheckBean;
import com.pelrolor.reader.bean.new_user.NewUserGiftBean;
import com.pelrolor.reader.common.Constant;
import com.pelrolor.reader.utils.AsEventEnums;
import com.pelrolor.reader.utils.AsEventUtils;
import com.pelrolor.reader.utils.LogUtils;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TopWealPresenter extends RxPresenter<TopWealListContract$View> {

    private final BookApi bookApi;
    /**
     * Set to false after the first successful gift center load, so WealCenterActivity is logged
     * once per presenter instance however many reloads follow. Nothing here sets it back to true.
     */
    boolean isFirstGiftCenter = true;
    @Inject
    public TopWealPresenter(BookApi bookApi) {
        this.bookApi = bookApi;
    }

    /**
     * Loads the gift center. It can be called again to refresh, since only the analytics event is
     * limited to the first success.
     */
    public void getGiftCenter() {
        addSubscription(bookApi.getGiftCenterList().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Observer<NetworkResult<GiftCenterBean>>() {
                    @Override
                    public void onCompleted() {
                        if (mView != null)
                            mView.onResultSuccess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Logs the exception text at debug level before reporting. Every onError
                        // in this class uses the same "login" prefix.
                        LogUtils.d("login"+e.toString());
                        // Thrown errors report Constant.CODE_Network here, whereas daily_check and
                        // giftAdd report 0 for the same case.
                        if (mView != null)
                            mView.onResultFail(Constant.CODE_Network);
                        AsEventUtils.logEvent(AsEventEnums.WealCenterActivityErro,"code", "-1");

                    }

                    @Override
                    public void onNext( NetworkResult<GiftCenterBean> result) {
                        if(result!=null&&mView!=null) {
                            if (result.getCode() == BaseResult.CODE_SUCC) {
                                mView.showGiftCenter(result);
                                // For example, the first load logs WealCenterActivity and clears
                                // the flag, while a second load shows the data but logs nothing.
                                if(isFirstGiftCenter){
                                    AsEventUtils.logEvent(AsEventEnums.WealCenterActivity);
                                    isFirstGiftCenter=false;
                                }
                            }else{
                                mView.onResultFail(result.getCode());
                                AsEventUtils.logEvent(AsEventEnums.WealCenterActivityErro,"code",result.getCode()+"");
                            }
                        }else{
                            if(mView!=null)
                                mView.onResultFail(Constant.CODE_Network);
                            AsEventUtils.logEvent(AsEventEnums.WealCenterActivityErro,"code","-100");
                        }
                    }
                }));
    }
    /**
     * Loads the new-user gift list. A success here logs no analytics event; only failures log
     * NewUserGiftError.
     */
    public void getNewUserGiftList() {
        addSubscription(bookApi.getNewUserGiftList().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Observer<NetworkResult<NewUserGiftBean>>() {
                    @Override
                    public void onCompleted() {
                        if (mView != null)
                            mView.onResultSuccess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.d("login"+e.toString());
                        if (mView != null)
                            mView.onResultFail(Constant.CODE_Network);
                        AsEventUtils.logEvent(AsEventEnums.NewUserGiftError,"code", "-1");

                    }

                    @Override
                    public void onNext( NetworkResult<NewUserGiftBean> result) {
                        if(result!=null&&mView!=null) {
                            if (result.getCode() == BaseResult.CODE_SUCC) {
                                mView.showNewUserGiftList(result);
                            }else{
                                mView.onResultFail(result.getCode());
                                AsEventUtils.logEvent(AsEventEnums.NewUserGiftError,"code",result.getCode()+"");
                            }
                        }else{
                            if(mView!=null)
                                mView.onResultFail(Constant.CODE_Network);
                            AsEventUtils.logEvent(AsEventEnums.NewUserGiftError,"code","-100");
                        }
                    }
                }));
    }

    /**
     * Performs today's check-in. The server may answer with CODE_Checked, which is handled apart
     * from both success and failure.
     */
    public void daily_check() {
        addSubscription(bookApi.getDailyCheck().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Observer<NetworkResult<DailyCheckBean>>() {
                    // Follows onNext on a normal end, so onResultSuccess also comes after the
                    // CODE_Checked and failure-code branches.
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
                        AsEventUtils.logEvent(AsEventEnums.CheckInDayIndexErro,"code", "-1");

                    }

                    @Override
                    public void onNext( NetworkResult<DailyCheckBean> result) {
                        if(result!=null&&mView!=null) {
                            if (result.getCode() == BaseResult.CODE_SUCC) {
                                mView.daily_checkResult(result);
                                AsEventUtils.logEvent(AsEventEnums.CheckInDayIndex);
                            }else if(result.getCode() == BaseResult.CODE_Checked){
                                LogUtils.d("CODE_Checked");
                            }else{
                                mView.onResultFail(result.getCode());
                                AsEventUtils.logEvent(AsEventEnums.CheckInDayIndexErro,"code",result.getCode()+"");
                            }
                        }else{
                            if(mView!=null)
                                mView.onResultFail(0);
                            AsEventUtils.logEvent(AsEventEnums.CheckInDayIndexErro,"code","-100");
                        }
                    }
                }));
    }

    /**
     * Loads the check-in list but delivers it through showGiftCenter, the same view method
     * getGiftCenter uses. It logs CheckListSucc on every success rather than once.
     */
    public void daily_check_list() {
        addSubscription(bookApi.getDaily_check_list().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Observer<NetworkResult<GiftCenterBean>>() {
                    @Override
                    public void onCompleted() {
                        if (mView != null)
                            mView.onResultSuccess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.d("login"+e.toString());
                        if (mView != null)
                            mView.onResultFail(Constant.CODE_Network);
                        AsEventUtils.logEvent(AsEventEnums.CheckListError,"code", "-1");

                    }

                    @Override
                    public void onNext( NetworkResult<GiftCenterBean>  result) {
                        if(result!=null&&mView!=null) {
                            if (result.getCode() == BaseResult.CODE_SUCC) {
                                mView.showGiftCenter(result);
                                AsEventUtils.logEvent(AsEventEnums.CheckListSucc);
                            }else{
                                mView.onResultFail(result.getCode());
                                AsEventUtils.logEvent(AsEventEnums.CheckListError,"code",result.getCode()+"");
                            }
                        }else{
                            if(mView!=null)
                                mView.onResultFail(Constant.CODE_Network);
                            AsEventUtils.logEvent(AsEventEnums.CheckListError,"code","-100");
                        }
                    }
                }));
    }

    /**
     * Claims the gift giftId. type only chooses the analytics events: 0 selects the new-user task
     * events, 1 selects the every-day task events, and any other value logs neither.
     */
    public void giftAdd(int giftId , final int type) {
        addSubscription(bookApi.getGiftAdd(giftId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Observer<NetworkResult<DailyCheckBean>>() {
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
                        // For example, type 1 with a thrown error logs EeveryDayTaskErro with code
                        // "-1", while type 2 logs nothing.
                        if(type==0){
                            AsEventUtils.logEvent(AsEventEnums.NewUserTaskErro,"code", "-1");
                        }else if(type==1){
                            AsEventUtils.logEvent(AsEventEnums.EeveryDayTaskErro,"code", "-1");
                        }
                        

                    }

                    @Override
                    public void onNext( NetworkResult<DailyCheckBean> result) {
                        if(result!=null&&mView!=null) {
                            if (result.getCode() == BaseResult.CODE_SUCC) {
                                // The view receives the claim result as a DailyCheckBean, the same
                                // type that daily_check returns.
                                mView.giftAdd(result);
                                if(type==0){
                                    AsEventUtils.logEvent(AsEventEnums.NewUserTask);
                                }else if(type==1){
                                    AsEventUtils.logEvent(AsEventEnums.EeveryDayTask);
                                }
                            }else{
                                // Forwards the server code to the view, and the event picked by
                                // type carries the same code as text.
                                mView.onResultFail(result.getCode());
                                if(type==0){
                                    AsEventUtils.logEvent(AsEventEnums.NewUserTaskErro,"code",result.getCode()+"");
                                }else if(type==1){
                                    AsEventUtils.logEvent(AsEventEnums.EeveryDayTaskErro,"code",result.getCode()+"");
                                }
                                
                            }
                        }else{
                            if(mView!=null)
                                mView.onResultFail(0);
                            // This branch ignores type and always logs fbContentError with code
                            // "-100".
                            AsEventUtils.logEvent(AsEventEnums.fbContentError,"code","-100");
                        }
                    }
                }));
    }
}
