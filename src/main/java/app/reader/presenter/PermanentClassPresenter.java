/*
 * Loads the category list for one gender value and passes it to a CategoryView, tracking success
 * and failure through EventTracker. loadCategories requests on the io scheduler, delivers
 * callbacks through RxSchedulers.mainThread() and hands the subscription to addSubscription. The
 * requested gender is handed back to the view together with the result.
 */
package app.reader.presenter;

import com.pelrolor.reader.base.NetworkResult;
import com.pelrolor.reader.bean.BaseResult;
import com.pelrolor.reader.bean.category.CategoryBean;
import com.pelrolor.reader.utils.AsEventEnums;
import app.ui.BasePresenter;
import app.ui.Presenter;
import app.api.ApiService;
import ui.view.CategoryView;
import app.scheduler.RxSchedulers;
import rx.Subscriber;
import rx.schedulers.Schedulers;
import app.util2.EventTracker;
import app.util2.Logger;

import java.util.List;

import javax.inject.Inject;

public class PermanentClassPresenter extends BasePresenter<CategoryView> implements Presenter<CategoryView> {

    private final ApiService api;

    @Inject
    public PermanentClassPresenter(ApiService api) {
        this.api = api;
    }

    /**
     * On success the whole result and the requested gender go to showCategories, with no
     * onRequestFinished call. Failure codes go to onError, where 0 stands for a thrown error or a
     * null result.
     */
    public void loadCategories(int gender) {
        addSubscription(api.getCategoryList(gender)
                .subscribeOn(Schedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new Subscriber<NetworkResult<List<CategoryBean>>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.log("login" + e.toString());
                        if (view != null) {
                            view.onError(0);
                        }
                        // "-1" marks a thrown error, and it is tracked even when the view is null.
                        EventTracker.trackEvent(AsEventEnums.permanentClassError, "code", "-1");

                    }

                    @Override
                    public void onNext(NetworkResult<List<CategoryBean>> result) {
                        if (result != null && view != null) {
                            if (result.getCode() == BaseResult.CODE_SUCC) {
                                view.showCategories(result,gender);
                                EventTracker.trackEvent(AsEventEnums.permanentClassSucc);
                            } else {
                                view.onError(result.getCode());
                                EventTracker.trackEvent(AsEventEnums.permanentClassError, "code", result.getCode() + "");
                            }
                        } else {
                            // A null view with a valid response also lands here and is tracked
                            // under the fbContentError event with "-100".
                            if (view != null) {
                                view.onError(0);
                            }
                            EventTracker.trackEvent(AsEventEnums.fbContentError, "code", "-100");
                        }
                    }
                }));
    }
}
