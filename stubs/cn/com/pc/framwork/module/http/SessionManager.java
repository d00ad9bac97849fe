// Stand-in for the maker's HTTP framework class cn.com.pc.framwork.module.http.SessionManager, written from its callers.
package cn.com.pc.framwork.module.http;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Tells its listeners when the app's last visible activity stops (true) and when one starts again (false). */
public class SessionManager {

    public interface OnAppRunInBackgroundListener {
        void onAppRunInBackground(boolean runInBackground);
    }

    private static final List<OnAppRunInBackgroundListener> listeners = new CopyOnWriteArrayList<>();
    private static Application watched;
    private static int started;

    public static void addOnAppRunInBackgroundListenerList(OnAppRunInBackgroundListener listener) {
        if (listener == null) {
            return;
        }
        listeners.add(listener);
        if (watched == null && listener instanceof Activity) {
            watched = ((Activity) listener).getApplication();
            // The adding activity is already started.
            started = 1;
            watched.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityStarted(Activity activity) {
                    if (started++ == 0) {
                        notifyListeners(false);
                    }
                }

                @Override
                public void onActivityStopped(Activity activity) {
                    if (started > 0 && --started == 0) {
                        notifyListeners(true);
                    }
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    listeners.remove(activity);
                }

                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                }

                @Override
                public void onActivityResumed(Activity activity) {
                }

                @Override
                public void onActivityPaused(Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }
            });
        }
    }

    private static void notifyListeners(boolean runInBackground) {
        for (OnAppRunInBackgroundListener l : listeners) {
            l.onAppRunInBackground(runInBackground);
        }
    }
}
