/*
 * Builds a chart tab from an int type stored in its arguments. Dagger injects the presenter, and
 * initListener sets up the adapter and starts the first load through onRefresh. The presenter then
 * answers through the RankListView callbacks, which fill the adapter and stop the refresh spinner.
 * Tapping a row opens that book's detail screen.
 */
package fragment;

import android.os.Bundle;

import com.pelrolor.reader.R;
import com.pelrolor.reader.base.BaseRVFragment;
import com.pelrolor.reader.bean.BooksByCats;
import com.pelrolor.reader.ui.activity.BookDetailActivity;
import com.pelrolor.reader.ui.easyadapter.SubCategoryAdapter;

import app.di.AppComponent;
import app.di.DaggerListComponent;
import app.reader.presenter.RankListPresenter;
import ui.view.RankListView;

/**
 * One chart tab of TopRankActivity: the ranked books of a single chart.
 */
public class RankListFragment extends BaseRVFragment<RankListPresenter, BooksByCats.CategoryBook> implements RankListView {
    private String chartId;

    public static RankListFragment newInstance(int type) {
        RankListFragment fragment = new RankListFragment();
        Bundle args = new Bundle();
        // The type is stored as a string because loadRankList takes the chart id as a string.
        args.putString("chart_id", String.valueOf(type));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_rank_list;
    }

    @Override
    protected void setupComponent(AppComponent appComponent) {
        DaggerListComponent.builder().appComponent(appComponent).build().inject(this);
    }

    @Override
    public void initView() {
        // This relies on the arguments set by newInstance; a fragment created any other way has
        // none here.
        chartId = getArguments().getString("chart_id");
    }

    @Override
    public void initListener() {
        // The chart comes in one response, so there is no load-more.
        setupAdapter(SubCategoryAdapter.class, true, false, false);
        // Calling onRefresh here makes the first load as soon as the adapter exists.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        presenter.loadRankList(chartId, "", 1);
    }

    @Override
    public void showCategoryBooks(BooksByCats booksByCats, boolean isRefresh) {
        if (isRefresh) {
            // A refresh clears the old rows before adding, so the same chart is not listed twice.
            adapter.clear();
        }
        adapter.addAll(booksByCats.books);
        mRecyclerView.setRefreshing(false);
    }

    @Override
    public void onRequestFinished() {
        mRecyclerView.setRefreshing(false);
    }

    @Override
    public void onError(int code) {
        mRecyclerView.setRefreshing(false);
        // After a failure, the empty state is shown instead of the list.
        showEmptyState();
    }

    @Override
    public void onItemClick(int position) {
        // The click position indexes the adapter's item list directly, and its id identifies the
        // book.
        BookDetailActivity.start(activity, adapter.getItem(position).id);
    }
}
