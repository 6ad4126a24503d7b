/*
 * Loads two book lists for one gender, the featured list and the limited-free list, and hands each
 * to a CategoryView2. Both requests pass the gender and a second argument of 1 to the api, run on
 * the io scheduler, deliver on the main thread, and are registered through addSubscription from
 * BasePresenter. A success code leads to showFeatured with the whole result and the gender. Any
 * other outcome reaches view.onError and sends an EventTracker event with a code: -1 for a thrown
 * error, -100 when the result or the view is null, otherwise the server code.
 */
package app.reader.presenter;

import com.pelrolor.reader.base.NetworkResult;
import com.pelrolor.reader.bean.BaseResult;
import com.pelrolor.reader.bean.fetured.FeaturedParentBean;
import com.pelrolor.reader.utils.AsEventEnums;

import javax.inject.Inject;

import rx.Subscriber;
import rx.schedulers.Schedulers;

import app.api.ApiService;
import app.scheduler.RxSchedulers;
import app.ui.BasePresenter;
import app.ui.Presenter;
import app.util2.EventTracker;
import app.util2.Logger;
import ui.view.CategoryView2;

public class CategoryPresenter extends BasePresenter<CategoryView2> implements Presenter<CategoryView2> {

    private final ApiService api;

    @Inject
    public CategoryPresenter(ApiService api) {
        this.api = api;
    }

    /**
     * Every failure path in onNext sends a tracking event, and the event is sent even when the
     * view is already gone.
     */
    public void loadCategory(int gender) {
        addSubscription(api.getFeatured(gender,1).subscribeOn(Schedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new Subscriber<NetworkResult<FeaturedParentBean>>() {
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
                            // The view receives 0 here while tracking records -1, so the same
                            // failure carries different codes in the two places.
                            view.onError(0);
                        }
                        EventTracker.trackWithParam(AsEventEnums.CategoryListNewError,"code","-1");
                    }

                    @Override
                    public void onNext(NetworkResult<FeaturedParentBean> typeBeanNetworkResult) {

                        // The else branch covers both a null result and a detached view, so a
                        // valid response that arrives after the view is gone is still tracked as
                        // -100.
                        if (typeBeanNetworkResult != null && view != null) {
                            if (typeBeanNetworkResult.getCode() == BaseResult.CODE_SUCC) {
                                // The whole network result and the gender are passed so the view
                                // can tell which gender the data answers.
                                view.showFeatured(typeBeanNetworkResult,gender);
                            } else {
                                view.onError(typeBeanNetworkResult.getCode());
                                EventTracker.trackWithParam(AsEventEnums.CategoryListNewError,"code",typeBeanNetworkResult.getCode()+"");
                            }
                        }else {
                            if (view != null){
                                view.onError(0);
                            }
                            EventTracker.trackWithParam(AsEventEnums.CategoryListNewError,"code","-100");
                        }

                    }
                })
        );
    }
    /**
     * Same flow as loadCategory but against getLimitedFree, and a success is also tracked as
     * permanentXianMianSucc; showFeatured receives no marker of which of the two requests produced
     * the data.
     */
    public void loadPermanentList(int gender) {
        addSubscription(api.getLimitedFree(gender,1).subscribeOn(Schedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new Subscriber<NetworkResult<FeaturedParentBean>>() {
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
                        EventTracker.trackWithParam(AsEventEnums.permanentXianMianErro,"code","-1");
                    }

                    @Override
                    public void onNext(NetworkResult<FeaturedParentBean> typeBeanNetworkResult) {

                        if (typeBeanNetworkResult != null && view != null) {
                            if (typeBeanNetworkResult.getCode() == BaseResult.CODE_SUCC) {
                                view.showFeatured(typeBeanNetworkResult,gender);
                                EventTracker.track(AsEventEnums.permanentXianMianSucc);
                            } else {
                                view.onError(typeBeanNetworkResult.getCode());
                                EventTracker.trackWithParam(AsEventEnums.permanentXianMianErro,"code",typeBeanNetworkResult.getCode()+"");
                            }
                        }else {
                            if (view != null){
                                view.onError(0);
                            }
                            // The null-result case here is tracked under fbContentError, not under
                            // the permanent-list error event used in the other branches.
                            EventTracker.trackWithParam(AsEventEnums.fbContentError,"code","-100");
                        }

                    }
                })
        );
    }
}
