/*
 * Shows one paged ranking list for a single category tab, filled by RankCategoryPresenter through
 * the RankView2 callbacks. initView reads the arguments set by newInstance, and initListener then
 * wires the state filter and retry button and installs RankItemAdapter. Only the tab created as
 * selected loads at once; the others load when "EVENT_UPDATE_RANK_TAB" carries their index and
 * REFRESH_INTERVAL has passed since their last load. Paging depends on the page and lastPage
 * counters: showRankItem advances page after each result, and refresh asks for the next page only
 * once page has moved past lastPage.
 */
package com.pelrolor.reader.ui.ranking;

import decoration.LinearSpacingDecoration;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import app.di.AppComponent;
import app.di.DaggerAppComponent2;
import app.reader.presenter.RankCategoryPresenter;
import app.home.module.HomeModuleAdapter;
import app.util2.OnSafeClickListener;
import app.util2.ScreenUtil;
import ui.view.RankView2;

import butterknife.BindView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.pelrolor.reader.R;
import com.pelrolor.reader.base.BaseRVFragment;
import com.pelrolor.reader.base.NetworkResult;
import com.pelrolor.reader.bean.category.CategoryBean;
import com.pelrolor.reader.bean.chart.RankItemBean;
import com.pelrolor.reader.ui.activity.BookDetailActivity;

import com.pelrolor.reader.AppConstants;

import java.util.List;
import java.util.Map;

/**
 * One ranking list for a single category tab. completeState is the state filter sent to the server
 * (0 ongoing, 1 completed); null (the "all" button) sends none.
 */
public class RankItemFragment extends BaseRVFragment<RankCategoryPresenter, Map<String, Object>> implements RankView2 {

    private long categoryId;
    private Integer completeState;
    /**
     * Highest page number already requested by refresh, so the same page is never requested twice.
     */
    int lastPage = 0;

    @BindView(R.id.rg_state_mode)
    RadioGroup rgStateMode;
    @BindView(R.id.btn_retry)
    Button btnRetry;
    boolean tabSelected = false;
    /**
     * Stays -1 until initView reads it; it must equal this page's ViewPager position for tab
     * events to match.
     */
    public int tabIndex = -1;
    /**
     * Time in milliseconds of the last load started by tab selection, used to throttle reloads.
     */
    public long lastRefreshTime = 0;

    public RankItemFragment() {
    }

    /**
     * The argument keys written here must match the ones initView reads, spelling included.
     */
    public static RankItemFragment newInstance(long categoryId, int index, boolean selected) {
        RankItemFragment fragment = new RankItemFragment();
        Bundle args = new Bundle();
        args.putLong("boundle_id", categoryId);
        args.putBoolean("tabSelect", selected);
        args.putInt("tabIndex", index);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_rank_child;
    }

    @Override
    public void initListener() {
        rgStateMode.setOnCheckedChangeListener(this::onStateModeChanged);
        btnRetry.setOnClickListener(new OnSafeClickListener() {
            @Override
            protected void onSingleClick(View v) {
                mRecyclerView.showProgress();
                // Retry always starts again from page 1 with the current state filter.
                presenter.loadRankItem(categoryId, 1, completeState);
            }
        });
        setupAdapter(RankItemAdapter.class, true, true, false);
        mRecyclerView.showRecycler();

        // Spacing of 19dp goes between rows only, not before the first or after the last.
        LinearSpacingDecoration decoration = new LinearSpacingDecoration(ScreenUtil.dpToPx(19));
        decoration.setIncludeEdge(false);
        mRecyclerView.addItemDecoration(decoration);
        // Recording the time here means a tab event for this index within REFRESH_INTERVAL does
        // not load the list a second time.
        if (tabSelected) {
            lastRefreshTime = System.currentTimeMillis();
            onRefresh();
        }
    }

    /**
     * Maps the checked button to completeState: rb_male to 0, rb_female to 1, any other id to
     * null. It then bolds only the checked button, so every child of the group must be a
     * RadioButton.
     */
    private void onStateModeChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.rb_male) {
            completeState = 0;
        } else if (checkedId == R.id.rb_female) {
            completeState = 1;
        } else {
            completeState = null;
        }

        for (int i = 0; i < group.getChildCount(); i++) {
            RadioButton radioButton = (RadioButton) group.getChildAt(i);
            if (radioButton.getId() == checkedId) {
                radioButton.setTypeface(Typeface.DEFAULT_BOLD);
            } else {
                radioButton.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
            }
        }
        // A new state filter restarts the list from the first page.
        page = 1;
        onRefresh();
    }

    @Override
    public void onItemClick(int position) {
        Long bookId = HomeModuleAdapter.getLongValue(adapter.getItem(position), "bookId");
        BookDetailActivity.start(activity, bookId.toString());
    }


    @Override
    public void onRequestFinished() {
        mRecyclerView.setRefreshing(false);
    }

    /**
     * Shows the retry button and the empty state; a later successful showRankItem hides the button
     * again.
     */
    @Override
    public void onError(int errCode) {
        mRecyclerView.setRefreshing(false);
        btnRetry.setVisibility(View.VISIBLE);
        showEmptyState();
    }

    @Override
    public void initView() {
        categoryId = getArguments().getLong("boundle_id");
        tabSelected = getArguments().getBoolean("tabSelect");
        tabIndex = getArguments().getInt("tabIndex");
        lastRefreshTime = 0;
        page = 1;
        // The observer is tied to this fragment's lifecycle, so events are only delivered while it
        // is active.
        LiveEventBus.get("EVENT_UPDATE_RANK_TAB", Integer.class).observe(this, this::onTabUpdated);
    }

    /**
     * Example: with tabIndex 2, a posted 2 and lastRefreshTime 0, the elapsed time exceeds
     * REFRESH_INTERVAL, so the list reloads and the time is stamped; a second 2 posted soon after
     * is ignored.
     */
    private void onTabUpdated(Integer tabSelectedIndex) {
        if (tabSelectedIndex == tabIndex && System.currentTimeMillis() - lastRefreshTime > AppConstants.REFRESH_INTERVAL) {
            lastRefreshTime = System.currentTimeMillis();
            onRefresh();
        }
    }


    @Override
    public void onRefresh() {
        super.onRefresh();
        // Always requests page 1, whatever page currently holds.
        presenter.loadRankItem(categoryId, 1,completeState);
    }

    @Override
    protected void setupComponent(AppComponent appComponent) {
        DaggerAppComponent2.builder().appComponent(appComponent).build().inject(this);
    }

    /**
     * A refresh result clears the list and resets both counters before appending. Example: the
     * first result brings 15 books and page becomes 2. refresh then requests page 2 and sets
     * lastPage to 2. If refresh runs again before that result arrives, 2 is not greater than 2, so
     * it calls stopMore instead of repeating the request. Any batch under 15 books ends load-more.
     */
    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void showRankItem(NetworkResult<RankItemBean> result, boolean isRefresh) {
        List<Map<String, Object>> books = result.getData().getBooks();
        btnRetry.setVisibility(View.GONE);
        if (isRefresh) {
            adapter.clear();
            page = 1;
            lastPage = 0;
        }
        adapter.addAll(books);
        page++;
        if (books.size() < 15) {
            adapter.stopMore();
        }
        adapter.notifyDataSetChanged();
    }


    @Override
    public void showCategoryRank(NetworkResult<List<CategoryBean>> result, int index) {
    }



    @Override
    public void refresh() {
        super.refresh();
        // page runs one ahead of the last page received, so this asks for the next page exactly
        // once.
        if (page > lastPage) {
            presenter.loadRankItem(categoryId, page, completeState);
            lastPage = page;
        } else {
            adapter.stopMore();
        }
    }

    @Override
    public void showCategoryList(NetworkResult<List<CategoryBean>> result) {
    }

}
