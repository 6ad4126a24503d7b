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
import com.pelrolor.reader.ui.easyadapter.ExpireAdapter;
import com.pelrolor.reader.utils.AsEventEnums;
import com.pelrolor.reader.utils.AsEventUtils;

import java.util.List;

import javax.inject.Inject;

/**
 * Paged expired-item list, using the same presenter and layout as the recharge orders.
 */
public class ExpireListFragment extends BaseRVFragment<BuyOrderActivityPresenter, RechargeListBean> implements BuyOrderContract$View {


    @Inject
    BuyOrderActivityPresenter mPresenter;

    int lastPage = 0;

    public ExpireListFragment() {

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

        initAdapter(ExpireAdapter.class, true, true, false);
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
        AsEventUtils.logEvent(AsEventEnums.ExpireListSucc);
    }

    /**
     * Clear means a refresh result: the list is reset and the next page is 2.
     */
    @Override
    public void showExpireResultList(List<RechargeListBean> listBeans, boolean clear) {
        if (listBeans != null) {
            if (clear) {
                start = 1;
                lastPage = 0;
                mAdapter.clear();
                mRecyclerView.setRefreshing(false);
            }
            mAdapter.addAll(listBeans);
            start++;
            // Fewer than 15 rows ends paging.
            if (listBeans.size() < 15) {
                mAdapter.stopMore();
            }
        } else {
            // A null result only ends the refresh spinner; the paging state is unchanged.
            mRecyclerView.setRefreshing(false);
        }
    }

    @Override
    public void showGoldOrderResultList(List<ConsumeListBean> goldOrderList, boolean clear) {

    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // Unlike the other lists, a repeated load-more here does nothing rather than calling
        // stopMore, so the footer stays as it was.
        if (start > lastPage) {
            mPresenter.getExpire_list(start, false);
            lastPage = start;
        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        mPresenter.getExpire_list(1, true);

    }

}
