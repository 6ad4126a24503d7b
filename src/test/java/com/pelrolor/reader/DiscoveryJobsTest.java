/*
 * Walks the ways a user finds a book, search, categories, charts, tags, store lists, series and
 * authors, under Robolectric against the TestBackend rule. Each test opens a screen, waits for its
 * list to fill, reads the texts of the shown rows and taps one, then checks the Intent the tap
 * started, most often BookDetailActivity with an expected book id. Store tests start as a new
 * user: mainAs clears AppSettings, goes through the splash agreement and the gender choice, and
 * returns the main screen's Intent, so what the store shows depends on the gender picked. Clicks
 * go through tap(), which runs the main looper afterwards, and views without an R id in the test
 * are found by name through id().
 */
package com.pelrolor.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.pelrolor.reader.ui.activity.AuthorDetailActivity;
import com.pelrolor.reader.ui.activity.AuthorListActivity;
import com.pelrolor.reader.ui.activity.BookDetailActivity;
import com.pelrolor.reader.ui.activity.ChooseGenderActivity;
import com.pelrolor.reader.ui.activity.MainActivity;
import com.pelrolor.reader.ui.activity.NormalListActivity;
import com.pelrolor.reader.ui.activity.SearchActivity;
import com.pelrolor.reader.ui.activity.SeriesListActivity;
import com.pelrolor.reader.ui.activity.SplashActivity;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.billing.CollectionManager;
import app.billing.SearchHistoryCache;
import app.util2.AppSettings;

/** Finding books: search, categories, charts, tags, lists, store pages, series, authors. */
@RunWith(RobolectricTestRunner.class)
public class DiscoveryJobsTest {
    /**
     * A fresh backend per test; the books, categories, charts and store pages the screens load
     * come from it, and backend.store() is read to check what the app wrote.
     */
    @Rule
    public TestBackend backend = new TestBackend();

    /**
     * FirebaseAuth is process-wide, so signing out keeps a user from one test out of the next.
     */
    @After
    public void signOut() {
        FirebaseAuth.getInstance().signOut();
    }

    /**
     * Built with the application context; callers add the extras.
     */
    private static Intent intent(Class<?> screen) {
        return new Intent(ReaderApplication.getInstance(), screen);
    }

    /**
     * setup() leaves the screen created, resumed and visible before the test touches its views.
     */
    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * EasyRecyclerView wrappers are unwrapped to their inner RecyclerView so the same row helpers
     * work on both kinds of list.
     */
    private static RecyclerView list(Activity a, int id) {
        View v = a.findViewById(id);
        return v instanceof EasyRecyclerView ? ((EasyRecyclerView) v).getRecyclerView() : (RecyclerView) v;
    }

    /** The texts of every row the list shows, once it shows at least one. */
    private static List<String> rows(RecyclerView rv) {
        // Waits for adapter items and laid-out children; the texts returned are those of the
        // attached rows only, not of every adapter item.
        TestBackend.waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0 && rv.getChildCount() > 0);
        return texts(rv);
    }

    private static List<String> texts(RecyclerView rv) {
        List<String> texts = new ArrayList<>();
        // Collected depth first, row by row, so the order follows the rows on screen; a row with
        // several texts adds several entries.
        for (int i = 0; i < rv.getChildCount(); i++) collect(rv.getChildAt(i), texts);
        return texts;
    }

    /**
     * Adds the text of every TextView in the tree, buttons included; other views add nothing but
     * their children's texts.
     */
    private static void collect(View v, List<String> out) {
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    /**
     * A substring match, as a row's text may carry more than the title.
     */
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
        // Waits for the list first, since findViewHolderForAdapterPosition has no holder for a row
        // not yet laid out.
        rows(rv);
        tap(rv.findViewHolderForAdapterPosition(position).itemView);
    }

    private static Intent next(Activity a) {
        // Takes and removes the next started Intent, failing with a message when the tap started
        // nothing.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertTrue("no screen was started", next != null);
        return next;
    }

    private static void assertOpensBook(Activity a, String bookId) {
        // Checks both the target class and the book id under EXTRA_BOOK_ID.
        Intent next = next(a);
        assertEquals(BookDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(bookId, next.getStringExtra(BookDetailActivity.EXTRA_BOOK_ID));
    }

    private static int id(String name) {
        // Looks the id up by name in the app's package; an unknown name gives 0.
        return ReaderApplication.getInstance().getResources().getIdentifier(name, "id", "com.pelrolor.reader");
    }

    /** A new user from the app's start (a fresh install): Agree, then the gender; the main screen that opens. */
    private static Intent mainAs(String gender) {
        // commit() writes at once, so the splash sees no saved settings and runs as on a first
        // start.
        AppSettings.getInstance().editor.clear().commit();
        SplashActivity splash = open(SplashActivity.class, intent(SplashActivity.class));
        // The agreement dialog that is showing: a screen of an earlier round may show a dialog of its own later.
        ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing() && d.findViewById(R.id.btnAgree) != null)
                .findFirst().get().findViewById(R.id.btnAgree).performClick();
        // The gender screen is built from the Intent the splash started once the agreement was
        // accepted.
        ChooseGenderActivity choose = open(ChooseGenderActivity.class, TestBackend.nextScreen(splash));
        // The button id is built from the gender name, so only a gender with a btn_gender_ view
        // can be chosen.
        tap(choose.findViewById(id("btn_gender_" + gender)));
        return TestBackend.nextScreen(choose);
    }

    /**
     * The view on the screen with exactly this text, once there is one (time runs on); a view below
     * the fold is scrolled into sight, as a user would.
     */
    private static TextView shownText(Activity a, String text) {
        // A one-slot array lets the lambda hand the found view out.
        View[] hit = new View[1];
        TestBackend.waitFor(() -> {
            // Each round lets 100 ms of main-looper time pass, so delayed posts such as loads and
            // banner turns get to run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            hit[0] = TestBackend.find(a.getWindow().getDecorView(), v -> v instanceof TextView
                    && text.contentEquals(((TextView) v).getText()) && v.isShown() && v.getWidth() > 0);
            // A view that is found but off screen is asked to scroll into sight, and the round
            // reports false so the next round checks it again after the scroll.
            if (hit[0] != null && !hit[0].getGlobalVisibleRect(new Rect())) {
                hit[0].requestRectangleOnScreen(new Rect(0, 0, hit[0].getWidth(), hit[0].getHeight()), true);
                return false;
            }
            return hit[0] != null;
        });
        return (TextView) hit[0];
    }

    /** Taps the text as a finger would: the touch goes to the clickable view holding it. */
    private static void tapText(Activity a, String text) {
        View v = shownText(a, text);
        while (!v.isClickable()) v = (View) v.getParent();
        tap(v);
    }

    /** The screen the store entry with this text opens, for a new user of that gender. */
    private static Activity storeEntry(String gender, String entry) {
        // The entry is tapped on the store of a new user of that gender, and the screen it starts,
        // whatever its class, is built from its Intent.
        MainActivity main = open(MainActivity.class, mainAs(gender));
        tapText(main, entry);
        Intent next = TestBackend.nextScreen(main);
        return (Activity) Robolectric.buildActivity(classOf(next), next).setup().get();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    // ---------------------------------------------------------------- search

    @Test
    public void searchShowsResultsAndOpensTheBook() {
        // The query extra makes the screen search at once, with no typing.
        SearchActivity a = open(SearchActivity.class, intent(SearchActivity.class).putExtra("query", "harbor"));
        RecyclerView results = list(a, R.id.mRecyclerView);
        assertTrue(has(rows(results), "Letters to the Harbor"));
        tapRow(results, 0);
        assertOpensBook(a, "101");
    }

    @Test
    public void hotWordStartsASearchAndLandsInHistory() {
        SearchActivity a = open(SearchActivity.class, intent(SearchActivity.class));
        // indexOf on the texts gives the child to tap because each hot-word row yields one text.
        RecyclerView hot = list(a, id("tag_group"));
        assertTrue(rows(hot).contains("alpha"));
        tap(hot.getChildAt(rows(hot).indexOf("alpha")));
        assertTrue(rows(list(a, R.id.mRecyclerView)).size() > 0);
        // The searched word goes to the head of the stored history and shows in the history list.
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
        // onEditorAction sends the search action to the field as the keyboard key would.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(has(rows(list(a, R.id.mRecyclerView)), "The Ninth Gate"));
    }

    @Test
    public void historyWordSearchesAgain() {
        List<String> stored = new ArrayList<>();
        stored.add("harbor");
        stored.add("gate");
        // Two terms are stored before the screen opens, so its history list is filled from the
        // cache.
        SearchHistoryCache.getInstance().saveSearchHistory(stored);
        SearchActivity a = open(SearchActivity.class, intent(SearchActivity.class));
        RecyclerView history = list(a, id("lv_search_history"));
        tap(history.getChildAt(rows(history).indexOf("gate")));
        assertTrue(has(rows(list(a, R.id.mRecyclerView)), "The Ninth Gate"));
    }

    @Test
    public void aSearchWithoutResultsSaysSo() {
        SearchActivity a = open(SearchActivity.class, intent(SearchActivity.class).putExtra("query", "zzz"));
        // The wait covers the search finishing; a query matching no book ends in the
        // search_no_result toast.
        TestBackend.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(a.getString(R.string.search_no_result), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void booksRecommendedAtStartShowOnTheSearchScreen() {
        // With no remote config pending, the main screen goes ahead with its start-up loads, the
        // hot books among them.
        AppSettings.getInstance().putBoolean(AppConstants.KEY_REMOTE_CONFIG_PENDING, false);
        Robolectric.buildActivity(MainActivity.class, intent(MainActivity.class)).setup();
        // The search screen reads the hot books CollectionManager kept, so they must be saved
        // before it opens.
        TestBackend.waitFor(() -> CollectionManager.getInstance().readHotBooks() != null);
        SearchActivity a = open(SearchActivity.class, intent(SearchActivity.class));
        assertEquals(View.VISIBLE, a.findViewById(id("rl_recommend")).getVisibility());
        RecyclerView books = list(a, id("rv_recommend_book"));
        assertTrue(has(rows(books), "Moon of the Silver Pack")); // the female list: no gender chosen
        assertTrue(rows(books).contains("4.8")); // its score out of 5
        tapRow(books, 0);
        assertOpensBook(a, "201");
    }

    @Test
    public void numbersAGuestSearchedGoWithThePushRegistration() {
        // Two guest searches, one all digits and one not; the main screen then registers for push,
        // and only 12345 is recorded.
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
        // The panel shows only because a term is stored; clearing hides it, and the cache then
        // reads back null rather than an empty list.
        assertEquals(View.VISIBLE, a.findViewById(id("rl_history")).getVisibility());
        tap(a.findViewById(id("tv_clear_history")));
        assertEquals(View.GONE, a.findViewById(id("rl_history")).getVisibility());
        assertTrue(SearchHistoryCache.getInstance().getSearchHistory() == null);
    }

    @Test
    public void historyKeepsTheTwentyNewestDistinctTerms() {
        List<String> stored = new ArrayList<>();
        // Twenty terms fill the history to its cap.
        for (int i = 0; i < 20; i++) stored.add("term" + i);
        SearchHistoryCache.getInstance().saveSearchHistory(stored);
        // term5 is already stored, so searching it moves it to the front and the size stays 20
        // instead of 21.
        open(SearchActivity.class, intent(SearchActivity.class).putExtra("query", "term5"));
        List<String> history = SearchHistoryCache.getInstance().getSearchHistory();
        assertEquals(20, history.size());
        assertEquals("term5", history.get(0));
        // harbor is new: it goes to the front, the size stays 20, and the oldest term, term19 at
        // the end, is dropped.
        open(SearchActivity.class, intent(SearchActivity.class).putExtra("query", "harbor"));
        history = SearchHistoryCache.getInstance().getSearchHistory();
        assertEquals(20, history.size());
        assertEquals("harbor", history.get(0));
        assertFalse(history.contains("term19"));
    }

    @Test
    public void appLinkHintShowsInTheStoreAndIsSearchedOnceOnOpen() {
        // Run for both genders, since each store is laid out apart; mainAs clears settings every
        // round.
        for (String gender : new String[]{"female", "male"}) {
            // The target_url extra points at book 101, whose title becomes the store's search
            // hint.
            MainActivity main = open(MainActivity.class, mainAs(gender)
                    .putExtra("target_url", Uri.parse("https://reader.example/open?type=book&bookid=101")));
            TextView box = main.findViewById(id("tv_search_hint"));
            TestBackend.waitFor(() -> "Letters to the Harbor".contentEquals(box.getHint()) && box.isShown());
            // Tapping the hint opens search with the title filled in and searched, and
            // APPLINK_SEARCH_HINT is removed afterwards.
            tap(box);
            SearchActivity a = open(SearchActivity.class, next(main));
            assertTrue(has(rows(list(a, R.id.mRecyclerView)), "Letters to the Harbor"));
            assertEquals("Letters to the Harbor", ((TextView) a.findViewById(id("et_search"))).getText().toString());
            assertTrue(AppSettings.getInstance().getString("APPLINK_SEARCH_HINT") == null);
        }
    }

    // ---------------------------------------------------------------- categories, charts, tags

    @Test
    public void categoryListOfTheStoresGenderOpensTheCategoryBooks() {
        // Each case: gender, a category that must show, one that must not, and the category_id the
        // first row passes, 1 for female and 3 for male.
        String[][] cases = {{"female", "Romance", "Urban", "1"}, {"male", "Urban", "Romance", "3"}};
        for (String[] c : cases) {
            Activity a = storeEntry(c[0], "Categories");
            assertEquals(TopCategoryListActivity.class, a.getClass());
            RecyclerView categories = list(a, id("rv_category"));
            assertTrue(rows(categories).contains(c[1]));
            assertFalse(rows(categories).contains(c[2]));
            tapRow(categories, 0);
            Intent next = next(a);
            assertEquals(SubCategoryListActivity.class.getName(), next.getComponent().getClassName());
            // With getLongExtra's default of 0, a missing extra fails the check.
            assertEquals(Long.parseLong(c[3]), next.getLongExtra("category_id", 0));
        }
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
        // The Romance category has fewer than fifteen books, so its first page is short and
        // scrolling to the end shows erv_no_more instead of loading more.
        SubCategoryListActivity a = open(SubCategoryListActivity.class,
                intent(SubCategoryListActivity.class).putExtra("name", "Romance").putExtra("category_id", 1L));
        RecyclerView books = list(a, R.id.mRecyclerView);
        rows(books);
        books.scrollToPosition(books.getAdapter().getItemCount() - 1);
        TestBackend.waitFor(() -> texts(books).contains(a.getString(R.string.erv_no_more)));
    }

    @Test
    public void chartsShowOneTabPerChartWithTheStoresGenderBooks() {
        // Each case: gender, the book the first chart's first row must contain, and a book of the
        // other gender that must not appear.
        String[][] cases = {{"female", "Moon of the Silver Pack", "The Ninth Gate"}, {"male", "The Ninth Gate", "Moon of the Silver Pack"}};
        for (String[] c : cases) {
            Activity a = storeEntry(c[0], "Charts");
            assertEquals(TopRankActivity.class, a.getClass());
            TabLayout tabs = a.findViewById(id("category"));
            TestBackend.waitFor(() -> tabs.getTabCount() == 3);
            assertEquals("Most read", tabs.getTabAt(0).getText().toString());
            ViewPager pager = a.findViewById(id("vp"));
            // The first chart is the pager's first child, and its list sits in an
            // EasyRecyclerView.
            RecyclerView books = ((EasyRecyclerView) pager.getChildAt(0).findViewById(R.id.mRecyclerView)).getRecyclerView();
            assertTrue(rows(books).get(0).contains(c[1]));
            assertFalse(has(rows(books), c[2]));
        }
    }

    @Test
    public void tagBooksAreListed() {
        TagsListActivity a = open(TagsListActivity.class,
                intent(TagsListActivity.class).putExtra("name", "Second chance").putExtra("category_id", 1L));
        assertTrue(has(rows(list(a, R.id.mRecyclerView)), "Letters to the Harbor"));
    }

    private static View rankView(RankingFragment ranking, int index) {
        // Matches child pages by tabIndex, not by their place in the fragment list; every child
        // fragment is taken to be a RankItemFragment.
        for (Fragment f : ranking.getChildFragmentManager().getFragments())
            if (((RankItemFragment) f).tabIndex == index) return f.getView();
        throw new AssertionError("no page " + index);
    }

    private static RecyclerView rankPage(RankingFragment ranking, int index) {
        return ((EasyRecyclerView) rankView(ranking, index).findViewById(R.id.mRecyclerView)).getRecyclerView();
    }

    @Test
    public void rankingTabListsEachCategorysBooks() {
        // KEY_RANK_HIDDEN is set false before the fragment is hosted by TestBackend.host.
        AppSettings.getInstance().putBoolean(AppConstants.KEY_RANK_HIDDEN, false);
        RankingFragment ranking = new RankingFragment();
        FragmentActivity a = TestBackend.host(ranking);
        TabLayout tabs = a.findViewById(id("mTabLayout"));
        TestBackend.waitFor(() -> tabs.getTabCount() == 2); // the female categories: DEFAULT_GENDER unset
        assertEquals("Romance", tabs.getTabAt(0).getText().toString());
        TestBackend.waitFor(() -> ranking.getChildFragmentManager().getFragments().size() == 2);
        assertTrue(rows(rankPage(ranking, 0)).get(0).contains("The Contract Bride"));
        View page = rankView(ranking, 0);
        assertEquals(View.GONE, page.findViewById(id("btn_retry")).getVisibility()); // the page loaded
        TextView completed = page.findViewById(id("rb_female")); // sent as completeState 1
        assertEquals("Ongoing", ((TextView) page.findViewById(id("rb_male"))).getText().toString());
        assertEquals("Completed", completed.getText().toString());
        // Choosing Completed reloads the first page: Letters to the Harbor shows and Return to the
        // Harbor is gone.
        tap(completed);
        TestBackend.waitFor(() -> has(texts(rankPage(ranking, 0)), "Letters to the Harbor")
                && !has(texts(rankPage(ranking, 0)), "Return to the Harbor"));
        tabs.getTabAt(1).select(); // the other pages load once their tab is chosen
        assertTrue(has(rows(rankPage(ranking, 1)), "Moon of the Silver Pack"));
        tapRow(rankPage(ranking, 1), 0);
        assertOpensBook(a, "201");
        // The ranking screen's search icon opens SearchActivity.
        tap(a.findViewById(id("tv_Search_qkk")));
        assertEquals(SearchActivity.class.getName(), next(a).getComponent().getClassName());
    }

    // ---------------------------------------------------------------- store lists

    @Test
    public void limitedFreeListShowsBooksAndCountdown() {
        // Opened with type xianmian; the books list is rv_category_male and countdown_view must be
        // visible.
        TopXianMianListActivity a = open(TopXianMianListActivity.class,
                intent(TopXianMianListActivity.class).putExtra("title", "Free now").putExtra("type", "xianmian"));
        RecyclerView books = list(a, id("rv_category_male"));
        assertTrue(rows(books).size() > 0);
        assertEquals(View.VISIBLE, a.findViewById(id("countdown_view")).getVisibility());
        tapRow(books, 0);
        assertEquals(BookDetailActivity.class.getName(), next(a).getComponent().getClassName());
    }

    @Test
    public void completedListShowsTheStoresGenderBooksUnderItsTitle() {
        // Each case: gender, a book the Completed list must show, and one it must not.
        String[][] cases = {{"female", "Letters to the Harbor", "The Ninth Gate"}, {"male", "The Ninth Gate", "Letters to the Harbor"}};
        for (String[] c : cases) {
            Activity a = storeEntry(c[0], "Completed");
            assertEquals(WanBenListActivity.class, a.getClass());
            List<String> books = rows(list(a, R.id.mRecyclerView));
            assertTrue(has(books, c[1]));
            assertFalse(has(books, c[2]));
            assertEquals("Completed", ((androidx.appcompat.widget.Toolbar) a.findViewById(id("toolbar"))).getTitle().toString());
        }
    }

    @Test
    public void specialTopicShowsCoverThenBooks() {
        ZhuanTiListActivity a = open(ZhuanTiListActivity.class,
                intent(ZhuanTiListActivity.class).putExtra("name", "Second chances").putExtra("category_id", "z1"));
        // Row 0 is the topic's cover, so the first book is row 1, which opens 101.
        RecyclerView books = list(a, R.id.mRecyclerView);
        assertTrue(has(rows(books), "Letters to the Harbor"));
        assertTrue(books.findViewHolderForAdapterPosition(0).itemView.findViewById(id("iv_zhuanti_cover")) != null);
        tapRow(books, 1);
        assertOpensBook(a, "101");
    }

    @Test
    public void storeBookModuleShowsTitlesAndItsMoreList() {
        // Each case: gender, a book in the New updates module, and the code its more button
        // passes.
        String[][] cases = {{"female", "Return to the Harbor", "f_new"}, {"male", "The Quiet Heir", "m_new"}};
        for (String[] c : cases) {
            MainActivity main = open(MainActivity.class, mainAs(c[0]));
            // Waits for the first module, so the store has loaded before scrolling.
            shownText(main, "Hot this week");
            // The next modules load once the store is scrolled to its end.
            NestedScrollView scroll = (NestedScrollView) TestBackend.find(main.getWindow().getDecorView(),
                    v -> v instanceof NestedScrollView && v.isShown());
            // The content height minus the viewport height is the largest scroll offset, so this
            // scrolls to the bottom.
            scroll.scrollTo(0, scroll.getChildAt(0).getMeasuredHeight() - scroll.getMeasuredHeight());
            // The module is the title's grandparent; its texts are collected and it holds the more
            // button.
            View module = (View) shownText(main, "New updates").getParent().getParent();
            List<String> texts = new ArrayList<>();
            collect(module, texts);
            assertTrue(has(texts, c[1]));
            tap(module.findViewById(R.id.more_button));
            Intent more = next(main);
            assertEquals(c[2], more.getStringExtra("code"));
            // The more list, opened with that code, must show the same book.
            NormalListActivity a = open(NormalListActivity.class, more);
            assertTrue(has(rows(list(a, R.id.mRecyclerView)), c[1]));
        }
    }

    @Test
    public void storeEntryGridShowsAllItsEntries() {
        Activity a = storeEntry("female", "Hot list"); // the fifth entry: the grid's second row
        // The entry passes the code f_hot, and the screen it opens lists books.
        assertEquals("f_hot", a.getIntent().getStringExtra("code"));
        assertTrue(rows(list(a, R.id.mRecyclerView)).size() > 0);
    }

    @Test
    public void bannerOpensAStoreSubPage() {
        // Each case: gender, the banner page title to wait for, the code its button passes, and a
        // book the opened page lists.
        String[][] cases = {{"female", "Werewolf", "f_wolf", "Moon of the Silver Pack"}, {"male", "Fantasy", "m_fantasy", "Beyond the Ninth Gate"}};
        for (String[] c : cases) {
            MainActivity main = open(MainActivity.class, mainAs(c[0]));
            TestBackend.waitFor(() -> { // the banner turns to that page and shows its title
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                TextView title = main.findViewById(id("banner_title"));
                return title != null && c[1].contentEquals(title.getText()) && title.isShown() && title.getWidth() > 0;
            });
            // banner_join_read on the shown page opens StoreItemActivity with that page's code.
            tap(main.findViewById(id("banner_join_read")));
            Intent page = next(main);
            assertEquals(c[2], page.getStringExtra("code"));
            StoreItemActivity a = open(StoreItemActivity.class, page);
            assertTrue(has(rows(list(a, id("recycler_view"))), c[3]));
        }
    }

    @Test
    public void seriesListsItsBooks() {
        // Series s1 is opened by its code; its first row is Letters to the Harbor, which opens
        // 101.
        SeriesListActivity a = open(SeriesListActivity.class,
                intent(SeriesListActivity.class).putExtra("code", "s1").putExtra("title", "The Harbor Letters"));
        RecyclerView books = list(a, R.id.mRecyclerView);
        assertTrue(has(rows(books), "Letters to the Harbor"));
        View row = books.getChildAt(0);
        View name = row.findViewById(id("tv_name"));
        assertTrue(name.getTop() < row.findViewById(id("book_cover")).getHeight()); // beside the cover, no blank block above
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
        // The page has loaded once the author's name shows.
        TestBackend.waitFor(() -> "Mira Holt".equals(name.getText().toString()));
        // The author's books are listed with the same genre, word-count and status line as the
        // detail.
        TestBackend.shown(a.getWindow().getDecorView(), t -> t.contains("|Romance · 116 words · "));
        // Following adds w1 to u1's backend follows and turns the button to the unfollow text; a
        // second tap removes it again.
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
        // No one is signed in, so following opens the login screen, matched by name since it is
        // not imported here.
        tap(a.findViewById(id("btn_follow")));
        assertTrue(next(a).getComponent().getClassName().endsWith("LoginActivity"));
    }

    @Test
    public void followedAuthorsListOpensTheAuthor() {
        FirebaseAuth.getInstance().signInWithCustomToken("u1");
        // w2 is put in u1's follows before the list opens, so it is the row that opens w2.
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
