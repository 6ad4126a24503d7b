/*
 * Routes a signed-in user to customer support through a two-item choice dialog; users who are not
 * signed in are sent to LoginActivity instead. The first item opens the support page from the ads
 * config, and the second opens a LINE link. Depending on the config flag isUseNewCustomerService,
 * the support page opens in the Facebook app or a browser, or else in the in-app
 * ALWebViewActivity. Any failure on the app or browser path falls back to the web view.
 */
package app.billing;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.pelrolor.reader.R;
import com.pelrolor.reader.ads.AdsConfigManager;
import com.pelrolor.reader.ui.activity.ALWebViewActivity;
import com.pelrolor.reader.ui.activity.LoginActivity;
import com.pelrolor.reader.utils.AsEventEnums;

import app.util2.EventTracker;
import app.util2.Logger;
import app.util2.ToastUtil;

public class FacebookSupport {

    private static volatile FacebookSupport instance = null;

    private FacebookSupport() {
    }

    public static FacebookSupport getInstance() {
        if (null == instance) {
            synchronized (FacebookSupport.class) {
                if (null == instance) {
                    instance = new FacebookSupport();
                }
            }
        }
        return instance;
    }


    /**
     * 联系客服
     */
    public void contactSupport(Context ctx) {
        if (!UserManager.getInstance().isLogin()) {
            LoginActivity.start(ctx);
            return;
        }
        showContactDialog(ctx);
    }

    public void openCustomerService(Context context) {
        try {
            // Any exception is logged as openFacebookCsError and retried through the in-app web
            // view, including the case where no activity handles the built intent.
            if(AdsConfigManager.getInstance().fetchAdsConfig().isUseNewCustomerService()) {
                context.startActivity(buildFacebookIntent(context));
            } else {
                openWebContact(context);
            }
        } catch (Exception e) {
            EventTracker.logEnumEvent(AsEventEnums.openFacebookCsError);
            openWebContact(context);
        }
    }

    private void openWebContact(Context context) {
        // 打开网页的形式联系
        String facebook = AdsConfigManager.getInstance().fetchAdsConfig().getFbserver();
        Intent intent = new Intent(context, ALWebViewActivity.class);
        intent.putExtra("title", context.getResources().getString(R.string.customer_service));
        intent.putExtra("url", facebook);
        context.startActivity(intent);
    }

    /**
     * 先尝试使用app打开，找不到应用则直接打开网址
     *
     * @return Intent
     */
    private Intent buildFacebookIntent(Context context) {
        String uri = buildFacebookUrl(context);
        Intent fbIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        if (fbIntent.resolveActivity(context.getPackageManager()) != null) {
            return fbIntent;
        }
        return new Intent(Intent.ACTION_VIEW, Uri.parse(AdsConfigManager.getInstance().fetchAdsConfig().getFbserver()));
    }

    private String buildFacebookUrl(Context context) {
        String facebookServer = AdsConfigManager.getInstance().fetchAdsConfig().getFbserver();
        String facebookPageId = AdsConfigManager.getInstance().fetchAdsConfig().getFbPageId();

        String FACEBOOK_FACEWEBMODAL = "fb://facewebmodal/f?href=";
        String FACEBOOK_PAGE = "fb://page/";

        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo("com.facebook.katana", 0);
            int versionCode = packageInfo.versionCode;
            return versionCode >= 3002850 ? FACEBOOK_FACEWEBMODAL + facebookServer : FACEBOOK_PAGE + facebookPageId;
        } catch (PackageManager.NameNotFoundException ignored) {
            return facebookServer;
        }
    }

    public void openLine(Context context) {
        try {
            // 打开line
            Intent lineIntent = new Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://line.me/R/ti/p/%40000example"));

            // If the link cannot be started, for example with no app to open it, the no_line_app
            // toast is shown.
            context.startActivity(lineIntent);
        } catch (Exception e) {
            Logger.logDebug(e.toString());
            ToastUtil.showShort(context.getString(R.string.no_line_app));
        }
    }

    /**
     * 被选中后的处理
     */
    private void onChoiceSelected(Context context, DialogInterface dialogInterface, int which) {
        // which is the dialog item index, and 0 and 1 follow the order of online_customer_item;
        // any other index only dismisses.
        if (which == 0) {
            openCustomerService(context);
        } else if (which == 1) {
            openLine(context);
        }
        dialogInterface.dismiss();
    }

    private void showContactDialog(Context context) {
        new AlertDialog.Builder(context).setTitle(context.getResources().getString(R.string.online_customer_service))
                .setSingleChoiceItems(context.getResources().getStringArray(R.array.online_customer_item), 0, (dialogInterface, which) -> {
                    onChoiceSelected(context, dialogInterface, which);
                }).create().show();
    }
}
