package com.pelrolor.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.pelrolor.reader.ui.activity.AuthorDetailActivity;
import com.pelrolor.reader.ui.activity.AuthorListActivity;
import com.pelrolor.reader.ui.activity.BookDetailActivity;
import com.pelrolor.reader.ui.activity.MainActivity;
import com.pelrolor.reader.ui.activity.NormalListActivity;
import com.pelrolor.reader.ui.activity.SearchActivity;
import com.pelrolor.reader.ui.activity.SeriesListActivity;
import com.pelrolor.reader.ui.activity.StoreItemActivity;
import com.pelrolor.reader.ui.activity.SubCategoryListActivity;
import com.pelrolor.reader.ui.activity.TagsListActivity;
import com.pelrolor.reader.ui.activity.TopCategoryListActivity;
import com.pelrolor.reader.ui.activity.TopRankActivity;
import com.pelrolor.reader.ui.activity.TopXianMianListActivity;
import com.pelrolor.reader.ui.activity.WanBenListActivity;
import com.pelrolor.reader.ui.activity.ZhuanTiListActivity;
import com.pelrolor.reader.ui.ranking.RankItemFragment;
import com.pelrolor.reader.ui.ranking.RankingFragment;
import com.pelrolor.reader.view.recyclerview.EasyRecyclerView;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.billing.CollectionManager;
import app.billing.SearchHistoryCache;
import app.util2.AppSettings;

/** Finding books (issue 8): search, categories, charts, tags, lists, store pages, series, authors. */
@RunWith(RobolectricTestRunner.class)
public class DiscoveryJobsTest {
    @Rule
    public TestBackend backend = new TestBackend();

    @After
    public void signOut() {
        FirebaseAuth.getInstance().signOut();
    }

    private static Intent intent(Class<?> screen) {
        return new Intent(ReaderApplication.getInstance(), screen);
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static RecyclerView list(Activity a, int id) {
        View v = a.findViewById(id);
        return v instanceof EasyRecyclerView ? ((EasyRecyclerView) v).getRecyclerView() : (RecyclerView) v;
    }

    /** The texts of every row the list shows, once it shows at least one. */
    private static List<String> rows(RecyclerView rv) {
        TestBackend.waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0 && rv.getChildCount() > 0);
        return texts(rv);
    }

    private static List<String> texts(RecyclerView rv) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) collect(rv.getChildAt(i), texts);
        return texts;
    }

    private static void collect(View v, List<String> out) {
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    private static boolean has(List<String> texts, String part) {
        for (String t : texts) if (t.contains(part)) return true;
        return false;
    }

    /** Taps the view and lets the main looper run (ButterKnife's click debouncing rests on it). */
    private static void tap(View v) {
        v.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static void tapRow(RecyclerView rv, int position) {
        rows(rv);
        tap(rv.findViewHolderForAdapterPosition(position).itemView);
    }

    private static Intent next(Activity a) {
        Intent next = shadowOf(a).getNextStartedActivity();
        assertTrue("no screen was started", next != null);
        return next;
    }

    private static void assertOpensBook(Activity a, String bookId) {
        Intent next = next(a);
        assertEquals(BookDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(bookId, next.getStringExtra(BookDetailActivity.EXTRA_BOOK_ID));
    }

    private static int id(String name) {
        return ReaderApplication.getInstance().getResources().getIdentifier(name, "id", "com.pelrolor.reader");
    }

    // ---------------------------------------------------------------- search

    @Test
    public void searchShowsResultsAndOpensTheBook() {
        SearchActivity a = open(SearchActivity.class, intent(SearchActivity.class).putExtra("query", "harbor"));
        RecyclerView results = list(a, R.id.mRecyclerView);
        assertTrue(has(rows(results), "Letters to the Harbor"));
        tapRow(results, 0);
        assertOpensBook(a, "101");
    }

    @Test
    public void hotWordStartsASearchAndLandsInHistory() {
        SearchActivity a = open(SearchActivity.class, intent(SearchActivity.class));
        RecyclerView hot = list(a, id("tag_group"));
        assertTrue(rows(hot).contains("alpha"));
        tap(hot.getChildAt(rows(hot).indexOf("alpha")));
        assertTrue(rows(list(a, R.id.mRecyclerView)).size() > 0);
        assertEquals("alpha", SearchHistoryCache.getInstance().getSearchHistory().get(0));
        assertTrue(rows(list(a, id("lv_search_history"))).contains("alpha"));
    }

    @Test
    public void typedQueryIsSearchedFromTheKeyboard() {
        // The keyboard's search key reaches the focused field of the focused window.
        SearchActivity a = Robolectric.buildActivity(SearchActivity.class, intent(SearchActivity.class)).setup().windowFocusChanged(true).get();
        EditText field = a.findViewById(id("et_search"));
        field.requestFocus();
        field.setText("ninth gate");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(has(rows(list(a, R.id.mRecyclerView)), "The Ninth Gate"));
    }

    @Test
    public void historyWordSearchesAgain() {
        List<String> stored = new ArrayList<>();
        stored.add("harbor");
        stored.add("gate");
        SearchHistoryCache.getInstance().saveSearchHistory(stored);
        SearchActivity a = open(SearchActivity.class, intent(SearchActivity.class));
        RecyclerView history = list(a, id("lv_search_history"));
        tap(history.getChildAt(rows(history).indexOf("gate")));
        assertTrue(has(rows(list(a, R.id.mRecyclerView)), "The Ninth Gate"));
    }

    @Test
    public void aSearchWithoutResultsSaysSo() {
        SearchActivity a = open(SearchActivity.class, intent(SearchActivity.class).putExtra("query", "zzz"));
        TestBackend.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(a.getString(2131886749), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void booksRecommendedAtStartShowOnTheSearchScreen() {
        AppSettings.getInstance().putBoolean(AppConstants.KEY_REMOTE_CONFIG_PENDING, false);
        Robolectric.buildActivity(MainActivity.class, intent(MainActivity.class)).setup();
        TestBackend.waitFor(() -> CollectionManager.getInstance().readHotBooks() != null);
        SearchActivity a = open(SearchActivity.class, intent(SearchActivity.class));
        assertEquals(View.VISIBLE, a.findViewById(id("rl_recommend")).getVisibility());
        RecyclerView books = list(a, id("rv_recommend_book"));
        assertTrue(has(rows(books), "The Ninth Gate"));
        tapRow(books, 0);
        assertOpensBook(a, "401");
    }

    @Test
    public void numbersAGuestSearchedGoWithThePushRegistration() {
        open(SearchActivity.class, intent(SearchActivity.class).putExtra("query", "12345"));
        open(SearchActivity.class, intent(SearchActivity.class).putExtra("query", "harbor"));
        Robolectric.buildActivity(MainActivity.class, intent(MainActivity.class)).setup();
        TestBackend.waitFor(() -> !backend.store().searchNums.isEmpty());
        assertEquals("12345", backend.store().searchNums.get(0)); // digits only
    }

    @Test
    public void clearingHistoryHidesThePanel() {
        List<String> stored = new ArrayList<>();
        stored.add("gate");
        SearchHistoryCache.getInstance().saveSearchHistory(stored);
        SearchActivity a = open(SearchActivity.class, intent(SearchActivity.class));
        assertEquals(View.VISIBLE, a.findViewById(id("rl_history")).getVisibility());
        tap(a.findViewById(id("tv_clear_history")));
        assertEquals(View.GONE, a.findViewById(id("rl_history")).getVisibility());
        assertTrue(SearchHistoryCache.getInstance().getSearchHistory() == null);
    }

    @Test
    public void historyKeepsTheTwentyNewestDistinctTerms() {
        List<String> stored = new ArrayList<>();
        for (int i = 0; i < 20; i++) stored.add("term" + i);
        SearchHistoryCache.getInstance().saveSearchHistory(stored);
        open(SearchActivity.class, intent(SearchActivity.class).putExtra("query", "term5"));
        List<String> history = SearchHistoryCache.getInstance().getSearchHistory();
        assertEquals(20, history.size());
        assertEquals("term5", history.get(0));
        open(SearchActivity.class, intent(SearchActivity.class).putExtra("query", "harbor"));
        history = SearchHistoryCache.getInstance().getSearchHistory();
        assertEquals(20, history.size());
        assertEquals("harbor", history.get(0));
        assertFalse(history.contains("term19"));
    }

    @Test
    public void appLinkHintIsSearchedOnceOnOpen() {
        AppSettings.getInstance().putString("APPLINK_SEARCH_HINT", "gate");
        SearchActivity a = open(SearchActivity.class, intent(SearchActivity.class));
        assertTrue(rows(list(a, R.id.mRecyclerView)).size() > 0);
        assertEquals("gate", ((TextView) a.findViewById(id("et_search"))).getText().toString());
        assertTrue(AppSettings.getInstance().getString("APPLINK_SEARCH_HINT") == null);
    }

    // ---------------------------------------------------------------- categories, charts, tags

    @Test
    public void categoryListOpensTheCategoryBooks() {
        TopCategoryListActivity a = open(TopCategoryListActivity.class,
                intent(TopCategoryListActivity.class).putExtra("title", "Categories"));
        RecyclerView categories = list(a, id("rv_category"));
        assertTrue(rows(categories).contains("Romance"));
        tapRow(categories, 0);
        Intent next = next(a);
        assertEquals(SubCategoryListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1L, next.getLongExtra("category_id", 0));
    }

    @Test
    public void categoryBooksAreListedAndOpen() {
        SubCategoryListActivity a = open(SubCategoryListActivity.class,
                intent(SubCategoryListActivity.class).putExtra("name", "Romance").putExtra("category_id", 1L));
        RecyclerView books = list(a, R.id.mRecyclerView);
        assertTrue(has(rows(books), "Letters to the Harbor"));
        tapRow(books, 0);
        assertEquals(BookDetailActivity.class.getName(), next(a).getComponent().getClassName());
    }

    @Test
    public void aPageShorterThanFifteenEndsPaging() {
        SubCategoryListActivity a = open(SubCategoryListActivity.class,
                intent(SubCategoryListActivity.class).putExtra("name", "Romance").putExtra("category_id", 1L));
        RecyclerView books = list(a, R.id.mRecyclerView);
        rows(books);
        books.scrollToPosition(books.getAdapter().getItemCount() - 1);
        TestBackend.waitFor(() -> texts(books).contains(a.getString(R.string.erv_no_more)));
    }

    @Test
    public void chartsShowOneTabPerChartWithItsBooks() {
        TopRankActivity a = open(TopRankActivity.class, intent(TopRankActivity.class).putExtra("title", "Charts"));
        TabLayout tabs = a.findViewById(id("category"));
        TestBackend.waitFor(() -> tabs.getTabCount() == 3);
        assertEquals("Most read", tabs.getTabAt(0).getText().toString());
        ViewPager pager = a.findViewById(id("vp"));
        RecyclerView books = ((EasyRecyclerView) pager.getChildAt(0).findViewById(R.id.mRecyclerView)).getRecyclerView();
        assertTrue(rows(books).size() > 0);
    }

    @Test
    public void tagBooksAreListed() {
        TagsListActivity a = open(TagsListActivity.class,
                intent(TagsListActivity.class).putExtra("name", "Second chance").putExtra("category_id", 1L));
        assertTrue(has(rows(list(a, R.id.mRecyclerView)), "Letters to the Harbor"));
    }

    private static RecyclerView rankPage(RankingFragment ranking, int index) {
        for (Fragment f : ranking.getChildFragmentManager().getFragments())
            if (((RankItemFragment) f).tabIndex == index)
                return ((EasyRecyclerView) f.getView().findViewById(R.id.mRecyclerView)).getRecyclerView();
        throw new AssertionError("no page " + index);
    }

    @Test
    public void rankingTabListsEachCategorysBooks() {
        AppSettings.getInstance().putBoolean(AppConstants.KEY_RANK_HIDDEN, false);
        RankingFragment ranking = new RankingFragment();
        FragmentActivity a = TestBackend.host(ranking);
        TabLayout tabs = a.findViewById(id("mTabLayout"));
        TestBackend.waitFor(() -> tabs.getTabCount() == 2); // the female categories: DEFAULT_GENDER unset
        assertEquals("Romance", tabs.getTabAt(0).getText().toString());
        TestBackend.waitFor(() -> ranking.getChildFragmentManager().getFragments().size() == 2);
        assertTrue(rows(rankPage(ranking, 0)).get(0).contains("The Contract Bride"));
        tabs.getTabAt(1).select(); // the other pages load once their tab is chosen
        assertTrue(has(rows(rankPage(ranking, 1)), "Moon of the Silver Pack"));
        tapRow(rankPage(ranking, 1), 0);
        assertOpensBook(a, "201");
        tap(a.findViewById(id("tv_Search_qkk")));
        assertEquals(SearchActivity.class.getName(), next(a).getComponent().getClassName());
    }

    // ---------------------------------------------------------------- store lists

    @Test
    public void limitedFreeListShowsBooksAndCountdown() {
        TopXianMianListActivity a = open(TopXianMianListActivity.class,
                intent(TopXianMianListActivity.class).putExtra("title", "Free now").putExtra("type", "xianmian"));
        RecyclerView books = list(a, id("rv_category_male"));
        assertTrue(rows(books).size() > 0);
        assertEquals(View.VISIBLE, a.findViewById(id("countdown_view")).getVisibility());
        tapRow(books, 0);
        assertEquals(BookDetailActivity.class.getName(), next(a).getComponent().getClassName());
    }

    @Test
    public void completedBooksListTakesItsTitle() {
        WanBenListActivity a = open(WanBenListActivity.class, intent(WanBenListActivity.class).putExtra("name", "Completed"));
        assertTrue(rows(list(a, R.id.mRecyclerView)).size() > 0);
        assertEquals("Completed", ((androidx.appcompat.widget.Toolbar) a.findViewById(id("toolbar"))).getTitle().toString());
    }

    @Test
    public void specialTopicShowsCoverThenBooks() {
        ZhuanTiListActivity a = open(ZhuanTiListActivity.class,
                intent(ZhuanTiListActivity.class).putExtra("name", "Second chances").putExtra("category_id", "z1"));
        RecyclerView books = list(a, R.id.mRecyclerView);
        assertTrue(has(rows(books), "Letters to the Harbor"));
        assertTrue(books.findViewHolderForAdapterPosition(0).itemView.findViewById(id("iv_zhuanti_cover")) != null);
        tapRow(books, 1);
        assertOpensBook(a, "101");
    }

    @Test
    public void moduleMoreListIsShown() {
        NormalListActivity a = open(NormalListActivity.class,
                intent(NormalListActivity.class).putExtra("title", "Hot this week").putExtra("code", "f_hot"));
        assertTrue(rows(list(a, R.id.mRecyclerView)).size() > 0);
    }

    @Test
    public void storePageShowsItsModules() {
        StoreItemActivity a = open(StoreItemActivity.class,
                intent(StoreItemActivity.class).putExtra("title", "Picks").putExtra("code", "f_pick"));
        assertTrue(rows(list(a, id("recycler_view"))).size() > 0);
    }

    @Test
    public void seriesListsItsBooks() {
        SeriesListActivity a = open(SeriesListActivity.class,
                intent(SeriesListActivity.class).putExtra("code", "s1").putExtra("title", "The Harbor Letters"));
        RecyclerView books = list(a, R.id.mRecyclerView);
        assertTrue(has(rows(books), "Letters to the Harbor"));
        tapRow(books, 0);
        assertOpensBook(a, "101");
    }

    // ---------------------------------------------------------------- authors

    @Test
    public void authorPageFollowsAndUnfollows() {
        FirebaseAuth.getInstance().signInWithCustomToken("u1");
        AuthorDetailActivity a = open(AuthorDetailActivity.class,
                intent(AuthorDetailActivity.class).putExtra(AuthorDetailActivity.EXTRA_AUTHOR_ID, "w1"));
        TextView name = a.findViewById(id("tv_author_name"));
        TestBackend.waitFor(() -> "Mira Holt".equals(name.getText().toString()));
        tap(a.findViewById(id("btn_follow")));
        TestBackend.waitFor(() -> backend.store().user("u1").follows.contains("w1"));
        TextView follow = a.findViewById(id("btn_follow"));
        TestBackend.waitFor(() -> follow.getText().toString().equals(a.getString(R.string.author_detail_unfollow)));
        tap(follow);
        TestBackend.waitFor(() -> !backend.store().user("u1").follows.contains("w1"));
    }

    @Test
    public void followingNeedsSignIn() {
        AuthorDetailActivity a = open(AuthorDetailActivity.class,
                intent(AuthorDetailActivity.class).putExtra(AuthorDetailActivity.EXTRA_AUTHOR_ID, "w1"));
        TextView name = a.findViewById(id("tv_author_name"));
        TestBackend.waitFor(() -> "Mira Holt".equals(name.getText().toString()));
        tap(a.findViewById(id("btn_follow")));
        assertTrue(next(a).getComponent().getClassName().endsWith("LoginActivity"));
    }

    @Test
    public void followedAuthorsListOpensTheAuthor() {
        FirebaseAuth.getInstance().signInWithCustomToken("u1");
        backend.store().user("u1").follows.add("w2");
        AuthorListActivity a = open(AuthorListActivity.class, intent(AuthorListActivity.class));
        RecyclerView authors = list(a, R.id.mRecyclerView);
        assertTrue(rows(authors).contains("Ash Rowan"));
        tapRow(authors, 0);
        Intent next = next(a);
        assertEquals(AuthorDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("w2", next.getStringExtra(AuthorDetailActivity.EXTRA_AUTHOR_ID));
    }
}
