package com.pelrolor.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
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
import com.pelrolor.reader.ui.activity.ALEditNicknameActivity;
import com.pelrolor.reader.ui.activity.ALMessageCenterActivity;
import com.pelrolor.reader.ui.activity.ALWebViewActivity;
import com.pelrolor.reader.ui.activity.AccountDetailActivity;
import com.pelrolor.reader.ui.activity.LanguageSelectActivity;
import com.pelrolor.reader.ui.activity.LoginActivity;
import com.pelrolor.reader.ui.activity.NoticeCancelActivity;
import com.pelrolor.reader.ui.activity.SettingActivity;
import com.pelrolor.reader.ui.activity.UserFeedBackActivity;
import com.pelrolor.reader.utils.I18NUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.billing.UserManager;

/** Signing in and the account (issue 11). */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    @Rule
    public TestBackend backend = new TestBackend();

    private static <T extends Activity> T open(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    /** A tap, then the main looper runs (ButterKnife's click debouncing re-enables taps there). */
    private static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Opens the picker LoginActivity asked for and returns it with its request. */
    private static AuthMethodPickerActivity picker(ShadowActivity.IntentForResult request) {
        return Robolectric.buildActivity(AuthMethodPickerActivity.class, request.intent).setup().get();
    }

    /** Hands the picker's result back to LoginActivity. */
    private static void deliver(LoginActivity login, ShadowActivity.IntentForResult request, Activity picker) {
        shadowOf(login).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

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

    @Test
    public void cancelledPickerClosesLogin() {
        LoginActivity login = open(LoginActivity.class);
        ShadowActivity.IntentForResult request = shadowOf(login).getNextStartedActivityForResult();
        shadowOf(login).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        assertTrue(login.isFinishing());
        assertFalse(UserManager.getInstance().isLogin());
    }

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
        LineLoginApi.setNextLoginResult(new LineLoginResult(LineApiResponseCode.SUCCESS,
                new LineCredential(new LineAccessToken("line-token")), null));
        picker.findViewById(R.id.line_btn).performClick();
        ShadowActivity.IntentForResult lineLogin = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(120, lineLogin.requestCode);
        shadowOf(picker).receiveResult(lineLogin.intent, Activity.RESULT_OK, new Intent());
        TestBackend.waitFor(picker::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertTrue(UserManager.getInstance().isLogin());
        deliver(login, request, picker);
        TestBackend.waitFor(login::isFinishing);
    }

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

    @Test
    public void changedAvatarIsUploadedAndSentToTheServer() {
        Store.User me = backend.signIn("u1");
        AccountDetailActivity detail = open(AccountDetailActivity.class);
        tap(detail, R.id.iv_photo);
        ShadowActivity.IntentForResult pick = shadowOf(detail).getNextStartedActivityForResult();
        shadowOf(detail).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(android.net.Uri.parse("content://media/picker/0/photo/1")));
        ShadowActivity.IntentForResult crop = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        shadowOf(detail).receiveResult(crop.intent, Activity.RESULT_OK, null);
        TestBackend.waitFor(() -> me.photoUrl != null);
        TestBackend.waitFor(() -> "Profile updated".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void nicknameEditReachesTheServer() {
        Store.User me = backend.signIn("u1");
        ALEditNicknameActivity edit = open(ALEditNicknameActivity.class);
        ((EditText) edit.findViewById(R.id.et_nickname)).setText("Reader One");
        edit.findViewById(R.id.btn_save).performClick();
        TestBackend.waitFor(edit::isFinishing);
        assertEquals("Reader One", me.name);
    }

    @Test
    public void settingsOpenAboutFeedbackLanguageAndDelete() {
        backend.signIn("u1");
        SettingActivity settings = open(SettingActivity.class);
        for (int id : new int[]{R.id.rl_about, R.id.rl_feed_back, R.id.rl_change_lang, R.id.tv_account_cancel}) {
            tap(settings, id);
        }
        List<String> started = new ArrayList<>();
        Intent next;
        while ((next = shadowOf(settings).getNextStartedActivity()) != null) {
            started.add(next.getComponent().getShortClassName());
        }
        assertEquals(List.of(".ui.activity.NoticeCancelActivity", ".ui.activity.LanguageSelectActivity",
                ".ui.activity.UserFeedBackActivity", ".ui.activity.AboutActivity"), started);
    }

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
        com.bumptech.glide.Glide.tearDown(); // Glide outlives a test; its cache folder is then an earlier test's
        java.io.File image = new java.io.File(ReaderApplication.getInstance().getCacheDir(), "image_manager_disk_cache/cover.0");
        image.getParentFile().mkdirs();
        java.nio.file.Files.write(image.toPath(), new byte[2048]);
        SettingActivity settings = open(SettingActivity.class);
        TextView size = settings.findViewById(R.id.tv_cache_size);
        TestBackend.waitFor(() -> size.getText().toString().endsWith("B"));
        tap(settings, R.id.rl_clean_cache);
        TestBackend.waitFor(() -> !image.exists());
    }

    @Test
    public void logoutUnregistersTokenSignsOutAndClearsUser() {
        backend.signIn("u1");
        backend.store().deviceTokens.put("push-1", "u1");
        app.util2.AppSettings.getInstance().putString("FIREBASE_MESSAGE_TOKEN", "push-1");
        app.util2.AppSettings.getInstance().putInt("bid_balance", 50);
        SettingActivity settings = open(SettingActivity.class);
        tap(settings, R.id.tv_switch_login);
        TestBackend.waitFor(settings::isFinishing);
        assertFalse(backend.store().deviceTokens.containsKey("push-1"));
        assertFalse(UserManager.getInstance().isLogin());
        assertEquals(0, app.util2.AppSettings.getInstance().getIntOrDefault("bid_balance", 0));
        assertEquals("Logged out", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deleteAccountNeedsTheTickThenRemovesTheUser() {
        backend.signIn("u1");
        boolean[] deleted = {false};
        NoticeCancelActivity notice = open(NoticeCancelActivity.class);
        LiveEventBus.get("EVENT_ACCOUNT_DELETE").observeForever(o -> deleted[0] = true);
        notice.findViewById(R.id.btn_notice_start).performClick();
        assertEquals("Please tick the notice first", ShadowToast.getTextOfLatestToast());
        ((CheckBox) notice.findViewById(R.id.cb_notice_check)).setChecked(true);
        notice.findViewById(R.id.btn_notice_start).performClick();
        TestBackend.waitFor(notice::isFinishing);
        assertTrue(backend.store().deletedUids.contains("u1"));
        assertFalse(UserManager.getInstance().isLogin());
        assertTrue(deleted[0]);
    }

    @Test
    public void languagePickIsSavedAndRestartsTheApp() {
        LanguageSelectActivity select = open(LanguageSelectActivity.class);
        ((RadioGroup) select.findViewById(R.id.rg_language)).check(R.id.rb_lang_english);
        assertEquals(2, I18NUtils.getLanguageType(select));
        assertEquals("en", select.getResources().getConfiguration().locale.getLanguage());
        assertTrue(select.isFinishing());
        assertEquals(".ui.activity.MainActivity", shadowOf(select).getNextStartedActivity().getComponent().getShortClassName());
    }

    @Test
    public void savedLanguageIsAppliedAtStart() {
        I18NUtils.putLanguageType(ReaderApplication.getInstance(), 2);
        ReaderApplication.getInstance().onCreate();
        assertEquals("en", ReaderApplication.getInstance().getResources().getConfiguration().locale.getLanguage());
        I18NUtils.putLanguageType(ReaderApplication.getInstance(), 1);
        ReaderApplication.getInstance().onCreate();
        assertEquals("zh", ReaderApplication.getInstance().getResources().getConfiguration().locale.getLanguage());
    }

    /** The push token is registered at start, again when Firebase renews it, and under the user after sign-in. */
    @Test
    public void pushTokenIsRenewedAndMovesToTheSignedInUser() {
        java.util.Map<String, String> tokens = backend.store().deviceTokens;
        Robolectric.buildActivity(com.pelrolor.reader.ui.activity.MainActivity.class).setup();
        TestBackend.waitFor(() -> "".equals(tokens.get("push-token")));
        Robolectric.setupService(FirebaseMsgService.class).onNewToken("push-2");
        TestBackend.waitFor(() -> "".equals(tokens.get("push-2")));
        backend.signIn("u1");
        LiveEventBus.get("TAG_UPDATE_BALANCE_FOR_LOGIN").post(""); // as LoginActivity posts on success
        TestBackend.waitFor(() -> "u1".equals(tokens.get("push-token")));
    }

    @Test
    public void messageCenterListsAndMarksRead() {
        Store.User me = backend.signIn("u1");
        ALMessageCenterActivity center = open(ALMessageCenterActivity.class);
        RecyclerView list = center.findViewById(R.id.rv_messages);
        TestBackend.waitFor(() -> list.getAdapter().getItemCount() >= 3);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(0).performClick();
        TestBackend.waitFor(() -> !me.readMessages.isEmpty());
    }

    @Test
    public void feedbackIsPostedForUpload() {
        String[] posted = {null};
        LiveEventBus.get("TAG_UPDATE_FEED_BACK", String.class).observeForever(s -> posted[0] = s);
        UserFeedBackActivity feedback = open(UserFeedBackActivity.class);
        feedback.findViewById(R.id.btnRead).performClick();
        assertNull(posted[0]);
        ((EditText) feedback.findViewById(R.id.et_feedback)).setText("More books please");
        feedback.findViewById(R.id.btnRead).performClick();
        assertEquals("More books please", posted[0]);
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void contactSupportAsksToSignInThenOffersLine() {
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
        android.view.ViewGroup container = web.findViewById(R.id.web_container);
        WebView view = (WebView) TestBackend.find(container, v -> v instanceof WebView);
        assertEquals("https://books.example/help", shadowOf(view).getLastLoadedUrl());
    }

}
