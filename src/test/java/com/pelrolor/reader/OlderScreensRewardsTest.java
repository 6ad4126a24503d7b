package com.pelrolor.reader;

import static com.pelrolor.reader.TestBackend.host;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrolor.reader.ui.profile.CheckInFragment;
import com.pelrolor.reader.ui.profile.NewUserFinishDialogFragment;
import com.pelrolor.reader.ui.profile.NewUserFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import backend.Store;

/** The older welfare screens (ui/profile), each hosted in a plain activity against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OlderScreensRewardsTest {
    @Rule
    public TestBackend backend = new TestBackend();

    /**
     * Reads a TextView inside the laid-out child at the given index. Callers wait for the child
     * count first, because getChildAt returns null for a row not yet laid out.
     */
    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    /** With a config naming the native ad space, the fragment's ad frame shows the ad stand-in's placeholder. */
    @Test
    public void checkInFragmentShowsGiftCenterAndChecksIn() {
        Store.User me = backend.signIn("u1");
        // The ads config is stored before hosting, so the fragment already finds a native ad space
        // when it builds its ad frame.
        app.util2.AppSettings.getInstance().putString(AppConstants.KEY_ADS_CONFIG, "{\"adSpace\":{\"appNative\":{\"adPlatforms\":[{\"adType\":\"admob\","
                + "\"layoutType\":\"native\",\"platformId\":\"unit\",\"platformIntervals\":30,\"platformProportion\":100}]}}}");
        FragmentActivity activity = host(new CheckInFragment());
        RecyclerView days = activity.findViewById(R.id.recyclerview_checkin_days);
        RecyclerView tasks = activity.findViewById(R.id.recyclerview_weal_list);
        // All seven day cells and at least one task row must be laid out before any row is read.
        TestBackend.waitFor(() -> days.getChildCount() == 7 && tasks.getChildCount() > 0);
        // The seventh day, at index 6, offers +30.
        assertEquals("+30", text(days, 6, R.id.text_coins));
        assertEquals("Read 15 minutes", text(tasks, 0, R.id.item_wal_title));
        TestBackend.shown(activity.findViewById(R.id.admob_view), t -> t.equals("Ad|") && activity.findViewById(R.id.admob_view).isShown());

        activity.findViewById(R.id.tv_check_in_button).performClick();
        TextView button = activity.findViewById(R.id.tv_check_in_button);
        // The button's switch to "Claimed" signals that the check-in round trip finished. Only
        // then is the backend read, and it must hold exactly one check-in.
        TestBackend.waitFor(() -> "Claimed".contentEquals(button.getText()));
        assertEquals(1, me.checkIns.size());
    }

    @Test
    public void newUserFragmentListsTasksAndClaimsReward() {
        Store.User me = backend.signIn("u1");
        FragmentActivity activity = host(new NewUserFragment());
        RecyclerView tasks = activity.findViewById(R.id.recyclerview_weal_list);
        // Task rows arrive asynchronously, so the first row is read only after one is laid out.
        TestBackend.waitFor(() -> tasks.getChildCount() > 0);
        assertEquals("Sign in", text(tasks, 0, R.id.tv_item_newuser_title));

        tasks.getChildAt(0).findViewById(R.id.tv_item_newuser_action).performClick();
        // Waiting on the backend's claimed set, not on the UI, proves the claim request reached
        // it. After the claim the user holds 30 gifts.
        TestBackend.waitFor(() -> me.claimed.contains("2000"));
        assertEquals(30, me.gifts);
    }

    @Test
    public void newUserFinishDialogShowsTotalAndCloses() {
        // A bare FragmentActivity is enough to show the dialog, and no backend state is needed.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NewUserFinishDialogFragment dialog = new NewUserFinishDialogFragment();
        Bundle args = new Bundle();
        args.putInt("TotalGiftCount", 50);
        dialog.setArguments(args);
        dialog.show(activity.getSupportFragmentManager(), "finish");
        // DialogFragment.show commits its fragment transaction asynchronously, so the main looper
        // is idled before getDialog is used.
        ShadowLooper.idleMainLooper();
        TextView des = dialog.getDialog().findViewById(R.id.tv_des);
        // The description ends with the TotalGiftCount argument, so 50 becomes "50 coins".
        assertTrue(des.getText().toString().endsWith("50 coins"));

        dialog.getDialog().findViewById(R.id.tv_check_in_button).performClick();
        // The dismissal is also posted, so the looper runs again before checking that the fragment
        // was removed.
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isAdded());
    }
}
