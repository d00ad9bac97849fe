/*
 * Sends a weight record to the SAVE_WEIGHT_RECORD endpoint. When the server answers with status 0,
 * it opens WeightAnalysisActivity with an analysis URL. saveModifyWeight takes its values from the
 * Bundle of an existing record, while saveWeightRecord reads them from RecordConfig, StageHelper
 * and Env. Both build the same cookie header and form parameters, keyed by the stage type, and
 * hand off to commit. commit passes the Bundle on, and whether one is present decides if the
 * analysis URL is built from the Bundle or from the stored values.
 */
package com.vallavio.babybook.record.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.com.pc.framwork.utils.app.PreferencesUtils;

import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.impl.AsyncHttpResponseImpl;
import com.vallavio.babybook.common.listener.Callback;
import com.vallavio.babybook.common.utils.AsyncHttpRequest;
import com.vallavio.babybook.common.utils.DateUtil;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.MFEventUtils;
import com.vallavio.babybook.common.utils.TimeUtils;
import com.vallavio.babybook.common.utils.ToastUtils;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.personal.stagereset.StageHelper;
import com.vallavio.babybook.record.RecordConfig;
import com.vallavio.babybook.record.analysis.WeightAnalysisActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Desc : 体重工具类
 */
public class WeightUtil {
    /**
     * @param callback 异步请求的回调 成功：callback.onSuccess(null)
     *                                失败：callback.onFailure(e.toString())
     **/
    public static void saveModifyWeight(final Activity activity, Bundle bundle, final Callback callback) {
        // Without a bundle there are no values to send, so the caller gets onFailure and no
        // request is made.
        if (bundle == null) {
            if (callback != null) {
                callback.onFailure("bundle is not allow null");
            }
            return;
        }
        // 体重类型
        String type = bundle.getString("type");
        // 身高
        String height = bundle.getString("height");
        // 当前体重
        String weight = bundle.getString("weight");
        // 宝宝性别
        String babySex = bundle.getString("babySex");
        //宝宝年龄
        String babyAge = bundle.getString("babyAge");
        // 孕前体重
        String beforeWeight = bundle.getString("beforeWeight");
        // 体重时间戳
        String rmDate = bundle.getString("rmDate");

        // The request carries the login cookie for the current environment as its Cookie header.
        String url = InterfaceManager.getUrl("SAVE_WEIGHT_RECORD");
        Map<String, String> headers = new HashMap<>();
        headers.put("Cookie", AccountUtils.getLoginCookieByEnv());
        Map<String, String> params = new HashMap<>();
        // serial_no is sent only when EquipmentConfig returns a serial number; a null result
        // leaves the key out.
        String serial_no = EquipmentConfig.getBanlanceSerialNumber(activity);
        if (serial_no != null) {
            params.put("serial_no", serial_no);
        }
        // A lemmaId of 0 is replaced by the fixed value 635, so the parameter is always present.
        params.put("lemmaId", Env.lemmaId != 0 ? String.valueOf(Env.lemmaId) : "635");
        params.put("date", rmDate);
        // Only stage 2 adds dueDate, formatted as yyyy-MM-dd from the timestamp that
        // StageHelper.getDueDate returns.
        int stage = StageHelper.getStageById(Env.lemmaId);
        if (stage == 2) {//怀孕期
            params.put("dueDate", DateUtil.timeStamp2Date(String.valueOf(StageHelper.getDueDate(activity)), "yyyy-MM-dd"));
        }
        params.put("type", type);
        // The type string picks the body fields: 1 and 3 send height and weight, 2 also sends
        // beforeWeight, and 4 and 5 send babyGender, babyAge and the weight as babyWeight. Any
        // other type sends only the shared fields. A null type makes the string switch throw
        // NullPointerException.
        switch (type) {
            case "1"://尚未怀孕
            case "3"://备孕期
                params.put("height", height);
                params.put("weight", weight);
                break;
            case "2"://怀孕期
                params.put("beforeWeight", beforeWeight);
                params.put("height", height);
                params.put("weight", weight);
                break;
            case "4"://新生儿期
            case "5"://成长期
                params.put("babyGender", babySex);
                params.put("babyAge", babyAge);
                params.put("babyWeight", weight);
                break;
        }
        // Passing the bundle makes commit build the analysis URL from this record's values.
        commit(activity, callback, url, headers, params, weight, bundle);
    }

    /**
     * @param callBack 异步请求的回调 成功：callback.onSuccess(null)
     *                                失败：callback.onFailure(e.toString())
     **/
    public static void saveWeightRecord(final Activity activity, final Callback callBack) {

        String url = InterfaceManager.getUrl("SAVE_WEIGHT_RECORD");
        Map<String, String> headers = new HashMap<>();
        headers.put("Cookie", AccountUtils.getLoginCookieByEnv());
        Map<String, String> params = new HashMap<>();
        String serial_no = EquipmentConfig.getBanlanceSerialNumber(activity);
        if (serial_no != null) {
            params.put("serial_no", serial_no);
        }
        params.put("lemmaId", Env.lemmaId != 0 ? String.valueOf(Env.lemmaId) : "635");
        // The last saved weight defaults to 0f, which String.valueOf turns into 0.0. That text is
        // both sent and passed to the weight event in commit.
        float weight0 = RecordConfig.getLastWeight(activity, 0f);
        String weightStr = String.valueOf(weight0);
        // The record date comes from DateUtil.getTimeStamp, not from the caller.
        params.put("date", DateUtil.getTimeStamp(activity));
        int stage = StageHelper.getStageById(Env.lemmaId);
        if (stage == 2) {//怀孕期
            params.put("dueDate", DateUtil.timeStamp2Date(String.valueOf(StageHelper.getDueDate(activity)), "yyyy-MM-dd"));
        }
        // The integer stage type selects the same field sets as saveModifyWeight, here filled from
        // RecordConfig.
        int type = StageHelper.getStageType();
        LogUtils.d("saveWeightRecord>>>>>>>type:" + type);
        params.put("type", type + "");
        switch (type) {
            case 1://尚未怀孕
                params.put("height", String.valueOf(RecordConfig.getPregnancyHeight(activity)));
                params.put("weight", weightStr);
                break;
            case 2://怀孕期
                params.put("beforeWeight", String.valueOf(RecordConfig.getPreWeight(activity)));
                params.put("height", String.valueOf(RecordConfig.getPregnancyHeight(activity)));
                params.put("weight", weightStr);
                break;
            case 3://备孕期
                params.put("height", String.valueOf(RecordConfig.getPregnancyHeight(activity)));
                params.put("weight", weightStr);
                break;
            case 4://新生儿期
            case 5://成长期
                params.put("babyGender", String.valueOf(RecordConfig.getBabyGender(activity, 0)));
                // babyAge counts months in the first year and years after it. yearOfYuer 0 with
                // monthOfYuer 2 gives 3m, and yearOfYuer 3 gives 3y. A year above 6 or below 0
                // sends no babyAge.
                if (Env.yearOfYuer == 0) {
                    params.put("babyAge", (Env.monthOfYuer + 1) + "m");
                } else if (Env.yearOfYuer > 0 && Env.yearOfYuer <= 6) {
                    params.put("babyAge", Env.yearOfYuer + "y");
                }
                params.put("babyWeight", weightStr);
                break;
        }
        // A null bundle tells commit to build the analysis URL from the stored values.
        commit(activity, callBack, url, headers, params, weightStr, null);
    }

    /**
     * A null response body ends in onFailure. A non-zero status still
     * ends in onSuccess, after its message is shown.
     */
    private static void commit(final Activity activity, final Callback callBack, String url, Map<String, String> headers, final Map<String, String> params, final String currWeight, final Bundle bundle) {
        AsyncHttpRequest.post(url, headers, params, new AsyncHttpResponseImpl() {
            @Override
            public void onSuccess(JSONObject object) {
                if (object == null) {
                    ToastUtils.show(activity, "系统错误，请稍后再试!");
                    if (callBack != null) {
                        callBack.onFailure("response is null");
                    }
                    return;
                }
                // A missing status reads as -1 and takes the message branch like any other
                // non-zero status.
                int status = object.optInt("status", -1);
                if (status == 0) {//写数据成功
                    // On status 0 two analytics events are logged, the second carrying the weight
                    // text passed in.
                    MFEventUtils.appWeightAnalyzeClickEvent(activity, "修改体重");
                    MFEventUtils.appWeightRecordEvent(activity, currWeight);
                    Intent intent = new Intent(activity, WeightAnalysisActivity.class);
                    if (bundle != null) {//修改记录列表的数据
                        intent.putExtra("key_url", getWeightAnalyURLByRecord(bundle));
                    } else {//添加记录
                        intent.putExtra("key_url", getWeightAnalyURL(activity));
                    }

                    // The sp_record key_item flag is set to true before the analysis screen opens.
                    PreferencesUtils.setPreferences(activity, "sp_record", "key_item", true);
                    JumpUtils.toActivity(activity, intent);
                } else {
                    ToastUtils.show(activity, object.optString("message", "系统错误，请稍后再试!"));
                }

                // onSuccess(null) runs after both status branches, so the callback alone does not
                // show whether the server accepted the write.
                if (callBack != null) {
                    callBack.onSuccess(null);
                }
            }

            @Override
            public void onFailure(Exception e) {
                // Transport errors reach the caller as the exception's toString text.
                if (callBack != null) {
                    callBack.onFailure(e.toString());
                }
            }
        });
    }

    /**
     * 体重修改的分析url
     */
    private static String getWeightAnalyURLByRecord(Bundle bundle) {
        // 体重类型
        String type = bundle.getString("type");
        // 身高
        String height = bundle.getString("height");
        // 当前体重
        String weight = bundle.getString("weight");
        // 体重时间戳
        String date = bundle.getString("date");
        // 宝宝性别
        String babySex = bundle.getString("babySex");
        //宝宝年龄
        String babyAge = bundle.getString("babyAge");
        // 孕前体重
        String beforeWeight = bundle.getString("beforeWeight");
        // uid, date, rmDate, week and pregnantDate are read here, so a bundle for this path needs
        // these keys besides the fields saveModifyWeight sends.
        String uid = bundle.getString("uid");
        String rmDate = bundle.getString("rmDate");
        String week = bundle.getString("week");
        String pregnantDate = bundle.getString("pregnantDate");

        // The query is built by plain concatenation without encoding, so a missing bundle entry
        // appears as the text null. The order is uid, type, the stage-specific fields, weight,
        // fixed paging of pageNo=1 and pageSize=20, date, rmDate, the baby fields for types 4 and
        // 5, and the app version as v.
        StringBuilder builder = new StringBuilder(InterfaceManager.getUrl("WEIGHT_ANALYSIS_URL"));
        builder.append("?uid=" + uid);
        builder.append("&type=" + type);
        // type.equals throws NullPointerException if the bundle has no type.
        if (type.equals("1") || type.equals("2") || type.equals("3")) {
            builder.append("&height=" + height);
        }
        if (type.equals("2")) {
            builder.append("&beforeWeight=" + beforeWeight);
            builder.append("&pregnantDate=" + pregnantDate);
            builder.append("&week=" + week);
        }
        builder.append("&weight=" + weight);
        builder.append("&pageNo=1");
        builder.append("&pageSize=20");
        builder.append("&date=" + date);
        builder.append("&rmDate=" + rmDate);

        if (type.equals("4") || type.equals("5")) {
            builder.append("&babySex=" + babySex);
            builder.append("&babyAge=" + babyAge);
        }
        builder.append("&v=" + Env.versionCode);
        LogUtils.d("体重分析终端url:" + builder.toString());

        return builder.toString();
    }

    /**
     * 体重分析web的url
     */
    private static String getWeightAnalyURL(Activity activity) {
        // Uses the same parameter layout as getWeightAnalyURLByRecord, filling each value from the
        // login account, StageHelper, RecordConfig and Env instead of a bundle.
        StringBuilder builder = new StringBuilder(InterfaceManager.getUrl("WEIGHT_ANALYSIS_URL"));
        builder.append("?uid=" + AccountUtils.getLoginAccount(activity).getUserId());
        int type = StageHelper.getStageType();
        builder.append("&type=" + type);
        if (type == 1 || type == 2 || type == 3) {
            builder.append("&height=" + RecordConfig.getPregnancyHeight(activity));
        }
        // The stored lemma date is used twice: as the date parameter, and, parsed to a long, as
        // the target date for the pregnancy week.
        String datetime = RecordConfig.getLemanIdDate(activity);
        if (type == 2) {
            builder.append("&beforeWeight=" + RecordConfig.getPreWeight(activity));
            builder.append("&pregnantDate=" + StageHelper.getPregnantByDate(activity, DateUtil.getLemanIdDate(activity)));
            builder.append("&week=" + StageHelper.getHuaiYunWeekByTargetDate(activity, TimeUtils.parserTimeToLongFormat1(datetime)));
        }
        builder.append("&weight=" + RecordConfig.getLastWeight(activity, 0f));
        builder.append("&pageNo=1");
        builder.append("&pageSize=20");
        builder.append("&date=" + datetime);
        builder.append("&rmDate=" + DateUtil.getTimeStamp(activity));

        if (type == 4 || type == 5) {
            builder.append("&babySex=" + RecordConfig.getBabyGender(activity, 0));
            // Unlike saveWeightRecord, this sends any positive year with y, with no upper bound of
            // 6.
            if (Env.yearOfYuer == 0) {
                builder.append("&babyAge=" + (Env.monthOfYuer + 1) + "m");
            } else if (Env.yearOfYuer > 0) {
                builder.append("&babyAge=" + Env.yearOfYuer + "y");
            }
        }
        builder.append("&v=" + Env.versionCode);
        LogUtils.d("体重分析终端url:" + builder.toString());
        return builder.toString();
    }
}
