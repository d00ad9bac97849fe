/*
 * Reports personal and device data items to a remote collect endpoint, with one asynchronous GET
 * request per item. init builds a shared OkHttpClient once, stores today's date in preferences and
 * reports the cookie, OS version, model, network type and screen size. Every collect overload ends
 * in collect(String, String, boolean). Items are queued in tempList until both the client and the
 * analytics SDK's anonymous id exist, and the queue is sent on the next call that is not from JS.
 * jumpPrivacy turns a privacy-collection-jump deep link carrying a TYPE label into the screen
 * where the user can view that data.
 */
package com.vallavio.babybook.main.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Pair;

import cn.com.pc.framwork.module.http.HttpManager;

import com.vallavio.babybook.BabyBookApplication;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.utils.PreferencesUtils;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.expert.NetWorkReceiver;
import com.vallavio.babybook.happybaby.common.utils.EncryptionAlgorithmUtil;
import com.vallavio.babybook.happybaby.module.common.network.H5UrlConfig;
import com.vallavio.babybook.happybaby.module.main.MainActivity;
import com.vallavio.babybook.happybaby.module.main.informationIssues.myfocus.MyFocusActivity;
import com.vallavio.babybook.happybaby.module.mine.personal.mine.MineFragment;
import com.vallavio.babybook.pedia.consula.activity.SearchActivity;
import com.vallavio.babybook.personal.course.purchased.MyPurchasedCourseActivity;
import com.vallavio.babybook.personal.myinfo.MyInfosActivity;
import com.vallavio.babybook.personal.settings.SettingsActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class PrivacyCollection {
    public static NAME APP_NAME = NAME.VallaVio;

    /**
     * Null until the first init; collect queues items instead of sending while it is null.
     */
    static OkHttpClient okHttpClient;

    /**
     * Each constant carries its own spelling as its name string.
     */
    public enum NAME {
        PCZKJ("PCZKJ"),
        PCZKJ_HMS("PCZKJ_HMS"),
        PCZKJ_HMS_CAR("PCZKJ_HMS_CAR"),
        PCJCZ("PCJCZ"),
        VallaVio("VallaVio");
        String name = "";

        NAME(String name) {
            this.name = name;
        }
    }

    // 在网络客户端或匿名 ID 就绪前暂存的待上报数据
    private static ArrayList<Pair<String, String>> tempList = new ArrayList<>();

    /**
     * 初始化
     */
    public static void init(Context context) {
        // Only the first init builds the client. Later calls reuse it, but they still rewrite the
        // date preference and send the five reports again.
        if (okHttpClient == null) {
            // Connect, read and write each time out after 60 seconds.
            OkHttpClient.Builder builder = new OkHttpClient.Builder().connectTimeout(60, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS);
            HttpManager.setHostnameVerifier(builder);
            // Where the babybook.server setting is set, the items go to that server, keeping path
            // and query.
            builder.addInterceptor(chain -> {
                Request request = chain.request();
                String server = System.getProperty("babybook.server");
                // An empty setting, or one that HttpUrl.parse rejects and returns null for, leaves
                // the URL unchanged. A setting with scheme http, host h and port 8080 sends the
                // request to h:8080 over http.
                HttpUrl target = server == null || server.isEmpty() ? null : HttpUrl.parse(server);
                if (target != null) {
                    request = request.newBuilder().url(request.url().newBuilder().scheme(target.scheme())
                            .host(target.host()).port(target.port()).build()).build();
                }
                return chain.proceed(request);
            });
            okHttpClient = builder.build();
        }
        String timeStamp = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

        PreferencesUtils.getPreference(context, "app", "checkCollectData", null);
        // Stores today's date in yyyy-MM-dd form under the checkCollectData key of the app
        // preferences.
        PreferencesUtils.setPreferences(context, "app", "checkCollectData", timeStamp);

        // The client already exists at this point, so these reports are queued only if the
        // anonymous id is still null.
        collect(PrivacyCollection.TYPE.USER_USE_COOKIE, InterfaceManager.getEmptyLoginCookie());
        collect(PrivacyCollection.TYPE.DEVICE_NAME, Build.VERSION.RELEASE);
        collect(PrivacyCollection.TYPE.DEVICE_MODEL, Build.MODEL);
        collect(PrivacyCollection.TYPE.DEVICE_NETWORK_TYPE, NetWorkReceiver.NET_STATE_WIFI_NAME);
        collect(PrivacyCollection.TYPE.DEVICE_SCREEN_TYPE, Env.screenWidth + "X" + Env.screenHeight);
    }


    /**
     * name is the Chinese label that jumpPrivacy matches against, and id is the JSON key sent to
     * the server.
     */
    public enum TYPE {
        USER_ACCOUNT_HEADER("头像", "headPortrait")
        , USER_ACCOUNT_NICKNAME("昵称", "nickname")
        , USER_ACCOUNT_SEX("性别", "sex")
        , USER_ACCOUNT_BIRTHDAY("生日", "birthday")
        , USER_ACCOUNT_PSW("账号及密码", "accPaw")
        , USER_ACCOUNT_OTHER_PLATFORM("第三方账号信息", "thirdPartyAccInfo")
        , USER_PHONE("个人电话号码", "phoneNum")
        , USER_NAME("个人姓名", "userName")
        , USER_ADDRESS("地址", "address")
        , USER_EMAIL("邮箱", "email")
        , USER_USE_SEARCH("搜索记录", "searchRecords")
        , USER_USE_BROWSER("浏览记录", "browseRecords")
        , USER_USE_COLLECT("收藏记录", "collectRecords")
        , USER_USE_LIKE("点赞记录", "likeRecords")
        , USER_USE_FOCUS("关注记录", "attentionRecords")
        , USER_USE_COMMENT("发布/评论信息", "commentInfo")
        , USER_USE_COOKIE("Cookie", "cookie")
        , USER_USE_BUY_LIST("购买信息", "purchaseInfo")
        , USER_PIC_VIDEO("图片/视频", "picVideo")

        , DEVICE_NAME("操作系统版本", "operateSysVer")
        , DEVICE_MODEL("设备型号", "deviceModel")
        , DEVICE_OAID("OAID", "oaid")
        , DEVICE_ANDROID_ID("AndroidId", "androidId")
        , DEVICE_NETWORK_TYPE("网络类型", "networkType")
        , DEVICE_NETWORK_PHONE_TYPE("网络运营商类型", "networkOperateType")
        , DEVICE_SCREEN_TYPE("屏幕分辨率", "screenResolution")
        , DEVICE_IMEI("IMEI", "imei")
        , DEVICE_IMSI("IMSI", "imsi")
        , DEVICE_MAC("MAC", "mac")

        , HEIGHT("身高", "height")
        , WEIGHT("体重", "weight");


        String name = "";
        String id = "";

        TYPE(String name, String id) {
            this.name = name;
            this.id = id;
        }
    }

    /**
     * Empty content is sent as an empty string and is not passed through the encoder.
     */
    public static void collect(TYPE type) {
        collect(type, "");
    }

    public static void collect(TYPE type, String content) {
        collect(type, content, false);
    }

    /**
     * 批量参数
     */
    public static void collect(String jsonData) {
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            Iterator iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                PrivacyCollection.collect(key, jsonObject.optString(key), false);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Sends the enum's id, such as "nickname", as the key.
     */
    public static void collect(TYPE type, String content, boolean isJS) {
        collect(type.id, content, isJS);
    }

    /**
     * Queues or sends one item. The isJS flag decides only whether the pending queue is flushed
     * before this item goes out.
     */
    public static void collect(String key, String content, boolean isJS) {
        // The item is queued if either the client or the anonymous id is missing, and it is sent
        // on a later call.
        if (okHttpClient == null || SensorsDataAPI.sharedInstance().getAnonymousId() == null) {
            tempList.add(new Pair<>(key, content));
            return;
        } else {
            // Queued items are replayed with isJS set to true, so the replay does not flush again.
            // Because both gates are now open, the replayed calls never add to tempList while it
            // is being iterated. A call from JS leaves any queue for the next call that is not
            // from JS.
            if (!isJS) {
                for (Pair<String, String> pair : tempList) {
                    collect(pair.first, pair.second, true);
                }
                tempList.clear();
            }
        }
        System.out.println("xxyy privacy " + key);
        // The user id is appended to the query without URL encoding.
        String userId = AccountUtils.getLoginUserId(BabyBookApplication.context);
        try {
            String fetchUrl = "";
            // An env value of 1 picks the first collect host; any other value picks the qa-
            // prefixed host.
            int env = H5UrlConfig.getChangeHttpEnv();
            if (env == 1) {
                fetchUrl = "https://collect.example" + "/api/userinfo/collect/api/userinfo/collect";
            } else {
                fetchUrl = "https://qa-collect.example" + "/api/userinfo/collect/api/userinfo/collect";
            }
            // deviceId is the anonymous id run through EncryptionAlgorithmUtil.encode and then
            // URL-encoded, while accountId and appVer go in as they are.
            fetchUrl += "?appCode=VallaVio" + "&deviceId=" + URLEncoder.encode(EncryptionAlgorithmUtil.encode(SensorsDataAPI.sharedInstance().getAnonymousId()), "utf-8") + "&accountId=" + userId + "&appVer=" + Env.versionName + "&platform=android";

            JSONObject jsonObject = new JSONObject();
            // Builds a one-key object. For example, key "nickname" with content "Bob" gives
            // {"nickname": encode("Bob")}, and null or empty content gives "". The whole JSON
            // object is then URL-encoded into infoContent.
            jsonObject.put(key, TextUtils.isEmpty(content) ? "" : EncryptionAlgorithmUtil.encode(content));
            fetchUrl += "&infoContent=" + URLEncoder.encode(jsonObject.toString(), "utf-8");
            Request.Builder requestBuilder = new Request.Builder().url(fetchUrl);
            // Sent asynchronously. Failures are ignored, and each response is closed so its
            // connection can be released.
            okHttpClient.newCall(requestBuilder.build())
                    .enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            response.close();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 主内容跳转页H5
     *
     * @param url      content="pconline://privacy-collection-jump/${query}"
     */
    public static boolean jumpPrivacy(Context activity, String url) {
        if (!TextUtils.isEmpty(url) && url.startsWith("pconline://privacy-collection-jump/")) {
            try {
                String key = URLDecoder.decode(url.replace("pconline://privacy-collection-jump/", ""), "utf-8");
                if (!TextUtils.isEmpty(key)) {
                    Intent intent = null;
                    if (key.equals(PrivacyCollection.TYPE.USER_ACCOUNT_NICKNAME.name) || key.equals(PrivacyCollection.TYPE.USER_ACCOUNT_HEADER.name)) {
                        //昵称/头像 --->
                        intent = new Intent(activity, MyInfosActivity.class);
                    } else if (key.equals(PrivacyCollection.TYPE.USER_ACCOUNT_PSW.name) || key.equals(PrivacyCollection.TYPE.USER_ACCOUNT_OTHER_PLATFORM.name)) {
                        //--- 账号及密码/第三方账号信息
                        intent = new Intent(activity, SettingsActivity.class);
                    } else if (key.equals(PrivacyCollection.TYPE.USER_USE_SEARCH.name)) {
                        //--- 搜索记录
                        intent = new Intent(activity, SearchActivity.class);
                    } else if (key.equals(PrivacyCollection.TYPE.USER_USE_COLLECT.name)) {
                        //--- 收藏记录
                        MineFragment.indexLiveData.setValue(2);
                        intent = new Intent(activity, MainActivity.class);
                    } else if (key.equals(PrivacyCollection.TYPE.USER_USE_BUY_LIST.name)) {
                        //--- 购买信息
                        intent = new Intent(activity, MyPurchasedCourseActivity.class);
                    } else if (key.equals(PrivacyCollection.TYPE.USER_USE_FOCUS.name)) {
                        //--- 关注记录  --->
                        intent = new Intent(activity, MyFocusActivity.class);
                    } else if (key.equals(PrivacyCollection.TYPE.USER_PIC_VIDEO.name)) {
                        //--- 图片/视频 --->
                        MineFragment.indexLiveData.setValue(0);
                        intent = new Intent(activity, MainActivity.class);
                    }

                    // A label with no branch starts nothing.
                    if (intent != null) {
                        activity.startActivity(intent);
                    }
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            return true;
        }
        return false;
    }
}
