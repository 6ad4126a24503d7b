/*
 * Drives the app's account screens under Robolectric: sign-in through the provider picker, the
 * account page with nickname and avatar edits, settings, language switching, push-token
 * registration, messages, feedback, support and the in-app web page. Each test opens a real
 * activity and acts on its views. It then reads what the activity started from its shadow, and
 * either builds the next screen from that intent or hands a result back with receiveResult, so a
 * multi-screen flow is stitched together by hand. The backend rule holds the server-side store
 * that many assertions read. UserManager, FirebaseAuth, the latest toast and LiveEventBus are
 * process-wide state that the checks also read.
 */
package com.pelrolor.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.Store;

import com.firebase.ui.auth.ui.idp.AuthMethodPickerActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.linecorp.linesdk.LineAccessToken;
import com.linecorp.linesdk.LineApiResponseCode;
import com.linecorp.linesdk.LineCredential;
import com.linecorp.linesdk.auth.LineLoginApi;
import com.linecorp.linesdk.auth.LineLoginResult;
import com.pelrolor.reader.common.Constant;
import com.pelrolor.reader.ui.activity.ALEditNicknameActivity;
import com.pelrolor.reader.ui.activity.ALMessageCenterActivity;
import com.pelrolor.reader.ui.activity.ALWebViewActivity;
import com.pelrolor.reader.ui.activity.AccountDetailActivity;
import com.pelrolor.reader.ui.activity.LanguageSelectActivity;
import com.pelrolor.reader.ui.activity.LoginActivity;
import com.pelrolor.reader.ui.activity.MainActivity;
import com.pelrolor.reader.ui.activity.NoticeCancelActivity;
import com.pelrolor.reader.ui.activity.SettingActivity;
import com.pelrolor.reader.ui.activity.UserFeedBackActivity;
import com.pelrolor.reader.ui.profile.MineFragment;
import com.pelrolor.reader.utils.I18NUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import app.billing.UserManager;

/** Signing in and the account. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * JUnit rebuilds public rule fields for every test method, so each test gets its own
     * TestBackend and reads its own store.
     */
    @Rule
    public TestBackend backend = new TestBackend();

    private static <T extends Activity> T open(Class<T> type) {
        // setup() runs create, start, post-create, resume and visible, so the returned activity
        // has its views laid out and anything it started on opening is already recorded.
        return Robolectric.buildActivity(type).setup().get();
    }

    /** A tap, then the main looper runs (ButterKnife's click debouncing re-enables taps there). */
    private static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Opens the picker LoginActivity asked for and returns it with its request. */
    private static AuthMethodPickerActivity picker(ShadowActivity.IntentForResult request) {
        // The request's own intent is reused, so the picker gets every extra LoginActivity put in,
        // such as an email link.
        return Robolectric.buildActivity(AuthMethodPickerActivity.class, request.intent).setup().get();
    }

    /** Hands the picker's result back to LoginActivity. */
    private static void deliver(LoginActivity login, ShadowActivity.IntentForResult request, Activity picker) {
        // Feeds the code and data the picker set into LoginActivity's result handling; if the
        // picker never called setResult, the code read here is the default RESULT_CANCELED.
        shadowOf(login).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /**
     * LoginActivity starts the picker as soon as it opens, with request code 100. The Google
     * button finishes the picker, and LoginActivity only finishes, marks the user signed in and
     * toasts after that result is delivered back.
     */
    @Test
    public void signInThroughThePickerClosesWithToast() {
        LoginActivity login = open(LoginActivity.class);
        ShadowActivity.IntentForResult request = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(100, request.requestCode);
        AuthMethodPickerActivity picker = picker(request);
        picker.findViewById(R.id.google_btn).performClick();
        assertTrue(picker.isFinishing());
        deliver(login, request, picker);
        TestBackend.waitFor(login::isFinishing);
        assertTrue(UserManager.getInstance().isLogin());
        assertEquals("Signed in", ShadowToast.getTextOfLatestToast());
    }

    /**
     * A cancelled result with null data is enough for LoginActivity to close without signing
     * anyone in, so no picker activity is built at all.
     */
    @Test
    public void cancelledPickerClosesLogin() {
        LoginActivity login = open(LoginActivity.class);
        ShadowActivity.IntentForResult request = shadowOf(login).getNextStartedActivityForResult();
        shadowOf(login).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        assertTrue(login.isFinishing());
        assertFalse(UserManager.getInstance().isLogin());
    }

    /**
     * The picker's header is resized to 46% of the screen height, so the looper is idled before
     * the check. The expected value truncates the same way: a 1920-pixel screen gives (int) 883.2
     * = 883. The picker's back button finishes the picker and LoginActivity as well.
     */
    @Test
    public void pickerPageIsRestyledAndBackClosesBoth() {
        LoginActivity login = open(LoginActivity.class);
        AuthMethodPickerActivity picker = picker(shadowOf(login).getNextStartedActivityForResult());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals((int) (app.util2.ScreenUtil.getScreenHeight() * 0.46d),
                picker.findViewById(R.id.rl_head_portrait_layout).getLayoutParams().height);
        picker.findViewById(R.id.r_back_btn).performClick();
        assertTrue(picker.isFinishing());
        assertTrue(login.isFinishing());
    }

    @Test
    public void lineSignInExchangesTheTokenWithTheServer() {
        LoginActivity login = open(LoginActivity.class);
        ShadowActivity.IntentForResult request = shadowOf(login).getNextStartedActivityForResult();
        AuthMethodPickerActivity picker = picker(request);
        // LineLoginApi is primed with a successful result carrying a token before the tap, so the
        // LINE flow that the tap starts ends in success.
        LineLoginApi.setNextLoginResult(new LineLoginResult(LineApiResponseCode.SUCCESS,
                new LineCredential(new LineAccessToken("line-token")), null));
        picker.findViewById(R.id.line_btn).performClick();
        ShadowActivity.IntentForResult lineLogin = shadowOf(picker).getNextStartedActivityForResult();
        // The picker starts the LINE login for result with code 120. Feeding RESULT_OK back makes
        // the picker sign in and finish with RESULT_OK, which is then relayed to LoginActivity as
        // in the Google path.
        assertEquals(120, lineLogin.requestCode);
        shadowOf(picker).receiveResult(lineLogin.intent, Activity.RESULT_OK, new Intent());
        TestBackend.waitFor(picker::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertTrue(UserManager.getInstance().isLogin());
        deliver(login, request, picker);
        TestBackend.waitFor(login::isFinishing);
    }

    /**
     * The incoming view intent carries the sign-in link URL-encoded inside its link parameter.
     * LoginActivity must decode it and pass the inner link, unchanged, to the picker under
     * EXTRA_EMAIL_LINK. Delivering the picker's result with no tap at all then completes the
     * sign-in.
     */
    @Test
    public void emailLinkReopensThePickerWithTheLink() {
        String link = "https://books.example/__/auth/action?mode=signIn&oobCode=abc";
        Intent intent = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(
                "https://books.example/?link=" + android.net.Uri.encode(link) + "&oobCode=abc&mode=signIn"));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        ShadowActivity.IntentForResult request = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(link, request.intent.getStringExtra(AuthMethodPickerActivity.EXTRA_EMAIL_LINK));
        AuthMethodPickerActivity picker = picker(request);
        deliver(login, request, picker);
        TestBackend.waitFor(login::isFinishing);
        assertTrue(UserManager.getInstance().isLogin());
    }

    /**
     * Signs a user straight into FirebaseAuth, without LoginActivity, and checks that the id,
     * email and nickname labels are filled from that user. Tapping the id row toasts a copy
     * message, and tapping the name row starts the nickname editor.
     */
    @Test
    public void accountDetailShowsIdEmailAndNickname() {
        FirebaseAuth.getInstance().signIn(new com.google.firebase.auth.FirebaseUser("u1", "google.com", "u1@example.com", "Reader One"));
        AccountDetailActivity detail = open(AccountDetailActivity.class);
        assertEquals("u1", ((TextView) detail.findViewById(R.id.tv_id_value)).getText().toString());
        assertEquals("u1@example.com", ((TextView) detail.findViewById(R.id.tv_email)).getText().toString());
        assertEquals("Reader One", ((TextView) detail.findViewById(R.id.tv_nickname)).getText().toString());
        detail.findViewById(R.id.rl_account_id).performClick();
        assertEquals("Account id copied", ShadowToast.getTextOfLatestToast());
        detail.findViewById(R.id.ll_accountName).performClick();
        assertEquals(ALEditNicknameActivity.class.getName(),
                shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    /** Mia renames herself, then changes her avatar: both show on the Me tab and the account page. */
    @Test
    public void nicknameAndAvatarShowAndSurviveEachOther() throws Exception {
        FirebaseAuth.getInstance().signIn(new com.google.firebase.auth.FirebaseUser("u1", "google.com", "u1@example.com", "Mia"));
        // The store's record of this user is held so that later checks can see the name and photo
        // URL the app sends.
        Store.User me = backend.store().user("u1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View meTab = meTab(main);
        // Tapping the Me tab's login row starts the account page. nextScreen takes that started
        // intent, so the page is built the way the app launched it.
        meTab.findViewById(R.id.rl_login).performClick();
        AccountDetailActivity detail = Robolectric.buildActivity(AccountDetailActivity.class, TestBackend.nextScreen(main)).setup().get();
        tap(detail, R.id.ll_accountName);
        ALEditNicknameActivity edit = Robolectric.buildActivity(ALEditNicknameActivity.class, TestBackend.nextScreen(detail)).setup().get();
        ((EditText) edit.findViewById(R.id.et_nickname)).setText("Mia R. Second");
        edit.findViewById(R.id.btn_save).performClick();
        // Waiting for the editor to finish keeps the rename complete before the avatar flow
        // begins.
        TestBackend.waitFor(edit::isFinishing);
        tap(detail, R.id.iv_photo);
        ShadowActivity.IntentForResult pick = shadowOf(detail).getNextStartedActivityForResult();
        // The avatar tap starts a picker for result. Returning a content URI, as if a photo was
        // chosen, makes the page start a crop for result next.
        shadowOf(detail).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(android.net.Uri.parse("content://media/picker/0/photo/1")));
        ShadowActivity.IntentForResult crop = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        // The crop intent names its output through EXTRA_OUTPUT. The test writes the picture there
        // itself and then reports success with no data, so the page has to read the file from the
        // URI it chose.
        cropInto(detail, crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        shadowOf(detail).receiveResult(crop.intent, Activity.RESULT_OK, null);
        // The wait needs both the success toast and a photo URL in the store; either one alone
        // does not end it.
        TestBackend.waitFor(() -> "Profile updated".equals(ShadowToast.getTextOfLatestToast()) && me.photoUrl != null);
        assertEquals("Mia R. Second", me.name);
        // The name check runs after the avatar change, so an avatar upload that overwrote the
        // nickname would fail here.
        TestBackend.shown(detail.getWindow().getDecorView(), t -> t.contains("|Nickname|Mia R. Second|"));
        TestBackend.shown(meTab, t -> t.startsWith("Mia R. Second|"));
        // The account page and the Me tab each load their own avatar, so each one is waited on
        // separately.
        for (ImageView avatar : new ImageView[]{detail.findViewById(R.id.iv_photo), meTab.findViewById(R.id.ivProfile)}) {
            TestBackend.waitFor(() -> showsPicture(avatar));
        }
    }

    /** With no crop screen on the device, a picked photo ends in "Profile update failed", and nothing is sent. */
    @Test
    public void avatarWithoutACropScreenSaysTheUpdateFailed() {
        FirebaseAuth.getInstance().signIn(new com.google.firebase.auth.FirebaseUser("u1", "google.com", "u1@example.com", "Mia"));
        AccountDetailActivity detail = open(AccountDetailActivity.class);
        tap(detail, R.id.iv_photo);
        ShadowActivity.IntentForResult pick = shadowOf(detail).getNextStartedActivityForResult();
        // With checkActivities(true), startActivity throws when no activity resolves the intent,
        // which is how the page meets a device without a crop screen.
        shadowOf(detail.getApplication()).checkActivities(true); // no activity answers the crop action
        shadowOf(detail).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(android.net.Uri.parse("content://media/picker/0/photo/1")));
        // The failure toast is checked right after the picked photo returns, with no wait, and the
        // store's photo URL must still be null.
        assertEquals("Profile update failed", ShadowToast.getTextOfLatestToast());
        assertNull(backend.store().user("u1").photoUrl);
    }

    /** The view shows a picture (at the end of Glide's fade, if it fades), not the placeholder shape. */
    private static boolean showsPicture(ImageView view) {
        Drawable shown = view.getDrawable();
        // Glide's crossfade shows a TransitionDrawable whose layer 1 is the picture fading in.
        // That layer is tested instead of the wrapper.
        if (shown instanceof TransitionDrawable) shown = ((TransitionDrawable) shown).getDrawable(1);
        // A shape or vector placeholder, or no drawable at all (null), gives false.
        return shown instanceof BitmapDrawable;
    }

    /** What the crop screen does: writes the cropped picture where it was asked to. */
    private static void cropInto(Activity activity, android.net.Uri output) throws Exception {
        String path;
        // The output URI is resolved to a file path through its DATA column. If the query returns
        // no row, getString fails and the test errors.
        try (Cursor row = activity.getContentResolver().query(output, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            row.moveToFirst();
            path = row.getString(0);
        }
        new File(path).getParentFile().mkdirs();
        // A 50 by 50 solid blue bitmap saved as PNG; the quality of 100 has no effect because PNG
        // is lossless.
        Bitmap picture = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(path)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Taps the Me tab and returns its view. */
    private static View meTab(MainActivity main) {
        main.findViewById(R.id.navigation_mine).performClick();
        // The tab tap commits a fragment transaction, and idling the looper runs it so the
        // fragment and its view exist before the search.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) return f.getView();
        }
        // If no MineFragment is attached after the tap, the test fails here instead of going on
        // with a null view.
        throw new AssertionError("no Me tab");
    }

    /**
     * Signs in first, then taps About, Feedback, Language and Delete in that order; together the
     * taps start four screens.
     */
    @Test
    public void settingsOpenAboutFeedbackLanguageAndDelete() {
        backend.signIn("u1");
        SettingActivity settings = open(SettingActivity.class);
        for (int id : new int[]{R.id.rl_about, R.id.rl_feed_back, R.id.rl_change_lang, R.id.tv_account_cancel}) {
            tap(settings, id);
        }
        List<String> started = new ArrayList<>();
        Intent next;
        // getNextStartedActivity returns and removes the latest start first. The loop therefore
        // drains them newest to oldest, and the expected list is the tap order reversed.
        while ((next = shadowOf(settings).getNextStartedActivity()) != null) {
            started.add(next.getComponent().getShortClassName());
        }
        assertEquals(List.of(".ui.activity.NoticeCancelActivity", ".ui.activity.LanguageSelectActivity",
                ".ui.activity.UserFeedBackActivity", ".ui.activity.AboutActivity"), started);
    }

    /**
     * Runs with nobody signed in. The auto-pay switch sets UserManager's flag directly, and item 1
     * of the flip-style dialog puts "Scroll" on the row.
     */
    @Test
    public void flipStyleAndAutoPayAreSaved() {
        SettingActivity settings = open(SettingActivity.class);
        settings.findViewById(R.id.switch_auto).performClick();
        assertTrue(UserManager.getInstance().isAutoPay());
        tap(settings, R.id.rl_flip_style);
        android.app.AlertDialog dialog = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        shadowOf(dialog).clickOnItem(1);
        assertEquals("Scroll", ((TextView) settings.findViewById(R.id.tv_flip_style)).getText().toString());
    }

    @Test
    public void cleaningCacheEmptiesTheImageCache() throws Exception {
        // The app takes its cache folder once (Constant.BASE_PATH), each test has a new one: Glide's
        // cache goes where it is on a device, in the cache folder the app took.
        com.bumptech.glide.Glide.tearDown();
        // Glide is torn down and built again so that its disk cache sits under this test's
        // BASE_PATH, capped at 1 << 20 = 1,048,576 bytes.
        com.bumptech.glide.Glide.init(ReaderApplication.getInstance(), new com.bumptech.glide.GlideBuilder().setDiskCache(
                new com.bumptech.glide.load.engine.cache.DiskLruCacheFactory(Constant.BASE_PATH, "image_manager_disk_cache", 1 << 20)));
        java.io.File image = new java.io.File(Constant.BASE_PATH, "image_manager_disk_cache/cover.0");
        image.getParentFile().mkdirs();
        // A 2048-byte file is written into the cache folder, so the shown size must include at
        // least 2 KB.
        java.nio.file.Files.write(image.toPath(), new byte[2048]);
        SettingActivity settings = open(SettingActivity.class);
        TextView size = settings.findViewById(R.id.tv_cache_size);
        // The size label fills in later, and bytes gives -1 until it shows a size, so this wait
        // ends only once the shown size counts the file.
        TestBackend.waitFor(() -> bytes(size) >= 2048);
        double before = bytes(size);
        tap(settings, R.id.rl_clean_cache);
        // After cleaning, the shown size must fall by at least the file's 2048 bytes; for example,
        // 2.00KB before must become 0B.
        TestBackend.waitFor(() -> bytes(size) <= before - 2048);
        assertFalse(image.exists());
    }

    /** The size a label shows ("2.00KB"), in bytes; -1 before it shows one. */
    private static double bytes(TextView label) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("([0-9.]+)([KMG]?)B").matcher(label.getText());
        // The whole label must match: digits, an optional K, M or G, then B. The unit's place in "
        // KMG" is the power of 1024, and a missing unit maps to the space at index 0. For
        // "2.00KB", K is at index 1, giving 2.00 × 1024 = 2048. For "512B" the power is 0 and the
        // result is 512. "2 KB", with a space, does not match and gives -1.
        return m.matches() ? Double.parseDouble(m.group(1)) * Math.pow(1024, " KMG".indexOf(m.group(2).isEmpty() ? " " : m.group(2))) : -1;
    }

    /** A VIP reader logs out from the Me tab's settings; back on the tab she sees the guest. */
    @Test
    public void logoutFromTheMeTabLeavesTheGuest() {
        FirebaseAuth.getInstance().signIn(new com.google.firebase.auth.FirebaseUser("u1", "google.com", "u1@example.com", "Reader One"));
        Store.User me = backend.store().user("u1");
        me.coins = 50;
        // 50 coins and a VIP end one day ahead (86,400,000 ms) are set before the main screen
        // loads, so the Me tab shows a VIP user with 50 coins.
        me.vipUntil = System.currentTimeMillis() + 86_400_000L;
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // The main screen registers the push token when it starts. Waiting for that here means the
        // later check, that logout removes the token, cannot pass just because the token was never
        // added.
        TestBackend.waitFor(() -> backend.store().deviceTokens.containsKey("push-token"));
        View meTab = meTab(main.get());
        TestBackend.shown(meTab, t -> t.startsWith("Reader One|VIP center|") && t.contains("|50|Coins|"));
        assertTrue(nameOnVipBackground(meTab));
        meTab.findViewById(R.id.tvSettings).performClick();
        // The main screen is paused while settings is on top and resumed afterwards, so the Me
        // tab's guest view is reached through the normal return path.
        main.pause();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, TestBackend.nextScreen(main.get())).setup().get();
        tap(settings, R.id.tv_switch_login);
        TestBackend.waitFor(settings::isFinishing);
        // Logout must unregister this device's push token as well as end the session.
        assertFalse(backend.store().deviceTokens.containsKey("push-token"));
        assertEquals("Logged out", ShadowToast.getTextOfLatestToast());
        main.resume();
        TestBackend.shown(meTab, t -> t.startsWith("Sign in|Become VIP|") && t.contains("|0|Coins|"));
    }

    /** The name lies on the VIP header's background as the background is drawn. */
    private static boolean nameOnVipBackground(View meTab) {
        ImageView background = meTab.findViewById(R.id.iv_vip_top_bg);
        View name = meTab.findViewById(R.id.tvLogin);
        // The drawable's bounds are in its own space. The image matrix maps them to where the
        // ImageView's scale type draws them, and the offset moves them into the parent's
        // coordinates, where the name's getLeft and getTop are also measured. The containment test
        // therefore assumes that both views share a parent.
        RectF drawn = new RectF(background.getDrawable().getBounds());
        background.getImageMatrix().mapRect(drawn);
        drawn.offset(background.getLeft(), background.getTop());
        return drawn.left <= name.getLeft() && drawn.right >= name.getRight() && drawn.top <= name.getTop() && drawn.bottom >= name.getBottom();
    }

    @Test
    public void deleteAccountNeedsTheTickThenRemovesTheUser() {
        backend.signIn("u1");
        boolean[] deleted = {false};
        NoticeCancelActivity notice = open(NoticeCancelActivity.class);
        // The observer is registered after the screen opens and before either tap, so only a
        // delete event from the confirm button sets the flag.
        LiveEventBus.get("EVENT_ACCOUNT_DELETE").observeForever(o -> deleted[0] = true);
        notice.findViewById(R.id.btn_notice_start).performClick();
        // Without the tick, the button only asks for it.
        assertEquals("Please tick the notice first", ShadowToast.getTextOfLatestToast());
        ((CheckBox) notice.findViewById(R.id.cb_notice_check)).setChecked(true);
        notice.findViewById(R.id.btn_notice_start).performClick();
        TestBackend.waitFor(notice::isFinishing);
        // After confirming, the store records the uid as deleted, the local session ends, and the
        // account-delete event has been posted.
        assertTrue(backend.store().deletedUids.contains("u1"));
        assertFalse(UserManager.getInstance().isLogin());
        assertTrue(deleted[0]);
    }

    /** Me > Settings > Language: the app comes back in the picked language, tabs, Me rows and Settings alike. */
    @Test
    public void languagePickRestartsTheAppInThatLanguage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Each pick returns the restarted main screen, and the next pick starts from it. After the
        // traditional Chinese pick the stored language type reads 1, and the run ends back in
        // English.
        main = pickLanguage(main, R.id.rb_lang_chinese, "|書城|", "|儲值|", "|清除快取|");
        assertEquals(1, I18NUtils.getLanguageType(main));
        main = pickLanguage(main, R.id.rb_lang_simplified, "|书城|", "|充值|", "|清除缓存|");
        pickLanguage(main, R.id.rb_lang_english, "|Store|", "|Top up|", "|Clear cache|");
    }

    /** Picks a language from the Me tab's settings; the restarted main screen shows the given texts. */
    private static MainActivity pickLanguage(MainActivity main, int option, String tab, String meRow, String settingsRow) {
        // Follows the path a user takes: Me tab, Settings, then the Language row.
        meTab(main).findViewById(R.id.tvSettings).performClick();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, TestBackend.nextScreen(main)).setup().get();
        tap(settings, R.id.rl_change_lang);
        LanguageSelectActivity select = Robolectric.buildActivity(LanguageSelectActivity.class, TestBackend.nextScreen(settings)).setup().get();
        ((RadioGroup) select.findViewById(R.id.rg_language)).check(option);
        assertTrue(select.isFinishing());
        // The main screen the selector started is built from that intent, as a restart of the app
        // would be.
        MainActivity again = Robolectric.buildActivity(MainActivity.class, TestBackend.nextScreen(select)).setup().get();
        TestBackend.shown(again.getWindow().getDecorView(), t -> t.contains(tab));
        TestBackend.shown(meTab(again), t -> t.contains(meRow));
        meTab(again).findViewById(R.id.tvSettings).performClick();
        SettingActivity reopened = Robolectric.buildActivity(SettingActivity.class, TestBackend.nextScreen(again)).setup().get();
        // The Settings text is checked on a newly opened settings screen, built after the language
        // change.
        TestBackend.shown(reopened.getWindow().getDecorView(), t -> t.contains(settingsRow));
        return again;
    }

    @Test
    public void savedLanguageIsAppliedAtStart() {
        I18NUtils.putLanguageType(ReaderApplication.getInstance(), 2);
        // Writing the stored type and running the application's onCreate again applies it to the
        // app's resources: type 2 gives "en" and type 1 gives "zh".
        ReaderApplication.getInstance().onCreate();
        assertEquals("en", ReaderApplication.getInstance().getResources().getConfiguration().locale.getLanguage());
        I18NUtils.putLanguageType(ReaderApplication.getInstance(), 1);
        ReaderApplication.getInstance().onCreate();
        assertEquals("zh", ReaderApplication.getInstance().getResources().getConfiguration().locale.getLanguage());
    }

    /** The push token is registered at start, again when Firebase renews it, and under the user after sign-in. */
    @Test
    public void pushTokenIsRenewedAndMovesToTheSignedInUser() {
        // The store maps each registered push token to the uid it was sent with.
        java.util.Map<String, String> tokens = backend.store().deviceTokens;
        Robolectric.buildActivity(com.pelrolor.reader.ui.activity.MainActivity.class).setup();
        // With nobody signed in, starting the main screen registers the current token mapped to
        // the empty string.
        TestBackend.waitFor(() -> "".equals(tokens.get("push-token")));
        // The messaging service's onNewToken registers a renewed token in the same way.
        Robolectric.setupService(FirebaseMsgService.class).onNewToken("push-2");
        TestBackend.waitFor(() -> "".equals(tokens.get("push-2")));
        backend.signIn("u1");
        LiveEventBus.get("TAG_UPDATE_BALANCE_FOR_LOGIN").post(""); // as LoginActivity posts on success
        // After the balance-update event, the original token is registered again, now under u1.
        TestBackend.waitFor(() -> "u1".equals(tokens.get("push-token")));
    }

    @Test
    public void messageCenterListsAndMarksRead() throws Exception {
        Store.User me = backend.signIn("u1");
        ALMessageCenterActivity center = open(ALMessageCenterActivity.class);
        RecyclerView list = center.findViewById(R.id.rv_messages);
        // Messages load after the screen opens, so the wait needs at least three rows before any
        // text is read.
        TestBackend.waitFor(() -> list.getAdapter().getItemCount() >= 3);
        TestBackend.shown(list, t -> t.contains("Weekend sale"));
        String time = ((TextView) TestBackend.find(list, v -> v.getId() == R.id.txt_time)).getText().toString();
        long shown = new java.text.SimpleDateFormat("dd/MM/yyyy HH:mm").parse(time).getTime();
        // The first time label found is parsed as dd/MM/yyyy HH:mm and must lie within ten minutes
        // (600,000 ms) of the test's clock; the label's text is the failure message.
        assertTrue(time, Math.abs(System.currentTimeMillis() - shown) < 10 * 60_000L);
        // Clicking the first row must add an entry to the user's read messages in the store.
        list.getChildAt(0).performClick();
        TestBackend.waitFor(() -> !me.readMessages.isEmpty());
    }

    @Test
    public void feedbackIsPostedForUpload() {
        String[] posted = {null};
        LiveEventBus.get("TAG_UPDATE_FEED_BACK", String.class).observeForever(s -> posted[0] = s);
        UserFeedBackActivity feedback = open(UserFeedBackActivity.class);
        // With the field empty, the button posts nothing.
        feedback.findViewById(R.id.btnRead).performClick();
        assertNull(posted[0]);
        ((EditText) feedback.findViewById(R.id.et_feedback)).setText("More books please");
        feedback.findViewById(R.id.btnRead).performClick();
        // With text, the exact text is posted on TAG_UPDATE_FEED_BACK and the screen finishes.
        assertEquals("More books please", posted[0]);
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void contactSupportAsksToSignInThenOffersLine() {
        // A plain Activity hosts the call, so only FacebookSupport's own behaviour is checked.
        // Signed out, the call starts LoginActivity. Signed in, it shows a dialog whose item 1
        // opens a LINE link.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        app.billing.FacebookSupport.getInstance().contactSupport(host);
        assertEquals(LoginActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        backend.signIn("u1");
        app.billing.FacebookSupport.getInstance().contactSupport(host);
        android.app.AlertDialog dialog = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        shadowOf(dialog).clickOnItem(1);
        assertEquals("https://line.me/R/ti/p/%40000example", shadowOf(host).getNextStartedActivity().getDataString());
    }

    @Test
    public void webPageOpensItsUrl() {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ALWebViewActivity.class)
                .putExtra("url", "https://books.example/help").putExtra("title", "Help");
        ALWebViewActivity web = Robolectric.buildActivity(ALWebViewActivity.class, intent).setup().get();
        // The WebView is created inside web_container, so it is found by searching that container.
        android.view.ViewGroup container = web.findViewById(R.id.web_container);
        WebView view = (WebView) TestBackend.find(container, v -> v instanceof WebView);
        assertEquals("https://books.example/help", shadowOf(view).getLastLoadedUrl());
        // The toolbar's ImageButton is its navigation button, and clicking it must finish the
        // page.
        TestBackend.find(web.findViewById(R.id.toolbar), v -> v instanceof android.widget.ImageButton).performClick();
        assertTrue(web.isFinishing());
    }

}
