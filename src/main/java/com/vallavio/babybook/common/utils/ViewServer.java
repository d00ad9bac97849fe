package com.vallavio.babybook.common.utils;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the hierarchy-viewer window server: keeps the app's windows and the focused one;
 * no socket is opened (there is no viewer tool here).
 */
public class ViewServer {
    private static ViewServer sServer;
    private final List<Activity> windows = new ArrayList<>();
    private Activity focused;

    public static synchronized ViewServer get(Context context) {
        if (sServer == null) {
            sServer = new ViewServer();
        }
        return sServer;
    }

    public synchronized void addWindow(Activity activity) {
        if (!windows.contains(activity)) {
            windows.add(activity);
        }
    }

    public synchronized void removeWindow(Activity activity) {
        windows.remove(activity);
        if (focused == activity) {
            focused = null;
        }
    }

    public synchronized void setFocusedWindow(Activity activity) {
        focused = activity;
    }
}
