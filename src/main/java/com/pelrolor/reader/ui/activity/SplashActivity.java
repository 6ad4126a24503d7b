/*
 * Launch screen: initData saves the first-launch time and copies one optional intent extra into
 * settings, then initViews either goes to MainActivity after a 200 ms delay or shows the user
 * agreement dialog. The DEFAULT_NEW_USER flag is read in onCreate and picks between these two
 * paths. Agreeing opens ChooseGenderActivity and declining just closes the app. The finished flag
 * makes sure the jump to MainActivity happens at most once.
 */
package com.pelrolor.reader.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import com.pelrolor.reader.AppConstants;
import app.di.AppComponent;
import app.util2.AppSettings;
import app.util2.Logger;
import app.util2.VersionUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.applinks.AppLinkData;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.pelrolor.reader.R;
import com.pelrolor.reader.base.BaseActivity;
import com.pelrolor.reader.ui.home.UserAgreeDialog;

import java.util.Calendar;

public class SplashActivity extends BaseActivity implements UserAgreeDialog.AgreeCallback {
    @BindView(R.id.iv_logo)
    ImageView ivLogo;

    /**
     * Kept so onDestroy can dismiss the dialog it shows.
     */
    UserAgreeDialog userAgreeDialog;

    //防止多次跳转到主页
    private boolean finished = false;
    /**
     * Copied from the DEFAULT_NEW_USER setting in onCreate; true takes the direct path to
     * MainActivity.
     */
    private boolean isNewUser;

    /**
     * Synchronized and guarded by finished, so the jump happens at most once; onDestroy also sets
     * finished, so a delayed post that runs after destroy does nothing.
     */
    private synchronized void jumpToMain() {
        if (!finished) {
            finished = true;
            Intent intent = new Intent(this, MainActivity.class);
            // All launch extras are passed on, and a Facebook app link's target URI is added as
            // "target_url".
            Bundle bundleExtras = getIntent().getExtras();
            if (bundleExtras != null) {
                intent.putExtras(bundleExtras);
            }
            AppLinkData appLinkData = AppLinkData.createFromAlApplinkData(getIntent());
            if (appLinkData != null) {
                intent.putExtra("target_url", appLinkData.getTargetUri());
            }
            startActivity(intent);
            finish();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_launcher;
    }

    @Override
    public void initIntent() {

    }

    @Override
    protected void injectComponent(AppComponent appComponent) {

    }

    @Override
    public void initViews() {
        ButterKnife.bind(this);
        ImmersionBar
                .with(this)
                .hideBar(BarHide.FLAG_HIDE_BAR)
                .fullScreen(true)
                .init();

        //已有任务栈时从桌面图标再次启动，直接关闭
        if (!isTaskRoot()) {
            // Only a launcher MAIN intent is ended early; other intents that reach a non-root
            // splash continue normally.
            Intent intent = getIntent();
            if (intent != null) {
                String action = intent.getAction();
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                    finish();
                    return;
                }
            }
        }

        if (isNewUser) {
            // 200 ms delay before opening MainActivity; jumpToMain ignores this post if the screen
            // was already destroyed.
            new Handler().postDelayed(() -> jumpToMain(), 200);
        } else {
            userAgreeDialog = new UserAgreeDialog(this, this);
            userAgreeDialog.show();
        }
    }

    @Override
    public void initData() {
        // -1 marks "never set", so only the first run stores the current time in milliseconds and
        // later runs keep it.
        if (AppSettings.getInstance().getLongOrDefault("FRIST_TIME", -1) == -1) {
            Calendar calendar = Calendar.getInstance();
            long now = calendar.getTimeInMillis();
            AppSettings.getInstance().putLong("FRIST_TIME", now);//记录第一次安装 时间
        }

        // Called from initData, which reads the launch intent's extras.
        handleIntentExtras();
    }

    @Override
    public void requestPermissions() {
        VersionUtils.requestPermissions(this);
    }

    @Override
    public void onAgree() {
        //同意则跳转新的界面
        startActivity(new Intent(this, ChooseGenderActivity.class));
        finish();
    }

    @Override
    public void onDisagree() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before calling super.onCreate, so the value is in place before any of the base
        // class's setup runs.
        isNewUser = AppSettings.getInstance().getBoolean("DEFAULT_NEW_USER");
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void onDestroy() {
        if (userAgreeDialog != null) {
            userAgreeDialog.dismiss();
            userAgreeDialog = null;
        }
        // Cancels any pending jumpToMain post.
        finished = true;
        super.onDestroy();
    }

    //检测Intent是否携带数据，并保存到缓存中
    public void handleIntentExtras() {
        //从Intent中获取Bundle
        Bundle bundle = getIntent().getExtras();
        // Every extra is logged, but only the EXTRA_KEY string is saved.
        if (bundle != null) {
            //通过Bundle的keySet得到所有的key之后，遍历就可以取出数据
            for (String key : getIntent().getExtras().keySet()) {
                Logger.logVerboseTagged("MainActivity", key + " == " + getIntent().getExtras().get(key));
            }

            //保存数据
            String mRawQueryPrefKey = bundle.getString(AppConstants.EXTRA_KEY);
            // A missing key leaves any previously saved PREF_KEY value unchanged.
            if (mRawQueryPrefKey != null) {
                AppSettings.getInstance().putString(AppConstants.PREF_KEY, mRawQueryPrefKey);
            }
        } else {
            //Intent中没有Bundle
            Logger.logVerboseTagged("MainActivity", "Intent是空");
        }
    }
}
