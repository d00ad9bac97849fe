package com.vallavio.babybook.happybaby.common.utils;

import android.app.Activity;
import android.content.Intent;

import com.vallavio.babybook.happybaby.module.login.LoginSuccessEvent;
import com.vallavio.babybook.happybaby.module.login.mobile.MobileActivity;

/**
 * Entry to log in. The carrier's one-key login is not available in this app, so checkEnvAvailable
 * reports false and onLogin opens the phone-number login screen.
 */
public class LoginUtils {

    private LoginUtils() {
    }

    private static class Holder {
        private static final LoginUtils instance = new LoginUtils();
    }

    public static LoginUtils getInstance() {
        return Holder.instance;
    }

    /**
     * Whether one-key login can run here; fallback is the screen to open instead. Always false.
     */
    public boolean checkEnvAvailable(Activity activity, Intent fallback) {
        return false;
    }

    /**
     * Opens the login screen.
     */
    public void onLogin(Activity activity) {
        activity.startActivity(new Intent(activity, MobileActivity.class));
    }

    /**
     * Opens the login screen; type is handed on in the LoginSuccessEvent once the user logged in.
     */
    public void onLogin(Activity activity, int type) {
        LoginSuccessEvent.FETAL_MOVEMENT = type;
        onLogin(activity);
    }
}
