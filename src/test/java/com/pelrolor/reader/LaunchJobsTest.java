/*
 * Drives SplashActivity under Robolectric along its first-run and later-run paths and checks which
 * screen each path starts and what it writes to AppSettings. firstLaunch builds the activity with
 * no intent. agreement then reads the dialog Robolectric recorded last, so it is only meaningful
 * after firstLaunch has put the agreement up. Every test reads the started intent through
 * TestBackend.nextScreen, which yields null when nothing was started. The later-launch and icon
 * tests build the activity from their own intents instead, and the later-launch test seeds
 * DEFAULT_NEW_USER to true before building.
 */
package com.pelrolor.reader;

import static com.pelrolor.reader.TestBackend.nextScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.pelrolor.reader.ui.activity.ALWebViewActivity;
import com.pelrolor.reader.ui.activity.ChooseGenderActivity;
import com.pelrolor.reader.ui.activity.SplashActivity;
import com.pelrolor.reader.ui.home.UserAgreeDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.util2.AppSettings;

/** The app's start: launcher screen, agreement, gender choice, later launches. */
@RunWith(RobolectricTestRunner.class)
public class LaunchJobsTest {

    /**
     * One setup call runs create, start, resume and visible, so whatever the launch screen shows
     * while starting is already up when this returns.
     */
    private static SplashActivity firstLaunch() {
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    /**
     * Throws ClassCastException if the latest recorded dialog is of another type, and yields null
     * if none was shown.
     */
    private static UserAgreeDialog agreement() {
        return (UserAgreeDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void firstLaunchShowsAgreement() {
        firstLaunch();
        assertTrue(agreement().isShowing());
        TextView text = agreement().findViewById(R.id.tv_des);
        // Only a substring is checked, so the wording around the link may change without breaking
        // this.
        assertTrue(text.getText().toString().contains("Privacy Policy"));
    }

    @Test
    public void privacyLinkOpensWebPage() {
        SplashActivity splash = firstLaunch();
        TextView text = agreement().findViewById(R.id.tv_des);
        // Collects every ClickableSpan over the whole text. links[0] is taken to be the privacy
        // link, so changing the order of links in the text changes which one is clicked.
        ClickableSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class);
        links[0].onClick(text);
        Intent web = nextScreen(splash);
        assertEquals(ALWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://docs.example/privacy-policy", web.getStringExtra("url"));
        assertEquals("Privacy Policy", web.getStringExtra("title"));
    }

    @Test
    public void disagreeClosesApp() {
        SplashActivity splash = firstLaunch();
        // Disagreeing must finish the launch screen, start nothing and leave DEFAULT_NEW_USER not
        // reading true.
        agreement().findViewById(R.id.btnAgree_cancel).performClick();
        assertTrue(splash.isFinishing());
        assertNull(nextScreen(splash));
        assertFalse(AppSettings.getInstance().getBoolean("DEFAULT_NEW_USER"));
    }

    @Test
    public void agreeOpensGenderChoice() {
        SplashActivity splash = firstLaunch();
        agreement().findViewById(R.id.btnAgree).performClick();
        Intent next = nextScreen(splash);
        assertEquals(ChooseGenderActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // Agreeing writes the same flag that laterLaunchGoesToMainAfter200ms seeds to skip the
        // agreement.
        assertTrue(AppSettings.getInstance().getBoolean("DEFAULT_NEW_USER"));
    }

    @Test
    public void choosingGenderStoresItAndOpensMain() {
        // Built on its own rather than reached from the launch screen, so only the gender screen's
        // own click handling is tested.
        ChooseGenderActivity choose = Robolectric.buildActivity(ChooseGenderActivity.class).setup().get();
        choose.findViewById(R.id.btn_gender_male).performClick();
        // The male button stores 1. MainJobsTest.storeShowsTheTabsOfTheChosenGender seeds this
        // same value.
        assertEquals(1, AppSettings.getInstance().getInt("DEFAULT_GENDER"));
        // With default true, these pass only if the keys were actually written as false, not
        // merely left unset.
        assertFalse(AppSettings.getInstance().getBooleanOrDefault(AppConstants.NEW_USER_FLAG, true));
        assertFalse(AppSettings.getInstance().getBooleanOrDefault(AppConstants.KEY_REMOTE_CONFIG_PENDING, true));
        Intent next = nextScreen(choose);
        assertEquals("com.pelrolor.reader.ui.activity.MainActivity", next.getComponent().getClassName());
        assertTrue(choose.isFinishing());
    }

    @Test
    public void laterLaunchGoesToMainAfter200ms() {
        // Written before the activity is built so the launch screen sees a returning user from its
        // first callback.
        AppSettings.getInstance().putBoolean("DEFAULT_NEW_USER", true);
        Bundle appLink = new Bundle();
        // The app-link bundle carries target_url as a String. The main screen is expected to
        // receive it as a Uri extra under the same key.
        appLink.putString("target_url", "https://reader.example/open?bookid=101");
        Intent launch = new Intent(ReaderApplication.getInstance(), SplashActivity.class)
                .putExtra("bookId", "101").putExtra("al_applink_data", appLink);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // Right after setup nothing is shown and nothing is started: the main screen opens only
        // after the delay.
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(nextScreen(splash));
        // Advances the main looper clock by 200 ms, running messages posted with a delay up to
        // that. A longer delay in the launch screen would make the next assertion fail.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent next = nextScreen(splash);
        assertEquals("com.pelrolor.reader.ui.activity.MainActivity", next.getComponent().getClassName());
        // bookId is handed on unchanged beside the app link.
        assertEquals("101", next.getStringExtra("bookId"));
        assertEquals(Uri.parse("https://reader.example/open?bookid=101"), next.getParcelableExtra("target_url"));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void launcherIconWhileTheAppRunsOnlyClosesTheLaunchScreen() {
        // ACTION_MAIN with CATEGORY_LAUNCHER, the intent a launcher-icon tap delivers.
        Intent icon = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(ReaderApplication.getInstance(), SplashActivity.class);
        ActivityController<SplashActivity> c = Robolectric.buildActivity(SplashActivity.class, icon);
        // Must come before setup so that onCreate already sees the activity as not the task root,
        // that is, with another screen of the app beneath it.
        shadowOf(c.get()).setIsTaskRoot(false);
        c.setup();
        // Such a launch only finishes itself: no agreement and no next screen.
        assertTrue(c.get().isFinishing());
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(nextScreen(c.get()));
    }
}
