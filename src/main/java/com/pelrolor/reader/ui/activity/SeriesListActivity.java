/*
 * Lists the books of one series. start passes a book code, initData reads it, and initViews sets
 * up the list and calls onRefresh, which asks BookDetailPresenter2 to load details for that code.
 * The presenter answers through showBookSeries, onError and onRequestFinished. The whole series
 * arrives in one response, so refresh stops loading more at once.
 */
package com.pelrolor.reader.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;

import app.di.DaggerAppComponent2;
import app.di.AppComponent;
import app.reader.presenter.BookDetailPresenter2;
import ui.view.BookSeriesView;

import com.gyf.immersionbar.ImmersionBar;
import com.pelrolor.reader.R;
import com.pelrolor.reader.base.BaseRVActivity;
import com.pelrolor.reader.bean.bookdetail.BookSeries;
import com.pelrolor.reader.bean.home.HomeBook;
import com.pelrolor.reader.ui.adapter.SeriesListAdapter;

import javax.inject.Inject;

/**
 * 系列作品
 */
public class SeriesListActivity extends BaseRVActivity<HomeBook> implements BookSeriesView {

    @Inject
    BookDetailPresenter2 presenter;

    /**
     * Read from the "code" extra in initData. onRefresh sends it as is, null included when the
     * extra is missing.
     */
    String bookCode;

    public static void start(Context context, String bookCode, String bookTitle) {
        Intent intent = new Intent(context, SeriesListActivity.class);
        intent.putExtra("code", bookCode);
        intent.putExtra("title", bookTitle);
        context.startActivity(intent);
    }


    @Override
    public void onRefresh() {
        super.onRefresh();
        // Every pull-to-refresh reloads the full detail for the same code.
        presenter.loadBookDetail(bookCode);
    }

    @Override
    public void initViews() {
        ImmersionBar.with(this).statusBarColor(R.color.white).statusBarDarkFont(true).init();
        setupAdapter(SeriesListAdapter.class, true, false, false);
        mRecyclerView.showRecycler();
        onRefresh();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_normal_list;
    }

    @Override
    public void initPresenter() {
        presenter.attachView(this);
    }

    @Override
    public void initData() {
        bookCode = getIntent().getStringExtra("code");
        setToolbarTitle("");
    }


    @Override
    public void onItemClick(int position) {
        HomeBook book = adapter.getItem(position);
        // The numeric book id becomes a string by concatenation, as BookDetailActivity.start
        // expects.
        BookDetailActivity.start(this, "" + book.getBookId());
    }

    @Override
    protected void injectComponent(AppComponent appComponent) {
        DaggerAppComponent2.builder().appComponent(appComponent).build().inject(this);
    }

    @Override
    protected void onDestroy() {
        // Detaches before the base teardown so late presenter callbacks do not reach this
        // activity.
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }

    @Override
    public void onRequestFinished() {
        mRecyclerView.setRefreshing(false);
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void showBookSeries(BookSeries data) {
        // Appends the series list to whatever the adapter already holds.
        adapter.addAll(data.getBookList());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onError(int code) {
        // Stops the refresh spinner, since onRequestFinished may not run on this path.
        mRecyclerView.setRefreshing(false);
        reloadList();
    }

    @Override
    public void refresh() {
        // No paging: the load-more view is stopped right after the base refresh.
        super.refresh();
        adapter.stopMore();
    }
}
