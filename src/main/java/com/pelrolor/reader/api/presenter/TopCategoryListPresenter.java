/*
 * Loads the category list for one gender from BookApi and passes it, together with that gender, to
 * the view. Success and failure are logged under the permanentClass analytics events. The request
 * runs on an IO thread and its callbacks on the main thread, and the inherited mView is checked
 * before each use.
 */
package com.pelrolor.reader.api.presenter;

import com.pelrolor.reader.api.BookApi;
import com.pelrolor.reader.api.contract.TopCategoryListContract$View;
import com.pelrolor.reader.base.NetworkResult;
import com.pelrolor.reader.base.RxPresenter;
import com.pelrolor.reader.bean.BaseResult;
import com.pelrolor.reader.bean.category.CategoryBean;
import com.pelrolor.reader.utils.AsEventEnums;
import com.pelrolor.reader.utils.AsEventUtils;
import com.pelrolor.reader.utils.LogUtils;

import java.util.List;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TopCategoryListPresenter extends RxPresenter<TopCategoryListContract$View> {

    private final BookApi bookApi;

    @Inject
    public TopCategoryListPresenter(BookApi bookApi) {
        this.bookApi = bookApi;
    }

    /**
     * gender is final so the anonymous observer can pass it back to showCategoryListNew, which
     * tells the view which gender the list belongs to.
     */
    public void getCategoryListNew(final int gender) {
        addSubscription(bookApi.getCategoryListNew(gender).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Observer<NetworkResult< List<CategoryBean> >>() {
                    // Left empty, so this presenter never calls onResultSuccess. The view hears
                    // only showCategoryListNew or onResultFail.
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.d("login"+e.toString());
                        if (mView != null)
                            mView.onResultFail(0);
                        AsEventUtils.logEvent(AsEventEnums.permanentClassError,"code", "-1");

                    }

                    @Override
                    public void onNext( NetworkResult< List<CategoryBean> > result) {
                        if(result!=null&&mView!=null) {
                            if (result.getCode() == BaseResult.CODE_SUCC) {
                                mView.showCategoryListNew(result,gender);
                                AsEventUtils.logEvent(AsEventEnums.permanentClassSucc);
                            }else{
                                mView.onResultFail(result.getCode());
                                AsEventUtils.logEvent(AsEventEnums.permanentClassError,"code",result.getCode()+"");
                            }
                        }else{
                            if(mView!=null)
                                mView.onResultFail(0);
                            // The null-result or detached-view case logs under fbContentError with
                            // code "-100", not under the permanentClass events.
                            AsEventUtils.logEvent(AsEventEnums.fbContentError,"code","-100");
                        }
                    }
                }));
    }
}
