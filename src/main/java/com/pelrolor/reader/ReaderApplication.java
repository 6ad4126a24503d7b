/*
 * Application subclass that wires process-wide state in onCreate and exposes it through accessors.
 * That state is the singleton instance and app context, the Dagger AppComponent, a hand-built
 * older component supplying the context and BookApi, and Firebase Analytics. It registers for its
 * own activity lifecycle callbacks to remember the activity in front and the live MainActivity.
 * All static getters work only after onCreate has assigned instance.
 */
package com.pelrolor.reader;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.pelrolor.reader.ui.activity.MainActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.pelrolor.reader.api.BookApi;
import com.pelrolor.reader.module.AppModule;
import com.pelrolor.reader.module.BookApiModule;

import app.di.AppComponent;
import app.di.DaggerAppComponent;
import app.util2.AppSettings;
import app.util2.DelayUtil;

/**
 * The process: sets up the preferences, the app context helpers and the DI root that every
 * screen reads, and keeps track of the activity in front.
 */
public class ReaderApplication extends Application implements Application.ActivityLifecycleCallbacks {
    private static ReaderApplication instance;

    public FirebaseAnalytics analytics;
    public FirebaseAnalytics mFirebaseAnalytics;

    private AppComponent appComponent;
    private com.pelrolor.reader.component.AppComponent bookComponent;
    private Activity currentActivity;
    private MainActivity mainActivity;

    public static ReaderApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        // Both context getters return the same application context; before onCreate, instance is
        // null and they throw NullPointerException.
        return instance.getApplicationContext();
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    public AppComponent getAppComponent() {
        return appComponent;
    }

    /** The older screens' root (component.AppComponent): the context and the BookApi. */
    public com.pelrolor.reader.component.AppComponent getBookComponent() {
        return bookComponent;
    }

    /** The main screen while it is alive, or null. */
    public MainActivity getMainActivity() {
        return mainActivity;
    }

    /** The activity last resumed, or null when none is alive. */
    public Activity getCurrentActivity() {
        return currentActivity;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before any helper runs, so code they call can already use getInstance() and
        // getContext().
        instance = this;
        AppSettings.init(this, getPackageName() + "_preferences", Context.MODE_PRIVATE);
        DelayUtil.init(this);
        com.pelrolor.reader.utils.I18NUtils.setLocale(this);
        appComponent = DaggerAppComponent.builder().setAppModule(new AppModule(this)).build();
        BookApiModule bookApiModule = new BookApiModule();
        bookComponent = new com.pelrolor.reader.component.AppComponent() {
            @Override
            public Context getContext() {
                return ReaderApplication.this;
            }

            @Override
            public BookApi getReaderApiService() {
                // No service is stored here; each call goes back to the module for a client and a
                // service.
                return bookApiModule.provideBookService(bookApiModule.provideOkHttpClient());
            }
        };
        analytics = FirebaseAnalytics.getInstance(this);
        // Both fields refer to the same analytics object.
        mFirebaseAnalytics = analytics;
        registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Set on creation as well as on resume, so a screen counts as current even before it first
        // resumes.
        currentActivity = activity;
        if (activity instanceof MainActivity) {
            mainActivity = (MainActivity) activity;
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Only the matching activity is cleared. If A opens B and B is then finished, A resumes
        // and becomes current before B is destroyed, so B's destroy leaves A in place.
        if (currentActivity == activity) {
            currentActivity = null;
        }
        if (mainActivity == activity) {
            mainActivity = null;
        }
    }
}
