/*
 * Loads the home header for one gender, hands it to HomeHeaderView and records HomeInterfaceSucc
 * or HomeInterfaceError. The request runs on the io scheduler and the result arrives on the main
 * thread. The gender is captured so showHomeHeader learns which gender the data was requested for.
 */
package app.reader.presenter;

import com.pelrolor.reader.base.NetworkResult;
import com.pelrolor.reader.bean.BaseResult;
import com.pelrolor.reader.bean.home.GenderEnum;
import com.pelrolor.reader.bean.home.HomeHeaderData;
import com.pelrolor.reader.utils.AsEventEnums;

import javax.inject.Inject;

import app.api.ApiService;
import app.ui.BasePresenter;
import app.ui.Presenter;
import ui.view.HomeHeaderView;
import rx.schedulers.Schedulers;
import app.util2.EventTracker;
import app.scheduler.RxSchedulers;

public class HomeHeaderPresenter extends BasePresenter<HomeHeaderView> implements Presenter<HomeHeaderView> {

    private final ApiService api;

    @Inject
    public HomeHeaderPresenter(ApiService api) {
        this.api = api;
    }

    /**
     * gender.value() is what the server receives. The view gets code 0 for a transport error or a
     * null result and the server code for a non-success answer; the matching event codes are -1,
     * -100 and the server code. A detached view also falls into the -100 branch. onCompleted
     * follows onNext, so onRequestFinished comes after either onNext branch but not after onError.
     */
    public void loadHomeHeader(final GenderEnum gender) {
        addSubscription(api.getHomeHeader(gender.value())
                .subscribeOn(Schedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new rx.Subscriber<NetworkResult<HomeHeaderData>>() {
                    @Override
                    public void onCompleted() {
                        view.onRequestFinished();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.onError(0);
                        }
                        EventTracker.trackEvent(AsEventEnums.HomeInterfaceError, "code", "" + -1);

                    }

                    @Override
                    public void onNext(NetworkResult<HomeHeaderData> result) {
                        if (null != result && view != null) {
                            if (result.getCode() == BaseResult.CODE_SUCC) {
                                view.showHomeHeader(result.getData(), gender);
                                EventTracker.trackEvent(AsEventEnums.HomeInterfaceSucc);
                            } else {
                                if (view != null) {
                                    view.onError(result.getCode());
                                }
                                EventTracker.trackEvent(AsEventEnums.HomeInterfaceError, "code", "" + result.getCode());
                            }
                        } else {
                            if (view != null) {
                                view.onError(0);
                            }
                            EventTracker.trackEvent(AsEventEnums.HomeInterfaceError, "code", "-100");
                        }

                    }
                })
        );
    }
}
