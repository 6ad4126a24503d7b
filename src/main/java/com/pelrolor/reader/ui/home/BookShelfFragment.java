/*
 * Runs the bookshelf home screen as one list of four section items in a single adapter: top
 * recommendations, read history, the user's shelf and end recommendations. ShelfPresenter supplies
 * the shelf layout (top recommendations plus shelf books) and the end recommendations, while
 * history comes from ReadHistoryPresenter for logged-in users or from the local collection for
 * guests. Each result is stored on its section object and the adapter is told to redraw that
 * section, or the section is removed and reinserted as its list empties and fills. Server shelf
 * data is written into the local collection and book records, events from LiveEventBus trigger
 * reloads, and onResume does one shelf and history reload per day.
 */
package com.pelrolor.reader.ui.home;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.di.AppComponent;
import app.di.DaggerAppComponent2;
import app.billing.BookCache;
import app.billing.CollectionManager;
import app.billing.CollectionManager2;
import app.billing.UserManager;
import app.reader.presenter.ReadHistoryPresenter;
import app.reader.presenter.ShelfPresenter;
import app.util2.AppSettings;
import app.util2.DateKeys;
import app.util2.OnSafeClickListener;
import app.util2.RecommendPreferences;
import app.util2.StatusBarUtil;
import ui.view.ReadHistoryView;
import ui.view.ShelfView;

import butterknife.BindView;

import com.pelrolor.reader.R;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.pelrolor.reader.ReaderApplication;
import com.pelrolor.reader.base.BaseRVFragment;
import com.pelrolor.reader.bean.Reco$RecommendBooks;
import com.pelrolor.reader.bean.bookdetail.BookRecordBean;
import com.pelrolor.reader.bean.bookshelf.BookShelf;
import com.pelrolor.reader.bean.bookshelf.ReadHistory;
import com.pelrolor.reader.bean.bookshelf.ShelfEndBean;
import com.pelrolor.reader.bean.bookshelf.ShelfLayoutBean;
import com.pelrolor.reader.bean.bookshelf.ShelfTypeBean;
import com.pelrolor.reader.bean.home.HomeBook;
import com.pelrolor.reader.ui.activity.SearchActivity;
import com.pelrolor.reader.ui.activity.WealActivity;
import com.pelrolor.reader.ui.adapter.BookShelfAdapter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class BookShelfFragment extends BaseRVFragment<ShelfPresenter, ShelfTypeBean> implements ShelfView, ReadHistoryView {
    @BindView(R.id.iv_search) ImageView ivSearch;
    @BindView(R.id.container) LinearLayout llContainer;

    /**
     * Answers through showReadHistory, since this fragment is its view.
     */
    @Inject ReadHistoryPresenter historyPresenter;
    /**
     * Each section object stays the same instance for the fragment's life; the adapter finds it
     * with getPosition, so updates replace its list rather than the object.
     */
    private ShelfTypeBean shelfSection;
    private ShelfTypeBean recommendSection;
    private ShelfTypeBean topRecommendSection;
    private ShelfTypeBean historySection;
    @BindView(R.id.iv_gift)
    ImageView iv_gift;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_bookshelf;
    }

    @Override
    protected void setupComponent(AppComponent appComponent) {
        DaggerAppComponent2.builder().appComponent(appComponent).build().inject(this);
    }

    @Override
    public void onItemClick(int position) {
    }

    @Override
    public void initData() {
        super.initData();
        // Top padding of the status bar height keeps the content below the system status bar.
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(ReaderApplication.getInstance());
        llContainer.setPadding(0, statusBarHeight, 0, 0);
        // historyPresenter is attached here and detached in onDestroyView.
        if (historyPresenter != null)
            historyPresenter.attachView(this);
    }

    @Override
    public void initListener() {
        setupAdapter(BookShelfAdapter.class, true, false, false);

        // Sections are added in this order, giving positions 0 top recommendations, 1 history, 2
        // shelf and 3 end recommendations. setTopRecommend relies on position 0, and showReadHistory
        // inserts history right after the top section.
        topRecommendSection = new ShelfTypeBean();
        // The dataType values tell the adapter which kind of section each item is; the top section
        // is the only one given no title.
        topRecommendSection.setDataType(3);
        historySection = new ShelfTypeBean();
        historySection.setDataType(2);
        historySection.setSectionTitle(getString(R.string.bookshelf_read_history));
        shelfSection = new ShelfTypeBean();
        shelfSection.setDataType(1);
        shelfSection.setSectionTitle(getString(R.string.bookshelf_my_shelf));
        recommendSection = new ShelfTypeBean();
        recommendSection.setDataType(0);
        recommendSection.setSectionTitle(getString(R.string.bookshelf_end_recommend));
        adapter.add(topRecommendSection);
        adapter.add(historySection);
        adapter.add(shelfSection); // Favorites updated will refresh
        adapter.add(recommendSection);
        adapter.notifyDataSetChanged();

        // icon click
        ivSearch.setOnClickListener(new OnSafeClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // Opens search with an empty query.
                SearchActivity.start(context, "");
            }
        });
        //signin conf
        iv_gift.setOnClickListener(new OnSafeClickListener() {
            @Override
            protected void onSingleClick(View v) {
                Intent intent = new Intent(context, WealActivity.class);
                // The activity gets its title text through the "title" extra.
                intent.putExtra("title", getResources().getString(R.string.app_wealTitle));
                startActivity(intent);
            }
        });

        ///actually is retry 刷新整个界面
        btnTry.setOnClickListener((View view) -> {
            // Retry runs the same three loads as the first load, with the progress view shown
            // until a result calls showRecycler or showError.
            mRecyclerView.showProgress();
            loadReadHistory();
            presenter.loadShelf();
            presenter.loadShelfEnd();
        });

        mRecyclerView.setVerticalScrollBarEnabled(false);

        /// after listeners, initialize the data
        mRecyclerView.showProgress();
        loadReadHistory();
        presenter.loadShelf();
        presenter.loadShelfEnd();
    }

    /**
     * Loads the recently read books from the server when logged in,
     * otherwise builds them from the local collection (at most 4).
     */
    private void loadReadHistory() {
        // Logged-in users get history from historyPresenter, which answers through showReadHistory.
        // Guests get it built from the local collection.
        if (UserManager.getInstance().isLogin()) {
            historyPresenter.loadReadHistory(1);
        } else {
            List<Reco$RecommendBooks> sortedBooks = CollectionManager2.getInstance().getSortedBooks();
            // With no local books the history section is dropped from the list rather than shown
            // empty.
            if (sortedBooks == null || sortedBooks.isEmpty()) {
                adapter.remove(historySection);
                adapter.notifyDataSetChanged();
                return;
            }

            List<ReadHistory> result = new ArrayList<>();
            int size = sortedBooks.size();
            // Only the first four books are used, e.g. seven sorted books give four history
            // entries.
            for (int i = 0; i < size && i < 4; i++) {
                final Reco$RecommendBooks book = sortedBooks.get(i);
                ReadHistory history = new ReadHistory();
                history.setBookTitle(book.title);
                // Book ids must be numeric strings here, since parseLong throws on anything else.
                history.setBookId(Long.parseLong(book._id));
                history.setBookCover(book.cover);
                history.setChapterTitle(book.lastReadChapter);

                // The timestamp is in seconds: updated is read as milliseconds and divided by
                // 1000, e.g. "5000" becomes 5, and an empty updated falls back to the current
                // time.
                long timeStamp = System.currentTimeMillis() / 1000;
                if (book.updated.length() > 0) {
                    timeStamp = Long.parseLong(book.updated) / 1000;
                }
                history.setCreateTs(timeStamp);

                result.add(history);
            }
            // Local history always goes in as a refresh, replacing the section's list.
            showReadHistory(result, true);
        }
    }

    @Override
    public void initView() {
        ///below receivers were registed to the EventBus-------------
        LiveEventBus.get("TAG_UPDATE_BALANCE_FOR_LOGIN", String.class).observe(this, event -> onBalanceUpdate(event));
        LiveEventBus.get("EVENT_REFRESH_COLLECTION", String.class).observe(this, event -> onCollectionRefresh(event));
        LiveEventBus.get("EVENT_UPDATE_HISTORY", String.class).observe(this, event -> onHistoryUpdate(event));
    }

    /**
     * Set by a login balance event and cleared when the resulting shelf layout reaches
     * saveShelfBooks; while it is set, onResume skips its daily reload.
     */
    private boolean pendingRefresh = false;

    private void onBalanceUpdate(String event) {
        // The flag is raised before the loads start so an onResume in between does not start a
        // second shelf load.
        pendingRefresh = true;
        presenter.loadShelf();
        presenter.loadShelfEnd();
    }

    private void onCollectionRefresh(String event) {
        // Guests get a null shelf list here; only logged-in users get the sorted collection.
        if (UserManager.getInstance().isLogin()) {
            List<Reco$RecommendBooks> result = CollectionManager.getInstance().getSortedCollection();
            setShelfBooks(result);
        } else {
            setShelfBooks(null);
        }
    }

    private void onHistoryUpdate(String event) {
        loadReadHistory();
    }

    /**
     * top recommend for you
     *
     * @param result
     */
    private void setTopRecommend(List<HomeBook> result) {
        // The list is stored even when empty, so the section object always holds the latest
        // result.
        topRecommendSection.setRecommendList(result);
        if (result == null || result.isEmpty()) {
            adapter.remove(topRecommendSection);
        } else {
            // A negative position means the section was removed earlier, so it goes back in at the
            // top.
            if (adapter.getPosition(topRecommendSection) < 0) {///has no the section
                adapter.insert(topRecommendSection, 0);
            } else { ///has the section then update
                adapter.notifyItemChanged(0);
            }
        }
    }

    public void setShelfBooks(List<Reco$RecommendBooks> books) {
        shelfSection.setShelfList(books);
        // shelfSection is never removed in this class, so its position is always valid here.
        adapter.notifyItemChanged(adapter.getPosition(shelfSection));
        // Any shelf update also swaps the progress or error view for the list.
        mRecyclerView.showRecycler();
    }

    @Override
    public void onRequestFinished() {
        mRecyclerView.setRefreshing(false);
    }

    /**
     * Log in and save the bookshelf
     *
     * @param records
     */
    public void saveShelfBooks(List<BookShelf> records) {
        // The flag is cleared before the empty check, so an empty server shelf still ends the
        // pending state.
        if(this.pendingRefresh) {
            this.pendingRefresh = false;
        }
        if (records == null || records.isEmpty()) {
            return;
        }

        // import online books, cache them, update library
        List<Reco$RecommendBooks> books = new ArrayList<>();
        // The old collection is read before it is overwritten, so its ids can be added to the
        // server's shelf below.
        CollectionManager mgr = CollectionManager.getInstance();
        List<Reco$RecommendBooks> old_books = mgr.readCollection();// old books
        for (int i = 0; i < records.size(); i++) {
            BookShelf item = records.get(i);
            // Records are keyed by the book id as a string; a new book gets the server's cloned
            // record, and a known one keeps its local record with only chapter and page taken from
            // the server.
            BookRecordBean record = BookCache.getInstance().readRecord(String.valueOf(item.getBookId()));
            if (record == null) {
                BookCache.getInstance().saveRecord(item.cloneRecord());
            } else {/// Update the reading position of the existing local record
                record.setChapterId(item.getChapterId());
                record.setPagePos(item.getPage());
                BookCache.getInstance().saveRecord(record);
            }

            // Books are added in the server's order, which becomes the local collection order.
            books.add(item.clone2RecommendBean());// book shelf
        }
        // Writing replaces the local collection with the server's list.
        mgr.writeCollection(books);

        // On the first login sync, while USER_UPLOADED is still false, the previous local ids go
        // to addBooksToShelf as one string with a trailing comma, e.g. "12,34,". Then USER_UPLOADED is
        // set, and later syncs take the server's shelf as it is.
        boolean isUploaded = AppSettings.getInstance().getBooleanOrDefault("USER_UPLOADED", false);
        // If old_books is null the flag stays false, so a later sync tries the upload again.
        if (UserManager.getInstance().isLogin() && !isUploaded && old_books != null) {  // must not null
            StringBuilder sb = new StringBuilder();
            for (Reco$RecommendBooks item : old_books) {
                sb.append(item._id).append(",");
            }
            // An empty old collection uploads nothing but still sets the flag.
            if (sb.length() > 0) {
                presenter.addBooksToShelf(sb.toString());
            }
            AppSettings.getInstance().putBoolean("USER_UPLOADED", true);
        }
        setShelfBooks(books);
    }

    @Override
    public void onError(int errorCode) {
        mRecyclerView.setRefreshing(false);
        // 2006 shows the full-screen error with the retry button and 2007 only redraws the end
        // recommendations section. Other codes just stop the refresh indicator.
        if (errorCode == 2006) {
            mRecyclerView.showError();
            btnTry.setVisibility(View.VISIBLE);
        } else if (errorCode == 2007) {
            // Redraws the end section with whatever list it already holds.
            adapter.notifyItemChanged(adapter.getPosition(recommendSection));
        }
    }

    /**
     * Bound by the view binding together with the other views, though declared here.
     */
    @BindView(R.id.btn_try) Button btnTry;

    @Override
    public void showReadHistory(List<ReadHistory> historyList, boolean isRefresh) {
        // Every history result, login or guest, arrives here, and is stored before the section is
        // removed or inserted.
        historySection.setReadHistoryList(historyList);
        // Same rule as setTopRecommend, placed right after the top recommendations section. The
        // final notifyDataSetChanged redraws every section anyway.
        if (historyList == null || historyList.isEmpty()) {
            adapter.remove(historySection);
        } else {
            if (adapter.getPosition(historySection) < 0) {
                // The history section goes at 0 when the top section is absent and at 1 when it is
                // present, e.g. with top recommendations shown it lands at position 1.
                adapter.insert(historySection, adapter.getPosition(topRecommendSection) < 0 ? 0 : 1);
            } else {
                adapter.notifyItemChanged(1);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showShelfLayout(ShelfLayoutBean bean) {
        // The cached home books are cleared, then rewritten with this response, before the top
        // section shows them.
        List<HomeBook> homeBooks = bean.getTopRecommendList();
        List<BookShelf> books = bean.getShelfList();
        CollectionManager.getInstance().clearHomeBooks();
        CollectionManager.getInstance().writeHomeBooks(homeBooks);
        setTopRecommend(homeBooks);
        // Shelf books go through saveShelfBooks so the local collection, records and upload flag
        // are updated before the list is drawn.
        saveShelfBooks(books);
        AppSettings.getInstance().putBoolean("DEFAULT_GET_INSTALL_RECOMMEND", true);
        // The list has no paging, so the load-more footer is stopped after each layout.
        adapter.stopMore();
        mRecyclerView.showRecycler();
        // A successful layout hides the retry button shown for error 2006.
        btnTry.setVisibility(View.GONE);
    }


    @Override
    public void showShelfEnd(ShelfEndBean bean) {
        // The end list is stored on its section, and only that position is redrawn.
        recommendSection.setRecommendList(bean.getRecommendBooks());
        adapter.notifyItemChanged(adapter.getPosition(recommendSection));

        mRecyclerView.showRecycler();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching here pairs with the attach in initData.
        if (historyPresenter != null)
            historyPresenter.detachView();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Pull-to-refresh repeats the full load of history, shelf and end recommendations.
        loadReadHistory();
        presenter.loadShelf();
        presenter.loadShelfEnd();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Yesterday's stamp is removed so the stored keys do not build up from day to day.
        String todayKey = DateKeys.getTodayKey();
        String last = DateKeys.getYesterdayKey();
        long lastStamp = RecommendPreferences.getInstance().getRecommLong(last, 0);
        if (lastStamp != 0L) {
            RecommendPreferences.getInstance().removeRecomm(last);
        }

        long stamp = RecommendPreferences.getInstance().getRecommLong(todayKey, 0);
        // The first resume of a day finds no stamp, loads shelf and history and stores the time;
        // later resumes that day find the stamp and skip. The end recommendations are not reloaded
        // here.
        if (stamp == 0L) {
            // When a login refresh is pending nothing is stored, so the next resume tries the
            // daily reload again.
            if (!pendingRefresh) {
                presenter.loadShelf();
                RecommendPreferences.getInstance().putRecommLong(todayKey, System.currentTimeMillis());
                loadReadHistory();
            }
        }
    }

}
