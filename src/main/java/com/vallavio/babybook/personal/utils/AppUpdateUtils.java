/*
 * Checks for a newer app build in two independent ways. checkUpdate asks MFUpdateService; when a
 * new version is found it shows a confirm dialog on the UI thread and reports the version name
 * through OnUpdateCallback, and confirming starts MFUpdateService with the download details.
 * getUpdateApkVersion instead fetches version data from Interface.APP_CHECK and stores the outcome
 * in static Env fields, reporting nothing to a caller.
 */
package com.vallavio.babybook.personal.utils;

import android.app.Activity;
import android.content.Intent;

import com.imofan.android.basic.Mofang;
import com.imofan.android.basic.update.MFUpdateAPKInfo;
import com.imofan.android.basic.update.MFUpdateService;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.config.Interface;
import com.vallavio.babybook.common.impl.AsyncHttpResponseImpl;
import com.vallavio.babybook.common.utils.AsyncHttpRequest;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.widget.dialog.CustomDialog;
import com.vallavio.babybook.common.widget.dialog.CustomDialogListener;

import org.json.JSONObject;

/**
 * 应用更新检查
 */
public class AppUpdateUtils {

    /**
     * 检查是否更新
     */
    public static void checkUpdate(final Activity activity, final OnUpdateCallback updateCallback) {
        // A missing or finishing activity cannot host the dialog, so the check is skipped and no
        // callback method is called.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // updateCallback is called in every branch without a null check, so callers must pass one.
        MFUpdateService.MFUpdateCallback callback = new MFUpdateService.MFUpdateCallback() {
            /**
             * 检查到新版本
             */
            @Override
            public void onDetectSuccess(final MFUpdateAPKInfo mfUpdateAPKInfo) {
                LogUtils.d("检查更新成功:" + mfUpdateAPKInfo.toString());
                // The dialog is queued first, then the caller gets the version name; the caller is
                // told whether or not the user later accepts.
                startDownLoadApk(activity, mfUpdateAPKInfo);
                updateCallback.onNewVersion(mfUpdateAPKInfo.getVersionName());
            }

            /**
             * 检查到本地已是最新版本
             */
            @Override
            public void onDetectedError() {
                LogUtils.d("检查更新失败");
                updateCallback.onNoNewVersion();
            }

            /**
             * 网络错误返回
             */
            @Override
            public void netWorkError() {
                LogUtils.d("网络错误");
                updateCallback.onFailure();
            }
        };
        MFUpdateService.check(activity, callback, false);
    }


    /**
     * 开始下载应用
     */
    private static void startDownLoadApk(final Activity activity, final MFUpdateAPKInfo mfUpdateAPKInfo) {
        // Posting to the UI thread lets the dialog be created on whichever thread the update
        // callback runs.
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                CustomDialog dialog = new CustomDialog(activity, "", mfUpdateAPKInfo.getDescription(), new CustomDialogListener() {

                    /**
                     * 提交
                     */
                    @Override
                    public void onSure() {
                        Mofang.onEvent(activity, "update_app", "手动更新-确定");
                        // The extras pass the icon and app-name resource ids, the APK download
                        // path and version code from the check result, and the service's own
                        // filePath.
                        Intent intent = new Intent(activity, MFUpdateService.class);
                        intent.putExtra("iconID", R.drawable.app_icon);
                        intent.putExtra("appNameID", R.string.app_name);
                        intent.putExtra("downloadUrl", mfUpdateAPKInfo.getApkPath());
                        intent.putExtra("versionCode", mfUpdateAPKInfo.getVersionCode());
                        intent.putExtra("filePath", MFUpdateService.filePath);
                        activity.startService(intent);
                    }

                    /**
                     * 取消
                     */
                    @Override
                    public void onCancle() {
                        // Declining only logs a Mofang event; nothing is downloaded, and the
                        // caller has already been told of the new version.
                        Mofang.onEvent(activity, "update_app", "手动更新-取消");
                    }
                });
                dialog.setSureText("立即更新");
                dialog.show();
            }
        });
    }


    /**
     * Receives the outcome of checkUpdate, with one method called for each detection result.
     */
    public interface OnUpdateCallback {

        // 没有新版本
        public void onNoNewVersion();

        // 有新版本
        public void onNewVersion(String version);

        // 其他错误
        public void onFailure();
    }


    /**
     * 更新信息
     */
    public static void getUpdateApkVersion() {
        // Runs without any dialog or caller callback; its only effect is on the Env fields.
        AsyncHttpRequest.get(Interface.APP_CHECK, new AsyncHttpResponseImpl() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                if (jsonObject != null) {
                    LogUtils.d("检查更新的url:" + Interface.APP_CHECK);
                    // Stored even when the version code below fails to parse.
                    Env.onlineVersionName = jsonObject.optString("versionName");
                    String onlineVersionCode = jsonObject.optString("versionCode");
                    try {
                        int code = Integer.parseInt(onlineVersionCode);
                        // For example, an online code of 57 against a local Env.versionCode of 56
                        // sets hasNewVersion; an equal or lower code leaves the flag as it was
                        // rather than clearing it.
                        if (code > Env.versionCode) {
                            Env.hasNewVersion = true;
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        // A missing or non-numeric versionCode counts as no new version.
                        Env.hasNewVersion = false;
                    }
                    LogUtils.d("onlineVersionName:" + Env.onlineVersionName + " Env.hasNewVersion:" + Env.hasNewVersion);
                }
            }

            // A failed request leaves Env untouched.
            @Override
            public void onFailure(Exception e) {

            }
        });
    }
}
