/*
 * Drives the one-book screens end to end under Robolectric against the TestBackend rule, whose
 * store() each test seeds before launching and reads afterwards. Most tests open the detail for
 * book 101 through detail(), tap a view, then check the backend store, a local cache
 * (CollectionManager, AppSettings) or the Intent the tap started. Robolectric does not run a
 * started screen by itself, so started() takes the Intent from the shadow and next() builds that
 * screen from it, making each hop explicit. Loads finish asynchronously, so every check of loaded
 * data goes through TestBackend.waitFor.
 */
package com.pelrolor.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.pelrolor.reader.ui.activity.AuthorDetailActivity;
import com.pelrolor.reader.ui.activity.BookDetailActivity;
import com.pelrolor.reader.ui.activity.ChapterListActivity;
import com.pelrolor.reader.ui.activity.CommentListActivity;
import com.pelrolor.reader.ui.activity.IAPActivity;
import com.pelrolor.reader.ui.activity.LoginActivity;
import com.pelrolor.reader.ui.activity.PostCommentActivity;
import com.pelrolor.reader.ui.activity.ReadActivity;
import com.pelrolor.reader.ui.activity.SeriesListActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import app.billing.CollectionManager;
import app.util2.AppSettings;

/** The one-book jobs: detail, shelf, comments, reports, reviews, gifts, fans. */
@RunWith(RobolectricTestRunner.class)
public class BookJobsTest {
    /**
     * The id every detail launch passes as the bookId extra; seeded comments and rewards name the
     * same book as the number 101L, so the two must change together.
     */
    private static final String BOOK = "101";

    /**
     * Gives each test a fresh backend; tests seed data and read what the app wrote through
     * backend.store().
     */
    @Rule
    public TestBackend backend = new TestBackend();

    /**
     * FirebaseAuth is a process-wide instance, so a user signed in by one test would otherwise
     * still be signed in for the next.
     */
    @After
    public void signOut() {
        FirebaseAuth.getInstance().signOut();
    }

    /**
     * The uid is passed as the custom token, and tests then look the same uid up with
     * backend.store().user(...).
     */
    private static void signIn(String uid) {
        FirebaseAuth.getInstance().signInWithCustomToken(uid);
    }

    /**
     * Points the Intent at the type with the application context, then runs setup() (create,
     * start, resume, visible) so the screen's views can be found at once.
     */
    private static <T extends Activity> T launch(Class<T> type, Intent extras) {
        return Robolectric.buildActivity(type, extras.setClass(ReaderApplication.getInstance(), type)).setup().get();
    }

    /**
     * Returns only after ll_top_content turns visible, which the tests take as the book having
     * loaded; tests that expect a load to fail, as for book 999, launch directly instead.
     */
    private static BookDetailActivity detail() {
        BookDetailActivity a = launch(BookDetailActivity.class, new Intent().putExtra("bookId", BOOK));
        TestBackend.waitFor(() -> a.findViewById(R.id.ll_top_content).getVisibility() == View.VISIBLE);
        return a;
    }

    /** The Intent a tap started, checked to be for that screen. */
    private static Intent started(Activity from, Class<?> type) {
        // getNextStartedActivity removes the Intent from the shadow's queue, so each tap's Intent
        // can be taken only once; if the tap started nothing the next line throws on null.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    /** The screen a tap started, started with the app's own Intent. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // The screen runs with the exact Intent the app built, so its extras are the ones the app
        // passes.
        return launch(type, started(from, type));
    }

    /** The reader that the detail's read button opens, once it shows a page. */
    private static ReadActivity read(BookDetailActivity a) {
        // The reader is treated as ready once read_page_content has a content description.
        a.findViewById(R.id.tv_read).performClick();
        ReadActivity read = next(a, ReadActivity.class);
        View page = read.findViewById(R.id.read_page_content);
        TestBackend.waitFor(() -> page.getContentDescription() != null);
        return read;
    }

    /**
     * The id must belong to a TextView, or the cast fails.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Searches from the decor view, so views outside the content view are found too.
     */
    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** The first row of a list, once it is there. */
    private static View row(RecyclerView list) {
        // Waits for an attached child rather than for adapter items, since getChildAt(0) needs the
        // row bound and laid out.
        TestBackend.waitFor(() -> list.getChildCount() > 0);
        return list.getChildAt(0);
    }

    /** A comment on book 101 in the backend stand-in. */
    private void comment(long id, String uid) {
        // One comment on book 101 by uid, scored 8 with no likes; its content is "Comment " plus
        // the id, the text later assertions look for.
        Map<String, Object> c = new HashMap<>();
        c.put("commentId", id);
        c.put("bookId", 101L);
        c.put("uid", uid);
        c.put("userName", "Reader " + uid);
        c.put("avatar", "");
        c.put("content", "Comment " + id);
        c.put("bookScore", 8);
        c.put("commentTimestamp", 1_700_000_000_000L);
        c.put("likeCount", 0);
        backend.store().comments.add(c);
    }

    /**
     * Waits for a fragment with this tag; the unchecked cast means a wrong type fails only where
     * the caller uses it.
     */
    private static <T extends Fragment> T fragment(FragmentActivity a, String tag) {
        TestBackend.waitFor(() -> a.getSupportFragmentManager().findFragmentByTag(tag) != null);
        @SuppressWarnings("unchecked") T f = (T) a.getSupportFragmentManager().findFragmentByTag(tag);
        return f;
    }

    @Test
    public void detailShowsTheBackendsBook() {
        BookDetailActivity a = detail();
        // Title, chapter count 5 and the status line come from book 101 in the backend; the status
        // joins genre, word count and the completed label with middle dots.
        assertEquals("Letters to the Harbor", text(a, R.id.tv_book_title));
        assertEquals(a.getString(R.string.book_detail_chapter_count, 5), text(a, R.id.tv_book_content_count));
        assertEquals("Romance · 116 words · " + a.getString(R.string.completed_state), text(a, R.id.tv_book_status));
        // Waits until the texts are shown with tv_expand gone, then view_inner must be gone as
        // well.
        TestBackend.shown(a.getWindow().getDecorView(), t -> a.findViewById(R.id.tv_expand).getVisibility() == View.GONE);
        assertEquals(View.GONE, a.findViewById(R.id.view_inner).getVisibility());
    }

    @Test
    public void addToShelfReachesBackendAndLocalStore() {
        signIn("u1");
        BookDetailActivity a = detail();
        // One tap must reach both the backend shelf and the local CollectionManager, and the
        // button must end disabled.
        a.findViewById(R.id.btn_collect).performClick();
        TestBackend.waitFor(() -> backend.store().user("u1").shelf.contains(101L));
        assertTrue(CollectionManager.getInstance().isInCollection(BOOK));
        TestBackend.waitFor(() -> !a.findViewById(R.id.btn_collect).isEnabled());
    }

    @Test
    public void likeACommentReachesBackend() {
        comment(7001, "u2");
        signIn("u1");
        BookDetailActivity a = detail();
        // The first row of reward_list is comment 7001, the only one seeded.
        row(a.findViewById(R.id.reward_list)).findViewById(R.id.tv_like).performClick();
        // The like is recorded twice over: in u1's likes, and as likeCount going from 0 to 1 on
        // the comment.
        TestBackend.waitFor(() -> backend.store().user("u1").likes.contains(7001L));
        assertEquals(1, backend.store().comments.get(0).get("likeCount"));
    }

    @Test
    public void reportACommentReachesBackend() {
        comment(7002, "u2");
        signIn("u1");
        BookDetailActivity a = detail();
        // ll_reply opens the action dialog; each lookup goes to the latest dialog, so the second
        // one reaches the reason dialog opened by the first tap.
        row(a.findViewById(R.id.reward_list)).findViewById(R.id.ll_reply).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_report_content).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_report_option2).performClick();
        TestBackend.waitFor(() -> !backend.store().reports.isEmpty());
        Map<String, Object> report = backend.store().reports.get(0);
        // Values are read through Number because the store may hold Integer or Long; report
        // content with its second reason gives actionType 1 and reasonCode 2.
        assertEquals(7002L, ((Number) report.get("commentId")).longValue());
        assertEquals(1, ((Number) report.get("actionType")).intValue());
        assertEquals(2, ((Number) report.get("reasonCode")).intValue());
    }

    @Test
    public void blockingAUserTakesTheirCommentsOffTheList() {
        comment(7003, "u2");
        comment(7004, "u3");
        signIn("u1");
        BookDetailActivity a = detail();
        RecyclerView list = a.findViewById(R.id.reward_list);
        // The first row's author is blocked, and the later check shows that row was 7003 by u2.
        row(list).findViewById(R.id.ll_reply).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_block_user).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_report_option1).performClick();
        // The running screen drops from two comments to one.
        TestBackend.waitFor(() -> list.getAdapter().getItemCount() == 1);
        a.finish();
        // A fresh detail must still hide u2's comment, so the block outlives the screen; waiting
        // for 7004 first makes sure the list has loaded before 7003 is checked absent.
        String shown = TestBackend.shown(detail().findViewById(R.id.reward_list), t -> t.contains("Comment 7004"));
        assertFalse(shown.contains("Comment 7003"));
    }

    @Test
    public void reportTheBookOpensAnEmailChooser() {
        BookDetailActivity a = detail();
        View report = a.findViewById(R.id.iv_bookReport);
        // The report icon shows with no one signed in.
        assertEquals(View.VISIBLE, report.getVisibility());
        report.performClick();
        // PopupWindows are tracked by the application's shadow, not by the activity.
        PopupWindow popup = shadowOf(ReaderApplication.getInstance()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.tv_dmca_email).performClick();
        // The email is wrapped in a chooser, so the SEND Intent is read from the chooser's
        // EXTRA_INTENT and its first recipient checked.
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertEquals("dmca@reader.example", email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }

    @Test
    public void postReviewReachesBackendAndReloadsDetail() {
        // Three comments by u2, five likes each, so the review is posted to a book that already
        // has comments.
        for (int i = 0; i < 3; i++) comment(7010 + i, "u2");
        backend.store().comments.forEach(c -> c.put("likeCount", 5));
        signIn("u1");
        BookDetailActivity a = detail();
        a.findViewById(R.id.tv_post_comment).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(PostCommentActivity.class.getName(), next.getComponent().getClassName());
        // Built from the detail's own Intent, so the post screen carries the bookId the detail
        // passed.
        PostCommentActivity post = launch(PostCommentActivity.class, next);
        ((RatingBar) post.findViewById(R.id.rating_bar)).setRating(4f);
        ((EditText) post.findViewById(R.id.et_feedback)).setText("A quiet, lovely book.");
        post.findViewById(R.id.tv_submit_comment).performClick();
        // Submitting finishes the post screen once the review is accepted.
        TestBackend.waitFor(post::isFinishing);
        // The new review sits at index 0, ahead of the three seeded ones, and four stars on the
        // bar are stored as bookScore 8, twice the rating.
        Map<String, Object> posted = backend.store().comments.get(0);
        assertEquals("A quiet, lovely book.", posted.get("content"));
        assertEquals(8, ((Number) posted.get("bookScore")).intValue());
        // The detail that opened the post screen shows the review without being relaunched.
        TestBackend.shown(a.findViewById(R.id.reward_list), t -> t.contains("A quiet, lovely book."));
    }

    @Test
    public void commentListPagesThroughAllComments() {
        // Twenty comments by twenty users: more than one page, since the first wait accepts a
        // first page of 15.
        for (int i = 0; i < 20; i++) comment(8000 + i, "u" + i);
        CommentListActivity a = launch(CommentListActivity.class, new Intent().putExtra("bookId", BOOK));
        RecyclerView list = a.findViewById(R.id.erv_list);
        TestBackend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 15);
        // Scrolling to the last row loads the next page, bringing the count to all 20.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        TestBackend.waitFor(() -> list.getAdapter().getItemCount() >= 20);
    }

    @Test
    public void sendingAGiftDropsTheBalance() {
        signIn("u1");
        // Server coins and the local bid_balance both start at 40, so the dialog and the backend
        // agree.
        backend.store().user("u1").coins = 40;
        backend.store().user("u1").gifts = 100;
        AppSettings.getInstance().putInt("bid_balance", 40);
        BookDetailActivity a = detail();
        a.findViewById(R.id.iv_book_gift).performClick();
        DialogFragment gifts = fragment(a, "sendGiftsDialog");
        View root = gifts.requireView();
        // bt_send enables once the gift choices have loaded; btn_retry gone shows the load did not
        // fail.
        TestBackend.waitFor(() -> root.findViewById(R.id.bt_send).isEnabled());
        assertEquals(View.GONE, root.findViewById(R.id.btn_retry).getVisibility());
        assertEquals("Balance: 40 coins. Top up", text(root, R.id.tv_top_up));
        root.findViewById(R.id.bt_send).performClick();
        assertNotNull(fragment(a, "giftSuccessDialog"));
        // The send costs 10 coins, 40 down to 30, both on the server and in bid_balance, while
        // gifts stays at 100.
        assertEquals(30, backend.store().user("u1").coins);
        assertEquals(100, backend.store().user("u1").gifts);
        assertEquals(30, AppSettings.getInstance().getInt("bid_balance"));
    }

    @Test
    public void tooFewCoinsOpensTopUp() {
        signIn("u1");
        // With a local balance of 0 the send opens top-up and no reward is recorded.
        AppSettings.getInstance().putInt("bid_balance", 0);
        BookDetailActivity a = detail();
        a.findViewById(R.id.iv_book_gift).performClick();
        View root = ((DialogFragment) fragment(a, "sendGiftsDialog")).requireView();
        TestBackend.waitFor(() -> root.findViewById(R.id.bt_send).isEnabled());
        root.findViewById(R.id.bt_send).performClick();
        assertEquals(IAPActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(backend.store().rewards.isEmpty());
    }

    @Test
    public void fansRankingListsTheGivers() {
        // One reward from u9, three "coffee" presents on book 101; the fans dialog ranks givers
        // from the store's rewards.
        Map<String, Object> reward = new HashMap<>();
        reward.put("bookId", 101L);
        reward.put("uid", "u9");
        reward.put("presentId", "coffee");
        reward.put("count", 3);
        reward.put("createTs", 1_700_000_000_000L);
        backend.store().rewards.add(reward);
        BookDetailActivity a = detail();
        a.findViewById(R.id.tv_gifts_rank).performClick();
        DialogFragment fans = fragment(a, "allFansDialog");
        RecyclerView list = fans.requireView().findViewById(R.id.erv_list);
        View first = row(list);
        // The giver's row shows 150 coins for that reward of count 3.
        assertEquals("150", text(first, R.id.tv_coin_num));
    }

    @Test
    public void serverRefusingForTooFewCoinsOpensTopUp() {
        signIn("u1");
        // The local balance says 500 but u1's server coins are never set, so the refusal comes
        // from the server and not from the local check.
        AppSettings.getInstance().putInt("bid_balance", 500);
        BookDetailActivity a = detail();
        a.findViewById(R.id.iv_book_gift).performClick();
        View root = ((DialogFragment) fragment(a, "sendGiftsDialog")).requireView();
        TestBackend.waitFor(() -> root.findViewById(R.id.bt_send).isEnabled());
        root.findViewById(R.id.bt_send).performClick();
        // The refusal arrives asynchronously; peek leaves the Intent queued for the next line to
        // take.
        TestBackend.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(IAPActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // A refused send leaves bid_balance at 500.
        assertEquals(500, AppSettings.getInstance().getInt("bid_balance"));
        // Running the main looper first lets any pending fragment transaction finish, so a success
        // dialog, had one been added, would be found.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(a.getSupportFragmentManager().findFragmentByTag("giftSuccessDialog"));
    }

    @Test
    public void likingWhileSignedOutAsksToSignIn() {
        comment(7005, "u2");
        BookDetailActivity a = detail();
        // No one is signed in, so the like opens LoginActivity and likeCount stays 0.
        row(a.findViewById(R.id.reward_list)).findViewById(R.id.tv_like).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, backend.store().comments.get(0).get("likeCount"));
    }

    @Test
    public void reviewWithoutRatingIsNotSent() {
        signIn("u1");
        // Launched without the detail; the rating bar is left as it starts, so the review has no
        // rating.
        PostCommentActivity post = launch(PostCommentActivity.class, new Intent().putExtra("bookId", BOOK));
        ((EditText) post.findViewById(R.id.et_feedback)).setText("No stars given.");
        post.findViewById(R.id.tv_submit_comment).performClick();
        // The refusal is a post_comment_no_rating toast; nothing reaches the store and the screen
        // stays open.
        assertEquals(post.getString(R.string.post_comment_no_rating), ShadowToast.getTextOfLatestToast());
        TestBackend.waitFor(() -> true);
        assertTrue(backend.store().comments.isEmpty());
        assertFalse(post.isFinishing());
    }

    @Test
    public void unknownBookShowsErrorWithRetry() {
        // Book 999 is not in the backend, so the detail shows rl_error_view instead of its
        // content.
        BookDetailActivity a = launch(BookDetailActivity.class, new Intent().putExtra("bookId", "999"));
        TestBackend.waitFor(() -> a.findViewById(R.id.rl_error_view).getVisibility() == View.VISIBLE);
        a.findViewById(R.id.bt_home_retry).performClick();
        // Retry shows the progress bar at once, before the second load fails and the error view
        // comes back.
        assertEquals(View.VISIBLE, a.findViewById(R.id.rl_progressbar).getVisibility());
        TestBackend.waitFor(() -> a.findViewById(R.id.rl_error_view).getVisibility() == View.VISIBLE);
    }

    @Test
    public void readingFromDetailOpensTheBookWithItsSeries() {
        signIn("u7");
        // With u7 signed in, the reader for 101 shows rl_series, and its tap passes series s1 as
        // the code extra.
        ReadActivity read = read(detail());
        assertEquals(View.VISIBLE, read.findViewById(R.id.rl_series).getVisibility());
        read.findViewById(R.id.rl_series).performClick();
        assertEquals("s1", started(read, SeriesListActivity.class).getStringExtra("code"));
        // The reader's comment entry opens the comment list for the same book id.
        read.findViewById(R.id.rl_comment).performClick();
        assertEquals(BOOK, started(read, CommentListActivity.class).getStringExtra("bookId"));
    }

    @Test
    public void aBookShelvedInTheReaderIsMarkedOnTheDetail() {
        signIn("u8");
        BookDetailActivity a = detail();
        ReadActivity read = read(a);
        // Shelving from the reader reaches u8's backend shelf, while the detail behind it keeps
        // btn_collect enabled until told.
        read.findViewById(R.id.iv_add_shelf).performClick();
        TestBackend.waitFor(() -> backend.store().user("u8").shelf.contains(101L));
        read.findViewById(R.id.tv_book_page_back).performClick();
        assertTrue(read.isFinishing() && a.findViewById(R.id.btn_collect).isEnabled());
        // Robolectric does not hand a finished screen's result to the one that started it, so the
        // reader's result code and Intent are delivered by hand; after that the detail disables
        // btn_collect.
        shadowOf(a).receiveResult(read.getIntent(), shadowOf(read).getResultCode(), shadowOf(read).getResultIntent());
        assertFalse(a.findViewById(R.id.btn_collect).isEnabled());
    }

    @Test
    public void contentsCountOpensTheTableOfContents() {
        BookDetailActivity a = detail();
        // The chapter count text is itself the way into the table of contents, which lists the
        // book's five chapters.
        a.findViewById(R.id.tv_book_content_count).performClick();
        ListView chapters = next(a, ChapterListActivity.class).findViewById(R.id.lv_chapters);
        TestBackend.waitFor(() -> chapters.getAdapter().getCount() == 5);
    }

    @Test
    public void viewAllOpensTheBooksComments() {
        comment(7006, "u2");
        BookDetailActivity a = detail();
        a.findViewById(R.id.tv_view_all).performClick();
        // The comment list opened from View all must show the seeded comment 7006.
        View all = next(a, CommentListActivity.class).findViewById(R.id.erv_list);
        TestBackend.shown(all, t -> t.contains("Comment 7006"));
    }

    @Test
    public void seriesRecommendationsAndAuthorOpenTheirPages() {
        BookDetailActivity a = detail();
        // row only waits for the series list to lay out; its second child is tapped and opens book
        // 102.
        row(a.findViewById(R.id.series));
        ((RecyclerView) a.findViewById(R.id.series)).getChildAt(1).performClick();
        assertEquals("102", started(a, BookDetailActivity.class).getStringExtra("bookId"));
        // The first recommended book is also 102, and the author block opens author w1 under
        // EXTRA_AUTHOR_ID.
        row(a.findViewById(R.id.rv_recommend_books)).performClick();
        assertEquals("102", started(a, BookDetailActivity.class).getStringExtra("bookId"));
        a.findViewById(R.id.rl_author).performClick();
        assertEquals("w1", started(a, AuthorDetailActivity.class).getStringExtra(AuthorDetailActivity.EXTRA_AUTHOR_ID));
    }

    @Test
    public void recentGiftsTabShowsEachGiftWithItsDate() {
        // Map.of is immutable, so it is copied into a HashMap before createTs is added.
        Map<String, Object> reward = new HashMap<>(Map.of("bookId", 101L, "uid", "u9", "presentId", "rose", "count", 2));
        reward.put("createTs", 1_700_000_000_000L);
        backend.store().rewards.add(reward);
        BookDetailActivity a = detail();
        a.findViewById(R.id.tv_gifts_rank).performClick();
        View fans = ((DialogFragment) fragment(a, "allFansDialog")).requireView();
        // On the recent tab each row is a single gift: item_fan_date shows and tv_rank is hidden.
        fans.findViewById(R.id.tv_tab_recent).performClick();
        TestBackend.shown(fans, t -> t.contains("Reader|"));
        View first = ((RecyclerView) fans.findViewById(R.id.erv_list)).getChildAt(0);
        assertEquals(View.VISIBLE, first.findViewById(R.id.item_fan_date).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.tv_rank).getVisibility());
    }
}
