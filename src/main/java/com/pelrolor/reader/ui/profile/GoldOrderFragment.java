package com.pelrolor.reader.ui.profile;

import com.pelrolor.reader.R;
import com.pelrolor.reader.api.contract.BuyOrderContract$View;
import com.pelrolor.reader.api.presenter.BuyOrderActivityPresenter;
import com.pelrolor.reader.base.BaseActivity;
import com.pelrolor.reader.base.BaseRVFragment;
import com.pelrolor.reader.bean.consume_list.ConsumeListBean;
import com.pelrolor.reader.bean.recharge_list.RechargeListBean;
import com.pelrolor.reader.component.AppComponent;
import com.pelrolor.reader.component.DaggerMainComponent;
import com.pelrolor.reader.ui.easyadapter.GoldOrderAdapter;
import com.pelrolor.reader.utils.AsEventEnums;
import com.pelrolor.reader.utils.AsEventUtils;

import java.util.List;

import javax.inject.Inject;

/**
 * Paged gold consumption list, built on ConsumeListBean rows.
 */
public class GoldOrderFragment extends BaseRVFragment<BuyOrderActivityPresenter, ConsumeListBean> implements BuyOrderContract$View {

    @Inject
    BuyOrderActivityPresenter mPresenter;

    int lastPage = 0;

    public GoldOrderFragment() {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_buy_order;
    }

    @Override
    public void initData() {

    }

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {

        DaggerMainComponent.builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    public void configViews() {
        mPresenter.attachView(this);

        initAdapter(GoldOrderAdapter.class, true, true, false);
        // Loads page 1 straight after the presenter is attached.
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
        loaddingError();
        BaseActivity.handleViewFail(mContext, type);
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
        // A null result leaves the refresh spinner untouched, unlike the other two lists.
        if (jShopList != null) {
            // Clear resets paging to page 2 next and empties the adapter.
            if (clear) {
                start = 1;
                lastPage = 0;
                mAdapter.clear();
                mRecyclerView.setRefreshing(false);
            }
            mAdapter.addAll(jShopList);
            start++;
            // Fewer than 15 rows ends paging.
            if (jShopList.size() < 15) {
                mAdapter.stopMore();
            }
        }
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // Each page is requested once; a repeat stops loading more.
        if (start > lastPage) {
            mPresenter.getConsume_list(start, false);
            lastPage = start;
        } else {
            mAdapter.stopMore();
        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        mPresenter.getConsume_list(1, true);

    }
}
