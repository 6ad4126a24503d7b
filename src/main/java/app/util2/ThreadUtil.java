/*
 * Runs background tasks on one shared ThreadPoolExecutor, built when getInstance first creates the
 * instance. The pool keeps one core thread per CPU. When its queue of the same size is full, it
 * grows to twice that many threads and retires the extras after 60 idle seconds. A task arriving
 * while every thread and queue slot is busy runs on the caller's thread.
 */
package app.util2;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 普通任务线程池，建议不要滥用该线程池
 */
public class ThreadUtil {

    private static ExecutorService executor;

    private static ThreadUtil instance;

    private static final int cpuCount = Runtime.getRuntime().availableProcessors();
    private static final int corePoolSize = cpuCount;
    private static final int maxPoolSize = corePoolSize * 2;

    /**
     * With 4 CPUs, 4 tasks run on core threads and the next 4 wait in the queue. Further tasks
     * start up to 4 more threads, and the 13th concurrent task runs on the caller.
     */
    private static final BlockingQueue<Runnable> taskQueue = new LinkedBlockingQueue<>(corePoolSize);
    private static final ThreadFactory threadFactory = new ThreadFactory() {

        private final AtomicInteger threadCounter = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable runnable) {
            // Threads are numbered by a counter starting at 1.
            return new Thread(runnable, "MangoTask #" + this.threadCounter.getAndIncrement());
        }

    };

    public static ThreadUtil getInstance() {
        if(instance == null) {
            instance = new ThreadUtil();
        }

        return instance;
    }

    private ThreadUtil() {
        initExecutor();
    }

    private void initExecutor() {
        executor = new ThreadPoolExecutor(corePoolSize, maxPoolSize, 60, TimeUnit.SECONDS, taskQueue, threadFactory, new CallerRunsRejectHandler());
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }

    /**
     * Rejected tasks run on the calling thread, so a task passed to execute is not lost while the
     * pool is running.
     */
    private static class CallerRunsRejectHandler implements RejectedExecutionHandler {
        public CallerRunsRejectHandler() {
        }

        @Override
        public void rejectedExecution(Runnable runnable, ThreadPoolExecutor threadPoolExecutor) {
            // After shutdown a rejected task is dropped without running.
            if (!threadPoolExecutor.isShutdown()) {
                runnable.run();
            }
        }
    }

}
