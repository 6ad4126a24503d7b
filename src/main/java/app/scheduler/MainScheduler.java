package app.scheduler;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;

import hooks.MainSchedulerHooks;
import reactive.BaseScheduler;

public final class MainScheduler {

    /**
     * Hooks may replace the default scheduler. The Callable defers building the Handler scheduler
     * until SchedulerHolder is first loaded.
     */
    private static final BaseScheduler mainScheduler = MainSchedulerHooks.initMainScheduler(new Callable<BaseScheduler>() {
        @Override
        public BaseScheduler call() throws Exception {
            return SchedulerHolder.scheduler;
        }
    });

    /**
     * Hooks get a chance to substitute the scheduler on every call.
     */
    public static BaseScheduler getMainScheduler() {
        return MainSchedulerHooks.onMainScheduler(mainScheduler);
    }

    private static final class SchedulerHolder {
        /**
         * Messages are posted to the main looper synchronously.
         */
        static final BaseScheduler scheduler = new HandlerScheduler(new Handler(Looper.getMainLooper()), false);
    }
}
