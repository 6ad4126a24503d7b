/*
 * Drives a deep-link screen through four independent server calls: recommended books, the book
 * named by an app link, device push-token registration and feedback. Each public method builds an
 * Rx call on ApiService that runs on the io scheduler, delivers on the main thread and is handed
 * to addSubscription. Results for the book requests go to the attached DeepLinkView, which may be
 * null when a callback arrives, so those branches check it first. The token and feedback flows
 * touch no view and only record events or stored settings. Stored values under APPLINK_JSON and
 * WEB2NATIVE_TRACEID are read at call time, not cached.
 */
package app.reader.presenter;

import com.pelrolor.reader.base.NetworkResult;
import com.pelrolor.reader.bean.applink.DPBookBean;
import com.pelrolor.reader.bean.home.HomeBook;
import com.pelrolor.reader.utils.AsEventEnums;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import config.ApiCodes;
import app.api.ApiService;
import app.ui.BasePresenter;
import app.ui.Presenter;
import ui.view.DeepLinkView;
import rx.schedulers.Schedulers;
import app.util2.AppSettings;
import app.util2.DelayUtil;
import app.util2.EventTracker;
import app.util2.Logger;
import app.scheduler.RxSchedulers;

public class AppLinkPresenter extends BasePresenter<DeepLinkView> implements Presenter<DeepLinkView> {

    private final ApiService api;

    @Inject
    public AppLinkPresenter(ApiService api) {
        this.api = api;
    }


    /**
     * Fetches recommended books. onNext reports either the list or a code, and onCompleted
     * separately tells the view the request is done. Because an Rx error ends the stream without
     * onCompleted, the view gets onRequestFinished after a success or server-error response but
     * not after a transport error.
     */
    public void loadSearchBooks() {
        addSubscription(api.getRecommendBooks()
                .subscribeOn(Schedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new rx.Subscriber<NetworkResult<List<HomeBook>>>() {
                    @Override
                    public void onCompleted() {
                        if (view != null) {
                            view.onRequestFinished();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.log(e.toString());
                        if (view != null) {
                            view.onError(0);
                        }
                        handleError(e, AsEventEnums.OpenSearchError);
                    }

                    @Override
                    public void onNext(NetworkResult<List<HomeBook>> result) {
                        // A null result and a missing view share this branch. The view gets code 0
                        // only when it exists, so a null body is reported to an attached view like
                        // a transport error.
                        if (result == null || view == null) {
                            if (view != null) {
                                view.onError(0);
                            }
                        } else if (result.getCode() == ApiCodes.SUCCESS) {
                            List<HomeBook> books = result.getData();
                            view.showHomeBooks(books);
                        } else {
                            view.onError(result.getCode());
                        }
                    }
                })
        );
    }

    /**
     * Sends the Firebase token with the stored app-link JSON, the first-install time, the second
     * token and the stored trace id.
     */
    public void uploadPushToken(String firebaseToken, String token) {
        String json = AppSettings.getInstance().getString("APPLINK_JSON");
        String traceid = AppSettings.getInstance().getString("WEB2NATIVE_TRACEID");
        // A missing stored JSON is sent as the empty string, while a missing trace id is passed as
        // it was read.
        if (json == null) {
            json = "";
        }
        addSubscription(api.registerDeviceToken(firebaseToken, json, DelayUtil.getFirstInstallTime(), token, traceid)
                .subscribeOn(Schedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new rx.Subscriber<NetworkResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport failures only record TokenError with code "-101" and leave the
                        // stored token as it is.
                        EventTracker.trackEvent(AsEventEnums.TokenError, "code", "" + String.valueOf(-101));
                    }

                    @Override
                    public void onNext(NetworkResult networkResult) {
                        // Any non-success answer blanks the locally stored FIREBASE_MESSAGE_TOKEN.
                        // A success leaves it unchanged.
                        if (networkResult.getCode() != ApiCodes.SUCCESS) {
                            AppSettings.getInstance().putString("FIREBASE_MESSAGE_TOKEN", "");
                        }
                    }
                })
        );

    }

    /**
     * Fetches the book an app link points to, tagged with the stored trace id. Every outcome
     * records an event carrying bookId = id. Error events use the code key with -1 for a transport
     * failure, -100 for a null result or a detached view, and the server code otherwise.
     */
    public void loadAppLinkBook(final String id) {
        String traceid = AppSettings.getInstance().getString("WEB2NATIVE_TRACEID");
        addSubscription(api.getDpBook(id, traceid)
                .subscribeOn(Schedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new rx.Subscriber<NetworkResult<DPBookBean>>() {
                    @Override
                    public void onCompleted() {
                        if (view != null) {
                            view.onRequestFinished();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.onError(0);
                        }
                        Map<String, String> map = new HashMap<>();
                        map.put("code", "-1");
                        map.put("bookId", id);
                        EventTracker.trackEvent(AsEventEnums.AppLinkGetBookError, map);
                    }

                    @Override
                    public void onNext(NetworkResult<DPBookBean> result) {
                        // No view callback happens here even when a view exists and only the
                        // result is null; just the -100 event is logged, and onCompleted still
                        // follows.
                        if (result == null || view == null) {
                            Map<String, String> map = new HashMap<>();
                            map.put("code", "-100");
                            map.put("bookId", id);
                            EventTracker.trackEvent(AsEventEnums.AppLinkGetBookError, map);
                        } else if (result.getCode() == ApiCodes.SUCCESS) {
                            DPBookBean book = result.getData();
                            if (book != null) {
                                Logger.log("web2native", "h5书籍显示成功" + book.getBookTitle());
                            } else {
                                Logger.log("web2native", "h5书籍显示失败!");
                            }
                            view.showDeepLinkBook(result);
                            EventTracker.trackEvent(AsEventEnums.AppLinkGetBookSucc, "bookId", id);
                        } else {
                            view.onError(result.getCode());
                            Map<String, String> map = new HashMap<>();
                            map.put("code", String.valueOf(result.getCode()));
                            map.put("bookId", id);
                            EventTracker.trackEvent(AsEventEnums.AppLinkGetBookError, map);
                        }
                    }
                })
        );
    }

    /**
     * Posts the feedback JSON and records only SendFeedbackSuc or SendFeedbackError. The view is
     * never told of the outcome, and a transport error and a non-success code record the same
     * event.
     */
    public void sendFeedback(final String messageJson) {
        addSubscription(api.feedback(messageJson)
                .subscribeOn(Schedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new rx.Subscriber<NetworkResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        EventTracker.trackEvent(AsEventEnums.SendFeedbackError);
                    }

                    @Override
                    public void onNext(NetworkResult networkResult) {
                        if (networkResult.getCode() == ApiCodes.SUCCESS) {
                            EventTracker.trackEvent(AsEventEnums.SendFeedbackSuc);

                        } else {
                            EventTracker.trackEvent(AsEventEnums.SendFeedbackError);
                        }
                    }
                })
        );

    }
}
