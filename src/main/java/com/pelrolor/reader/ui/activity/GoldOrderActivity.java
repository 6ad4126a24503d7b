/*
 * Shows consume records in a paged recycler list, fetched through an injected presenter that
 * reports back through the view callbacks below. configViews attaches the presenter, sets up the
 * adapter and starts the first refresh. Load-more runs through refresh(), which asks for the
 * current page only when it is beyond lastPage. showGoldOrderResultList appends each page,
 * advances page and stops the footer on a short page. The page and lastPage counters together keep
 * a page from being requested twice.
 */
package com.pelrolor.reader.ui.activity;

import com.pelrolor.reader.R;
import com.pelrolor.reader.base.BaseRVActivity;
import com.pelrolor.reader.bean.consume_list.ConsumeListBean;
import com.pelrolor.reader.bean.recharge_list.RechargeListBean;
import app.di.AppComponent;
import app.di.DaggerAppComponent2;
import com.pelrolor.reader.api.contract.BuyOrderContract$View;
import com.pelrolor.reader.ui.easyadapter.GoldOrderAdapter;
import com.pelrolor.reader.api.presenter.BuyOrderActivityPresenter;
import com.pelrolor.reader.utils.AnalysisEventEnums;
import com.pelrolor.reader.utils.AnalysisEventUtils;

import java.util.List;

import javax.inject.Inject;

/**
 * Lists consume records one page at a time; page is the page index and advances only when a page
 * arrives.
 */
public class GoldOrderActivity extends BaseRVActivity<ConsumeListBean> implements BuyOrderContract$View {
    @Inject
    BuyOrderActivityPresenter mPresenter;
    /**
     * Highest page index already requested by load-more; set back to 0 when a refreshed result
     * arrives, so the next load-more passes the page > lastPage check again.
     */
    int lastPage = 0;
    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        DaggerAppComponent2.builder().appComponent(appComponent).build().inject(this);
    }

    @Override
    public void initToolBar() {
        // Requires the launch intent to carry extras; the "title" string becomes the toolbar text.
        String name =getIntent().getExtras().getString("title");

        mCommonToolbar.setTitle(name);
        mCommonToolbar.setNavigationIcon(R.drawable.ic_order_back);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_gold_order;
    }

    @Override
    public void initDatas() {

    }

    @Override
    public void configViews() {
        // Attach before onRefresh below, since that call goes straight to the presenter and its
        // results come back through this view.
        mPresenter.attachView(this);

        AnalysisEventUtils.logEvent(AnalysisEventEnums.OrderRecod);

        setupAdapter(GoldOrderAdapter.class, true, true, false);
        // The first load is a refresh, so its result clears the adapter and resets lastPage.
        onRefresh();
    }

    @Override
    public void onItemClick(int position) {
    }

    @Override
    public void refresh() {
        super.refresh();
        // A repeated load-more before the previous page arrives leaves page unchanged and just
        // stops the footer.
        if (page > lastPage){
            // Example: with page 2 and lastPage 1, page 2 is requested and lastPage becomes 2.
            mPresenter.getConsume_list(page,false);
            lastPage = page;
        }else {
            adapter.stopMore();
        }

    }
    @Override
    public void onRefresh() {
        super.onRefresh();
        // The true flag makes showGoldOrderResultList clear the old rows before adding the new
        // ones.
        mPresenter.getConsume_list(page,true);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) mPresenter.detachView();
    }

    @Override
    public void showBuyOrderResultList(List<RechargeListBean> books, boolean isRefresh) {

    }

    @Override
    public void onResultSuccess() {
        // Stops the pull-to-refresh spinner on success.
        mRecyclerView.setRefreshing(false);
    }

    @Override
    public void onResultFail(int code) {
        mRecyclerView.setRefreshing(false);
        // The spinner is stopped first, then the error code is handed to the shared failure
        // handling.
        handleViewFail(this, code);
    }

    @Override
    public void showExpireResultList(List<RechargeListBean> list, boolean isRefresh) {

    }

    @Override
    public void showGoldOrderResultList(List<ConsumeListBean> books, boolean isRefresh) {
        mRecyclerView.setRefreshing(false);

        if (isRefresh) {
            adapter.clear();
            // Resetting lastPage here lets the next load-more request the page after the refreshed
            // one.
            lastPage = 0;
        }
        adapter.addAll(books);
        // page advances only after data lands. Example: a refresh result leaves page one higher
        // and lastPage at 0, so the next refresh() call requests that next page.
        page++;

        // a short page means there is nothing more to load
        if (books.size() < 15) {
            adapter.stopMore();
        }
    }
}
