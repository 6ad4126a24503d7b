/*
 * Tells the server to drop a device token and reports the outcome to a TokenRefreshView, tracking
 * thrown errors through EventTracker. unregisterDeviceToken runs the request on the io scheduler,
 * delivers callbacks through RxSchedulers.mainThread() and hands the subscription to
 * addSubscription.
 */
package app.reader.presenter;

import app.ui.BasePresenter;
import app.ui.Presenter;
import app.api.ApiService;
import com.pelrolor.reader.base.NetworkResult;
import com.pelrolor.reader.utils.AsEventEnums;
import ui.view.TokenRefreshView;
import app.scheduler.RxSchedulers;
import rx.Subscriber;
import rx.schedulers.Schedulers;
import app.util2.EventTracker;

import javax.inject.Inject;

public class TokenRefreshPresenter extends BasePresenter<TokenRefreshView> implements Presenter<TokenRefreshView> {


    private final ApiService api;

    @Inject
    public TokenRefreshPresenter(ApiService api) {
        this.api = api;
    }


    public void unregisterDeviceToken(String deviceToken) {
        addSubscription(api.unregisterDeviceToken(deviceToken)
                .subscribeOn(Schedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new Subscriber<NetworkResult>() {
                    @Override
                    public void onCompleted() {
                    }
                    @Override
                    public void onError(Throwable e) {
                        // A thrown error is tracked with "-102" even when no view is attached, and
                        // then the view hears onTokenUnregisterFailed.
                        EventTracker.trackEvent(AsEventEnums.TokenError, "code", "-102");
                        if (view != null) {
                            view.onTokenUnregisterFailed();
                        }
                    }
                    @Override
                    public void onNext(NetworkResult result) {
                        if (view == null) return;
                        // Success is a code of exactly 0. Any other code also goes to
                        // onTokenUnregisterFailed, so the view sees the same callback for a thrown
                        // error and a refused request.
                        if (result.getCode()==0) {
                            view.onTokenUnregistered();
                        } else {
                            view.onTokenUnregisterFailed();
                        }
                    }
                })
        );
    }
}
