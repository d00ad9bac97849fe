/*
 * Turns an incoming push payload into a system notification whose tap opens a screen chosen from
 * the payload. onReceivePushMsg parses the JSON into the static push field, refills the
 * protocol-to-activity table and hands off to onNotifications. onNotifications builds the target
 * intent through getIntent, wraps it in a PendingIntent (through one of the on* helpers, or
 * directly for the new protocol) and posts the notification. The parsed push, the intent and the
 * PendingIntent live in static fields shared by these methods. Because of that, push must be set
 * before getIntent runs, and getIntent must run before the helpers that read messageIntent.
 */
package com.vallavio.babybook.common.jpush;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.google.gson.Gson;
import com.imofan.android.basic.Mofang;
import com.vallavio.babybook.R;
import com.vallavio.babybook.circle.CircleFragment;
import com.vallavio.babybook.circle.lifecircle.LifeCircleCategoryActivity;
import com.vallavio.babybook.common.activity.AdFullActivity;
import com.vallavio.babybook.common.activity.AgreementActivity;
import com.vallavio.babybook.common.activity.NotificationAgentActivity;
import com.vallavio.babybook.common.activity.VideoNowActivity;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.model.CuiyutaoQaItem;
import com.vallavio.babybook.common.utils.JsonTypeUtils;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.SettingUtils;
import com.vallavio.babybook.common.utils.StringUtils;
import com.vallavio.babybook.dailyknowledge.foods.FoodsTermianlActivity;
import com.vallavio.babybook.event.EventActivity;
import com.vallavio.babybook.event.EventDetailActivity;
import com.vallavio.babybook.expertgroup.ExpertGroupHomeActivity;
import com.vallavio.babybook.happybaby.common.libraries.mmkv.MmkvManger;
import com.vallavio.babybook.happybaby.common.utils.AppUtils;
import com.vallavio.babybook.happybaby.live.HBLivingActivity;
import com.vallavio.babybook.happybaby.module.common.UI.WebCommonActivity;
import com.vallavio.babybook.happybaby.module.common.UI.WebExtraUrlActivity;
import com.vallavio.babybook.happybaby.module.launcher.NewLauncherActivity;
import com.vallavio.babybook.happybaby.module.main.MainActivity;
import com.vallavio.babybook.happybaby.module.main.fetalmovement.FetalMovementActivity;
import com.vallavio.babybook.happybaby.module.main.muisc.MusicWebActivity;
import com.vallavio.babybook.happybaby.module.main.muisc.PlayMusicDetailActivity;
import com.vallavio.babybook.happybaby.module.media.SmallVideoDetailActivity;
import com.vallavio.babybook.happybaby.module.mine.CookWebActivity;
import com.vallavio.babybook.motion.MotionActivity;
import com.vallavio.babybook.mw.ProtocolParamsBean;
import com.vallavio.babybook.pedia.consula.activity.ConsulaHomeActivity;
import com.vallavio.babybook.pedia.course.CourseTerminalActiity;
import com.vallavio.babybook.pedia.topic.TopicDetailActivity;
import com.vallavio.babybook.personal.consulation.activity.ConsulaDetailActivity;
import com.vallavio.babybook.personal.messagecenter.MessageDetailActivity;
import com.vallavio.babybook.personal.myaction.activity.ActionHotActivity;
import com.vallavio.babybook.personal.mycoin.MyCoinDetailActivity;
import com.vallavio.babybook.personal.settings.FeedBackDetailActivity;
import com.vallavio.babybook.qa.QATermianlActivity;
import com.vallavio.babybook.tools.ToolsDetailsActivity;
import com.vallavio.babybook.tools.ToolsHelper;
import com.vallavio.babybook.tools.prepare.calendar.CalendarActivity;
import com.vallavio.babybook.tools.prepare.calendar.ChooseMensesCycleActivity;
import com.vallavio.babybook.tools.prepare.calendar.MensesHelper;
import com.vallavio.babybook.tools.secondbirth.PolicyActivity;
import com.vallavio.babybook.tools.secondbirth.location.LocationActivity;
import com.vallavio.babybook.video.activity.VideoTerminalActivity;
import com.vallavio.babybook.video.fragment.VideoFragment;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JPushHelper {

    /**
     * Incremented once per received push so each PendingIntent gets its own request code. With
     * FLAG_UPDATE_CURRENT, a shared code for the same target class would overwrite the extras of
     * earlier notifications that are still visible.
     */
    private static int requestCode = 0;
    /**
     * Pre-incremented before each notify, so notifications in this process get IDs 101, 102 and so
     * on. They stack instead of replacing one another.
     */
    private static int NOTIFICATION_ID = 100;

    /**
     * Intent built for the current push by getIntent, then extended by the helper chosen in
     * onNotifications. messagePendingIntent holds the wrapped result that is attached to the
     * notification.
     */
    private static Intent messageIntent;
    private static PendingIntent messagePendingIntent;

    /**
     * Maps legacy protocol strings to target activities. It is created lazily and refilled on
     * every push in initActivityMap.
     */
    private static Map<String, Class> activityMap;

    /**
     * Extra keys set for the short-video target in analysePushProtocol.
     */
    public static final String PARAM_VIDEO_BIZ = "param_biz";
    public static final String PARAM_VIDEO_CONTENT_ID = "param_content_id";
    public static final String PARAM_VIDEO_CONTENT_TYPE = "param_content_type";
    /**
     * The single channel used by every notification posted here on Android O and above.
     */
    private static final String channelID = "channel_id0";
    private static final String channelName = "channel_name0";

    /**
     * Created on first use in analysePushProtocol, then reused.
     */
    private static Gson gson;
    /**
     * The last parsed payload. Each onReceivePushMsg call overwrites it, and the other methods
     * here read it.
     */
    private static Push push;

    /**
     * Entry point for a raw push payload; getaskId and getmessageId are only copied into the
     * intent extras. Payloads that are not a JSON object are dropped, and a JSON parse failure is
     * logged rather than thrown.
     */
    public static void onReceivePushMsg(Context context, String message, String getaskId, String getmessageId) {
        if (context == null || !JsonTypeUtils.isJsonObject(message)) {
            return;
        }

        // Refilled before parsing so the cycle and second-birth tool targets reflect the current
        // isFirstIn state.
        initActivityMap(context);

        try {
            push = Push.parse(new JSONObject(message));
            if (push != null) {
                // 该协议不弹通知栏
                if ("pcbabybrowser://cyt-special-terminal/".equals(push.getProtocol())) {
                    return;
                }

                // New-protocol payloads carry JSON in their protocol field, so they never match
                // the string above and always reach this call.
                onNotifications(context, getaskId, getmessageId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtils.e("yanshi", "onReceivePushMsg error: " + e);
        }
    }

    private static void onNotifications(Context context, String getaskId, String getmessageId) {

        // Done before the opt-out check below. The value only has to differ between pushes; it
        // does not have to be contiguous.
        requestCode++;

        // 如果关闭推送消息, 不再设置通知栏消息
        if (!SettingUtils.isOpenPushMsg(context)) {
            return;
        }
        if (!StringUtils.isEmpty(push.getMgaPushId())) {
            //魔方上报通知到达(有推送id)
            Mofang.onNotificationReceive(context, push.getMgaPushId());
        }
        // getIntent picks the target activity and the base extras. The branches below only add
        // extras and flags and wrap the intent.
        messageIntent = getIntent(context, push.getProtocol(), getaskId, getmessageId);

        // Legacy routing: with no protocol, the push is a plain text message. A protocol with a
        // url goes through onPushUrls, and any other protocol goes through onPushOthersTerminals.
        if (!push.isNewPushProtocol()) { //传统推送
            if (TextUtils.isEmpty(push.getProtocol())) {
                onPushTextMsgs(context);
            } else {
                if (!TextUtils.isEmpty(push.getUrl())) {
                    onPushUrls(context);
                } else {
                    onPushOthersTerminals(context);
                }
            }
        } else {//新推送协议
            // Keeps the screen opened from a new-protocol notification out of the recents list.
            messageIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            messagePendingIntent = PendingIntent.getActivity(context, requestCode, messageIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        // Falls back to the app name when the payload has no title.
        String title = context.getString(R.string.app_name);
        if (!TextUtils.isEmpty(push.getTitle())) {
            title = push.getTitle();
        }
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        NotificationCompat.Builder builder;
        // Channels are required from Android O on. The channel is created on every push; creating
        // it again with the same ID does not reset settings the user has changed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel(channelID, channelName, NotificationManager.IMPORTANCE_DEFAULT);
            // Configure the notification channel.
            mChannel.setLightColor(Color.GREEN);
            mChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            mNotificationManager.createNotificationChannel(mChannel);
            builder = new NotificationCompat.Builder(context, channelID);
        } else {
            builder = new NotificationCompat.Builder(context);
        }
        // Older Android versions use this priority; from O on, importance comes from the channel.
        builder.setPriority(Notification.PRIORITY_HIGH);

        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();

        // Concatenation turns a null content into the text "null" for the ticker and the big text.
        String bigContent = "" + push.getContent();
        bigTextStyle.bigText(bigContent);
        Notification notification = builder.setContentTitle(title)
                .setContentText(push.getContent()).setSmallIcon(R.drawable.app_icon) // 设置状态栏中的小图标
                .setContentIntent(messagePendingIntent).setAutoCancel(true).setTicker(bigContent).build();
        mNotificationManager.notify(++NOTIFICATION_ID, notification);

    }

    /**
     * Text-only push, so getIntent targeted either the launcher or the top activity. When the app
     * is running, REORDER_TO_FRONT brings an existing instance of that activity forward instead of
     * stacking a new one. The running state is also recorded in Env.appRunning.
     */
    private static void onPushTextMsgs(Context context) {
        boolean running = AppUtils.isRunning(context);
        Env.appRunning = running;

        if (messageIntent != null) {

            if (!running) {
                messagePendingIntent = PendingIntent.getActivity(context, requestCode, messageIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            } else {
                messageIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                messagePendingIntent = PendingIntent.getActivity(context, requestCode, messageIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            }
        }
    }

    /**
     * Legacy push with a url: the target activity receives the title and the url as extras.
     */
    private static void onPushUrls(Context context) {
        if (messageIntent != null) {
            messageIntent.putExtra("key_title", push.getTitle());
            messageIntent.putExtra("key_url", push.getUrl());
            messagePendingIntent = PendingIntent.getActivity(context, requestCode, messageIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
    }

    /**
     * Any other legacy protocol: passes the title and the id parsed from the uri query.
     */
    private static void onPushOthersTerminals(Context context) {

        if (messageIntent != null) {
            messageIntent.putExtra("key_title", push.getTitle());
            messageIntent.putExtra("key_id", push.getId());
            messagePendingIntent = PendingIntent.getActivity(context, requestCode, messageIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
    }

    /**
     * The article, topic, pedia and video protocols all share NotificationAgentActivity and are
     * told apart by the key_position extra set in getIntent. A protocol absent from the map leaves
     * the intent without a target class.
     */
    private static void initActivityMap(Context context) {
        if (activityMap == null) {
            activityMap = new HashMap<String, Class>();
        }

        activityMap.put("pcbabybrowser://forum-life-list/", LifeCircleCategoryActivity.class);
        activityMap.put("pcbabybrowser://forum-private-list/", MainActivity.class);
        activityMap.put("pcbabybrowser://topic-terminal/", NotificationAgentActivity.class);
        activityMap.put("pcbabybrowser://event-list/", EventActivity.class);
        activityMap.put("pcbabybrowser://event-terminal/", EventDetailActivity.class);
        // Resolved when the map is filled, which is why the map is refilled on each push.
        activityMap.put("pcbabybrowser://tools-cycle-terminal/", getCycleToolsActivity(context));
        activityMap.put("pcbabybrowser://tools-second-terminal/", getSecondToolsActivity());
        activityMap.put("pcbabybrowser://tools-web-terminal/", ToolsDetailsActivity.class);
        activityMap.put("pcbabybrowser://cookbook-terminal/", FoodsTermianlActivity.class);
        activityMap.put("pcbabybrowser://article-terminal/", NotificationAgentActivity.class);
        activityMap.put("pcbabybrowser://answer-terminal/", QATermianlActivity.class);
        activityMap.put("pcbabybrowser://pedia-terminal/", NotificationAgentActivity.class);
        activityMap.put("pcbabybrowser://video-terminal/", NotificationAgentActivity.class);
        activityMap.put("pcbabybrowser://webview-url/", AdFullActivity.class);
        activityMap.put("pcbabybrowser://protocol_motion_health", MotionActivity.class);
        activityMap.put("pcbabybrowser://show_agreement", AgreementActivity.class);
        activityMap.put("pcbabybrowser://pcvideo_live", VideoNowActivity.class);
        activityMap.put("pcbabybrowser://activity_hot/", ActionHotActivity.class);
        activityMap.put("pcbabybrowser://course_detail/", CourseTerminalActiity.class);
        activityMap.put("pcbabybrowser://expert_detail/", ExpertGroupHomeActivity.class);
        activityMap.put("pcbabybrowser://coin_shop/", MyCoinDetailActivity.class);
        activityMap.put("pcbabybrowser://consula_detail/", ConsulaDetailActivity.class);
        activityMap.put("pcbabybrowser://video_home/", MainActivity.class);
        activityMap.put("pcbabybrowser://video_detail/", VideoTerminalActivity.class);
        activityMap.put("pcbabybrowser://feed_back/", FeedBackDetailActivity.class);
        activityMap.put("pcbabybrowser://askdoctor_home/", ConsulaHomeActivity.class);
        activityMap.put("pcbabybrowser://topicdetail/", TopicDetailActivity.class);
        activityMap.put("pcbabybrowser://message_center/", MessageDetailActivity.class);
    }

    /**
     * Returns ChooseMensesCycleActivity while MensesHelper.isFirstIn() is true, and
     * CalendarActivity otherwise.
     */
    private static Class getCycleToolsActivity(Context context) {
        return new MensesHelper(context).isFirstIn() ? ChooseMensesCycleActivity.class : CalendarActivity.class;
    }

    /**
     * Returns LocationActivity while ToolsHelper.isFirstIn() is true, and PolicyActivity
     * otherwise.
     */
    private static Class getSecondToolsActivity() {
        return new ToolsHelper().isFirstIn() ? LocationActivity.class : PolicyActivity.class;
    }

    /**
     * Builds the tap intent: tracking extras first, then either new-protocol routing or the legacy
     * lookup. For legacy pushes, uri is the protocol part before '?'; for new ones it is the JSON
     * protocol string. A null context returns an empty intent with no extras.
     */
    private static Intent getIntent(Context context, String uri, String getaskId, String getmessageId) {
        Intent intent = new Intent();

        if (context == null) {
            return intent;
        }

        // The push identifiers and a from-push flag are attached to every routed intent.
        intent.putExtra("key_jpush_id", push.getPushId());
        intent.putExtra("key_mga_jpush_id", push.getMgaPushId());
        intent.putExtra("key_jpush_boolean", true);
        //个推
        intent.putExtra("geTaskId", getaskId);
        intent.putExtra("geMsgId", getmessageId);
        // setFlags replaces rather than adds, but the intent is new, so nothing is lost. Later
        // steps use addFlags on top of SINGLE_TOP.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (push != null && push.isNewPushProtocol()) {
            analysePushProtocol(context, intent, uri);
            return intent;
        }

        // 跳转activity
        if (null != activityMap && !TextUtils.isEmpty(uri)) {

            // 圈子
            if (isCircleActivity(uri)) {
                // Only the private forum list protocol matches here. MainActivity, its mapped
                // target, receives CircleFragment as key_class.
                intent.putExtra("key_class", CircleFragment.class);
            }

            // Adds protocol-specific extras. For example, article-terminal gets key_position 1 and
            // then resolves to NotificationAgentActivity below.
            switch (uri) {
                case "pcbabybrowser://article-terminal/":
                    intent.putExtra("key_position", 1);
                    break;
                case "pcbabybrowser://pedia-terminal/":
                    intent.putExtra("key_position", 5);
                    break;
                case "pcbabybrowser://video-terminal/":
                    intent.putExtra("key_position", 6);
                    break;
                case "pcbabybrowser://topic-terminal/":
                    intent.putExtra("key_position", 3);
                    break;
                case "pcbabybrowser://cyt-special-terminal/":
                    if (push != null) {
                        CuiyutaoQaItem item = new CuiyutaoQaItem();
                        item.setArticleId(push.getId());
                        item.setNum(push.getNum());
                        item.setExpertId(push.getExpert());
                        item.setTitle(push.getTitle());
                        intent.putExtra("key_bean", item);
                    }

                    break;
                case "pcbabybrowser://event-list/":
                    // Unlike the other cases, this one passes the protocol string itself under
                    // key_position, not a number.
                    intent.putExtra("key_position", "pcbabybrowser://event-list/");
                    break;
                case "pcbabybrowser://video_home/":
                    intent.putExtra("key_class", VideoFragment.class);
                    break;
                case "pcbabybrowser://course_detail/":
                    // These course fields come from the uri query parsed by Push.parse. isPushIn
                    // may be null because it is read without a default.
                    intent.putExtra("ocId", push.getOcId());
                    intent.putExtra("ocName", push.getOcName());
                    intent.putExtra("olCourseGroupId", push.getOlCourseGroupId());
                    intent.putExtra("title", push.getTitle());
                    intent.putExtra("price", push.getPrice());
                    intent.putExtra("isPushIn", push.isPushIn());
                    break;
            }

            // An unmapped protocol leaves the component unset here.
            Class appActivity = activityMap.get(uri);
            if (null != appActivity) {
                intent.setClass(context, appActivity);
            }

        } else {
            // If the app is not running, start from the launcher; if it is running, reopen
            // whichever activity is on top.
            if (!AppUtils.isRunning(context)) {
                intent.setClass(context, NewLauncherActivity.class);
            } else {
                intent.setClassName(context, AppUtils.getTopActivity(context));
            }
        }

        return intent;
    }

    //解析新推送协议参数
    private static void analysePushProtocol(Context context, Intent intent, String uri) {
        // Lazy Gson creation; the same instance then serves every later new-protocol push.
        if (gson == null) {
            gson = new Gson();
        }
        // The protocol field of a new-style payload is itself JSON, and its target value selects
        // the activity.
        ProtocolParamsBean paramsBean = gson.fromJson(uri, ProtocolParamsBean.class);
        if (paramsBean == null) {
            return;
        }

        String musicUrl = paramsBean.getUrl();
        String target = paramsBean.getTarget();
        String musicId = paramsBean.getTrackId();

        intent.putExtra("key_url", musicUrl); //全部需要value

        // A missing target maps to the empty string and falls to the default WebCommonActivity, as
        // does any unknown target.
        switch (target == null ? "" : target) {
            case "home":
                // Stores the upgrade-check flag from the payload before opening MainActivity.
                MmkvManger.getDefaultMmkv().encode("isCheckApkUpdate", paramsBean.isCheck4upgrade());

                intent.setClass(context, MainActivity.class);
                break;
            case "musicplayer-detail":
                intent.putExtra("musicId", musicId);
                intent.setClass(context, PlayMusicDetailActivity.class);
                break;
            case "prenatalmusic":
                intent.setClass(context, MusicWebActivity.class);
                break;
            case "webView-externalLinks":
                intent.setClass(context, WebExtraUrlActivity.class);

                break;
            case "shortVideo-detail":
                intent.putExtra(PARAM_VIDEO_CONTENT_ID, paramsBean.getContentId());
                // The content type is fixed at 10 for every short video opened from a push.
                intent.putExtra(PARAM_VIDEO_CONTENT_TYPE, 10);
                intent.putExtra(PARAM_VIDEO_BIZ, paramsBean.getBiz());
                intent.setClass(context, SmallVideoDetailActivity.class);

                break;
            case "cookbook-new":
                intent.setClass(context, CookWebActivity.class);

                break;
            case "shuTaiDong-home":
                intent.setClass(context, FetalMovementActivity.class);

                break;
            case "liveRoom":
                intent.putExtra("param_play_id", paramsBean.getPlayId());
                intent.setClass(context, HBLivingActivity.class);

                break;
            default:
                intent.setClass(context, WebCommonActivity.class);
                break;
        }
    }

    /**
     * True only for the exact private forum list protocol; null or any other value gives false.
     */
    private static boolean isCircleActivity(String uri) {
        return !TextUtils.isEmpty(uri) && "pcbabybrowser://forum-private-list/".equals(uri);
    }
}
