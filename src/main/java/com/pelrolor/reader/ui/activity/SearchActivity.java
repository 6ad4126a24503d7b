/*
 * Runs book search. Before a search it shows saved history chips, hot-word tags and cached
 * recommended books inside scrollView; after one it shows paged results in mRecyclerView.
 * performSearch is the single entry point: it resets paging, sends the simplified query to the
 * presenter, records history and shows a progress dialog. The presenter answers through
 * showSearchResults, onError and onRequestFinished, and refresh asks for further pages. History
 * lives in SearchHistoryCache, newest first and capped at 20, and refreshHistoryView copies it
 * into historyAdapter after every change.
 */
package com.pelrolor.reader.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.ListPopupWindow;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.gyf.immersionbar.ImmersionBar;
import com.pelrolor.reader.R;
import com.pelrolor.reader.base.BaseActivity;
import com.pelrolor.reader.base.BaseRVActivity;
import com.pelrolor.reader.bean.Search.SearchBean;
import com.pelrolor.reader.bean.home.HomeBook;
import com.pelrolor.reader.ui.easyadapter.SearchAdapter;
import com.pelrolor.reader.utils.AsEventEnums;

import decoration.LinearSpacingDecoration;
import com.pelrolor.reader.common.OnRvItemClickListener;
import app.di.AppComponent;
import app.di.DaggerActivityComponent;
import app.billing.CollectionManager;
import app.billing.SearchHistory;
import app.billing.SearchHistoryCache;
import app.home.module.ClickableStringAdapter;
import app.home.module.RankAdapter;
import app.home.module.StringAdapter;
import app.home.module.StringCallbackAdapter;
import app.reader.presenter.SearchPresenter;
import app.util2.AppSettings;
import app.util2.EventTracker;
import app.util2.OnSafeClickListener;
import app.util2.ScreenUtil;
import app.util2.StringUtils;
import ui.view.SearchView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

public class SearchActivity extends BaseRVActivity<SearchBean> implements SearchView, OnRvItemClickListener<Object> {
    /**
     * Injected by injectComponent. It is attached in initViews before any request and detached in
     * onDestroy.
     */
    @Inject
    SearchPresenter presenter;
    /**
     * Created in initPresenter. Any search before that would fail in refreshHistoryView, which
     * uses it.
     */
    private ClickableStringAdapter historyAdapter;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.lv_search_history)
    RecyclerView lvSearchHistory;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.tv_close)
    TextView tvClose;
    @BindView(R.id.rl_history)
    RelativeLayout rlHistory;
    @BindView(R.id.rl_recommend)
    RelativeLayout rlRecommend;
    @BindView(R.id.tag_group)
    RecyclerView mTagGroup;
    @BindView(R.id.rv_recommend_book)
    RecyclerView mRvRecommendBook;

    /**
     * Shows recommendBooks and reports clicks to this activity's onItemClick(View, int, Object)
     * with a HomeBook.
     */
    private RankAdapter recommendAdapter;


    private StringCallbackAdapter tagAdapter;
    /**
     * Dropdown under the toolbar over suggestionList. showSearchSuggestions and showResultList
     * close it whenever the screen switches.
     */
    private ListPopupWindow suggestPopup;
    private StringAdapter suggestAdapter;

    /**
     * Holds the hot words filled by showHotWords. It is the list given to tagAdapter.
     */
    private final List<String> suggestions = new ArrayList<>();
    private final List<String> suggestionList = new ArrayList<>();
    private final List<String> historyList = new ArrayList<>();

    /**
     * Highest page that refresh has already requested. It goes back to 0 on every new search so
     * that page 2 can be requested again.
     */
    int lastRequestedPage = 0;
    private final List<HomeBook> recommendBooks = new ArrayList<>();

    /**
     * The "query" extra is searched only when the app-link hint does not apply. A null or blank
     * query leaves the screen on suggestions.
     */
    public static void start(Context context, String query) {
        context.startActivity(new Intent(context, SearchActivity.class).putExtra("query", query));
    }

    @Override
    public void initPresenter() {
        // Besides the status bar, this builds the history list. It must run before
        // setupSearchInput, whose first search refreshes history.
        ImmersionBar.with(this).statusBarColor(R.color.search_status_bar).statusBarDarkFont(true).init();

     /* history adapter  */
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(this, FlexDirection.ROW);
        flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
        flexboxLayoutManager.setAlignItems(AlignItems.CENTER);
        lvSearchHistory.setLayoutManager(flexboxLayoutManager);

        historyAdapter = new ClickableStringAdapter(mContext, historyList, new HistoryItemListener());
        lvSearchHistory.setAdapter(historyAdapter);
        lvSearchHistory.setNestedScrollingEnabled(false);
        refreshHistoryView();
    }

    @Override
    public void initData() {

    }

    /**
     * Refills suggestions, the list built into tagAdapter in initTagGroup, so tagAdapter must
     * exist. initRecommendList requests hot words only after initTagGroup.
     */
    @SuppressLint("NotifyDataSetChanged")
    @Override
    public synchronized void showHotWords(List<String> searchWords) {
        suggestions.clear();
        suggestions.addAll(searchWords);
        tagAdapter.notifyDataSetChanged();
    }


    @Override
    public void onError(int errorCode) {
        // Closes the dialog opened by performSearch before the error is shown.
        dismissDialog();
        reloadList();
        BaseActivity.showError(mContext, errorCode);
    }


    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void initViews() {
        EventTracker.logEnumEvent(AsEventEnums.OpenSearch);
        // Order matters: the presenter is attached before any request, setupAdapter creates the
        // result adapter that performSearch clears, and the popup and tags exist before
        // setupSearchInput can search.
        presenter.attachView(this);
        setupAdapter(SearchAdapter.class, false, true, false);
        mRecyclerView.showRecycler();

        LinearSpacingDecoration dividerItemDecoration2 = new LinearSpacingDecoration(ScreenUtil.dpToPx(10));
        mRecyclerView.addItemDecoration(dividerItemDecoration2);

        initSuggestPopup();
        initTagGroup();
        // 排行
        initRecommendList();

        setupSearchInput();

        // Switching back to suggestions closes the popup before the screen finishes.
        tvClose.setOnClickListener(new OnSafeClickListener() {
            @Override
            protected void onSingleClick(View v) {
                showSearchSuggestions();
                finish();
            }
        });

    }

    /**
     * A stored app-link hint wins only while ENTER_APP_COUNT is below 5; with a count of 3 and a
     * hint present, the hint is searched and the intent query is ignored. performSearch then
     * clears the hint, so it is used once. The text is set before the watcher is added, so that
     * setText does not reach it.
     */
    private void setupSearchInput() {
        String applinkQuery = AppSettings.getInstance().getString("APPLINK_SEARCH_HINT");
        int appCount = AppSettings.getInstance().getInt("ENTER_APP_COUNT");
        if (applinkQuery != null && appCount < 5) {
            etSearch.setText(applinkQuery);
            performSearch(applinkQuery);
        } else {
            String q = getIntent().getStringExtra("query");
            performSearch(q);
        }

        etSearch.setOnEditorActionListener(this::handleEditorAction);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only clearing the box switches back to suggestions. Typing alone never searches.
                if (TextUtils.isEmpty(s)) {
                    showSearchSuggestions();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    private void showSearchSuggestions() {
        visible(scrollView);
        gone(mRecyclerView);
        if (suggestPopup.isShowing()) {
            suggestPopup.dismiss();
        }
    }

    private void showResultList() {
        gone(scrollView);
        visible(mRecyclerView);
        if (suggestPopup.isShowing()) {
            suggestPopup.dismiss();
        }
    }

    private void initTagGroup() {
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(this, FlexDirection.ROW);
        flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
        flexboxLayoutManager.setAlignItems(AlignItems.CENTER);
        mTagGroup.setLayoutManager(flexboxLayoutManager);
        mTagGroup.setNestedScrollingEnabled(false);

        tagAdapter = new StringCallbackAdapter(mContext, suggestions, new RecommendTagListener());
        mTagGroup.setAdapter(tagAdapter);
    }

    /**
     * Hardware Enter arrives as IME_NULL, which equals IME_ACTION_UNSPECIFIED, so it searches like
     * the keyboard's search key. Returning true keeps the editor from acting on the event itself.
     */
    private boolean handleEditorAction(TextView textView, int actionId, KeyEvent event) {
        boolean handled = false;
        // An action without a key event is handled. With a key event, only the key-down searches,
        // so one press searches once.
        if ((actionId == EditorInfo.IME_ACTION_UNSPECIFIED
                || actionId == EditorInfo.IME_ACTION_SEARCH)
                && (event == null || event.getAction() == KeyEvent.ACTION_DOWN)) {
            String searchText = etSearch.getText().toString().trim();
            performSearch(searchText);
            handled = true;
        }
        return handled;
    }

    /**
     * Removes every exact, case-sensitive copy of the text, then puts it first. With [a, b, c],
     * searching b gives [b, a, c]. A 21st entry is dropped by clearing from index 20. With no
     * stored history the list is just the new text. The entry is also passed to SearchHistory
     * separately.
     */
    private void saveSearchHistory(String searchText) {
        List<String> history = SearchHistoryCache.getInstance().getSearchHistory();
        if (history == null) {
            history = new ArrayList<>();
            history.add(searchText);
        } else {
            for (Iterator<String> it = history.iterator(); it.hasNext(); ) {
                String his = it.next();
                if (TextUtils.equals(searchText, his)) {
                    it.remove();
                }
            }
            history.add(0, searchText);
        }
        int size = history.size();
        if (size > 20) {
            history.subList(20, size).clear();
        }
        SearchHistoryCache.getInstance().saveSearchHistory(history);
        refreshHistoryView();
        SearchHistory.getInstance().addSearchHistory(searchText);
    }

    /**
     * Null or blank text does nothing.
     */
    private void performSearch(String searchText) {
        if (searchText != null && !TextUtils.isEmpty(searchText.trim())) {
            String applinkQuery = AppSettings.getInstance().getString("APPLINK_SEARCH_HINT");
            // The event depends on a case-insensitive match with the stored app-link hint.
            // Clearing the hint afterwards stops later searches from being logged as hint
            // searches.
            if (!TextUtils.isEmpty(applinkQuery) && searchText.equalsIgnoreCase(applinkQuery)) {
                EventTracker.logEnumEvent(AsEventEnums.UserSearchAppLinkHint);
            } else {
                EventTracker.logEnumEvent(AsEventEnums.UserSearchBook);
            }
            AppSettings.getInstance().putString("APPLINK_SEARCH_HINT", null);

            String trimmedText = searchText.trim();
            etSearch.setText(trimmedText);
            etSearch.setSelection(trimmedText.length());

            // Starts a new result set: page 1 is requested now and lastRequestedPage is 0, so
            // refresh may ask for page 2 once results raise page.
            page = 1;
            lastRequestedPage = 0;
            if (adapter != null) {
                adapter.clear();
                adapter.notifyDataSetChanged();
            }
            // Only the query sent to the presenter is converted. History keeps the text as passed
            // in, untrimmed.
            String query = StringUtils.toSimplified(searchText, mContext);
            presenter.searchBooks(query, page);
            saveSearchHistory(searchText);
            showDialog();
            etSearch.clearFocus();
        }
    }

    /**
     * Bound to tv_clear_history by the view binding. Saving null makes refreshHistoryView hide the
     * history section.
     */
    @OnClick({R.id.tv_clear_history})
    public void clearSearchHistory() {
        SearchHistoryCache.getInstance().saveSearchHistory(null);
        refreshHistoryView();
    }

    private void initSuggestPopup() {
        suggestAdapter = new StringAdapter(this, suggestionList);
        suggestPopup = new ListPopupWindow(this);
        suggestPopup.setAdapter(suggestAdapter);
        suggestPopup.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        suggestPopup.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // mCommonToolbar comes from the base class and must exist before this runs.
        suggestPopup.setAnchorView(mCommonToolbar);
        suggestPopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                suggestPopup.dismiss();
                // Takes the search text from the row's tv_show view rather than from
                // suggestionList by position.
                String str = ((TextView) view.findViewById(R.id.tv_show)).getText().toString();
                performSearch(str);
            }
        });
    }

    private void initRecommendList() {
        mRvRecommendBook.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRvRecommendBook.setLayoutManager(linearLayoutManager);

        // 添加分割线
        LinearSpacingDecoration dividerItemDecoration = new LinearSpacingDecoration(ScreenUtil.dpToPx(12));
        dividerItemDecoration.setBottomSpacingEnabled(false);
        dividerItemDecoration.setTopSpacingEnabled(false);
        mRvRecommendBook.addItemDecoration(dividerItemDecoration);

        recommendAdapter = new RankAdapter(mContext, recommendBooks, this);
        mRvRecommendBook.setAdapter(recommendAdapter);

        // Cached hot books appear at once, and the section is hidden when there are none. The
        // request that follows loads hot words, not books.
        List<HomeBook> objects = CollectionManager.getInstance().readHotBooks();
        if (objects != null && objects.size() > 0) {
            this.recommendBooks.addAll(objects);
            this.recommendAdapter.notifyDataSetChanged();
            rlRecommend.setVisibility(View.VISIBLE);
        } else {
            rlRecommend.setVisibility(View.GONE);
        }

        presenter.loadHotWords();

    }

    @Override
    public void onItemClick(View view, int position, Object data) {
        // Shared by RankAdapter (HomeBook items) and string items. The string case looks up
        // historyList by position, not the data passed in.
        if (data instanceof HomeBook) {
            BookDetailActivity.start(this, ((HomeBook) data).getBookIdString());
        } else if (data instanceof String) {
            performSearch(historyList.get(position));
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private void refreshHistoryView() {
        // Reads the cache on every call, so the chips always show what was last saved.
        List<String> strings = SearchHistoryCache.getInstance().getSearchHistory();
        historyAdapter.clear();
        if (strings != null && !strings.isEmpty()) {
            rlHistory.setVisibility(View.VISIBLE);
            historyAdapter.addAll(strings);
        } else {
            rlHistory.setVisibility(View.GONE);
        }
        historyAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRequestFinished() {
        mRecyclerView.setRefreshing(false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void injectComponent(AppComponent appComponent) {
        DaggerActivityComponent.builder().appComponent(appComponent).build().inject(this);
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void showSearchResults(List<SearchBean> list) {
        // An empty first page shows a toast; an empty later page is silent and leaves page
        // unchanged.
        if (list == null || list.isEmpty()) {
            if (page <= 1) {
                Toast.makeText(this, getResources().getString(R.string.search_no_result), Toast.LENGTH_SHORT).show();
            }
        } else {
            adapter.addAll(list);
            adapter.notifyDataSetChanged();
            showResultList();
            // Fewer than 15 items counts as the last page. 15 results on page 1 move page to 2 and
            // leave loading on; 7 results also move page to 2 but stop loading more.
            if (list.size() < 15) {
                // 加载完了，把更多界面，展示成无更多。
                adapter.stopMore();
            }
            page++;
        }
        // Runs for empty and non-empty results alike, closing the dialog from performSearch.
        dismissDialog();
        etSearch.clearFocus();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    public void onItemClick(int position) {
        // Out-of-range positions are ignored.
        if (position >= 0 && position < adapter.getCount()) {
            BookDetailActivity.start(this, String.valueOf(adapter.getItem(position).getId()));
        }
    }

    class RecommendTagListener implements OnRvItemClickListener<String> {
        @Override
        public void onItemClick(View view, int position, String str) {
            performSearch(str);
        }
    }

    class HistoryItemListener implements OnRvItemClickListener<String> {
        @Override
        public void onItemClick(View view, int position, String str) {
            // Uses the position to read historyList, not the string passed in.
            performSearch(historyList.get(position));
        }
    }

    @Override
    public void refresh() {
        super.refresh();
        // Example: page 1 returns 15 items, so page is 2 and lastRequestedPage is 0; refresh
        // requests page 2 and sets lastRequestedPage to 2. A second refresh before page grows
        // fails the check and stops loading more. The query is taken again from the edit box.
        if (page > lastRequestedPage) {
            presenter.searchBooks(StringUtils.toSimplified(etSearch.getText().toString(), mContext), page);
            lastRequestedPage = page;
        } else {
            adapter.stopMore();
        }
    }
}
