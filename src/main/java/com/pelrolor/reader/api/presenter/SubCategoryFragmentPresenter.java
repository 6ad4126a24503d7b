/*
 * Loads second-level category book lists by category id and page, and hands every response to the
 * view along with whether it is the first page. Requests run on the io scheduler and are delivered
 * on the Android main thread. Calls to onResultFail with a server code and the permanentSecondPage
 * events for the server's answer happen only for the first page. For later pages the view has to
 * read the result itself.
 */
package com.pelrolor.reader.api.presenter;

import com.pelrolor.reader.api.BookApi;
import com.pelrolor.reader.api.contract.SubCategoryFragmentContract$View;
import com.pelrolor.reader.base.NetworkResult;
import com.pelrolor.reader.base.RxPresenter;
import com.pelrolor.reader.bean.BaseResult;
import com.pelrolor.reader.bean.category.SubCategoryBean;
import com.pelrolor.reader.utils.AsEventEnums;
import com.pelrolor.reader.utils.AsEventUtils;
import com.pelrolor.reader.utils.LogUtils;

import java.util.List;

import javax.inject.Inject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SubCategoryFragmentPresenter extends RxPresenter<SubCategoryFragmentContract$View> {
    private final BookApi bookApi;

    @Inject
    public SubCategoryFragmentPresenter( BookApi bookApi) {
        this.bookApi = bookApi;
    }

    /**
     * 获取分类下书籍的二级分类列表
     * @param catId
     * @param page
     */
    public void getCategoryListLv2New(long catId, final int page) {
        addSubscription(bookApi.getSubCategoryListNew(catId ,page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<NetworkResult<List<SubCategoryBean>>>() {
                    @Override
                    public void onNext(NetworkResult<List<SubCategoryBean>> baseResult) {
                        if (baseResult != null &&mView != null) {
                            // The whole NetworkResult is passed, failed ones included. The flag is
                            // true for page 1 and false for page 2 or later.
                            mView.showCategoryListNew(baseResult,page==1);
                            // Only page 1 logs success or calls onResultFail with the server code.
                            // A failed page 3, for example, reaches the view only through
                            // showCategoryListNew.
                            if (page == 1) {
                                if (baseResult.getCode() == BaseResult.CODE_SUCC) {
                                    AsEventUtils.logEvent(AsEventEnums.permanentSecondPageSucc);
                                } else {
                                    mView.onResultFail(baseResult.getCode());
                                    AsEventUtils.logEvent(AsEventEnums.permanentSecondPageErro,"code",""+baseResult.getCode());
                                }
                            }
                        } else {
                            if (mView != null) {
                                mView.onResultFail(0);
                            }
                            AsEventUtils.logEvent(AsEventEnums.permanentSecondPageErro,"code","-100");
                        }
                    }

                    @Override
                    public void onCompleted() {
                        // onResultSuccess follows every request that completes, including one
                        // whose code was a failure.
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
                        // -1 marks a stream error and -100 a null result or missing view, the same
                        // codes the other presenters log.
                        AsEventUtils.logEvent(AsEventEnums.permanentSecondPageErro,"code","-1");
                    }
                }));
    }

}
