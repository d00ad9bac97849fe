/*
 * Wraps the Sensors Analytics SDK: start-up, global properties, login state, user profile, and one
 * helper per tracked event. init must run first because every other method goes through
 * SensorsDataAPI.sharedInstance(). init also registers the global properties, which login
 * registers again. Event helpers either fill a SensorBuilder, which track(String, SensorBuilder)
 * turns into JSON with Gson, or build a JSONObject directly. Most helpers catch JSONException,
 * print it and send nothing.
 */
package com.vallavio.babybook.happybaby.common.sensor;

import android.content.Context;
import android.text.TextUtils;

import androidx.core.app.NotificationManagerCompat;

import com.google.gson.Gson;
import com.imofan.android.basic.Mofang;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.model.Account;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.happybaby.common.base.user.UserManager;
import com.vallavio.babybook.happybaby.module.main.home.find.fragment.model.FindPageItemBean;
import com.vallavio.babybook.happybaby.module.mine.personal.mine.manager.StageManager;
import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class SensorsUtils {

    //神策数据接收地址
    private static final String SA_SERVER_URL = InterfaceManager.getUrl("SENSOR_URL");

    ///////////////////////////////////////////////////////////////////////////
    // SDK初始化
    ///////////////////////////////////////////////////////////////////////////
    public static void init(Context context) {
    // Also turns on crash tracking, encrypted upload, and a JavaScript bridge through which web
    // pages can report via the same SDK.
    SAConfigOptions options = new SAConfigOptions(serverUrl(SA_SERVER_URL))
        //自动采集：App 启动、App 退出、App 点击、App 浏览页面
        .setAutoTrackEventType(15)
        .enableLog(Env.isDebug)
        .enableTrackAppCrash()
        .enableEncrypt(true)
        .enableJavaScriptBridge(true);
    // The SDK must be started before registerSuperProperties and trackFragmentAppViewScreen, since
    // both use the shared instance.
    SensorsDataAPI.startWithConfigOptions(context, options);
    registerSuperProperties(context);

    // Makes the SDK's automatic page-view tracking cover fragments as well as activities.
    SensorsDataAPI.sharedInstance().trackFragmentAppViewScreen();

}

    /**
     * The receiving address, sent to the babybook.server setting's server (keeping path and
     * query) where that is set.
     */
    private static String serverUrl(String url) {
        String server = System.getProperty("babybook.server");
        if (url == null || server == null || server.isEmpty()) {
            return url;
        }
        android.net.Uri target = android.net.Uri.parse(server);
        android.net.Uri source = android.net.Uri.parse(url);
        // Only the scheme and authority are swapped; the path and query come from the original
        // url.
        return source.buildUpon().scheme(target.getScheme()).encodedAuthority(target.getEncodedAuthority()).build().toString();
    }



    /**
     * 设置公共事件属性
     */
    private static void registerSuperProperties(Context context) {
        try {
            // Registered properties are attached by the SDK to every event tracked afterwards.
            JSONObject superProperties = new JSONObject();
            //对应Android平台
            superProperties.put("platform_type", "Android");
            //产品名称
            superProperties.put("product_name", "快乐妈咪APP");
            //产品ID对应"vallavio_app"
            superProperties.put("product_id", "vallavio_app");
            //平台 对应pconline
            superProperties.put("group_id", "pconline");
            Account account = AccountUtils.getLoginAccount(context);

            //用户阶段
            superProperties.put("vallavio_user_type", UserManager.getInstance().getStageStr(StageManager.getInstance().getStage()));

            // The three pconline keys are registered as empty strings only for a logged-in
            // account. When logged out, this method leaves those keys untouched.
            if( AccountUtils.isLogin(context) && account != null  ){
                //登录后先置空
                superProperties.put("pconline_user_type", "");//用户类型
                superProperties.put("pconline_sharer_id", "");//分享者ID
                superProperties.put("pconline_user_level", "");//用户等级
            }


            // Adds to the properties already registered, replacing any that have the same key.
            SensorsDataAPI.sharedInstance()
                    .registerSuperProperties(
                            superProperties
                    );

        } catch (JSONException e) {
            // A JSON failure means none of these properties are registered.
            e.printStackTrace();
        }
    }

    /**
     * 登出：标记为未登录，并清除用户相关的公共属性
     */
    public static void logout() {
        // vallavio_is_login is registered as false here; registerSuperProperties does not write this
        // key.
        try {
            JSONObject object = new JSONObject();
            object.put("vallavio_is_login", false);
            SensorsDataAPI.sharedInstance()
                    .registerSuperProperties(
                            object
                    );
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Removes the same three keys that registerSuperProperties fills in for a logged-in
        // account.
        SensorsDataAPI.sharedInstance()
                .unregisterSuperProperty("pconline_user_level");
        SensorsDataAPI.sharedInstance()
                .unregisterSuperProperty("pconline_user_type");
        SensorsDataAPI.sharedInstance()
                .unregisterSuperProperty("pconline_sharer_id");
    }

    /**
     * 渠道追踪
     */
    public static void trackInstallation(final Context context) {
        try {
            JSONObject object = new JSONObject();
            // Catches every exception, so a failure to read the channel or to track the install is
            // only printed.
            object.put("DownloadChannel", Mofang.getChannel(context));
            SensorsDataAPI.sharedInstance().trackInstallation("AppInstall", object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 登录
     */
    public static void login(Context context) {
        if (AccountUtils.isLogin(context)) {
            // Assumes getLoginAccount is non-null whenever isLogin is true. Properties are
            // registered again after the SDK login call.
            SensorsDataAPI.sharedInstance().login(AccountUtils.getLoginAccount(context).getUserId());
            registerSuperProperties(context);
        }
    }

    /**
     * 用户属性设置
     */
    public static void registerUserTable(Context context) {
        if (AccountUtils.isLogin(context)) {
            final Account account = AccountUtils.getLoginAccount(context);
            // Stored as the raw stage number, unlike the string form used in the global
            // properties.
            int tab = StageManager.getInstance().getStage();
            Date today = new Date();
            // Formats today's date with the device's default time zone, for example
            // "2024-01-05"-style text in yyyy-MM-dd form.
            final SimpleDateFormat tdf = new SimpleDateFormat("yyyy-MM-dd");
            String todayString = tdf.format(today);
            try {
                JSONObject object = new JSONObject();
                object.put("vallavio_user_type", tab);
                object.put("vallavio_user_period", todayString);
                object.put("vallavio_nickname", account.getDisplayName());
                object.put("vallavio_register_time", account.getCreateTime());
                object.put("vallavio_phone", account.getPhone());
                // profileSet writes these values onto the logged-in user's profile, replacing
                // earlier values for the same keys.
                SensorsDataAPI.sharedInstance().profileSet(object);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 更新推送用户属性
     */
    public static void updatePushAuthorized(Context context) {
        try {
            JSONObject object = new JSONObject();
            // Reports whether notifications are currently enabled for the app, as a boolean.
            object.put("pconline_push_authorized", NotificationManagerCompat.from(context).areNotificationsEnabled());
            SensorsDataAPI.sharedInstance().profileSet(object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 神策埋点记录事件
     *
     * @param title 事件名
     */
    public static void track(String title, JSONObject jsonObject){
        // Sends the JSONObject as given. No builder or null check is applied here.
        SensorsDataAPI.sharedInstance().track(title, jsonObject);
    }

    public static void track(String title){
        SensorsDataAPI.sharedInstance().track(title);
    }

    /**
     * One shared Gson instance serves every builder conversion.
     */
    private static Gson mGson = new Gson();

    public static void track(String event, SensorBuilder sensorBuilder) {
        // A null builder sends nothing.
        if (sensorBuilder == null) {
            return;
        }
        JSONObject object=null;
        try {
             // Gson writes the builder's non-null fields as keys. If the output cannot be parsed
             // as JSON, object stays null and the event is dropped.
             object = new JSONObject(mGson.toJson(sensorBuilder));
        }catch (JSONException e){
            // 转换失败时不上报
        }
        if(object ==null){
            return;
        }
        SensorsDataAPI.sharedInstance().track(event, object);
    }

    public static void onLoginTrack(String vallavio_login_type) {
        SensorBuilder builder = SensorBuilder.getBuilder()
                .setVallavio_login_type(vallavio_login_type);
        track(SensorConfig.VallaVioLogin, builder);
    }

    public static void onLoginSuccessTrack(String vallavio_login_type) {
        SensorBuilder builder = SensorBuilder.getBuilder()
                .setVallavio_login_type(vallavio_login_type);
        track(SensorConfig.VallaVioLoginSuccess, builder);
    }

    /**
     * 首页：按钮部分点击事件
     */
    public static void onHomePageTrack(String vallavio_tab_title) {
        SensorBuilder builder = SensorBuilder.getBuilder()
                .setVallavio_tab_title(vallavio_tab_title);
        track(SensorConfig.VallaVioTabClick, builder);
    }

    /**
     * 发现：分类事件
     *
     * @param firstTabTitle  一级分类的名称
     * @param secondTabTitle 二级分类的名称
     */
    public static void onFindTabTrack(String firstTabTitle, String secondTabTitle) {
        SensorBuilder builder = SensorBuilder.getBuilder()
                .setVallavio_first_category_tab_title(firstTabTitle)
                .setVallavio_second_category_tab_title(secondTabTitle);
        track(SensorConfig.VallaVioCategoryTabClick, builder);
    }

    /**
     * 话题：点击事件入口
     *
     * @param entrance 入口
     */
    public static void onTopicTrack(String entrance, String topicId, String topicTitle) {
        SensorBuilder builder = SensorBuilder.getBuilder()
                .setVallavio_topic_entrance(entrance)
                .setVallavio_topic_ID(topicId)
                .setVallavio_topic_title(topicTitle);
        track(SensorConfig.VallaVioTopicClick, builder);
    }


    /**上报内容点击或浏览事件
     * @param clickOrView 1为点击内容，其他为内容浏览
     * @param contentEntrance 内容入口的标题
     * @param itemBean 参数是对应内容的bean
     */
    public static void onContentTrack(int clickOrView,String contentEntrance , FindPageItemBean itemBean) {
        // itemBean must not be null, because it is read here without a check.
        int contentType = itemBean.getContentType();
        String contentTypeWord = "";
        // Any content type other than 1 to 4 leaves the word as "", and the event is still sent.
        switch (contentType) {
            case 1:
                contentTypeWord = "笔记";
                break;
            case 2:
                contentTypeWord = "文章";
                break;
            case 3:
                contentTypeWord = "问答";
                break;
            case 4:
                contentTypeWord = "视频";
                break;
        }
        String contentId =itemBean.getContentId();
        // An empty or null contentId falls back to sourceId.
        if(TextUtils.isEmpty(contentId)){
            contentId = itemBean.getSourceId();
        }
        SensorBuilder builder = SensorBuilder.getBuilder()
                .setVallavio_content_type(contentTypeWord)
                .setVallavio_content_entrance(contentEntrance)
                .setVallavio_content_id(contentId)
                .setVallavio_content_title(itemBean.getTitle())
                .setVallavio_topic_id("")
                .setVallavio_topic_title("");

        // Only 1 selects the click event. ContentExposureUtils passes 2, which selects the view
        // event.
        if(clickOrView == 1){
            track(SensorConfig.VallaVioContentClick, builder);
        }else {
            track(SensorConfig.VallaVioContentView, builder);
        }

    }

    public static void trackDoctorList(String entrance) {
        try {
            JSONObject object = new JSONObject();
            object.put("vallavio_doctor_list_entrance", entrance);
            // These doctor and search helpers build their JSON directly instead of through
            // SensorBuilder, using keys that have no builder field.
            track("VallaVioDoctorListClick", object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 首页进入搜索
     */
    public static void toMainSearch() {
        try {
            JSONObject object = new JSONObject();
            object.put("vallavio_search_entrance", "首页");
            track("VallaVioSearchEntranceClick", object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 病症主页
     */
    public static void trackDoctorHome(String entrance, String tagName) {
        try {
            JSONObject object = new JSONObject();
            object.put("vallavio_doctor_page_entrance", entrance);
            object.put("vallavio_doctor_name", tagName);
            track("VallaVioDoctorPageClick", object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    public static void trackAskDoctor(String tagName) {
        try {
            JSONObject object = new JSONObject();
            object.put("vallavio_doctor_name", tagName);
            track("VallaVioDoctorAskClick", object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void trackSubmitInfo(String tagName, boolean hasPicture) {
        try {
            JSONObject object = new JSONObject();
            object.put("vallavio_doctor_name", tagName);
            object.put("vallavio_doctor_is_question_have_picture", hasPicture);
            track("VallaVioDoctorQuestion", object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void trackQuickSubmitInfo(String department, boolean hasPicture) {
        try {
            JSONObject object = new JSONObject();
            object.put("vallavio_doctor_quickask_department", department);
            object.put("vallavio_doctor_quickask_is_question_have_picture", hasPicture);
            track("VallaVioDoctorQuickQuestion", object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void trackFeedBack(final int status) {
        try {
            JSONObject object = new JSONObject();
            // A status of 0 reports "已回复". Any other value, including negative ones, reports
            // "未回复".
            object.put("vallavio_suggestion_type",  status == 0 ? "已回复" : "未回复");
            track("VallaVioSuggestionClick", object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
