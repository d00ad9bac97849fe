/*
 * Gathers static helpers around the Android platform: it builds install intents for APK files
 * through a FileProvider, checks installed packages, running tasks and processes, and opens
 * notification settings. A few methods keep state beyond a single call. First-run and protocol
 * flags live in preferences through PreferencesUtils. A static map holds activities registered
 * under string keys, so another screen can later finish them by key. Most methods take a Context,
 * while the notification and foreground checks use the application context from
 * BabyBookApplication instead.
 */
package com.vallavio.babybook.happybaby.common.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.FileProvider;

import com.imofan.android.basic.Mofang;
import com.vallavio.babybook.BabyBookApplication;
import com.vallavio.babybook.common.utils.PreferencesUtils;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class AppUtils {

    //打开通知栏权限的请求码
    public static final int OPEN_NOTIF_REQUESTCONDE = 289;

    /**
     * 安装apk
     *
     * @param context
     * @param file
     */
    public static void installApk(Context context, File file) {
        // The NEW_TASK flag set by getInstallIntent lets any Context, not only an Activity, start
        // the installer.
        context.startActivity(getInstallIntent(context, file));
    }


    public static Intent getInstallIntent(Context context, File file) {
        file.setExecutable(true, true);
        file.setReadable(true, false);
        file.setWritable(true, true);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= 24) {
            // The authority must match a FileProvider declared for this package, and the file must
            // lie under one of its configured paths; otherwise getUriForFile throws
            // IllegalArgumentException.
            String authority = context.getApplicationContext().getPackageName() + ".fileprovider";
            uri = FileProvider.getUriForFile(context.getApplicationContext(), authority, file);
            // The receiving installer can read a content Uri only when these grant flags travel
            // with the intent.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        return intent;
    }


    /**
     * 判断当前系统版本是否支持
     *
     * @param level
     * @return
     */
    public static boolean isSupport(int level) {
        // E.g. isSupport(24) is true on API 24 and above.
        return Build.VERSION.SDK_INT >= level;
    }


    /**
     * 获取app的packageName
     *
     * @param context
     * @return
     */
    public static String getPackageName(Context context) {
        return context.getPackageName();
    }


    public static String getAppChannel(Context context) {
        String app_channel = null;
        try {
            // Any exception from the channel library is printed, and null is returned instead.
            app_channel = Mofang.getChannel(context);//获取市场渠道号
        } catch (Exception e) {
            e.printStackTrace();
        }
        return app_channel;
    }


    /**
     * 返回栈顶的Activity
     *
     * @param context
     * @return
     */
    public static String getTopActivity(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Since Android 5.0, getRunningTasks returns only the caller's own tasks, and the 100 caps
        // how many come back.
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = manager.getRunningTasks(100);
        for (ActivityManager.RunningTaskInfo runningTaskInfo : runningTaskInfos) {
            // The version test sits inside the loop, so below Android Q no task ever matches and
            // the method falls through to an empty string.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // A task counts only when both its top and its base activity belong to this
                // package; the first such task wins.
                if (runningTaskInfo.topActivity.getPackageName().equals(context.getPackageName()) && runningTaskInfo.baseActivity.getPackageName().equals(context.getPackageName())) {

                    return runningTaskInfo.topActivity.getClassName();
                }
            }
        }
        String nopass = "";
        return nopass;
    }

    /**
     * 判断应用是否正在运行
     *
     * @param context
     * @return
     */
    public static boolean isRunning(Context context) {
        boolean isAppRunning = false;
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = manager.getRunningTasks(100);

        for (ActivityManager.RunningTaskInfo runningTaskInfo : runningTaskInfos) {
            // Same rule as getTopActivity but with no version check; the loop stops at the first
            // task whose top and base activities are both in this package.
            if (runningTaskInfo.topActivity.getPackageName().equals(context.getPackageName()) && runningTaskInfo.baseActivity.getPackageName().equals(context.getPackageName())) {


                isAppRunning = true;
                break;
            }
        }

        return isAppRunning;
    }


    /***
     * 获取安装程序的包名
     *
     * @param str
     * @return
     */
    public static String getApkPackage(String str) {
        String packageName = "";
        try {
            // With no '&', everything after the first '=' that follows the '?' is returned:
            // "a?pkg=com.x.y" gives "com.x.y".
            if (str.indexOf("&") == -1) {
                packageName = str.substring(str.indexOf("?"));
                packageName = packageName.substring(packageName.indexOf("=") + 1);
            } else {
                // With an '&', only the part between the '?' and the first '&' is searched:
                // "a?pkg=com.x.y&v=2" gives "com.x.y".
                packageName = str.substring(str.indexOf("?"), str.indexOf("&"));
                packageName = packageName.substring(packageName.indexOf("=") + 1);
            }
        } catch (Exception e) {
            // Any index error, such as a string without '?' or one whose first '&' comes before
            // the '?', is printed, and the empty initial value is returned.
            e.printStackTrace();
        }
        return packageName;
    }

    // 是否第一次使用
    public static void setFirstInProtocol(Context context, boolean param) {
        // Stores the flag under the key isFirstInProtocol in the app_first_in_protocol
        // preferences; nothing in this class reads it back.
        PreferencesUtils.setPreferences(context,
                "app_first_in_protocol", "isFirstInProtocol", param);
    }

    /**
     * 判断某一应用是否存在
     *
     * @param context
     * @param packageName
     * @return
     */
    public static boolean isExistApp(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        // GET_UNINSTALLED_PACKAGES also lists packages that were removed with their data kept, so
        // such a package still counts as existing.
        List<PackageInfo> pinfo = pm.getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES);
        List<String> pName = new ArrayList<String>();
        for (int i = 0; i < pinfo.size(); i++) {
            String pn = pinfo.get(i).packageName;
            pName.add(pn);
        }

        // Exact, case-sensitive match against every collected name.
        return pName.contains(packageName);
    }

    /**
     * 判断是否安装支付宝
     *
     * @param context
     * @return
     */
    public static boolean isInstalledAliPay(Context context) {
        // Checks only a fixed package name through isExistApp; the installed version is not looked
        // at.
        return isExistApp(context, "com.eg.android.AlipayGphone");
    }


    /**
     * 判断微信是否安装
     *
     * @param context
     * @return
     */
    public static boolean isWeixinInstalled(Context context) {
        PackageManager packageManager = context.getPackageManager();//获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);//获取所有已安装程序的包信息
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                // Names are lower-cased with the English locale before the exact comparison, and
                // the loop returns at the first match; each name scanned is logged at error level
                // with an empty tag.
                String pn = pinfo.get(i).packageName.toLowerCase(Locale.ENGLISH);
                Log.e("", pn);
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * 验证包名是否对的上
     *
     * @param context
     * @return
     */
    public static boolean isCurrentAppPackage(Context context, String pkg) {
        PackageInfo info = null;
        try {
            // Looks up this app's own package info, so true comes back only when pkg equals this
            // app's package name; a null pkg throws NullPointerException, which is not caught.
            info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            if (pkg.equals(info.packageName)) {
                return true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * 启动一个app
     *
     * @param context
     * @param packageName
     */
    public static void startApp(Context context, String packageName) {
        // A package that is missing or has no launcher activity yields null, and then nothing is
        // started.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null)
            context.startActivity(intent);
    }


    /**
     * 安装一个apk文件
     *
     * @param context
     */
    public static void installApp(Context context, File file) {
        Intent intent = new Intent();
        // Unlike getInstallIntent, this leaves file permissions alone, adds CLEAR_TOP and grants
        // only read access to the content Uri.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setAction(android.content.Intent.ACTION_VIEW);
        Uri uri = Uri.fromFile(file);
        if (Build.VERSION.SDK_INT >= 24) {
            String authority = context.getApplicationContext().getPackageName() + ".fileprovider";
            uri = FileProvider.getUriForFile(context.getApplicationContext(), authority, file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }


    /**
     * 判断锁屏是否有锁屏
     *
     * @param context
     * @return
     */
    public static boolean isScreenLocked(Context context) {
        KeyguardManager mKeyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        // True while the keyguard is showing or input is restricted by it.
        return mKeyguardManager.inKeyguardRestrictedInputMode();
    }


    /**
     * 判断是否是首次进入
     *
     * @param context
     * @return 首次进入（如：刚安装）返回true  否则返回false
     */
    public static boolean isFirstIn(Context context) {
        // The default true means a missing key counts as first entry. The flag is then set to
        // false, so only the first caller after install, or after the preferences are cleared,
        // gets true; a second caller in the same launch gets false.
        if (PreferencesUtils.getPreference(context, "app_first_in400", "isFirst400", true)) {
            PreferencesUtils.setPreferences(context, "app_first_in400", "isFirst400", false);
            return true;
        }
        return false;
    }

    /**
     * 获取手机屏幕状态栏高度
     *
     * @param context
     * @return
     */

    public static int getStatusBarHeight(Context context) {
        Class<?> c = null;

        Object obj = null;

        Field field = null;

        int x = 0, statusBarHeight = 0;

        try {

            // Reads a hidden platform resource class by reflection: the status_bar_height field
            // holds a resource id, which getDimensionPixelSize turns into pixels for this device.
            c = Class.forName("com.android.internal.R$dimen");

            obj = c.newInstance();

            field = c.getField("status_bar_height");

            x = Integer.parseInt(field.get(obj).toString());

            statusBarHeight = context.getResources().getDimensionPixelSize(x);

        } catch (Exception e) {

            // Any reflection or resource failure is printed, and the method returns 0.
            e.printStackTrace();

        }

        return statusBarHeight;

    }


    /**
     * 判断是否安装手机淘宝
     *
     * @param context
     * @return
     */
    public static boolean isTaobaoInstall(Context context) {
        PackageInfo packinfo = null;
        try {
            packinfo = context.getPackageManager().getPackageInfo("", 1);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // A NameNotFoundException above leaves packinfo null, so a missing package gives false.
        if (packinfo == null)  //未安装此应用
            return false;

        String versionName = packinfo.versionName;
        int versionResult;
        // The dots are stripped and the digits are read as one number: "4.9.1" becomes 491, which
        // passes the final test against 490, while "4.8.0" becomes 480 and fails.
        versionName = versionName.replace(".", "");
        versionName = versionName.trim();

        try {
            versionResult = Integer.parseInt(versionName);
        } catch (NumberFormatException e) {
            // A version name that is not all digits once the dots are gone, such as one with a
            // text suffix, gives false.
            e.printStackTrace();
            return false;
        }
        //版本大于4.9.0返回true
        return versionResult > 490;

    }
    //添加删除Activity的映射
    private static final Map<String, Activity> destoryMap = new HashMap<String, Activity>();

    //关闭指定的Activities
    public static void destoryActivity(String activityName) {
        // Only the activity registered under exactly activityName gets finish(). Unknown names and
        // an empty map do nothing, and the map entry stays in place afterwards.
        Set<String> key = destoryMap.keySet();
        if (key.size() > 0) {
            for (String setKey : key) {
                if (activityName.equals(setKey)) {
                    destoryMap.get(setKey).finish();
                }
            }
        }
    }


    /**
     * key = 标志
     * activity指定activity
     *
     * @param activity  the activity
     * @param activeKey the active key
     */
    public static void addDestoryActivity(Activity activity, String activeKey) {
        // A second registration under the same key replaces the earlier activity, and the map
        // holds a strong reference to it until that happens.
        destoryMap.put(activeKey, activity);
    }

    /**
     * 判断天猫是否安装
     *
     * @param context
     * @return
     */
    public static boolean isTmallInstall(Context context) {
        PackageInfo packinfo = null;
        try {
            // The package is looked up by a fixed name; NameNotFoundException leaves packinfo
            // null, and the result is false.
            packinfo = context.getPackageManager().getPackageInfo("com.tmall.wireless", 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packinfo != null;
    }


    /**
     * 直接跳转到系统通知设置界面
     *
     * @param context
     */
    public static void toOpenSystemNotify(Activity  context) {
        // The package name and uid come from the application context, not from the activity passed
        // in; that activity is used only to start the screen and to receive the result.
        Context content = BabyBookApplication.getContext();
        try {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            // EXTRA_APP_PACKAGE is the platform key for the target app; the app_package and
            // app_uid extras below are a second set of keys for settings screens that look for
            // those instead.
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, content.getPackageName());
            intent.putExtra("android.intent.extra.CHANNEL_ID", content.getApplicationInfo().uid);
            //这种方式亦可以跳转
            intent.putExtra("app_package", content.getPackageName());
            intent.putExtra("app_uid", content.getApplicationInfo().uid);
            context.startActivityForResult(intent,OPEN_NOTIF_REQUESTCONDE);
        } catch (Exception e) {
            // If no activity handles the notification settings action, startActivityForResult
            // throws, and this branch opens the app's details screen instead with the same request
            // code.
            e.printStackTrace();
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", content.getPackageName(), null);
            intent.setData(uri);
            context.startActivityForResult(intent,OPEN_NOTIF_REQUESTCONDE);
        }
    }



    /**
     * app是否允许有通知的权限
     * @return
     */
    public static boolean isHasSystemNotifyPermission(){
        NotificationManagerCompat notification = NotificationManagerCompat.from(BabyBookApplication.getContext());
        // Reports whether the user has notifications switched on for this app, using the
        // application context rather than a passed one.
        return notification.areNotificationsEnabled();
    }

    /**
     * 获取当前进程名字
     * @param context
     * @return
     */
    public static String getCurrentProcessName(Context context){
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        // Returns null when the system gives no process list, but an empty string when the list
        // has no entry for this pid or its name is null, so callers must handle both.
        if(processes == null || processes.size() == 0){
            return null;
        }

        int pid = android.os.Process.myPid();
        for(ActivityManager.RunningAppProcessInfo process : processes){
            if(process.pid == pid){
                if(process.processName != null){
                    return process.processName;
                }else {
                    return "";
                }
            }
        }
        return "";
    }

    /**
     * 程序是否在前台运行
     *
     * @return
     */
    public static boolean isAppForeground() {
        ActivityManager am = (ActivityManager) BabyBookApplication.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        // get the currently running app processes
        List<ActivityManager.RunningAppProcessInfo> procInfos = am.getRunningAppProcesses();
        if(procInfos == null || procInfos.size() == 0){
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : procInfos) {
            // Only a foreground process whose name equals the package name exactly counts; a
            // process named with a ':suffix' never makes this true.
            if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && (appProcess.processName.equals(BabyBookApplication.getContext().getPackageName()))) {
                return true;
            }
        }
        return false;
    }

}
