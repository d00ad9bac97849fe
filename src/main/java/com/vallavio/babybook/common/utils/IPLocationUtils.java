/*
 * Looks up the device's location from its IP address on a worker thread and reports a LocationMsg
 * to a listener on the caller's thread. initIpLocation requests the service at the given level and
 * strips the script wrapper around the reply. getIpResult then parses the rest, either as a JSON
 * object or by splitting key:value text. The result, or null on any failure, travels in a Bundle
 * under the key "result" to a Handler created on the calling thread, which calls successed or
 * failured. The calling thread needs a Looper for that Handler.
 */
package com.vallavio.babybook.common.utils;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import cn.com.pc.framwork.module.http.HttpManager;

import com.vallavio.babybook.common.model.LocationMsg;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取ip，region/city/province等地址信息
 *
 */
public class IPLocationUtils {

    public static final String LOCATION_PROVNICE = "1";
    public static final String LOCATION_CITY = "2";
    public static final String LOCATION_REGION = "3";

    /**
     * 获取定位监听回调接口
     */
    public interface IPLocationListener {
        /**
         * 定位成功回调
         * @param locationMsgResult 返回定位参数的实意对像
         */
        void successed(LocationMsg locationMsgResult);

        /**
         * 失败回调
         */
        void failured();
    }


    /**
     * 获取定位参数入口：请求IP接口并在Handler所在线程回调结果
     */
    public static void initIpLocation(final Context context, final String locationLevel, final IPLocationListener resultListener) {
        // A null context skips the request entirely, so neither listener method is called.
        if (context != null) {
            LogUtils.d("IPLocationUtils开始定位-locationLevel:" + locationLevel);
            // The Handler is built on the calling thread so the listener runs there; with a null
            // listener the result is dropped.
            final Handler handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    if (msg != null) {
                        Bundle bundle = msg.getData();
                        LocationMsg locationMsg = (LocationMsg) bundle.get("result");
                        if (resultListener != null) {
                            // A null LocationMsg covers every failure: an exception, an empty
                            // reply, a JSON array, or an object that fails to parse.
                            if (locationMsg != null) {
                                resultListener.successed(locationMsg);
                            } else {
                                resultListener.failured();
                            }
                        }
                    }
                }
            };
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        String url = "http://whois.example/ipJson.jsp?level=" + locationLevel;
                        HttpManager.PCResponse response = HttpManager.getInstance().syncRequest(url, HttpManager.RequestType.FORCE_NETWORK, "");
                        // A null response body throws on replace; the catch below handles it and
                        // reports failure.
                        String ipResultString = response.getResponse();
                        // Removing the callback prefix and the closing suffix leaves the bare
                        // object text that the parsers expect.
                        ipResultString = ipResultString.replace("if(window.IPCallBack) {IPCallBack(", "");
                        ipResultString = ipResultString.replace(");}", "");
                        LocationMsg ipResult = getIpResult(ipResultString);
                        senMessage(handler, ipResult);
                    } catch (Exception e) {
                        senMessage(handler, null);
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }

    private static void senMessage(Handler handler, LocationMsg ipResult) {
        if (handler != null) {
            Message msg = Message.obtain();
            Bundle bundle = new Bundle();
            // A null result is still sent as a message, which the Handler turns into a failured
            // call.
            bundle.putSerializable("result", ipResult);
            msg.setData(bundle);
            handler.sendMessage(msg);
        }
    }

    /**
     * 解析ip接口返回的字符串参数
     */
    private static LocationMsg getIpResult(String result) {
        if (!TextUtils.isEmpty(result)) {
            JsonTypeUtils.JSON_TYPE jsonType = JsonTypeUtils.getJsonType(result);
            // Text that is not valid JSON goes to the key:value parser and a JSON object is read
            // with optString; any other type returns null.
            switch (jsonType) {
                case JSON_ERROR:
                    return isString(result);
                case JSON_OBJECT:
                    try {
                        return isJsonObject(new JSONObject(result));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }
        return null;
    }


    /**
     * 处理JsonObject类型返回值
     */
    private static LocationMsg isJsonObject(JSONObject jsonObject) {

        if (jsonObject != null) {

            // optString yields an empty string for a missing key, so absent fields become empty
            // rather than null.
            LocationMsg locationMsgResult = new LocationMsg();
            locationMsgResult
                    .setLocationIp(jsonObject.optString("ip"))
                    .setLocationProvince(jsonObject.optString("pro"))
                    .setLocationCity(jsonObject.optString("city"))
                    .setLocationRegion(jsonObject.optString("region"))
                    .setLocationAddress(jsonObject.optString("addr"))
                    .setLocationRegionNames(jsonObject.optString("regionNames"));
            return locationMsgResult;
        }
        return null;
    }

    /**
     * 处理String类型的返回值
     */
    private static LocationMsg isString(String result) {
        if (result != null && !"".equals(result)) {
            // The braces are removed and the text is split on commas, so a comma inside a value
            // splits it into a separate piece.
            result = result.replace("{", "");
            result = result.replace("}", "");
            String[] array = result.split(",");
            if (array != null) {
                LocationMsg locationMsgResult = new LocationMsg();
                int i = 0;
                for (String paMsg : array) {
                    if (paMsg != null && !"".equals(paMsg)) {
                        Log.i("devuser", i + "---" + paMsg);
                        // The first matching substring wins, checked in the order ip, pro, city,
                        // region, addr, regionNames. The region check excludes regionNames so that
                        // key reaches its own branch.
                        if (paMsg.contains("ip")) {
                            locationMsgResult.setLocationIp(getStringValue(paMsg));
                        } else if (paMsg.contains("pro")) {
                            locationMsgResult.setLocationProvince(getStringValue(paMsg));
                        } else if (paMsg.contains("city")) {
                            locationMsgResult.setLocationCity(getStringValue(paMsg));
                        } else if (paMsg.contains("region") && !paMsg.contains("regionNames")) {
                            locationMsgResult.setLocationRegion(getStringValue(paMsg));
                        } else if (paMsg.contains("addr")) {
                            locationMsgResult.setLocationAddress(getStringValue(paMsg));
                        } else if (paMsg.contains("regionNames")) {
                            locationMsgResult.setLocationRegionNames(getStringValue(paMsg));
                        }
                    }
                    i++;
                }

                return locationMsgResult;
            }
        }
        return null;
    }

    /**
     * 取 key:value 形式参数中第一个冒号后的部分
     */
    private static String getStringValue(String param) {
        String result = "";
        if (param != null && !"".equals(param) && param.contains(":")) {
            // Only the text between the first and second colon is kept, so city:X gives X, a:b:c
            // gives b, and a piece without a colon gives an empty string.
            String[] array = param.split(":");
            if (array != null) {
                if (array.length > 1) {
                    result = array[1];
                }
            }
        }
        return result;
    }
}
