package com.pelrolor.reader;

import static com.pelrolor.reader.TestBackend.host;
import static com.pelrolor.reader.TestBackend.shown;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.pelrolor.reader.bean.Reco$RecommendBooks;
import com.pelrolor.reader.ui.home.EditBookShelfFragment;
import com.pelrolor.reader.ui.home.HistoryFragment;
import com.pelrolor.reader.ui.home.RecommendFragment;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.billing.CollectionManager;
import backend.Store;

/** The older ui/home shelf screens nothing hosts, each in a plain activity against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OlderScreensShelfTest {
    @Rule
    public TestBackend backend = new TestBackend();

    /**
     * Writes one local book per id. Id 101 is titled "Letters to the Harbor" and every other id
     * "Return to the Harbor", so localShelf(101, 102) gives two distinct titles.
     */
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
        // "Letters to the Harbor" comes from the shelf and "The Ninth Gate" from the server's
        // recommendations, and both must be on screen together.
        shown(host(new RecommendFragment()).findViewById(android.R.id.content), s -> s.contains("Letters to the Harbor") && s.contains("The Ninth Gate"));
    }

    @Test
    public void editShelfDeletesTheSelectedBooksHereAndOnTheServer() {
        Store.User me = backend.signIn("u1");
        me.shelf.add(101L);
        me.shelf.add(102L);
        localShelf(101, 102);
        View root = host(new EditBookShelfFragment()).findViewById(android.R.id.content);
        // Both books must be listed before selecting, or select-all would act on an empty list.
        shown(root, s -> s.contains("Letters to the Harbor") && s.contains("Return to the Harbor"));
        root.findViewById(R.id.tv_select_all).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife lets the next click through once the looper ran
        // Deleting asks for confirmation. The latest dialog is that AlertDialog, and its positive
        // button confirms.
        root.findViewById(R.id.btn_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The delete must empty both the server shelf and the local collection.
        TestBackend.waitFor(() -> me.shelf.isEmpty() && CollectionManager.getInstance().readCollection().isEmpty());
    }

    @Test
    public void historyListsTheSignedInUsersServerHistory() {
        // The history entry for book 302 carries the current time as its last value.
        backend.signIn("u1").history.put(302L, new long[]{30201, 0, 0, System.currentTimeMillis()});
        String text = shown(host(new HistoryFragment()).findViewById(android.R.id.content), s -> s.contains("The Quiet Heir"));
        // Only the server history entry may appear, and "Letters to the Harbor" is not part of it.
        assertTrue(text, !text.contains("Letters to the Harbor"));
    }
}
