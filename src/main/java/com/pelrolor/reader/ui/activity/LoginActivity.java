/*
 * Drives sign-in through the FirebaseUI auth flow. initData either resumes an email-link sign-in
 * from the launching intent or opens the provider picker, both with request code 100, and
 * onActivityResult handles the outcome. While the picker page is shown, a one-shot event-bus
 * observer sizes its views to the screen and marks the last-used provider. A Line token arriving
 * on the bus goes through the injected API, and LoginSubscriber turns the reply into a
 * custom-token Firebase sign-in whose result is posted back on the bus as a Resource. Rx
 * subscriptions collect in one composite that onDestroy unsubscribes.
 */
package com.pelrolor.reader.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import app.api.ApiService;
import app.billing.UserManager;
import app.di.AppComponent;
import app.di.DaggerAppComponent2;
import app.line.LineIdpConfigBuilder;
import app.scheduler.RxSchedulers;
import rx.subscriptions.CompositeSubscription;
import app.util2.AppSettings;
import app.util2.EventTracker;
import app.util2.DeviceInfo;
import app.util2.Logger;
import app.util2.ScreenUtil;

import butterknife.BindView;

import com.firebase.ui.auth.AuthMethodPickerLayout;
import com.firebase.ui.auth.AuthUI;
import com.firebase.ui.auth.AuthUI.IdpConfig;
import com.firebase.ui.auth.IdpResponse;
import com.firebase.ui.auth.data.model.Resource;
import com.firebase.ui.auth.data.model.User;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.ActionCodeSettings;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GetTokenResult;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.pelrolor.reader.R;
import com.pelrolor.reader.base.BaseActivity;
import com.pelrolor.reader.utils.AsEventEnums;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import rx.schedulers.Schedulers;

public class LoginActivity extends BaseActivity {

    /**
     * Injected in setupActivityComponent and used only by loginWithLineToken to exchange a Line
     * token for the backend login reply.
     */
    @Inject
    ApiService loginRepository;

    /**
     * Bound by LoginActivity_ViewBinding. It is shown while the ID token is fetched after a
     * successful sign-in and hidden again in that callback.
     */
    @BindView(R.id.rl_loading_layout)
    RelativeLayout rlLoadingLayout;

    /**
     * Stays null until the first Line login request, because addSubscription creates it lazily.
     * onDestroy unsubscribes everything it holds.
     */
    private CompositeSubscription subscriptions;

    /**
     * Runs the request on the io scheduler and hands the reply to LoginSubscriber on the main
     * thread. The subscription is kept so that onDestroy can cancel a request that is still
     * pending.
     */
    private void loginWithLineToken(String token) {
        addSubscription(loginRepository.login(token)
                .subscribeOn(Schedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new LoginSubscriber(this)));
    }

    private void postLoginResult(IdpResponse response, Throwable throwable) {
        // A non-null throwable wins over the response. It is wrapped in a new Exception, so the
        // original error becomes the cause of the failure Resource.
        Resource<IdpResponse> loginResult = throwable != null ?
                Resource.forFailure(new Exception(throwable)) :
                Resource.forSuccess(response);
        // Results go out on a completion key, which is separate from the LINE_LOGIN_RESULT key
        // that delivers the token.
        LiveEventBus.get("LINE_LOGIN_RESULT_HANDLE_COMPLETE").post(loginResult);
    }

    private void observeAuthPageEvent() {
        // observeForever is not tied to this activity's lifecycle, so it also receives an Activity
        // posted while this one is paused behind the picker.
        LiveEventBus.get("EVENT_OPEN_FIREBASE_AUTH_PAGE_EVENT", Activity.class).observeForever(new Observer<Activity>() {
            @Override
            public void onChanged(final Activity activity) {
                // The observer removes itself first, so the styling runs once per registration.
                // configViews registers it again each time this activity is set up.
                LiveEventBus.get("EVENT_OPEN_FIREBASE_AUTH_PAGE_EVENT", Activity.class).removeObserver(this);
                if (activity == null) {
                    return;
                }
                com.gyf.immersionbar.ImmersionBar.with(activity).transparentStatusBar().init();
                View decorView = activity.getWindow().getDecorView();
                // Margins scale against a 755-pixel reference height. For a 1510 px tall screen,
                // scale is 2.0, so the logo margin becomes 32 px, the button block margin 48 px
                // and the register margins 60 px.
                float scale = (float) ScreenUtil.getScreenHeight() / 755.0f;
                //背景图
                RelativeLayout rlBgLayout = decorView.findViewById(R.id.rl_head_portrait_layout);
                ViewGroup.LayoutParams bgParams = rlBgLayout.getLayoutParams();
                // The header takes 46% of the screen height, for example 966 px of 2100.
                bgParams.height = (int) ((double) ScreenUtil.getScreenHeight() * 0.46d);
                rlBgLayout.setLayoutParams(bgParams);
                //logo图标
                ImageView ivLogo = decorView.findViewById(R.id.logo);
                RelativeLayout.LayoutParams logoLayoutParams = (RelativeLayout.LayoutParams) ivLogo.getLayoutParams();
                logoLayoutParams.bottomMargin = (int) (16.0f * scale);
                ivLogo.setLayoutParams(logoLayoutParams);
                //logoSlogan
                TextView tvLogoSlogan = decorView.findViewById(R.id.logo_slogan);
                RelativeLayout.LayoutParams logoSloganLayoutParams = (RelativeLayout.LayoutParams) tvLogoSlogan.getLayoutParams();
                // The slogan's top margin copies the logo's bottom margin, so the gap between them
                // is even.
                logoSloganLayoutParams.topMargin = logoLayoutParams.bottomMargin;
                tvLogoSlogan.setLayoutParams(logoSloganLayoutParams);
                //其它方式登陆按钮
                View vBtnBody = decorView.findViewById(R.id.btn_body);
                RelativeLayout.LayoutParams btnBodyLayoutParams = (RelativeLayout.LayoutParams) vBtnBody.getLayoutParams();
                btnBodyLayoutParams.topMargin = (int) (24.0f * scale);
                vBtnBody.setLayoutParams(btnBodyLayoutParams);
                //按钮
                RelativeLayout btnGoogle = decorView.findViewById(R.id.google_btn);
                RelativeLayout btnEmailBtn = decorView.findViewById(R.id.email_btn);
                RelativeLayout btnFacebook = decorView.findViewById(R.id.facebook_btn);
                RelativeLayout btnLineBtn = decorView.findViewById(R.id.line_btn);
                RelativeLayout.LayoutParams gLayoutParams = (RelativeLayout.LayoutParams) btnGoogle.getLayoutParams();
                RelativeLayout.LayoutParams eLayoutParams = (RelativeLayout.LayoutParams) btnEmailBtn.getLayoutParams();
                RelativeLayout.LayoutParams fLayoutParams = (RelativeLayout.LayoutParams) btnFacebook.getLayoutParams();
                RelativeLayout.LayoutParams lLayoutParams = (RelativeLayout.LayoutParams) btnLineBtn.getLayoutParams();
                // All four provider buttons share one height: 16.2% of the width left after 80 dp.
                // On a 1080 px wide screen where 80 dp is 220 px, (1080 - 220) * 0.162 = 139.32,
                // which truncates to 139.
                int gButtonHeight = (int) (((double) (ScreenUtil.getScreenWidth() - ScreenUtil.dpToPx(80))) * 0.162d);
                gLayoutParams.height = gButtonHeight;
                eLayoutParams.height = gButtonHeight;
                fLayoutParams.height = gButtonHeight;
                lLayoutParams.height = gButtonHeight;
                btnGoogle.setLayoutParams(gLayoutParams);
                btnEmailBtn.setLayoutParams(eLayoutParams);
                btnFacebook.setLayoutParams(fLayoutParams);
                btnLineBtn.setLayoutParams(lLayoutParams);
                TextView tvRegister = decorView.findViewById(R.id.register);
                RelativeLayout.LayoutParams registerLayoutParams = (RelativeLayout.LayoutParams) tvRegister.getLayoutParams();
                registerLayoutParams.topMargin = (int) (30.0f * scale);
                registerLayoutParams.bottomMargin = registerLayoutParams.topMargin;
                tvRegister.setLayoutParams(registerLayoutParams);
                // The back button closes both this activity and the auth page, so it leaves the
                // whole sign-in flow.
                decorView.findViewById(R.id.r_back_btn).setOnClickListener(v -> dismissAuthPage(activity, v));
                // The last step marks the previously used provider on the same page.
                applyLayoutAdjustments(LoginActivity.this, decorView);
            }

            private void dismissAuthPage(Activity activity, View view) {
                LoginActivity.this.finish();
                activity.finish();
            }
        });
    }

    /**
     * The observer is bound to this activity's lifecycle, so tokens posted after it is destroyed
     * are not handled here.
     */
    private void observeLineLoginResult() {
        LiveEventBus.get("LINE_LOGIN_RESULT", String.class).observe(this, this::loginWithLineToken);
    }

    /**
     * Aligns the accountalert view's top with the button for UserManager's login type: 1 is
     * Google, 2 Facebook, 3 email and 0 Line. The same value is passed to setDefaultLoginType in
     * startFirebaseAuthUi. Missing layout params skip all of this.
     */
    private void applyAuthButtonLayout(View view) {
        final View doteView = view.findViewById(R.id.accountalert);
        RelativeLayout.LayoutParams doteParams = (RelativeLayout.LayoutParams) doteView.getLayoutParams();
        if (doteParams == null) {
            return;
        }

        int loginWayType = UserManager.getInstance().getLoginType();
        switch (loginWayType) {
            case 1:
                doteParams.addRule(RelativeLayout.ALIGN_TOP, R.id.google_btn);
                doteView.setLayoutParams(doteParams);
                doteView.setVisibility(View.VISIBLE);
                break;
            case 2:
                doteParams.addRule(RelativeLayout.ALIGN_TOP, R.id.facebook_btn);
                doteView.setLayoutParams(doteParams);
                doteView.setVisibility(View.VISIBLE);
                break;
            case 3:
                doteParams.addRule(RelativeLayout.ALIGN_TOP, R.id.email_btn);
                doteView.setLayoutParams(doteParams);
                doteView.setVisibility(View.VISIBLE);
                break;
            case 0:
                doteParams.addRule(RelativeLayout.ALIGN_TOP, R.id.line_btn);
                doteView.setLayoutParams(doteParams);
                doteView.setVisibility(View.VISIBLE);
                break;
            // An unknown type uses INVISIBLE rather than GONE, so the view keeps its place in the
            // layout.
            default:
                doteView.setVisibility(View.INVISIBLE);
                break;
        }
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    // Package-level access for LoginSubscriber and the auth page observer.
    static IdpResponse toIdpResponse(LoginActivity activity, FirebaseUser user) {
        return activity.buildIdpResponse(user);
    }

    /**
     * LoginSubscriber passes either a response or a throwable, with the other set to null.
     */
    static void deliverLoginResult(LoginActivity activity, IdpResponse response, Throwable throwable) {
        activity.postLoginResult(response, throwable);
    }

    static void applyLayoutAdjustments(LoginActivity activity, View view) {
        activity.applyAuthButtonLayout(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void configViews() {
        // Only registers the auth page observer; the layout itself comes from getLayoutId.
        observeAuthPageEvent();
    }

    @Override
    public void initData() {
        com.pelrolor.reader.ads.AdController.getInstance().init(this, false);

        // The Line token observer is registered before either sign-in path starts.
        observeLineLoginResult();
        // An intent that FirebaseUI can handle is treated as an email-link callback, and its link
        // query parameter seeds a new sign-in flow. Without a non-empty link nothing is launched
        // and the activity stays open.
        if (AuthUI.canHandleIntent(getIntent())) {
            try {
                Intent intent = getIntent();
                Uri data = intent.getData();
                if (data != null && !TextUtils.isEmpty(data.getQueryParameter("link"))) {
                    startActivityForResult(
                            AuthUI.getInstance().createSignInIntentBuilder()
                                    .setEmailLink(data.getQueryParameter("link"))
                                    .setAvailableProviders(getIdpProviders()).build(), 100);
                }
            } catch (Exception e) {
                // A failure while building the email-link intent is only logged.
                Logger.error(e.toString());
            }
        } else {
            // The normal entry path opens the custom provider picker.
            startFirebaseAuthUi();
        }
        // A password sign-in posts this event from onActivityResult, which lands here and finishes
        // the activity.
        LiveEventBus.get("EMAIL_LINK_SUCCESS").observe(this, this::onEmailLinkSuccess);
    }

    @Override
    public void initToolBar() {
        setToolbarTitle(getResources().getString(R.string.app_name));
    }

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        DaggerAppComponent2.builder().appComponent(appComponent).build().inject(this);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 is used by both sign-in launches. Any other request code just finishes
        // the activity.
        if (requestCode == 100) {
            if (resultCode == RESULT_OK) {
                rlLoadingLayout.setVisibility(View.VISIBLE);
                final FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
                // Passing false reads the current ID token without forcing a refresh. The callback
                // runs on failure too, and task.getResult then throws inside the outer try.
                user.getIdToken(false).addOnCompleteListener(new OnCompleteListener<GetTokenResult>() {
                    @Override
                    public void onComplete(@NonNull Task<GetTokenResult> task) {
                        try {
                            AppSettings.getInstance().putString("FIREBASE_MESSAGE_TOKEN", "");
                            rlLoadingLayout.setVisibility(View.GONE);
                            UserManager.getInstance().onLoggedIn();
                            String userCountryCode = DeviceInfo.getSimCountryCode();
                            com.facebook.appevents.AppEventsLogger.setUserData(user.getEmail(),
                                    null, null,
                                    null, null, null, null, null, null, userCountryCode);
                            // instanceof also rules out null, so only a real IdpResponse extra is
                            // read. A new user additionally logs a registration event.
                            if (data != null && data.getExtras() != null && data.getExtras().getParcelable("extra_idp_response") instanceof IdpResponse) {
                                IdpResponse response = data.getExtras().getParcelable("extra_idp_response");
                                if (response.isNewUser()) {
                                    EventTracker.logRegister();//注册成功
                                }
                            }
                            EventTracker.logEvent(AsEventEnums.LoginSucc);

                            Toast.makeText(LoginActivity.this, LoginActivity.this.getResources().getString(R.string.login_success), Toast.LENGTH_SHORT).show();
                            // These broadcasts tell other screens to reload balance, home,
                            // premium, history and collection data for the signed-in account.
                            LiveEventBus.get("TAG_UPDATE_BALANCE_FOR_LOGIN").post("");
                            LiveEventBus.get("TAG_UPDATE_HOME_PULL_REFRESH").post("");
                            LiveEventBus.get("TAG_UPDATE_PREMUIM").post("");
                            LiveEventBus.get("EVENT_UPDATE_HISTORY").post("");
                            LiveEventBus.get("EVENT_REFRESH_COLLECTION").post("");

                            GetTokenResult getTokenResult = task.getResult();
                            if (getTokenResult != null) {
                                UserManager.getInstance().setSignInProvider(getTokenResult.getSignInProvider());
                                // Provider "password" means email sign-in. Posting
                                // EMAIL_LINK_SUCCESS then also reaches onEmailLinkSuccess.
                                if (TextUtils.equals(getTokenResult.getSignInProvider(), "password")) {
                                    LiveEventBus.get("EMAIL_LINK_SUCCESS").post(null);
                                }
                            }
                            // The inner try keeps a Crashlytics error from skipping nothing else,
                            // since it is the last step; it is only logged.
                            try {
                                FirebaseCrashlytics.getInstance().setCustomKey("uid", UserManager.getInstance().getUserId());
                                FirebaseCrashlytics.getInstance().setCustomKey("user_country", userCountryCode);
                            } catch (Exception e) {
                                Logger.error(e.toString());
                            }
                        } catch (Throwable e) {
                            Logger.error(e.toString());
                        }
                        // This sits outside the try/catch, so the activity closes even when a step
                        // above throws.
                        LoginActivity.this.finish();
                    }
                });

            } else if (resultCode == RESULT_CANCELED) {
                finish();
            } else {
                // Any other result code is an error. With an IdpResponse, its error code and
                // provider type are logged; otherwise the raw result code is logged.
                IdpResponse response = IdpResponse.fromResultIntent(data);
                if (response != null) {
                    Map<String, String> map = new HashMap<>();
                    map.put("code", String.valueOf(response.getError().getErrorCode()));
                    map.put("providerKey", response.getProviderType());
                    EventTracker.logEvent(AsEventEnums.LoginError, map);
                } else {
                    EventTracker.logEvent(AsEventEnums.LoginError, "code", String.valueOf(resultCode));
                }
                finish();
            }
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribing stops a pending Line login from reaching LoginSubscriber after the
        // activity is gone.
        clearSubscriptions();
        UserManager.getInstance().onLoginPageDestroyed();
    }

    private void clearSubscriptions() {
        if (subscriptions != null) {
            subscriptions.unsubscribe();
        }
    }

    /**
     * Providers keep a fixed order: Line, Google, Facebook, email. The isOkVerson flag only
     * decides the email provider: when it is false, email uses link sign-in, set to return into
     * this package and be handled in-app.
     */
    public List<IdpConfig> getIdpProviders() {
        final ActionCodeSettings actionCodeSettings = ActionCodeSettings.newBuilder()
                .setAndroidPackageName("com.pelrolor.reader", true, null)
                .setHandleCodeInApp(true)
                .setUrl("https://books.example")
                .build();
        IdpConfig emailIdp = new IdpConfig.EmailBuilder().enableEmailLinkSignIn().setActionCodeSettings(actionCodeSettings).build();
        if (!com.pelrolor.reader.ads.AdsConfigManager.getInstance().fetchAdsConfig().isOkVerson()) {
            return Arrays.asList(
                    new LineIdpConfigBuilder().build(),
                    new IdpConfig.GoogleBuilder().build(),
                    new IdpConfig.FacebookBuilder().build(),
                    emailIdp
            );
        } else {
            return Arrays.asList(
                    new LineIdpConfigBuilder().build(),
                    new IdpConfig.GoogleBuilder().build(),
                    new IdpConfig.FacebookBuilder().build(),
                    new IdpConfig.EmailBuilder().build()
            );
        }
    }

    public void startFirebaseAuthUi() {
        int menuLayoutId = R.layout.firebase_ui_auth_custom_authentication_picker_layout;
        // These button ids match the views resized in observeAuthPageEvent and the one aligned in
        // applyAuthButtonLayout.
        AuthMethodPickerLayout customLayout = new AuthMethodPickerLayout.Builder(menuLayoutId)
                .setGoogleButtonId(R.id.google_btn)
                .setEmailButtonId(R.id.email_btn)
                .setFacebookButtonId(R.id.facebook_btn)
                .setTosAndPrivacyPolicyId(R.id.register)
                .setLineButtonId(R.id.line_btn)
                .build();
        // Smart Lock is off, and UserManager's stored hint and login type are passed as the login
        // hint and default type.
        startActivityForResult(
                AuthUI.getInstance().createSignInIntentBuilder()
                        .setAvailableProviders(getIdpProviders())
                        .setLogo(R.drawable.ic_launcher)
                        .setLoginHint(UserManager.getInstance().getLoginHint())
                        .setDefaultLoginType(UserManager.getInstance().getLoginType())
                        .setIsSmartLockEnabled(false)
                        .setTosAndPrivacyPolicyUrls(getTermsOfServiceUrl(), getPrivacyPolicyUrl())
                        .setAuthMethodPickerLayout(customLayout)
                        .setTheme(R.style.Theme_MyTheme)
                        .build(),
                100);
    }

    /**
     * Builds a minimal response tagged with provider id line.me from the Firebase user's email,
     * name and photo. It is reached only through toIdpResponse on the Line path.
     */
    private IdpResponse buildIdpResponse(@NonNull FirebaseUser firebaseUser) {
        User user = new User.Builder("line.me", firebaseUser.getEmail())
                .setName(firebaseUser.getDisplayName())
                .setPhotoUri(firebaseUser.getPhotoUrl())
                .build();
        return new IdpResponse.Builder(user).build();
    }

    @Nullable
    private String getPrivacyPolicyUrl() {
        return "https://books.example/privacy-policy";
    }

    @Nullable
    private String getTermsOfServiceUrl() {
        return "https://books.example/terms-of-service";
    }

    private void onEmailLinkSuccess(Object o) {
        finish();
    }

    /**
     * The composite is created on first use, so callers need no setup step.
     */
    private void addSubscription(rx.Subscription subscription) {
        if (subscriptions == null) {
            subscriptions = new CompositeSubscription();
        }
        subscriptions.add(subscription);
    }
}
