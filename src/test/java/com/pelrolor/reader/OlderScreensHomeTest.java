package com.pelrolor.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrolor.reader.ui.fragment.CommunityFragment;
import com.pelrolor.reader.ui.fragment.TestFragment;
import com.pelrolor.reader.ui.fragment.WanBenFragment;
import com.pelrolor.reader.ui.fragment.ZhuanTiFragment;
import com.pelrolor.reader.view.recyclerview.EasyRecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.util2.AppSettings;

/** The older ui/fragment screens nothing hosts, each in a plain activity against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OlderScreensHomeTest {
    @Rule
    public TestBackend backend = new TestBackend();

    private static View host(Fragment f) {
        FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        return f.getView();
    }

    /** The shown text of the list's rows, once the first rows have arrived. */
    private static String rows(View root) {
        RecyclerView list = ((EasyRecyclerView) root.findViewById(R.id.mRecyclerView)).getRecyclerView();
        StringBuilder text = new StringBuilder();
        TestBackend.waitFor(() -> {
            root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 480, 2400);
            text.setLength(0);
            collect(list, text);
            return text.length() > 0;
        });
        return text.toString();
    }

    private static void collect(View v, StringBuilder out) {
        if (v instanceof TextView) out.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    @Test
    public void wanBenListsTheFinishedBooksOfTheStoredGender() {
        String shown = rows(host(WanBenFragment.newInstance()));
        assertTrue(shown, shown.contains("Letters to the Harbor") && shown.contains("The Alpha's Debt"));
        assertTrue(shown, !shown.contains("Return to the Harbor"));
    }

    @Test
    public void testListShowsTheCrawlerBooks() {
        AppSettings.getInstance().putInt("DEFAULT_BOOK_STORE_GENDER", 1);
        String shown = rows(host(TestFragment.newInstance()));
        assertTrue(shown, shown.contains("The Quiet Heir"));
    }

    @Test
    public void zhuanTiListsTheSubjectsBooks() {
        ZhuanTiFragment f = ZhuanTiFragment.newInstance();
        Bundle args = new Bundle();
        args.putString("id", "z1");
        f.setArguments(args);
        String shown = rows(host(f));
        assertTrue(shown, shown.contains("Letters to the Harbor") && shown.contains("The Contract Bride"));
    }

    @Test
    public void communityShowsItsList() {
        View root = host(new CommunityFragment());
        assertEquals(View.VISIBLE, root.findViewById(R.id.rv).getVisibility());
    }
}
