/*
 * Base Application that keeps static access to the app context, a main-thread Handler and the main
 * thread's id, all set in onCreate. The static getters and post helpers can be used only after
 * onCreate has run; before that they return null or 0, and the post helpers fail.
 */
package com.vallavio.babybook.common.base;

import android.app.Application;
import android.content.Context;
import android.os.Handler;

import androidx.multidex.MultiDex;

/**
 * 放置 Application 共有的部分
 */
public abstract class CommonApplication extends Application {
    public static CommonApplication context;
    private static Handler handler;
    private static int mainThreadId;
    protected String schema;

    protected CommonApplication() {}

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installs the extra dex files before any other app class is loaded.
        MultiDex.install(base);
    }

    protected void setSchema(String schema) {
        this.schema = schema;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = (CommonApplication) getApplicationContext();
        // A Handler created here is bound to the main thread's looper, because onCreate runs on
        // the main thread.
        handler = new Handler();
        // 获取当前线程的ID
        mainThreadId = android.os.Process.myTid();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    public static Context getContext() {
        return context;
    }

    public static Handler getHandler() {
        return handler;
    }

    public static int getMainThreadId() {
        return mainThreadId;
    }

    /**
     * Posts r to the main thread's queue. It runs later on the main thread, not on a background
     * thread.
     */
    public static void runAsync(Runnable r) {
        handler.post(r);
    }

    public static void runAsyncDelay(Runnable r, long delay) {
        handler.postDelayed(r, delay);
    }

}
