/*
 * Answers questions about the signed-in user from two sources. One is the current FirebaseAuth
 * account, read fresh on every call. The other is values kept in AppSettings: sign-in type and
 * hint, VIP, auto-pay, coin and coupon balances, and the chosen gender. The Firebase getters
 * return "" or null when nobody is signed in, so callers need no login check. The settings getters
 * return whatever was last stored, even after sign-out, until other code removes the keys; the
 * language checks read the app resources' locale.
 */
package app.billing;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.pelrolor.reader.ReaderApplication;
import com.pelrolor.reader.bean.home.GenderEnum;

import java.util.Locale;

import app.util2.AppSettings;

/**
 * The signed-in user: the Firebase account (id, e-mail, name, photo) and what the server last
 * told about it (balances, VIP), kept in AppSettings.
 */
public class UserManager {

    /**
     * Eager singleton; it holds no account data itself, so one instance serves every sign-in.
     */
    private static final UserManager instance = new UserManager();

    private boolean balanceChanged;

    public static UserManager getInstance() {
        return instance;
    }

    /**
     * Read on every call rather than kept, so a sign-out is seen at once.
     */
    private FirebaseUser user() {
        return FirebaseAuth.getInstance().getCurrentUser();
    }

    public boolean isLogin() {
        return user() != null;
    }

    /** The Firebase uid, "" when nobody is signed in. */
    public String getUserId() {
        FirebaseUser user = user();
        return user == null ? "" : user.getUid();
    }

    public String getEmail() {
        FirebaseUser user = user();
        // Firebase may give null for an account without an e-mail, so a signed-in user is not
        // guaranteed a non-null answer.
        return user == null ? "" : user.getEmail();
    }

    /** The display name; null or empty when the account has none. */
    public String getUserName(Context context) {
        FirebaseUser user = user();
        return user == null ? null : user.getDisplayName();
    }

    public String getAvatarUrl() {
        FirebaseUser user = user();
        Uri photo = user == null ? null : user.getPhotoUrl();
        return photo == null ? null : photo.toString();
    }

    /** The way of the last sign-in: 1 Google, 2 Facebook, 3 e-mail, 0 LINE, -1 none yet. */
    public int getLoginType() {
        return AppSettings.getInstance().getIntOrDefault("LOGIN_TYPE", -1);
    }

    public void setSignInProvider(String provider) {
        int type;
        // Maps the Firebase provider id: "google.com" gives 1, "facebook.com" 2, "password" or
        // "emailLink" 3; anything else, including "line.me" and null, falls to 0.
        if ("google.com".equals(provider)) {
            type = 1;
        } else if ("facebook.com".equals(provider)) {
            type = 2;
        } else if ("password".equals(provider) || "emailLink".equals(provider)) {
            type = 3;
        } else {
            type = 0;
        }
        AppSettings.getInstance().putInt("LOGIN_TYPE", type);
    }

    /** The e-mail of the last sign-in, offered again on the sign-in page. */
    public String getLoginHint() {
        return AppSettings.getInstance().getString("LOGIN_HINT");
    }

    public void onLoggedIn() {
        String email = getEmail();
        // A user without an e-mail keeps the previous hint instead of erasing it.
        if (!TextUtils.isEmpty(email)) {
            AppSettings.getInstance().putString("LOGIN_HINT", email);
        }
    }

    /** Nothing is held for the sign-in page. */
    public void onLoginPageDestroyed() {
    }

    /** Tells the profile screens to show the account's name and photo again. */
    public void refreshProfile() {
        LiveEventBus.get("EVENT_UPDATE_PROFILE").post("");
    }

    public boolean isVip() {
        return AppSettings.getInstance().getBoolean("isPremium");
    }

    public void setVip(boolean vip) {
        AppSettings.getInstance().putBoolean("isPremium", vip);
    }

    public boolean isAutoPay() {
        return AppSettings.getInstance().getBoolean("auto_pay");
    }

    public void setAutoPay(boolean autoPay) {
        AppSettings.getInstance().putBoolean("auto_pay", autoPay);
    }

    /** Coins. */
    public int getBidBalance() {
        return AppSettings.getInstance().getInt("bid_balance");
    }

    public void setBidBalance(int balance) {
        AppSettings.getInstance().putInt("bid_balance", balance);
    }

    /** Gift coupons. */
    public int getGiftBalance() {
        // Shares the "bid_beans" key with setCouponBalance, so the gift balance and the coupon
        // balance are one stored value.
        return AppSettings.getInstance().getInt("bid_beans");
    }

    public void setCouponBalance(int balance) {
        AppSettings.getInstance().putInt("bid_beans", balance);
    }

    public void setBalanceChanged(boolean changed) {
        balanceChanged = changed;
    }

    private Locale locale() {
        return ReaderApplication.getInstance().getResources().getConfiguration().locale;
    }

    /** The app's language, sent to the server. */
    public String getLang() {
        // Locale.toString joins language and country with "_", e.g. "zh_TW", or gives just "en"
        // when no country is set.
        return locale().toString();
    }

    public boolean isChineseLanguage() {
        return "zh".equals(locale().getLanguage());
    }

    public boolean isTraditionalChinese() {
        Locale locale = locale();
        String country = locale.getCountry();
        // Examples: zh_TW, zh_HK and zh with script Hant give true; zh_CN gives false; en_TW gives
        // false because the language check comes first.
        return isChineseLanguage() && ("Hant".equals(locale.getScript())
                || "TW".equals(country) || "HK".equals(country) || "MO".equals(country));
    }

    /** The reader chose the female book store (DEFAULT_GENDER). */
    public boolean isFemale() {
        return GenderEnum.valueOf(AppSettings.getInstance().getInt("DEFAULT_GENDER")) == GenderEnum.female;
    }

    /** Book tags are shown on the home lists. */
    public boolean isTagEnabled() {
        // Fixed at true; no setting switches it off.
        return true;
    }
}
