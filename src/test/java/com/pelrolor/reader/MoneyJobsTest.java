/*
 * Drives the app's payment screens under Robolectric against the backend held by the TestBackend
 * rule, then reads balances straight from that backend's Store. Each test signs a user in, opens a
 * screen (IAPActivity, IAPGiftActivity, VIPActivity, EasyWebActivity or MyAccountActivity), taps
 * through it, and uses TestBackend.waitFor until the activity finishes or a toast, dialog or list
 * state appears. Whether a billing flow pays depends on BillingClient.approveNextPurchase, which
 * must come before the click that launches the flow. Tests that skip it check that nothing is
 * credited. Billing state is static and shared, so it is cleared before each test, and the
 * BillingManager singleton is detached after each one.
 */
package com.pelrolor.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.pelrolor.reader.bean.OtherItemVO;
import com.pelrolor.reader.ui.activity.EasyWebActivity;
import com.pelrolor.reader.ui.activity.IAPActivity;
import com.pelrolor.reader.ui.activity.IAPGiftActivity;
import com.pelrolor.reader.ui.activity.MainActivity;
import com.pelrolor.reader.ui.activity.MyAccountActivity;
import com.pelrolor.reader.ui.activity.VIPActivity;
import com.pelrolor.reader.ui.easyadapter.MyAccountAdapter;
import com.pelrolor.reader.view.recyclerview.EasyRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import app.billing.BillingManager;
import backend.Store;
import app.billing.UserManager;
import app.util2.AppSettings;

/** Coins and purchases: recharge, unfinished purchase, VIP, gift pack, web payment. */
@RunWith(RobolectricTestRunner.class)
public class MoneyJobsTest {
    /**
     * signIn returns the Store.User whose coins, gifts and recharges fields the assertions read
     * directly, so results are checked on the server side and not only on screen.
     */
    @Rule
    public TestBackend backend = new TestBackend();

    @Before
    public void freshBilling() {
        // Purchases held by BillingClient are static, so without this an owned coins_500 from one
        // test would appear as an unfinished purchase on a later test's recharge screen.
        BillingClient.clearPurchases();
    }

    @After
    public void dropBilling() {
        // Attaching null, null drops what the last screen attached to the BillingManager
        // singleton, so the next test does not start with it.
        BillingManager.getInstance().attach(null, null);
    }

    /** The JavaScript object the payment page's WebView hands to the page. */
    private static app.ui.WebJsBridge bridge(EasyWebActivity activity) {
        // Walks the web_container subtree for the first WebView instead of looking the page up by
        // id.
        WebView page = (WebView) TestBackend.find(activity.findViewById(R.id.web_container), v -> v instanceof WebView);
        // The bridge is registered under the name "android". The shadow returns that object, so
        // tests can call its callbacks directly as the page would.
        return (app.ui.WebJsBridge) shadowOf(page).getJavascriptInterface("android");
    }

    /** IAPActivity with its product list loaded (the recommended first-purchase row comes first). */
    private static IAPActivity rechargeScreen() {
        IAPActivity activity = Robolectric.buildActivity(IAPActivity.class).setup().get();
        RecyclerView products = activity.findViewById(R.id.rvProducts);
        // More than one row means the product request has returned and row 0, which callers tap,
        // is bound.
        TestBackend.waitFor(() -> products.getChildCount() > 1);
        return activity;
    }

    /** Top up from the Me tab of a reopened app: credited once and reported to the server's event log. */
    @Test
    @org.robolectric.annotation.Config(shadows = MainJobsTest.ShadowAdvertisingIdClient.class)
    public void paidRechargeCreditsCoinsOnceAndIsReported() {
        Store.User me = backend.signIn("u1");
        // Runs the androidx-startup initializers as a real process start would, before any
        // activity is built.
        Robolectric.setupContentProvider(androidx.startup.InitializationProvider.class, "com.pelrolor.reader.androidx-startup"); // as at process start
        Intent launch = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), MainActivity.class);
        // A first MainActivity is created and fully destroyed, so the next build is a reopen and
        // not a first launch.
        Robolectric.buildActivity(MainActivity.class, launch).setup().pause().stop().destroy(); // the app closed once
        ActivityController<MainActivity> reopened = Robolectric.buildActivity(MainActivity.class, launch).setup();
        reopened.get().findViewById(R.id.navigation_mine).performClick();
        // Waiting on a condition that is already true gives queued work one chance to run, so the
        // Me tab can load before tvRecharge is clicked.
        TestBackend.waitFor(() -> true);
        reopened.get().findViewById(R.id.tvRecharge).performClick();
        // nextScreen gives the Intent the recharge click started, so IAPActivity gets the extras
        // MainActivity put in it.
        IAPActivity activity = Robolectric.buildActivity(IAPActivity.class, TestBackend.nextScreen(reopened.get())).setup().get();
        RecyclerView products = activity.findViewById(R.id.rvProducts);
        // shown joins the visible texts with "|" once the predicate holds. For example, "Coins:
        // |0|   Gifts: |0|" is four separate texts: label, value, label, value.
        String shown = TestBackend.shown(activity.getWindow().getDecorView(), t -> products.getChildCount() > 1);
        // The first-purchase row describes its bonus as included ("Includes 100 gifts"), never as
        // a separate "+100 gifts".
        assertTrue(shown, shown.contains("Top up|") && shown.contains("Coins: |0|   Gifts: |0|") && shown.contains("Includes 100 gifts|") && !shown.contains("+100 gifts"));
        BillingClient.approveNextPurchase();
        // Row 0 is the recommended first-purchase row.
        products.getChildAt(0).performClick();
        TestBackend.waitFor(activity::isFinishing);
        // The server's user and UserManager's cached balance both show 300. Exactly one recharge
        // record means the purchase was credited once.
        assertEquals(300, me.coins);
        assertEquals(300, UserManager.getInstance().getBidBalance());
        assertEquals(1, me.recharges.size());
        assertEquals(activity.getString(R.string.recharge_success), ShadowToast.getTextOfLatestToast());
        // The shadowed advertising id client lets the report be built. The test waits until an
        // in_app_purchase event reaches the server's event log.
        TestBackend.waitFor(() -> backend.store().events.stream().anyMatch(e -> "in_app_purchase".equals(e.get("app_event_type"))));
        // The reopened MainActivity is torn down so it does not outlive the test.
        reopened.pause().stop().destroy();
    }

    /** A device without an advertising id: the purchase report can't be built, and the app goes on. */
    @Test
    public void paidRechargeWithoutAnAdvertisingIdKeepsTheAppRunning() {
        Store.User me = backend.signIn("u1");
        // Collects exceptions from any thread, so a failure on a background thread becomes data
        // the test can assert on, not a lost log line.
        java.util.List<Throwable> crashes = new java.util.concurrent.CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // Snapshot of the threads alive before the purchase, used later to tell which threads the
        // purchase started.
        java.util.Set<Thread> running = Thread.getAllStackTraces().keySet();
        // This test does not install the advertising-id shadow, so building the report is expected
        // to fail somewhere off the main thread.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            IAPActivity activity = rechargeScreen();
            BillingClient.approveNextPurchase();
            ((RecyclerView) activity.findViewById(R.id.rvProducts)).getChildAt(0).performClick();
            TestBackend.waitFor(activity::isFinishing);
            // Waits until no new thread named "Thread-…" is still alive. By then any background
            // report thread has ended and has had its chance to throw.
            TestBackend.waitFor(() -> Thread.getAllStackTraces().keySet().stream()
                    .noneMatch(thread -> thread.getName().startsWith("Thread-") && !running.contains(thread)));
        } finally {
            // Restored in finally, so a failed wait does not leave later tests with their crashes
            // swallowed.
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        assertEquals(300, me.coins);
        // Coins still reach 300 and no thread threw, so a missing advertising id costs only the
        // report.
        assertEquals(Collections.emptyList(), crashes);
    }

    @Test
    public void unpaidPurchaseCreditsNothing() {
        Store.User me = backend.signIn("u1");
        // No approveNextPurchase is called here, so the billing flow started by the click below
        // does not pay.
        IAPActivity activity = rechargeScreen();
        ((RecyclerView) activity.findViewById(R.id.rvProducts)).getChildAt(0).performClick();
        TestBackend.waitFor(() -> ShadowToast.getLatestToast() != null);
        // The failed flow shows connect_google_failed, credits nothing and leaves the recharge
        // screen open.
        assertEquals(activity.getString(R.string.connect_google_failed), ShadowToast.getTextOfLatestToast());
        assertEquals(0, me.coins);
        assertTrue(me.recharges.isEmpty());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void restoreWithNothingOwnedSaysSo() {
        backend.signIn("u1");
        IAPActivity activity = rechargeScreen();
        // The restore entry lives in the toolbar menu as an action view, so the view is clicked
        // and not the menu item.
        android.view.MenuItem restore = ((androidx.appcompat.widget.Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.menu_restore);
        assertTrue(restore.isVisible());
        restore.getActionView().performClick();
        TestBackend.waitFor(() -> ShadowToast.getLatestToast() != null);
        // With no owned purchase to restore, the screen reports text_restore_cancel.
        assertEquals(activity.getString(R.string.text_restore_cancel), ShadowToast.getTextOfLatestToast());
    }

    /** A paid purchase the app never finished: at start a prompt opens the recharge screen, whose panel restores it. */
    @Test
    public void unfinishedPurchaseIsPromptedAndRestored() {
        Store.User me = backend.signIn("u1");
        // A separate BillingClient on a plain Activity buys coins_500 outside the app's
        // BillingManager. The purchase is paid but never sent to the server or consumed.
        Activity shown = Robolectric.buildActivity(Activity.class).setup().get();
        BillingClient client = BillingClient.newBuilder(shown).setListener((r, p) -> { }).build();
        client.startConnection(new BillingClientStateListener() {
            public void onBillingSetupFinished(BillingResult r) { }
            public void onBillingServiceDisconnected() { }
        });
        QueryProductDetailsParams.Product product = QueryProductDetailsParams.Product.newBuilder()
                .setProductId("coins_500").setProductType("inapp").build();
        // Product details arrive in this callback, and launchBillingFlow needs them, so the
        // purchase is started from inside it.
        client.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder().setProductList(Collections.singletonList(product)).build(),
                (r, details) -> {
                    BillingClient.approveNextPurchase();
                    client.launchBillingFlow(shown, BillingFlowParams.newBuilder().setProductDetailsParamsList(Collections.singletonList(
                            BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(details.get(0)).build())).build());
                });
        TestBackend.waitFor(() -> true);

        // Connecting makes BillingManager see the owned, unconsumed coins_500 and show the
        // AlertDialog awaited below.
        BillingManager.getInstance().startConnection(); // as MainActivity does at the app's start
        TestBackend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestBackend.waitFor(() -> true);
        // The positive button must start IAPActivity. That Intent is then used to build the
        // screen, as the app would.
        Intent next = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(IAPActivity.class.getName(), next.getComponent().getClassName());

        IAPActivity activity = Robolectric.buildActivity(IAPActivity.class, next).setup().get();
        View panel = activity.findViewById(R.id.rlPaymentError);
        // The rlPaymentError panel appears once the screen has found the pending purchase, and
        // tvPaymentRetry sends it for crediting.
        TestBackend.waitFor(() -> panel.getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.tvPaymentRetry).performClick();
        TestBackend.waitFor(activity::isFinishing);
        // coins_500 credits 500 coins and 50 gifts, and the screen finishes.
        assertEquals(500, me.coins);
        assertEquals(50, me.gifts);
    }

    /** A paid purchase the server already credited but the app never consumed: consumed now, not credited twice. */
    @Test
    public void alreadyCreditedPurchaseIsConsumedNotCreditedAgain() {
        Store.User me = backend.signIn("u1");
        Activity shown = Robolectric.buildActivity(Activity.class).setup().get();
        java.util.List<com.android.billingclient.api.Purchase> owned = new java.util.ArrayList<>();
        // The listener collects the purchases delivered by the flow, which gives the test the
        // token it needs below.
        BillingClient client = BillingClient.newBuilder(shown).setListener((r, p) -> owned.addAll(p)).build();
        client.startConnection(new BillingClientStateListener() {
            public void onBillingSetupFinished(BillingResult r) { }
            public void onBillingServiceDisconnected() { }
        });
        client.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder().setProductList(Collections.singletonList(
                QueryProductDetailsParams.Product.newBuilder().setProductId("coins_500").setProductType("inapp").build())).build(),
                (r, details) -> {
                    BillingClient.approveNextPurchase();
                    client.launchBillingFlow(shown, BillingFlowParams.newBuilder().setProductDetailsParamsList(Collections.singletonList(
                            BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(details.get(0)).build())).build());
                });
        TestBackend.waitFor(() -> !owned.isEmpty());
        // Recording the token in the store makes the server treat this purchase as already
        // credited.
        backend.store().purchaseTokens.add(owned.get(0).getPurchaseToken());

        IAPActivity activity = rechargeScreen();
        View panel = activity.findViewById(R.id.rlPaymentError);
        TestBackend.waitFor(() -> panel.getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.tvPaymentRetry).performClick();
        TestBackend.waitFor(activity::isFinishing);
        // Coins stay at 0 because the server does not credit the known token again, yet the app
        // still shows recharge_success.
        assertEquals(0, me.coins);
        assertEquals(activity.getString(R.string.recharge_success), ShadowToast.getTextOfLatestToast());
        owned.clear();
        // Querying owned in-app purchases afterwards returns nothing, which shows the retry
        // consumed the purchase.
        client.queryPurchasesAsync("inapp", (r, p) -> owned.addAll(p));
        TestBackend.waitFor(() -> true);
        assertTrue(owned.isEmpty());
    }

    /** The gift pack screen as its startActivity opens it, with the Play price loaded. */
    private static IAPGiftActivity giftScreen() {
        // The pack arrives as server JSON: 300 coins plus 20 gifts a day for 7 days. 20 × 7 gives
        // the 140 totalCouponCount that the screen must show.
        com.pelrolor.reader.bean.ProductsBean.ProductGift gift = new com.google.gson.Gson().fromJson("{\"id\":\"gift_pack_7\",\"price\":\"2.99\","
                + "\"totalBidCount\":300,\"totalCouponCount\":140,\"couponCountPerDay\":20,\"durationDay\":7}",
                com.pelrolor.reader.bean.ProductsBean.ProductGift.class);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // startActivity only records an Intent on host. The activity is then built from that
        // Intent, so it receives the pack and the "$2.99" price as extras.
        IAPGiftActivity.startActivity(host, gift, "$2.99", null);
        IAPGiftActivity activity = Robolectric.buildActivity(IAPGiftActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        TestBackend.waitFor(() -> activity.findViewById(R.id.ll_content).getVisibility() == View.VISIBLE);
        return activity;
    }

    @Test
    public void paidGiftPackIsCreditedOnce() {
        Store.User me = backend.signIn("u1");
        IAPGiftActivity activity = giftScreen();
        // The gift total is shown as its own text, "140 gifts".
        assertTrue(TestBackend.shown(activity.getWindow().getDecorView(), t -> true).contains("|140 gifts|"));
        BillingClient.approveNextPurchase();
        activity.findViewById(R.id.btn_pay).performClick();
        TestBackend.waitFor(activity::isFinishing);
        assertEquals(300, me.coins);
        // A paid pack credits both totals at once, 300 coins and 140 gifts, with a single recharge
        // record.
        assertEquals(140, me.gifts);
        assertEquals(1, me.recharges.size());
        assertEquals(activity.getString(R.string.iap_bulkoffers_value_addition), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unpaidGiftPackCreditsNothing() {
        Store.User me = backend.signIn("u1");
        IAPGiftActivity activity = giftScreen();
        activity.findViewById(R.id.btn_pay).performClick();
        // A positive IAP_OrderId means the server order exists. Only after that is the unpaid
        // flow's outcome worth checking.
        TestBackend.waitFor(() -> AppSettings.getInstance().getLong("IAP_OrderId", -1) > 0); // server order created
        TestBackend.waitFor(() -> true);
        assertEquals(0, me.coins);
        assertTrue(me.recharges.isEmpty());
        // With no payment, nothing is credited and the pack screen stays open.
        assertFalse(activity.isFinishing());
    }

    /** The plan tapped is the one paid for, makes the user VIP and is reported to Facebook with its price; cancel opens Play's subscriptions. */
    @Test
    public void pickedVipPlanIsPaidAndReported() {
        // With debug logging of app events on, the Facebook SDK writes each event to the log,
        // which is how the report is checked below.
        com.facebook.FacebookSdk.setIsDebugEnabled(true);
        com.facebook.FacebookSdk.addLoggingBehavior(com.facebook.LoggingBehavior.APP_EVENTS);
        Store.User me = backend.signIn("u1");
        // The ads config lists two plans in this order, so row 0 of rv_buy_list is the week plan.
        AppSettings.getInstance().putString(AppConstants.KEY_ADS_CONFIG,
                "{\"vipList\":[{\"productId\":\"com.reader.week.nogifts\"},{\"productId\":\"com.reader.month.nogifts\"}]}");
        BillingManager.getInstance().startConnection(); // as MainActivity does at the app's start
        VIPActivity activity = Robolectric.buildActivity(VIPActivity.class).setup().get();
        TestBackend.waitFor(() -> activity.findViewById(R.id.ll_content).getVisibility() == View.VISIBLE);
        RecyclerView plans = activity.findViewById(R.id.rv_buy_list);
        TestBackend.shown(plans, t -> plans.getChildCount() == 2);
        // The plan is tapped before payment, so btn_pay must buy this row and not a default one.
        plans.getChildAt(0).performClick();
        BillingClient.approveNextPurchase();
        activity.findViewById(R.id.btn_pay).performClick();
        TestBackend.waitFor(activity::isFinishing);
        assertTrue(me.vip());
        assertTrue(UserManager.getInstance().isVip());
        // fb_mobile_purchase carrying 4.99 shows the tapped plan's price was reported with the
        // event.
        assertTrue(org.robolectric.shadows.ShadowLog.getLogsForTag("FacebookSDK.AppEvents").stream()
                .anyMatch(log -> log.msg.contains("fb_mobile_purchase") && log.msg.contains("4.99")));
        // Turned back off so later tests do not log every Facebook event.
        com.facebook.FacebookSdk.setIsDebugEnabled(false);

        VIPActivity again = Robolectric.buildActivity(VIPActivity.class).setup().get();
        // tv_vip_cancel opens Play's subscriptions page by URL; the app does not cancel the plan
        // itself.
        again.findViewById(R.id.tv_vip_cancel).performClick();
        assertEquals("https://play.google.com/store/account/subscriptions",
                shadowOf(again).getNextStartedActivity().getData().toString());
    }

    @Test
    public void webPaymentPageRefreshesBalanceAndCloses() {
        backend.signIn("u1");
        IAPActivity recharge = rechargeScreen();
        OtherItemVO.OtherItem web = new OtherItemVO.OtherItem();
        web.name = "Web payment";
        web.url = "https://pay.example/checkout?a=1";
        // Position 1 with the web item and product coins_100 opens the web page, not a Play
        // purchase.
        recharge.onOtherItemAction(1, web, "coins_100");
        Intent page = shadowOf(recharge).getNextStartedActivity();
        assertEquals(EasyWebActivity.class.getName(), page.getComponent().getClassName());
        // productId and uid are appended to the item's existing query with "&", keeping "a=1"
        // first.
        assertEquals("https://pay.example/checkout?a=1&productId=coins_100&uid=u1", page.getStringExtra("url"));

        String[] posted = {null};
        // observeForever needs no lifecycle owner. The one-slot array lets the lambda record that
        // TAG_UPDATE_BALANCE was posted.
        LiveEventBus.get("TAG_UPDATE_BALANCE").observeForever(o -> posted[0] = "balance");
        EasyWebActivity activity = Robolectric.buildActivity(EasyWebActivity.class, page).setup().get();
        // completeCallback is what the page calls when payment ends. It must post the balance
        // update and finish the activity.
        bridge(activity).completeCallback();
        TestBackend.waitFor(activity::isFinishing);
        assertEquals("balance", posted[0]);
    }

    /** The page's successCallback reports the purchase, with the device's advertising id, to the server's event log. */
    @Test
    @org.robolectric.annotation.Config(shadows = MainJobsTest.ShadowAdvertisingIdClient.class)
    public void webPaymentSuccessIsReportedAsPurchase() {
        // Built by hand with the same title and url extras that onOtherItemAction produces, so no
        // recharge screen is needed.
        Intent page = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), EasyWebActivity.class)
                .putExtra("title", "Web payment").putExtra("url", "https://pay.example/checkout?a=1&productId=coins_100&uid=u1");
        EasyWebActivity activity = Robolectric.buildActivity(EasyWebActivity.class, page).setup().get();
        // The page passes a JSON string carrying productId and price, and the price becomes the
        // event value.
        bridge(activity).successCallback("{\"productId\":\"coins_100\",\"price\":\"0.99\"}");
        // The event must carry the page's price 0.99, currency USD and rdid "test-ad-id" from the
        // shadowed advertising id client.
        TestBackend.waitFor(() -> backend.store().events.stream().anyMatch(e -> "in_app_purchase".equals(e.get("app_event_type"))
                && "0.99".equals(e.get("value")) && "USD".equals(e.get("currency_code")) && "test-ad-id".equals(e.get("rdid"))));
    }

    @Test
    public void walletListsPageByFilter() {
        Store.User me = backend.signIn("u1");
        // Twenty recharge rows with distinct createTs values, more than the first page holds.
        for (int i = 0; i < 20; i++) {
            me.recharges.add(new java.util.HashMap<>(java.util.Map.of("title", "100 coins", "count", 100, "countString", "$0.99",
                    "from", "Google Play", "resourceType", 1, "createTs", 1700000000000L + i)));
        }
        MyAccountActivity activity = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
        RecyclerView list = ((EasyRecyclerView) activity.findViewById(R.id.mRecyclerView)).getRecyclerView();
        // The first page holds 15 of the 20 records.
        TestBackend.waitFor(() -> list.getAdapter() != null && ((MyAccountAdapter) list.getAdapter()).getAllData().size() == 15);
        android.widget.TextView filter = activity.findViewById(R.id.tv_filter);
        filter.performClick();
        // The filter choices open in a popup whose content is a RecyclerView. It is measured and
        // laid out by hand so its rows exist as children to click.
        RecyclerView choices = (RecyclerView) shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        choices.measure(0, 0);
        choices.layout(0, 0, 400, 400);
        choices.getChildAt(1).performClick();
        // Choice 1 is the consume filter. This user has only recharges, so the filtered list
        // becomes empty.
        assertEquals(activity.getString(R.string.money_filter_consume), filter.getText().toString());
        TestBackend.waitFor(() -> ((MyAccountAdapter) list.getAdapter()).getAllData().isEmpty());
    }

    /** Scrolling to the end asks for page 2 once; its short page ends the list. */
    @Test
    public void walletLoadsNextPageOnceThenEnds() {
        Store.User me = backend.signIn("u1");
        for (int i = 0; i < 20; i++) {
            me.recharges.add(new java.util.HashMap<>(java.util.Map.of("title", "100 coins", "count", 100, "countString", "$0.99",
                    "from", "Google Play", "resourceType", 1, "createTs", 1700000000000L + i)));
        }
        MyAccountActivity activity = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
        EasyRecyclerView list = activity.findViewById(R.id.mRecyclerView);
        // 20 rows means both pages arrived, 15 then the remaining 5.
        TestBackend.shown(list, t -> ((MyAccountAdapter) list.getRecyclerView().getAdapter()).getAllData().size() == 20);
        long shownAt = System.currentTimeMillis();
        // The list stays shown for over 300 ms more, giving any repeated end-of-list load time to
        // happen.
        TestBackend.shown(list, t -> System.currentTimeMillis() - shownAt > 300);
        // Still 20 rows: page 2 was not added twice, and its 5-row page ended loading.
        assertEquals(20, ((MyAccountAdapter) list.getRecyclerView().getAdapter()).getAllData().size());
    }
}
