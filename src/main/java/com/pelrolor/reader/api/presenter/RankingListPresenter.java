/*
 * Presenter for the ranking screens, with three independent BookApi requests. They load the
 * category list for the ranking page, a category list chosen by a type value, and one page of
 * ranked items for a category with an optional sort. Each runs on the IO scheduler, delivers
 * callbacks on the main thread and passes its Subscription to the inherited addSubscription. All
 * three call onResultSuccess from onCompleted. They call onResultFail with 0 for a request error
 * or a null result, and with the server code otherwise. Only getCategoryListNew logs analytics
 * events.
 */
package com.pelrolor.reader.api.presenter;

import com.pelrolor.reader.api.BookApi;
import com.pelrolor.reader.api.contract.RankingContract$View;
import com.pelrolor.reader.base.NetworkResult;
import com.pelrolor.reader.base.RxPresenter;
import com.pelrolor.reader.bean.BaseResult;
import com.pelrolor.reader.bean.category.CategoryBean;
import com.pelrolor.reader.bean.chart.RankItemBean;
import com.pelrolor.reader.utils.AsEventEnums;
import com.pelrolor.reader.utils.AsEventUtils;
import com.pelrolor.reader.utils.LogUtils;

import java.util.List;

import javax.inject.Inject;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RankingListPresenter extends RxPresenter<RankingContract$View> {

    private BookApi bookApi;

    @Inject
    public RankingListPresenter(BookApi bookApi) {
        this.bookApi = bookApi;
    }

    /**
     * 获取排行榜分类列表
     */
    public void getRankingList() {
        Subscription subscription = bookApi.getCategoryListNew2()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<NetworkResult<List<CategoryBean>>>() {
                    @Override
                    public void onCompleted() {
                        // Rx runs onCompleted only when the stream ends without error, so
                        // onResultSuccess also follows an onNext that reported a failure code.
                        if (mView != null) {
                            mView.onResultSuccess();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.d("onError: " + e);
                        if (mView != null) {
                            mView.onResultFail(0);
                        }
                    }

                    @Override
                    public void onNext(NetworkResult<List<CategoryBean>> result) {
                        if (result == null || mView == null) {
                            if (mView != null) {
                                mView.onResultFail(0);
                            }
                        } else {
                            if (result.getCode() == BaseResult.CODE_SUCC) {
                                // The full NetworkResult is passed to the view, not just its
                                // category list.
                                mView.onShowRankList(result);
                            } else {
                                mView.onResultFail(result.getCode());
                            }
                        }
                    }
                });
        addSubscription(subscription);
    }

    /**
     * 按性别获取分类列表
     */
    public void getCategoryListNew(final int type) {
        Subscription subscription = bookApi.getCategoryListNew(type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<NetworkResult<List<CategoryBean>>>() {
                    @Override
                    public void onCompleted() {
                        if (mView != null) {
                            mView.onResultSuccess();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.d("login" + e.toString());
                        if (mView != null) {
                            mView.onResultFail(0);
                        }
                        // Request errors and server codes are logged under permanentClassError,
                        // "-1" for a request error and the response code otherwise.
                        AsEventUtils.logEvent(AsEventEnums.permanentClassError, "code", "-1");
                    }

                    @Override
                    public void onNext(NetworkResult<List<CategoryBean>> result) {

                        if (result == null || mView == null) {
                            if (mView != null) {
                                mView.onResultFail(0);
                            }
                            // The null-result or detached-view case is logged under fbContentError
                            // with code "-100", not under permanentClassError.
                            AsEventUtils.logEvent(AsEventEnums.fbContentError, "code", "-100");
                        } else {

                            if (result.getCode() == BaseResult.CODE_SUCC) {
                                mView.showCategoryListNew(result, type);
                                AsEventUtils.logEvent(AsEventEnums.permanentClassSucc);
                            } else {
                                mView.onResultFail(result.getCode());
                                AsEventUtils.logEvent(AsEventEnums.permanentClassError, "code", result.getCode() + "");
                            }
                        }

                    }
                });
        addSubscription(subscription);
    }

    /**
     * 分页获取排行榜条目
     */
    public void getRankingItem(final long categoryId, final int page, Integer sort) {
        Subscription subscription = bookApi.getSubCategoryList2(categoryId, page, sort)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<NetworkResult<RankItemBean>>() {
                    @Override
                    public void onCompleted() {
                        if (mView != null) {
                            mView.onResultSuccess();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.d("onError: " + e);
                        if (mView != null) {
                            mView.onResultFail(0);
                        }
                    }

                    @Override
                    public void onNext(NetworkResult<RankItemBean> result) {
                        if (result == null || mView == null) {
                            if (mView != null) {
                                mView.onResultFail(0);
                            }
                        } else {
                            if (result.getCode() == BaseResult.CODE_SUCC) {
                                // page == 1 marks the first page for onShowRankItemList: page 1
                                // gives true, page 2 gives false.
                                mView.onShowRankItemList(result, page == 1);
                            } else {
                                mView.onResultFail(result.getCode());
                            }
                        }
                    }
                });
        addSubscription(subscription);
    }

}
