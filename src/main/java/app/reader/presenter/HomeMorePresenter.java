/*
 * Fetches the listing of one home-page module, one page at a time, and passes it to a
 * HomeMoreView. loadHomeMore runs the ApiService request on the io scheduler, delivers results on
 * the main thread and registers the subscription with the base presenter. Success, server-error
 * and null-response outcomes are each tracked with a normalList event.
 */
package app.reader.presenter;

import com.pelrolor.reader.base.NetworkResult;
import com.pelrolor.reader.bean.BaseResult;
import com.pelrolor.reader.bean.home.HomeMoreBean;
import com.pelrolor.reader.utils.AsEventEnums;

import javax.inject.Inject;

import rx.Subscriber;
import rx.schedulers.Schedulers;

import app.api.ApiService;
import ui.view.HomeMoreView;
import app.ui.BasePresenter;
import app.ui.Presenter;
import app.util2.EventTracker;
import app.util2.Logger;
import app.scheduler.RxSchedulers;

public class HomeMorePresenter extends BasePresenter<HomeMoreView> implements Presenter<HomeMoreView> {

    private final ApiService api;

    @Inject
    public HomeMorePresenter(ApiService api) {
        this.api = api;
    }

    /**
     * page is sent to the server and also sets the view's boolean flag: only page 1 gives true,
     * and any other value gives false.
     */
    public void loadHomeMore(String module, final int page) {
        // module and page go to the server as given; nothing here checks them.
        addSubscription(api.getModuleMore(module, page)
                .subscribeOn(Schedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new Subscriber<NetworkResult<HomeMoreBean>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A thrown error reports 0 to the view and tracks "-1"; onRequestFinished
                        // is not called on this path.
                        Logger.log("login" + e.toString());
                        if (view != null)
                            view.onError(0);
                        EventTracker.track(AsEventEnums.normalListError, "code", "-1");
                    }

                    @Override
                    public void onNext(NetworkResult<HomeMoreBean> result) {
                        if (result != null && view != null) {
                            if (result.getCode() == BaseResult.CODE_SUCC) {
                                view.showHomeMore(result.getData(), page == 1 ? true : false);
                                // onRequestFinished runs only on success here, because onCompleted is
                                // empty.
                                view.onRequestFinished();
                                // Unlike most loaders in these presenters, a success is tracked
                                // too, after the view has been updated.
                                EventTracker.track(AsEventEnums.normalListSucc);
                            } else {
                                view.onError(result.getCode());
                                EventTracker.track(AsEventEnums.normalListError, "code", result.getCode() + "");
                            }
                        } else {
                            // Reached for a null response or a detached view; the "-100" event is
                            // tracked in both cases, and the view gets 0 only when attached.
                            if (view != null)
                                view.onError(0);
                            EventTracker.track(AsEventEnums.normalListError, "code", "-100");
                        }
                    }
                }));
    }
}
