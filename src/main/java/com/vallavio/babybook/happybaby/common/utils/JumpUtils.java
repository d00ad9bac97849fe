/*
 * Navigation helpers: static methods build an Intent for each app page, fill in extras under
 * string keys, and mostly route the launch through the toActivity and toActivityForResult entry
 * points. Those entry points drop a null context or intent, add FLAG_ACTIVITY_NEW_TASK when the
 * context is not an Activity, and play the right_in/left_out slide after starting. Result launches
 * only start from an Activity, so helpers routed through them (location picker, label, time,
 * topic, visibility, terminal pages, course detail) start nothing from an application context. A
 * few paths skip the funnel: the WebExtraUrlActivity delegations, the animated music player launch
 * and the PendingIntent-based floatStartActivity. The class keeps no state besides its public
 * extra-key constants.
 */
package com.vallavio.babybook.happybaby.common.utils;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.vallavio.babybook.BabyBookApplication;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.activity.VideoNowActivity;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.config.EventConfig;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.happybaby.common.base.ui.PicturePreviewActivity;
import com.vallavio.babybook.happybaby.common.base.user.UserManager;
import com.vallavio.babybook.happybaby.common.libraries.photo.ImageExtraModel;
import com.vallavio.babybook.happybaby.common.sensor.SensorsUtils;
import com.vallavio.babybook.happybaby.live.HBLivingActivity;
import com.vallavio.babybook.happybaby.module.baiduLocation.LocationSelectActivity;
import com.vallavio.babybook.happybaby.module.baiduLocation.model.LocationInfoBean;
import com.vallavio.babybook.happybaby.module.common.UI.WebCommonActivity;
import com.vallavio.babybook.happybaby.module.common.UI.WebExtraUrlActivity;
import com.vallavio.babybook.happybaby.module.common.network.H5UrlConfig;
import com.vallavio.babybook.happybaby.module.main.MainActivity;
import com.vallavio.babybook.happybaby.module.main.cookbook.CookbookSearchActivity;
import com.vallavio.babybook.happybaby.module.main.cookbook.CookbookSearchResultWebActivity;
import com.vallavio.babybook.happybaby.module.main.fetalmovement.FetalMovementActivity;
import com.vallavio.babybook.happybaby.module.main.fetalmovement.FetalWebActivity;
import com.vallavio.babybook.happybaby.module.main.fetalmovement.PushSetActivity;
import com.vallavio.babybook.happybaby.module.main.home.find.AttentionWebActivity;
import com.vallavio.babybook.happybaby.module.main.home.find.TopicSquareListActivity;
import com.vallavio.babybook.happybaby.module.main.informationIssues.BabyRecordDetailsEdActivity;
import com.vallavio.babybook.happybaby.module.main.informationIssues.BabyRecordLabelActivity;
import com.vallavio.babybook.happybaby.module.main.informationIssues.BabyRecordReleasedActivity;
import com.vallavio.babybook.happybaby.module.main.informationIssues.BabySelectTimeActivity;
import com.vallavio.babybook.happybaby.module.main.informationIssues.BabyWhoLookActivity;
import com.vallavio.babybook.happybaby.module.main.informationIssues.NoteTopicListActivity;
import com.vallavio.babybook.happybaby.module.main.informationIssues.PostDetailsEditorActivity;
import com.vallavio.babybook.happybaby.module.main.informationIssues.model.BabyAddBabyAlbumBean;
import com.vallavio.babybook.happybaby.module.main.informationIssues.model.BabyRecordReleasedBean;
import com.vallavio.babybook.happybaby.module.main.informationIssues.model.NoteTopicListBean;
import com.vallavio.babybook.happybaby.module.main.informationIssues.myfocus.MyFansActivity;
import com.vallavio.babybook.happybaby.module.main.informationIssues.myfocus.MyFocusActivity;
import com.vallavio.babybook.happybaby.module.main.muisc.MusicComActivity;
import com.vallavio.babybook.happybaby.module.main.muisc.MusicWebActivity;
import com.vallavio.babybook.happybaby.module.main.muisc.PlayMusicDetailActivity;
import com.vallavio.babybook.happybaby.module.media.SmallVideoDetailActivity;
import com.vallavio.babybook.happybaby.module.mine.CookDetailActivity;
import com.vallavio.babybook.happybaby.module.mine.CookWebActivity;
import com.vallavio.babybook.happybaby.module.mine.babytools.BabyFeedActivity;
import com.vallavio.babybook.happybaby.module.mine.babytools.play.OutPlayActivity;
import com.vallavio.babybook.happybaby.module.mine.babytools.temperature.TemperatureActivity;
import com.vallavio.babybook.happybaby.module.mine.invitefamily.detail.InviteFamilyDetailActivity;
import com.vallavio.babybook.happybaby.module.mine.invitefamily.list.InviteFamilyListActivity;
import com.vallavio.babybook.happybaby.module.mine.personal.mine.manager.StageManager;
import com.vallavio.babybook.happybaby.module.mine.personal.other.OtherActivity;
import com.vallavio.babybook.information.NewInfoActivity;
import com.vallavio.babybook.information.terminal.AppTerminalActivity;
import com.vallavio.babybook.mw.ProtocolParamsBean;
import com.vallavio.babybook.pedia.consula.activity.ConsulaHomeActivity;
import com.vallavio.babybook.pedia.course.CourseListActivity;
import com.vallavio.babybook.pedia.course.CourseTerminalActiity;
import com.vallavio.babybook.products.ProductActivity;
import com.vallavio.babybook.video.VideoNowListActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 跳转公共工具类
 */

public class JumpUtils {


    /**
     * Starts the given intent from any context and changes the caller's intent in place. A null
     * context or a null intent returns without launching anything.
     */
    public static void toActivity(Context context, Intent intent) {

        if (context == null)
            return;

        if (intent == null)
            return;

        //非Activity的context启动页面需要新的任务栈
        if (!(context instanceof Activity)) {
            // Without this flag the platform refuses to start an activity from a non-Activity
            // context, such as the application or a service.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        // The slide must be requested right after startActivity, because overridePendingTransition
        // applies to the transition that was just started. A non-Activity context gets no
        // animation.
        if ((context instanceof Activity)) {
            Activity activity = (Activity) context;
            activity.overridePendingTransition(R.anim.right_in,
                    R.anim.left_out);
        }
    }


    /**
     * @param context
     * @param c
     * @param extras
     */
    public static void toActivity(Context context, Class c,
                                  Bundle extras) {
        // Follows the same launch rules as the Intent overload, but builds the Intent here from
        // the class, so only the context is null-checked. Extras are copied in with putExtras when
        // non-null and skipped otherwise.
        if (context == null)
            return;

        Intent intent = new Intent(context, c);
        //非Activity的context启动页面需要新的任务栈
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.startActivity(intent);
        if ((context instanceof Activity)) {
            Activity activity = (Activity) context;
            activity.overridePendingTransition(R.anim.right_in,
                    R.anim.left_out);
        }
    }

    /**
     * 只有context为Activity时才会跳转
     */
    public static void toActivityForResult(Context mContext, Intent intent,
                                           int requestCode) {
        // Null checks come first. Only the Activity branch below actually starts anything, because
        // startActivityForResult exists only on Activity.
        if (mContext == null) {
            return;
        }
        if (intent == null) {
            return;
        }
        //非Activity的context启动页面需要新的任务栈
        if (!(mContext instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // The result comes back to this Activity's onActivityResult under requestCode, and the
        // slide transition follows the start.
        if (mContext instanceof Activity) {
            ((Activity) mContext).startActivityForResult(intent, requestCode);
            ((Activity) mContext).overridePendingTransition(R.anim.right_in,
                    R.anim.left_out);
        }
    }

    /**
     * @param activity
     * @param c
     * @param extras
     */
    public static void toActivityForResult(Activity activity, Class c,
                                           Bundle extras, int requestCode) {
        // In this Activity overload, only a null activity is rejected. The target class is wrapped
        // in a new Intent with optional extras before the result launch.
        if (activity == null)
            return;
        Intent intent = new Intent(activity, c);
        //非Activity的context启动页面需要新的任务栈
        if (!(activity instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (extras != null) {
            intent.putExtras(extras);
        }
        activity.startActivityForResult(intent, requestCode);
        if (activity instanceof Activity) {
            activity.overridePendingTransition(R.anim.right_in,
                    R.anim.left_out);
        }
    }

    /**
     * 跳转到webview界面
     *
     * @param mContext 上下文
     * @param url
     */
    public static void jump2WebCommon(Context mContext, String url) {
        // Sets the URL under key_url and adds no title or top-bar extra.
        Intent intent = new Intent();
        intent.setClass(mContext, WebCommonActivity.class);
        intent.putExtra("key_url", url);
        toActivity(mContext, intent);
    }

    /**
     * 跳转到webview界面
     *
     * @param mContext 上下文
     * @param url
     */
    public static void jump2WebCommon(Context mContext, String url, String title) {
        Intent intent = new Intent();
        intent.setClass(mContext, WebCommonActivity.class);
        intent.putExtra("key_url", url);
        // Adds the title under key_title, on top of the key_url extra used by the one-argument
        // form.
        intent.putExtra("key_title", title);

        toActivity(mContext, intent);
    }

    /**
     * 跳转到webview界面(带有topbar)
     *
     * @param mContext 上下文
     * @param url
     */
    public static void jump2WebCommonWithTopBar(Context mContext, String url, String title) {
        Intent intent = new Intent();
        intent.setClass(mContext, WebCommonActivity.class);
        intent.putExtra("key_url", url);
        intent.putExtra("key_title", title);
        // key_show_top_bar=true is the only difference from the title overload above.
        intent.putExtra("key_show_top_bar", true);

        toActivity(mContext, intent);
    }

    /**
     * 跳转外部的web，
     *
     * @param url
     */
    public static void jum2WebExtraPage(Context context, String url) {
        // Hands the whole launch to WebExtraUrlActivity.start, so toActivity's null check, flag
        // handling and slide transition are not applied here.
        WebExtraUrlActivity.start(context, url);
    }

    /**
     * 跳转外部的web，
     *
     * @param url
     * @param isRealName
     */
    public static void jum2WebExtraPage(Context context, String url, boolean isRealName) {
        // Same delegation, with isRealName forwarded unchanged.
        WebExtraUrlActivity.start(context, url, isRealName);
    }

    /**
     * 回到首页
     *
     * @param mContext
     */
    public static void toMainActivity(Context mContext) {
        // Returns before the Intent is built, because the Intent constructor needs a context.
        if (mContext == null)
            return;
        Intent intent = new Intent(mContext, MainActivity.class);
        // SINGLE_TOP reuses MainActivity when it is already on top of the task, instead of
        // stacking a second copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        toActivity(mContext, intent);

        // After the start, an Activity caller is finished so that back does not return to it, and
        // the slide is requested again for the finish. A non-Activity context only gets the start.
        if (mContext instanceof Activity) {
            Activity activity = (Activity) mContext;
            activity.finish();
            activity.overridePendingTransition(R.anim.right_in,
                    R.anim.left_out);
        }
    }

    /**
     * 跳转菜谱webact页面
     *
     * @param mContext
     * @param url
     */
    public static void jum2CookWebActivity(Context mContext, String url) {
        Intent intent = new Intent(mContext, CookWebActivity.class);
        // With SINGLE_TOP, a second jump while the cookbook web page is on top reuses that page.
        // The new URL then arrives through onNewIntent.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("key_url", url);
        toActivity(mContext, intent);
    }

    /**
     * 跳转菜谱详情页
     *
     * @param mContext
     * @param url
     */
    public static void jum2CookDetailActivity(Context mContext, String url) {
        Intent intent = new Intent(mContext, CookDetailActivity.class);
        intent.putExtra("key_url", url);
        toActivity(mContext, intent);
    }

    /**
     * 跳转菜谱搜索结果页
     *
     * @param mContext
     * @param url
     */
    public static void jump2CookSearchResultActivity(Context mContext, String url) {
        Intent intent = new Intent(mContext, CookbookSearchResultWebActivity.class);
        intent.putExtra("key_url", url);
        toActivity(mContext, intent);
    }

    /**
     * 跳转到菜谱搜索页
     *
     * @param mContext
     * @param key_search_selecttype
     */
    public static void jum2CookSearchActivity(Activity mContext, int key_search_selecttype) {
        // The parameter is typed Activity, so toActivity never adds the new-task flag here. The
        // select type is forwarded as an int.
        Intent intent = new Intent(mContext, CookbookSearchActivity.class);
        intent.putExtra("key_search_selecttype", key_search_selecttype);
        toActivity(mContext, intent);
    }

    /**
     * 跳转到音乐主页面
     *
     * @param mContext
     * @param url
     */
    public static void jum2MusicMainPageActivity(Context mContext, String url) {
        Intent intent = new Intent(mContext, MusicWebActivity.class);
        // NEW_TASK is set even for an Activity caller, unlike the other jumps, which add it only
        // for non-Activity contexts. The title extra is an empty string.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("key_url", url);
        intent.putExtra("key_title", "");
        toActivity(mContext, intent);
    }

    /**
     * 跳转到专辑详情页面
     *
     * @param mContext
     * @param url
     */
    public static void jum2MusicComPageActivity(Context mContext, String url, String title) {
        Intent intent = new Intent(mContext, MusicComActivity.class);
        intent.putExtra("key_url", url);
        // When title is null the extra is left out entirely rather than stored as null.
        if (title != null) intent.putExtra("key_title", title);
        toActivity(mContext, intent);
    }

    /**
     * 跳转到音频播放页
     *
     * @param mContext
     * @param musicId
     * @param fromPage
     */
    public static void jum2PlayDetailActivity(Context mContext, String musicId, int fromPage) {
        Intent intent = new Intent(mContext, PlayMusicDetailActivity.class);
        // fromPage is always sent. musicId is sent only when non-null, so the player sees no
        // musicId extra at all in that case.
        intent.putExtra("fromPage", fromPage);
        if (musicId != null) intent.putExtra("musicId", musicId);
        toActivity(mContext, intent);
    }

    /**
     * 跳转到首页音频播放页(携带动画)
     *
     * @param context
     */
    public static void jum2PlayDetailActivityByAnim(Context context, int fromPage, String audioId) {
        // This jump starts the page directly instead of going through toActivity, so the null
        // checks and the right_in/left_out slide are replaced by its own pair of animations.
        Intent intent = new Intent(context, PlayMusicDetailActivity.class);
        intent.putExtra("fromPage", fromPage);
        //audioId为空就不传
        if (audioId != null) {
            intent.putExtra("musicId", audioId);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The context must be an Activity, because the transition call below casts it; any other
        // context type throws ClassCastException after the start.
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.activity_music_play_in, R.anim.retech_page_stay);
    }

    /**
     * 图片预览 裁剪页面
     *
     * @param activity
     */
    public static void jum2PicturePreviewActivity(Activity activity) {
        Intent intent = new Intent(activity, PicturePreviewActivity.class);
        toActivity(activity, intent);
    }

    /**
     * 跳转到地址选择页
     *
     * @param activity
     * @param locationInfoBean
     * @param requestCode
     */
    public static void jum2LocationSelectActivity(Activity activity, LocationInfoBean locationInfoBean, int requestCode) {
        Intent intent = new Intent(activity, LocationSelectActivity.class);
        // The bean goes under location_page_params only when it is given. The two-argument
        // overload passes null, so the picker opens without a preset location.
        if (locationInfoBean != null) {
            intent.putExtra("location_page_params", locationInfoBean);
        }
        // This resolves to the Context result overload, and the picked location returns to the
        // activity under requestCode.
        toActivityForResult(activity, intent, requestCode);
    }

    /**
     * Opens the location picker with no preset location by delegating with a null bean.
     */
    public static void jum2LocationSelectActivity(Activity activity, int requestCode) {
        JumpUtils.jum2LocationSelectActivity(activity, null, requestCode);
    }

    /**
     * 跳转测胎动页面
     *
     * @param context
     */
    public static void jum2FetalMovementActivity(Context context) {
        Intent intent = new Intent(context, FetalMovementActivity.class);
        toActivity(context, intent);
    }

    /**
     * Fires the intent through a PendingIntent instead of a Context start. The caller's flags are
     * used exactly as given, no transition is played, and FLAG_IMMUTABLE keeps the extras from
     * being changed when the intent is sent.
     */
    public static void floatStartActivity(Intent intent) {
        // The pending intent is built on the application context with request code 0, updating any
        // cached extras, so this works without an Activity. A cancelled intent is only logged.
        PendingIntent pi = PendingIntent.getActivity(BabyBookApplication.getContext(), 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        try {
            pi.send();
        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转到提醒设置页
     *
     * @param context
     */
    public static void jum2PushSetActivity(Context context) {
        Intent intent = new Intent(context, PushSetActivity.class);
        toActivity(context, intent);
    }

    /**
     * 跳转到胎动保存页
     *
     * @param context
     */
    public static void jum2FetalWebActivity(Context context, String url) {
        Intent intent = new Intent(context, FetalWebActivity.class);
        intent.putExtra("key_url", url);
        toActivity(context, intent);
    }


    /**
     * 去宝宝喂养
     *
     * @param context
     * @param selectedIndex
     * @param protocolParamsBean
     */
    public static void toBabyFeed(Context context, int selectedIndex, ProtocolParamsBean protocolParamsBean) {
        // Both values go into a Bundle that is passed to the Class overload of toActivity. A null
        // bean is stored as a null Serializable under the key bean.
        Bundle bundle = new Bundle();
        bundle.putInt("selectedIndex", selectedIndex);
        bundle.putSerializable("bean", protocolParamsBean);
        toActivity(context, BabyFeedActivity.class, bundle);
    }

    /**
     * 去宝宝外出玩
     *
     * @param context
     * @param protocolParamsBean
     */
    public static void toPlay(Context context, ProtocolParamsBean protocolParamsBean) {
        // Same bundle shape as toBabyFeed, without the selected index.
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean", protocolParamsBean);
        toActivity(context, OutPlayActivity.class, bundle);
    }


    /**
     * 去宝宝温度
     *
     * @param context
     * @param protocolParamsBean
     */
    public static void toTemperature(Context context, ProtocolParamsBean protocolParamsBean) {
        // Same single bean extra, this time aimed at the temperature page.
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean", protocolParamsBean);
        toActivity(context, TemperatureActivity.class, bundle);
    }

    /**
     * 发布帖子
     *
     * @param context
     * @param imagelist
     * @param auxiliaryBean
     */
    public static void jum2PostDetailsEditorActivity(Context context, ArrayList<ImageExtraModel> imagelist, NoteTopicListBean.RecordsBean auxiliaryBean) {
        Intent intent = new Intent(context, PostDetailsEditorActivity.class);
        Bundle bundle = new Bundle();
        // Each extra is optional. The image list is added only when non-null, and the topic bean
        // only when it is non-null with a non-empty name, so a topic with a blank name opens the
        // editor as if no topic had been chosen.
        if (imagelist != null) {
            bundle.putSerializable("postdetailseditoractivity_beans", imagelist);
        }
        if (auxiliaryBean != null && !TextUtils.isEmpty(auxiliaryBean.getName())) {
            bundle.putSerializable("postdetailseditoractivity_recordsBean", auxiliaryBean);
        }
        // The bundle is attached even when it is empty, which happens when both checks above fail.
        intent.putExtras(bundle);
        toActivity(context, intent);
    }

    /**
     * 发布帖子
     *
     * @param context
     * @param auxiliaryBean
     */
    public static void jum2PostDetailsEditorActivity(Context context, NoteTopicListBean.RecordsBean auxiliaryBean) {
        // Text-only entry: a null image list skips the image extra.
        JumpUtils.jum2PostDetailsEditorActivity(context, null, auxiliaryBean);
    }

    /**
     * 发布图片
     *
     * @param context 上下文
     */
    public static void jum2BabyRecordDetalisEdActivity(Context context, ArrayList<ImageExtraModel> imagelist, BabyAddBabyAlbumBean babyAddBabyAlbumBean, long key, int position, int key_type) {
        Intent intent = new Intent(context, BabyRecordDetailsEdActivity.class);
        Bundle bundle = new Bundle();
        // The image list and album bean are optional, while type, position and time are always
        // written.
        if (imagelist != null) {
            bundle.putSerializable("babyrecorddetailsedactivity_beans", imagelist);
        }
        if (babyAddBabyAlbumBean != null) {
            bundle.putSerializable("babyaddbabyalbumbean", babyAddBabyAlbumBean);
        }
        bundle.putInt("babyrecorddetailsedactivity_type", key_type);
        bundle.putInt("babyrecorddetailsedactivity_position", position);
        bundle.putLong("babyrecorddetailsedactivity_time", key);
        intent.putExtras(bundle);
        // The context is cast to Activity, so a non-Activity context throws ClassCastException
        // here. The result comes back under the fixed request code 291, which the caller's
        // onActivityResult has to match.
        JumpUtils.toActivityForResult((Activity) context, intent, 291);
    }

    /**
     * 发布图片
     *
     * @param context 上下文
     */
    public static void jum2BabyRecordDetalisEdActivity(Context context) {
        // Defaults are no images and no album, the current time converted by TimeUtils.dateToLong,
        // position -1 and type 4.
        JumpUtils.jum2BabyRecordDetalisEdActivity(context, null, null, TimeUtils.dateToLong(new Date()), -1, 4);
    }

    /**
     * 添加标签
     *
     * @param context
     * @param requestCode
     * @param key_label
     * @param key_label_isfirst
     */
    public static void jum2BabyRecordLabelActivity(Activity context, int requestCode, int key_label, boolean key_label_isfirst) {
        Intent intent = new Intent(context, BabyRecordLabelActivity.class);
        // The label position and the first-time flag travel as plain extras, and the result
        // returns under the caller's requestCode.
        intent.putExtra("baby_select_label_pos", key_label);
        intent.putExtra("baby_select_label_isfirst", key_label_isfirst);
        JumpUtils.toActivityForResult(context, intent, requestCode);
    }

    /**
     * 写记录选择时间
     *
     * @param context
     * @param requestCode
     * @param key_time
     */
    public static void jum2BabySelectTimeActivity(Activity context, int requestCode, String key_time) {
        Intent intent = new Intent(context, BabySelectTimeActivity.class);
        // The time string is passed through unparsed under photo_time.
        intent.putExtra("photo_time", key_time);
        JumpUtils.toActivityForResult(context, intent, requestCode);
    }

    /**
     * 选题(发帖时)
     *
     * @param context
     * @param beans
     */
    public static void jum2NoteTopicListActivity(Activity context, int requestCode, int selecttiopcode, List<NoteTopicListBean.RecordsBean> beans) {
        Intent intent = new Intent(context, NoteTopicListActivity.class);
        intent.putExtra("notetopiclistactivity_selecttopiccode", selecttiopcode);
        // Topics are serialized to a JSON string with Gson instead of being put as Serializable,
        // so two beans become one JSON array string. A null or empty list adds no extra at all.
        if (beans != null && beans.size() > 0) {
            intent.putExtra("notetopiclistactivity_recordsBeane", new Gson().toJson(beans));
        }
        JumpUtils.toActivityForResult(context, intent, requestCode);
    }

    /**
     * 选择谁可以看
     *
     * @param context
     */
    public static void jum2BabyWhoLookActivity(Activity context, int requestCode) {
        Intent intent = new Intent(context, BabyWhoLookActivity.class);
        // There are no extras; only the request code ties the result back to the caller.
        JumpUtils.toActivityForResult(context, intent, requestCode);
    }

    /**
     * 帖子详情完成
     *
     * @param context
     * @param livebean
     */
    public static void jum2BabyRecordReleasedActivity(Activity context, ArrayList<BabyRecordReleasedBean> livebean) {
        Intent intent = new Intent(context, BabyRecordReleasedActivity.class);
        Bundle bf = new Bundle();
        // The list is stored as Serializable even when it is null.
        bf.putSerializable("babyrecordreleasedactivity_beans", livebean);
        intent.putExtras(bf);
        JumpUtils.toActivity(context, intent);
    }


    /**
     * 我的关注
     *
     * @param context
     */
    public static void jum2MyFocusActivity(Activity context, long fromId) {
        Intent intent = new Intent(context, MyFocusActivity.class);
        // fromId is a long extra; the fans page and the personal page use the same key name.
        intent.putExtra("fromId", fromId);
        JumpUtils.toActivity(context, intent);
    }

    /**
     * 我的粉丝
     *
     * @param context
     */
    public static void jum2MyFansActivity(Activity context, long fromId) {
        Intent intent = new Intent(context, MyFansActivity.class);
        intent.putExtra("fromId", fromId);
        JumpUtils.toActivity(context, intent);
    }

    //发现
    /**
     * 话题广场
     *
     * @param context
     */
    public static void jum2TopicSquareListActivity(Context context) {
        Intent intent = new Intent(context, TopicSquareListActivity.class);
        JumpUtils.toActivity(context, intent);
    }

    /**
     * jum2SmallVideoDetailActivity writes the content id, content type and biz under these keys.
     */
    public static final String PARAM_VIDEO_CONTENT_ID = "param_content_id";
    public static final String PARAM_VIDEO_CONTENT_TYPE = "param_content_type";
    public static final String PARAM_VIDEO_SOURCE_ID = "param_source_id";
    public static final String PARAM_VIDEO_BIZ = "param_biz";
    public static final String PARAM_VIDEO_FROM_ID = "param_from_id";

    /**
     * 小视频详情页
     *
     * @param context
     * @param videoId
     * @param type
     * @param biz
     */
    public static void jum2SmallVideoDetailActivity(Context context, String videoId, int type, String biz) {
        Intent intent = new Intent(context, SmallVideoDetailActivity.class);
        intent.putExtra(PARAM_VIDEO_CONTENT_ID, videoId);
        // type is written as an int, while the video id and biz are strings and may be null.
        intent.putExtra(PARAM_VIDEO_CONTENT_TYPE, type);
        intent.putExtra(PARAM_VIDEO_BIZ, biz);
        JumpUtils.toActivity(context, intent);
    }

    /**
     * 宝宝吃
     *
     * @param context
     */
    public static void jump2EatActivity(Context context) {
        StringBuilder sb = new StringBuilder();
        sb.append(H5UrlConfig.EAT_TO_EAT);
        // Each pair is appended with '&' and none with '?', and the values are not URL-encoded. An
        // example result is EAT_TO_EAT +
        // "&token=<pushId>&stage=<stage>&v=<versionCode>&timeline=<id>".
        sb.append("&token=").append(Env.pushId);

        sb.append("&stage=").append(StageManager.getInstance().getStage());
        sb.append("&v=").append(Env.versionCode);

        sb.append("&timeline=").append(UserManager.getInstance().getTimeLineId(BabyBookApplication.getContext()));
        // The cookie string from getLoginCookieByEnv is appended raw, and only for a logged-in
        // user; a logged-out user gets the URL without it.
        if (AccountUtils.isLogin(BabyBookApplication.getContext())) {
            sb.append("&").append(AccountUtils.getLoginCookieByEnv());
        }
        // Launches WebCommonActivity directly, using the same key_url extra as jump2WebCommon.
        Intent intent = new Intent(context, WebCommonActivity.class);
        intent.putExtra("key_url", sb.toString());
        JumpUtils.toActivity(context, intent);
    }

    /**
     * 跳转产品页
     *
     * @param context
     */
    public static void jum2YouPinActivity(Context context) {
        Intent intent = new Intent(context, ProductActivity.class);
        // SINGLE_TOP, so a product page already on top is reused instead of stacked again.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        JumpUtils.toActivity(context, intent);
    }

    /**
     * 跳转优品列表
     *
     * @param context
     */
    public static void jump2YouPinListActivity(Context context) {
        Intent intent = new Intent(context, NewInfoActivity.class);
        intent.putExtra("type", 5);
        JumpUtils.toActivity(context, intent);
    }

    /**
     * 跳视频
     *
     * @param context
     */
    public static void jump2VideoNowListActivity(Context context) {
        Intent intent = new Intent(context, VideoNowListActivity.class);
        JumpUtils.toActivity(context, intent);
    }

    /**
     * Extra keys for the live page; jump2LiveDetailActivity writes only PARAM_PLAY_ID, as an int.
     */
    public static final String PARAM_ROOM_ID = "param_room_id";
    public static final String PARAM_PLAY_ID = "param_play_id";

    /**
     * 跳转直播详情
     *
     * @param context
     * @param playId
     */
    public static void jump2LiveDetailActivity(Context context, int playId) {
        Intent intent = new Intent(context, HBLivingActivity.class);
        intent.putExtra(PARAM_PLAY_ID, playId);
        JumpUtils.toActivity(context, intent);
    }

    /**
     * 跳转视频详情
     *
     * @param context
     * @param url
     */
    public static void jum2pVideoDetailActivity(Context context, String name, String url) {
        Intent intent = new Intent(context, VideoNowActivity.class);
        Bundle bundle = new Bundle();
        // The title comes from a constant label and the url from the argument.
        bundle.putString("title", "视频");
        bundle.putString("url", url);
        intent.putExtras(bundle);
        JumpUtils.toActivity(context, intent);
    }

    /**
     * 跳课堂列表
     *
     * @param context
     * @param id
     */
    public static void jump2CourseList(Context context, String id) {
        Intent intent = new Intent(context, CourseListActivity.class);
        Bundle bundle = new Bundle();
        // A non-empty id is parsed with Integer.parseInt, so a non-numeric id throws
        // NumberFormatException before any launch. A null or empty id leaves the bundle empty.
        if (!TextUtils.isEmpty(id))
            bundle.putInt("id", Integer.parseInt(id));
        intent.putExtras(bundle);
        JumpUtils.toActivity(context, intent);
    }

    public static void jump2CourseDetail(Context context, ProtocolParamsBean protocolParamsBean) {
        Intent intent = new Intent(context, CourseTerminalActiity.class);
        Bundle bundle = new Bundle();
        // The bean must be non-null. id and sectionId are parsed to ints, so non-numeric strings
        // throw, while null fields only leave out their extra. For example, id "12", sectionId
        // null and price "9.9" give ocId=12 and price "9.9".
        if (protocolParamsBean.getId() != null)
            bundle.putInt("ocId", Integer.parseInt(protocolParamsBean.getId()));
        if (protocolParamsBean.getSectionId() != null)
            bundle.putInt("olCourseGroupId", Integer.parseInt(protocolParamsBean.getSectionId()));
        if (protocolParamsBean.getPrice() != null)
            bundle.putString("price", protocolParamsBean.getPrice());
        intent.putExtras(bundle);
        // Uses request code 100. With a non-Activity context, the Context result overload starts
        // nothing.
        JumpUtils.toActivityForResult(context, intent, 100);
    }

    /**
     * 去登录
     *
     * @param context
     */
    public static void toLoginActivity(Context context) {
        // Login is handed to LoginUtils and needs an Activity; any other context, or null, is
        // ignored.
        if (context instanceof Activity)
            LoginUtils.getInstance().onLogin((Activity) context);
    }

    /**
     * 跳转到 关注界面
     *
     * @param context
     * @param url
     */
    public static void jum2AttentionWebActivity(Context context, String url) {
        Intent intent = new Intent(context, AttentionWebActivity.class);
        intent.putExtra("key_url", url);
        toActivity(context, intent);
    }

    /**
     * 跳转到终端wiki页
     *
     * @param ctx
     * @param title
     * @param url
     */
    public static void jump2AppWikiActivity(Context ctx, String title, String url) {
        // A null or empty url stops before any Intent is built, and the url travels under key_id.
        // The three terminal jumps share this shape and differ only in key_position: 8 here, 1 for
        // articles and 6 for videos.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Bundle bundle = new Bundle();
        Intent intent = new Intent(ctx, AppTerminalActivity.class);
        bundle.putString("key_title", title);
        bundle.putString("key_id", url);
        bundle.putInt("key_position", 8);
        intent.putExtras(bundle);
        // All three terminal jumps use request code 10, so a caller can only tell their results
        // apart by the returned data.
        JumpUtils.toActivityForResult(ctx, intent, 10);
    }

    /**
     * 跳转到终端文章页
     *
     * @param ctx
     * @param title
     * @param url
     */
    public static void jump2AppAticelActivity(Context ctx, String title, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Bundle bundle = new Bundle();
        Intent intent = new Intent(ctx, AppTerminalActivity.class);
        bundle.putString("key_title", title);
        bundle.putString("key_id", url);
        // Position 1 is the only difference from the wiki jump above.
        bundle.putInt("key_position", 1);
        intent.putExtras(bundle);
        JumpUtils.toActivityForResult(ctx, intent, 10);
    }

    /**
     * 跳转到终端视频页
     *
     * @param ctx
     * @param title
     * @param url
     */
    public static void jump2AppVideoActivity(Context ctx, String title, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Bundle bundle = new Bundle();
        Intent intent = new Intent(ctx, AppTerminalActivity.class);
        bundle.putString("key_title", title);
        bundle.putString("key_id", url);
        // Position 6 is the only difference from the wiki and article jumps.
        bundle.putInt("key_position", 6);
        intent.putExtras(bundle);
        JumpUtils.toActivityForResult(ctx, intent, 10);
    }

    public static void jump2InviteListActivity(Context context) {
        Intent intent = new Intent(context, InviteFamilyListActivity.class);
        JumpUtils.toActivity(context, intent);
    }

    public static void jump2InviteDetailActivity(Context context, String selectName) {
        Intent intent = new Intent(context, InviteFamilyDetailActivity.class);
        // selectName is stored as a String extra and may be null.
        intent.putExtra("selectName", selectName);
        JumpUtils.toActivity(context, intent);
    }

    /**
     * 跳转到个人主页
     *
     * @param context
     * @param fromId
     */
    public static void jump2PersonalMainActivity(Context context, long fromId) {
        Intent mineOtherHomeViewIntent = new Intent(context, OtherActivity.class);
        // fromId is a long extra under the same key the focus and fans pages use.
        mineOtherHomeViewIntent.putExtra("fromId", fromId);
        JumpUtils.toActivity(context, mineOtherHomeViewIntent);
    }

    /**
     * 跳转问医生页
     *
     * @param context 上下文
     */
    public static void jump2AskDoctorActivity(Context context) {

        // The ext event is reported before navigation, so it is counted no matter what the launch
        // does.
        EventConfig.onExtEvent(context, 12297);

        Intent intent = new Intent(context, ConsulaHomeActivity.class);
        toActivity(context, intent);
        // Sensors tracking comes after the launch. A JSONException from put is only printed, and
        // track still runs with the properties object as it stands.
        JSONObject properties = new JSONObject();
        try {
            properties.put("vallavio_doctor_entrance", "必修课");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SensorsUtils.track("VallaVioDoctorClick", properties);
    }

}
