package com.vallavio.babybook.happybaby.common.base.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.vallavio.babybook.BabyBookApplication;
import com.vallavio.babybook.happybaby.common.config.EnvConfig;
import com.vallavio.babybook.happybaby.common.libraries.mmkv.KeyMmKvConstant;
import com.vallavio.babybook.happybaby.module.common.network.HttpConfig;

/**
 * App-wide state: the HTTP environment, whether the user accepted the protocol, and what the
 * user answered to the permission prompts. Kept in preferences, so it is readable before MMKV is
 * initialised (which waits for the protocol).
 */
public class AppManager {

    private static final String PREFS = "app_manager";

    private AppManager() {
    }

    private static class Holder {
        private static final AppManager instance = new AppManager();
    }

    public static AppManager getInstance() {
        return Holder.instance;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static SharedPreferences prefs() {
        return prefs(BabyBookApplication.getContext());
    }

    /**
     * The environment the app runs in: HttpConfig.TEST, RELEASE or DEVELOP.
     */
    public int getCurrentHttpEnv() {
        return HttpConfig.RELEASE;
    }

    public boolean isUserAcceptProtocol(Context context) {
        return prefs(context).getBoolean(KeyMmKvConstant.KEY_ACCEPT_PROTOCOL, false);
    }

    public void saveUserAcceptProtocol(Context context, boolean accept) {
        prefs(context).edit().putBoolean(KeyMmKvConstant.KEY_ACCEPT_PROTOCOL, accept).apply();
    }

    /**
     * True once the location prompt was answered with a refusal.
     */
    public boolean getIsRejectLocationPermission() {
        return prefs().getBoolean(KeyMmKvConstant.KEY_LOCATION_PERMISSION, false);
    }

    public void saveLocationPermissionState(boolean reject) {
        prefs().edit().putBoolean(KeyMmKvConstant.KEY_LOCATION_PERMISSION, reject).apply();
    }

    /**
     * True once the phone-state prompt was shown.
     */
    public boolean isAcceptPhoneStatePermission() {
        return prefs().getBoolean(KeyMmKvConstant.KEY_REJECT_PHONE_PERMISSION, false);
    }

    public void savePhoneStatePermission(boolean asked) {
        prefs().edit().putBoolean(KeyMmKvConstant.KEY_REJECT_PHONE_PERMISSION, asked).apply();
    }

    /**
     * When the home page last opened on its Today tab; -1 before the first time.
     */
    public long getLastShowTodayTime() {
        return prefs().getLong(KeyMmKvConstant.KEY_TODAY_FIND, -1L);
    }

    public void saveLastShowTodayTime() {
        prefs().edit().putLong(KeyMmKvConstant.KEY_TODAY_FIND, System.currentTimeMillis()).apply();
    }

    /**
     * "1" when recommendations are switched on, "0" when off.
     */
    public String getRecommendOptionState() {
        return prefs().getString(KeyMmKvConstant.KEY_IS_OPEN_RECOMMEND, EnvConfig.START_RECOMMEND_STATE);
    }

    public void saveRecommendOptionState(String state) {
        prefs().edit().putString(KeyMmKvConstant.KEY_IS_OPEN_RECOMMEND, state).apply();
    }
}
