package com.pelrolor.reader.ui.activity;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The "about" screen. The ads configuration compares the app's version name, which it reads
 * through these helpers.
 */
public class AboutActivity extends AppCompatActivity {

    /** The version name of the installed app ("" when it can't be read). */
    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** The version name as the update list's verid matches it. */
    public static String packageName(Context context) {
        return getVersionName(context);
    }
}
