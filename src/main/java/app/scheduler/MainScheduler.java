/*
 * Supplies the main-thread Scheduler, a HandlerScheduler on the main Looper posting
 * non-asynchronous messages. It is created through a holder class and passed through
 * RxAndroidPlugins both at initialization and on every getMainScheduler call, so registered hooks
 * can replace it.
 */
package app.scheduler;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;

import io.reactivex.Scheduler;
import io.reactivex.android.plugins.RxAndroidPlugins;

public final class MainScheduler {

    private static final Scheduler mainScheduler = RxAndroidPlugins.initMainThreadScheduler(new Callable<Scheduler>() {
        @Override
        public Scheduler call() throws Exception {
            return SchedulerHolder.scheduler;
        }
    });

    public static Scheduler getMainScheduler() {
        return RxAndroidPlugins.onMainThreadScheduler(mainScheduler);
    }

    private static final class SchedulerHolder {
        static final Scheduler scheduler = new HandlerScheduler(new Handler(Looper.getMainLooper()), false);
    }
}
