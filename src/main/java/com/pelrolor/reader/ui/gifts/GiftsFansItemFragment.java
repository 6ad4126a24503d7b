/*
 * Reads bookId and listMode from its arguments, attaches its own GiftFansPresenter, and sends
 * every load through loadPage, which picks the presenter call by listMode. Refresh resets page to
 * 1, while load-more reuses page as showFansRank last advanced it. A first page clears the list;
 * later pages are appended.
 */
package com.pelrolor.reader.ui.gifts;

import android.os.Bundle;

import app.di.AppComponent;
import app.di.DaggerAppComponent2;
import app.reader.presenter.GiftFansPresenter;

import com.pelrolor.reader.R;
import com.pelrolor.reader.base.BaseRVFragment;
import com.pelrolor.reader.bean.gifts.ItemFansRankBean;
import com.pelrolor.reader.ui.adapter.BookFansAdapter;

import java.util.List;

import ui.view.GiftFansView;

/**
 * One page of a book's gift fans: the ranking (listMode 0) or the recent gifts with their dates
 * (listMode 1), paged by pull-to-refresh and load-more.
 */
public class GiftsFansItemFragment extends BaseRVFragment<GiftFansPresenter, ItemFansRankBean> implements GiftFansView {

    /** Set by GiftsFansItemInjector; hides the base class's field, which DI fills with another instance. */
    GiftFansPresenter presenter;
    private String bookId;
    /**
     * 1 selects the recent list; any other value selects the ranking.
     */
    private int listMode;

    public static GiftsFansItemFragment newInstance(String bookId, int listMode) {
        GiftsFansItemFragment fragment = new GiftsFansItemFragment();
        Bundle args = new Bundle();
        args.putString("BOOK_ID", bookId);
        args.putInt("LIST_MODE", listMode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_gifts_fans_item;
    }

    @Override
    protected void setupComponent(AppComponent appComponent) {
        DaggerAppComponent2.builder().appComponent(appComponent).build().inject(this);
    }

    @Override
    public void initView() {
        bookId = getArguments().getString("BOOK_ID");
        listMode = getArguments().getInt("LIST_MODE");
        presenter.attachView(this);
    }

    @Override
    public void initListener() {
        setupAdapter(BookFansAdapter.class, true, true, false);
        ((BookFansAdapter) adapter).setListMode(listMode);
        onRefresh();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Reset before loadPage, so the request asks for page 1.
        page = 1;
        loadPage();
    }

    @Override
    public void refresh() {
        // Load-more passes the current page, which the previous result has already advanced.
        loadPage();
    }

    private void loadPage() {
        if (listMode == 1) {
            presenter.loadFansRankMore(bookId, page);
        } else {
            presenter.loadFansRankList(bookId, page);
        }
    }

    @Override
    public void showFansRank(List<ItemFansRankBean> fans, boolean isFirstPage) {
        if (isFirstPage) {
            adapter.clear();
        }
        adapter.addAll(fans);
        // Example: page 1 arrives, page becomes 2, and the next load-more asks for page 2.
        page++;
        // A page with fewer than 15 fans is taken as the last, and load-more stops.
        if (fans.size() < 15) {
            adapter.stopMore();
        }
    }

    @Override
    public void onItemClick(int position) {
    }

    @Override
    public void onRequestFinished() {
        mRecyclerView.setRefreshing(false);
    }

    @Override
    public void onError(int code) {
        // On any error, refreshing ends and the empty state replaces the list view.
        mRecyclerView.setRefreshing(false);
        showEmptyState();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches this class's own presenter field, the one attached in initView.
        presenter.detachView();
    }
}
