/*
 * Each test hosts one fragment through TestBackend.host and passes the activity's content view to
 * shown. shown takes a predicate on that view's text and returns the text. Only book titles are
 * compared.
 */
package com.pelrolor.reader;

import static org.junit.Assert.assertTrue;
import static com.pelrolor.reader.TestBackend.host;
import static com.pelrolor.reader.TestBackend.shown;

import android.os.Bundle;

import com.pelrolor.reader.ui.fragment.TestFragment;
import com.pelrolor.reader.ui.fragment.WanBenFragment;
import com.pelrolor.reader.ui.fragment.ZhuanTiFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.util2.AppSettings;

/** The older ui/fragment screens nothing hosts, each in a plain activity against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OlderScreensHomeTest {
    /**
     * JUnit builds a new test instance for each test method, so each test gets its own
     * TestBackend.
     */
    @Rule
    public TestBackend backend = new TestBackend();

    @Test
    public void wanBenListsTheFinishedBooksOfTheStoredGender() {
        String shown = shown(host(WanBenFragment.newInstance()).findViewById(android.R.id.content),
                s -> s.contains("Letters to the Harbor") && s.contains("The Alpha's Debt"));
        // Both expected titles must appear and this one must not, so the screen shows a chosen
        // subset of the backend's books rather than all of them. The shown text is the failure
        // message.
        assertTrue(shown, !shown.contains("Return to the Harbor"));
    }

    @Test
    public void testListShowsTheCrawlerBooks() {
        // The gender is stored before the fragment is hosted, so it is in place from the screen's
        // first request.
        AppSettings.getInstance().putInt("DEFAULT_BOOK_STORE_GENDER", 1);
        shown(host(TestFragment.newInstance()).findViewById(android.R.id.content), s -> s.contains("The Quiet Heir"));
    }

    @Test
    public void zhuanTiListsTheSubjectsBooks() {
        ZhuanTiFragment f = ZhuanTiFragment.newInstance();
        Bundle args = new Bundle();
        args.putString("id", "z1");
        f.setArguments(args);
        shown(host(f).findViewById(android.R.id.content), s -> s.contains("Letters to the Harbor") && s.contains("The Contract Bride"));
    }
}
