/*
 * Provides one shared worker executor, a scheduled executor and a main-thread Handler for running
 * tasks in the background, after a delay or on the UI thread. The instance is built eagerly with
 * the class, and the Handler is created lazily on first UI use. Delays use different units:
 * postThreadDelay takes seconds, while postUIDelay takes milliseconds.
 */
package com.vallavio.babybook.happybaby.common.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPoolManager {
    private long keepAliveTime = 1;
    private TimeUnit unit = TimeUnit.HOURS;
    /**
     * Twice the processor count plus one, so 4 processors give 9 threads. The same value serves as
     * the maximum and as the scheduled pool's size.
     */
    private int corePoolSize = Runtime.getRuntime().availableProcessors() * 2 + 1;
    private int maximumPoolSize = corePoolSize;
    private ThreadPoolExecutor executor;
    private ScheduledThreadPoolExecutor scheduledExecutor;
    private static ThreadPoolManager mInstance = new ThreadPoolManager();
    public static ThreadPoolManager getInstance() {
        return mInstance;
    }
    private ThreadPoolManager() {
        executor = new ThreadPoolExecutor(corePoolSize,
                maximumPoolSize,
                keepAliveTime,
                unit,
                new LinkedBlockingQueue<Runnable>(),
                Executors.defaultThreadFactory(),
                new ThreadPoolExecutor.AbortPolicy());

        scheduledExecutor = new ScheduledThreadPoolExecutor(corePoolSize, Executors.defaultThreadFactory());
    }
    public void execute(Runnable r) {
        if (r == null) {
            return;
        }
        executor.execute(r);
    }

    public void postThreadDelay(Runnable r, int delay) {
        if (r == null) {
            return;
        }
        scheduledExecutor.schedule(r, delay, TimeUnit.SECONDS);
    }
    /**
     * Only drops a task still waiting in the plain executor's queue; running tasks and tasks given
     * to postThreadDelay are unaffected.
     */
    public void remove(Runnable r) {
        if (r == null) {
            return;
        }
        executor.remove(r);
    }

    private static Handler sMainHandler;
    /**
     * Always posts through the main Handler, even when already on the main thread, so r runs later
     * rather than inline.
     */
    public void runInUIThread(Runnable r) {
        runInUIThread(r, true);
    }

    public void postUIDelay(Runnable r, long delay) {
        if (r == null) {
            return;
        }
        initMainHandler();
        sMainHandler.postDelayed(r, delay);
    }

    public void removeFromUIThread(Runnable r) {
        if (r == null) {
            return;
        }
        initMainHandler();
        sMainHandler.removeCallbacks(r);
    }


    /**
     * Synchronized so concurrent first calls create a single Handler on the main Looper.
     */
    private static synchronized void initMainHandler() {
        if (sMainHandler == null) {
            sMainHandler = new Handler(Looper.getMainLooper());
        }
    }

    private  void runInUIThread(Runnable r, boolean asyn) {
        if (r == null) {
            return;
        }
        initMainHandler();
        // Runs r inline only when asyn is false and the caller is already on the main thread;
        // otherwise it is posted.
        if (Looper.myLooper() == Looper.getMainLooper() && !asyn) {
            r.run();
        } else {
            sMainHandler.post(r);
        }
    }
}
