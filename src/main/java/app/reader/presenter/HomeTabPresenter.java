/*
 * Loads home-tab pages and turns module lists into items. loadHomeTab fetches one page for a tab
 * on the io scheduler and passes its modules to HomeView on the main thread, flagging page 1 as
 * the first page. toModuleItems is a separate conversion that shares no state with the request.
 */
package app.reader.presenter;

import com.pelrolor.reader.base.NetworkResult;
import com.pelrolor.reader.bean.BaseResult;
import com.pelrolor.reader.bean.home.HomeModuleBean2;
import com.pelrolor.reader.bean.home.HomeTabData;
import com.pelrolor.reader.utils.AsEventEnums;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import app.api.ApiService;
import app.ui.BasePresenter;
import app.ui.Presenter;
import ui.view.HomeView;
import com.pelrolor.reader.ui.home.HomeModuleMultipleItem;
import rx.schedulers.Schedulers;
import app.util2.EventTracker;
import app.scheduler.RxSchedulers;

public class HomeTabPresenter extends BasePresenter<HomeView> implements Presenter<HomeView> {

    private final ApiService api;

    @Inject
    public HomeTabPresenter(ApiService api) {
        this.api = api;
    }

    /**
     * page == 1 is passed as the first-page flag; for example, page 3 gives false. A non-success
     * code goes to showHomeLoadError with that flag instead of onError, whereas a null result or
     * detached view reports code 0.
     */
    public void loadHomeTab(String tabId, final int page) {
        addSubscription(api.getHomeTab(tabId, page)
                .subscribeOn(Schedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new rx.Subscriber<NetworkResult<HomeTabData>>() {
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
                    public void onNext(NetworkResult<HomeTabData> result) {
                        if (null != result && view != null) {
                            if (result.getCode() == BaseResult.CODE_SUCC) {
                                HomeTabData data = result.getData();
                                // On success onRequestFinished is called here and again by
                                // onCompleted, so the view receives it twice for one successful
                                // page.
                                view.showHomeModules(data.getModules(), page == 1, data.isLoadMore());
                                view.onRequestFinished();
                                EventTracker.trackEvent(AsEventEnums.HomeInterfaceSucc);

                            } else {
                                if (view != null) {
                                    view.showHomeLoadError(page == 1);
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


    /**
     * Keeps modules in their original order, one item per module, skipping any whose data list is
     * null or empty. For example, three modules with an empty middle one give two items. The
     * modules list itself is iterated directly, so it must not be null.
     */
    public List<HomeModuleMultipleItem> toModuleItems(List<HomeModuleBean2> modules) {
        List<HomeModuleMultipleItem> result = new ArrayList<>();

        for (HomeModuleBean2 bean : modules) {
            List<Map<String, Object>> mapList = bean.getData();
            if (mapList == null || mapList.isEmpty()) {
                continue;
            }

            HomeModuleMultipleItem info = new HomeModuleMultipleItem();
            info.setModule(bean);

            result.add(info);
        }

        return result;
    }
}
