/*
 * JUnit rule that runs the app's HTTP backend in the test JVM and keeps each test's asynchronous
 * work from leaking into the next. start() launches one shared BackendServer and hooks
 * Schedulers.io() so every action scheduled there is counted in busy. before() resets the server's
 * store, signs out, starts the content providers and records each activity created; after() waits
 * until busy is zero and the main looper is idle, closes activities still alive, waits again for
 * what their teardown sent, and removes the book cache folder. Tests advance through waitFor,
 * which keeps idling the main looper because replies computed on io threads are delivered there.
 */
package com.pelrolor.reader;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import backend.BackendServer;
import backend.Store;

import com.google.firebase.auth.FirebaseAuth;
import com.pelrolor.reader.common.Constant;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import rx.Scheduler;
import rx.Subscription;
import rx.functions.Action0;
import rx.plugins.RxJavaHooks;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

/**
 * Starts the backend stand-in (stubs/server, {@link BackendServer}) in this JVM on a free loopback
 * port and points the app at it through the system property {@value #URL_PROPERTY}, which
 * app.api.ApiClient (ApiService) and com.pelrolor.reader.api.BookApiService (BookApi) read as their
 * base URL. Without the property the app keeps its own URLs.
 *
 * <pre>
 * &#64;Rule public TestBackend backend = new TestBackend();   // fresh data and users for each test
 * ...
 * TestBackend.waitFor(() -&gt; view.shown != null);             // runs the main looper until true
 * Store.User me = backend.signIn("u1");                      // signed in through the Firebase stand-in
 * me.coins = 50;                                              // a balance to start from
 * assertEquals(List.of(101L), me.shelf);                      // what a job left on the server
 * </pre>
 *
 * One server serves the whole test JVM (the app's API singletons keep the first base URL they
 * see); the rule only resets its state. Users: requests carry the header "JWT" that
 * HeaderInterceptor fills from the Firebase ID token; the stand-in reads a token
 * {@code "uid:<uid>"} as that user (created on first sight), an empty one as a guest (calls that
 * need a user answer CODE_LOGIN 100) and anything else as invalid (CODE_TOKEN 101).
 *
 * <p>Data (stubs/server/backend/data/*.json): books 101-103, 201-202 (female, categories 1-2) and
 * 301-302, 401-403 (male, categories 3-4); chapter ids are bookId*100+n (n from 1), the first one
 * or two of each book free, the rest paid (8-15 coins); 10103, 20102 and 30203 are encrypted;
 * 103 and 302 are limited-free. Home tabs f_pick/f_wolf (gender 0), m_pick/m_fantasy (gender 1),
 * three modules a page. Lists page by 15. Other codes: 220 balance too low,
 * 202 already checked in or claimed, 204 purchase token already credited, 400 bad request.
 * Products coins_100/coins_500/coins_1000/coins_300_first; purchaseData is the Play purchase JSON
 * with productId and purchaseToken.
 */
public class TestBackend extends ExternalResource {
    public static final String URL_PROPERTY = "reader.api.url";
    /**
     * Null until the first start(); never stopped or replaced afterwards.
     */
    private static BackendServer server;
    /**
     * Static so the startup provider is set up once for the JVM, across all tests and rule
     * instances.
     */
    private static boolean workManagerStarted;
    /** Work on Schedulers.io() (where the app's requests run) that has not ended yet. */
    private static final AtomicInteger busy = new AtomicInteger();
    /** The activities this test created that are not destroyed yet. */
    private final List<Activity> activities = new ArrayList<>();

    /** Starts the shared server once and sets {@value #URL_PROPERTY}; returns it. */
    public static synchronized BackendServer start() {
        // synchronized plus this null check set up the server, the system property and the
        // scheduler hook exactly once.
        if (server == null) {
            try {
                // Port 0 lets the system pick a free port; server.url() then reports the chosen
                // one.
                server = BackendServer.start(0);
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty(URL_PROPERTY, server.url());
            // The hook wraps whatever io scheduler RxJava supplies and is installed once, together
            // with the server.
            RxJavaHooks.setOnIOScheduler(TestBackend::counting);
        }
        return server;
    }

    /** Schedulers.io() whose work is counted in {@link #busy} until it ran or was dropped. */
    private static Scheduler counting(Scheduler io) {
        // Each worker wraps one worker of the real io scheduler, leaving execution to it and
        // adding only the bookkeeping.
        return new Scheduler() {
            @Override
            public Worker createWorker() {
                Worker worker = io.createWorker();
                // Holds the end subscription of every action this worker scheduled, so
                // unsubscribing the worker releases the counts of actions that will now never run.
                CompositeSubscription queued = new CompositeSubscription();
                return new Worker() {
                    @Override
                    public Subscription schedule(Action0 action) {
                        // Immediate scheduling goes through the delayed overload so both are
                        // counted the same way.
                        return schedule(action, 0, TimeUnit.MILLISECONDS);
                    }

                    @Override
                    public Subscription schedule(Action0 action, long delay, TimeUnit unit) {
                        // Counted before handing off, so busy is already non-zero when schedule
                        // returns and waitFor cannot see a false idle between scheduling and
                        // running.
                        busy.incrementAndGet();
                        // end can fire three ways: the action finishing, the caller unsubscribing,
                        // or the worker being unsubscribed. The flag lets only the first one
                        // decrement, so an action that ran (busy 1 -> 0) and whose worker is
                        // unsubscribed later does not push busy to -1.
                        AtomicBoolean ended = new AtomicBoolean();
                        Subscription end = Subscriptions.create(() -> {
                            if (ended.compareAndSet(false, true)) busy.decrementAndGet();
                        });
                        queued.add(end);
                        Subscription run = worker.schedule(() -> {
                            try {
                                action.call();
                            } finally {
                                // finally decrements even when the action throws, so a failing
                                // request does not leave busy above zero until waitFor times out.
                                end.unsubscribe();
                            }
                        }, delay, unit);
                        // Unsubscribing the returned subscription cancels the pending run and ends
                        // its count together.
                        return Subscriptions.from(run, end);
                    }

                    @Override
                    public void unsubscribe() {
                        worker.unsubscribe();
                        // Cancelling the delegate drops its queued actions, whose finally blocks
                        // will then never run; unsubscribing queued ends their counts instead.
                        queued.unsubscribe();
                    }

                    @Override
                    public boolean isUnsubscribed() {
                        return worker.isUnsubscribed();
                    }
                };
            }
        };
    }

    /** Fresh data and users, and nobody signed in. */
    @Override
    protected void before() {
        // start() lets the rule work without an earlier static call; reset() clears what the
        // previous test left on the server.
        start().reset();
        // Signing out keeps a previous test's user from carrying over into this one.
        FirebaseAuth.getInstance().signOut();
        startProviders();
        // Records every activity created during the test, whoever created it, so after() can close
        // screens the test itself never held.
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity a, Bundle state) { activities.add(a); }
            @Override public void onActivityDestroyed(Activity a) { activities.remove(a); }
            @Override public void onActivityStarted(Activity a) { }
            @Override public void onActivityResumed(Activity a) { }
            @Override public void onActivityPaused(Activity a) { }
            @Override public void onActivityStopped(Activity a) { }
            @Override public void onActivitySaveInstanceState(Activity a, Bundle state) { }
        });
    }

    /**
     * The test ends only when the work it started is done: its requests answered and their
     * replies delivered, then its screens destroyed (and what that sends, answered too).
     */
    @Override
    protected void after() {
        // Pending replies are delivered first, while the screens that receive them still exist.
        settle();
        // Iterates over a copy because closing fires onActivityDestroyed, which removes from
        // activities.
        for (Activity a : new ArrayList<>(activities)) {
            // Robolectric's shadow keeps the controller that built the activity in a private
            // field, read here by reflection; when it is null the activity is left as is.
            ActivityController<?> controller = ReflectionHelpers.getField(shadowOf(a), "controller");
            if (controller != null) controller.close();
        }
        // Destroying screens can start more io work, and the test ends only after that is finished
        // too.
        waitFor(() -> busy.get() == 0);
        // The reader keeps chapters and read positions under a folder fixed at first use (the
        // first test's): none is left for the next test.
        delete(new File(Constant.BOOK_CACHE_PATH2));
    }

    private static void delete(File file) {
        // listFiles returns null for a plain file or a missing path, which ends the recursion; the
        // results of delete are not checked.
        File[] inner = file.listFiles();
        if (inner != null) for (File f : inner) delete(f);
        file.delete();
    }

    /** Runs the main looper until no request is in flight and no reply is left to deliver. */
    public static void settle() {
        // Both conditions are needed: an idle looper can still get a reply from a running request,
        // and busy at zero can still leave a reply posted to the looper.
        waitFor(() -> busy.get() == 0 && shadowOf(Looper.getMainLooper()).isIdle());
    }

    /**
     * The host's part that Robolectric leaves out: it creates no content provider of the manifest,
     * and the Facebook SDK and WorkManager initialise themselves from theirs.
     */
    public static void startProviders() {
        // Set up on every call, unlike the startup provider below.
        org.robolectric.Robolectric.setupContentProvider(com.facebook.internal.FacebookInitProvider.class,
                "com.pelrolor.reader.FacebookInitProvider");
        // WorkManager's initializer runs once a process, as on a device.
        if (!workManagerStarted) {
            workManagerStarted = true;
            Robolectric.setupContentProvider(androidx.startup.InitializationProvider.class, "com.pelrolor.reader.androidx-startup");
        }
    }

    /**
     * Signs in as uid through the Firebase stand-in (so requests carry "uid:&lt;uid&gt;") and
     * returns the server's record of that user.
     */
    public Store.User signIn(String uid) {
        // The sign-in task is not waited on here.
        FirebaseAuth.getInstance().signInWithCustomToken("uid:" + uid);
        // Returns the server's live record, so tests read later changes to gifts, claims or
        // check-ins straight from it.
        return store().user(uid);
    }

    /** The server's state: data, users, what jobs recorded. */
    public Store store() {
        return start().store();
    }

    /**
     * Runs the main looper (where presenters deliver results) until the condition holds, for at
     * most 10 s; fails otherwise.
     */
    public static void waitFor(BooleanSupplier condition) {
        // A wall-clock deadline, not the looper's clock, because io threads need real time to
        // answer.
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            // Runs every main-looper task that is due, delivering replies that io threads posted.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try {
                // Sleeping 10 ms gives io threads time to progress before the next pass.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // The interrupt flag is restored and the wait stops at once with the timeout
                // failure.
                Thread.currentThread().interrupt();
                break;
            }
        }
        throw new AssertionError("condition not met within 10 s");
    }

    /** Hosts a fragment that nothing in the app hosts in a plain activity, as a host would. */
    public static FragmentActivity host(Fragment fragment) {
        // setup() brings the empty activity to resumed first, so the fragment joins a live host.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its views exist when this returns.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return activity;
    }

    /** The texts the view shows, laid out on a 480x2400 screen, once they satisfy the condition. */
    public static String shown(View root, Predicate<String> until) {
        StringBuilder text = new StringBuilder();
        waitFor(() -> {
            // Measuring and laying out on every pass makes lists bind their rows; without a layout
            // pass a RecyclerView has no children to read.
            root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 480, 2400);
            // Cleared on each pass, so the returned text comes from the pass that met the
            // condition.
            text.setLength(0);
            collect(root, text);
            return until.test(text.toString());
        });
        return text.toString();
    }

    private static void collect(View v, StringBuilder out) {
        // Walks depth-first in child order, following each text with '|': a layout holding
        // TextViews "A" and "B" yields "A|B|".
        if (v instanceof TextView) out.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    /** The first view under v that satisfies the condition, or null. */
    public static View find(View v, Predicate<View> p) {
        // Pre-order: the root itself is tested first, then each subtree in child order.
        if (p.test(v)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View hit = find(((ViewGroup) v).getChildAt(i), p);
                if (hit != null) return hit;
            }
        }
        return null;
    }

    /** The next screen the activity started, past permission prompts (Intents naming no component). */
    public static Intent nextScreen(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        while (intent != null && intent.getComponent() == null) intent = shadowOf(activity).getNextStartedActivity();
        return intent;
    }
}
