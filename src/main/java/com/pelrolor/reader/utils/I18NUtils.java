/*
 * Maps a stored integer language choice to a Locale and applies it to a Context's resources. The
 * choice is kept in AppSettings under "locale_language", with 0 (follow the system) as the
 * default. setLocale(Context) reads that value, and setLocale(Context, int) writes the resolved
 * locale into the resources' Configuration. isSameLanguage compares a choice with the current
 * locale, and toRestartMainActvity relaunches MainActivity in a cleared task.
 */
package com.pelrolor.reader.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.util.DisplayMetrics;
import android.util.Log;

import com.pelrolor.reader.ReaderApplication;
import com.pelrolor.reader.ui.activity.MainActivity;
import app.util2.AppSettings;

import java.util.Locale;

/**
 * 国际化语言适配类
 */
public class I18NUtils {
    private static final Locale thLocale = new Locale("zh");

    public static void setLocale(Context context, int type) {
        Resources resources = context.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration conf = resources.getConfiguration();
        conf.locale = getLocaleByType(type);
        Log.d("I18NUtils", "setLocale: " + conf.locale.toString());
        // The Configuration returned by getConfiguration is changed in place and then pushed back
        // with updateConfiguration.
        resources.updateConfiguration(conf, dm);
    }

    private static Locale getLocaleByType(int type) {
        Locale locale;
        switch (type) {
            case 0:
                if (Build.VERSION.SDK_INT < 24) {
                    locale = Locale.getDefault();//获取系统首选语言
                } else {
                    LocaleList localeList = LocaleList.getDefault();
                    // On API 24 and later, the second system locale is chosen instead of the first
                    // when the stored type is not 0 and the list has more than one entry. This
                    // holds even when type 0 was passed explicitly.
                    if (getLanguageType(ReaderApplication.getContext()) != 0 && localeList.size() > 1) {
                        locale = localeList.get(1);
                    } else
                        locale = localeList.get(0);
                }
                break;
            case 1:
                locale = Locale.CHINESE;
                break;
            case 2:
                locale = Locale.ENGLISH;
                break;
            case 3:
                locale = Locale.SIMPLIFIED_CHINESE;
                break;
            // Any type outside 0 to 3 falls back to thLocale.
            default:
                locale = thLocale;
                break;
        }
        return locale;
    }

    public static void setLocale(Context context) {
        setLocale(context, getLanguageType(context));
    }

    public static boolean isSameLanguage(Context context, int type) {
        Locale next = getLocaleByType(type);
        Locale locale = context.getResources().getConfiguration().locale;
        // Locale.equals compares language, country and variant, so types 1 and 3 never match each
        // other: "zh" differs from "zh_CN".
        boolean same = locale.equals(next);
        Log.d("I18NUtils", "isSameLanguage: " + next.toString() + " / " + locale.toString() + " / " + same);
        return same;
    }

    /**
     * 保存语言到本地
     */
    public static void putLanguageType(final Context context, int type) {
        // The context argument is not used; the value is stored in the shared AppSettings.
        AppSettings.getInstance().putInt("locale_language", type);
    }

    public static int getLanguageType(final Context context) {
        // 默认为跟随系统
        return AppSettings.getInstance().getInt("locale_language", 0);
    }

    public static void toRestartMainActvity(Activity activity){
        Intent mIntent = new Intent(activity, MainActivity.class);
        // CLEAR_TASK together with NEW_TASK finishes every activity in the existing task before
        // MainActivity starts.
        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(mIntent);
    }

}
