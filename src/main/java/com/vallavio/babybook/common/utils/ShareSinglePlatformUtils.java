/*
 * Shares one piece of content to a single social platform, keeping everything in static fields.
 * getInstance stores the Context, which must be an Activity because the login, QQ-share and finish
 * calls cast it. initData prepares the image, fetching a remote one in the background if it is not
 * cached. weiboShare uploads at once when platform 1 is already authorized, and otherwise runs
 * doAuthorize. The two Handlers bring background results back to their Looper, where
 * doResultHandler turns the per-platform result strings into listener callbacks.
 */
package com.vallavio.babybook.common.utils;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.imofan.android.develop.sns.MFSnsAuthListener;
import com.imofan.android.develop.sns.MFSnsConfig;
import com.imofan.android.develop.sns.MFSnsSSOLogin;
import com.imofan.android.develop.sns.MFSnsShareContent;
import com.imofan.android.develop.sns.MFSnsShareListener;
import com.imofan.android.develop.sns.MFSnsUser;
import com.imofan.android.develop.sns.MFSnsUtil;
import com.imofan.android.develop.sns.TencentOauth;
import com.vallavio.babybook.R;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

/**
 * 实现单个平台分享
 */

public class ShareSinglePlatformUtils {


    /**
     * Shared by every static method and both Handlers. It is overwritten on each getInstance call,
     * so callbacks always use the most recent Context.
     */
    private static Context mContext;
    private static ShareSinglePlatformUtils shareSinglePlatformUtils;
    private static int wechatType;
    private static int platForm;
    private static Tencent mTencent;

    private static MFSnsShareListener shareListener;
    /**
     * Holds a per-platform result: empty means no result, "mf_share_success" means success, and
     * any other text is an error message shown to the user.
     */
    private static String sinaWeiboResult = "";

    /**
     * Becomes true once the share image is usable: it is local, already cached, or its download
     * has finished.
     */
    private static boolean imageDownDone;

    private static String tencentWeiboResult = "";
    /**
     * Created at class load, so it is bound to the Looper of the thread that loaded the class.
     * This lets GetUserInfoTask, which runs on a plain thread, show the authorization toast
     * through it.
     */
    private static final Handler tencentHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            ToastUtils.show(mContext, mContext.getResources().getString(
                    R.string.authorize_success));
        }
    };
    /**
     * Sends success callbacks for each platform whose result is "mf_share_success", then reports a
     * single overall result.
     */
    private static Handler doResultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (shareListener != null) {
                if ("mf_share_success".equals(tencentWeiboResult)) {
                    shareListener.onTencentWeiBoSucceeded(mContext);
                }

                if ("mf_share_success".equals(sinaWeiboResult)) {
                    shareListener.onSinaSucceeded(mContext);
                }
            }

            // Builds one failure message from every non-empty, non-success result. For example, an
            // empty Tencent result with Sina set to "X" gives " 新浪微博  X分享失败", which is passed to
            // onFailed; if both results are empty or successful, onSucceeded is called.
            String succUploadError = "";
            if (!TextUtils.isEmpty(tencentWeiboResult)
                    && !tencentWeiboResult.equals("mf_share_success")) {
                succUploadError += " 腾讯微博  " + tencentWeiboResult;
            }


            if (!TextUtils.isEmpty(sinaWeiboResult)
                    && !sinaWeiboResult.equals("mf_share_success")) {
                succUploadError += " 新浪微博  " + sinaWeiboResult;
            }

            if (TextUtils.isEmpty(succUploadError)) {
                if (shareListener != null) {
                    shareListener.onSucceeded(mContext);
                }
            } else {
                succUploadError += "分享失败";
                if (shareListener != null) {
                    shareListener.onFailed(mContext, succUploadError);
                }
            }
            // Clears both results so the next message does not report this round's outcome again.
            tencentWeiboResult = "";
            sinaWeiboResult = "";
        }
    };
    private static MFSnsShareContent contentMessage;
    private static final String SCOPE = "all";
    /**
     * Character budget for the share text, reduced by initData by the length of the hidden
     * content.
     */
    private static int contentlength = 140;


    private static boolean isShowContentWidthTitle = false;
    private static IWXAPI api;


    /**
     * Creates the singleton lazily but replaces mContext on every call, even when the instance
     * already exists.
     */
    public static ShareSinglePlatformUtils getInstance(Context context){
        mContext=context;
        if (shareSinglePlatformUtils==null){
            shareSinglePlatformUtils=new ShareSinglePlatformUtils();
        }
        return shareSinglePlatformUtils;
    }

    //分享初始化
    private static void init(MFSnsShareContent contentMessage) {
        initData(contentMessage);
    }

    //根据content类型来初始化数据
    private static void  initData(MFSnsShareContent contentMessage) {
        // Starts image preparation before the length adjustment. A network image may still be
        // downloading when this method returns.
        if(contentMessage.getImage() !=null){
            checkOrDownloadImg(contentMessage.getImage());
        }
        if(contentMessage != null && !TextUtils.isEmpty(contentMessage.getHideContent())){
            // The field is static and not reset here, so each call subtracts from the value the
            // previous call left. For example, 140 minus a reported length of 20 gives 120.
            contentlength = contentlength - MFSnsUtil.lengthOfQuanJiao(contentMessage.getHideContent());;
        }
        MFSnsUtil.lengthOfQuanJiao(contentMessage.getContent());//分享内容的文字数
    }

    /**
     * 设置分享侦听器
     *
     * @param shareListener
     */
    public static void setShareListener(MFSnsShareListener shareListener) {
        ShareSinglePlatformUtils.shareListener = shareListener;
    }

    //QQ好友分享
    private void qqFriendsClick() {
        // req_type 1 selects the standard QQ share request. The title, image and target URL are
        // added only when contentMessage is set.
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        if (contentMessage != null) {
            params.putString("title",contentMessage.getTitle());
            if (contentMessage.getImage() != null && !StringUtils.isBlank(contentMessage.getImage())) {
                String imagePath = contentMessage.getImage();
                params.putString("imageUrl", imagePath);
            }
            // The wap URL is preferred, and the plain URL is used only when the wap URL is empty.
            String target = contentMessage.getWapUrl();
            if(StringUtils.isEmpty(target)){
                target = contentMessage.getUrl();
            }
            params.putString("targetUrl", target);
        }
        params.putString("appName", "快乐妈咪");

        // mTencent is assigned only in the platform 2 branch of doAuthorize, so that branch must
        // run before this call. Only a completed share reports success and closes the Activity; an
        // error reports failure and leaves it open.
        mTencent.shareToQQ((Activity) mContext, params, new IUiListener() {
            @Override
            public void onComplete(Object response) {
                if (shareListener != null) {
                    shareListener.onTencentQQSucceeded(mContext,response);
                    shareListener.onSucceeded(mContext);
                }
                onFinish();
            }

            @Override
            public void onError(UiError error) {
                if (shareListener != null) {
                    shareListener.onFailed(mContext,error.errorMessage);
                }
                LogUtils.d("qq分享失败:"+error.errorMessage);
            }

            @Override
            public void onCancel() {

            }

        });
    }

    /**
     * Finishes the hosting Activity unless it is already finishing, so it is never finished twice.
     */
    private void onFinish() {
        if (mContext != null && !((Activity)mContext).isFinishing()) {
            ((Activity)mContext).finish();
        }
    }

    /**
     * 授权并分享 授权发完分享
     */
    private static void doAuthorize() {
        // Platform 1 logs in through the SSO helper, caches the access token and then uploads
        // contentMessage directly. Platform 2 logs in with the Tencent SDK and hands the returned
        // token fields to GetUserInfoTask.
        if (platForm == 1) {
            MFSnsAuthListener listener = new MFSnsAuthListener() {
                @Override
                public void onSucceeded(Context context, MFSnsUser user) {
                    ToastUtils.show(mContext, mContext.getResources().getString(
                            R.string.authorize_success));
                    String  token = user.getAccessToken();
                    // Stores the token in the "account_sp" preferences under "weibo_access_token".
                    cn.com.pc.framwork.utils.app.PreferencesUtils.setPreferences(mContext, "account_sp", "weibo_access_token", token);   //缓存token
                    MFSnsUtil.uploadToSinaAllInOne(mContext, contentMessage);
                }

                @Override
                public void onFail(Context context, String message) {
                    ToastUtils.show(mContext, "授权失败，请重试" );
                }

            };
            MFSnsSSOLogin sso = new MFSnsSSOLogin();
            sso.SSOLogin(mContext, platForm, listener);
        } else if (platForm == 2) {
            try {
                // Creating a new Tencent instance here replaces any earlier one that
                // qqFriendsClick would use.
                mTencent = Tencent.createInstance(MFSnsConfig.CONSUMER_KEY_TECENT, mContext);

                mTencent.login((Activity)mContext, SCOPE, new IUiListener() {
                    @Override
                    public void onComplete(Object response) {
                        String result = response.toString();
                        try {
                            JSONObject jsonObj = new JSONObject(result);
                            // optString returns an empty string for a missing key, so the task
                            // always receives non-null values.
                            new Thread(new GetUserInfoTask(
                                    jsonObj.optString("access_token"),
                                    jsonObj.optString("expires_in"),
                                    jsonObj.optString("openid")
                            )).start();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }


                    @Override
                    public void onError(UiError error) {
                        ToastUtils.show(mContext, "授权失败，请重试" );
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.show(mContext, "授权失败，请重试" );
            }
        }
    }


    /**
     * 获取本地缓存的图片地址
     */
    private static String getCachImg() {
        return MFSnsUtil.getCachUrl(mContext);
    }


    /**
     * 获取用户信息的线程
     */
    private static class GetUserInfoTask implements Runnable {

        final String access_token;
        final String expires_in;
        final String open_id;

        public GetUserInfoTask(String access_token, String expires_in,
                               String open_id) {
            this.access_token = access_token;
            this.expires_in = expires_in;
            this.open_id = open_id;
        }

        @Override
        public void run() {
            // Runs on its own thread. The toast is sent through tencentHandler instead of being
            // shown directly from this thread.
            TencentOauth oauth = new com.imofan.android.develop.sns.TencentOauth(
                    mContext);
            oauth.doResult(access_token,expires_in,open_id);
            tencentHandler.sendEmptyMessage(0);
        }
    }

    /**
     * 如果imageurl未网络地址，则先检查有没下载
     */
    private static void checkOrDownloadImg(String imagePath) {
        // Only http or https URLs may need a download. Any other path counts as ready at once, as
        // does a URL that is already cached.
        if (URLUtil.isNetworkUrl(imagePath)) {
            boolean isCach = getCach(imagePath);
            if (!isCach) {
                new DownloadTask().execute(imagePath);
            } else {
                imageDownDone = true;
            }
        } else {
            imageDownDone = true;
        }
    }

    private static boolean getCach(String imageUrl) {
        return MFSnsUtil.getCach(mContext, imageUrl);
    }

    //执行分享
    private static void weiboShare(int platForm) {
        // Stored before doAuthorize runs, because doAuthorize reads the field instead of taking a
        // parameter.
        ShareSinglePlatformUtils.platForm = platForm;
        if (MFSnsUtil.isAuthorized(mContext, platForm)) {
            if (ShareSinglePlatformUtils.platForm == 1) {
                MFSnsUtil.uploadToSinaAllInOne(mContext, contentMessage);
            }
        } else {
            doAuthorize();
        }
    }

    /**
     * saveImage runs on the background thread. onPostExecute runs on the main thread and marks the
     * image ready.
     */
    private static class DownloadTask extends AsyncTask<String, Integer, String> {
        @Override
        protected String doInBackground(String... params) {
            File file = MFSnsUtil.saveImage(mContext, params[0]);
            String absolutePath = file.getAbsolutePath();
            return absolutePath;
        }

        @Override
        protected void onPostExecute(String msg) {
            super.onPostExecute(msg);
            // A null or empty path leaves imageDownDone unchanged, so the image is not treated as
            // ready.
            if (msg != null && !msg.equals("")) {
                LogUtils.d("---AppShareActivity--DownloadTask:图片已经下载完毕,路径是:" + msg);
                imageDownDone = true;
            }

        }
    };

}
