package com.vallavio.babybook.happybaby.common.base.manager;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the app's open screens in order; the last one resumed is the current one.
 */
public class AppActivityManager {

    private final List<WeakReference<Activity>> activities = new ArrayList<>();

    private AppActivityManager() {
    }

    private static class Holder {
        private static final AppActivityManager instance = new AppActivityManager();
    }

    public static AppActivityManager getInstance() {
        return Holder.instance;
    }

    /**
     * Puts the screen on top, removing an earlier entry of it.
     */
    public synchronized void addActivity(Activity activity) {
        removeActivity(activity);
        activities.add(new WeakReference<>(activity));
    }

    public synchronized void removeActivity(Activity activity) {
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity a = activities.get(i).get();
            if (a == null || a == activity) {
                activities.remove(i);
            }
        }
    }

    /**
     * The screen on top, or null when none is open.
     */
    public synchronized Activity getCurrentActivity() {
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity a = activities.get(i).get();
            if (a != null) {
                return a;
            }
        }
        return null;
    }
}
