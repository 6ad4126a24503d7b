package com.pelrolor.reader;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.pelrolor.reader.bean.Reco$RecommendBooks;
import com.pelrolor.reader.ui.home.EditBookShelfFragment;
import com.pelrolor.reader.ui.home.HistoryFragment;
import com.pelrolor.reader.ui.home.RecommendFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.billing.CollectionManager;
import backend.Store;

/** The older ui/home shelf screens nothing hosts, each in a plain activity against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OlderScreensShelfTest {
    @Rule
    public TestBackend backend = new TestBackend();

    private static View host(Fragment f) {
        FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        return f.getView();
    }

    /** The text the screen shows, once it satisfies the condition. */
    private static String shown(View root, Predicate<String> until) {
        StringBuilder text = new StringBuilder();
        TestBackend.waitFor(() -> {
            root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 480, 2400);
            text.setLength(0);
            collect(root, text);
            return until.test(text.toString());
        });
        return text.toString();
    }

    private static void collect(View v, StringBuilder out) {
        if (v instanceof TextView) out.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    private static void localShelf(long... ids) {
        List<Reco$RecommendBooks> books = new ArrayList<>();
        for (long id : ids) {
            Reco$RecommendBooks b = new Reco$RecommendBooks();
            b._id = "" + id;
            b.title = id == 101 ? "Letters to the Harbor" : "Return to the Harbor";
            books.add(b);
        }
        CollectionManager.getInstance().writeCollection(books);
    }

    @Test
    public void recommendShowsTheLocalShelfAndTheServersEndRecommendations() {
        backend.signIn("u1").shelf.add(101L);
        localShelf(101);
        shown(host(new RecommendFragment()), s -> s.contains("Letters to the Harbor") && s.contains("The Ninth Gate"));
    }

    @Test
    public void editShelfDeletesTheSelectedBooksHereAndOnTheServer() {
        Store.User me = backend.signIn("u1");
        me.shelf.add(101L);
        me.shelf.add(102L);
        localShelf(101, 102);
        View root = host(new EditBookShelfFragment());
        shown(root, s -> s.contains("Letters to the Harbor") && s.contains("Return to the Harbor"));
        root.findViewById(R.id.tv_select_all).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife lets the next click through once the looper ran
        root.findViewById(R.id.btn_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestBackend.waitFor(() -> me.shelf.isEmpty() && CollectionManager.getInstance().readCollection().isEmpty());
    }

    @Test
    public void historyListsTheSignedInUsersServerHistory() {
        backend.signIn("u1").history.put(302L, new long[]{30201, 0, 0, System.currentTimeMillis()});
        String text = shown(host(new HistoryFragment()), s -> s.contains("The Quiet Heir"));
        assertTrue(text, !text.contains("Letters to the Harbor"));
    }
}
