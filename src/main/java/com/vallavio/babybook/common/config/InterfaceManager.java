/*
 * Chooses the server environment from a debug type and resolves URL strings by key. It reads a
 * public static String field with the key's name from TestInterface, DevInterface or Interface,
 * and caches each non-empty result. initConfig must run before getUrl, because it sets the
 * environment and creates the cache map. Calling it again empties the cache.
 */
package com.vallavio.babybook.common.config;

import android.text.TextUtils;

import com.vallavio.babybook.common.utils.StringUtils;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * 接口环境管理
 *
 */
public class InterfaceManager {

    public static void initConfig(int debugType) {
        // 0 和 2 使用测试环境，其余使用线上环境
        if (debugType == 0
                || debugType == 2) {
            mInterfaceEnv = InterfaceEnv.TEST;
        } else {
            // Every value other than 0 and 2 lands here, so initConfig never selects DEV.
            mInterfaceEnv = InterfaceEnv.ONLINE;
        }
        urls = new HashMap<>();

        // Only 0 sets isDebug, so 2 means test servers with debug off. isTestLogin follows the
        // environment and is true for 0 and 2.
        Env.isDebug = debugType == 0;
        Env.isTestLogin = mInterfaceEnv != InterfaceEnv.ONLINE;
    }

    private static Map<String, String> urls;

    public enum InterfaceEnv {
        TEST,       //测试环境
        DEV,        //接口开发环境
        ONLINE      //线上环境
    }

    public static InterfaceEnv mInterfaceEnv;

    public static String getUrl(String key) {
        String result = null;
        try {
            Class c = null;
            if (mInterfaceEnv == InterfaceEnv.TEST) {
                c = TestInterface.class;
            } else if (mInterfaceEnv == InterfaceEnv.DEV) {
                c = DevInterface.class;
            } else {
                c = Interface.class;
            }

            // The cache is keyed only by field name, so it holds values from whichever environment
            // was active when they were read.
            result = urls.get(key);
            if (!TextUtils.isEmpty(result)) {
                return result;
            }

            Field mDeclaredField = c.getField(key);
            result = (String) mDeclaredField.get(c);
            if (!StringUtils.isEmpty(result)) {
                urls.put(key, result);
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            // A missing field gives an empty string rather than null, but a field whose value is
            // null still returns null.
            return "";
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
            return "";
        }
        return result;
    }

    public static String getLoginCookieKey() {
        if (InterfaceEnv.ONLINE == mInterfaceEnv) {
            return "common_session_id";
        } else {
            return "common_session_id1";
        }
    }

    public static String getLoginCookie(String cookie) {
        if (InterfaceEnv.ONLINE == mInterfaceEnv) {
            return "common_session_id" + "=" + cookie;
        } else {
            return "common_session_id1" + "=" + cookie;
        }
    }

    public static String getEmptyLoginCookie() {
        if (InterfaceEnv.ONLINE == mInterfaceEnv) {
            return "common_session_id" + "=;Domain=.parenting-app.example;Path=/";
        } else {
            return "common_session_id1" + "=;Domain=.parenting-app.example;Path=/";
        }
    }

}
