/*
 * Shows a paged list of recharge orders. configViews attaches the presenter, sets up the adapter
 * and calls onRefresh, which asks for data with isRefresh true. refresh asks for further pages,
 * and lastPage stops the same page from being requested twice. The presenter reports back through
 * showBuyOrderResultList, which resets paging on a refresh, appends rows and advances page.
 * onResultSuccess and onResultFail stop the refresh indicator. Every resume also fires a
 * collection list refresh event.
 */
package com.pelrolor.reader.ui.activity;

import com.pelrolor.reader.R;
import com.pelrolor.reader.base.BaseRVActivity;
import com.pelrolor.reader.bean.consume_list.ConsumeListBean;
import com.pelrolor.reader.bean.recharge_list.RechargeListBean;
import app.di.AppComponent;
import app.di.DaggerAppComponent2;
import com.pelrolor.reader.manager.EventManager;
import com.pelrolor.reader.api.contract.BuyOrderContract$View;
import com.pelrolor.reader.ui.easyadapter.BuyOrderAdapter;
import com.pelrolor.reader.api.presenter.BuyOrderActivityPresenter;
import com.pelrolor.reader.utils.AnalysisEventEnums;
import com.pelrolor.reader.utils.AnalysisEventUtils;

import java.util.List;

import javax.inject.Inject;

public class BuyOrderActivity extends BaseRVActivity<RechargeListBean> implements BuyOrderContract$View {

    @Inject
    BuyOrderActivityPresenter mPresenter;

    /**
     * Highest page already requested through refresh; it is set back to 0 when a refresh result
     * arrives.
     */
    int lastPage = 0;

    @Override
    public int getLayoutId() {
        return R.layout.ac_refrensh;
    }

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        DaggerAppComponent2.builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    public void initToolBar() {
        // Requires the starting intent to carry extras; the toolbar title is read from the "title"
        // string.
        String title = getIntent().getExtras().getString("title");
        mCommonToolbar.setTitle(title);
        mCommonToolbar.setNavigationIcon(R.drawable.ab_return_white);
    }

    //同步书架
    public void pullSyncBookShelf() {
        EventManager.refreshCollectionList();
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so each return to this screen triggers a collection list refresh.
        pullSyncBookShelf();
    }


    @Override
    public void initDatas() {

    }

    @Override
    public void configViews() {
        // Attached before onRefresh below, so the presenter holds this view when the first request
        // goes out.
        mPresenter.attachView(this);
        AnalysisEventUtils.logEvent(AnalysisEventEnums.BuyOrderRecod);
        setupAdapter(BuyOrderAdapter.class,true,true,false);
        onRefresh();
    }

    @Override
    public void refresh() {
        super.refresh();
        // Requests each page once: with lastPage 2 and page still 2, repeated load-more calls are
        // ignored until a response advances page.
        if (page>lastPage) {
            mPresenter.getRecharge_list(page,false);
            lastPage = page;
        }
    }

    @Override
    public void onItemClick(int position) {

    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Always sends isRefresh true. The matching result then resets page and lastPage to 0
        // before appending, so page ends at 1.
        mPresenter.getRecharge_list(page,true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter!=null) {
            mPresenter.detachView();
        }
    }

    @Override
    public void showGoldOrderResultList(List<ConsumeListBean> resultList, boolean isRefresh) {

    }

    @Override
    public void onResultSuccess() {
        // Only stops the indicator; list contents change in showBuyOrderResultList alone.
        mRecyclerView.setRefreshing(false);
    }

    @Override
    public void onResultFail(int code) {
        mRecyclerView.setRefreshing(false);
        handleViewFail(this, code);
    }

    @Override
    public void showExpireResultList(List<RechargeListBean> list, boolean isRefresh) {

    }

    @Override
    public void showBuyOrderResultList(List<RechargeListBean> resultList, boolean isRefresh) {
        if (resultList!=null) {
            // A refresh restarts paging, so page is 1 after the first page is added.
            if (isRefresh) {
                page = 0;
                lastPage = 0;
                adapter.clear();
                mRecyclerView.setRefreshing(false);
            }
            adapter.addAll(resultList);
            // page counts the pages received. After a refresh that returns 15 rows, page goes from
            // 0 to 1. The next refresh call sees 1 > lastPage 0, requests page 1 and sets lastPage
            // to 1.
            page++;
            // A page shorter than 15 rows is taken as the last one: with 9 rows, stopMore ends
            // further loading. With exactly 15 rows, loading stays enabled.
            if (resultList.size()<15) {
                adapter.stopMore();
            }
        } else {
            // A null result only stops the refresh indicator and leaves the list and page
            // unchanged.
            mRecyclerView.setRefreshing(false);
        }
    }
}
