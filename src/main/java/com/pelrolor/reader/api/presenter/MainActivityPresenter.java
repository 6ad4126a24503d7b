/*
 * Presenter for the main screen. It issues BookApi requests for an app-link book, the home page by
 * gender, a home tab, search recommendations, user feedback and device-token registration. Each
 * method builds an RxJava chain that runs the call on the IO scheduler and delivers the callbacks
 * on the Android main thread, then hands the Subscription to the inherited addSubscription.
 * Results go to the shared mView from RxPresenter, which can be null, so most callbacks check it
 * first. Outcomes are also recorded through AsEventUtils. Feedback and token registration never
 * call the view; they only log events or update AppSettings.
 */
package com.pelrolor.reader.api.presenter;

import com.pelrolor.reader.api.BookApi;
import com.pelrolor.reader.api.contract.MainContract$View;
import com.pelrolor.reader.base.NetworkResult;
import com.pelrolor.reader.base.RxPresenter;
import com.pelrolor.reader.bean.BaseResult;
import com.pelrolor.reader.bean.applink.DPBookBean;
import com.pelrolor.reader.bean.home.GenderEnum;
import com.pelrolor.reader.bean.home.HomeBook;
import com.pelrolor.reader.bean.home.HomeHeaderData;
import com.pelrolor.reader.bean.home.HomeTabData;
import com.pelrolor.reader.common.Constant;
import app.util2.DelayUtil;
import com.pelrolor.reader.utils.AsEventEnums;
import com.pelrolor.reader.utils.AsEventUtils;
import com.pelrolor.reader.utils.LogUtils;
import app.util2.AppSettings;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MainActivityPresenter extends RxPresenter<MainContract$View> {
    /**
     * Injected API service; every request method here starts its Observable chain from it.
     */
    private final BookApi bookApi;

    public static boolean isLastSyncUpdateed;

    @Inject
    public MainActivityPresenter(BookApi bookApi) {
        this.bookApi = bookApi;
    }

    /**
     * Fetches the book named by an app link. A response whose code is not 0 is reported to the
     * view as a failure and logged as an error event.
     */
    public void getBookDetail(final String bookId) {
        // subscribeOn(Schedulers.io()) moves the network call off the main thread, and
        // observeOn(AndroidSchedulers.mainThread()) makes the three callbacks below run on the UI
        // thread, where the view calls are made.
        Subscription subscription = bookApi.getBookDetailApplink(bookId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<NetworkResult<DPBookBean>>() {

                    // Rx calls onCompleted only after the stream ends without error, so it also
                    // follows an onNext that reported a failure code; in that case the view
                    // receives onResultFail and then onResultSuccess.
                    @Override
                    public void onCompleted() {
                        if (mView != null){
                            mView.onResultSuccess();
                        }
                    }

                    // A failed request arrives here instead of onNext and onCompleted. The view
                    // gets code 0, and the event is tagged "-1" to set it apart from the "-100"
                    // null-result case below.
                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.onResultFail(0);
                        }
                        Map<String, String> param = new HashMap<>();
                        param.put("code", "-1");
                        param.put("bookId", bookId);
                        AsEventUtils.logEvent(AsEventEnums.AppLinkGetBookError, param);
                    }

                    @Override
                    public void onNext(NetworkResult<DPBookBean> result) {
                        // A null result and a detached view are both logged with code "-100". This
                        // branch only logs and gives the view no callback.
                        if (result == null || mView == null) {
                            Map<String, String> param = new HashMap<>();
                            param.put("code", "-100");
                            param.put("bookId", bookId);
                            AsEventUtils.logEvent(AsEventEnums.AppLinkGetBookError, param);
                        } else {
                            // On success the whole NetworkResult, not just its data, goes to
                            // showBookResult, and the book id is logged with the success event.
                            if (result.getCode() == BaseResult.CODE_SUCC){
                                mView.showBookResult(result);
                                AsEventUtils.logEvent(AsEventEnums.AppLinkGetBookSucc, "bookId", bookId);
                            } else {
                                mView.onResultFail(result.getCode());
                                Map<String, String> param = new HashMap<>();
                                param.put("code", String.valueOf(result.getCode()));
                                param.put("bookId", bookId);
                                AsEventUtils.logEvent(AsEventEnums.AppLinkGetBookError, param);
                            }
                        }
                    }
                });
        // The Subscription is held only in a local variable, so passing it to addSubscription is
        // the one place the presenter keeps a reference to it.
        addSubscription(subscription);
    }

    /**
     * gender must not be null, because gender.value() is read before the request is built. The
     * same gender object is handed back in syncHomeCompleted, which pairs the data with the gender
     * that was requested.
     */
    public void syncHome(final GenderEnum gender) {
        Subscription subscription = bookApi.getHome2(gender.value())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<NetworkResult<HomeHeaderData>>() {
                    @Override
                    public void onCompleted() {
                        mView.onResultSuccess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.onResultFail(0);
                        }
                        AsEventUtils.logEvent(AsEventEnums.HomeInterfaceError, "code", "-1");
                    }

                    @Override
                    public void onNext(NetworkResult<HomeHeaderData> result) {
                        // A null result with an attached view triggers onResultFail(0). Both a
                        // null result and a detached view log HomeInterfaceError with code "-100".
                        if (result == null || mView == null) {
                            if (mView != null) {
                                mView.onResultFail(0);
                            }
                            AsEventUtils.logEvent(AsEventEnums.HomeInterfaceError, "code", "-100");
                        } else {
                            if (result.getCode() == BaseResult.CODE_SUCC) {
                                mView.syncHomeCompleted(result, gender);
                                AsEventUtils.logEvent(AsEventEnums.HomeInterfaceSucc);
                            } else {
                                // A non-success code goes to onDataError together with the
                                // response message, not to onResultFail. The code is logged as a
                                // decimal string, so a code of 5 is sent as "5".
                                if (mView != null) {
                                    mView.onDataError(result.getCode(), result.getMsg());
                                }
                                AsEventUtils.logEvent(AsEventEnums.HomeInterfaceError, "code", result.getCode() + "");
                            }
                        }
                    }
                });
        addSubscription(subscription);
    }

    /**
     * Uses the same event names and error codes as syncHome, so failures of tab requests and home
     * requests are counted under the same HomeInterfaceError event.
     */
    public void syncHomeTabData(String tid) {
        Subscription subscription = bookApi.getHomeTab(tid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<NetworkResult<HomeTabData>>() {
                    @Override
                    public void onCompleted() {
                        mView.onResultSuccess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.onResultFail(0);
                        }
                        AsEventUtils.logEvent(AsEventEnums.HomeInterfaceError, "code", "-1");
                    }

                    @Override
                    public void onNext(NetworkResult<HomeTabData> result) {
                        if (result == null || mView == null) {
                            if (mView != null) {
                                mView.onResultFail(0);
                            }
                            AsEventUtils.logEvent(AsEventEnums.HomeInterfaceError, "code", "-100");
                        } else {
                            if (result.getCode() == BaseResult.CODE_SUCC) {
                                // On success the whole result is passed to onHomeTabCompleted;
                                // unlike syncHome, no gender travels with it.
                                mView.onHomeTabCompleted(result);
                                AsEventUtils.logEvent(AsEventEnums.HomeInterfaceSucc);
                            } else {
                                if (mView != null) {
                                    mView.onDataError(result.getCode(), result.getMsg());
                                }
                                AsEventUtils.logEvent(AsEventEnums.HomeInterfaceError, "code", result.getCode() + "");
                            }
                        }
                    }
                });
        addSubscription(subscription);
    }


    /**
     * Sends the feedback text and records only the outcome. A success code logs SendFeedbackSuc;
     * any other code, or a request error, logs SendFeedbackError. The view is not called in any
     * branch.
     */
    public void feedback(String content) {
        Subscription subscription = bookApi.getFeedBack(content)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<NetworkResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        AsEventUtils.logEvent(AsEventEnums.SendFeedbackError);
                    }

                    @Override
                    public void onNext(NetworkResult result) {
                        if (result.getCode() == BaseResult.CODE_SUCC) {
                            AsEventUtils.logEvent(AsEventEnums.SendFeedbackSuc);
                        } else {
                            AsEventUtils.logEvent(AsEventEnums.SendFeedbackError);
                        }
                    }
                });
        addSubscription(subscription);
    }


    /**
     * Registers the push token together with the stored APPLINK_JSON setting, the first install
     * time from DelayUtil and the firstChannel value, in that argument order.
     */
    public void register_device_token(String token, String firstChannel) {
        String applink_json = AppSettings.getInstance().getString("APPLINK_JSON");
        // A missing APPLINK_JSON setting is sent as an empty string rather than null.
        if (applink_json == null) {
            applink_json = "";
        }
        Subscription subscription = bookApi.register_device_token(token, applink_json, DelayUtil.getFirstInstallTime(), firstChannel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<NetworkResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A request error only logs TokenError with code "-101" and leaves the
                        // stored token as it is.
                        AsEventUtils.logEvent(AsEventEnums.TokenError, "code", "-101");
                    }

                    @Override
                    public void onNext(NetworkResult result) {
                        // Any non-success code overwrites the stored FIREBASE_MESSAGE_TOKEN
                        // setting with an empty string; a success code leaves it untouched.
                        if (result.getCode() != BaseResult.CODE_SUCC) {
                            AppSettings.getInstance().putString("FIREBASE_MESSAGE_TOKEN", "");
                        }
                    }
                });
        addSubscription(subscription);
    }

    /**
     * 获取搜索推荐书籍。
     */
    public void getRecomdList() {
        Subscription subscription = bookApi.getSearchRecomd()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<NetworkResult<List<HomeBook>>>() {
                    @Override
                    public void onCompleted() {
                        if (mView != null) {
                            mView.onResultSuccess();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.d(e.toString());
                        if (mView != null) {
                            mView.onResultFail(0);
                        }
                        // Error reporting here goes through the inherited errorEvent with
                        // OpenSearchError, not through a fixed code string as in the methods
                        // above.
                        errorEvent(e, AsEventEnums.OpenSearchError);
                    }

                    @Override
                    public void onNext(NetworkResult<List<HomeBook>> result) {
                        // In this method neither a null result nor a detached view is logged as an
                        // event; only an attached view is told, with code 0.
                        if (result == null || mView == null) {
                            if (mView != null) {
                                mView.onResultFail(0);
                            }
                        } else {
                            // The success check compares against Constant.CODE_SUCC, whereas the
                            // other methods in this class use BaseResult.CODE_SUCC.
                            if (result.getCode() == Constant.CODE_SUCC) {
                                // The data list is passed on as is, with no null or empty check at
                                // this point.
                                List<HomeBook> list = result.getData();
                                mView.onRecomdList(list);
                            } else {
                                mView.onResultFail(result.getCode());
                            }
                        }
                    }
                });
        addSubscription(subscription);
    }
}
