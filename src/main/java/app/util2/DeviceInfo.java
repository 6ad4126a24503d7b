/*
 * Static helpers that report app and device facts as strings. The version, operator and country
 * methods turn lookup failures or empty answers into a fallback string.
 */
package app.util2;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.pelrolor.reader.ReaderApplication;

import java.util.Locale;

import util.StringHelper;

public class DeviceInfo {

    /**
     * Holds the first result of getSimOperator2 for the life of the process, "unknown" included,
     * so later calls skip the TelephonyManager lookup.
     */
    private static String simOperatorCache; // 避免重复查询

    /**
     * Any failure reading the package info gives an empty string.
     */
    public static String getVersionCode(Context context) {
        PackageInfo pi = null;
        try {
            PackageManager pm = context.getPackageManager();
            pi = pm.getPackageInfo(context.getPackageName(), 0);

        } catch (Throwable e) {
            e.printStackTrace();
        }

        if (pi != null) {
            return pi.versionCode + "";
        } else {
            return "";
        }
    }

    public static String getSimOperator2(Context context){
        if(StringHelper.isNotEmpty(simOperatorCache)) {
            return simOperatorCache;
        }

        TelephonyManager tm  = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String op = tm.getSimOperator();
        if(StringHelper.isNotEmpty(op)) {
            // The operator code is split after its first three digits, the country part, so
            // "310260" becomes "310_260".
            simOperatorCache = op.substring(0, 3) + "_" + op.substring(3);
        } else {
            simOperatorCache = "unknown";
        }

        return simOperatorCache;
    }

    public static String getBrand(){
        return Build.BRAND;
    }

    public static String getLanguage2(){
        return Locale.getDefault().getLanguage();
    }

    public static String getModel(){
        return Build.MODEL;
    }

    public static String getSystemVersion(){
        return Build.VERSION.RELEASE;
    }

    public static String getSimCountryCode(){
        String result = null;

        try {
            // Uses the application context; the SIM's ISO country is tried first, then the
            // network's. The result is upper-cased, so "us" becomes "US", and it is empty when
            // both are empty or the lookup throws.
            TelephonyManager telMgr = (TelephonyManager) ReaderApplication.getAppContext().getSystemService(Context.TELEPHONY_SERVICE);
            result = telMgr.getSimCountryIso();
            if (TextUtils.isEmpty(result)) {
                result = telMgr.getNetworkCountryIso();
            }
        } catch (Exception e) {
            Logger.logDebug(e.toString());
        }

        if (TextUtils.isEmpty(result)) {
            return "";
        } else {
            return result.toUpperCase();
        }
    }

}
