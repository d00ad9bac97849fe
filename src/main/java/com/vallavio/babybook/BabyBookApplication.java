package com.vallavio.babybook;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.util.DisplayMetrics;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.facebook.react.ReactInstanceManager;
import com.imofan.android.basic.Mofang;
import com.netease.nimlib.sdk.NIMClient;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.tencent.mmkv.MMKV;
import com.vallavio.babybook.common.base.CacheManager;
import com.vallavio.babybook.common.base.CommonApplication;
import com.vallavio.babybook.common.config.Config;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.database.BaseDBHelper;
import com.vallavio.babybook.common.listener.GlobalObserver;
import com.vallavio.babybook.common.receiver.GlobalStateChangeReceiver;
import com.vallavio.babybook.happybaby.common.base.manager.AppManager;
import com.vallavio.babybook.happybaby.common.sensor.SensorsUtils;
import com.vallavio.babybook.live.utils.IMUtils;
import java.util.ArrayList;
import java.util.List;

/**
 * The application: keeps the open activities, hands global state broadcasts to them, and runs the
 * start-up set-up (initConfig) once the user has accepted the protocol.
 */
public class BabyBookApplication extends CommonApplication {
    public static BabyBookApplication mContext;
    public static boolean isInited;
    /**
     * The React Native host of the React pages. No JS bundle ships in assets and no ReactPackage
     * of the app's modules stands in the tree, so nothing builds it and it stays null (the pages'
     * lifecycle calls check for that; starting a React page needs it built).
     */
    public static ReactInstanceManager reactInstanceManager;

    /** The app's own tables: favourites, read history, the calendar's love days and the fetal-heart recordings. */
    private static final String APP_TABLES = "CREATE TABLE IF NOT EXISTS " + Config.TABLE_COLLECT_DATA
            + " (id INTEGER PRIMARY KEY, cid TEXT, type TEXT, flag INTEGER, UNIQUE(cid, type));"
            + "CREATE TABLE IF NOT EXISTS " + Config.TABLE_LOVE_DATA + " (id INTEGER PRIMARY KEY, date TEXT);"
            + "CREATE TABLE IF NOT EXISTS " + Config.TABLE_READ_HISTORY
            + " (id INTEGER PRIMARY KEY, readType INTEGER, readId TEXT, readTitle TEXT, readUrl TEXT, readTime INTEGER,"
            + " UNIQUE(readType, readId));"
            + "CREATE TABLE IF NOT EXISTS " + Config.TABLE_HEART_RATE_AUDIO
            + " (id INTEGER PRIMARY KEY, category TEXT, wavTimes TEXT, recordData TEXT, backup TEXT, upload INTEGER);";
    private static final List<Activity> activities = new ArrayList<>();
    private final GlobalStateChangeReceiver globalStateChangeReceiver = new GlobalStateChangeReceiver();

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
        InterfaceManager.initConfig(AppManager.getInstance().getCurrentHttpEnv());
        Env.packageName = getPackageName();
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            Env.versionCode = info.versionCode;
            Env.versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        DisplayMetrics dm = getResources().getDisplayMetrics();
        Env.screenWidth = dm.widthPixels;
        Env.screenHeight = dm.heightPixels;
        Env.density = dm.density;
        Env.dbHelper = new BaseDBHelper(this, Config.APP_DATABASE_VERSION, "app.db", APP_TABLES, null);
        CacheManager.initCacheDir(this);
        NIMClient.init(this, null, IMUtils.getIMOption());
        Logger.addLogAdapter(new AndroidLogAdapter());
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        LocalBroadcastManager.getInstance(this).registerReceiver(globalStateChangeReceiver,
                globalStateChangeReceiver.getIntentFilter());
        // Later launches: the protocol was accepted before, so the set-up runs at once.
        if (AppManager.getInstance().isUserAcceptProtocol(this)) {
            initConfig();
        }
    }

    /**
     * Set-up that needs the user's consent; runs once per process.
     */
    public void initConfig() {
        isInited = true;
        Env.android_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        MMKV.initialize(this);
        Mofang.init(this);
        Env.mofangDevId = Mofang.getDevId(this);
        SensorsUtils.init(this);
    }

    public void addActivity(Activity activity) {
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
        if (activity instanceof GlobalObserver) {
            globalStateChangeReceiver.registerObserver((GlobalObserver) activity);
        }
    }

    public void delActivity(Activity activity) {
        activities.remove(activity);
        if (activity instanceof GlobalObserver) {
            globalStateChangeReceiver.unregisterObserver((GlobalObserver) activity);
        }
    }

    public List<Activity> getActivityManager() {
        return activities;
    }

    public void finishAll() {
        removeAllActivity();
    }

    public static void removeAllActivity() {
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }

    public void sendGlobalBroadcast(String action) {
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(action));
    }
}
