/*
 * Navigation helpers for the app's screens. The static methods build an Intent or Bundle for one
 * screen and start it from the given Activity or Fragment, and most of them then apply the shared
 * right_in/left_out slide transition. Many screen-specific methods hand off to a few generic
 * starters (startActivity, startActivityForResult, toActivity and the Bundle form of
 * toAppTerminalActivity), so the flags and the animation are set in one place. dispatchByUrl
 * handles a link clicked inside a WebView. It runs an ordered chain of scheme, prefix and
 * substring tests that chooses an external app, a download, a native screen or a protocol intent,
 * and its boolean tells the WebView whether the link was consumed. Some launches depend on shared
 * state: login status from AccountUtils, static result callbacks on the two send-post screens, and
 * the static AdFullActivity.jdFlag counter.
 */
package com.vallavio.babybook.common.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.URLUtil;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.kepler.jd.Listener.OpenAppAction;
import com.kepler.jd.login.KeplerApiManager;
import com.kepler.jd.sdk.bean.KeplerAttachParameter;
import com.vallavio.babybook.R;
import com.vallavio.babybook.circle.lifecircle.LifeCircleCategoryActivity;
import com.vallavio.babybook.circle.lifecircle.post.LifecircleSendPostsActivity;
import com.vallavio.babybook.circle.privatecircle.post.PrivateSendPostsActivity;
import com.vallavio.babybook.common.activity.AdFullActivity;
import com.vallavio.babybook.common.activity.HtmlTerminalActivity;
import com.vallavio.babybook.common.base.BaseTerminalActivity;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.model.Comment;
import com.vallavio.babybook.common.model.CuiyutaoQaItem;
import com.vallavio.babybook.common.model.CuiyutaoVideoItem;
import com.vallavio.babybook.common.model.Information;
import com.vallavio.babybook.common.model.Interlocution;
import com.vallavio.babybook.common.model.Pedia;
import com.vallavio.babybook.common.model.TerminalInterface;
import com.vallavio.babybook.common.model.Tools;
import com.vallavio.babybook.common.model.Video;
import com.vallavio.babybook.common.photos.Photos;
import com.vallavio.babybook.common.photos.SimplePhotosActivity;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.cuiyutao.CommonListActivity;
import com.vallavio.babybook.cuiyutao.qacolumn.QaColumnActivity;
import com.vallavio.babybook.cuiyutao.video.VideoActivity;
import com.vallavio.babybook.cuiyutao.yuerhot.CuiyutaoYuerHotActivity;
import com.vallavio.babybook.dailyknowledge.WeekListActivity;
import com.vallavio.babybook.dailyknowledge.foods.FoodsActivity;
import com.vallavio.babybook.personal.account.PasswordFindActivity;
import com.vallavio.babybook.personal.account.RegisterActivity;
import com.vallavio.babybook.discount.ArticleActivity;
import com.vallavio.babybook.discount.CommonTerminalActivity;
import com.vallavio.babybook.discount.DiscountTerminalActivity;
import com.vallavio.babybook.event.EventActivity;
import com.vallavio.babybook.event.SpecialViewPointActivity;
import com.vallavio.babybook.happybaby.common.config.EnvConfig;
import com.vallavio.babybook.happybaby.common.utils.AppUtils;
import com.vallavio.babybook.happybaby.common.utils.LoginUtils;
import com.vallavio.babybook.happybaby.module.login.check.LoginCheckActivity;
import com.vallavio.babybook.happybaby.module.main.MainActivity;
import com.vallavio.babybook.happybaby.module.mine.personal.mine.manager.StageManager;
import com.vallavio.babybook.information.comments.CommentsActivity;
import com.vallavio.babybook.information.comments.WriteCommentsActivity;
import com.vallavio.babybook.information.terminal.AppTerminalActivity;
import com.vallavio.babybook.information.terminal.VideoTerminalActivity;
import com.vallavio.babybook.live.VideoPlayerActivity;
import com.vallavio.babybook.pedia.PediaSecondActivity;
import com.vallavio.babybook.pedia.consula.activity.DoctorListActivity;
import com.vallavio.babybook.pedia.doctor.DoctorPageActivity;
import com.vallavio.babybook.pedia.imgs.PediaImgsActivity;
import com.vallavio.babybook.pedia.search.PediaSearchResultActivity;
import com.vallavio.babybook.personal.mydraft.MyDraftListActivity;
import com.vallavio.babybook.personal.myequipment.EquipmentActivity;
import com.vallavio.babybook.personal.myequipment.taiyuyiactivate.AboutTaiYuYiActivity;
import com.vallavio.babybook.personal.myequipment.taiyuyiactivate.TaiYuYiSerialNumEnterActivity;
import com.vallavio.babybook.personal.myequipment.weightscaleactivate.AboutWeightScaleActivity;
import com.vallavio.babybook.personal.otherinfo.OthersActivity;
import com.vallavio.babybook.qa.QAResultActivity;
import com.vallavio.babybook.qa.QASearchActivity;
import com.vallavio.babybook.qa.QATermianlActivity;
import com.vallavio.babybook.record.RecordConfig;
import com.vallavio.babybook.record.analysis.WeightAnalysisActivity;
import com.vallavio.babybook.record.analysis.WeightRecordDetailActivity;
import com.vallavio.babybook.record.utils.EquipmentConfig;
import com.vallavio.babybook.record.weight.BaByGenderActivity;
import com.vallavio.babybook.record.weight.WeightChoiceActivity;
import com.vallavio.babybook.record.weight.WeightMachineActivity;
import com.vallavio.babybook.record.weight.WeightManualActivity;
import com.vallavio.babybook.tools.ToolsDetailsActivity;
import com.vallavio.babybook.tools.prepare.calendar.CalendarActivity;
import com.vallavio.babybook.tools.prepare.calendar.ChooseMensesCycleActivity;
import com.vallavio.babybook.tools.secondbirth.PolicyActivity;
import com.vallavio.babybook.tools.secondbirth.policyimp.PolicyImpGuideActivity;
import com.vallavio.babybook.trial.SubmitReportActivity;

import java.io.Serializable;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 页面跳转操作类
 */
public class JumpUtils {


    /**
     * Returns quietly when the activity is null and does nothing when the intent is null, so
     * callers can pass an intent they built conditionally without checking it first.
     */
    public static void toActivity(Activity activity, Intent intent) {
        if (activity == null) {
            return;
        }
        if (intent != null) {
            activity.startActivity(intent);
            // overridePendingTransition applies only to the transition just started, so it has to
            // follow startActivity immediately; called earlier, the default system animation would
            // play instead of the slide.
            activity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
        }
    }

    /**
     * Same guards as toActivity, but the result comes back to this activity's onActivityResult
     * under requestCode.
     */
    public static void toActivityForResult(Activity activity, Intent intent, int requestCode) {
        if (activity == null) {
            return;
        }
        if (intent != null) {
            activity.startActivityForResult(intent, requestCode);
            activity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
        }
    }

    /**
     * Generic starter that many helpers below go through. A null activity or class makes it a
     * silent no-op, and a null Bundle simply means no extras.
     */
    public static void startActivity(Activity activity, Class<?> cls, Bundle data) {
        if (activity == null || cls == null) {
            return;
        }
        Intent intent = new Intent(activity, cls);
        // With SINGLE_TOP, if the target is already at the top of the task the existing instance
        // receives the intent in onNewIntent instead of a second copy being stacked, so repeated
        // taps do not open duplicates.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (data != null) {
            intent.putExtras(data);
        }
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }


    /**
     * 首页跳转event
     *
     * @param activity
     */
    public static void startEventActivity(Activity activity) {
        // Unlike most helpers, this one passes the app-scheme string for the event list under
        // key_position as a String extra rather than an int.
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, EventActivity.class);
        intent.putExtra("key_position", "pcbabybrowser://event-list/");
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    /**
     * This result variant adds no SINGLE_TOP flag, so every call creates a new instance of the
     * target for the result.
     */
    public static void startActivityForResult(Activity activity, Class<? extends Activity> cls,
                                              Bundle bundle, int request) {
        if (activity == null || cls == null) {
            return;
        }
        Intent intent = new Intent(activity, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        activity.startActivityForResult(intent, request);
        activity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    /**
     * @param activity
     * @param targetcls
     * @param bundle
     * @param request
     * @param fragment
     */
    public static void startActivityForResult(Activity activity, Class<? extends Activity> targetcls,
                                              Bundle bundle, int request, Fragment fragment) {
        // Both the activity and the target class are required, because the Intent is always built
        // from the activity context even when a Fragment launches it.
        if (activity == null || targetcls == null) {
            return;
        }
        Intent intent = new Intent(activity, targetcls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }

        // Starting through the Fragment sends the result to the fragment's own onActivityResult.
        // Going through the activity would deliver it only to the host activity.
        if (fragment != null) {
            fragment.startActivityForResult(intent, request);
            LogUtils.d("Fragment的startActivityForResult");
        } else {
            activity.startActivityForResult(intent, request);
            LogUtils.d("Activity的startActivityForResult");
        }
        // The transition is always set on the host activity, because a Fragment has no
        // overridePendingTransition of its own.
        activity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    /**
     * Opens the target and closes the caller, so pressing Back from the new screen does not return
     * to the one that launched it.
     */
    public static void startHomePageActivity(Activity activity, Class<?> cls,
                                             Bundle bundle) {
        if (activity == null || cls == null) {
            return;
        }
        Intent intent = new Intent(activity, cls);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        activity.startActivity(intent);
        // finish comes before overridePendingTransition so that the custom animation covers both
        // the entering screen and the closing one.
        activity.finish();
        activity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }


    /**
     * 跳转首页
     *
     * @param activity
     */
    public static void toMainActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        // Returns to MainActivity and finishes the caller. With SINGLE_TOP alone, any activities
        // stacked above an existing MainActivity stay in the task.
        Intent intent = new Intent(activity, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
        activity.finish();
        activity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    public static void toMainActivityClearTop(Activity activity) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, MainActivity.class);
        // CLEAR_TOP with SINGLE_TOP finishes every activity above an existing MainActivity in the
        // task and hands the intent to that instance through onNewIntent, instead of recreating
        // it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
        activity.finish();
        activity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    /**
     * 跳转到圈子分类帖子页
     *
     * @param activity
     * @param id
     * @param title
     */
    public static void toLifeCircleCategoryActivity(Activity activity, String id, String title) {
        // Convenience overload. The comment and topic counts are passed as null, and the target
        // receives them as null strings.
        toLifeCircleCategoryActivity(activity, id, title, null, null);
    }

    public static void toLifeCircleCategoryActivity(Activity activity, String id, String title, String commentNumber,
                                                    String topicNumber) {
        if (activity == null) {
            return;
        }
        // Both the id and the title are required. If either is missing, nothing opens and no error
        // is raised.
        if (id == null || title == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("key_id", id);
        bundle.putString("key_title", title);
        // The two counts are stored even when null. putString accepts null, so the target has to
        // cope with missing values.
        bundle.putString("commentNumber", commentNumber);
        bundle.putString("topicNumber", topicNumber);
        startActivity(activity, LifeCircleCategoryActivity.class, bundle);
    }

    /**
     * 跳转到生活空间发帖页
     *
     * @param activity        Activity
     * @param replyToId       父级帖子ID
     * @param forumId         版块ID
     * @param sendType        发帖和回帖的识别，0代表发帖，1代表回帖
     * @param callback
     */
    public static void toLifecircleSendPostsActivity(Activity activity, String replyToId, String forumId,
                                                     String topicId, int sendType,
                                                     LifecircleSendPostsActivity.LifeSendPostResultCallback callback) {
        // Delegates with isBookMark set to false, so a reply opened through this overload is never
        // marked as a bookmark reply.
        toLifecircleSendPostsActivity(activity, replyToId, forumId, topicId, sendType, false, callback);
    }

    public static void toLifecircleSendPostsActivity(Activity activity, String replyToId, String forumId,
                                                     String topicId, int sendType, boolean isBookMark,
                                                     LifecircleSendPostsActivity.LifeSendPostResultCallback callback) {
        if (activity == null) {
            return;
        }
        // The login gate runs before any argument check, so a logged-out user is sent to login
        // even when the arguments are invalid, and the validation below never runs for them.
        if (!AccountUtils.isLogin(activity)) {
            toLoginActivity(activity);
            return;
        }
        // 不为回复跟帖也不是发帖直接返回
        if (sendType != 0
                && sendType != 1) {
            return;
        }
        // Only sendType 0 (new post) and 1 (reply) get this far. Each fills a different set of
        // bundle keys: forumId for a post, topicId with an optional replyToId for a reply.
        Bundle bundle = new Bundle();
        if (sendType == 0) {
            // An empty or null forumId for a new post throws IllegalArgumentException. Callers
            // must validate it first, because the private-circle variant below returns silently in
            // the same case.
            if ("".equals(forumId) || forumId == null) {
                throw new IllegalArgumentException("JUMP EXCEPTION" + ":parameter is error!");
            }
            bundle.putString("forumId", forumId);
        } else if (sendType == 1) {
            // A reply without a topicId throws in the same way. replyToId stays optional and is
            // added only when non-null.
            if ("".equals(topicId) || topicId == null) {
                throw new IllegalArgumentException("JUMP EXCEPTION" + ":parameter is error!");
            }
            // The bookmark flag is stored only for replies, under key_boolean. A new post never
            // carries it.
            bundle.putBoolean("key_boolean", isBookMark);
            bundle.putString("topicId", topicId);
            if (replyToId != null) {
                bundle.putString("replyToId", replyToId);
            }
        }
        bundle.putInt("sendType", sendType);

        // The callback goes to a static setter on the target activity class, not into the Intent.
        // A null callback skips the call, so this method does not replace an earlier registration.
        if (callback != null) {
            LifecircleSendPostsActivity.setOnSendPostResultCallback(callback);
        }

        // The fixed request code 5 is what the caller's onActivityResult will see for this screen.
        startActivityForResult(activity, LifecircleSendPostsActivity.class, bundle,
                5);
    }

    /**
     * 跳转到我的圈子发帖页
     *
     * @param activity        Activity
     * @param replyToId       父级帖子ID
     * @param forumId         版块ID
     * @param sendType        发帖和回帖的识别，0代表发帖，1代表回帖
     * @param callback
     */
    public static void toPrivateSendPostsActivity(Activity activity, String replyToId, String forumId,
                                                  String topicId, int sendType,
                                                  PrivateSendPostsActivity.PrivateSendPostResultCallback callback) {
        // Shortest overload. It fills isBookMark with false and both keyString and tag with empty
        // strings, which the full version below treats as absent.
        toPrivateSendPostsActivity(activity, replyToId, forumId, topicId, sendType, false, "", "", callback);
    }

    //我的圈子发帖

    public static void toPrivateSendPostsActivity(Activity activity, String replyToId, String forumId,
                                                  String topicId, int sendType, boolean isBookMark,
                                                  PrivateSendPostsActivity.PrivateSendPostResultCallback callback) {
        toPrivateSendPostsActivity(activity, replyToId, forumId, topicId, sendType, isBookMark, "", "", callback);
    }

    public static void toPrivateSendPostsActivity(Activity activity, String replyToId, String forumId,
                                                  String topicId, int sendType, boolean isBookMark, String keyString,
                                                  PrivateSendPostsActivity.PrivateSendPostResultCallback callback) {
        toPrivateSendPostsActivity(activity, replyToId, forumId, topicId, sendType, isBookMark, keyString, "", callback);
    }

    /**
     * Mirrors the life-circle send method, but a missing forumId or topicId makes it return
     * without starting anything instead of throwing.
     */
    public static void toPrivateSendPostsActivity(Activity activity, String replyToId, String forumId,
                                                  String topicId, int sendType, boolean isBookMark, String keyString, String tag,
                                                  PrivateSendPostsActivity.PrivateSendPostResultCallback callback) {
        if (activity == null) {
            return;
        }
        if (!AccountUtils.isLogin(activity)) {
            toLoginActivity(activity);
            return;
        }
        // 不为回复跟帖也不是发帖直接返回
        if (sendType != 0
                && sendType != 1) {
            return;
        }
        Bundle bundle = new Bundle();
        if (sendType == 0) {
            if ("".equals(forumId) || forumId == null) {
                return;
            }
            // keyString and tag are optional extras for a new post only. TextUtils.isEmpty covers
            // both null and "", so the empty defaults from the shorter overloads add nothing to
            // the bundle.
            if (!TextUtils.isEmpty(keyString)) {
                bundle.putString("key_string", keyString);
            }
            bundle.putString("forumId", forumId);
            if (!TextUtils.isEmpty(tag)) {
                bundle.putString("key_tag", tag);
            }
        } else if (sendType == 1) {
            if ("".equals(topicId) || topicId == null) {
                return;
            }
            bundle.putBoolean("key_boolean", isBookMark);
            bundle.putString("topicId", topicId);
            if (replyToId != null) {
                bundle.putString("replyToId", replyToId);
            }
        }
        bundle.putInt("sendType", sendType);

        // As with the life-circle screen, the result callback is registered statically on
        // PrivateSendPostsActivity before launch, and a null callback leaves any earlier
        // registration untouched.
        if (callback != null) {
            PrivateSendPostsActivity.setOnSendPostResultCallback(callback);
        }

        // Uses the same request code 5 as the life-circle send screen, so a caller that can open
        // both cannot tell the two results apart by request code.
        startActivityForResult(activity, PrivateSendPostsActivity.class, bundle, 5);
    }


    /**
     * 跳转到应用端信息资讯终端页
     *
     * @param activity
     * @param bean
     * @param position
     */
    public static void toAppTerminalActivity(Activity activity,
                                             TerminalInterface bean, int position) {
        toAppTerminalActivity(activity, bean, null, position);
    }

    /**
     * 跳转到应用端信息资讯终端页
     *
     * @param activity
     * @param bean
     */
    public static void toAppTerminalActivity(Activity activity,
                                             TerminalInterface bean) {
        toAppTerminalActivity(activity, bean, null, 0);
    }

    /**
     * 跳转到应用端信息资讯终端页
     *
     * @param activity
     * @param bean
     * @param categoryId 所属类别ID
     */
    public static void toAppTerminalActivity(Activity activity,
                                             TerminalInterface bean, String categoryId) {
        toAppTerminalActivity(activity, bean, categoryId, 0);
    }

    /**
     * 跳转到应用端信息资讯终端页
     *
     * @param activity
     * @param bean
     * @param categoryId 所属类别ID
     * @param position
     */
    public static void toAppTerminalActivity(Activity activity,
                                             TerminalInterface bean, String categoryId, int position) {
        // Every TerminalInterface overload arrives at the five-argument form, with categoryId
        // defaulting to null and position to 0.
        toAppTerminalActivity(activity, bean, categoryId, false, position);
    }

    public static void toAppTerminalActivity(Activity activity,
                                             TerminalInterface bean, String categoryId, boolean isVideo, int position) {
        // bean must be non-null, because its id, title and type are read without a check. The
        // isVideo argument is not copied into the bundle.
        if (activity == null) {
            return;
        }
        String id = bean.getTerminalId();
        Bundle bundle = new Bundle();
        bundle.putString("key_title",
                bean.getTerminalTitle());
        bundle.putString("key_id", id);
        // key_position holds the bean's terminal type as an int, while key_page holds the list
        // position the caller passed in.
        bundle.putInt("key_position", bean.getTerminalType());
        bundle.putInt("key_page", position);
        // key_category_id is added only when a category was given, so the target sees no such key
        // at all for a null category.
        if (categoryId != null) {
            bundle.putString("key_category_id", categoryId);
        }
        toAppTerminalActivity(activity, bundle);
    }

    public static void toAppTerminalActivity(Activity activity, Bundle bundle) {
        // Launching from an activity that is already finishing is skipped, so no screen opens on
        // top of one that is closing.
        if (activity == null || (activity != null && activity.isFinishing())) {
            return;
        }
        Intent intent = new Intent(activity, AppTerminalActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // Always starts for a result with request code 10. toVideoTerminal uses the same code.
        activity.startActivityForResult(intent, 10);

        activity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    /**
     * 跳转到评论页
     *
     * @param activity     Activity
     * @param url          跳转URL
     * @param commentId    评论ID，可为空
     * @param articleId    文章ID
     * @param terminalType 终端原文类型
     */
    public static void toCommentsActivity(int terminalType, Activity activity, String commentId,
                                          String articleId, String url) {
        if (activity == null) {
            return;
        }
        // Both articleId and url must be non-null and non-blank (as StringUtils.isBlank judges).
        // Otherwise the comments page is not opened. commentId may be null and is then left out.
        if (articleId == null
                || url == null || StringUtils.isBlank(articleId) || StringUtils.isBlank(url)) {
            return;
        }
        Bundle data = new Bundle();
        if (commentId != null) {
            data.putString("key_comment_id", commentId);
        }
        data.putString("key_article_id", articleId);
        data.putString("key_url", url);
        // terminalType is stored under key_other so the comments screen knows what kind of source
        // page the comments belong to.
        data.putInt("key_other", terminalType);// OTHER字段
        Intent intent = new Intent(activity, CommentsActivity.class);
        intent.putExtras(data);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    /**
     * @param terminalType 终端原文类型
     * @param url
     */
    public static void toWriteCommentActivity(int terminalType, Activity activity,
                                              String url, Comment comment, int requestCode) {
        if (activity == null) {
            return;
        }
        // Terminal type 4 is the only type allowed to open the writer without a URL. For any other
        // type, a null or blank URL cancels the launch.
        if (terminalType != 4 && (url == null || StringUtils.isBlank(url))) {
            return;
        }
        Bundle data = new Bundle();
        // For type 4 the URL may be null here, and it is stored as null.
        data.putString("key_url", url);
        data.putInt("key_other", terminalType);
        Intent intent = new Intent(activity, WriteCommentsActivity.class);
        if (comment != null) {
            data.putSerializable("comment", comment);
        }
        intent.putExtras(data);
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    public static void toProductWriteCommentActivity(boolean isReply,String skuId,int terminalType, Activity activity,
                                                     Comment comment, int requestCode) {
        if (activity == null) {
            return;
        }
        Bundle data = new Bundle();
        data.putInt("key_other", terminalType);
        // A reply carries the Comment being answered (only when non-null), and a new product
        // comment carries skuId under productId. isReply is always written, so the writer can tell
        // the two cases apart.
        if (isReply) {
            if (comment != null) {
                data.putSerializable("comment", comment);
            }
        }else {
            data.putString("productId",skuId);
        }
        data.putBoolean("isReply",isReply);
        Intent intent = new Intent(activity, WriteCommentsActivity.class);
        intent.putExtras(data);
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    /**
     * 跳转到孕前日历选择月经周期页面
     *
     * @param activity
     */
    public static void toPrePregnancyChooseActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        startActivity(activity, ChooseMensesCycleActivity.class, null);
    }


    /**
     * 跳转到孕前日历
     *
     * @param activity
     */
    public static void toPrePregnancyCalendarActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        startActivity(activity, CalendarActivity.class, null);
    }

    /**
     * 跳转到孕前日历
     *
     * @param activity
     */
    public static void toPrePregnancyCalendarActivity(Activity activity, int requestCode) {
        if (activity == null) {
            return;
        }

        // Passes a null Bundle, so the calendar starts for a result with no extras.
        startActivityForResult(activity, CalendarActivity.class, null, requestCode);
    }

    /**
     * 跳转到登录页面
     *
     * @param activity
     */
    public static void toLoginActivity(Activity activity) {
        // Login is delegated entirely to LoginUtils. No Intent or transition is set up here.
        LoginUtils.getInstance().onLogin(activity);
    }

    public static void toLoginActivity(Activity activity, int requestCode) {
        // Only the activity reaches LoginUtils. requestCode has no effect on this call, so any
        // result arrives however LoginUtils delivers it.
        LoginUtils.getInstance().onLogin(activity);
    }

    /**
     * 跳转到登录页面
     *
     * @param activity
     * @param fragment
     * @param requestCode
     */
    public static void toLoginActivity(Activity activity, Fragment fragment, int requestCode) {
        if (activity == null) {
            return;
        }

        // Same as the other overloads apart from the null check. The fragment and the request code
        // do not reach LoginUtils.
        LoginUtils.getInstance().onLogin(activity);
    }

    public static void toLoginActivity(Activity activity, Fragment fragment, Bundle bundle, int requestCode) {
        if (activity == null) {
            return;
        }
        // The bundle is not forwarded either, so extras meant for the login screen are dropped
        // here.
        LoginUtils.getInstance().onLogin(activity);
    }

    /**
     * 跳转到工具详情页面
     *
     * @param activity
     * @param tools
     */
    public static void toToolsDetailsActivity(Activity activity, Tools tools) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, ToolsDetailsActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The Tools bean is passed whole under key_bean, and the details screen reads it from
        // there.
        intent.putExtra("key_bean", tools);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }


    /**
     * 跳转到生育政策页面
     *
     * @param activity
     */
    public static void toPolicyActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        // Starts with no flags and no extras, so every call stacks a new PolicyActivity.
        activity.startActivity(new Intent(activity, PolicyActivity.class));
        activity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    /**
     * 跳转到产检准备页面
     *
     * @param activity
     */
    public static void toPolicyImpGuideActivity(FragmentActivity activity) {
        if (activity == null) {
            return;
        }
        activity.startActivity(new Intent(activity, PolicyImpGuideActivity.class));
        activity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    public static void toFoodsTerminalActivity(Activity activity, String id, String terminalTitle, Integer terminalAlbumType) {
        if (activity == null) {
            return;
        }
        // Forwards with an album type of 0 and reuses terminalTitle as the page title.
        toFoodsTerminalActivity(activity, id, terminalTitle, 0, terminalTitle);
    }

    public static void toFoodsTerminalActivity(Activity activity, String id, String terminalTitle, Integer terminalAlbumType, String title) {
        if (activity == null) {
            return;
        }
        // Only the id and the title go into the bundle, and key_type is fixed at 6. The
        // terminalTitle and terminalAlbumType parameters are not stored. The page then opens in
        // the shared image-gallery screen.
        Bundle data = new Bundle();
        data.putString("key_id", id);
        data.putString("key_title", title);
        data.putInt("key_type", 6);// 美食图集
        toPediaImgsActivity(activity, data);
    }

    public static void toFoodsActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        activity.startActivity(new Intent(activity, FoodsActivity.class));
        activity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    /**
     * 跳转到问答终端页面
     *
     * @param activity
     */
    public static void toQATerminalActivity(Activity activity, Interlocution bean, boolean isRealAnswer,
                                            String category) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, QATermianlActivity.class);
        // The cast to Parcelable selects the Parcelable putExtra overload, so the bean must
        // implement Parcelable or a ClassCastException is thrown at runtime.
        intent.putExtra("key_bean", (Parcelable) bean);
        intent.putExtra("key_boolean", isRealAnswer);
        // The category string travels under key_id. The id-only overload below uses the same key
        // for a question id.
        intent.putExtra("key_id", category);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }
    public static void toQATerminalActivity(Activity activity,String id) {
        // This overload has no null check, so activity must be non-null. dispatchByUrl may call it
        // with a null id, and the screen then opens with a null key_id.
        Intent intent = new Intent(activity, QATermianlActivity.class);
        intent.putExtra("key_id", id);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    public static void toQATerminalActivity(Activity activity, Interlocution bean, boolean isRealAnswer) {
        toQATerminalActivity(activity, bean, isRealAnswer, null);
    }

    /**
     * 跳转到崔玉涛视频列表页面
     *
     * @param activity
     */
    public static void toCuiyutaoVideoListActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        Bundle data = new Bundle();
        // The list screen is shared. key_other selects the content: 1 here, 3 for the article list
        // below.
        data.putInt("key_other", 1);
        startActivity(activity, CommonListActivity.class, data);
    }

    /**
     * 跳转到文章列表页面
     *
     * @param activity
     */
    public static void toCuiyutaoArticleListActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        Bundle data = new Bundle();
        data.putInt("key_other", 3);
        startActivity(activity, CommonListActivity.class, data);
    }

    /**
     * 跳转到视频终端页面
     *
     * @param activity
     */
    public static void toVideoTerminalActivity(Activity activity, CuiyutaoVideoItem item) {
        if (activity == null) {
            return;
        }
        // item must be non-null. Despite the method name, this opens AppTerminalActivity through
        // the Bundle overload, so the finishing check and request code 10 apply.
        Bundle data = new Bundle();
        data.putString("key_title", item.getTerminalTitle());
        data.putString("key_id", item.getTerminalId());
        data.putInt("key_position", item.getTerminalType());
        toAppTerminalActivity(activity, data);
    }

    public static void toVideoTerminal(Activity activity, Bundle data) {
        // Opens VideoTerminalActivity for a result with request code 10 and does not check
        // activity or data for null.
        Intent intent = new Intent(activity, VideoTerminalActivity.class);
        intent.putExtras(data);
        activity.startActivityForResult(intent, 10);
        activity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    /**
     * 跳转到视频终端页面
     *
     * @param activity
     */
    public static void toVideoTerminalActivity(Activity activity, TerminalInterface bean, boolean isRealAnswer) {
        if (activity == null) {
            return;
        }
        // Like the CuiyutaoVideoItem overload, this builds the standard terminal bundle and opens
        // AppTerminalActivity. isRealAnswer is not stored.
        Bundle data = new Bundle();
        data.putString("key_title", bean.getTerminalTitle());
        data.putString("key_id", bean.getTerminalId());
        data.putInt("key_position", bean.getTerminalType());
        toAppTerminalActivity(activity, data);
    }

    public static void toVideoActivity(Activity activity, Video bean) {
        if (activity == null) {
            return;
        }
        // Without a network connection the user gets a toast and the video screen is not opened.
        if (!NetworkUtils.isNetwork(activity)) {
            ToastUtils.showNoNetworkToast(activity);
            return;
        }
        Bundle data = new Bundle();
        data.putSerializable("key_bean", bean);
        startActivity(activity, VideoActivity.class, data);
    }

    /**
     * 跳转到搜索结果页
     *
     * @param activity
     */
    public static void toPediaSearchResultActivity(Activity activity, String keyword) {
        if (activity == null) {
            return;
        }
        Bundle data = new Bundle();
        data.putString("key_string", keyword);
        startActivity(activity, PediaSearchResultActivity.class, data);
    }

    /**
     * 跳转到百科主页
     *
     * @param activity
     * @param pedia
     */
    public static void toPediaSecondActivity(Activity activity, Pedia pedia, String releaseTimeMark) {
        if (activity == null) {
            return;
        }
        Bundle data = new Bundle();
        // The Pedia bean goes under key_bean, and the release-time mark shares key_id with the
        // string-only overload below.
        data.putSerializable("key_bean", pedia);
        data.putString("key_id", releaseTimeMark);
        startActivity(activity, PediaSecondActivity.class, data);
    }

    /**
     * 跳转到百科主页
     *
     * @param activity
     * @param releaseTimeMark
     */
    public static void toPediaSecondActivity(Activity activity, String releaseTimeMark, String pageName) {
        if (activity == null) {
            return;
        }
        Bundle data = new Bundle();
        data.putString("key_id", releaseTimeMark);
        data.putString("key_name", pageName);
        startActivity(activity, PediaSecondActivity.class, data);
    }


    /**
     * 跳转到图集页
     *
     * @param activity
     */
    public static void toPediaImgsActivity(Activity activity, String id) {
        if (activity == null) {
            return;
        }
        Bundle data = new Bundle();
        data.putString("key_id", id);
        startActivity(activity, PediaImgsActivity.class, data);
    }

    /**
     * 跳转以话题id为键的图集页
     *
     * @param activity
     * @param data
     */
    public static void toPediaImgsActivity(Activity activity, Bundle data) {
        if (activity == null) {
            return;
        }
        startActivity(activity, PediaImgsActivity.class, data);
    }

    /**
     * activity must be non-null. The Intent is built from it before toActivity's own null check
     * can run.
     */
    public static void toBaseActivity(Activity activity, String title, String url) {
        Intent intent = new Intent(activity, BaseTerminalActivity.class);
        intent.putExtra("key_title", title);
        intent.putExtra("key_url", url);
        toActivity(activity, intent);
    }

    /**
     * 跳转特别观点页面和资讯页面
     *
     * @param resource
     */
    public static void toSpecialViewPointActivity(Activity activity,
                                                  String title, String resource) {
        Intent intent = new Intent(activity, SpecialViewPointActivity.class);
        intent.putExtra("key_title", title);
        intent.putExtra("key_url", resource);
        toActivity(activity, intent);
    }

    /**
     * 跳转直播页面
     *
     * @param activity
     * @param data
     */
    public static void toVideoPlayerActivity(Activity activity, Bundle data) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, VideoPlayerActivity.class);
        // data is required. Extras are copied without a null check, unlike
        // toSpecialViewPointActivity below.
        intent.putExtras(data);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    public static void toSpecialViewPointActivity(Activity activity, Bundle data) {
        Intent intent = new Intent(activity, SpecialViewPointActivity.class);
        if (data != null) {
            intent.putExtras(data);
        }
        toActivity(activity, intent);
    }

    public static void toSimplePhotosActivity(Activity activity, List<Photos> list, int position) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, SimplePhotosActivity.class);
        // The start position goes straight onto the Intent, while the photo list travels in a
        // separate Bundle merged into the same extras.
        intent.putExtra("key_position", position);
        Bundle bundle = new Bundle();
        // Copying into a new ArrayList guarantees a Serializable list even when the caller's List
        // implementation is not, and a null list becomes an empty one.
        List<Photos> vList = new ArrayList<>();
        if (list != null) {
            vList.addAll(list);
        }
        // The key is spelled "key_lisy", and the photo screen must read it with exactly that
        // spelling.
        bundle.putSerializable("key_lisy", (Serializable) vList);
        intent.putExtras(bundle);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }


    /**
     * 广告静态跳转页面，通过广告传递的地址跳转页面
     */
    public static void toAdFullActivity(FragmentActivity activity, String url) {
        // Accepts only a FragmentActivity. toAdFullActivityNew below does the same for any
        // Activity, and dispatchByUrl uses this form.
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, AdFullActivity.class);
        intent.putExtra("key_url", url);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    public static void toAdFullActivityNew(Activity activity, String url) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, AdFullActivity.class);
        intent.putExtra("key_url", url);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    /**
     * 跳转文章页面
     *
     * @param activity
     * @param articleId 文章ID
     */
    public static void toArticleActivity(Activity activity, String articleId) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, ArticleActivity.class);
        intent.putExtra("articleId", articleId);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    /**
     * 跳转优惠终端页面
     *
     * @param activity
     * @param url
     */
    public static void toDiscountTerminalActivity(FragmentActivity activity, String url,
                                                  String title, String whiteTagImgUrl) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, DiscountTerminalActivity.class);
        intent.putExtra("key_url", url);
        intent.putExtra("key_title", title);
        intent.putExtra("key_img", whiteTagImgUrl);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    public static void toCommonTerminalActivity(FragmentActivity activity, String url,
                                                String title, String whiteTagImgUrl) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, CommonTerminalActivity.class);
        intent.putExtra("key_url", url);
        intent.putExtra("key_title", title);
        intent.putExtra("key_img", whiteTagImgUrl);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    /**
     * 广告静态跳转页面
     *
     * @param activity
     * @param url
     * @param actType
     */
    public static void toAdFullActivity(FragmentActivity activity, String url, String actType) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, AdFullActivity.class);
        intent.putExtra("key_url", url);
        // actType is passed as a String under key_type, while toPediaImgsActivity callers use
        // key_type as an int. The two keys have the same name but different types on different
        // screens.
        intent.putExtra("key_type", actType);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    /**
     * 广告静态跳转页面; mLink is the "mLink" flag that AdFullActivity reads
     */
    public static void toAdFullActivity(FragmentActivity activity, String url, boolean mLink) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, AdFullActivity.class);
        intent.putExtra("key_url", url);
        intent.putExtra("mLink", mLink);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    /**
     * 跳转崔玉涛问答栏目页面
     *
     * @param activity
     * @param item
     */
    public static void toCuiyutaoQaColumnActivity(Activity activity, CuiyutaoQaItem item) {
        if (activity == null) {
            return;
        }
        Bundle data = new Bundle();
        // The whole item is passed serialized under key_bean. The column screen takes its data
        // from the bean, not from separate id extras.
        data.putSerializable("key_bean", item);
        startActivity(activity, QaColumnActivity.class, data);
    }

    /**
     * 跳转至崔玉涛育儿热点详情
     */
    public static void toCuiyutaoYuerHotDetail(Activity activity, String title, String url) {
        if (activity == null) {
            return;
        }
        Bundle data = new Bundle();
        // The URL travels under key_id rather than key_url.
        data.putString("key_id", url);
        data.putString("key_title", title);
        startActivity(activity, CuiyutaoYuerHotActivity.class, data);
    }


    /**
     * Wrapper that treats any exception thrown during dispatch as "not handled" and returns false,
     * so the WebView then loads the URL itself.
     */
    public static boolean dispatchByUrl(FragmentActivity activity,
                                        WebView webView, String url) {
        boolean handled = false;
        try {
            handled = dispatchByUrl(activity, webView, url, null);
        } catch (Exception e) {
            // 跳转异常时视为未处理
        }
        return handled;
    }

    /**
     * webview内部链接跳转
     *
     * @param activity
     * @param webView
     * @param url
     * @return
     */
    public static boolean dispatchByUrl(FragmentActivity activity,
                                        final WebView webView, String url, Bundle bundle) {
        // Returns false for a null activity or WebView or an empty URL, so the caller's WebView
        // keeps its default loading behaviour.
        if (activity == null || webView == null || TextUtils.isEmpty(url)) {
            return false;
        }
        // The branches run in order and the first match wins. A URL carrying the browser-open
        // marker anywhere, whatever its scheme, is handed to the system browser before any other
        // test.
        if (url.contains("mopentype=browserdirectlyopen")) {
            Uri uri = Uri.parse(url);
            activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
            return true;
        } else if (url.startsWith("taobao://")) {
            return true;
        } else if (url.startsWith("suning://")) {
            return true;//拦截页面跳转 直接返回 不作处理
        } else if (url.toLowerCase().matches(".*.jd.com.*") && (url.indexOf("jd.com") < 30 || url.contains(".admaster.com.cn"))) {
            // The Kepler SDK takes over the link and tries to open it in its own app.
            KeplerApiManager.getWebViewService().openAppWebViewPage(activity, url, new KeplerAttachParameter(), new OpenAppAction() {
                @Override
                public void onStatus(int status, String openAppUrl) {
                    // When the SDK reports status 3, the URL it returns is loaded back into the
                    // same WebView. webView is captured as final for this callback.
                    if (status == 3 && null != webView) {
                        webView.loadUrl(openAppUrl);
                    }
                }
            });
            return true;
        } else if ((url.startsWith("http://") || url.startsWith("https://")) && url.endsWith(".apk")) {
            //下载apk
            Uri uri = Uri.parse(url);
            // A direct http or https link ending in .apk is handed to the system so it can be
            // downloaded outside the WebView.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
            return true;
        } else if (url.contains("pkg") && AppUtils.isExistApp(activity, getApkPackage(url))) {
            if (!AppUtils.isCurrentAppPackage(activity, getApkPackage(url))) {
                //开启APP
                AppUtils.startApp(activity, getApkPackage(url));
            }
            return true;
        } else if (url.contains("pkg") && !AppUtils.isExistApp(activity, getApkPackage(url))) {
            //下载apk
            Uri uri = Uri.parse(url);
            // Together with the previous branch, this one claims every remaining URL containing
            // "pkg". When the app is not installed the URL is opened with ACTION_VIEW, so later
            // branches never see such a URL.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
            return true;
        } else if ((url.startsWith("http://") || url.startsWith("https://")) && url.toLowerCase().contains("mopentype=browserdirectlyopen")) {
            Uri uri = Uri.parse(url);
            activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
            return true;
        } else if (url != null && url.contains("pcbabybrowser://album-photo/")) {
            String id = url.replace("pcbabybrowser://album-photo/", "");
            toFoodsTerminalActivity(activity, id, id, 0);
            MFEventUtils.appWeightAnalyzeClickEvent(activity, "食谱图集");
            return true;
        } else if (url != null && url.contains("pcbabybrowser://weightRecord")) {
            // The app-scheme prefix is swapped for the configured weight-record URL, and the
            // version is appended with '&', so the result is expected to already contain a query
            // string.
            url = url.replace("pcbabybrowser://weightRecord",
                    InterfaceManager.getUrl("WEIGHT_RECORD_DETAIL"));
            url = url + "&v=" + Env.versionCode;
            toWeightRecordHtml(activity, url);
            MFEventUtils.appWeightAnalyzeClickEvent(activity, "更多体重");
            return true;
        } else if (url != null && url.contains("pcbabybrowser://live800")) {
            // This app-scheme link opens the question search screen with no extras and logs an
            // analytics click.
            startActivity(activity, QASearchActivity.class, null);
            MFEventUtils.appWeightAnalyzeClickEvent(activity, "提问");
            return true;
        } else if (url != null && url.contains("pcbabybrowser://question/")) {
            // With a bundle, the id is taken only when key_boolean is true. Otherwise questionId
            // stays null and the QA page still opens, with a null id.
            String questionId = null;
            if (bundle != null) {
                boolean is = bundle.getBoolean("key_boolean", false);
                if (is) {
                    questionId = url.replace("pcbabybrowser://question/", "");
                    // 问答终端
                    MFEventUtils.appWeightAnalyzeClickEvent(activity, "问答终端");
                }
            } else {
                url = url.replace("pcbabybrowser://question/", "");
                int index = url.lastIndexOf("&");
                questionId = url.substring(index + 1).replace("?", "").replace("questionId=", "");
            }
            toQATerminalActivity(activity, questionId);
            return true;
        } else if (url.contains("topic:")) {
            //跳转至图集
            String id = url.replace("topic:", "");
            // Any URL containing "topic:" opens the gallery, with every "topic:" occurrence
            // removed to form the id.
            toPediaImgsActivity(activity, id);
            return true;
        } else if (url.contains("pcbabybrowser://information-article/")) {
            url = url.substring(0, url.length());
            // An empty article id after the prefix is removed makes dispatch return false, so the
            // WebView handles the link itself.
            String informationId = url.replace("pcbabybrowser://information-article/", "");
            if (TextUtils.isEmpty(informationId)) {
                return false;
            }
            Information information = new Information();
            information.setId(informationId);
            toAppTerminalActivity(activity, information);
            return true;
        }
        //将baike h5百科链接支持修改为本地百科
        else if (url.startsWith("http://baike.vallavio.com.cn/app/zsd/")
                || url.startsWith("https://baike.vallavio.com.cn/app/zsd/")) {
            // Links under the encyclopedia web path open natively. A Pedia bean with only its URL
            // set is passed through the TerminalInterface overload of toAppTerminalActivity.
            Pedia pedia = new Pedia();
            pedia.setUrl(url);
            toAppTerminalActivity(activity, pedia);
            return true;
        } else if (url.contains("pcbabybrowser://personalCenter?uid=")) {
            String id = url.replace("pcbabybrowser://personalCenter?uid=", "");
            Intent intent = new Intent(activity, OthersActivity.class);
            intent.putExtra("key_id", id);
            toActivity(activity, intent);
            return true;
        } else if (url.contains("pcbabybrowser://") && !url.contains("pcbabybrowser://vallavio-searshResult")) {
            // This catch-all for the app scheme has to stay after every specific app-scheme branch
            // above, or it would capture them. The scheme text is removed and the rest is
            // URL-decoded with the platform's default charset.
            String data = URLDecoder
                    .decode(url.replace("pcbabybrowser://", ""));
            // If the decoded remainder is an http or https URL, for example an encoded
            // "http%3A%2F%2F..." payload, it opens in the full-page ad web view. Anything else is
            // sent out as a protocol intent.
            if (URLUtil.isNetworkUrl(data)) {
                toAdFullActivity(activity, data);
                return true;
            }
            toProtocolPage(activity, data);
            return true;
        } else if (url.contains("pcbabybrowser://vallavio-searshResult")) {
            // The keyword is everything after the first '=' in the whole URL, for example
            // "...searshResult?key=milk" gives "milk". No '=' or an empty keyword returns false.
            int index = url.indexOf("=");
            if (index > 0) {
                String keyWord = url.substring(index + 1, url.length());
                if (!TextUtils.isEmpty(keyWord)) {
                    Intent intent = new Intent(activity, QAResultActivity.class);
                    intent.putExtra("key_name", keyWord);
                    toActivity(activity, intent);
                    return true;
                }
            }
            return false;
        } else if (url.contains("taobao.com/")) {
            // When the shop app is installed, the leading "https" or "http" is replaced with that
            // app's scheme so the system opens the page in the app. Otherwise the method returns
            // false and the WebView loads the page.
            if (AppUtils.isTaobaoInstall(activity)) {
                Uri uri;
                if (url.startsWith("https")) {
                    uri = Uri.parse(url.replaceFirst("^https", "taobao"));
                } else {
                    uri = Uri.parse(url.replaceFirst("^http", "taobao"));
                }
                LogUtils.d("uri :   " + uri);
                activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                return true;
            }
            return false;
        } else if (url.startsWith("tmall://")) {
            // This app scheme is opened only when the app is installed. Otherwise the method
            // returns false and the WebView handles it.
            if (AppUtils.isTmallInstall(activity)) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(uri);
                activity.startActivity(intent);
                return true;
            }
            return false;
        } else if (AdFullActivity.jdFlag == 0 && url.toLowerCase().startsWith("openapp.jdmobile://")) {
            // The counter is raised before launching, so this branch fires only while
            // AdFullActivity.jdFlag is 0. While it stays nonzero, later URLs of this scheme fall
            // through to the final return false.
            AdFullActivity.jdFlag++;
            try {
                // If no installed app handles the scheme, startActivity throws and the catch block
                // falls back to the web page.
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (Exception e) {
                // The fallback reads the "params" query parameter as JSON and loads its "url"
                // field into the WebView. A malformed JSON string is only logged, and true is
                // still returned.
                String data = Uri.parse(url).getQueryParameter("params");
                try {
                    JSONObject jsonObj = new JSONObject(data);
                    webView.loadUrl(jsonObj.optString("url"));
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
            return true;
        }
        // No branch matched, so the WebView should load the URL itself.
        return false;
    }

    /**
     * Extracts the value of the first query parameter. For "...?pkg=com.a.b&v=1" the slice between
     * '?' and '&' is "?pkg=com.a.b", and the text after its '=' is "com.a.b". Without '&' the
     * slice runs to the end.
     */
    private static String getApkPackage(String url) {
        String apkpackage = "";
        try {
            if (!url.contains("&")) {
                // With no '?' in the URL, indexOf returns -1 and substring throws. The exception
                // is caught and the method returns "".
                apkpackage = url.substring(url.indexOf("?"));
                apkpackage = apkpackage.substring(apkpackage.indexOf("=") + 1);
            } else {
                apkpackage = url.substring(url.indexOf("?"), url.indexOf("&"));
                apkpackage = apkpackage.substring(apkpackage.indexOf("=") + 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return apkpackage;
    }

    /**
     * 跳转我的设备
     *
     * @param activity
     */
    public static void toMyEquipment(Activity activity) {
        // No null check here or in the similar equipment and weight helpers below, so activity
        // must be non-null.
        activity.startActivity(new Intent(activity, EquipmentActivity.class));
        activity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }


    /**
     * 跳转草稿箱列表页
     *
     * @param activity
     * @param data
     */
    public static void toMyDraftListPage(Activity activity, Bundle data) {
        Intent intent = new Intent(activity, MyDraftListActivity.class);
        // data must be supplied, because it is copied into the Intent without a null check.
        intent.putExtras(data);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    /**
     * 选择宝宝性别
     *
     * @param activity
     */
    public static void toBaByGender(Activity activity) {
        activity.startActivity(new Intent(activity, BaByGenderActivity.class));
        activity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    /**
     * 打开体重详情
     *
     * @param activity
     * @param url
     */
    private static void toWeightRecordHtml(Activity activity, String url) {
        // Private target of the weight-record branch in dispatchByUrl. The rewritten detail URL
        // arrives under key_url.
        Intent intent = new Intent(activity, WeightRecordDetailActivity.class);
        intent.putExtra("key_url", url);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    /**
     * 跳转到体重秤绑定说明
     *
     * @param activity
     */
    public static void toAboutWeightScaleActivity(Activity activity) {
        activity.startActivity(new Intent(activity, AboutWeightScaleActivity.class));
        activity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    /**
     * 跳转到胎语音激活说明
     *
     * @param activity
     */
    public static void toAboutTaiYuYiActivity(Activity activity) {
        activity.startActivity(new Intent(activity, AboutTaiYuYiActivity.class));
        activity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    /**
     * 打开体重手动记录页
     *
     * @param activity
     */
    public static void toWeightManualActivity(Activity activity, Bundle bundle) {
        // A null bundle opens the manual weight form with no extras, which is how
        // enterWeightRecord calls it.
        Intent intent = new Intent(activity, WeightManualActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    /**
     * 胎语音激活
     *
     * @param activity
     */
    public static void toTYYActivateActivity(Activity activity) {
        activity.startActivity(new Intent(activity, TaiYuYiSerialNumEnterActivity.class));
        activity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    /**
     * 跳转 记录宝宝体重
     *
     * @param activity
     */
    public static void enterWeightRecord(Activity activity) {
        // Logged-out users are sent to login and the weight screens are not opened.
        if (!AccountUtils.isLogin(activity)) {
            toLoginActivity(activity);
            return;
        }
        // The first-time flag is cleared only after the choice screen is launched, so every later
        // visit skips it.
        if (RecordConfig.isFirstRecordWeight(activity)) {
            startActivity(activity, WeightChoiceActivity.class, null);
            RecordConfig.saveFirstRecordWeight(activity, false);
        } else if (RecordConfig.isLastMachineRecord(activity) && EquipmentConfig.getBalanceActivate(activity)) {
            //跳转体重秤测量
            startActivity(activity, WeightMachineActivity.class, null);
        } else {
            // Manual entry is used when the last record was not made by the scale or the scale is
            // not activated.
            toWeightManualActivity(activity, null);
        }
        // The log line runs for every logged-in path, including the choice and manual screens.
        Log.i("记录界面", "点击进入体重秤");
    }

    /**
     * 跳转 进入首页
     *
     * @param activity
     */
    public static void enterHome(Activity activity) {
        // Nothing happens for a null or finishing activity, so the splash flow cannot start Home
        // twice while it is closing.
        if (activity == null || (activity != null && activity.isFinishing())) {
            return;
        }
        if (!AccountUtils.isLogin(activity)) {
            // For a logged-out user, a stage already set leads to MainActivity without finishing
            // the caller. No stage set leads to the login check, and the caller is finished.
            if (StageManager.getInstance().getStageIfSet(false)) {
                startActivity(activity, MainActivity.class, null);
            } else {
                Bundle data = new Bundle();
                // EnvConfig.isLaunchAdClick is a static flag set to true before the login check
                // starts, so code reading it later sees it already raised.
                EnvConfig.isLaunchAdClick = true;
                startActivity(activity, LoginCheckActivity.class, data);
                activity.finish();
            }
        } else {
            // For a logged-in user, StageManager decides which home screen to open.
            StageManager.getInstance().InHome(activity);
        }
        // The slide transition is applied on every path, including the StageManager path that
        // starts its screen elsewhere.
        activity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    /**
     * 跳转 体重分析 h5
     *
     * @param activity
     */
    public static void openWeightAnalysis(Activity activity, String url, boolean fromRecord) {
        // Unlike most helpers, this one has no null check and sets no custom transition.
        Intent intent = new Intent(activity, WeightAnalysisActivity.class);
        intent.putExtra("key_url", url);
        intent.putExtra("key_from_record", fromRecord);
        activity.startActivity(intent);
    }

    /**
     * The week list of daily knowledge (or of recipes) of a stage, for a result.
     */
    public static void toWeekListActivity(FragmentActivity activity, int requestCode, int lemmaId, boolean isCookBook) {
        Bundle bundle = new Bundle();
        bundle.putInt("key_id", lemmaId);
        bundle.putBoolean("key_boolean", isCookBook);
        // Starts for a result with requestCode. The stage id goes under key_id, and key_boolean
        // marks the recipe list.
        startActivityForResult(activity, WeekListActivity.class, bundle, requestCode);
    }

    public static void toRegisterActivityForResult(Activity activity, int requestCode) {
        startActivityForResult(activity, RegisterActivity.class, null, requestCode);
    }

    public static void toFindPassword(Activity activity) {
        startActivity(activity, PasswordFindActivity.class, null);
    }

    /**
     * A plain web page with its title, shareable.
     */
    public static void toHtmlTerminalActivity(Activity activity, String title, String url) {
        // Defaults showShare to true.
        toHtmlTerminalActivity(activity, title, url, true);
    }

    public static void toHtmlTerminalActivity(Activity activity, String title, String url, boolean showShare) {
        Bundle bundle = new Bundle();
        bundle.putString("key_title", title);
        bundle.putString("key_url", url);
        bundle.putBoolean("key_boolean", showShare);
        startActivity(activity, HtmlTerminalActivity.class, bundle);
    }

    /**
     * A plain web page counted under the given analytics page name and count type.
     */
    public static void toHtmlTerminalActivity(Activity activity, String title, String url, String mofangRouter, int countType) {
        Bundle bundle = new Bundle();
        bundle.putString("key_title", title);
        bundle.putString("key_url", url);
        // The analytics page name and count type travel as key_mofang_router and key_count_type.
        // No share flag is set in this form.
        bundle.putString("key_mofang_router", mofangRouter);
        bundle.putInt("key_count_type", countType);
        startActivity(activity, HtmlTerminalActivity.class, bundle);
    }

    /**
     * 跳转第三方应用 or 页面
     */
    public static void toProtocolPage(Activity activity, String url) {
        toProtocolPage(activity, url, null);
    }

    /**
     * Sends a custom "protocol.VIEW" action with the URL as data, for screens declared to handle
     * it. Any failure, such as no matching activity or a null activity, is logged and swallowed.
     */
    public static void toProtocolPage(Activity activity, String url, Bundle bundle) {
        try {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.protocol.VIEW");
            intent.setData(Uri.parse(url));
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
        } catch (Exception e) {
            LogUtils.d(e.toString());
        }
    }

    /**
     * 跳转到发帖页面
     *
     * @param activity
     * @param bundle
     */
    public static void toSendPostFragment(Activity activity, int fromActivity, Bundle bundle, int requestCode) {
        Intent intent = new Intent(activity, LifecircleSendPostsActivity.class);
        // bundle must be non-null. fromActivity is written into the caller's own Bundle, so the
        // caller sees that key afterwards.
        bundle.putInt("fromActivity", fromActivity);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 跳转到上传试用报告页面
     *
     * @param activity
     * @param bundle
     */
    public static void toSendTryoutListReportFragment(Activity activity, Bundle bundle, int requestCode) {
        Intent intent = new Intent(activity, SubmitReportActivity.class);
        // bundle must be non-null, and it starts for a result with the caller's request code and
        // no custom transition.
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 跳转到医生列表页
     * @param activity
     * @param bundle
     */
    public static void toDoctorList(Activity activity, Bundle bundle) {
        // The doctor helpers guard against a null activity, and a null bundle means no extras.
        if (activity == null) {
            return;
        }
        Intent it = new Intent(activity, DoctorListActivity.class);
        if (bundle != null) {
            it.putExtras(bundle);
        }
        activity.startActivity(it);
        activity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    public static void toDoctorHome(Activity activity, Bundle bundle) {
        if (activity == null) {
            return;
        }
        Intent it = new Intent(activity, DoctorPageActivity.class);
        if (bundle != null) {
            it.putExtras(bundle);
        }
        activity.startActivity(it);
        activity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }
}
