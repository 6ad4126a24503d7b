/*
 * A plain Activity whose only state is the package-visible presenter field, which stays null until
 * code outside the class assigns it.
 */
package com.pelrolor.reader.ui.activity;

import android.app.Activity;

import app.reader.presenter.HomeTabPresenter;

/**
 * A store list screen that only the DI component names (AppInjector.inject and
 * DstoreListActivity_MembersInjector, which sets its presenter); nothing starts it.
 */
public class DstoreListActivity extends Activity {
    HomeTabPresenter presenter;
}
