/*
 * Fetches the user's weight record, compares its due date with the locally stored one and opens a
 * weight page to match. Nothing happens until sync() is called: it sends the request with the
 * session cookie, reads dueDate, and either goes straight to WeightLogin (no server date, or a
 * date already passed) or calls showSyncDialog. That method opens WeightAnalyzeActivity when the
 * two dates match, and otherwise asks the user which date to keep. The outcome is shared through
 * static Env fields, and the activity is finished after navigating only when it is a
 * LoginActivity.
 */
package com.vallavio.babybook.main.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import cn.com.pcgroup.android.framework.http.client.CacheParams;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.utils.AsyncDownloadUtils;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.ToastUtils;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.personal.LoginActivity;
import com.vallavio.babybook.personal.stagereset.StageHelper;
import com.vallavio.babybook.tools.weight.WeightAnalyzeActivity;
import com.vallavio.babybook.tools.weight.WeightLogin;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 同步本地与服务端的预产期，并进入对应的体重工具页面
 */
public class SyncDueDateUtils {
    private Activity activity;
    /**
     * Both dates are held in this yyyy-MM-dd form so they can be compared as strings and shown as
     * button labels.
     */
    private SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
    private String localDueDate;//本地预产期
    private String serverDueDate;//服务器预产期


    public SyncDueDateUtils(Activity activity) {
        this.activity = activity;
        // The local due date is read once, when the object is built, so later stage changes are
        // not seen by this instance.
        localDueDate = df.format(StageHelper.getDueDate(activity));
        // The version code is fixed into the URL at construction, and sync() reuses this string.
        weightResultUrl = "https://api.example/baby/user/weightHeight.jsp?v=" + Env.versionCode + "&req-enc=utf-8&resp-enc=utf-8";
    }

    private String weightResultUrl;

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void showSyncDialog() {
        LogUtils.d("本地预产期:" + localDueDate + "服务端预产期:" + serverDueDate);

        // serverDueDate must already have been set by sync(); both strings use the same yyyy-MM-dd
        // form, so an equal day gives equal strings.
        if (!localDueDate.equals(serverDueDate)) {
            // The buttons are labelled with the two dates themselves: the positive one keeps the
            // local date and the negative one keeps the server date.
            AlertDialog dialog = new AlertDialog.Builder(activity).setTitle("请选择您的预产期").setPositiveButton(localDueDate, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Env.isDueDateSync = true;
                    try {
                        LogUtils.d("选中了同步本地预产期->本地预产期:" + localDueDate);
                        // The stage data is set in memory first and then saved, each time from a
                        // fresh parse of the same string.
                        StageHelper.setHuaiyunInfoByDueDate(df.parse(localDueDate).getTime());
                        StageHelper.saveHuaiyunInfoByDueDate(activity, df.parse(localDueDate).getTime());

                        // Keeping the local date drops the server's weight data, so these flags
                        // are cleared and WeightLogin starts from empty data.
                        Env.isWeightToolUsed = false;
                        Env.weightJSONObj = null;
                        Env.preWeight = 0;
                        //体重工具初始化空数据
                        JumpUtils.toActivity(activity, new Intent(activity, WeightLogin.class));
                        if (activity instanceof LoginActivity) {//从登录页进入时结束登录页
                            activity.finish();
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            }).setNegativeButton(serverDueDate, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Env.isDueDateSync = true;
                    try {
                        LogUtils.d("选中了同步服务端预产期->服务端预产期:" + serverDueDate);
                        StageHelper.setHuaiyunInfoByDueDate(df.parse(serverDueDate).getTime());
                        StageHelper.saveHuaiyunInfoByDueDate(activity, df.parse(serverDueDate).getTime());
                        // Keeping the server date leaves Env.weightJSONObj, stored by sync(), in
                        // place for the analysis page.
                        Env.isWeightToolUsed = true;

                        Intent intent = new Intent(activity, WeightAnalyzeActivity.class);
                        JumpUtils.toActivity(activity, intent);
                        if (activity instanceof LoginActivity) {//从登录页进入时结束登录页
                            activity.finish();
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            }).create();
            // Together with setCancelable(false), this leaves choosing one of the two dates as the
            // only way to close the dialog.
            dialog.setCanceledOnTouchOutside(false);//点击空白不关闭
            dialog.setCancelable(false);//点击返回键不关闭
            dialog.show();
        } else {//如果本地和服务器一致
            LogUtils.d("本地和服务的预产期相同,进入图表显示数据,此时的json数据:" + Env.weightJSONObj);
            Env.isWeightToolUsed = true;
            Intent intent = new Intent(activity, WeightAnalyzeActivity.class);
            JumpUtils.toActivity(activity, intent);
            if (activity instanceof LoginActivity) {//从登录页进入时结束登录页
                activity.finish();
            }
        }
    }

    public void sync() {
        CacheParams cacheParams = new CacheParams(1, true);

        Map<String, String> header = new HashMap<>();
        // The request carries the current session id as a cookie, so the server returns the record
        // for that account.
        header.put("Cookie", "common_session_id=" + AccountUtils.getSessionId(activity));

        LogUtils.d("点击工具get请求的url:" + weightResultUrl);
        AsyncDownloadUtils.getJson(activity, weightResultUrl, header, null, cacheParams, new AsyncDownloadUtils.JsonHttpHandler() {

            @Override
            public void onSuccess(int statusCode, JSONObject jsonObject) {

                LogUtils.d("SyncDueDateUtils的get请求拿到的数据->jsonObject:" + jsonObject);
                // An empty object prints as "{}", so it passes this check; optString then returns
                // "" for the missing key and the no-date branch runs. A null object leads to no
                // page and no message.
                if (jsonObject != null && !TextUtils.isEmpty(jsonObject.toString())) {//有数据，根据dueDate判断
                    String dueDateStr = jsonObject.optString("dueDate");
                    if (TextUtils.isEmpty(dueDateStr)) {//服务器没有预产期,进入体重登记页面
                        LogUtils.d("服务端没有预产期");
                        Env.weightJSONObj = null;
                        Env.isWeightToolUsed = false;
                        Env.weightJSONObj = null;
                        JumpUtils.toActivity(activity, new Intent(activity, WeightLogin.class));
                        if (activity instanceof LoginActivity) {//从登录页进入时结束登录页
                            activity.finish();
                        }
                    } else {
                        //服务器有预产期
                        try {
                            LogUtils.d("服务端有预产期");
                            Env.isWeightToolUsed = true;
                            // The server sends its date as compact yyyyMMdd; it is parsed here and
                            // reformatted into serverDueDate for the comparison.
                            SimpleDateFormat df2 = new SimpleDateFormat("yyyyMMdd");
                            long startDate = df2.parse(dueDateStr).getTime();
                            serverDueDate = df.format(startDate);
                            Env.weightJSONObj = jsonObject;//数据保存到全局
                            //预产期如果过期了，保存本地的预产期，直接进入添加体重的页面
                            long currentTime = new Date().getTime();
                            // The parsed time is midnight at the start of the due day, so on the
                            // due day itself this already counts as passed and the local date is
                            // kept.
                            if (startDate < currentTime) {
                                Env.isDueDateSync = true;

                                LogUtils.d("--------预产期已经过期直接去到体重/身高重设页面------");

                                // A server date that has already passed is handled like choosing
                                // the local date: stage data comes from localDueDate and the
                                // server weight data is dropped.
                                StageHelper.setHuaiyunInfoByDueDate(df.parse(localDueDate).getTime());
                                StageHelper.saveHuaiyunInfoByDueDate(activity, df.parse(localDueDate).getTime());
                                Env.isWeightToolUsed = false;
                                Env.weightJSONObj = null;
                                Env.preWeight = 0;
                                //体重工具初始化空数据
                                JumpUtils.toActivity(activity, new Intent(activity, WeightLogin.class));
                                if (activity instanceof LoginActivity) {//从登录页进入时结束登录页
                                    activity.finish();
                                }

                            } else {
                                showSyncDialog();
                            }
                        } catch (ParseException e) {
                            // A date the parser cannot read only prints a trace: no page opens,
                            // and Env.isWeightToolUsed keeps the true it was given above.
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Context context, Throwable error, String content) {
                // On a network failure the user sees a toast, no page opens, and the base handler
                // still runs after the log.
                ToastUtils.show(activity, R.drawable.app_toast_failure, activity.getString(R.string.app_network_failure));
                LogUtils.d("SyncDueDateUtils获取体重数据失败->content:" + content + " error:" + error);
                super.onFailure(context, error, content);
            }
        });
    }

}
