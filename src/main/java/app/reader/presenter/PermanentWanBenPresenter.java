package app.reader.presenter;

import com.pelrolor.reader.base.NetworkResult;
import com.pelrolor.reader.bean.BaseResult;
import com.pelrolor.reader.bean.bookdetail.TagListBean;
import com.pelrolor.reader.utils.AsEventEnums;
import app.ui.BasePresenter;
import app.ui.Presenter;
import app.api.ApiService;
import view.TagListView;
import threading.RxSchedulers;
import rx.e_2;
import rx.schedulers.Schedulers;
import util.EventTracker;
import util.Logger;

import javax.inject.Inject;

public class PermanentWanBenPresenter extends BasePresenter<TagListView> implements Presenter {

    private final ApiService api;


    @Inject
    public PermanentWanBenPresenter(ApiService api) {
        this.api = api;
    }

    /**
     * Success fires only on a success code, and page == 1 tells the view to replace rather than
     * append.
     */
    public void loadTagList(String gender,int page) {
        addSubscription(api.getTagList(gender,page)
                .y(Schedulers.io())
                .m(RxSchedulers.mainThread())
                .u(new e_2<NetworkResult<TagListBean>>() {
                    @Override
                    public void onCompleted() {
                        if (view != null) {
                            view.complete();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The log prefix is shared with other presenters, so log lines cannot
                        // identify this screen.
                        Logger.log("login" + e.toString());
                        if (view != null) {
                            view.showError(0);
                        }
                        EventTracker.trackEvent(AsEventEnums.permanentWanBenErro, "code", "-1");

                    }

                    @Override
                    public void onNext(NetworkResult<TagListBean> result) {
                        // A null body and a detached view are both tracked as -100.
                        if (result != null && view != null) {

                            if (result.getCode() == BaseResult.CODE_SUCC) {
                                view.showTagList(result,page==1);
                                EventTracker.trackEvent(AsEventEnums.permanentWanBenSucc);
                            } else {
                                view.showError(result.getCode());
                                EventTracker.trackEvent(AsEventEnums.permanentWanBenErro, "code", result.getCode() + "");
                            }
                        } else {
                            if (view != null) {
                                view.showError(0);
                            }
                            EventTracker.trackEvent(AsEventEnums.permanentWanBenErro, "code", "-100");
                        }
                    }
                }));
    }
}
