/*
 * Exercises the paging list base through SubCategoryNewAdapter inside an EasyRecyclerView hosted
 * by a plain Activity. The adapter's more callback records each page request and answers it at
 * once with books 4 and 5 followed by stopMore, so the test can count requests. settle alternates
 * looper runs and layout passes, because binding the footer posts a page request whose new rows
 * need a further layout. rows and heads flatten the visible row views into strings, and books
 * builds beans from JSON shaped like the endpoint's, so every assertion compares plain text.
 */
package com.pelrolor.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.pelrolor.reader.bean.category.SubCategoryBean;
import com.pelrolor.reader.ui.easyadapter.SubCategoryNewAdapter;
import com.pelrolor.reader.view.recyclerview.EasyRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The paging list base the list screens rest on (BaseRVActivity/BaseRVFragment), through a real adapter of the app:
 * rows and a next page, a failed next page's retry footer (which no job test reaches), the empty state.
 */
@RunWith(RobolectricTestRunner.class)
public class ListBasesTest {
    /**
     * A bare activity, created anew before each test, only hosts the list.
     */
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Lays the list out and runs what that posts (a next page asked for), twice over. */
    private static void settle(View root) {
        // Round one lays out the first rows and the footer, which posts a page request; the next
        // idle runs it and adds rows, and round two lays those out. The final idle runs whatever
        // the last layout posted.
        for (int i = 0; i < 2; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // An exact 480 by 1600 px spec. The assertion on all six rows relies on this height
            // fitting them as children at once.
            root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 480, 1600);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Texts of the visible rows of a list, one string per row. */
    private static List<String> rows(ViewGroup list) {
        // Only current child views are read, so rows scrolled off or not yet laid out are missing.
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            StringBuilder text = new StringBuilder();
            collect(list.getChildAt(i), text);
            rows.add(text.toString().trim());
        }
        return rows;
    }

    private static void collect(View view, StringBuilder out) {
        // Invisible or gone views are skipped together with their whole subtree, so hidden footer
        // states add no text.
        if (view.getVisibility() != View.VISIBLE) return;
        // Each TextView's text is followed by a space and groups are walked in child order. A row
        // holding "Book 1" and "Intro 1" becomes "Book 1 Intro 1 ", trimmed by rows.
        if (view instanceof TextView) out.append(((TextView) view).getText()).append(' ');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** A page of books as the list endpoint sends them. */
    private static List<SubCategoryBean> books(int from, int to) {
        List<SubCategoryBean> page = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            // For i = 4 this parses bookId 4, bookName "Book 4" and intro "Intro 4", so the fields
            // map by their JSON names as in a real response.
            page.add(new Gson().fromJson("{\"bookId\":" + i + ",\"bookName\":\"Book " + i + "\",\"intro\":\"Intro " + i + "\"}", SubCategoryBean.class));
        }
        return page;
    }

    /** First word pair of each row ("Book 3"), or the whole row for the footer. */
    private static List<String> heads(ViewGroup list) {
        List<String> heads = new ArrayList<>();
        // For "Book 3 Intro 3", indexOf(' ', 5) finds the space at index 6, giving "Book 3". A row
        // starting "Book " must contain a later space.
        for (String row : rows(list)) heads.add(row.startsWith("Book ") ? row.substring(0, row.indexOf(' ', 5)) : row);
        return heads;
    }

    @Test
    public void recyclerArrayAdapterPagesIntoEasyRecyclerView() {
        EasyRecyclerView list = new EasyRecyclerView(activity);
        activity.setContentView(list);
        list.setLayoutManager(new LinearLayoutManager(activity));
        SubCategoryNewAdapter adapter = new SubCategoryNewAdapter(activity);
        List<String> asked = new ArrayList<>();
        // Runs when the footer is reached. After stopMore the footer shows the no-more layout,
        // which supplies the "No more" row expected below.
        adapter.setMore(R.layout.view_header_progress, () -> {
            asked.add("page 2");
            adapter.addAll(books(4, 5));
            adapter.stopMore();
        });
        adapter.setNoMore(R.layout.view_more);
        // setError returns the error view; tapping it calls resumeMore, which the test expects to
        // request the page again.
        adapter.setError(R.layout.item_error).setOnClickListener(v -> adapter.resumeMore());
        // The progress view stays up until the adapter first receives data.
        list.setAdapterWithProgress(adapter);
        settle(list);
        assertEquals(View.VISIBLE, list.findViewById(R.id.erv_progress).getVisibility());

        // The first page, books 1 to 3, hides the progress view and brings the footer into view,
        // which triggers the one page request.
        adapter.addAll(books(1, 3));
        settle(list);
        assertEquals(View.GONE, list.findViewById(R.id.erv_progress).getVisibility());
        // Exactly one request despite two layout rounds, because after stopMore the footer no
        // longer asks for more.
        assertEquals(Arrays.asList("page 2"), asked);
        assertEquals(Arrays.asList("Book 1", "Book 2", "Book 3", "Book 4", "Book 5", "No more"), heads(list.getRecyclerView()));
        assertTrue(rows(list.getRecyclerView()).get(0).endsWith("Intro 1"));

        // pauseMore switches the footer to its error layout, read below as the last row's text.
        adapter.pauseMore();
        settle(list);
        List<String> shown = rows(list.getRecyclerView());
        assertEquals("Loading failed. Tap to retry.", shown.get(shown.size() - 1));
        RecyclerView rv = list.getRecyclerView();
        ((ViewGroup) rv.getChildAt(rv.getChildCount() - 1)).getChildAt(0).performClick();
        settle(list);
        // Retrying ran the more callback a second time.
        assertEquals(2, asked.size());

        // Clearing leaves zero items, so the list shows its empty view instead.
        adapter.clear();
        settle(list);
        assertEquals(View.VISIBLE, list.getEmptyView().getVisibility());
        assertEquals(0, adapter.getCount());
    }
}
