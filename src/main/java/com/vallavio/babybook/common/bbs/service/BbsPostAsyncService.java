/*
 * Uploads a forum post or a trial report in the background and reports the outcome. The static
 * sendPost stores the bean in shared static fields and starts the service, which runs postRunnable
 * on a worker thread; each attempt uploads missing images, joins the items into one message and
 * submits it to the post or report endpoint. Results are posted to a Handler on the thread that
 * created the service, which either reports success or, on a failed fourth attempt, failure. Both
 * outcomes update the draft database, show a toast, notify the registered SendPostCallback, clear
 * the static state and stop the service. A Wi-Fi drop pauses the worker on mLock until
 * resumeThread is called.
 */
package com.vallavio.babybook.common.bbs.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.StrictMode;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.pc.framwork.utils.network.NetworkUtils;

import com.vallavio.babybook.R;
import com.vallavio.babybook.circle.lifecircle.post.LifecircleSendPostsActivity;
import com.vallavio.babybook.common.bbs.activity.NetworkChangeDialogActivity;
import com.vallavio.babybook.common.bbs.bean.PostSendBean;
import com.vallavio.babybook.common.bbs.ui.NormalDialog;
import com.vallavio.babybook.common.bbs.utils.CustomToastUtils;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.exception.PcgroupHttpResponseException;
import com.vallavio.babybook.common.exception.PcgroupLoginException;
import com.vallavio.babybook.common.exception.PcgroupParameterException;
import com.vallavio.babybook.common.service.bbs.PcgroupBbsServiceImpl;
import com.vallavio.babybook.common.utils.CountUtils;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.StringUtils;
import com.vallavio.babybook.common.utils.ToastUtils;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.personal.mydraft.database.SendPostDao;
import com.vallavio.babybook.trial.SubmitReportActivity;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Started service with no binding; one send at a time, guarded by Env.isSending and tracked
 * through static fields that screens read without holding the service.
 */
public class BbsPostAsyncService extends Service {

    /**
     * Retries after the first attempt: postRunnable makes reTryNum 1 to 4, so up to four attempts
     * in all.
     */
    private static final int RETRY_NUM = 3;
    /**
     * Count of attempts made by the worker thread; the Handler compares it with RETRY_NUM + 1 to
     * tell when the last attempt has failed.
     */
    private int reTryNum = 0;
    public static final int FROM_ACTIVITY_BBS_CIRCLE_HOME = 0;
    public static final int FROM_ACTIVITY_BBS_CIRCLE_BLOCK = 1;
    public static final int FROM_ACTIVITY_PERSONAL_DRAFT = 2;
    public static final int FROM_ACTIVITY_TOPIC = 3;

    public static final int FROM_ACTIVITY_BBS_TRYOUTLIST_MODIFY = 4;
    public static final int FROM_ACTIVITY_TRYOUTLIST_SUBMIT = 3;

    private static final int FROM_ACTIVITY_NONE = -1;

    /**
     * mResult starts at RESULT_NONE and becomes RESULT_SUCCESS or RESULT_FAIL once an outcome is
     * reported; reset puts it back.
     */
    private static final int RESULT_NONE = -1;
    private static final int RESULT_SUCCESS = 1;
    private static final int RESULT_FAIL = 0;

    private static final int POST_FAILED = 2;

    private static String mForumId;
    private static int mActivity = FROM_ACTIVITY_NONE;
    private static SendPostCallback mCallback;
    /**
     * Progress percentage from 0 to 100, computed per content item in uploadPostOrReport.
     */
    private static int mProgress;
    /**
     * URL of the request in progress; it is only assigned and cleared in this class.
     */
    private static String mCurrentUrl;
    private static int mResult = RESULT_NONE;
    private SendPostDao sendPostDao;
    // 用于同步pause的锁对象
    private static final Object mLock = new Object();
    private static volatile boolean mIsCancel;
    private static volatile boolean mIsPause;
    private static PostSendBean mPostSendBean;

    // 这个用来标记是否发送成功，默认情况下是成功的。
    private static boolean isSuccess = true;
    /**
     * Shared pause flag: set by pauseThread, by the Wi-Fi receiver through pauseThread, and on
     * success; cleared by resumeThread and reset.
     */
    public static boolean pause;
    private static final int POST_SUCCESS = 1;
    public static int MSG_UPLOAD_SUCCESS = 3;
    /**
     * Set to 1 when a report is rejected with reportId -1; onDestroy sets it back to 0.
     */
    private int flag = 0;
    /**
     * 0 means a forum post and 1 a trial report; it picks the parsing branch in the Handler and
     * the toast text.
     */
    private static int type;

    private WifiChangeReceiver wifiReceiver;
    private NormalDialog postResultDialog;
    /**
     * Server-supplied message from the last response, shown in the failure toast.
     */
    String message = "";
    private PcgroupBbsServiceImpl pcgroupBbsService;

    public BbsPostAsyncService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Returns -1 when no bean is pending, so callers can tell whether a draft is being sent.
     */
    public static long getSendingDustbinId() {
        return mPostSendBean != null ? mPostSendBean.getDustbinId() : -1;
    }

    /**
     * @return 发送来源，对应 FROM_ACTIVITY_* 常量
     */
    public static int getFromActivity() {
        return mActivity;
    }

    /**
     * Only registers the callback when the last result is not RESULT_FAIL, and then reports the
     * current progress at once so a screen opened mid-send shows the right value.
     */
    public static boolean checkIsDraftBox(SendPostCallback callback) {
        // 只有非板块发帖时，才可以获取该状态
        if (mActivity == FROM_ACTIVITY_NONE && (mResult == RESULT_NONE ||
                mResult == RESULT_SUCCESS)) {
            mCallback = callback;
            mCallback.onProgress(mPostSendBean, mProgress);
            return true;
        }
        return false;
    }

    /**
     * Clears the callback only if it is the same instance, so a screen that leaves does not drop a
     * callback that another screen registered later.
     */
    public static void releaseCallback(SendPostCallback callback) {
        if (mCallback == callback) {
            mCallback = null;
        }
    }

    /**
     * The bean and forum id are stored before the service starts, because onStartCommand and the
     * worker read them from the static fields, not from the intent. Always returns true.
     */
    public static boolean sendPost(Context context, PostSendBean postSendBean) {
        mForumId = postSendBean.getForumId();
        mProgress = 0;
        mPostSendBean = postSendBean;
        Intent intent = new Intent(context, BbsPostAsyncService.class);
        intent.putExtra("bbsId", mForumId);
        context.startService(intent);
        return true;
    }

    //实例化Service时调用
    @Override
    public void onCreate() {
        // The StrictMode call replaces the thread policy of the thread that runs onCreate with one
        // that only turns on network detection.
        super.onCreate();
        //允许在主线程里面使用耗时操作
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().detectNetwork().build();
        StrictMode.setThreadPolicy(policy);
        sendPostDao =
                SendPostDao.getInstance(this);
        //wifi状态变化广播
        wifiReceiver = new WifiChangeReceiver(getApplicationContext());
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        // Registered here and unregistered in onDestroy, so it lives only while the service runs.
        registerReceiver(wifiReceiver, mFilter);

        pcgroupBbsService = new PcgroupBbsServiceImpl();

    }
    //销毁Service调用

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (wifiReceiver != null) {
            unregisterReceiver(wifiReceiver);
        }
        flag = 0;

    }

    //开始Service调用
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // When a send is already under way no second thread starts; the bean stored by sendPost is
        // the one the running thread reads on its next attempt.
        if (mPostSendBean != null && !Env.isSending) {
            Env.isSending = true;
            uploadPost();
        }

        return 0;
    }


    private void uploadPost() {
        // Each new send starts with a fresh attempt count and its own thread, so network work
        // stays off the main thread.
        reTryNum = 0;
        Thread postThread = new Thread(postRunnable);
        postThread.start();
    }

    private final Runnable postRunnable = new Runnable() {
        @Override
        public void run() {

            current:
            while (true) {

                // Leaves the loop once four attempts are made or once onUploadSuccess sets
                // mIsCancel.
                if (reTryNum > RETRY_NUM || mIsCancel) {
                    break current;
                }

                // Re-checks pause after every wake-up, so a spurious wake-up or a notify while
                // still paused just waits again.
                while (pause) {

                    onPause();
                }

                try {
                    reTryNum++;
                    // Each attempt's outcome arrives later on the Handler; the 200 ms sleep spaces
                    // out attempts.
                    uploadPostOrReport();
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * 获取每个图片链接之后，拼装
     * 发帖或者报告的接口
     */
    private void uploadPostOrReport() {
        // Reads the bean from the static field on every attempt, so the work ends quietly if reset
        // has already cleared it.
        mCurrentUrl = InterfaceManager.getUrl("CIRCLE_POST_UPLOAD_PIC");
        String sendPostsRet = "";
        if (mPostSendBean == null) {
            return;
        }

        List<PostSendBean.PostContentBean> contentBeanList = mPostSendBean.getTopicText();
        LogUtils.d("contentBeanList :   " + contentBeanList.size());
        // The pause check here skips the upload pass when pause is already set, for example after
        // a success.
        if (contentBeanList != null && contentBeanList.size() > 0 && !pause) {
            for (int i = 0; i < contentBeanList.size(); i++) {
                String upcImgPath = "";
                PostSendBean.PostContentBean contentBean
                        = contentBeanList.get(i);
                LogUtils.d("setUpcImgPath :   第" + i + "循环");
                LogUtils.d("contentBean.getLocalPath()  :   " + contentBean.getLocalPath());
                LogUtils.d("contentBean.getUpcImgPath()  :   " + contentBean.getUpcImgPath());
                try {
                    // Only items with a local file and no uploaded address are sent, so a retry
                    // does not upload again images that an earlier attempt already stored.
                    if (contentBean.getLocalPath() != null && StringUtils.isEmpty(contentBean.getUpcImgPath())) {
                        upcImgPath = pcgroupBbsService.uploadPhoto(this, mCurrentUrl, contentBean);
                        LogUtils.d("upcPath :   " + upcImgPath);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    upcImgPath = null;
                    pcgroupBbsService.cancelRequest();
                    // An upload failure is reported, but the loop goes on with the next item.
                    handler.sendEmptyMessage(POST_FAILED);
                }

                if (upcImgPath != null && !StringUtils.isEmpty(upcImgPath)) {
                    LogUtils.d("11111");
                    contentBean.setUpcImgPath(upcImgPath);
                }

                // 本地路径已是网络地址时，直接作为上传后的地址
                else if (contentBean.getLocalPath() != null && contentBean.getLocalPath().startsWith("http")) {
                    LogUtils.d("22222");
                    contentBean.setUpcImgPath(contentBean.getLocalPath());

                }

                LogUtils.d("setUpcImgPath :   " + contentBean.getUpcImgPath());

                // 如果是暂停，就直接return，到Runnable里面走wait方法
                if (pause) {
                    LogUtils.d("暂停了！！！");
                    return;
                }
                // 回调告知当前进度
                if (contentBeanList.size() > 1) {
                    // Progress is the index scaled to the last index: with 5 items, i = 0, 1, 2, 4
                    // gives 0, 25, 50, 100. A single item goes straight to 100, which also keeps
                    // the divisor from being zero.
                    mProgress = (100 * i) / (contentBeanList.size() - 1);
                } else {
                    mProgress = 100;
                }
                onUploadProgress(this, mProgress);
            }
        }
        // Text items (cType 0) add their msg. Other items add [img]url[/img]. Every item after the
        // first is preceded by "\n". For example, text "a" then image u gives "a\n[img]u[/img]".
        // An image with no uploaded address reports POST_FAILED and the attempt ends without posting.
        // Other items (title, tip) without an address only report POST_FAILED.
        String content = "";
        for (int i = 0; i < contentBeanList.size(); i++) {
            PostSendBean.PostContentBean contentBean = contentBeanList.get(i);
            if (contentBean.getcType() == 0) {
                if (i == 0) {
                    content += contentBean.getMsg();
                } else {
                    content += "\n" + contentBean.getMsg();
                }
            } else {
                if (contentBean.getUpcImgPath() != null && !StringUtils.isEmpty(contentBean.getUpcImgPath())) {
                    if (i == 0) {
                        content += "[img]" + contentBean.getUpcImgPath() + "[/img]";
                    } else {
                        content += "\n" + "[img]" + contentBean.getUpcImgPath() + "[/img]";
                    }
                } else {
                    handler.sendEmptyMessage(POST_FAILED);
                    if (contentBean.getcType() == PostSendBean.PostContentBean.CTYPE_IMAGE) {
                        return;
                    }
                }
            }
        }

        LogUtils.d("content :   " + content);
        try {

            List<BasicNameValuePair> params =
                    new ArrayList<>();
            LogUtils.d("mForumId    " + mForumId);
            // The title is the message of the first content item, used for both posts and reports.
            String Title = mPostSendBean.getTopicText().get(0).getMsg();
            // A non-empty forum id sends a forum post; otherwise a report is sent only when a
            // trial id is set.
            if (!StringUtils.isEmpty(mForumId)) {
                type = 0;
                params.add(new BasicNameValuePair("forumId",
                        mForumId));
                params.add(new BasicNameValuePair("title",
                        Title));
                params.add(new BasicNameValuePair("message",
                        content));
                params.add(new BasicNameValuePair("agent", "3"));
                params.add(new BasicNameValuePair("topicsId",
                        mPostSendBean.getTopicId()));
                //发帖接口
                mCurrentUrl = InterfaceManager.getUrl("BBS_POSTS_SEND");
                sendPostsRet = sendPosts(this, InterfaceManager.getUrl("BBS_POSTS_SEND"),
                        params);
            } else {
                // 发送报告
                if (mPostSendBean.getTryId() != 0) {
                    type = 1;
                    // Score names are URL-encoded as UTF-8 before they go into the body map; the
                    // other values are sent as they are.
                    params.add(new BasicNameValuePair("scoreNames", URLEncoder.encode(mPostSendBean.getScoreName(), "utf-8")));
                    params.add(new BasicNameValuePair("scores", mPostSendBean.getScore()));
                    params.add(new BasicNameValuePair("tryoutId", mPostSendBean.getTryId() + ""));
                    params.add(new BasicNameValuePair("title", Title));
                    params.add(new BasicNameValuePair("content", content));
                    mCurrentUrl = InterfaceManager.getUrl("TRIAL_REPORT_COMMIT_DETAIL");
                    sendPostsRet = sendPosts(this, InterfaceManager.getUrl("TRIAL_REPORT_COMMIT_DETAIL"), params);
                }
            }
            // A null body means no response; any other body, empty or not, goes to the Handler as
            // POST_SUCCESS for parsing.
            if (null == sendPostsRet) {
                handler.sendEmptyMessage(POST_FAILED);
                return;
            }
            Message message = Message.obtain();
            message.what = POST_SUCCESS;
            message.obj = sendPostsRet;
            handler.sendMessage(message);
        } catch (Exception e) {
            e.printStackTrace();
            pcgroupBbsService.cancelRequest();
            handler.sendEmptyMessage(POST_FAILED);
        }
    }

    /**
     * Created with no Looper argument during construction, so it runs on the thread that created
     * the service, not on the worker thread.
     */
    private final Handler handler = new Handler() {

        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            switch (message.what) {
                case POST_SUCCESS:
                    Bundle result = pcgroupBbsService
                            .parseResult(message.obj.toString());
                    // For posts, code 0 in the parsed result means accepted; any other code marks
                    // the attempt failed and keeps the server message for the failure toast.
                    if (type == 0) {
                        int code = result.getInt("code");
                        BbsPostAsyncService.this.message = result.getString("msg");
                        if (code == 0) {
                            // 发帖成功
                            boolean hasGold = result.getBoolean("has_gold");
                            int goldCount = result.getInt("gold_count");
                            // 发帖成功
                            if (hasGold) {
                                if (LifecircleSendPostsActivity.lifeSendPostResultCallback != null
                                ) {
                                    LifecircleSendPostsActivity
                                            .lifeSendPostResultCallback.onSendSuccess();
                                }
                                BbsPostAsyncService.this.message = "发帖成功" + "," + "获得"
                                        + goldCount + "个金币";
                            } else {
                                // Counted only when a post is accepted without gold.
                                CountUtils.count(BbsPostAsyncService.this, 469);
                                if (LifecircleSendPostsActivity.lifeSendPostResultCallback != null
                                ) {
                                    LifecircleSendPostsActivity
                                            .lifeSendPostResultCallback.onSendSuccess();
                                }
                                //发帖成功
                                BbsPostAsyncService.this.message = "发帖成功";
                            }
                            //只有在发送帖子成功的时候，下面的线程才不会继续向下走
                            isSuccess = true;
                            // Setting pause stops the worker before its next attempt: it waits on
                            // mLock instead of posting again.
                            pause = true;
                        } else {
                            isSuccess = false;
                        }
                    } else if (type == 1) {
                        String msg = (String) message.obj;
                        if (msg == null) {
                            ToastUtils.show
                                    (BbsPostAsyncService.this, R.drawable.app_toast_failure, getResources().getString(R.string.post_failed));
                            return;
                        } else {
                            if (msg == null) {
                                ToastUtils.show(BbsPostAsyncService.this, R.drawable.app_toast_failure, getResources().getString(R.string.post_failed));
                            } else {
                                int status = 0;
                                int reportId = 0;
                                try {
                                    JSONObject json = new JSONObject(msg);
                                    // Missing JSON keys read as 0, so a body without status is
                                    // treated as rejected.
                                    status = json.optInt("status");
                                    BbsPostAsyncService.this.message = json.optString("msg");


                                    reportId = json.optInt("reportId");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                if (status == 200) {
                                    if (SubmitReportActivity.reportSubmitResultCallback != null) {
                                        SubmitReportActivity.reportSubmitResultCallback.onSuccess();
                                    }
                                    BbsPostAsyncService.this.message = "提交成功";
                                    isSuccess = true;
                                    pause = true;
                                } else {
                                    isSuccess = false;
                                    {
                                        if (reportId == -1) {
                                            flag = 1;
                                        }
                                    }
                                }
                            }
                        }
                    }
                    break;
                case POST_FAILED:
                    // A single attempt may send several POST_FAILED messages, one per failing
                    // item.
                    isSuccess = false;
                    mIsCancel = false;
                    break;
                default:
                    break;
            }
            LogUtils.d("message    :   " + BbsPostAsyncService.this.message);
            if (!isSuccess) {
                // Failure is reported only on the fourth attempt, and the mResult check makes sure
                // that repeated failure messages from that attempt report it once.
                if (reTryNum == RETRY_NUM + 1 && mResult != RESULT_FAIL) {
                    removeCallbacks(postRunnable);
                    onUploadFail(BbsPostAsyncService.this);
                }
            } else {
                removeCallbacks(postRunnable);
                // isSuccess is static and stays true by default, so any message handled while it
                // is true reports success.
                onUploadSuccess(BbsPostAsyncService.this);
            }
        }
    };

    private void onUploadProgress(Context context, final int progress) {
        if (mCallback != null) {
            // The callback is checked again on the main thread because it may have been released
            // between posting and running.
            new Handler(context.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (mCallback != null) {
                        Env.isSending = true;
                        mCallback.onProgress(mPostSendBean, progress);
                    }
                }
            });
        }
    }

    private void onUploadSuccess(final Context context) {
        // mResult, pause and mIsCancel are set at once so the worker stops; the UI work and reset
        // follow after 300 ms.
        mResult = RESULT_SUCCESS;
        reTryNum = 0;
        pause = true;
        mIsCancel = true;
        new Handler(context.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                String msg;
                if (type == 0) {
                    msg = "帖子已经成功发布";
                } else {
                    msg = "试用报告已经成功发布";
                }
                Env.isSending = false;
                // The sent post no longer needs its draft, so it is deleted from the draft table
                // before the callback runs.
                sendPostDao.delete(mPostSendBean);
                CustomToastUtils.getInstance(context).showIconTopToast(
                        msg, R.drawable.post_toast_success);
                if (mCallback != null) {
                    mCallback.onSuccess(mPostSendBean);
                    mCallback = null;
                }
                reset();
            }

        }, 300);
    }

    private void onUploadFail(final Context context) {
        // Setting mResult at once blocks a second failure report during the 300 ms delay.
        mResult = RESULT_FAIL;
        new Handler(context.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mPostSendBean != null) {
                    // 发送失败，将数据库中该字段修改为失败状态
                    mPostSendBean.setSendType(2);
                    sendPostDao.updateSendType(mPostSendBean);
                }
                String msg;
                if (type == 0) {
                    msg = "帖子发送失败" + "\n" + message
                            + "\n可到草稿箱查看重发";

                } else {
                    msg = "试用报告发送失败" + "\n" + message
                            + "\n可到草稿箱查看重发";
                }
                Env.isSending = false;
                CustomToastUtils.getInstance(context).showIconTopToast(
                        msg, R.drawable.app_toast_failure);
                if (mCallback != null) {
                    mCallback.onFail(mPostSendBean);
                    mCallback = null;
                }
                reset();
            }
        }, 300);

    }

    /**
     * Clears the shared send state so a new sendPost can start, then stops the service, which runs
     * onDestroy. isSuccess, type and flag are left as they are.
     */
    private void reset() {
        mActivity = FROM_ACTIVITY_NONE;
        mForumId = null;
        mProgress = 0;
        mCurrentUrl = null;
        mResult = RESULT_NONE;
        mIsCancel = false;
        mIsPause = false;
        mPostSendBean = null;
        pause = false;
        stopSelf();
    }

    private class WifiChangeReceiver extends BroadcastReceiver {


        /**
         * Last known Wi-Fi state; it starts from the current network type so the first broadcast
         * is compared with the real state.
         */
        boolean isWifiOff;

        public WifiChangeReceiver(Context context) {
            isWifiOff = !NetworkUtils.getNetworkTypeName(context).equals("wifi");
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(
                    WifiManager.WIFI_STATE_CHANGED_ACTION)) {
                // EXTRA_WIFI_STATE defaults to 0, which is WIFI_STATE_DISABLING, so a broadcast
                // without the extra counts as Wi-Fi off.
                int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);
                boolean isWifiOff = (wifiState == WifiManager.WIFI_STATE_DISABLING ||
                        wifiState == WifiManager.WIFI_STATE_DISABLED ||
                        wifiState == WifiManager.WIFI_STATE_UNKNOWN
                );
                // Acts only on a change from on to off, so repeated off broadcasts do not open
                // more dialogs.
                if (!this.isWifiOff && isWifiOff && !mIsPause) {
                    // 开启弹框并且置暂停
                    BbsPostAsyncService.pauseThread();
                    Intent intent1 = new Intent(context, NetworkChangeDialogActivity.class);
                    // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a
                    // receiver context, not from an activity.
                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent1);
                }
                this.isWifiOff = isWifiOff;
            }
        }
    }

    private void onPause() {
        synchronized (mLock) {
            try {
                // Blocks the worker until resumeThread calls notifyAll on the same lock.
                mLock.wait();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 提供暂停功能
     */
    public static void pauseThread() {
        // When Env.buttonType is 1, pausing also clears isSuccess, so later Handler messages are
        // treated as failures.
        if (Env.buttonType == 1) {
            isSuccess = false;
        }
        // The worker sees the flag only at its next check, between content items or at the top of
        // the loop; a request already under way finishes first.
        pause = true;
    }

    /**
     * 提供继续执行的功能
     */
    public static void resumeThread() {
        LogUtils.d("线程开始了");
        // pause is cleared before notifyAll so the woken worker leaves its wait loop; notifyAll
        // must be called while holding mLock.
        pause = false;
        synchronized (mLock) {
            mLock.notifyAll();
        }
    }

    private String sendPosts(Context context, String url, List<BasicNameValuePair> params) throws PcgroupLoginException, PcgroupParameterException,
            IOException, PcgroupHttpResponseException {
        // A blank URL or a logged-out account throws, and uploadPostOrReport turns either into
        // POST_FAILED.
        if (url == null || "".equals(url.trim())) {
            throw new PcgroupParameterException();
        } else if (!AccountUtils.isLogin(context)) {
            throw new PcgroupLoginException();
        } else {
            HashMap<String, String> headers = new HashMap<>();
            String cookie = "";
            cookie = AccountUtils.getLoginCookieByEnv();
            headers.put("Cookie", cookie);
            HashMap<String, String> bodyMap = new HashMap<>();

            for (int i = 0; i < params.size(); i++) {
                BasicNameValuePair nameValuePair = params.get(i);
                // Parameters become a map, so a repeated name keeps only its last value.
                bodyMap.put(nameValuePair.getName(), nameValuePair.getValue());
            }

            LogUtils.d("bodyMap    :   " + bodyMap.size());

            // Blocking POST that forces a network request, carrying the login cookie as a header;
            // it runs on the worker thread.
            HttpManager.PCResponse response = HttpManager.getInstance().syncRequest(url, HttpManager.RequestType.FORCE_NETWORK, HttpManager.RequestMode.POST, "", headers, bodyMap);
            LogUtils.d("发帖 response is " + response);
            if (response != null) {
                return response.getResponse();

            } else {
                return null;
            }

        }
    }

    /**
     * 发帖状态回调
     */
    public interface SendPostCallback {

        /**
         * @param progress 当前进度加载条比例
         */
        void onProgress(PostSendBean postSendBean, int progress);

        /**
         * Called on the main thread after the 300 ms delay, once the draft is deleted; the
         * callback is then cleared, so it is not called again for this send.
         */
        void onSuccess(PostSendBean postSendBean);

        /**
         * Called on the main thread after the bean's send type is set to 2 and saved; the callback
         * is then cleared.
         */
        void onFail(PostSendBean postSendBean);

    }

}
