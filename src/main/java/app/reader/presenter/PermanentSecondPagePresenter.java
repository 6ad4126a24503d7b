/*
 * Loads one page of books for a subcategory and passes it to a SecondPageView. loadSecondPage
 * sends the category id and page on the io scheduler and delivers callbacks through
 * RxSchedulers.mainThread(). The view is told the request finished from onCompleted, which RxJava
 * calls only after a normal end, never after onError.
 */
package app.reader.presenter;

import com.pelrolor.reader.base.NetworkResult;
import com.pelrolor.reader.bean.BaseResult;
import com.pelrolor.reader.bean.category.SubCategoryBean;
import com.pelrolor.reader.utils.AsEventEnums;
import app.ui.BasePresenter;
import app.ui.Presenter;
import app.api.ApiService;
import ui.view.SecondPageView;
import app.scheduler.RxSchedulers;
import rx.Subscriber;
import rx.schedulers.Schedulers;
import app.util2.EventTracker;
import app.util2.Logger;

import java.util.List;

import javax.inject.Inject;

public class PermanentSecondPagePresenter extends BasePresenter<SecondPageView> implements Presenter<SecondPageView> {

    private final ApiService api;

    @Inject
    public PermanentSecondPagePresenter(ApiService api) {
        this.api = api;
    }

    public void loadSecondPage(long catId,int page) {
        addSubscription(api.getCategoryDetail(catId,page)
                .subscribeOn(Schedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new Subscriber<NetworkResult<List<SubCategoryBean>>>() {
                    // Because onRequestFinished sits in onCompleted, a thrown error leaves it
                    // uncalled and the view hears only onError(0).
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
                        EventTracker.trackEvent(AsEventEnums.permanentSecondPageErro, "code", "-1");

                    }

                    @Override
                    public void onNext(NetworkResult<List<SubCategoryBean>> result) {
                        // The result reaches showSubCategories before its code is checked, so the
                        // view gets it whatever the code. Only for page 1 is a non-success code
                        // also sent to onError and tracked; for example, page 3 with an error code
                        // is shown with false and nothing else happens.
                        if (result != null && view != null) {
                            view.showSubCategories(result, page == 1);
                            if (page == 1) {
                                if (result.getCode() == BaseResult.CODE_SUCC) {
                                    EventTracker.trackEvent(AsEventEnums.permanentSecondPageSucc);
                                } else {
                                    view.onError(result.getCode());
                                    EventTracker.trackEvent(AsEventEnums.permanentSecondPageErro, "code", result.getCode() + "");
                                }
                            }
                        } else {
                            // A null result or a null view is tracked as "-100", next to "-1" for
                            // a thrown error.
                            if (view != null) {
                                view.onError(0);
                            }
                            EventTracker.trackEvent(AsEventEnums.permanentSecondPageErro, "code", "-100");
                        }
                    }
                }));
    }
}
