package com.pelrolor.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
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
import com.pelrolor.reader.ui.activity.EditBookShelfActivity;
import com.pelrolor.reader.ui.activity.MainActivity;
import com.pelrolor.reader.ui.activity.NormalListActivity;
import com.pelrolor.reader.ui.activity.ReadActivity;
import com.pelrolor.reader.ui.activity.SplashActivity;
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


/** The main screen's jobs (issue 7): the shell, its four tabs, deep links, feedback. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MainJobsTest.ShadowAdvertisingIdClient.class)
public class MainJobsTest {
    /** The device's Play services advertising id, which a test machine has none of. */
    @Implements(AdvertisingIdClient.class)
    public static class ShadowAdvertisingIdClient {
        @Implementation
        public static AdvertisingIdClient.Info getAdvertisingIdInfo(Context context) {
            return new AdvertisingIdClient.Info("test-ad-id", false);
        }
    }

    @Rule
    public TestBackend backend = new TestBackend();

    @After
    public void signOutAndClearRemoteConfig() {
        FirebaseAuth.getInstance().signOut();
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Map.of(AppConstants.REMOTE_CONFIG_KEY, ""));
    }

    private static ActivityController<MainActivity> launch(Intent intent) {
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    private static MainActivity start() {
        return launch(new Intent(ReaderApplication.getInstance(), MainActivity.class)).get();
    }

    /** The next screen started, past the permission prompt the mine tab asks for. */
    private static Intent nextScreen(android.app.Activity a) {
        Intent next = shadowOf(a).getNextStartedActivity();
        while (next != null && next.getComponent() == null) next = shadowOf(a).getNextStartedActivity();
        return next;
    }

    private static boolean shown(MainActivity a, int id) {
        View v = a.findViewById(id);
        return v != null && v.isShown();
    }

    private static void tapTab(MainActivity a, int itemId) {
        a.findViewById(itemId).performClick();
        TestBackend.waitFor(() -> true);
    }

    @Test
    public void startsOnStoreTabWithModulesFromBackend() {
        MainActivity a = start();
        assertEquals(1, ((ViewPager) a.findViewById(R.id.view_pager)).getCurrentItem());
        TestBackend.waitFor(() -> hasText(a.getWindow().getDecorView(), "Hot this week")); // a module of the stand-in's first tab
    }

    private static boolean hasText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown()) return true;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                if (hasText(((android.view.ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    @Test
    public void tabsShowShelfRankingAndMine() {
        MainActivity a = start();
        ViewPager pager = a.findViewById(R.id.view_pager);
        tapTab(a, R.id.navigation_bookshelf);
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
        // A device creates the manifest's providers (WorkManager's initializer) at process start;
        // Robolectric leaves that to the test.
        Robolectric.setupContentProvider(androidx.startup.InitializationProvider.class, "com.pelrolor.reader.androidx-startup");
        ActivityController<MainActivity> c = launch(new Intent(ReaderApplication.getInstance(), MainActivity.class));
        MainActivity a = c.get();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        a.dispatchKeyEvent(back);
        assertFalse(a.isFinishing());
        a.dispatchKeyEvent(back);
        assertTrue(a.isFinishing());
        c.pause().stop().destroy(); // cancels the periodic work: WorkManager must have started
    }

    @Test
    public void storeModuleMoreOpensItsList() {
        MainActivity a = start();
        TestBackend.waitFor(() -> {
            View more = a.findViewById(R.id.more_button);
            return more != null && more.getVisibility() == View.VISIBLE;
        });
        a.findViewById(R.id.more_button).performClick();
        Intent next = nextScreen(a);
        assertEquals(NormalListActivity.class.getName(), next.getComponent().getClassName());
    }

    private static AppLinkDialogFragment dialog(MainActivity a) {
        return (AppLinkDialogFragment) a.getSupportFragmentManager().findFragmentByTag("AppLinkDialogFragment");
    }

    @Test
    public void appLinkShowsBookPopUpAndGoReadOpensReader() {
        Intent intent = new Intent(ReaderApplication.getInstance(), MainActivity.class)
                .putExtra("target_url", Uri.parse("https://reader.example/open?type=book&bookid=101"));
        MainActivity a = launch(intent).get();
        TestBackend.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the pop-up shows 500 ms after the book
            return dialog(a) != null && dialog(a).getView() != null;
        });
        AppLinkDialogFragment dialog = dialog(a);
        assertFalse(((TextView) dialog.getView().findViewById(R.id.tv_book_name)).getText().toString().isEmpty());
        assertTrue(CollectionManager.getInstance().isInCollection("101"));
        dialog.getView().findViewById(R.id.tv_go_read).performClick();
        assertEquals(ReadActivity.class.getName(), nextScreen(a).getComponent().getClassName());
    }

    @Test
    public void pushTokenIsRegisteredWithBackend() {
        start();
        TestBackend.waitFor(() -> backend.store().deviceTokens.containsKey("push-token"));
    }

    @Test
    public void feedbackEventPostsFeedback() {
        start();
        LiveEventBus.get("TAG_UPDATE_FEED_BACK").post("{\"text\":\"hello\"}");
        TestBackend.waitFor(() -> backend.store().feedback.contains("{\"text\":\"hello\"}"));
    }

    @Test
    public void mineTabShowsBalanceFromBackend() {
        FirebaseAuth.getInstance().signInWithCustomToken("uid:u1");
        backend.store().user("u1").coins = 1234;
        MainActivity a = start();
        tapTab(a, R.id.navigation_mine);
        TestBackend.waitFor(() -> "1,234".contentEquals(((TextView) a.findViewById(R.id.tv_balance)).getText()));
        assertNotNull(a.findViewById(R.id.tv_bean));
    }

    @Test
    public void resumeReportsSessionStartEvent() {
        start();
        TestBackend.waitFor(() -> {
            for (Map<String, Object> e : backend.store().events) {
                if ("session_start".equals(e.get("app_event_type")) && "test-ad-id".equals(e.get("rdid"))) return true;
            }
            return false;
        });
    }

    private static Notification pushAndGetNotification(RemoteMessage message) {
        FirebaseMsgService service = Robolectric.setupService(FirebaseMsgService.class);
        service.onMessageReceived(message);
        TestBackend.waitFor(() -> !shadowOf((NotificationManager) ReaderApplication.getInstance()
                .getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().isEmpty());
        List<Notification> all = shadowOf((NotificationManager) ReaderApplication.getInstance()
                .getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        return all.get(all.size() - 1);
    }

    @Test
    public void pushMessageShowsNotificationWhoseTapRoutesByType() {
        start();
        Notification n = pushAndGetNotification(new RemoteMessage.Builder("reader")
                .addData("type", "list").addData("title", "Hot").addData("code", "f_hot")
                .setNotification("New list", "Have a look").build());
        assertEquals("New list", n.extras.getString(Notification.EXTRA_TITLE));
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(NormalListActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("f_hot", tap.getStringExtra("code"));
    }

    @Test
    public void pushTapOnColdStartOpensLaunchScreenWithData() {
        Notification n = pushAndGetNotification(new RemoteMessage.Builder("reader")
                .addData("type", "book").addData("bookId", "101").setNotification("A book", "Read it").build());
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("101", tap.getStringExtra("bookId"));
    }

    @Test
    public void shelfTabSyncsSignedInUsersShelf() {
        FirebaseAuth.getInstance().signInWithCustomToken("uid:u1");
        backend.store().user("u1").shelf.add(103L);
        MainActivity a = start();
        tapTab(a, R.id.navigation_bookshelf);
        TestBackend.waitFor(() -> CollectionManager.getInstance().isInCollection("103"));
    }

    @Test
    public void rankingTabShowsCategoriesFromBackend() {
        MainActivity a = start();
        tapTab(a, R.id.navigation_new_book);
        TestBackend.waitFor(() -> ((TabLayout) a.findViewById(R.id.mTabLayout)).getTabCount() > 0);
    }

    @Test
    public void editShelfDeletesSelectedBook() {
        Reco$RecommendBooks book = new Reco$RecommendBooks();
        book._id = "202";
        book.title = "A shelf book";
        CollectionManager.getInstance().writeCollection(new java.util.ArrayList<>(List.of(book)));
        EditBookShelfActivity a = Robolectric.buildActivity(EditBookShelfActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.mRecyclerView).findViewById(R.id.erv_list);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(0).performClick();
        a.findViewById(R.id.btn_delete).performClick();
        ((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(CollectionManager.getInstance().isInCollection("202"));
    }

    @Test
    public void coldStartFromPushRoutesByType() {
        Intent intent = new Intent(ReaderApplication.getInstance(), MainActivity.class)
                .putExtra("type", "list").putExtra("title", "Hot").putExtra("code", "f_hot");
        MainActivity a = launch(intent).get();
        Intent next = nextScreen(a);
        assertEquals(NormalListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("f_hot", next.getStringExtra("code"));
    }

    @Test
    public void remoteConfigWithUpdateForThisVersionShowsUpdatePrompt() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Map.of(AppConstants.REMOTE_CONFIG_KEY,
                "{\"updateList\":[{\"verid\":\"1.0\",\"title\":\"Faster pages\"}]}"));
        MainActivity a = start();
        TestBackend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog);
        android.app.AlertDialog prompt = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Faster pages", shadowOf(prompt).getMessage().toString());
        prompt.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://details?id=com.pelrolor.reader", shadowOf(a).getNextStartedActivity().getDataString());
    }

    @Test
    public void invalidAccountSignsOutAndAsksToSignIn() {
        FirebaseAuth.getInstance().signInWithCustomToken("uid:u1");
        start();
        LiveEventBus.get("EVENT_NEED_LOGIN").post("");
        TestBackend.waitFor(() -> ReaderApplication.getInstance().getString(R.string.login_in).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, FirebaseAuth.getInstance().getCurrentUser());
    }
}
