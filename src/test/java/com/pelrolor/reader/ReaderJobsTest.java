/*
 * Drives the reader end to end under Robolectric against the TestBackend rule's store. Helpers
 * open ReadActivity through its own launch intent, read the page text from the PageView's content
 * description and turn pages with synthetic touches. Tests seed a Store.User's coins, shelf or
 * history, act through clicks, then wait on either the page text or the user's recorded state.
 * Chapter requests are spaced with pause(), and the page-mode tests swap in MeasuringPaint so
 * lines wrap. The ReadSettingManager singleton is cleared after every test.
 */
package com.pelrolor.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.Store;

import com.pelrolor.reader.bean.Reco$RecommendBooks;
import com.pelrolor.reader.bean.bookdetail.ChaptersBean;
import com.pelrolor.reader.ui.activity.ChapterListActivity;
import com.pelrolor.reader.ui.activity.HistoryActivity;
import com.pelrolor.reader.ui.activity.IAPActivity;
import com.pelrolor.reader.ui.activity.LanguageSelectActivity;
import com.pelrolor.reader.ui.activity.LastChapterActivity;
import com.pelrolor.reader.ui.activity.LoginActivity;
import com.pelrolor.reader.ui.activity.ReadActivity;
import com.pelrolor.reader.ui.activity.SettingActivity;
import com.pelrolor.reader.view.page.BatchChapterDialog;
import com.pelrolor.reader.view.page.PageView;
import com.pelrolor.reader.view.page.PayChapterDialog;
import com.pelrolor.reader.view.page.ReadSettingDialog;
import com.pelrolor.reader.manager.ReadSettingManager;
import com.pelrolor.reader.view.recyclerview.EasyRecyclerView;
import com.pelrolor.reader.ui.adapter.HistoryAdapter;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowPaint;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import app.billing.BookCache;
import app.util2.DateKeys;
import app.util2.KeyValueStore;

/** Reading a book: the reader, its page engine, buying chapters, progress, history. */
@RunWith(RobolectricTestRunner.class)
public class ReaderJobsTest {
    /**
     * JUnit builds a new instance per test method, so each test gets its own backend.
     */
    @Rule
    public TestBackend backend = new TestBackend();

    /**
     * Only _id and title are set, and the title is "Book " + id, so book("101") is titled "Book
     * 101".
     */
    private static Reco$RecommendBooks book(String id) {
        Reco$RecommendBooks book = new Reco$RecommendBooks();
        book._id = id;
        book.title = "Book " + id;
        return book;
    }

    /** Opens the reader the way the app's screens do (ReadActivity.launch from an activity). */
    private static ReadActivity open(String bookId) {
        // ReadActivity.launch needs an activity to start from, so a bare one is set up first.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ReadActivity.launch(host, book(bookId));
        // The intent the host tried to start is taken from its shadow and used to build the
        // reader, so the reader gets exactly the extras launch put in.
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(ReadActivity.class, intent).setup().get();
    }

    private static String page(ReadActivity a) {
        // The page view exposes the visible page's text as its content description. A null
        // description becomes "" so callers can use contains.
        CharSequence text = ((PageView) a.findViewById(R.id.read_page_content)).getContentDescription();
        return text == null ? "" : text.toString();
    }

    private static void showsText(ReadActivity a, String text) {
        // Polls through waitFor, because chapter text arrives asynchronously.
        TestBackend.waitFor(() -> page(a).contains(text));
    }

    private static void tap(View v, float x) {
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point 50 ms apart make a tap with no movement.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, 10, 0));
    }

    private static void nextPage(ReadActivity a) {
        View pageView = a.findViewById(R.id.read_page_content);
        // Taps at 90 percent of the width, where a tap turns forward. The width can still be 0, so
        // at least 300 is assumed: width 0 gives x 270, and width 1080 gives x 972.
        tap(pageView, Math.max(pageView.getWidth(), 300) * 0.9f);
    }

    /** Chapter requests closer together than 500 ms are dropped by the reader. */
    private static void pause() {
        try {
            // Sleeping 600 ms leaves a 100 ms margin over the 500 ms window.
            Thread.sleep(600);
        } catch (InterruptedException e) {
            // Restores the interrupt flag that catching the exception cleared.
            Thread.currentThread().interrupt();
        }
    }

    private static <T extends Dialog> T dialog(Class<T> type) {
        // Waits until the most recent dialog is of the wanted class and is showing, since dialogs
        // open after asynchronous loads.
        TestBackend.waitFor(() -> type.isInstance(ShadowDialog.getLatestDialog())
                && ShadowDialog.getLatestDialog().isShowing());
        return type.cast(ShadowDialog.getLatestDialog());
    }

    /** Taps the reader's buy button; the batch dialog once its price and balances are loaded. */
    private static BatchChapterDialog openBatch(ReadActivity a) {
        a.findViewById(R.id.ll_book_buy).performClick();
        BatchChapterDialog batch = dialog(BatchChapterDialog.class);
        // The dialog opens before its price and balances arrive. It is ready once the pay info is
        // visible and the spinner is not.
        TestBackend.waitFor(() -> batch.findViewById(R.id.rl_batch_pay_info).getVisibility() == View.VISIBLE
                && batch.findViewById(R.id.pb_loading).getVisibility() != View.VISIBLE);
        return batch;
    }

    /** Turns from the free chapter 2 to the paid, encrypted chapter 3 of book 101. */
    private static ReadActivity openAtPaidChapter() {
        ReadActivity a = open("101");
        showsText(a, "Nora came back");
        nextPage(a);
        showsText(a, "In the attic");
        // The second turn requests a chapter, so it must come more than 500 ms after the first or
        // the request is dropped.
        pause();
        nextPage(a);
        return a;
    }

    @Test
    public void openingTheReaderShowsTheFirstChapter() {
        ReadActivity a = open("101");
        showsText(a, "Nora came back to Port Ellis");
        assertTrue(page(a).contains("The Lighthouse"));
    }

    @Test
    public void aPageTurnShowsTheNextPage() {
        ReadActivity a = open("101");
        showsText(a, "Nora came back");
        pause();
        nextPage(a);
        showsText(a, "In the attic she found a tin box");
        TestBackend.settle(); // the locked chapters 3 and 4 were fetched ahead: no error shown
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void aPaidChapterAsksForPaymentAndOpensAfterBuying() {
        Store.User me = backend.signIn("reader1");
        // 50 coins covers the chapter. After paying, 10 coins are gone and the paid set holds
        // 10103.
        me.coins = 50;
        ReadActivity a = openAtPaidChapter();
        PayChapterDialog pay = dialog(PayChapterDialog.class);
        // Paying also ends in a chapter request, so the click is spaced from the page turn's
        // request.
        pause();
        pay.findViewById(R.id.tv_pay_order).performClick();
        showsText(a, "The first letter was dated the winter she was born.");
        assertEquals(40, me.coins);
        assertTrue(me.paid.contains(10103L));
    }

    @Test
    public void autoBuyFromSettingsBuysALockedChapterAndOpensIt() {
        Store.User me = backend.signIn("reader12");
        me.coins = 50;
        // The auto-buy switch is flipped on the settings screen before the reader opens. The turn
        // into the locked chapter then buys it with no pay dialog, costing the same 10 coins.
        Robolectric.buildActivity(SettingActivity.class).setup().get().findViewById(R.id.switch_auto).performClick();
        ReadActivity a = openAtPaidChapter();
        showsText(a, "The first letter was dated the winter she was born.");
        assertEquals(40, me.coins);
        assertFalse(ShadowDialog.getLatestDialog() instanceof PayChapterDialog);
    }

    @Test
    public void simplifiedChineseShowsSimplifiedText() {
        backend.signIn("reader13");
        LanguageSelectActivity language = Robolectric.buildActivity(LanguageSelectActivity.class).setup().get();
        ((RadioGroup) language.findViewById(R.id.rg_language)).check(R.id.rb_lang_simplified);
        ReadActivity a = open("403");
        showsText(a, "王冠在火中熔化，国王却没有。");
        Activity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        TestBackend.shown(history.findViewById(R.id.mRecyclerView), t -> t.contains("Ashes of the Crown 王冠余烬|"));
    }

    @Test
    public void tooFewCoinsOpensTopUp() {
        // reader2 is given no coins, so payment cannot go through. peekNextStartedActivity leaves
        // the intent queued, so polling does not consume it.
        Store.User me = backend.signIn("reader2");
        ReadActivity a = openAtPaidChapter();
        dialog(PayChapterDialog.class).findViewById(R.id.tv_pay_order).performClick();
        TestBackend.waitFor(() -> {
            Intent next = shadowOf(a).peekNextStartedActivity();
            return next != null && IAPActivity.class.getName().equals(next.getComponent().getClassName());
        });
        assertTrue(me.paid.isEmpty());
    }

    @Test
    public void batchUnlockBuysAndDownloadsTheChapters() {
        Store.User me = backend.signIn("reader3");
        me.coins = 100;
        ReadActivity a = open("101");
        showsText(a, "Nora came back");
        BatchChapterDialog batch = openBatch(a);
        View pay = batch.findViewById(R.id.tv_batch_pay);
        ((CheckBox) batch.findViewById(R.id.cb_auto_download)).setChecked(true);
        // Before paying, the dialog must show the range of chapters 3 to 5 and balances of 100
        // coins and 0 gifts.
        TestBackend.shown(batch.getWindow().getDecorView(),
                t -> t.contains("|Chapters 3 to 5|") && t.contains("|Coins:|100|Gifts:|0|"));
        pay.performClick();
        // The dialog closing is the sign that the purchase finished and the backend can be read.
        TestBackend.waitFor(() -> !batch.isShowing());
        assertTrue(me.paid.containsAll(java.util.List.of(10103L, 10104L, 10105L)));
        // The charge is 32 times 90 over 100 in integer arithmetic: 2880 / 100 = 28, leaving 72 of
        // the 100 coins.
        assertEquals(100 - 32 * 90 / 100, me.coins);
        assertTrue(BookCache.cacheExists("101", "10105"));
    }

    @Test
    public void addToShelfFromTheReader() {
        Store.User me = backend.signIn("reader7");
        ReadActivity a = open("102");
        a.findViewById(R.id.iv_add_shelf).performClick();
        TestBackend.waitFor(() -> me.shelf.contains(102L));
        // Once the book is on the server shelf, the reader hides its add button.
        assertEquals(View.GONE, a.findViewById(R.id.iv_add_shelf).getVisibility());
    }

    @Test
    public void leavingAskToAddTheBookToTheShelf() {
        Store.User me = backend.signIn("reader8");
        ReadActivity a = open("301");
        showsText(a, "");
        // The contents list is waited for so the book has loaded before the reader is left.
        TestBackend.waitFor(() -> ((ListView) a.findViewById(R.id.lv_category)).getAdapter().getCount() > 0);
        a.findViewById(R.id.tv_book_page_back).performClick();
        android.app.AlertDialog ask = dialog(android.app.AlertDialog.class);
        // Confirming puts book 301 on the server shelf and lets the reader finish.
        ask.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        TestBackend.waitFor(() -> me.shelf.contains(301L));
        assertTrue(a.isFinishing());
    }

    @Test
    public void nightModeAndSettingsChangeThePage() {
        ReadActivity a = open("101");
        showsText(a, "Nora came back");
        a.findViewById(R.id.tv_night_mode).performClick();
        // Night mode is stored in the shared settings at once, and the button then offers day
        // mode.
        assertTrue(ReadSettingManager.getInstance().isNightMode());
        assertEquals(a.getString(R.string.read_day_mode), ((TextView) a.findViewById(R.id.tv_night_mode)).getText().toString());
        int size = ReadSettingManager.getInstance().getTextSize();
        a.findViewById(R.id.tv_book_setting).performClick();
        ReadSettingDialog settings = dialog(ReadSettingDialog.class);
        settings.findViewById(R.id.tv_font_plus).performClick();
        // One press of plus raises the stored size. The page is laid out again and still shows the
        // chapter.
        assertTrue(ReadSettingManager.getInstance().getTextSize() > size);
        showsText(a, "Nora came back");
    }

    @Test
    public void readingProgressIsUploaded() {
        Store.User me = backend.signIn("reader4");
        ReadActivity a = open("102");
        showsText(a, "");
        TestBackend.waitFor(() -> {
            // Each poll advances the main looper clock by 200 ms, so work the reader posted with a
            // delay gets to run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return !me.readMinutes.isEmpty();
        });
    }

    @Test
    public void pageTurnsCountTodaysReadingTime() {
        ReadActivity a = open("101");
        showsText(a, "Nora came back");
        pause();
        nextPage(a);
        showsText(a, "In the attic");
        // A page turn adds to the reading time stored under today's key for the user.
        assertTrue(KeyValueStore.getInstance().getUserLong(DateKeys.getTodayKey(), 0L) > 0);
    }

    @Test
    public void theEndOfTheBookOpensLastChapterScreen() {
        backend.signIn("reader5");
        ReadActivity a = open("103");
        showsText(a, "");
        View pageView = a.findViewById(R.id.read_page_content);
        // A tap at half the width (at least 150) opens the menus instead of turning the page.
        tap(pageView, Math.max(pageView.getWidth(), 300) / 2f);
        assertEquals(View.VISIBLE, a.findViewById(R.id.book_read_bottom_menu_layout).getVisibility());
        a.findViewById(R.id.tv_chapter_category).performClick();
        ListView contents = a.findViewById(R.id.lv_category);
        // Book 103 has four chapters, so position 3 is the last.
        TestBackend.waitFor(() -> contents.getAdapter().getCount() == 4);
        pause();
        // Jumping requests a chapter, so the pause before it keeps the request from being dropped.
        contents.performItemClick(null, 3, 3);
        showsText(a, "When the year was over");
        // Turning past the last page of the last chapter starts LastChapterActivity instead of
        // loading another chapter.
        nextPage(a);
        TestBackend.waitFor(() -> {
            Intent next = shadowOf(a).peekNextStartedActivity();
            return next != null && LastChapterActivity.class.getName().equals(next.getComponent().getClassName());
        });
        // getNextStartedActivity consumes the intent that peek only looked at. The end screen is
        // built from it, and its list of recommended books must then load.
        LastChapterActivity last = Robolectric.buildActivity(LastChapterActivity.class,
                shadowOf(a).getNextStartedActivity()).setup().get();
        ListView rebooks = last.findViewById(R.id.lv_rebooks);
        TestBackend.waitFor(() -> rebooks.getAdapter().getCount() > 0);
    }

    @Test
    public void contentsScreenOpensTheReaderAtAChapter() {
        // The contents screen takes the book bean under the extra "BookBean".
        Intent intent = new Intent(ReaderApplication.getInstance(), ChapterListActivity.class)
                .putExtra("BookBean", book("102"));
        ChapterListActivity list = Robolectric.buildActivity(ChapterListActivity.class, intent).setup().get();
        ListView chapters = list.findViewById(R.id.lv_chapters);
        TestBackend.waitFor(() -> chapters.getAdapter() != null && chapters.getAdapter().getCount() == 3);
        // Tapping position 1 starts the reader. The reader must then show that chapter's title as
        // the contents adapter holds it.
        chapters.performItemClick(null, 1, 1);
        Intent read = shadowOf(list).getNextStartedActivity();
        assertEquals(ReadActivity.class.getName(), read.getComponent().getClassName());
        ReadActivity a = Robolectric.buildActivity(ReadActivity.class, read).setup().get();
        ChaptersBean second = ((ChaptersBean) chapters.getAdapter().getItem(1));
        showsText(a, second.getTitle());
    }

    @Test
    public void aGuestsHistoryIsKeptOnTheDevice() {
        // Nobody is signed in, so HistoryActivity must find book 201 among the rows kept on the
        // device.
        open("201");
        Activity a = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        RecyclerView list = ((EasyRecyclerView) a.findViewById(R.id.mRecyclerView)).getRecyclerView();
        TestBackend.waitFor(() -> list.getAdapter() != null && ((HistoryAdapter) list.getAdapter()).getAllData()
                .stream().anyMatch(h -> h.getBookId() == 201L));
    }

    @Test
    public void historyListShowsBooksReadOnTheServer() {
        Store.User me = backend.signIn("reader6");
        // The server history holds only book 402, so it is the first row.
        me.history.put(402L, new long[]{40201L, 0, 0, System.currentTimeMillis()});
        Activity a = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        RecyclerView list = ((EasyRecyclerView) a.findViewById(R.id.mRecyclerView)).getRecyclerView();
        TestBackend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        assertEquals(402L, ((HistoryAdapter) list.getAdapter()).getItem(0).getBookId());
    }

    @Test
    public void aReversedContentsListOpensTheTappedChapter() {
        backend.signIn("reader9");
        ReadActivity a = open("302");
        showsText(a, "Nobody at the funeral");
        ListView contents = a.findViewById(R.id.lv_category);
        TestBackend.waitFor(() -> contents.getAdapter().getCount() == 3);
        // After the sort toggle, position 0 names a different chapter than before. The pause
        // spaces the jump from the earlier chapter request.
        a.findViewById(R.id.iv_category_sort).performClick();
        pause();
        contents.performItemClick(null, 0, 0);
        showsText(a, "When the vote came");
    }

    @Test
    public void aHistoryRowAddsItsBookToTheShelfThenOpensIt() {
        Store.User me = backend.signIn("reader10");
        me.history.put(402L, new long[]{40201L, 0, 0, System.currentTimeMillis()});
        Activity a = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        RecyclerView list = ((EasyRecyclerView) a.findViewById(R.id.mRecyclerView)).getRecyclerView();
        TestBackend.waitFor(() -> list.getChildCount() > 0);
        list.getChildAt(0).findViewById(R.id.addShelf).performClick();
        TestBackend.waitFor(() -> me.shelf.contains(402L));
        // Once the book is on the shelf, the row's label changes to the opened label.
        TestBackend.shown(list, t -> t.contains(a.getString(R.string.reader_label_opened)));
        // The same button now starts the reader instead of adding the book again.
        list.getChildAt(0).findViewById(R.id.addShelf).performClick();
        assertEquals(ReadActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aGuestAtAPaidChapterIsAskedToSignIn() {
        ReadActivity a = openAtPaidChapter();
        // A guest turning into a paid chapter is sent to LoginActivity, and the paid text never
        // shows.
        TestBackend.waitFor(() -> {
            Intent next = shadowOf(a).peekNextStartedActivity();
            return next != null && LoginActivity.class.getName().equals(next.getComponent().getClassName());
        });
        assertFalse(page(a).contains("The first letter was dated"));
    }

    @Test
    public void batchUnlockWithTooFewCoinsOpensTopUp() {
        Store.User me = backend.signIn("reader11");
        me.coins = 5;
        ReadActivity a = open("101");
        showsText(a, "Nora came back");
        BatchChapterDialog batch = openBatch(a);
        batch.findViewById(R.id.tv_batch_pay).performClick();
        // With 5 coins the pay button starts top-up at once, so no wait is needed, and nothing is
        // bought.
        assertEquals(IAPActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(me.paid.isEmpty());
    }

    // Page modes and line breaks.

    /**
     * Robolectric's own Paint fits any text on one line; this one measures each character as half
     * the text size, as a narrow font would.
     */
    @Implements(Paint.class)
    public static class MeasuringPaint extends ShadowPaint {
        /**
         * Robolectric injects the Paint being shadowed, and its text size sets the width of each
         * character.
         */
        @RealObject
        private Paint paint;

        @Implementation
        protected int breakText(String text, boolean measureForwards, float maxWidth, float[] measuredWidth) {
            // The characters that fit are maxWidth divided by half the text size, rounded down and
            // capped at the text length. With maxWidth 300 and size 54 each character is 27 wide,
            // so 300 / 27 gives 11.
            return Math.min(text.length(), (int) (maxWidth / (paint.getTextSize() / 2)));
        }
    }

    /**
     * The reader's settings as a new install has them, before and after a test: ReadSettingManager
     * keeps the preferences of the test that first used it.
     */
    @After
    public void freshReadSettings() {
        try {
            // The singleton's static field is cleared by reflection, so the next getInstance
            // builds a new manager. A missing field fails the test.
            java.lang.reflect.Field instance = ReadSettingManager.class.getDeclaredField("sInstance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Draws the page as the screen does: each text drawn, with where it was drawn (x, y). */
    private static Map<String, float[]> drawn(ReadActivity a) {
        Map<String, float[]> texts = new HashMap<>();
        // This Canvas records instead of painting, so drawing the page view through it collects
        // each text with its x and y.
        a.findViewById(R.id.read_page_content).draw(new Canvas() {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                // A text drawn twice keeps only its last position.
                texts.put(text, new float[]{x, y});
            }
        });
        return texts;
    }

    /** Where the page number of page n was drawn, or null. */
    private static float[] pageNo(Map<String, float[]> texts, int n) {
        for (Map.Entry<String, float[]> e : texts.entrySet()) {
            // Page numbers start with "n/", so a prefix match finds page n, and "1/" does not
            // match "11/".
            if (e.getKey().startsWith(n + "/")) return e.getValue();
        }
        return null;
    }

    /** Menus (a tap in the middle), Settings, a page mode, then a tap on the page closes the settings. */
    private static void choosePageMode(ReadActivity a, int mode) {
        View pageView = a.findViewById(R.id.read_page_content);
        // Here x 160 counts as the middle, so the tap opens the menus. The same tap after picking
        // a mode closes the settings.
        tap(pageView, 160);
        a.findViewById(R.id.tv_book_setting).performClick();
        dialog(ReadSettingDialog.class).findViewById(mode).performClick();
        tap(pageView, 160);
    }

    private static void drag(View v, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        // Drags at x 150 from fromY to toY in two moves over 60 ms, so the page sees a vertical
        // movement.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 150, fromY, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 150, (fromY + toY) / 2, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, 150, toY, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 150, toY, 0));
    }

    @Test
    @Config(shadows = MeasuringPaint.class)
    public void eachPageModeTurnsPagesItsOwnWay() {
        // Also called first, because an earlier test in the same run may already have built the
        // manager.
        freshReadSettings();
        ReadSettingManager.getInstance().setTextSize(54); // a few lines a page: chapter 1 takes four pages
        // Settings' "Page flip style" None: the next page shows at once.
        ActivityController<SettingActivity> settings = Robolectric.buildActivity(SettingActivity.class).setup();
        settings.get().findViewById(R.id.rl_flip_style).performClick();
        shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(2);
        TextView cacheSize = settings.get().findViewById(R.id.tv_cache_size); // measured on a thread at start
        TestBackend.waitFor(() -> cacheSize.getText().toString().endsWith("B"));
        // The settings screen is paused, stopped and destroyed before the reader opens.
        settings.pause().stop().destroy();
        ReadActivity a = open("101");
        showsText(a, "Nora");
        View v = a.findViewById(R.id.read_page_content);
        nextPage(a);
        Map<String, float[]> none = drawn(a);
        // With no animation, page 1's number is gone right after the turn and page 2's is drawn.
        assertTrue(pageNo(none, 1) == null && pageNo(none, 2) != null);
        // The reader's settings, Cover: page 2 slides off to the left over page 3.
        choosePageMode(a, R.id.rb_cover);
        nextPage(a);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Map<String, float[]> cover = drawn(a);
        // 100 ms into the cover animation both pages are drawn. Page 2's number lies left of page
        // 3's, but by less than one view width.
        assertTrue(pageNo(cover, 2)[0] < pageNo(cover, 3)[0] && pageNo(cover, 2)[0] > pageNo(cover, 3)[0] - v.getWidth());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // After another 500 ms the slide is over and page 2 is no longer drawn.
        assertNull(pageNo(drawn(a), 2));
        // Scroll: the pages move up with the finger, page 4 below page 3; past the chapter's end, chapter 2.
        choosePageMode(a, R.id.rb_scroll);
        drag(v, 400, 200);
        Map<String, float[]> scroll = drawn(a);
        // The finger moved 200 up, so page 3's number sits 200 above its resting height, within 1.
        assertEquals(v.getHeight() - 200 - 16, pageNo(scroll, 3)[1], 1);
        // Pages are stacked exactly one view height apart.
        assertEquals(v.getHeight(), pageNo(scroll, 4)[1] - pageNo(scroll, 3)[1], 1);
        // Up to three more drags of 300 scroll on into chapter 2. The loop stops as soon as that
        // chapter's title shows.
        for (int i = 0; i < 3 && !page(a).contains("An Old Box"); i++) drag(v, 400, 100);
        showsText(a, "An Old Box");
    }

    @Test
    @Config(shadows = MeasuringPaint.class)
    public void englishTextBreaksBetweenWords() {
        freshReadSettings();
        ReadActivity a = open("101");
        showsText(a, "Nora came");
        String words = " Nora came back to Port Ellis on the last ferry of the season. The lighthouse still "
                + "blinked twice, then once, the way her father had set it. ";
        // The first line is the chapter title, so the checks start at index 1.
        String[] lines = page(a).split("\n"); // the title, then the lines
        assertTrue(lines.length > 3);
        for (int i = 1; i < lines.length; i++) {
            // Each line is stripped of ideographic-space indents and trimmed, then must occur in
            // the text with a space on each side, so no line starts or ends mid-word. The leading
            // and trailing spaces in words let the first and last lines match.
            assertTrue(lines[i], words.contains(" " + lines[i].replace("\u3000", "").trim() + " "));
        }
    }
}
