/*
 * Gives the RxJava 1 Android main-thread scheduler, used with observeOn after background work.
 */
package app.scheduler;

import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;

public final class RxSchedulers {

    /** The Android main thread, where presenters deliver results to their views. */
    public static Scheduler mainThread() {
        return AndroidSchedulers.mainThread();
    }
}
