/*
 * Shows the user's gold consumption records as a paged list of ConsumeListBean rows in
 * GoldOrderAdapter, loaded through BuyOrderActivityPresenter's getConsume_list. initListener
 * attaches this view and loads page 1 with clear set. showGoldOrderResultList appends each page,
 * advances page, and ends load-more on a page of fewer than 15 rows. refresh asks for each later
 * page once and ends load-more on a repeat.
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
import com.pelrolor.reader.ui.easyadapter.GoldOrderAdapter;
import com.pelrolor.reader.utils.AsEventEnums;
import com.pelrolor.reader.utils.AsEventUtils;

import java.util.List;

import javax.inject.Inject;

public class GoldOrderFragment extends BaseRVFragment<BuyOrderActivityPresenter, ConsumeListBean> implements BuyOrderContract$View {

    /**
     * Set by DaggerAppComponent2 in setupComponent before initListener uses it.
     */
    @Inject
    BuyOrderActivityPresenter mPresenter;

    /**
     * The last page requested; reset to 0 on a clear so page 2 can be fetched next.
     */
    int lastPage = 0;

    public GoldOrderFragment() {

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
        // The view is attached first so the page-1 result from onRefresh can be delivered.
        mPresenter.attachView(this);

        setupAdapter(GoldOrderAdapter.class, true, true, false);
        onRefresh();
    }

    @Override
    public void onItemClick(int position) {

    }

    @Override
    public void showBuyOrderResultList(List<RechargeListBean> listBeans, boolean clear) {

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
        AsEventUtils.logEvent(AsEventEnums.OrderRecod);
    }

    @Override
    public void showExpireResultList(List<RechargeListBean> listBeans, boolean clear) {

    }

    @Override
    public void showGoldOrderResultList(List<ConsumeListBean> jShopList, boolean clear) {
        if (jShopList != null) {
            // Clearing sets page to 1, which becomes 2 after the append, lastPage to 0, and stops
            // the spinner.
            if (clear) {
                page = 1;
                lastPage = 0;
                adapter.clear();
                mRecyclerView.setRefreshing(false);
            }
            adapter.addAll(jShopList);
            page++;
            // For example, a 9-row page ends load-more.
            if (jShopList.size() < 15) {
                adapter.stopMore();
            }
        }
    }

    @Override
    public void refresh() {
        super.refresh();
        // A repeat call before page has advanced ends load-more instead of asking for the same
        // page again.
        if (page > lastPage) {
            mPresenter.getConsume_list(page, false);
            lastPage = page;
        } else {
            adapter.stopMore();
        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Page 1 with clear set makes showGoldOrderResultList reset paging.
        mPresenter.getConsume_list(1, true);

    }
}
