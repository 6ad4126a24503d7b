/*
 * Shows the user's recharge orders in a paged list driven by BuyOrderActivityPresenter.
 * initListener attaches this view, sets up BuyOrderAdapter and loads page 1 with clear set.
 * Results arrive in showBuyOrderResultList, which appends the rows, advances page, and ends
 * load-more when a page holds fewer than 15 rows. refresh asks for each later page only once. The
 * contract's expire-list and gold-order callbacks do nothing here.
 */
package com.pelrolor.reader.ui.profile;

import com.pelrolor.reader.R;
import com.pelrolor.reader.api.contract.BuyOrderContract$View;
import com.pelrolor.reader.api.presenter.BuyOrderActivityPresenter;
import com.pelrolor.reader.base.BaseActivity;
import com.pelrolor.reader.base.BaseRVFragment;
import com.pelrolor.reader.bean.consume_list.ConsumeListBean;
import com.pelrolor.reader.bean.recharge_list.RechargeListBean;
import app.di.AppComponent;
import app.di.DaggerAppComponent2;
import com.pelrolor.reader.ui.easyadapter.BuyOrderAdapter;
import com.pelrolor.reader.utils.AsEventEnums;
import com.pelrolor.reader.utils.AsEventUtils;

import java.util.List;

import javax.inject.Inject;

/**
 * Paged recharge-order list. page is the next page to fetch and lastPage is the last page
 * requested.
 */
public class BuyOrderFragment extends BaseRVFragment<BuyOrderActivityPresenter, RechargeListBean> implements BuyOrderContract$View {

    /**
     * Set by DaggerAppComponent2 in setupComponent; it must be in place before initListener uses
     * it.
     */
    @Inject
    BuyOrderActivityPresenter mPresenter;

    /**
     * 0 means nothing has been fetched since the last clear, so the next requested page always
     * passes the guard in refresh.
     */
    int lastPage = 0;

    public BuyOrderFragment() {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_buy_order;
    }

    @Override
    public void initView() {

    }

    @Override
    protected void setupComponent(AppComponent appComponent) {
        DaggerAppComponent2.builder()
                .appComponent(appComponent)
                .build()
                .inject(this);

    }

    @Override
    public void initListener() {
        // The presenter is attached before onRefresh, so the first page has a view to be delivered
        // to.
        mPresenter.attachView(this);
        setupAdapter(BuyOrderAdapter.class, true, true, false);
        onRefresh();
    }

    @Override
    public void onResultFail(int type) {
        // On failure the list shows its empty state and BaseActivity handles the failure type.
        showEmptyState();
        BaseActivity.handleViewFail(context, type);
    }

    @Override
    public void onResultSuccess() {
        mRecyclerView.setRefreshing(false);
        AsEventUtils.logEvent(AsEventEnums.BuyOrderRecod);
    }

    @Override
    public void onItemClick(int position) {
    }

    @Override
    public void showBuyOrderResultList(List<RechargeListBean> listBeans, boolean clear) {
        if (listBeans != null) {
            // A cleared load resets paging. page is set to 1 and advanced to 2 below, and lastPage
            // to 0, so the next load-more asks for page 2 and sets lastPage to 2.
            if (clear) {
                page = 1;
                lastPage = 0;
                adapter.clear();
                mRecyclerView.setRefreshing(false);
            }
            adapter.addAll(listBeans);
            page++;
            // For example, 12 rows ends load-more. An exactly full final page keeps it on until a
            // later request returns 0 rows.
            if (listBeans.size() < 15) {//last page
                adapter.stopMore();
            }
        } else {
            // A null list only stops the refresh spinner; paging state is kept.
            mRecyclerView.setRefreshing(false);
        }
    }

    @Override
    public void showExpireResultList(List<RechargeListBean> listBeans, boolean clear) {

    }

    @Override
    public void showGoldOrderResultList(List<ConsumeListBean> goldOrderList, boolean clear) {

    }

    @Override
    public void refresh() {
        super.refresh();
        // Each page is requested once. A repeat load-more before page has advanced stops loading
        // more instead.
        if (page > lastPage) {
            mPresenter.getRecharge_list(page, false);
            lastPage = page;
        } else {
            adapter.stopMore();
        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Always asks for page 1 with clear set, so the result handler resets paging before it
        // appends.
        mPresenter.getRecharge_list(1, true);

    }

}
