/*
 * Loads paged Wanben lists per gender and a ZhuanTi topic by id for FullBookView. Both methods
 * share one shape: the request runs on the io scheduler and the callbacks on the main thread.
 * onRequestFinished comes from onCompleted when a view is attached. The view gets code 0 for a
 * transport error or a null result, and the server code otherwise.
 */
package app.reader.presenter;

import com.pelrolor.reader.base.NetworkResult;
import com.pelrolor.reader.bean.BaseResult;
import com.pelrolor.reader.bean.wanben.WanbenBean;
import com.pelrolor.reader.bean.zhuanti.ZhuanTiList;
import com.pelrolor.reader.utils.AsEventEnums;

import ui.view.FullBookView;

import java.util.List;

import javax.inject.Inject;

import app.api.ApiService;
import app.ui.BasePresenter;
import app.ui.Presenter;
import rx.schedulers.Schedulers;
import app.util2.EventTracker;
import app.util2.Logger;
import app.scheduler.RxSchedulers;

public class PermanentBookPresenter extends BasePresenter<FullBookView> implements Presenter<FullBookView> {

    private final ApiService api;

    @Inject
    public PermanentBookPresenter(ApiService api) {
        this.api = api;
    }

    /**
     * The gender is passed back to showWanben so the view can tell which list the result belongs to.
     */
    public void loadWanbenBooks(final int gender, final int page) {
        addSubscription(api.getWanbenList(gender, page)
                .subscribeOn(Schedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new rx.Subscriber<NetworkResult<List<WanbenBean>>>() {
                    @Override
                    public void onCompleted() {
                        if (view != null) {
                            view.onRequestFinished();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.log("login" + e.toString());
                        if (view != null) {
                            view.onError(0);
                        }
                        EventTracker.trackEvent(AsEventEnums.permanentWanBenErro, "code", "" + -1);
                    }

                    @Override
                    public void onNext(NetworkResult<List<WanbenBean>> result) {
                        // page == 1 is the first-page flag; for example, page 2 gives false. A
                        // transport error records permanentWanBenErro with -1 and a server error
                        // records it with the server code. The null-result branch records
                        // fbContentError with -100 instead, so those cases are counted under that
                        // event name.
                        if (null != result && view != null) {
                            if (result.getCode() == BaseResult.CODE_SUCC) {
                                view.showWanben(result, gender, page == 1);
                                EventTracker.trackEvent(AsEventEnums.permanentWanBenSucc);
                            } else {
                                view.onError(result.getCode());
                                EventTracker.trackEvent(AsEventEnums.permanentWanBenErro, "code", "" + result.getCode());
                            }
                        } else {
                            if (view != null) {
                                view.onError(0);
                            }
                            EventTracker.trackEvent(AsEventEnums.fbContentError, "code", "" + -100);

                        }

                    }
                })
        );
    }

    /**
     * Fetches one topic by id and passes the whole result to showZhuanTi. Errors record
     * zhuanTiErro with -1, -100 or the server code. Success records permanentWanBenSucc, the same
     * event as the Wanben list, so the two successes are not told apart in events.
     */
    public void loadZhuanTiList(final String topicId) {
        addSubscription(api.getSpecialTopic(topicId)
                .subscribeOn(Schedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new rx.Subscriber<NetworkResult<ZhuanTiList>>() {
                    @Override
                    public void onCompleted() {
                        if (view != null) {
                            view.onRequestFinished();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.log("login" + e.toString());
                        if (view != null) {
                            view.onError(0);
                        }
                        EventTracker.trackEvent(AsEventEnums.zhuanTiErro, "code", "" + -1);
                    }

                    @Override
                    public void onNext(NetworkResult<ZhuanTiList> result) {
                        if (null != result && view != null) {
                            if (result.getCode() == BaseResult.CODE_SUCC) {
                                view.showZhuanTi(result);
                                EventTracker.trackEvent(AsEventEnums.permanentWanBenSucc);
                            } else {
                                view.onError(result.getCode());
                                EventTracker.trackEvent(AsEventEnums.zhuanTiErro, "code", "" + result.getCode());
                            }
                        } else {
                            if (view != null) {
                                view.onError(0);
                            }
                            EventTracker.trackEvent(AsEventEnums.zhuanTiErro, "code", "" + -100);
                        }

                    }
                })
        );
    }
}
