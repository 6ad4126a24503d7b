package com.pelrolor.reader.ui.activity;

import android.app.Activity;

/**
 * A screen that only the DI component names (AppInjector.inject, which injects nothing into it);
 * nothing starts it.
 */
public class ALTextActivity extends Activity {
}
