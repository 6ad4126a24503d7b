/*
 * Shows one tab of the store home page as a list of modules, loaded page by page through
 * HomeTabPresenter for the tab code taken from the arguments. The first page loads at once when
 * this is the only tab, or when a TAG_UPDATE_HOME_TAB event names this tab's index and
 * REFRESH_INTERVAL has passed since the last refresh. Later pages load when the scroll view
 * reaches its bottom or the error footer is tapped. page, lastPage, isLoading and hasMoreData are
 * shared between these triggers and the presenter callbacks, which decide whether another page may
 * be requested.
 */
package com.pelrolor.reader.ui.home;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.di.AppComponent;
import app.di.DaggerAppComponent2;
import app.home.module.HomeModuleAdapter;
import app.reader.presenter.HomeTabPresenter;
import app.ui.BaseFragment;
import ui.view.HomeView;
import com.pelrolor.reader.AppConstants;

import butterknife.BindView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.pelrolor.reader.R;
import com.pelrolor.reader.bean.home.HomeModuleBean2;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;


public class BookStoreFragment extends BaseFragment implements HomeView {
    @BindView(R.id.swipe_target) RecyclerView mRecyclerView;
    @BindView(R.id.swipeRefreshLayout) SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.ll_progressbar) RelativeLayout ll_progressbar;
    @BindView(R.id.rl_error_view) RelativeLayout rl_error_view;
    @BindView(R.id.btn_home_retry) Button btn_home_retry;
    @BindView(R.id.scrollView) NestedScrollView scrollView;
    /**
     * Created in initListener, so it is null before then.
     */
    private HomeModuleAdapter adapter;
    private String tabCode = null;
    private int tabIndex = -1;
    /**
     * Set once the last-read tip has been posted, so it is posted at most once per fragment.
     */
    private boolean hasTip = false;
    /**
     * Time of the last tab-triggered or sole-tab first load, used to throttle tab events.
     */
    private long last_refresh = 0L;
    boolean isSoleTab = false;
    @Override
    public int getLayoutResId() {
        return R.layout.fragment_bookstore;
    }

    @Override
    protected void setupComponent(AppComponent appComponent) {
        DaggerAppComponent2.builder().appComponent(appComponent).build().inject(this);
    }

    @Override
    public void initData() {

    }

    private void refreshFromStart() {
        // Pull-to-refresh always restarts at page 1; the first-page result clears the old modules.
        int page = 1;
        loadPage(page);
    }

    private void onRetryClick(View view) {
        // The error view gives way to the full-screen progress while page 1 reloads.
        rl_error_view.setVisibility(View.GONE);
        ll_progressbar.setVisibility(View.VISIBLE);
        int page = 1;
        loadPage(page);
    }

    private void onTabUpdate(Integer tabIdx) {
        // Events for other tabs are ignored; initListener resets last_refresh to 0, so the first
        // matching event always passes the interval check.
        if (tabIdx == tabIndex) {
            if (System.currentTimeMillis() - last_refresh > AppConstants.REFRESH_INTERVAL) {
                last_refresh = System.currentTimeMillis();
                // An empty list shows the full-screen progress, while a list with data shows the
                // swipe indicator instead.
                if (adapter != null && adapter.getCount() == 0) {  ///whether has data
                    ll_progressbar.setVisibility(View.VISIBLE);
                } else {
                    mSwipeRefreshLayout.setRefreshing(true);
                }
                int page = 1;
                loadPage(page);
            }
        }
    }

    private void onMoreClick(View view) {
        loadNextPage();
    }

    private void onScrollChanged(NestedScrollView view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // The bottom is reached when scrollY equals the content height minus the viewport height,
        // e.g. 3000 minus 1000 gives 2000.
        if (scrollY == (view.getChildAt(0).getMeasuredHeight() - view.getMeasuredHeight())) {
            if (!this.isLoading && hasMoreData) {
                loadNextPage();
            }
        }
    }

    private void loadNextPage() {
        adapter.resumeMore();
        // page greater than lastPage means the next page has not been shown yet. After page 2
        // arrives with more data, lastPage is 2 and page 3, so page 3 loads; if it arrived with no
        // more data, page stays 2 and the footer stops.
        if (this.page > this.lastPage) {
            loadPage(this.page);
        } else {
            adapter.stopMore();
        }
    }

    @Override
    public void initListener() {
        last_refresh = 0L;
        //Swipe: loading sequence
        mSwipeRefreshLayout.setOnRefreshListener(this::refreshFromStart);
        btn_home_retry.setOnClickListener(this::onRetryClick);
        // Observed with this fragment as lifecycle owner.
        LiveEventBus.get("TAG_UPDATE_HOME_TAB", Integer.class).observe(this, tabIdx -> onTabUpdate(tabIdx));

        dataList = new ArrayList<>();
        adapter = new HomeModuleAdapter(getActivity(), dataList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
        adapter.setMore(R.layout.view_header_progress, null);
        adapter.setNoMore(R.layout.view_more);
        // The error footer view is returned so a tap on it can retry the next page.
        View footer = adapter.setError(R.layout.item_error);
        footer.setOnClickListener(this::onMoreClick);

        //load data
        if (isSoleTab) {
            last_refresh = System.currentTimeMillis();
            ll_progressbar.setVisibility(View.VISIBLE);
            loadPage(1);
        }

        // The cast picks NestedScrollView's own listener type for the method reference.
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) this::onScrollChanged);
    }

    @Override
    public void initView() {
        presenter.attachView(this);
        // tabCode, tabIndex and isSoleTab come from here, so the sole-tab load in initListener
        // needs this to have run first, and the arguments must not be null.
        tabCode = getArguments().getString("tabCode");
        tabIndex = getArguments().getInt("tabIndex");
        isSoleTab = getArguments().getBoolean("tabSingle");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Pairs with the attach in initView.
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    public void onError(int errorCode) {
        // Any error replaces the whole list with the error view and allows new loads again.
        mSwipeRefreshLayout.setRefreshing(false);
        rl_error_view.setVisibility(View.VISIBLE);
        ll_progressbar.setVisibility(View.GONE);
        scrollView.setVisibility(View.GONE);
        this.isLoading = false;
    }

    @Override
    public void showHomeLoadError(boolean isFirstPage) {
        // A failed first page shows the full-screen error, while a failed later page leaves the
        // list and only changes the footer.
        if (isFirstPage) {
            rl_error_view.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.GONE);
        } else {
            adapter.pauseMore();
        }
        this.isLoading = false;
    }

    @Override
    public void onRequestFinished() {
        mSwipeRefreshLayout.setRefreshing(false);
        this.isLoading = false;
    }

    @Override
    public void showHomeModules(List<HomeModuleBean2> modules, boolean isFirstPage, boolean hasMore) {
        // Uses page before it changes below, taken as 0 for a first page. On a fresh tab, page 1
        // arrives with page 0 and page becomes 2. Page 2 arrives and page becomes 3. Page 3
        // arrives with page 3, so hasMoreData is false and the footer stops.
        hasMoreData = (isFirstPage ? 0 : this.page) < 3 && hasMore; ///0,1,2
        rl_error_view.setVisibility(View.GONE);
        ll_progressbar.setVisibility(View.GONE);
        // With null modules the loaders are hidden but the list, page and lastPage stay as they
        // were.
        if (modules == null) {
            return;
        }
        scrollView.setVisibility(View.VISIBLE);
        if (isFirstPage) {
            // The last-read tip is posted only for tab 0, on its first successful first page.
            if (tabIndex == 0 && !hasTip) {
                hasTip = true;
                LiveEventBus.get("SHOW_LAST_READ_TIP").post(null);
            }
            ///return to first page
            this.page = 1;
            this.lastPage = 0;
            adapter.clear();//clean old data
        } else {
            this.lastPage = this.page;
        }

        // The presenter turns the server modules into list items before they are appended.
        List<HomeModuleMultipleItem> items = presenter.toModuleItems(modules);
        adapter.addAll(items);

        adapter.notifyDataSetChanged();
        if (hasMoreData == false) {
            // Without more data page is not advanced, so page equals lastPage and loadNextPage
            // stops.
            adapter.stopMore();
        } else {
            this.page++;
        }
    }

    private int lastPage = 0;///have displayed page records
    private int page = 0;///page to diplay in next load
    private final int pageSize = 3;
    List<MultipleItem> dataList;
    @Inject HomeTabPresenter presenter;

    /**
     * The page argument shadows the field; this method leaves the field unchanged.
     */
    public void loadPage(final int page) {
        // Blocks scroll-triggered loads until onError, showHomeLoadError or onRequestFinished clears it.
        this.isLoading = true;
        presenter.loadHomeTab(this.tabCode, page);
    }

    /**
     * Starts true, so scroll-triggered loads stay blocked until the first request ends.
     */
    private boolean isLoading = true;
    /**
     * Starts false, so scrolling loads nothing before a page has reported more data.
     */
    private boolean hasMoreData = false;
}
