/*
 * Shows the user's coin and gift balances above a paged list of purchase, consumption or
 * expired-gift records, with a popup that chooses which of the three lists the presenter loads.
 * onRefresh asks for page 1 of the chosen list, refresh asks for the next page at most once per
 * page number, and showConsumes appends each result and advances currentPage. Balances are read
 * from AppSettings when the view is set up and again whenever "TAG_UPDATE_BALANCE" is posted on
 * LiveEventBus. Collapsing the app bar slides the filter row and turns swipe-to-refresh off until
 * the bar is fully expanded again.
 */
package com.pelrolor.reader.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.di.AppComponent;
import app.di.DaggerAppComponent2;
import listener.ItemClickListener;
import app.reader.presenter.ConsumeListPresenter;
import recycler.ListAdapterBase;
import app.util2.AppSettings;
import app.util2.EventTracker;
import app.util2.OnSafeClickListener;
import app.util2.ScreenUtil;

import butterknife.BindView;

import com.google.android.material.appbar.AppBarLayout;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.pelrolor.reader.R;
import com.pelrolor.reader.base.BaseRVActivity;
import com.pelrolor.reader.bean.consume_list.ConsumeListBean;
import com.pelrolor.reader.ui.easyadapter.MyAccountAdapter;
import com.pelrolor.reader.utils.AsEventEnums;
import com.pelrolor.reader.view.FilterPopup;

import ui.view.ConsumeListView;

import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

public class MyAccountActivity extends BaseRVActivity<ConsumeListBean> implements ConsumeListView {

    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;

    @BindView(R.id.ll_filter)
    LinearLayout llFilter;
    @BindView(R.id.tv_filter)
    TextView tvFilter;
    @BindView(R.id.tv_coins)
    TextView tvCoins;
    @BindView(R.id.tv_gifts)
    TextView tvGifts;
    @BindView(R.id.btn_retry)
    Button btnRetry;
    @BindView(R.id.tv_recharge)
    TextView tvRecharge;
    /**
     * Last app-bar collapse fraction applied to the filter row; the fraction is never negative, so
     * the -1 start makes the first offset callback always apply a margin.
     */
    private float filterOffsetFraction = -1;
    /**
     * Top margin of the filter row when the app bar is fully expanded, 24dp pulled upward; it
     * shrinks linearly to 0 as the bar collapses.
     */
    private final int maxTopMargin = -ScreenUtil.dpToPx(24);

    @Inject
    ConsumeListPresenter presenter;

    private FilterPopup filterPopup;

    /**
     * Highest page number already requested by refresh, so the same page is not requested twice
     * while its response is pending.
     */
    private int lastLoadedPage = 0;

    /**
     * Next page number to request; reset to 1 by a refreshing response and incremented after every
     * response.
     */
    protected int currentPage = 1;

    /**
     * Chosen list: 0 purchases, 1 consumption, anything else expired gifts; also passed to the
     * adapter so rows render for that list.
     */
    private int filterType = 0;

    @Override
    public void showConsumes(List<ConsumeListBean> consumeList, boolean
            isRefresh) {
        // A null list leaves the adapter and both page counters untouched.
        if (consumeList == null)
            return;
        ((MyAccountAdapter) adapter).setDirection(filterType);
        // A refreshing response replaces the rows and restarts paging, so after this call
        // currentPage is 2 and the next refresh requests page 2.
        if (isRefresh) {
            currentPage = 1;
            lastLoadedPage = 0;
            adapter.clear();
        }
        adapter.addAll(consumeList);
        adapter.notifyDataSetChanged();
        currentPage++;
        // A page shorter than 15 records, e.g. 7, is taken as the last one and stops load-more;
        // exactly 15 keeps load-more on.
        if (consumeList.size() < 15L) {
            adapter.stopMore();//数据全部加载完毕
        }
    }

    @Override
    public void onRequestFinished() {
        mRecyclerView.setRefreshing(false);
        EventTracker.logEnumEvent(AsEventEnums.OrderRecod);
    }

    /**
     * Errors of every code are handled the same way, by handing off to reloadList from the base
     * class.
     */
    @Override
    public void onError(int code) {
        reloadList();
    }

    @Override
    public void initView() {
        setupAdapter(MyAccountAdapter.class,
                true, true, false);
        mRecyclerView.showRecycler();
        //appbar偏移处理（滚动）
        appBarLayout.addOnOffsetChangedListener(new
                                                        AppBarLayout.OnOffsetChangedListener() {
                                                            @Override
                                                            public void onOffsetChanged(AppBarLayout
                                                                                                appBarLayout, int offset) {
                                                                onAppBarOffsetChanged(appBarLayout, offset);

                                                            }

                                                        });
        tvFilter.setOnClickListener(new OnSafeClickListener() {
            @Override
            protected void onSingleClick(View view) {
                // The popup is built on the first tap and reused afterwards, so it is constructed
                // with the filterType current at that moment.
                if (filterPopup == null) {
                    filterPopup = new FilterPopup(MyAccountActivity.this,
                            filterType, new ItemClickListener() {
                        @Override
                        public void onItemClick(ListAdapterBase vh, View view, int position) {
                            // Choosing a position switches the list and reloads it from page 1
                            // with the spinner shown, then relabels the filter: 0 purchases, 1
                            // consumption, any other value expired.
                            filterType = position;
                            mRecyclerView.setRefreshing(true);
                            onRefresh();
                            if (position == 0) {
                                tvFilter.setText(getString(R.string.money_filter_buy));
                            } else if (position == 1) {
                                tvFilter.setText(getString(R.string.money_filter_consume));
                            } else {
                                tvFilter.setText(getString(R.string.money_filter_expire));
                            }
                        }
                    });
                }
                filterPopup.show(llFilter);
            }
        });
        // Retry shows the list again and reloads page 1 of the current filter.
        btnRetry.setOnClickListener(new OnSafeClickListener() {
            @Override
            protected void onSingleClick(View view) {
                mRecyclerView.setRefreshing(true);
                mRecyclerView.showRecycler();
                onRefresh();
            }
        });
        tvRecharge.setOnClickListener(new OnSafeClickListener() {
            @Override
            protected void onSingleClick(View view) {
                IAPActivity.start(MyAccountActivity.this);
            }
        });
        // Loads page 1 of the purchase list, since filterType starts at 0, and fills in the
        // balances once the views are set up.
        mRecyclerView.setRefreshing(true);
        onRefresh();
        updateBalanceText();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_account;
    }

    @Override
    public void initData() {
        presenter.attachView(this);
        // The status bar is made transparent with dark icons, so the root view is padded by the
        // status-bar height to keep content below it.
        com.gyf.immersionbar.ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(true).init();
        int statusBarHeight = ScreenUtil.getStatusBarHeight(this);
        rootView.setPadding(0, statusBarHeight, 0, 0);
        // Balance text is re-read whenever "TAG_UPDATE_BALANCE" is posted; the posted value itself
        // is ignored, and the observation is tied to this activity's lifecycle.
        LiveEventBus.get("TAG_UPDATE_BALANCE").observe(this,
                o -> onBalanceUpdated(o));
    }

    @Override
    public void initTitle() {
        setToolbarTitle(getResources().getString(R.string.my_account_title));
    }

    @Override
    public void onItemClick(int position) {

    }

    @Override
    protected void injectActivity(AppComponent appComponent) {
        DaggerAppComponent2.builder().appComponent(appComponent).build().inject(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Always requests page 1 with isRefresh true, so showConsumes resets paging and replaces
        // the rows.
        if (filterType == 0) {
            //查询购买订单列表
            presenter.loadBuyOrderList(1, true);
        } else if (filterType == 1) {
            //查询消费列表
            presenter.loadConsumeList(1, true);
        } else {
            //查询过期礼物列表
            presenter.loadExpireList(1, true);
        }
    }

    @Override
    public void refresh() {
        super.refresh();
        // Example: after a refresh currentPage is 2 and lastLoadedPage 0, so page 2 is requested
        // and lastLoadedPage becomes 2; another call before that response arrives finds 2 > 2
        // false and stops load-more instead of requesting page 2 again.
        if (currentPage > lastLoadedPage) {
            if (filterType == 0) {
                //查询购买订单列表
                presenter.loadBuyOrderList(currentPage, false);
            } else if (filterType == 1) {
                //查询消费列表
                presenter.loadConsumeList(currentPage, false);
            } else {
                //查询过期礼物列表
                presenter.loadExpireList(currentPage, false);
            }
            lastLoadedPage = currentPage;
        } else {
            adapter.stopMore();
        }
    }

    private void onAppBarOffsetChanged(AppBarLayout appBarLayout, int offset) {
        // Pull-to-refresh works only while the app bar is fully expanded at offset 0; any upward
        // collapse gives a negative offset.
        mRecyclerView.getSwipeToRefresh().setEnabled(offset >= 0);
        LinearLayout.LayoutParams lp = (AppBarLayout.LayoutParams) llFilter.getLayoutParams();
        if (lp != null) {
            // Example: with a total scroll range of 200 px and offset -100 the fraction is 0.5 and
            // the top margin becomes half of maxTopMargin; at offset -200 it becomes 0.
            float offsetFraction = (float) Math.abs(offset) / (appBarLayout.getTotalScrollRange());
            // Skips the relayout when the fraction has not changed since the last callback.
            if (offsetFraction == filterOffsetFraction)
                return;
            filterOffsetFraction = offsetFraction;
            lp.topMargin = (int) (maxTopMargin * (1 - offsetFraction));
            llFilter.setLayoutParams(lp);
        }
    }

    private void onBalanceUpdated(Object o) {
        updateBalanceText();
    }

    private void updateBalanceText() {
        // Both counts come from AppSettings under "bid_balance" and "bid_beans" and are shown with
        // locale digit grouping, e.g. 12345 becomes "12,345" in an English locale.
        int balance = AppSettings.getInstance().getInt("bid_balance");
        int beans = AppSettings.getInstance().getInt("bid_beans");

        tvCoins.setText(String.format(Locale.getDefault(), "%,d", balance));
        tvGifts.setText(String.format(Locale.getDefault(), "%,d", beans));
    }
}
