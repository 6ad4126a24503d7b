/*
 * Robolectric tests of the welfare center's check-in and task rows, run against the in-JVM backend
 * from TestBackend, whose rule resets server data before each test. Each test signs a user in and
 * opens WealActivity through wealCenter, which waits until the seven-day check-in grid is filled.
 * It then finds task rows by their shown title with taskRow, clicks them, and checks both the
 * screen and the server's Store.User record. Replies arrive from background threads, so every
 * assertion about a result is preceded by TestBackend.waitFor, which keeps running the main looper
 * until the condition holds.
 */
package com.pelrolor.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;
import com.google.android.ump.ConsentInformation;
import com.pelrolor.reader.ui.activity.SettingActivity;
import com.pelrolor.reader.ui.activity.WealActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.util2.AppSettings;
import app.util2.DateKeys;
import app.util2.KeyValueStore;
import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class RewardsJobsTest {
    /**
     * Ads configuration with one reward-layout platform under the "weal" ad space;
     * rewardAdMakesVideoTaskClaimable stores it before opening the screen so that clicking the
     * video task has a reward ad to show.
     */
    private static final String CONFIG = "{\"adSpace\":{\"weal\":{\"adPlatforms\":[{\"adType\":\"admob\","
            + "\"layoutType\":\"reward\",\"platformId\":\"unit\",\"platformIntervals\":30,\"platformProportion\":100}]}}}";

    /**
     * Runs before and after each test: it resets the store and signs out first, and afterwards
     * waits for in-flight requests and closes leftover activities.
     */
    @Rule
    public TestBackend backend = new TestBackend();

    /**
     * Set only by wealCenter; stays null in tests that never open the welfare center.
     */
    private ActivityController<WealActivity> screen;

    /** Closes the welfare center, which resets its ad managers. */
    @After
    public void closeScreen() {
        // JUnit runs this @After inside the backend rule, so the screen is destroyed before the
        // rule waits for requests; the null check covers tests that never opened it.
        if (screen != null) screen.pause().stop().destroy();
    }

    /** WealActivity as Mine's "weal center" starts it, with the gift center loaded. */
    private WealActivity wealCenter() {
        // setup() drives the activity through create, start and resume before returning.
        screen = Robolectric.buildActivity(WealActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WealActivity.class)).setup();
        WealActivity activity = screen.get();
        RecyclerView days = activity.findViewById(R.id.rv_check_in_days);
        // The day cells are bound from the server reply, so they appear only after the looper
        // delivers it; later checks read cells by index, up to 6.
        TestBackend.waitFor(() -> days.getChildCount() == 7);
        return activity;
    }

    /** The task row of the list whose title is title. */
    private static View taskRow(WealActivity activity, int list, String title) {
        RecyclerView rows = activity.findViewById(list);
        // Waits only for at least one row, so the search below sees just the rows the RecyclerView
        // has laid out at that moment.
        TestBackend.waitFor(() -> rows.getChildCount() > 0);
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView t = rows.getChildAt(i).findViewById(R.id.tv_item_wealtitle);
            // Rows built from the reading layout use a different title id, so a row without the
            // first id is tried with that one.
            if (t == null) t = rows.getChildAt(i).findViewById(R.id.tv_item_weal_reading_title);
            // contentEquals compares with the CharSequence the TextView holds, which need not be a
            // String.
            if (t != null && title.contentEquals(t.getText())) return rows.getChildAt(i);
        }
        // Reached when no attached row shows that title, failing the test with the title named.
        throw new AssertionError("no task " + title);
    }

    @Test
    public void checkInReachesServerAndUpdatesGrid() {
        Store.User me = backend.signIn("u1");
        WealActivity activity = wealCenter();
        assertEquals(activity.getString(R.string.app_wealTitle), ((androidx.appcompat.widget.Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        RecyclerView days = activity.findViewById(R.id.rv_check_in_days);
        // Index 6 is the seventh day cell; its top label must already read "+30" before any
        // check-in.
        assertEquals("+30", ((TextView) days.getChildAt(6).findViewById(R.id.tv_gift_top)).getText().toString());
        TextView checkIn = activity.findViewById(R.id.tv_check_in);
        assertTrue(checkIn.isEnabled());

        checkIn.performClick();
        // The button turning disabled marks that the check-in reply was handled, so the server
        // record is read only after that.
        TestBackend.waitFor(() -> !checkIn.isEnabled());

        // One check-in is stored and 5 gifts are credited to the user's record.
        assertEquals(1, me.checkIns.size());
        assertEquals(5, me.gifts);
        assertEquals(activity.getString(R.string.weal_sign_in_already), checkIn.getText().toString());
    }

    /** The Mine tab's welfare dot shows until today's check-in leaves nothing to collect. */
    @Test
    public void checkInClearsTheMineTabWelfareDot() {
        backend.signIn("u1");
        // MineFragment is hosted in its own activity before the check-in, so its dot must change
        // in response to a check-in made in another screen.
        View dot = TestBackend.host(new com.pelrolor.reader.ui.profile.MineFragment()).findViewById(R.id.viewWealDot);
        TextView checkIn = wealCenter().findViewById(R.id.tv_check_in);
        assertEquals(View.VISIBLE, dot.getVisibility());
        checkIn.performClick();
        // The dot is expected to switch to INVISIBLE, not GONE.
        TestBackend.waitFor(() -> dot.getVisibility() == View.INVISIBLE);
    }

    @Test
    public void claimingFinishedTaskPostsAddAndShowsRewardToast() {
        Store.User me = backend.signIn("u1");
        WealActivity activity = wealCenter();

        // "Sign in" is a row of the new-user list; clicking a finished task claims it instead of
        // opening a screen.
        taskRow(activity, R.id.rc_new, "Sign in").performClick();
        // The reward toast is the signal that the claim reply arrived.
        TestBackend.waitFor(() -> ShadowToast.getLatestToast() != null);

        // The server records the claim under task id "2000" and credits 30 gifts, the same amount
        // the toast shows.
        assertTrue(me.claimed.contains("2000"));
        assertEquals(30, me.gifts);
        TextView coins = ShadowToast.getLatestToast().getView().findViewById(R.id.tv_coins);
        assertEquals("+30", coins.getText().toString());
    }

    /** After 20 minutes of reading, the reading row's first tier is claimed once and its gifts credited. */
    @Test
    public void readingTaskIsClaimedAndCreditedOnce() {
        Store.User me = backend.signIn("u1");
        // 20 * 60_000 ms is 20 minutes, stored under today's key before the screen opens so the
        // reading row loads as finished.
        KeyValueStore.getInstance().putUserLong(DateKeys.getTodayKey(), 20 * 60_000L); // as ReadActivity records it
        WealActivity activity = wealCenter();
        String reading = activity.getString(R.string.txt_check_in_read_tasks);
        TextView state = taskRow(activity, R.id.rv_daily, reading).findViewById(R.id.tv_item_weal_get_state);
        // Before the claim, the row's state shows the finished label.
        assertEquals(activity.getString(R.string.weal_get_finish), state.getText().toString());

        taskRow(activity, R.id.rv_daily, reading).performClick();
        TestBackend.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("+5", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_coins)).getText().toString());
        // The row is looked up anew on every pass, since after the refresh the list may bind it to
        // a different view.
        TestBackend.waitFor(() -> activity.getString(R.string.get_work).contentEquals(
                ((TextView) taskRow(activity, R.id.rv_daily, reading).findViewById(R.id.tv_item_weal_get_state)).getText()));
        assertEquals(5, me.gifts);
        // Exactly one claim is recorded, the first tier only, with its 5 gifts.
        assertEquals(1, me.claimed.size());
    }

    @Test
    public void unfinishedTasksOpenTheirScreens() {
        backend.signIn("u1");
        WealActivity activity = wealCenter();
        // Each pair is a daily row title and the short class name of the screen its click should
        // start.
        String[][] tasks = {{"Recharge once today", ".ui.activity.IAPActivity"}, {"Visit the book store", ".ui.activity.MainActivity"}};
        for (String[] task : tasks) {
            taskRow(activity, R.id.rv_daily, task[0]).performClick();
            // getNextStartedActivity consumes the recorded intent, so each iteration checks the
            // one its own click started.
            assertEquals(task[1], org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getShortClassName());
        }
        taskRow(activity, R.id.rc_new, "Search a book").performClick();
        assertEquals(".ui.activity.SearchActivity", org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getShortClassName());
        // Opening those screens must leave the welfare center running.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void rewardAdMakesVideoTaskClaimable() {
        Store.User me = backend.signIn("u1");
        // Stored before wealCenter so the configuration is in place when the screen starts.
        AppSettings.getInstance().putString(AppConstants.KEY_ADS_CONFIG, CONFIG);
        WealActivity activity = wealCenter();

        // The first click plays the reward ad; watching it moves the row to the finished state
        // without claiming it.
        taskRow(activity, R.id.rv_daily, "Watch a video").performClick();
        TextView state = taskRow(activity, R.id.rv_daily, "Watch a video").findViewById(R.id.tv_item_weal_get_state);
        TestBackend.waitFor(() -> activity.getString(R.string.weal_get_finish).contentEquals(state.getText()));
        assertTrue(ShadowDialog.getLatestDialog().isShowing()); // the ad stand-in's placeholder
        assertEquals("Ad", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());

        // The second click claims the now finished task, which should credit 5 gifts in a single
        // claim.
        taskRow(activity, R.id.rv_daily, "Watch a video").performClick();
        TestBackend.waitFor(() -> me.gifts == 5);
        assertEquals(1, me.claimed.size());
    }

    @Test
    public void checkInEventReachesFacebookSdk() {
        // Debug mode plus the APP_EVENTS logging behaviour make the SDK log the events it sends,
        // which ShadowLog captures by tag.
        FacebookSdk.setIsDebugEnabled(true);
        FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS);
        backend.signIn("u1");
        TextView checkIn = wealCenter().findViewById(R.id.tv_check_in);

        checkIn.performClick();
        TestBackend.waitFor(() -> !checkIn.isEnabled());

        // The logged JSON must carry the CheckInDayIndex event name and the signed-in uid u1.
        assertTrue(ShadowLog.getLogsForTag("FacebookSDK.AppEvents").stream().anyMatch(log ->
                log.msg.contains("\"_eventName\":\"CheckInDayIndex\"") && log.msg.contains("\"uid\":\"u1\"")));
        // Debug mode is a static SDK setting, turned off again so later tests do not log events.
        FacebookSdk.setIsDebugEnabled(false);
    }

    @Test
    public void settingsPrivacyOptionsReopenConsentForm() {
        // A static flag that makes the privacy-options entry visible; the finally block resets it
        // so other tests see the default.
        ConsentInformation.setPrivacyOptionsRequired(true);
        try {
            SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
            View entry = settings.findViewById(R.id.tvEuropeanAdsPolicy);
            assertEquals(View.VISIBLE, entry.getVisibility());

            entry.performClick();

            // After the click, the latest dialog is not showing and no toast has appeared.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            assertEquals(null, ShadowToast.getLatestToast());
            // ButterKnife enables clicks again from the main looper; left queued, they stay off for later tests.
            ShadowLooper.idleMainLooper();
        } finally {
            ConsentInformation.setPrivacyOptionsRequired(false);
        }
    }
}
