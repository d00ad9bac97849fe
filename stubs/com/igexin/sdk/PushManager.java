// Stand-in for the Getui SDK's PushManager: Getui's push server is not to be had, so there is no client id and no push arrives and the calls change nothing.
package com.igexin.sdk;

import android.content.Context;

public class PushManager {
    private static PushManager instance;

    public static synchronized PushManager getInstance() {
        if (instance == null) {
            instance = new PushManager();
        }
        return instance;
    }

    public void initialize(Context context) {
    }

    public void initialize(Context context, Class pushService) {
    }

    public void registerPushIntentService(Context context, Class intentService) {
    }

    /** No registration with Getui took place, so there is no client id. */
    public String getClientid(Context context) {
        return null;
    }

    public boolean bindAlias(Context context, String alias) {
        return false;
    }

    /** Returns a failure code: there is no push server to take the tags. */
    public int setTag(Context context, Tag[] tags, String sn) {
        return -1;
    }

    public void turnOnPush(Context context) {
    }

    public void turnOffPush(Context context) {
    }

    public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        return false;
    }
}
