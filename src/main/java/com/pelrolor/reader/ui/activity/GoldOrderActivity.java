package com.pelrolor.reader.ui.activity;

import com.pelrolor.reader.base.BaseRVActivity;
import com.pelrolor.reader.bean.consume_list.ConsumeListBean;
import com.pelrolor.reader.bean.recharge_list.RechargeListBean;
import com.pelrolor.reader.component.AppComponent;
import com.pelrolor.reader.component.DaggerMainComponent;
import com.pelrolor.reader.ui.contract.BuyOrderContract$View;
import com.pelrolor.reader.ui.easyadapter.GoldOrderAdapter;
import com.pelrolor.reader.ui.presenter.BuyOrderActivityPresenter;
import com.pelrolor.reader.utils.AnalysisEventEnums;
import com.pelrolor.reader.utils.AnalysisEventUtils;

import java.util.List;

import javax.inject.Inject;

/**
 * Lists consume records one page at a time; start is the page index and advances only when a page
 * arrives.
 */
public class GoldOrderActivity extends BaseRVActivity<ConsumeListBean> implements BuyOrderContract$View {
    @Inject
    BuyOrderActivityPresenter mPresenter;
    /**
     * Highest page already asked for by load-more, so the same page is never requested twice.
     */
    int lastPage = 0;
    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        DaggerMainComponent.builder().appComponent(appComponent).build().inject(this);
    }

    @Override
    public void initToolBar() {
        String name =getIntent().getExtras().getString("title");

        mCommonToolbar.setTitle(name);
        mCommonToolbar.setNavigationIcon(2131230726);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
    @Override
    public int getLayoutId() {
        return 2131492907;
    }

    @Override
    public void initDatas() {

    }

    @Override
    public void configViews() {
        // Attach before onRefresh below so the first page has a view to land in.
        mPresenter.attachView(this);

        AnalysisEventUtils.logEvent(AnalysisEventEnums.OrderRecod);

        initAdapter(GoldOrderAdapter.class, true, true, false);
        onRefresh();
    }

    @Override
    public void onItemClick(int position) {
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // A repeated load-more before the previous page arrives leaves start unchanged and just
        // stops the footer.
        if (start > lastPage){
            mPresenter.getConsume_list(start,false);
            lastPage = start;
        }else {
            mAdapter.stopMore();
        }

    }
    @Override
    public void onRefresh() {
        super.onRefresh();
        // true marks a refresh request.
        mPresenter.getConsume_list(start,true);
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
    public void showGoldOrderResultList(List<ConsumeListBean> books, boolean isRefresh) {
        mRecyclerView.setRefreshing(false);

        mAdapter.addAll(books);
        // Advancing here, not at request time, is what lets onLoadMore skip duplicate requests.
        start++;

        // a short page means there is nothing more to load
        if (books.size() < 15) {
            mAdapter.stopMore();
        }
    }
}
