package com.vallavio.babybook;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.util.DisplayMetrics;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.shell.MainReactPackage;
import com.imofan.android.basic.Mofang;
import com.netease.nimlib.sdk.NIMClient;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.tencent.mmkv.MMKV;
import com.vallavio.babybook.audioCouse.play.AudioCoursePlayerPersenter;
import com.vallavio.babybook.common.base.CacheManager;
import com.vallavio.babybook.common.base.CommonApplication;
import com.vallavio.babybook.common.config.Config;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.database.BaseDBHelper;
import com.vallavio.babybook.common.listener.GlobalObserver;
import com.vallavio.babybook.common.receiver.GlobalStateChangeReceiver;
import com.vallavio.babybook.common.utils.UpdateOnlineUtils;
import com.vallavio.babybook.happybaby.common.base.manager.AppManager;
import com.vallavio.babybook.reactnative.PCReactPackage;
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
     * The React Native host of the React pages, built at start with the app's bridge modules
     * (null where React Native can't load).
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
        Env.sdName = "babybook";
        Env.init(this);
        UpdateOnlineUtils.updateAppCfg(this); // the online URL settings Interface reads
        Env.dbHelper = new BaseDBHelper(this, Config.APP_DATABASE_VERSION, "app.db", APP_TABLES, null);
        CacheManager.initCacheDir(this);
        NIMClient.init(this, null, IMUtils.getIMOption());
        Logger.addLogAdapter(new AndroidLogAdapter());
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        reactInstanceManager = buildReactInstanceManager();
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
        new AudioCoursePlayerPersenter(this); // starts and binds the audio course player
    }

    /**
     * The React pages' host: React Native's core modules and the app's bridge (PCReactPackage),
     * running the JS bundle from the assets.
     */
    private ReactInstanceManager buildReactInstanceManager() {
        try {
            return ReactInstanceManager.builder()
                    .setApplication(this)
                    .setBundleAssetName("index.android.bundle")
                    .setJSMainModulePath("index")
                    .addPackage(new MainReactPackage())
                    .addPackage(new PCReactPackage())
                    .setUseDeveloperSupport(false)
                    .setInitialLifecycleState(LifecycleState.BEFORE_CREATE)
                    .build();
        } catch (RuntimeException | UnsatisfiedLinkError e) {
            // React Native's native loader and JS engine can't load on this host (a JVM test
            // run): there is no React host, and the React pages' calls check for that.
            return null;
        }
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
