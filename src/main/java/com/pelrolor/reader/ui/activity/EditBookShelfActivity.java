/*
 * Builds the edit list from CollectionManager's sorted collection and keeps the selection as the
 * isSeleted flag on each book object. A delete collects the flagged books and a comma-joined id
 * string, then asks for confirmation. After confirmation it sends the ids to the presenter,
 * removes the books from the collection and the adapter, and posts EVENT_REFRESH_COLLECTION. The
 * presenter is attached in initViews and detached in onDestroy; its shelf layout callbacks do
 * nothing here.
 */
package com.pelrolor.reader.ui.activity;

import android.app.AlertDialog;
import android.widget.TextView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.pelrolor.reader.R;
import com.pelrolor.reader.base.BaseActivity;
import com.pelrolor.reader.base.BaseRVActivity;
import com.pelrolor.reader.bean.Reco$RecommendBooks;
import com.pelrolor.reader.bean.bookshelf.ShelfEndBean;
import com.pelrolor.reader.bean.bookshelf.ShelfLayoutBean;
import com.pelrolor.reader.ui.easyadapter.EditBookShelfAdapter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import app.billing.CollectionManager;
import app.di.AppComponent;
import app.di.DaggerAppComponent2;
import app.reader.presenter.ShelfPresenter;
import ui.view.ShelfView;

/**
 * Batch edit of the shelf (opened from the shelf tab's "edit"): select books, or all of them, and
 * delete them from the local shelf and, when signed in, from the server shelf.
 */
public class EditBookShelfActivity extends BaseRVActivity<Reco$RecommendBooks> implements ShelfView {
    @Inject
    ShelfPresenter presenter;
    private TextView tvSelectAll;
    /**
     * Holds what the last select-all tap set. It is not recomputed from single ticks, so each tap
     * applies the flipped value to every book.
     */
    private boolean isSelectAll = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_bookshelf;
    }

    @Override
    protected void injectComponent(AppComponent appComponent) {
        DaggerAppComponent2.builder().appComponent(appComponent).build().inject(this);
    }

    @Override
    public void initViews() {
        presenter.attachView(this);
        setupAdapter(EditBookShelfAdapter.class, true, false, true);
        tvSelectAll = findViewById(R.id.tv_select_all);
        tvSelectAll.setOnClickListener(v -> selectAll());
        findViewById(R.id.btn_delete).setOnClickListener(v -> delete());
        findViewById(R.id.tv_close_select_all).setOnClickListener(v -> finish());
        // The first load is started directly, because the list comes from CollectionManager rather
        // than from a presenter callback.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        List<Reco$RecommendBooks> books = CollectionManager.getInstance().getSortedCollection();
        // The adapter is cleared first, so a pull-to-refresh replaces the list instead of
        // appending to it. A null collection leaves the list empty.
        adapter.clear();
        if (books != null) {
            adapter.addAll(books);
        }
        adapter.notifyDataSetChanged();
        // Refreshing ends here at once, since no request is involved.
        mRecyclerView.setRefreshing(false);
    }

    private void selectAll() {
        isSelectAll = !isSelectAll;
        // The label shows what the next tap will do: after everything is selected it offers to
        // deselect all.
        tvSelectAll.setText(isSelectAll ? R.string.main_deselect_all : R.string.main_select_all);
        for (Reco$RecommendBooks book : adapter.getAllData()) {
            // Every book gets the same flag, which overrides any single ticks.
            book.isSeleted = isSelectAll;
        }
        adapter.notifyDataSetChanged();
    }

    private void delete() {
        List<Reco$RecommendBooks> removeList = new ArrayList<>();
        StringBuilder ids = new StringBuilder();
        for (Reco$RecommendBooks book : adapter.getAllData()) {
            if (book.isSeleted) {
                removeList.add(book);
                // The separator is added only once ids is non-empty. For selected ids 12 and 30
                // this gives "12,30", with no leading comma.
                ids.append(ids.length() > 0 ? "," : "").append(book._id);
            }
        }
        // If nothing is flagged, a tip is shown and no dialog opens.
        if (removeList.isEmpty()) {
            mRecyclerView.showTipViewAndDelayClose(getString(R.string.main_select_book_first));
            return;
        }
        new AlertDialog.Builder(this)
                .setTitle(R.string.main_delete_hint)
                .setPositiveButton(R.string.main_delete, (dialog, which) -> removeBooks(removeList, ids.toString()))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    private void removeBooks(List<Reco$RecommendBooks> removeList, String ids) {
        // The server request gets the comma-joined ids. The local removal and the list update
        // follow at once, without waiting for the request's result.
        presenter.removeBooksFromShelf(ids);
        CollectionManager.getInstance().removeFromCollection(removeList, true);
        for (Reco$RecommendBooks book : removeList) {
            // Each book is removed from the adapter by object, and a single notify then redraws
            // the list.
            adapter.remove(book);
        }
        adapter.notifyDataSetChanged();
        // Tells observers of EVENT_REFRESH_COLLECTION that the collection changed; the payload is
        // an empty string.
        LiveEventBus.get("EVENT_REFRESH_COLLECTION").post("");
        mRecyclerView.showTipViewAndDelayClose(getString(R.string.main_delete_success));
    }

    @Override
    public void onItemClick(int position) {
    }

    @Override
    public void showShelfLayout(ShelfLayoutBean bean) {
    }

    @Override
    public void showShelfEnd(ShelfEndBean bean) {
    }

    @Override
    public void onRequestFinished() {
        mRecyclerView.setRefreshing(false);
    }

    @Override
    public void onError(int code) {
        // Error codes go to the shared BaseActivity handler.
        BaseActivity.handleViewFail(this, code);
    }

    @Override
    protected void onDestroy() {
        // Pairs with attachView in initViews.
        presenter.detachView();
        super.onDestroy();
    }
}
