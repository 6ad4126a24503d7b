/*
 * Shows the user's expire list in a paged list driven by BuyOrderActivityPresenter's
 * getExpire_list, with ExpireAdapter rows. initListener attaches this view and loads page 1 with
 * clear set. showExpireResultList appends each page, advances page, and ends load-more on a page
 * of fewer than 15 rows. refresh requests each later page once and does nothing on a repeat. The
 * recharge and gold-order callbacks of the shared contract are left empty.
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
import com.pelrolor.reader.ui.easyadapter.ExpireAdapter;
import com.pelrolor.reader.utils.AsEventEnums;
import com.pelrolor.reader.utils.AsEventUtils;

import java.util.List;

import javax.inject.Inject;

public class ExpireListFragment extends BaseRVFragment<BuyOrderActivityPresenter, RechargeListBean> implements BuyOrderContract$View {


    /**
     * Set by DaggerAppComponent2 in setupComponent before initListener runs.
     */
    @Inject
    BuyOrderActivityPresenter mPresenter;

    /**
     * The last page requested; 0 after a clear, so the first load-more always passes the guard.
     */
    int lastPage = 0;

    public ExpireListFragment() {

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
        // The presenter is attached before onRefresh asks for page 1.
        mPresenter.attachView(this);

        setupAdapter(ExpireAdapter.class, true, true, false);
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
        AsEventUtils.logEvent(AsEventEnums.ExpireListSucc);
    }

    @Override
    public void showExpireResultList(List<RechargeListBean> listBeans, boolean clear) {
        if (listBeans != null) {
            // Clearing sets page to 1, which becomes 2 after the append below, and lastPage to 0.
            if (clear) {
                page = 1;
                lastPage = 0;
                adapter.clear();
                mRecyclerView.setRefreshing(false);
            }
            adapter.addAll(listBeans);
            page++;
            // A page shorter than 15 rows is taken as the last one, e.g. 7 rows ends load-more.
            if (listBeans.size() < 15) {
                adapter.stopMore();
            }
        } else {
            // A null list only stops the refresh spinner.
            mRecyclerView.setRefreshing(false);
        }
    }

    @Override
    public void showGoldOrderResultList(List<ConsumeListBean> goldOrderList, boolean clear) {

    }

    @Override
    public void refresh() {
        super.refresh();
        // When page has not moved past lastPage, the call is skipped and load-more is left as it
        // is.
        if (page > lastPage) {
            mPresenter.getExpire_list(page, false);
            lastPage = page;
        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Page 1 with clear set makes the result handler reset paging.
        mPresenter.getExpire_list(1, true);

    }

}
