/*
 * Shows the user's reading history as a paged list with pull-to-refresh and load-more. A refresh
 * goes one of two ways: a logged-in user gets page 1 from ReadHistoryPresenter, and a guest gets a
 * list built from HistoryManager's local collection. The presenter answers through
 * showReadHistory, onError or onRequestFinished. The base-class page counter and lastRequestedPage
 * together stop load-more from asking for the same page twice. Each page received from the server
 * is also copied into BookCache reading records, and an "EVENT_UPDATE_HISTORY" bus event triggers
 * a full reload.
 */
package com.pelrolor.reader.ui.activity;

import android.annotation.SuppressLint;

import app.di.AppComponent;
import app.di.DaggerAppComponent2;

import com.gyf.immersionbar.ImmersionBar;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.pelrolor.reader.R;
import com.pelrolor.reader.base.BaseActivity;
import com.pelrolor.reader.base.BaseRVActivity;
import com.pelrolor.reader.bean.Reco$RecommendBooks;
import com.pelrolor.reader.bean.bookdetail.BookRecordBean;
import com.pelrolor.reader.bean.bookshelf.ReadHistory;
import com.pelrolor.reader.ui.adapter.HistoryAdapter;
import com.pelrolor.reader.utils.AsEventEnums;

import decoration.LinearSpacingDecoration;

import app.billing.BookCache;
import com.pelrolor.reader.manager.HistoryManager;
import app.billing.UserManager;
import app.reader.presenter.ReadHistoryPresenter;
import app.util2.EventTracker;
import app.util2.ScreenUtil;
import ui.view.ReadHistoryView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class HistoryActivity extends BaseRVActivity<ReadHistory> implements ReadHistoryView {
    @Inject
    ReadHistoryPresenter presenter;
    /**
     * Highest page number already passed to the presenter by load-more; 0 means none yet, and it
     * is reset to 0 whenever a refreshed first page arrives.
     */
    int lastRequestedPage = 0;

    /**
     * The event's string payload is ignored; any update event shows the spinner and reloads from
     * the first page.
     */
    private void reloadOnUpdate(String s) {
        mRecyclerView.setRefreshing(true);
        onRefresh();
    }

    // Without a login the history is built from the locally stored books.
    @SuppressLint("NotifyDataSetChanged")
    private void loadLocalHistory() {
        mRecyclerView.setRefreshing(false);
        List<Reco$RecommendBooks> list = HistoryManager.getInstance().getCollectionList();
        // On a null or empty collection only the empty view is shown and nothing is added to the
        // adapter.
        if (list != null && !list.isEmpty()) {
            adapter.clear();
        } else {
            mRecyclerView.showEmpty();
            return;
        }
        List<ReadHistory> up = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            Reco$RecommendBooks item = list.get(i);
            ReadHistory history = new ReadHistory();
            history.setBookTitle(item.title);
            // _id must be a numeric string, otherwise Long.parseLong throws and the list is not
            // built.
            history.setBookId(Long.parseLong(item._id));
            history.setBookCover(item.cover);
            history.setChapterTitle(item.lastReadChapter);
            // Default timestamp is now in seconds; a non-empty updated value is read as
            // milliseconds and divided down, e.g. "12345000" gives 12345.
            long ts = System.currentTimeMillis() / 1000;
            if (item.updated.length() > 0) {
                ts = Long.parseLong(item.updated) / 1000;
            }
            history.setCreateTs(ts);
            up.add(history);
        }
        adapter.addAll(up);
        adapter.notifyDataSetChanged();
    }

    /**
     * Mirrors server positions locally: a book with no cached record gets a clone of the history
     * entry, an existing record only has its chapter id and page position overwritten before being
     * saved again.
     */
    private void saveToRecords(List<ReadHistory> list) {
        for (int i = 0; i < list.size(); i++) {
            ReadHistory item = list.get(i);
            BookRecordBean record = BookCache.getInstance().readRecord(String.valueOf(item.getBookId()));
            if (record == null) {
                BookRecordBean recordBean = item.clone();
                BookCache.getInstance().saveRecord(recordBean);
            } else {
                record.setChapterId(item.getChapterId());
                record.setPagePos(item.getPage());
                BookCache.getInstance().saveRecord(record);
            }
        }
    }

    @Override
    public void onRequestFinished() {
        mRecyclerView.setRefreshing(false);
    }

    @Override
    public void onError(int code) {
        mRecyclerView.setRefreshing(false);
        // The spinner is stopped before the base-class reload and the shared error-code handler
        // run.
        reloadList();
        BaseActivity.handleErrorCode(mContext, code);
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void showReadHistory(List<ReadHistory> list, boolean refresh) {
        int length = list.size();

        // After a refresh the page counter becomes 1 here and 2 after the increment below, so the
        // next load-more asks for page 2.
        if (refresh) {
            adapter.clear();
            page = 1;
            lastRequestedPage = 0;
        }

        adapter.addAll(list);
        page++;
        adapter.notifyDataSetChanged();
        // 15 is treated as the full page size: a page of 15 leaves load-more enabled, while a page
        // of 7 marks the end of the list.
        if (length < 15) {
            adapter.stopMore();
        }
        saveToRecords(list);
    }

    public void showLoadFailed() {
        showNoData(getResources().getString(R.string.error_no_more_data));
    }

    @Override
    public void initView() {

        ImmersionBar.with(this).statusBarColor(R.color.white).statusBarDarkFont(true).init();
        EventTracker.logEnumEvent(AsEventEnums.HistoryRecod);
        setupAdapter(HistoryAdapter.class, true, true, false);
        mRecyclerView.showRecycler();
        LinearSpacingDecoration decoration = new LinearSpacingDecoration(ScreenUtil.dp2px(10));
        mRecyclerView.addItemDecoration(decoration);
        // The observer is tied to this activity's lifecycle, so events stop arriving once it is
        // destroyed.
        LiveEventBus.get("EVENT_UPDATE_HISTORY", String.class).observe(this, this::reloadOnUpdate);
        mRecyclerView.showProgress();
        onRefresh();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_read_history;
    }

    @Override
    public void initData() {
        presenter.attachView(this);
    }

    @Override
    protected void injectActivity(AppComponent appComponent) {
        DaggerAppComponent2.builder().appComponent(appComponent).build().inject(this);
    }

    @Override
    protected void onDestroy() {
        this.presenter.detachView();
        ((HistoryAdapter) this.adapter).loadHistory();
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        this.requestHistory();
    }

    @Override
    public void onItemClick(int position) {
    }

    /**
     * Load-more callback. Guests have no server paging, so it stops at once for them.
     */
    @Override
    public void refresh() {
        super.refresh();
        if (!UserManager.getInstance().isLogin()) {
            this.adapter.stopMore();
            return;
        }
        // Each page is requested only once.
        if (this.page > lastRequestedPage) {
            this.presenter.loadReadHistory(this.page);
            lastRequestedPage = page;
            return;
        }

        // Reached when page is not above lastRequestedPage, meaning that page was already
        // requested.
        this.adapter.stopMore();

    }

    public void requestHistory() {


        if (UserManager.getInstance().isLogin()) {

            // Always page 1; showReadHistory's refresh flag decides whether the adapter is
            // cleared.
            this.presenter.loadReadHistory(1);
        } else {
            loadLocalHistory();
        }

    }

}
