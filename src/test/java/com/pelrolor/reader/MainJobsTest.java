/*
 * Runs MainActivity, its four tabs, deep links, pushes and feedback under Robolectric against
 * TestBackend, a JUnit rule whose Store holds users, shelves, history, events and feedback. Tests
 * seed that store, the signed-in user or AppSettings before building the screen with launch or
 * start, switch tabs with tapTab, then poll with TestBackend.waitFor until an asynchronous answer
 * reaches the views or the store. nextScreen yields one started intent per call and null when none
 * is left, which lets tests assert a screen opened exactly once. The advertising-id shadow fixes
 * the id the session event is matched on, and the After hook signs out and blanks the
 * remote-config key so neither carries over into the next test.
 */
package com.pelrolor.reader;

import static com.pelrolor.reader.TestBackend.find;
import static com.pelrolor.reader.TestBackend.nextScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.messaging.RemoteMessage;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.pelrolor.reader.bean.Reco$RecommendBooks;
import com.pelrolor.reader.ui.activity.ALMessageCenterActivity;
import com.pelrolor.reader.ui.activity.AccountDetailActivity;
import com.pelrolor.reader.ui.activity.AuthorListActivity;
import com.pelrolor.reader.ui.activity.BookDetailActivity;
import com.pelrolor.reader.ui.activity.EditBookShelfActivity;
import com.pelrolor.reader.ui.activity.HistoryActivity;
import com.pelrolor.reader.ui.activity.IAPActivity;
import com.pelrolor.reader.ui.activity.LoginActivity;
import com.pelrolor.reader.ui.activity.MainActivity;
import com.pelrolor.reader.ui.activity.MyAccountActivity;
import com.pelrolor.reader.ui.activity.NormalListActivity;
import com.pelrolor.reader.ui.activity.ReadActivity;
import com.pelrolor.reader.ui.activity.SearchActivity;
import com.pelrolor.reader.ui.activity.SettingActivity;
import com.pelrolor.reader.ui.activity.SplashActivity;
import com.pelrolor.reader.ui.activity.TopCategoryListActivity;
import com.pelrolor.reader.ui.activity.TopRankActivity;
import com.pelrolor.reader.ui.activity.VIPActivity;
import com.pelrolor.reader.ui.activity.WealActivity;
import com.pelrolor.reader.ui.home.AppLinkDialogFragment;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import app.billing.CollectionManager;
import app.billing.CollectionManager2;
import app.util2.AppSettings;
import backend.Store;

/** The main screen's jobs: the shell, its four tabs, deep links, feedback. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MainJobsTest.ShadowAdvertisingIdClient.class)
public class MainJobsTest {
    /** The device's Play services advertising id, which a test machine has none of. */
    @Implements(AdvertisingIdClient.class)
    public static class ShadowAdvertisingIdClient {
        /**
         * Replaces the static lookup so it always returns an Info with id "test-ad-id" and the
         * limit-tracking flag false. resumeReportsSessionStartEvent matches that id in the event's
         * rdid field.
         */
        @Implementation
        public static AdvertisingIdClient.Info getAdvertisingIdInfo(Context context) {
            return new AdvertisingIdClient.Info("test-ad-id", false);
        }
    }

    /**
     * JUnit builds a new test object for each method, so every test gets its own TestBackend and
     * store.
     */
    @Rule
    public TestBackend backend = new TestBackend();

    @After
    public void signOutAndClearRemoteConfig() {
        // FirebaseAuth and FirebaseRemoteConfig instances outlive a single test, so sign-in and
        // the config key set by the update and clipboard tests are reset here.
        FirebaseAuth.getInstance().signOut();
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Map.of(AppConstants.REMOTE_CONFIG_KEY, ""));
    }

    /**
     * Returns the controller, not the activity, so backWice-style tests can drive pause, stop and
     * destroy later; setup has already made the screen visible.
     */
    private static ActivityController<MainActivity> launch(Intent intent) {
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    private static MainActivity start() {
        return launch(new Intent(ReaderApplication.getInstance(), MainActivity.class)).get();
    }

    /**
     * A view missing from the tree counts as not shown; isShown also requires every ancestor to be
     * visible.
     */
    private static boolean shown(MainActivity a, int id) {
        View v = a.findViewById(id);
        return v != null && v.isShown();
    }

    /**
     * Taps a bottom-navigation item, then advances the clock one second so delayed work posted by
     * the tab switch runs.
     */
    private static void tapTab(MainActivity a, int itemId) {
        a.findViewById(itemId).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        a.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888))); // a frame ends the pager's page scroll
        TestBackend.waitFor(() -> true);
    }

    @Test
    public void startsOnStoreTabWithModulesFromBackend() {
        MainActivity a = start();
        // Pager pages: shelf 0, store 1, ranking 2, mine 3, as tabsShowShelfRankingAndMine checks.
        assertEquals(1, ((ViewPager) a.findViewById(R.id.view_pager)).getCurrentItem());
        TestBackend.waitFor(() -> hasText(a.getWindow().getDecorView(), "Hot this week")); // a module of the stand-in's first tab
    }

    private static boolean hasText(View v, String text) {
        // contentEquals compares characters, so styled text still matches. isShown keeps text on
        // off-screen pages from counting; find yields null on no match.
        return find(v, x -> x instanceof TextView && text.contentEquals(((TextView) x).getText()) && x.isShown()) != null;
    }

    @Test
    public void tabsShowShelfRankingAndMine() {
        MainActivity a = start();
        ViewPager pager = a.findViewById(R.id.view_pager);
        tapTab(a, R.id.navigation_bookshelf);
        // Each tab is checked by its page index and by a view only that tab shows.
        assertEquals(0, pager.getCurrentItem());
        assertTrue(shown(a, R.id.iv_search));
        tapTab(a, R.id.navigation_new_book);
        assertEquals(2, pager.getCurrentItem());
        assertTrue(shown(a, R.id.mTabLayout));
        tapTab(a, R.id.navigation_mine);
        assertEquals(3, pager.getCurrentItem());
        assertTrue(shown(a, R.id.tvSettings));
    }

    @Test
    public void backTwiceLeaves() {
        ActivityController<MainActivity> c = launch(new Intent(ReaderApplication.getInstance(), MainActivity.class));
        MainActivity a = c.get();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // No clock advance separates the presses: the first only warns, the second finishes.
        a.dispatchKeyEvent(back);
        assertFalse(a.isFinishing());
        a.dispatchKeyEvent(back);
        assertTrue(a.isFinishing());
        c.pause().stop().destroy(); // cancels the periodic work: WorkManager must have started
    }

    @Test
    public void storeModuleMoreOpensItsList() {
        MainActivity a = start();
        // findViewById returns the first match in tree order, so this waits for the first module's
        // more button to become visible.
        TestBackend.waitFor(() -> {
            View more = a.findViewById(R.id.more_button);
            return more != null && more.getVisibility() == View.VISIBLE;
        });
        a.findViewById(R.id.more_button).performClick();
        Intent next = nextScreen(a);
        assertEquals(NormalListActivity.class.getName(), next.getComponent().getClassName());
    }

    private static AppLinkDialogFragment dialog(MainActivity a) {
        // Null until the pop-up has been added under this tag.
        return (AppLinkDialogFragment) a.getSupportFragmentManager().findFragmentByTag("AppLinkDialogFragment");
    }

    @Test
    public void appLinkShowsBookPopUpAndGoReadOpensReader() {
        // signIn returns the store's user record, read later to see the shelf sync.
        Store.User me = backend.signIn("u1");
        Intent intent = new Intent(ReaderApplication.getInstance(), MainActivity.class)
                .putExtra("target_url", Uri.parse("https://reader.example/open?type=book&bookid=101"));
        MainActivity a = launch(intent).get();
        TestBackend.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the pop-up shows 500 ms after the book
            // getView is non-null only once the dialog's view has been created, so its fields can
            // be read.
            return dialog(a) != null && dialog(a).getView() != null;
        });
        AppLinkDialogFragment dialog = dialog(a);
        assertFalse(((TextView) dialog.getView().findViewById(R.id.tv_book_name)).getText().toString().isEmpty());
        // Opening the link has already put book 101 on the device shelf, before go-read is tapped.
        assertTrue(CollectionManager.getInstance().isInCollection("101"));
        TestBackend.waitFor(() -> me.shelf.contains(101L)); // kept by the next sync, which takes the server's shelf
        dialog.getView().findViewById(R.id.tv_go_read).performClick();
        assertEquals(ReadActivity.class.getName(), nextScreen(a).getComponent().getClassName());
    }

    @Test
    public void appLinkToAnUnknownBookSaysTheServerFailed() {
        // Book 999 is not in the backend, so the screen's lookup fails.
        MainActivity a = launch(new Intent(ReaderApplication.getInstance(), MainActivity.class)
                .putExtra("target_url", Uri.parse("https://reader.example/open?type=book&bookid=999"))).get();
        TestBackend.waitFor(() -> ShadowToast.getLatestToast() != null);
        // The toast must be the generic server-error text, compared through the app's string
        // resource.
        assertEquals(a.getString(R.string.server_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void feedbackEventPostsFeedback() {
        start();
        // The posted JSON must arrive in the store unchanged.
        LiveEventBus.get("TAG_UPDATE_FEED_BACK").post("{\"text\":\"hello\"}");
        TestBackend.waitFor(() -> backend.store().feedback.contains("{\"text\":\"hello\"}"));
    }

    @Test
    public void mineTabShowsBalanceFromBackend() {
        // Signs in through FirebaseAuth directly, not backend.signIn, and the user's coins are set
        // before start.
        FirebaseAuth.getInstance().signInWithCustomToken("uid:u1");
        backend.store().user("u1").coins = 1234;
        MainActivity a = start();
        tapTab(a, R.id.navigation_mine);
        // 1234 coins are shown with a grouping separator as "1,234".
        TestBackend.waitFor(() -> "1,234".contentEquals(((TextView) a.findViewById(R.id.tv_balance)).getText()));
        assertNotNull(a.findViewById(R.id.tv_bean));
    }

    @Test
    public void resumeReportsSessionStartEvent() {
        start();
        TestBackend.waitFor(() -> {
            // Scans every recorded event; other event types and other rdid values are ignored.
            for (Map<String, Object> e : backend.store().events) {
                if ("session_start".equals(e.get("app_event_type")) && "test-ad-id".equals(e.get("rdid"))) return true;
            }
            return false;
        });
    }

    private static Notification pushAndGetNotification(RemoteMessage message) {
        // Calls onMessageReceived directly, as the messaging service would on a push, then waits
        // until at least one notification is posted.
        FirebaseMsgService service = Robolectric.setupService(FirebaseMsgService.class);
        service.onMessageReceived(message);
        TestBackend.waitFor(() -> !shadowOf((NotificationManager) ReaderApplication.getInstance()
                .getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().isEmpty());
        List<Notification> all = shadowOf((NotificationManager) ReaderApplication.getInstance()
                .getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        // The last notification in the list is taken as the one just posted.
        return all.get(all.size() - 1);
    }

    @Test
    public void twoPushNotificationsOpenTheirOwnBooks() throws InterruptedException {
        start();
        Notification first = pushAndGetNotification(new RemoteMessage.Builder("reader")
                .addData("type", "book").addData("bookId", "101").setNotification("A book", "Read it").build());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5)); // the next push comes later
        Thread.sleep(5); // also on the wall clock, which the tap's request code is taken from
        Notification second = pushAndGetNotification(new RemoteMessage.Builder("reader")
                .addData("type", "book").addData("bookId", "403").setNotification("New book", "Have a look").build());
        // Title comes from the message's notification part.
        assertEquals("New book", second.extras.getString(Notification.EXTRA_TITLE));
        Intent tap = shadowOf(second.contentIntent).getSavedIntent();
        assertEquals(BookDetailActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("403", tap.getStringExtra(BookDetailActivity.EXTRA_BOOK_ID));
        // The first notification still opens 101 after the second was posted, so the two content
        // intents did not collapse into one.
        assertEquals("101", shadowOf(first.contentIntent).getSavedIntent().getStringExtra(BookDetailActivity.EXTRA_BOOK_ID));
    }

    @Test
    public void pushTapOnColdStartOpensLaunchScreenWithData() {
        // No main screen is running here, so the tap goes through the launch screen with the push
        // data as extras.
        Notification n = pushAndGetNotification(new RemoteMessage.Builder("reader")
                .addData("type", "book").addData("bookId", "101").setNotification("A book", "Read it").build());
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("101", tap.getStringExtra("bookId"));
    }

    @Test
    public void shelfTabSyncsSignedInUsersShelf() {
        FirebaseAuth.getInstance().signInWithCustomToken("uid:u1");
        // 103 exists only on the server; the shelf tab's sync must bring it onto the device.
        backend.store().user("u1").shelf.add(103L);
        MainActivity a = start();
        tapTab(a, R.id.navigation_bookshelf);
        TestBackend.waitFor(() -> CollectionManager.getInstance().isInCollection("103"));
    }

    @Test
    public void rankingTabShowsCategoriesFromBackend() {
        MainActivity a = start();
        tapTab(a, R.id.navigation_new_book);
        // Any tab at all means the ranking categories arrived.
        TestBackend.waitFor(() -> ((TabLayout) a.findViewById(R.id.mTabLayout)).getTabCount() > 0);
    }

    @Test
    public void editShelfDeletesSelectedBook() {
        Reco$RecommendBooks book = new Reco$RecommendBooks();
        book._id = "202";
        book.title = "A shelf book";
        // Written before the editor is built, so its list starts with this one book.
        CollectionManager.getInstance().writeCollection(new java.util.ArrayList<>(List.of(book)));
        EditBookShelfActivity a = Robolectric.buildActivity(EditBookShelfActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.mRecyclerView).findViewById(R.id.erv_list);
        // Measures with unspecified size, then lays out at 1080 by 1920, so child 0 exists for the
        // click.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // Selects the row, asks to delete, confirms in the dialog, then idles so the posted
        // deletion runs before the check.
        list.getChildAt(0).performClick();
        a.findViewById(R.id.btn_delete).performClick();
        ((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(CollectionManager.getInstance().isInCollection("202"));
    }

    @Test
    public void coldStartFromPushRoutesByType() {
        // Extras as a push carries them: type "list" must open NormalListActivity and pass the
        // code on.
        Intent intent = new Intent(ReaderApplication.getInstance(), MainActivity.class)
                .putExtra("type", "list").putExtra("title", "Hot").putExtra("code", "f_hot");
        MainActivity a = launch(intent).get();
        Intent next = nextScreen(a);
        assertEquals(NormalListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("f_hot", next.getStringExtra("code"));
    }

    @Test
    public void remoteConfigWithUpdateForThisVersionShowsUpdatePrompt() {
        // An update entry for version "1.0" in the remote-config JSON.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Map.of(AppConstants.REMOTE_CONFIG_KEY,
                "{\"updateList\":[{\"verid\":\"1.0\",\"title\":\"Faster pages\"}]}"));
        MainActivity a = start();
        TestBackend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog);
        // The whole config JSON is kept in AppSettings, so the entry's title appears in it.
        assertTrue(AppSettings.getInstance().getStringOrDefault(AppConstants.KEY_ADS_CONFIG, "").contains("Faster pages"));
        android.app.AlertDialog prompt = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Faster pages", shadowOf(prompt).getMessage().toString());
        prompt.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Read with getNextStartedActivity: the positive button opens the store page for this
        // package.
        assertEquals("market://details?id=com.pelrolor.reader", shadowOf(a).getNextStartedActivity().getDataString());
    }

    @Test
    public void invalidTokenAnswerSignsOutAndOpensSignIn() {
        backend.signIn("u1");
        backend.store().deletedUids.add("u1"); // deleted on another device: the server answers its token with 101
        MainActivity a = start();
        tapTab(a, R.id.navigation_mine);
        // Waits until the token answer has signed the user out.
        TestBackend.waitFor(() -> FirebaseAuth.getInstance().getCurrentUser() == null);
        assertTrue(ShadowToast.showedToast(ReaderApplication.getInstance().getString(R.string.login_in)));
        assertEquals(LoginActivity.class.getName(), nextScreen(a).getComponent().getClassName());
        assertNull(nextScreen(a)); // once, not once per answer
    }

    /** Taps the cell that shows the text (once shown) and returns the screen it starts. */
    private static Intent tapText(MainActivity a, String text) {
        View decor = a.getWindow().getDecorView();
        TestBackend.waitFor(() -> hasText(decor, text));
        // The text must lie inside a view that has a click listener, since the loop climbs parents
        // until it finds one.
        View v = find(decor, x -> x instanceof TextView && text.contentEquals(((TextView) x).getText()) && x.isShown());
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        return nextScreen(a);
    }

    /**
     * Idles after the click so posted navigation runs; nextScreen must then yield an intent, as
     * each call consumes one.
     */
    private static String tapView(MainActivity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return nextScreen(a).getComponent().getClassName();
    }

    @Test
    public void shelfHeaderShowsSearchAndGiftIconsButNoRetry() {
        MainActivity a = start();
        tapTab(a, R.id.navigation_bookshelf);
        TestBackend.waitFor(() -> hasText(a.getWindow().getDecorView(), "You may also like")); // loaded
        assertFalse(shown(a, R.id.btn_try));
        assertTrue(a.findViewById(R.id.iv_search).getGlobalVisibleRect(new Rect())); // kept on screen without it
        assertEquals(SearchActivity.class.getName(), tapView(a, R.id.iv_search));
        assertEquals(WealActivity.class.getName(), tapView(a, R.id.iv_gift));
    }

    /** Taps the cell at position of the shown list that an adapter of this type fills, once it is laid out on the screen; returns the screen it starts. */
    private static Intent tapCell(MainActivity a, Class<?> adapter, int position) {
        // A one-element array lets the lambda hand the found cell out.
        View[] cell = new View[1];
        TestBackend.waitFor(() -> {
            RecyclerView rv = (RecyclerView) find(a.getWindow().getDecorView(), v -> v instanceof RecyclerView && v.isShown()
                    && adapter.isInstance(((RecyclerView) v).getAdapter()));
            // findViewHolderForAdapterPosition yields null until that position is laid out, so
            // polling continues until the cell exists and has a visible rectangle on screen.
            RecyclerView.ViewHolder holder = rv == null ? null : rv.findViewHolderForAdapterPosition(position);
            cell[0] = holder == null ? null : holder.itemView;
            return cell[0] != null && cell[0].getGlobalVisibleRect(new Rect());
        });
        cell[0].performClick();
        return nextScreen(a);
    }

    @Test
    public void shelfBookOpensReaderAndEditOpensEditor() {
        backend.signIn("u1").shelf.add(103L);
        MainActivity a = start();
        tapTab(a, R.id.navigation_bookshelf);
        // Cell 0 of the shelf list is book 103 from the server, passed to the reader as a
        // serialized Reco$RecommendBooks under "BookBean".
        Intent read = tapCell(a, app.home.module.RecommendBookAdapter.class, 0);
        assertEquals(ReadActivity.class.getName(), read.getComponent().getClassName());
        assertEquals("103", ((Reco$RecommendBooks) read.getSerializableExtra("BookBean"))._id);
        assertEquals(EditBookShelfActivity.class.getName(), tapView(a, R.id.rl_go_edit));
    }

    @Test
    public void guestHistorysLastLocalBookOpensTheReader() {
        // Five books kept only on the device, with no one signed in.
        for (long id : new long[]{101, 102, 103, 201, 202}) {
            Reco$RecommendBooks b = new Reco$RecommendBooks();
            b._id = "" + id;
            b.title = "Book " + id;
            // The updated value grows with the id, so later ids count as newer.
            b.updated = "" + (1_700_000_000_000L + id);
            CollectionManager2.getInstance().addBook(b);
        }
        MainActivity a = start();
        tapTab(a, R.id.navigation_bookshelf);
        // Cell 3 of the history row must open the reader.
        assertEquals(ReadActivity.class.getName(), tapCell(a, app.home.module.ReadHistoryAdapter.class, 3).getComponent().getClassName());
    }

    @Test
    public void longServerHistoryEndsInALinkToTheHistoryList() {
        Store.User me = backend.signIn("u1");
        // Five server history entries; the first value is id * 100 + 1, e.g. 10101 for book 101,
        // and the last is the current time.
        for (long id : new long[]{101, 102, 103, 201, 202}) me.history.put(id, new long[]{id * 100 + 1, 0, 0, System.currentTimeMillis()});
        MainActivity a = start();
        tapTab(a, R.id.navigation_bookshelf);
        // With five entries, cell 4 opens the history list instead of a book.
        assertEquals(HistoryActivity.class.getName(), tapCell(a, app.home.module.ReadHistoryAdapter.class, 4).getComponent().getClassName());
    }

    @Test
    public void storeBookOpensItsDetail() {
        MainActivity a = start();
        // The backend's store page lists this title for book 103.
        Intent detail = tapText(a, "The Contract Bride");
        assertEquals(BookDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("103", detail.getStringExtra(BookDetailActivity.EXTRA_BOOK_ID));
    }

    @Test
    public void storeBannerOpensItsBook() {
        MainActivity a = start();
        // Banner cell 0 belongs to book 201.
        Intent detail = tapCell(a, app.home.module.HomeModuleAdapter.BannerImageAdapter.class, 0);
        assertEquals(BookDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("201", detail.getStringExtra(BookDetailActivity.EXTRA_BOOK_ID));
    }

    @Test
    public void storeNaviOpensCategoriesAndCharts() {
        MainActivity a = start();
        // Each tapText consumes its own started screen, so the two taps are checked in turn.
        assertEquals(TopCategoryListActivity.class.getName(), tapText(a, "Categories").getComponent().getClassName());
        assertEquals(TopRankActivity.class.getName(), tapText(a, "Charts").getComponent().getClassName());
    }

    @Test
    public void storeLoadsTheNextPageAtTheBottom() {
        MainActivity a = start();
        TestBackend.waitFor(() -> hasText(a.getWindow().getDecorView(), "Hot this week"));
        // The next page's module must be absent before scrolling.
        assertFalse(hasText(a.getWindow().getDecorView(), "Completed stories"));
        androidx.core.widget.NestedScrollView scroll = (androidx.core.widget.NestedScrollView) find(
                a.getWindow().getDecorView(), v -> v.getId() == R.id.scrollView && v.isShown());
        // Scrolls so the content's bottom meets the viewport's bottom: content 3000 px in a 1600
        // px view scrolls to 1400.
        scroll.scrollTo(0, scroll.getChildAt(0).getMeasuredHeight() - scroll.getMeasuredHeight());
        TestBackend.waitFor(() -> hasText(a.getWindow().getDecorView(), "Completed stories"));
        TestBackend.waitFor(() -> hasText(scroll, "No more")); // the stand-in's last page
    }

    @Test
    public void storeSubTabLoadsItsModulesWhenSelected() {
        MainActivity a = start();
        // Waits for both store sub-tabs before selecting the second.
        TestBackend.waitFor(() -> ((TabLayout) a.findViewById(R.id.tabLayout)).getTabCount() == 2);
        ((TabLayout) a.findViewById(R.id.tabLayout)).getTabAt(1).select();
        androidx.fragment.app.Fragment store = a.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof com.pelrolor.reader.ui.home.BookStoreParentFragment).findFirst().get();
        // Passes once a child fragment with tabIndex 1 has a view whose module list holds exactly
        // one module.
        TestBackend.waitFor(() -> store.getChildFragmentManager().getFragments().stream().anyMatch(f -> f.getView() != null
                && f.getArguments().getInt("tabIndex") == 1 && ((app.home.module.HomeModuleAdapter) ((RecyclerView) f.getView()
                .findViewById(R.id.swipe_target)).getAdapter()).getCount() == 1)); // the stand-in's one Werewolf module
    }

    @Test
    public void storeShowsTheTabsOfTheChosenGender() {
        // The value the male button stores in LaunchJobsTest, set before start.
        AppSettings.getInstance().putInt("DEFAULT_GENDER", 1);
        MainActivity a = start();
        TabLayout tabs = a.findViewById(R.id.tabLayout);
        TestBackend.waitFor(() -> tabs.getTabCount() == 2);
        // The chosen gender's second store tab is titled "Fantasy".
        assertEquals("Fantasy", tabs.getTabAt(1).getText().toString());
    }

    @Test
    public void firstSignedInSyncUploadsTheBooksKeptOnTheDevice() {
        Reco$RecommendBooks local = new Reco$RecommendBooks();
        local._id = "101";
        // 101 is on the device only; 103 on the server only.
        CollectionManager.getInstance().writeCollection(new java.util.ArrayList<>(List.of(local)));
        Store.User me = backend.signIn("u1");
        me.shelf.add(103L);
        start();
        // The first signed-in start uploads the device's books to the server.
        TestBackend.waitFor(() -> me.shelf.contains(101L));
        me.shelf.remove(103L); // removed on another device
        start(); // the next start pulls the shelf: 103 leaves the device too
        TestBackend.waitFor(() -> CollectionManager.getInstance().isInCollection("101") && !CollectionManager.getInstance().isInCollection("103"));
        // Added at index 0, the front of the server shelf.
        me.shelf.add(0, 201L);
        start();
        TestBackend.waitFor(() -> CollectionManager.getInstance().isInCollection("201"));
        // 103 does not come back from the device after its removal elsewhere.
        assertFalse(me.shelf.contains(103L));
        assertFalse(CollectionManager.getInstance().isInCollection("103"));
    }

    @Test
    public void storeSearchBoxOpensSearch() {
        MainActivity a = start();
        assertEquals(SearchActivity.class.getName(), tapView(a, R.id.tv_search_hint));
    }

    @Test
    public void mineEntriesAskAGuestToSignIn() {
        MainActivity a = start();
        tapTab(a, R.id.navigation_mine);
        assertEquals(LoginActivity.class.getName(), tapView(a, R.id.rl_my_wallet));
        assertEquals(LoginActivity.class.getName(), tapView(a, R.id.ivMessage));
    }

    @Test
    public void mineEntriesOpenTheirScreens() {
        backend.signIn("u1");
        MainActivity a = start();
        tapTab(a, R.id.navigation_mine);
        assertEquals(IAPActivity.class.getName(), tapView(a, R.id.tvRecharge));
        assertEquals(HistoryActivity.class.getName(), tapView(a, R.id.rl_read_history));
        assertEquals(WealActivity.class.getName(), tapView(a, R.id.rl_weal_center));
        assertEquals(ALMessageCenterActivity.class.getName(), tapView(a, R.id.ivMessage));
        assertEquals(SettingActivity.class.getName(), tapView(a, R.id.tvSettings));
        assertEquals(MyAccountActivity.class.getName(), tapView(a, R.id.rl_my_wallet));
        assertEquals(AccountDetailActivity.class.getName(), tapView(a, R.id.rl_login));
        assertEquals(VIPActivity.class.getName(), tapView(a, R.id.rl_to_vip_page));
        assertEquals(AuthorListActivity.class.getName(), tapView(a, R.id.tvFollowAuthors));
    }

    @Test
    public void clipboardLinkLoadsTheBookAndClearsTheClipboard() {
        // subVersions 99 makes isSpecialVersion true; the wait ensures that before the clipboard
        // is set.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Map.of(AppConstants.REMOTE_CONFIG_KEY, "{\"subVersions\":99}"));
        MainActivity a = start();
        TestBackend.waitFor(() -> com.pelrolor.reader.ads.AdsConfigManager.getInstance().isSpecialVersion());
        ((android.content.ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(
                android.content.ClipData.newPlainText(null, "moonreader://open?type=book&bookid=101&traceid=t1"));
        // This event triggers the clipboard check.
        LiveEventBus.get("EVENT_WEB_UPDATE").post("");
        TestBackend.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the check runs 500 ms after the event
            return "Letters to the Harbor".equals(AppSettings.getInstance().getString("APPLINK_SEARCH_HINT"));
        });
        // The link's book is added, its traceid stored, and the clipboard emptied so the link is
        // handled once.
        assertTrue(CollectionManager.getInstance().isInCollection("101"));
        assertEquals("t1", AppSettings.getInstance().getString("WEB2NATIVE_TRACEID"));
        assertTrue(MainActivity.readClipboardText(a).isEmpty());
    }

    /** The launch screen's extras at a push tap on cold start, handed on to the main screen. */
    private static MainActivity mainFromPush(Intent push) {
        // The flag makes the launch screen skip the agreement and hand on after 200 ms. setClass
        // keeps the push's extras but redirects it to the launch screen, whose started intent then
        // builds the main screen.
        AppSettings.getInstance().putBoolean("DEFAULT_NEW_USER", true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, push.setClass(ReaderApplication.getInstance(),
                SplashActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return launch(nextScreen(splash)).get();
    }

    @Test
    public void pushBookOnColdStartOpensItsDetailFromMain() {
        // Lower-case "bookid" with no type still routes to the book's detail.
        MainActivity a = mainFromPush(new Intent().putExtra("bookid", "101"));
        Intent detail = nextScreen(a);
        assertEquals(BookDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("101", detail.getStringExtra(BookDetailActivity.EXTRA_BOOK_ID));
    }

    @Test
    public void bookTypePushOnColdStartOpensTheDetailOnce() {
        MainActivity a = mainFromPush(new Intent().putExtra("type", "book").putExtra("bookId", "101"));
        assertEquals(BookDetailActivity.class.getName(), nextScreen(a).getComponent().getClassName());
        // A second read yields null: the detail opened only once.
        assertNull(nextScreen(a));
    }

    @Test
    public void goToStoreEventSelectsTheStoreTab() {
        MainActivity a = start();
        tapTab(a, R.id.navigation_bookshelf);
        // After the idle, this event must move the pager back to the store tab, index 1.
        LiveEventBus.get("TAG_UPDATE_HOME_GO_TO_BOOK_STORE").post("");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((ViewPager) a.findViewById(R.id.view_pager)).getCurrentItem());
    }
}
