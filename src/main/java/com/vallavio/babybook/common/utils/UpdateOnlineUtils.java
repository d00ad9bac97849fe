/*
 * Loads the app's URL configuration into Config and keeps it up to date. updateAppCfg first tries
 * the copy saved as app.config in the files directory and falls back to the app.config bundled in
 * assets. It then registers a listener that overwrites the saved copy with the raw JSON that
 * MFConfigService delivers. Finally it requests fresh parameters, and the map it receives replaces
 * the one in Config. The saved file is the one the next launch reads first. The listener writes
 * only once innerJsonFile is set and exists, and the first step is what sets it.
 */
package com.vallavio.babybook.common.utils;

import android.content.Context;
import android.text.TextUtils;

import com.imofan.android.basic.config.MFConfigListener;
import com.imofan.android.basic.config.MFConfigService;
import com.vallavio.babybook.common.config.Config;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 更新在线参数
 * <p>只需调用 {@link UpdateOnlineUtils#updateAppCfg(Context context)}</p>
 */
public class UpdateOnlineUtils {

    // app内部存储的内部文件
    private static File innerJsonFile;

    /**
     * 更新魔方参数
     */
    public static void updateAppCfg(Context context) {
        // A null context does nothing at all, not even the network request.
        if (context == null) {
            return;
        }
        // 封装默认在线参数
        if (!getUrlCfgFromAppInnerFile(context)) {
            getUrlCfgsFromAssets(context);
        }
        // 监听APP更新存入本地的最新文件
        updateAppInnerFile();
        // 请求最新参数并覆盖本地数据
        updateConfig(context);
    }

    /**
     * 上次存储的在线参数文件中取出最近一次的模块以及对应动态url
     */
    private static boolean getUrlCfgFromAppInnerFile(Context context) {
        if (context.getFilesDir() == null) {
            return false;
        }
        // The path is rebuilt on each call and stored in innerJsonFile even when this returns
        // false, because the listener in updateAppInnerFile writes through that field.
        String path = context.getFilesDir().getPath() + File.separator + "app.config";
        innerJsonFile = new File(path);
        if (innerJsonFile == null) {
            return false;
        }
        // A missing file is created empty so that the listener's exists() check passes later. This
        // run still reports false, so the asset copy is used.
        if (!innerJsonFile.exists()) {
            try {
                innerJsonFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return false;
        }
        boolean result = false;
        InputStream inputStream = null;
        try {
            inputStream = new FileInputStream(innerJsonFile);
            String data = cn.com.pc.framwork.utils.app.FileUtils.readTextInputStream(inputStream);
            // An empty saved file, which is the state right after it is created, also reports
            // false.
            if (TextUtils.isEmpty(data)) {
                return result;
            }
            // Invalid JSON gives null here. That reports false, so the assets are read instead.
            Map<String, String> urlConfigMap = jsonToMap(data);
            if (urlConfigMap == null) {
                return result;
            }
            // 设置本地最近一次的在线url参数
            Config.setUrlConfigMap(urlConfigMap);
            // result becomes true only after Config has taken the parsed map, so any early exit or
            // exception leaves it false.
            result = true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The stream is closed on every path, including the early returns above.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * 从assets目录下获取配置文件
     */
    private static void getUrlCfgsFromAssets(Context context) {
        InputStream inputStream = null;
        try {
            // This is read only when the saved copy could not be used.
            inputStream = context.getAssets().open("app.config");
            String data = cn.com.pc.framwork.utils.app.FileUtils.readTextInputStream(inputStream);
            Map<String, String> configMap = jsonToMap(data);
            Config.setUrlConfigMap(configMap);
            LogUtils.d("appcfg", "读取assets目录的接口地址成功,是否包含v2.3接口->" + data.contains("_230"));
        } catch (IOException e) {
            // If the asset cannot be opened, the request is made here, and updateAppCfg then makes
            // it a second time.
            e.printStackTrace();
            // 如果获取app.config 失败,直接走网络请求
            updateConfig(context);
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 更新APP内部存储的文件
     */
    private static void updateAppInnerFile() {
        // This only registers the callback, and nothing is written until MFConfigService delivers
        // JSON. A null JSON or a missing file skips the write. The JSON is stored exactly as
        // received, without being parsed.
        MFConfigService.getInstance().setOnReceiveJSON(new MFConfigService.OnReceiveJson() {
            @Override
            public void onReceive(String json) {
                try {
                    if (innerJsonFile != null && innerJsonFile.exists() && json != null) {
                        LogUtils.d("appcfg","从魔方后台获取在线参数更新内部存储的app.config文件成功,是否包含2.3接口->"+json.contains("_230"));
                        cn.com.pc.framwork.utils.app.FileUtils.writeTextFile(innerJsonFile, json);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 请求最新在线参数
     */
    private static void updateConfig(Context context) {
        // onFailed and onChanged leave Config unchanged. Only onReceived replaces Config's map,
        // using the map the service delivers.
        MFConfigService.getInstance().updateConfig(context, new MFConfigListener() {
            @Override
            public void onFailed(Context context) {
                // 更新失败的时候 暂不做任何处理
            }

            @Override
            public void onChanged(Context context, Map<String, String> map) {
            }

            @Override
            public void onReceived(Context context, Map<String, String> map) {
                Config.setUrlConfigMap(map);
            }
        });
    }

    /**
     * 将JSON字符串转换为Map
     */
    private static Map<String, String> jsonToMap(String json) {
        // Null, empty or unparsable text gives null rather than an empty map.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        JSONObject jObj = null;
        try {
            jObj = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (jObj == null) {
            return null;
        }
        String key;
        String value;
        Map<String, String> map = new HashMap<>();
        // Each top-level key maps to the optString of its value, so values that are not strings
        // become text. For example, {"a":"x","b":2} gives a=x and b=2, and a nested object becomes
        // its JSON text.
        Iterator<String> it = jObj.keys();
        while (it.hasNext()) {
            key = it.next();
            value = null;
            if (key != null) {
                value = jObj.optString(key);
            }
            if (key != null && value != null) {
                map.put(key, value);
            }
        }
        return map;
    }
}
