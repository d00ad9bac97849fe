/*
 * Sends device requests to the server: activating a device, checking whether a serial number is
 * valid, recovering a serial number, and deleting a cloud fetal-sound record. Each public method
 * builds a Cookie header from the login cookie and a form parameter map, posts them
 * asynchronously, and reports the outcome through the caller's Callback. On a response, the
 * handler parses the JSON body's "status" and "message" into the two shared static fields. It then
 * picks which string to hand to callback.onSuccess, using status codes specific to that request.
 * Transport errors go to callback.onFailure with the exception message.
 */
package com.vallavio.babybook.record.utils;

import android.content.Context;
import android.util.Log;

import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.impl.AsyncHttpResponseImpl;
import com.vallavio.babybook.common.listener.Callback;
import com.vallavio.babybook.common.utils.AsyncHttpRequest;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.MD5Utils;
import com.vallavio.babybook.common.utils.account.AccountUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 设备相关的业务类
 * 1、激活设备
 * 2、检查序列号是否有效
 * 3、找回序列号
 * 4、删除云端胎音记录
 */
public class ActivateUtil {
    /**
     * Shared by every request in this class. Each response clears it before parsing, so its
     * value belongs to whichever response was handled last.
     */
    private static String dataResponse; // response中的status
    /**
     * Holds the "message" of the last parsed response. The callbacks receive it when the status is
     * not one of the accepted codes, and it stays null when parsing fails before or at the
     * message.
     */
    private static String result; // response中的message

    public ActivateUtil() {
        super();
    }

    /* 1、激活设备 */
    public static void activateEquipment(Context context, String string_PhoneNum, String code, String type, final Callback callback) {
        Map<String, String> headers = new HashMap<>();
        Map<String, String> params = new HashMap<>();
        headers.put("Cookie", AccountUtils.getLoginCookieByEnv());
        // The serial sent depends on type: "1" reads the stored fetal-sound serial, and any other
        // value reads the stored scale serial. When nothing was saved, the getter returns an empty
        // string, and that empty string is sent as serial_no.
        String serial_num = "";
        // type 1是胎音仪 2是体重秤
        if ("1".equals(type)) {
            serial_num = EquipmentConfig.getTYYSerialNumber(context);
        } else {
            serial_num = EquipmentConfig.getBanlanceSerialNumber(context);
        }
        Log.e("serial_num", serial_num + "");
        params.put("serial_no", serial_num);
        params.put("type", type);

        params.put("phone_number", string_PhoneNum);
        params.put("code", code);
        // vCodeKey is the MD5 of a fixed page name joined with this millisecond time, and
        // vCodeTime sends that same time, so both must come from this one reading; for time 1000
        // the key is the MD5 of "sendVerificationCode.jsp1000".
        long time = System.currentTimeMillis();
        params.put("vCodeKey", MD5Utils.getMD5("sendVerificationCode.jsp" + time));
        params.put("vCodeTime", time + "");
        // The app version travels as a URL query parameter rather than in the form body.
        AsyncHttpRequest.post(InterfaceManager.getUrl("ACTIVATE_SERIAL_URL") + "?version=" + Env.versionCode, headers, params, new AsyncHttpResponseImpl() {
            @Override
            public void onSuccess(String res) {
                String errorMessage = "";
                try {
                    // Status is read before message. If the body is not JSON or lacks "status",
                    // the exception also skips the message read, and both fields stay null.
                    ActivateUtil.dataResponse = null;
                    ActivateUtil.result = null;
                    ActivateUtil.dataResponse = getJsonResponse(res); // status
                    ActivateUtil.result = getOtherMessage(res); // message
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // status==0或者为-5的时候激活成功，否则失败。message指异常信息
                if ("0".equals(ActivateUtil.dataResponse) || "-5".equals(ActivateUtil.dataResponse)) {
                    // Status 0 and status -5 both reach the caller as the same string "0", so they
                    // cannot be told apart. Any other status, including null after a failed parse,
                    // passes the message instead, and that message is null when parsing failed.
                    errorMessage = "0";
                    callback.onSuccess(errorMessage);
                } else {
                    errorMessage = result;
                    callback.onSuccess(errorMessage);
                }
            }

            @Override
            public void onFailure(final Exception e) {
                LogUtils.e("获取参数失败:", e.getMessage());
                callback.onFailure(e.getMessage());
            }
        });
    }

    /* 2、检查设备序列号是否有效 */
    public static void checkEquipmentSerialNum(Context context, String serialNo, String type, final Callback callback) {
        Map<String, String> params = new HashMap<String, String>();
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Cookie", AccountUtils.getLoginCookieByEnv());
        params.put("serial_no", serialNo);
        params.put("type", type);
        // This URL carries no version query parameter, unlike activation and recovery.
        AsyncHttpRequest.post(InterfaceManager.getUrl("IS_VAILD_URL"), headers, params, new AsyncHttpResponseImpl() {
            @Override
            public void onSuccess(String res) {

                try {
                    ActivateUtil.dataResponse = null;
                    ActivateUtil.result = null;
                    ActivateUtil.dataResponse = getJsonResponse(res);
                    ActivateUtil.result = getOtherMessage(res);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                String errorMessage = "";
                // 0为设备序列号是有效，其他是无效，异常时候会给信息。
                if ("0".equals(ActivateUtil.dataResponse)) {

                    // Only status 0 yields "0". A body such as {"status":"-1","message":"x"} sends
                    // "x" to onSuccess as well, so callers compare against "0" to tell a valid
                    // serial from an invalid one.
                    errorMessage = "0";
                    callback.onSuccess(errorMessage);
                } else {
                    errorMessage = result;
                    callback.onSuccess(errorMessage);
                }

            }

            @Override
            public void onFailure(final Exception e) {
                // Prefixing with "" turns a null exception message into the text "null" before it
                // reaches the callback.
                callback.onFailure("" + e.getMessage());
            }
        });
    }

    /* 3、找回序列号 */
    public static void findBackSerialNumber(Context context, String const_session_id, String phoneNum, String type, final Callback callback) {
        Map<String, String> params = new HashMap<String, String>();
        AccountUtils.getSessionId(context);
        Map<String, String> headers = new HashMap<String, String>();
        // The Cookie header joins the login cookie and const_session_id with a semicolon, so "a=1"
        // and "sid=2" give "a=1;sid=2".
        headers.put("Cookie", AccountUtils.getLoginCookieByEnv() + ";" + const_session_id);
        params.put("phoneNum", phoneNum);
        params.put("type", type);
        AsyncHttpRequest.post(InterfaceManager.getUrl("FIND_BACK_URL") + "?version=" + Env.versionCode, headers, params, new AsyncHttpResponseImpl() {
            @Override
            public void onSuccess(String res) {

                try {
                    ActivateUtil.dataResponse = null;
                    ActivateUtil.result = null;
                    ActivateUtil.dataResponse = getJsonResponse(res);
                    ActivateUtil.result = getOtherMessage(res);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                String errorMessage = "";
                // status为0、-4、-7时返回status本身，其他返回message
                if ("0".equals(ActivateUtil.dataResponse) || "-4".equals(ActivateUtil.dataResponse) || "-7".equals(ActivateUtil.dataResponse)) {
                    // For status 0, -4 and -7 the status string itself is passed, so the caller
                    // receives "0", "-4" or "-7" and branches on it; every other status passes the
                    // message.
                    errorMessage = dataResponse;
                    callback.onSuccess(errorMessage);
                } else {
                    errorMessage = result;
                    callback.onSuccess(errorMessage);
                }

            }

            @Override
            public void onFailure(final Exception e) {
                LogUtils.e("获取参数失败:", e.getMessage());
                callback.onFailure(e.getMessage());
            }
        });
    }

    /* 4、 删除云端胎音记录 */
    public static void deleteTYYRecord(Context context, String record_time, final Callback callback) {
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Cookie", AccountUtils.getLoginCookieByEnv());
        Map<String, String> params = new HashMap<String, String>();
        // The record is named only by record_time; no serial or type is sent.
        params.put("record_time", record_time);
        AsyncHttpRequest.post(InterfaceManager.getUrl("DELETE_WAV"), headers, params, new AsyncHttpResponseImpl() {
            @Override
            public void onSuccess(String res) {
                try {
                    ActivateUtil.dataResponse = null;
                    ActivateUtil.result = null;
                    ActivateUtil.dataResponse = getJsonResponse(res);
                    ActivateUtil.result = getOtherMessage(res);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                String errorMessage = "";
                // status为0时删除成功，否则返回message
                if ("0".equals(ActivateUtil.dataResponse)) {
                    // On this branch dataResponse can only be "0".
                    errorMessage = dataResponse;
                    callback.onSuccess(errorMessage);
                } else {
                    errorMessage = result;
                    callback.onSuccess(errorMessage);
                }

            }

            @Override
            public void onFailure(final Exception e) {
                LogUtils.e("获取参数失败:", e.getMessage());
                callback.onFailure(e.getMessage());
            }
        });
    }

    /**
     * 返回status string
     * 
     * @param jsonString
     * @return
     * @throws Exception
     */
    private static String getJsonResponse(String jsonString) throws Exception {
        // json串必须去掉\ufeff开头
        if (jsonString != null && jsonString.startsWith("\ufeff")) {
            jsonString = jsonString.substring(1);
        }
        // A null string or a body without "status" throws, and the callers catch it. getString
        // also coerces a numeric status, so a JSON 0 comes back as "0" and still matches the
        // string checks.
        JSONObject json = new JSONObject(jsonString);
        String returnResult = json.getString("status");
        LogUtils.e("json callback", returnResult);
        return returnResult;
    }

    /**
     * 返回message string
     * 
     * @param jsonString
     * @return
     * @throws Exception
     */
    private static String getOtherMessage(String jsonString) throws Exception {
        // json串必须去掉\ufeff开头
        if (jsonString != null && jsonString.startsWith("\ufeff")) {
            jsonString = jsonString.substring(1);
        }
        JSONObject json = new JSONObject(jsonString);
        // A missing "message" throws even after "status" parsed, which leaves dataResponse set and
        // result null.
        String returnResult = json.getString("message");
        LogUtils.e("json callback", returnResult);
        return returnResult;
    }

}
