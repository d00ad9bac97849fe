/*
 * Wraps the Logger library behind static methods, and adds an HTTP logger that writes only failed
 * or unparseable responses to Android's log. The level methods pass straight through. logInfo uses
 * the status code and the JSON body to decide whether a request should be logged, then hands off
 * to logRequest. logRequest prints the code, headers, query parameters, URL and body under the
 * "httplogs" tag. logRequest refills a shared static map on every call and is synchronized, so
 * concurrent calls do not mix their parameters in that map.
 */
package com.vallavio.babybook.happybaby.common.libraries.log;

import android.util.Log;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.vallavio.babybook.happybaby.module.common.network.BaseBean;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import okhttp3.Headers;
import okhttp3.HttpUrl;

/**
 * log日志管理
 */
public class LogsManager {
    public static void d(String message){
        Logger.d(message);
    }

    public static void d(String message, Object... args){
        Logger.d(message, args);
    }

    public static void d(Object object){
        Logger.d(object);
    }

    public static void e(String message, Object... args) {
        // Passes a null throwable, so a message-only error goes through the same Logger overload
        // as the variant that takes a throwable.
        Logger.e(null, message, args);
    }

    public static void e(Throwable throwable, String message, Object... args) {
        Logger.e(throwable, message, args);
    }

    public static void i(String message, Object... args) {
        Logger.i(message, args);
    }

    public static void v(String message, Object... args) {
        Logger.v(message, args);
    }

    public static void w(String message, Object... args) {
        Logger.w(message, args);
    }

    public static void wtf(String message, Object... args) {
        Logger.wtf(message, args);
    }

    public static void json(String json) {
        Logger.json(json);
    }

    public static void xml(String xml) {
        Logger.xml(xml);
    }


    /**
     * Created lazily on the first 200 response that reaches parsing, and reused after that.
     */
    private static Gson gson;
    /**
     * Logs only when the call looks failed: any code other than 200, or a 200 whose BaseBean has
     * neither code nor status equal to 0. A null URL or body logs nothing. Example: 200 with code
     * 1 and status 1 is logged, while 200 with code 0 and status 5 is dropped.
     */
    public static void logInfo(int Code ,String bodyInfo,HttpUrl requestUrl, Headers requestHeaders) {
        if (requestUrl==null||bodyInfo==null){
            return;
        }
        if (Code!=200){
            logRequest(requestUrl, Code, bodyInfo, requestHeaders);//失败打印请求参数和请求结果
            return;
        }
        if (gson==null){
            gson = new Gson();
        }
        try {
            // A parse failure, or any exception while reading the bean, falls into the catch
            // below, and the request is logged anyway.
            BaseBean baseBean = gson.fromJson(bodyInfo, BaseBean.class);
            if (baseBean.getCode() == 0 || baseBean.getStatus()==0){//code或status任其一为0即不打印
                return;
            }
            logRequest(requestUrl, Code, bodyInfo, requestHeaders);//失败打印请求参数和请求结果
        } catch (Exception e) {
            logRequest(requestUrl, Code, bodyInfo, requestHeaders);//在请求结果不是json格式的情况下打印请求参数和请求结果
        }
    }


    /**
     * Shared by every call and cleared before each fill; it is only filled inside the synchronized
     * logRequest.
     */
    static Map<String, String> params = new HashMap<>();
    //参数的打印方式
    private static synchronized void logRequest(HttpUrl url, int Code, String bodyInfo, Headers headers) {
        Set<String> parameterNames = url.queryParameterNames();
        String requestUrl = url.toString();
        //过滤一下非打印的请求获取结果
        if (requestUrl != null && !requestUrl.contains("stats.example") && !requestUrl.contains("ads.example")) {
            StringBuilder logInfo = new StringBuilder();
            logInfo.append("\n请求码code：" + Code + "\n");
            if (headers != null) {
                Iterator<String> iterator = headers.names().iterator();

                logInfo.append("请求头参数：");
                StringBuilder headerInfo = new StringBuilder();
                headerInfo.append("{");
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    String value = headers.get(key);
                    headerInfo.append(key).append("=").append(value).append("，");
                }
                headerInfo.append("}");
                logInfo.append(headerInfo);
                logInfo.append("\n");
            }


            if (parameterNames != null && parameterNames.size() > 0) {
                // Cleared first so that parameters from the previously logged request do not carry
                // over. Because it is a HashMap keyed by name, a repeated query parameter keeps
                // only its last value, and the printed order is not the URL order.
                params.clear();
                for (int i = 0; i < url.querySize(); i++) {
                    String parameterName = url.queryParameterName(i);
                    String parameterValue = url.queryParameterValue(i);
                    params.put(parameterName, parameterValue);
                }
                logInfo.append("请求体参数：");
                logInfo.append(params);
                logInfo.append("\n");
            }
            logInfo.append("请求url=").append(requestUrl);
            Log.e("httplogs", "<<<<<<<<<<<<<--------------------发起请求------------------->>>>>>>>>>>>>\n");
            Log.d("httplogs", "发起请求：\n{" + logInfo.toString() + "\n}");
            Log.d("httplogs", "*******************************\n");
            Log.d("httplogs", "请求结果：" + bodyInfo);
            Log.e("httplogs", "<<<<<<<<<<<<<--------------------请求结束------------------->>>>>>>>>>>>>\n");
            Log.d("httplogs", "\n");
            Log.d("httplogs", "\n分割下一个请求\n");
            Log.d("httplogs", "\n");
        }
    }

}
