package com.pelrolor.reader;

import static com.pelrolor.reader.TestBackend.host;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrolor.reader.ui.activity.BuyOrderActivity;
import com.pelrolor.reader.ui.activity.GoldOrderActivity;
import com.pelrolor.reader.ui.profile.ExpireListFragment;
import com.pelrolor.reader.ui.profile.GoldOrderFragment;
import com.pelrolor.reader.view.recyclerview.EasyRecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import backend.Store;

/** The older order screens: buy orders, coin consumption, expired gifts, from the backend's lists. */
@RunWith(RobolectricTestRunner.class)
public class OlderScreensMoneyTest {
    @Rule
    public TestBackend backend = new TestBackend();

    /**
     * Every row uses "-" + count as its countString and a fixed creation time, so only title,
     * count and type differ between rows. For count 12 the countString is "-12".
     */
    private static Map<String, Object> row(String title, int count, int type) {
        return Map.of("title", title, "count", count, "countString", "-" + count, "from", "Google Play",
                "resourceType", type, "createTs", 1700000000000L);
    }

    /** Waits until the screen's list shows rows and returns the first row's amount text. */
    private static String firstAmount(Activity screen, int rows) {
        // EasyRecyclerView wraps the RecyclerView that holds the rows, so the inner view is
        // unwrapped first.
        RecyclerView list = ((EasyRecyclerView) screen.findViewById(R.id.mRecyclerView)).getRecyclerView();
        // Waits for an adapter, at least the given number of items and at least one laid-out
        // child, because getChildAt(0) is null until a row is laid out.
        TestBackend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= rows && list.getChildCount() > 0);
        return ((TextView) list.getChildAt(0).findViewById(R.id.item_order_gold_recharge_tv)).getText().toString();
    }

    @Test
    public void buyOrderActivityListsRecharges() {
        Store.User me = backend.signIn("u1");
        me.recharges.addAll(List.of(row("100 coins", 100, 1), row("500 coins", 500, 1)));
        // BuyOrderActivity is started from this intent, so its title extra is present when setup
        // creates it.
        Intent start = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), BuyOrderActivity.class).putExtra("title", "Orders");
        BuyOrderActivity activity = Robolectric.buildActivity(BuyOrderActivity.class, start).setup().get();
        // The first row shows the 500-coin recharge although it was added second. Its amount is
        // built as "+" with the count and the diamond unit, not from countString.
        assertEquals("+500 " + activity.getString(R.string.unit_diamond), firstAmount(activity, 2));
    }

    @Test
    public void goldOrderActivityListsConsumption() {
        Store.User me = backend.signIn("u1");
        me.consumes.add(row("Chapter 3", 12, 1));
        Intent start = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), GoldOrderActivity.class).putExtra("title", "Spent");
        // For consumption the amount reads "-12", the same text as the row's countString.
        assertEquals("-12", firstAmount(Robolectric.buildActivity(GoldOrderActivity.class, start).setup().get(), 1));
    }

    @Test
    public void goldOrderFragmentListsConsumption() {
        backend.signIn("u1").consumes.add(row("Chapter 3", 12, 2));
        // The fragment, hosted on its own, shows the same consumption amount as the activity, here
        // with resourceType 2.
        assertEquals("-12", firstAmount(host(new GoldOrderFragment()), 1));
    }

    @Test
    public void expireListFragmentListsExpiredGifts() {
        backend.signIn("u1").expires.add(row("gifts", 30, 2));
        Activity host = host(new ExpireListFragment());
        // An expired row shows "-" with the count and the gold unit, here "-30 " followed by
        // R.string.unit_gold.
        assertEquals("-30 " + host.getString(R.string.unit_gold), firstAmount(host, 1));
    }
}
