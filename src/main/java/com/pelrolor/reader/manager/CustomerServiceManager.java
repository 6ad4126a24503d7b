/*
 * Opens customer service for logged-in users and sends everyone else to LoginActivity. A
 * single-choice dialog offers two channels: item 0 opens Facebook and item 1 opens a LINE link.
 * The ads config chooses the Facebook route. The new route builds a link from the installed
 * Facebook app's version and falls back to the plain server address. The old route shows that
 * address in ALWebViewActivity. Any exception on the new route is logged as an event and then
 * falls back to the old route.
 */
package com.pelrolor.reader.manager;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.pelrolor.reader.R;
import com.pelrolor.reader.ads.AdsManager;
import com.pelrolor.reader.ui.activity.ALWebViewActivity;
import com.pelrolor.reader.ui.activity.LoginActivity;
import com.pelrolor.reader.utils.AsEventEnums;
import com.pelrolor.reader.utils.AsEventUtils;

/**
 * 客服管理器
 * 1. 判断是否登录，否 -> 登录
 * 2. 打开facebook
 */
public class CustomerServiceManager {

    private static volatile CustomerServiceManager sInstance;

    private CustomerServiceManager() {
    }

    public static CustomerServiceManager getInstance() {
        if (sInstance == null) {
            synchronized (CustomerServiceManager.class) {
                if (sInstance == null) {
                    sInstance = new CustomerServiceManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * 开始客服
     */
    public void startCustomerService(Context mContext) {
        if (!UsersManager.getInstance().isLogin()) {
            LoginActivity.startActivity(mContext);
        } else {
            startFacebookLineCustomerService(mContext);
        }
    }

    /**
     * 打开Facebook
     */
    public void toFacebook(Context mContext) {
        try {
            if (AdsManager.instance().getAdsConfig().isUseNewCustomerService()) {
                mContext.startActivity(getFacebookPageIntent(mContext));
            } else {
                startOldFacebookPage(mContext);
            }
        } catch (Exception e) {
            AsEventUtils.logEvent(AsEventEnums.openFacebookCsError);
            // This fallback also catches failures from reading the ads config.
            startOldFacebookPage(mContext);
        }
    }

    /**
     * 打开Line
     */
    public void toLINE(Context mContext) {
        // No handler check is made, so if no app or browser resolves the link, startActivity
        // throws to the caller.
        Uri uri = Uri.parse("https://line.me/R/ti/p/%40example");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        mContext.startActivity(intent);
    }

    private String getFacebookPageURL(Context context) {
        String SITE_SERVER_URL = AdsManager.instance().getAdsConfig().getFbserver();
        String FACEBOOK_PAGE_ID = AdsManager.instance().getAdsConfig().getFbPageId();
        PackageManager packageManager = context.getPackageManager();
        try {
            // Version codes at or above 3002850 get a facewebmodal link wrapping the server URL,
            // and lower ones get a page link built from the page id. When the app is not
            // installed, NameNotFoundException returns the plain server URL.
            int versionCode = packageManager.getPackageInfo("com.facebook.katana", 0).versionCode;
            if (versionCode >= 3002850) {
                return "fb://facewebmodal/f?href=" + SITE_SERVER_URL;
            } else {
                return "fb://page/" + FACEBOOK_PAGE_ID;
            }
        } catch (PackageManager.NameNotFoundException e) {
            return SITE_SERVER_URL;
        }
    }

    private Intent getFacebookPageIntent(Context context) {
        String url = getFacebookPageURL(context);
        Intent facebookIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // If no installed activity can open the built link, a plain view intent for the server URL
        // is used instead.
        if (facebookIntent.resolveActivity(context.getPackageManager()) != null) {
            return facebookIntent;
        }
        String SITE_SERVER_URL = AdsManager.instance().getAdsConfig().getFbserver();
        return new Intent(Intent.ACTION_VIEW, Uri.parse(SITE_SERVER_URL));
    }

    private void startFacebookLineCustomerService(Context context) {
        new AlertDialog.Builder(context)
                .setTitle(context.getResources().getString(R.string.customer_service))
                .setSingleChoiceItems(context.getResources().getStringArray(R.array.customer_service_array), 0, (dialog, which) -> {
                    if (which == 0) {
                        toFacebook(context);
                    } else if(which == 1){
                        toLINE(context);
                    }
                    // The dialog closes after any choice, including indexes other than 0 and 1.
                    dialog.dismiss();
                })
                .create()
                .show();
    }

    private void startOldFacebookPage(Context mContext) {
        String SITE_SERVER_URL = AdsManager.instance().getAdsConfig().getFbserver();
        // ALWebViewActivity gets the page through the "title" and "url" extras.
        Intent intent = new Intent(mContext, ALWebViewActivity.class);
        intent.putExtra("title", mContext.getResources().getString(R.string.facebook_customer_service));
        intent.putExtra("url", SITE_SERVER_URL);
        mContext.startActivity(intent);
    }

}
