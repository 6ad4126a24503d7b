/*
 * Shows the app's version name on the about screen and offers two static helpers that read it from
 * the PackageManager for other code.
 */
package com.pelrolor.reader.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.pelrolor.reader.R;

/**
 * The "about" screen. The ads configuration compares the app's version name, which it reads
 * through these helpers.
 */
public class AboutActivity extends AppCompatActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, AboutActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        ((TextView) findViewById(R.id.tv_version)).setText(getString(R.string.about_version, getVersionName(this)));
    }

    /** The version name of the installed app ("" when it can't be read). */
    public static String getVersionName(Context context) {
        try {
            // Flags 0 asks for no extra package data; only versionName is used.
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // versionName may be null, and both that case and the not-found case become "", so
            // callers never get null.
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** The version name as the update list's verid matches it. */
    public static String packageName(Context context) {
        // Returns exactly what getVersionName gives, including "" when reading fails.
        return getVersionName(context);
    }
}
