/*
 * Loads category and ranking data for a RankView2 through three independent requests: the
 * categories for one gender, one page of a ranking, and the full category list. Each runs its
 * ApiService call on the io scheduler and delivers on the main thread. Each calls
 * onRequestFinished from onCompleted, so the view hears of completion only after a response
 * arrives and never after a thrown error. Only loadCategories sends tracking events; the other two
 * report to the view alone.
 */
package app.reader.presenter;

import com.pelrolor.reader.base.NetworkResult;
import com.pelrolor.reader.bean.BaseResult;
import com.pelrolor.reader.bean.category.CategoryBean;
import com.pelrolor.reader.bean.chart.RankItemBean;
import com.pelrolor.reader.utils.AsEventEnums;

import java.util.List;

import javax.inject.Inject;

import rx.Subscriber;
import rx.schedulers.Schedulers;

import app.api.ApiService;
import ui.view.RankView2;
import app.ui.BasePresenter;
import app.ui.Presenter;
import app.util2.EventTracker;
import app.util2.Logger;
import app.scheduler.RxSchedulers;

public class RankCategoryPresenter extends BasePresenter<RankView2> implements Presenter<RankView2> {

    /**
     * Set only in the constructor.
     */
    private ApiService api;

    @Inject
    public RankCategoryPresenter(ApiService api) {
        this.api = api;
    }

    /*获取分类*/
    public void loadCategories(final int gender) {
        // gender is sent to the server and also captured for onNext, so showCategoryRank receives
        // the same gender value that was requested.
        addSubscription(api.getCategoryList(gender)
                .subscribeOn(Schedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new Subscriber<NetworkResult<List<CategoryBean>>>() {
                    @Override
                    public void onCompleted() {
                        if (view != null) view.onRequestFinished();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.log("login" + e.toString());
                        if (view != null)
                            view.onError(0);
                        EventTracker.track(AsEventEnums.permanentClassError, "code", "-1");
                    }

                    @Override
                    public void onNext(NetworkResult<List<CategoryBean>> result) {
                        if (result != null && view != null) {
                            if (result.getCode() == BaseResult.CODE_SUCC) {
                                view.showCategoryRank(result, gender);
                                EventTracker.track(AsEventEnums.permanentClassSucc);
                            } else {
                                view.onError(result.getCode());
                                EventTracker.track(AsEventEnums.permanentClassError, "code", result.getCode() + "");
                            }
                        } else {
                            if (view != null)
                                view.onError(0);
                            EventTracker.track(AsEventEnums.fbContentError, "code", "-100");
                        }
                    }
                }));
    }

    /**
     * completeState is boxed and may be null, and it is passed straight to the API.
     */
    public void loadRankItem(final long rankId, final int page, Integer completeState) {
        // rankId, page and completeState go to the server unchanged; page also sets the view flag
        // in onNext.
        addSubscription(api.getRankHot(rankId, page, completeState)
                .subscribeOn(Schedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new Subscriber<NetworkResult<RankItemBean>>() {
                    @Override
                    public void onCompleted() {
                        if (view != null) view.onRequestFinished();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors here are only logged and shown as code 0; this method sends no
                        // tracking event.
                        Logger.log("onError: " + e);
                        if (view != null)
                            view.onError(0);
                    }

                    @Override
                    public void onNext(NetworkResult<RankItemBean> result) {
                        if (result != null && view != null) {
                            if (result.getCode() == BaseResult.CODE_SUCC) {
                                // Only page 1 gives true for the view's flag.
                                view.showRankItem(result, page == 1 ? true : false);
                            } else {
                                // The server's code reaches the view as is; for example, code 3
                                // gives onError(3).
                                view.onError(result.getCode());
                            }
                        } else {
                            if (view != null)
                                view.onError(0);
                        }
                    }
                }));
    }

    public void loadAllCategories() {
        // Takes no arguments and uses a different endpoint from loadCategories. On success
        // showCategoryList receives the whole NetworkResult.
        addSubscription(api.getCategory()
                .subscribeOn(Schedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new Subscriber<NetworkResult<List<CategoryBean>>>() {
                    @Override
                    public void onCompleted() {
                        if (view != null) view.onRequestFinished();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.log("onError: " + e);
                        if (view != null)
                            view.onError(0);
                    }

                    @Override
                    public void onNext(NetworkResult<List<CategoryBean>> result) {
                        if (result != null && view != null) {
                            if (result.getCode() == BaseResult.CODE_SUCC) {
                                view.showCategoryList(result);
                            } else {
                                view.onError(result.getCode());
                            }
                        } else {
                            if (view != null)
                                view.onError(0);
                        }
                    }
                }));
    }
}
