/*
 * Shares a link or a local image to WeChat chat, WeChat timeline, QQ or Sina Weibo, and turns each
 * platform's asynchronous result into calls on one static MFSnsShareListener. A ShareUtils is
 * built with an Activity context, which it keeps in a static field shared by all instances.
 * share() then picks a path by shareType and by whether the content carries an image file:
 * weixinClick or weixinImgShare for WeChat, qqFriendsClick or shareQQImg for QQ, and weiboShare
 * for Weibo. WeChat results return through WXEntryActivity into wxShareCallback, QQ results arrive
 * through an IUiListener, and Weibo first runs an authorization when needed. The default listener
 * shows toasts, records events and broadcasts a shareType code through onAudioShareClick.
 */
package com.vallavio.babybook.personal.myaction.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import cn.com.pc.framwork.utils.app.PreferencesUtils;

import com.imofan.android.basic.Mofang;
import com.imofan.android.develop.sns.MFSnsAuthListener;
import com.imofan.android.develop.sns.MFSnsConfig;
import com.imofan.android.develop.sns.MFSnsSSOLogin;
import com.imofan.android.develop.sns.MFSnsShareContent;
import com.imofan.android.develop.sns.MFSnsShareListener;
import com.imofan.android.develop.sns.MFSnsUser;
import com.imofan.android.develop.sns.MFSnsUtil;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.utils.CountUtils;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.MFEventUtils;
import com.vallavio.babybook.common.utils.StringUtils;
import com.vallavio.babybook.common.utils.ToastUtils;
import com.vallavio.babybook.common.widget.dialog.WaitDialog;
import com.vallavio.babybook.happybaby.common.utils.AppUtils;
import com.vallavio.babybook.personal.myaction.activity.ActionShareActivity;
import com.vallavio.babybook.reactnative.utils.RNShare.SnsShareContent;
import com.vallavio.babybook.wxapi.WXEntryActivity;
import com.vallavio.babybook.wxapi.WeixinShareRespListener;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.URI;
import java.net.URISyntaxException;

public class ShareUtils {
    /**
     * Values for share()'s shareType. A value outside 1 to 4 matches no branch, so share() then
     * does nothing.
     */
    public static final int FRIEND_TYPE = 1;
    public static final int CRICLE_TYPE = 2;
    public static final int WB_TYPE = 4;
    private static final int QQ_TYPE = 3;
    /**
     * Weibo platform stored by the last weiboShare call. doAuthorize reads it, so doAuthorize acts
     * only after weiboShare has set it to 1.
     */
    private int platForm;
    /**
     * Scene of the last WeChat request. It is set before sending so that wxShareCallback can tell
     * chat from timeline when the response arrives.
     */
    private int wechatType;
    public static String weiboContent;
    public static String wechatContent;

    /**
     * Default listener. Because it is static, every instance and both handlers share it, and
     * setShareListener replaces it for all of them. The QQ, WeChat chat and Sina success callbacks
     * each broadcast a different shareType code.
     */
    public static MFSnsShareListener shareListener = new MFSnsShareListener() {
        public void onSucceeded(Context context) {
            ToastUtils.show(context, context.getResources().getString(R.string.share_success));
            CountUtils.count(context, 3298);
        }

        public void onFailed(Context context, String message) {
            // A "cancel" message counts as a user cancel and produces no toast and no log.
            if (message.equals("cancel")) {
                return;
            }
            ToastUtils.show(context, context.getResources().getString(R.string.share_failure));
            LogUtils.d("yanshi", "分享失败信息：" + message);
        }

        public void onTencentWeiBoSucceeded(Context context) {
            ToastUtils.show(context, context.getResources().getString(R.string.share_success));
            Mofang.onEvent(context, "share", "腾讯微博");
        }

        public void onTencentQzoneSucceeded(Context context) {
            ToastUtils.show(context, context.getResources().getString(R.string.share_success));
            Mofang.onEvent(context, "share", "qq空间");
        }

        public void onRenrenSucceeded(Context context) {
        }

        public void onSinaSucceeded(Context context) {
            Mofang.onEvent(context, "share", "新浪微博");
            onAudioShareClick(context, 2);
        }

        public void onTencentQQSucceeded(Context context, Object response) {
            onAudioShareClick(context, 0);
        }

        public void onWeiXinSucceeded(Context context) {
            Mofang.onEvent(context, "share", "微信");
            // The broadcast uses the static context set by the last constructor, not the context
            // passed in.
            onAudioShareClick(ShareUtils.context, 1);
        }

        public void onWeiXinNoSupported(Context context, boolean supported) {
        }

        public void onWeiXinFriendsSucceeded(Context context) {
            Mofang.onEvent(context, "share", "朋友圈");
        }

        public void onTextSharedCopy(Context context) {
        }

        public void onTencentFailed(Context context, Object response) {
        }

        @Override
        public void onPause(Context context) {
            // Both lifecycle hooks cast the context, so they need an Activity.
            Mofang.onPause((Activity) context);
        }

        @Override
        public void onResume(Context context) {
            Mofang.onResume((Activity) context, "分享");
        }
    };
    /**
     * Static, so each new ShareUtils overwrites it, and every instance and the static callbacks
     * act on the most recently constructed context. It must be an Activity because the constructor
     * and the QQ calls cast it.
     */
    private static Context context;
    private final IWXAPI api;
    private final WaitDialog waitDialog;

    private static final String SCOPE = "all";

    private String sinaWeiboResult = "";
    private String tencentWeiboResult = "";
    /**
     * Both handlers hold only a weak reference to this object, so a queued message does not keep
     * it alive.
     */
    private DoResultHandler doResultHandler = new DoResultHandler(this);
    private final TencentHandler tencentHandler = new TencentHandler(this);

    SnsShareContent content;

    public static void setShareListener(MFSnsShareListener shareListener) {
        ShareUtils.shareListener = shareListener;
    }

    /**
     * Adds a showpop=poping query parameter to the content's wap URL unless the URL already
     * contains "showpop". It uses "&" or "?" depending on whether a query string already exists:
     * "page" becomes "page?showpop=poping" and "page?a=1" becomes "page?a=1&showpop=poping". A
     * null wap URL is left unchanged. The context must be an Activity, because the WaitDialog is
     * built from a cast of it.
     */
    public ShareUtils(Context context, SnsShareContent content) {
        ShareUtils.context = context;
        this.content = content;

        if (content.getWapUrl() == null) {
        } else if (!content.getWapUrl().contains("showpop")) {
            String wapUrl = content.getWapUrl();

            if (wapUrl.contains("?")) {
                wapUrl += "&showpop=poping";
            } else {
                wapUrl += "?showpop=poping";
            }

            content.setWapUrl(wapUrl);
        }

        waitDialog = new WaitDialog((Activity) context);
        // The WeChat API is registered under the configured app id before any sendReq. The Tencent
        // instance is created on the application context.
        api = WXAPIFactory.createWXAPI(context, MFSnsConfig.CONSUMER_WEIXIN_APPID, true);
        api.registerApp(MFSnsConfig.CONSUMER_WEIXIN_APPID);
        mTencent = Tencent.createInstance(MFSnsConfig.CONSUMER_KEY_TECENT, context.getApplicationContext());
        MFEventUtils.appShareCollectionClickEvent(context, true);
    }

    /**
     * Routes first by whether the content has an image file, then by shareType. The WeChat and QQ
     * branches check that the app's package is installed, and otherwise only show a toast. Weibo
     * takes the same route in both cases.
     */
    public void share(Activity activity, final MFSnsShareContent shareContent, int shareType, final MFSnsSSOLogin shareLogin) {
        // An image that is not a network URL is replaced by a fixed default cover before any
        // branch runs.
        if (!StringUtils.isNetworkUrl(shareContent.getImage())) {
            shareContent.setImage("http://www1.example/app/201604/v3/images/share_cover.png");
        }

        /**
         * 注册分享结果的接口
         */
        ShareUtils.setShareListener(shareListener);

        // With no image file, a webpage link is shared with title and thumbnail. WeChat chat and
        // QQ also get the description; WeChat timeline does not.
        if (shareContent.getShareImgFile() == null) {
            if (shareType == FRIEND_TYPE) {
                if (AppUtils.isExistApp(activity, "com.tencent.mm")) {
                    weixinClick(0, shareContent, shareListener, true);
                } else {
                    ToastUtils.show(activity, "您的设备还没安装微信哦！");
                }
            } else if (shareType == CRICLE_TYPE) {
                if (AppUtils.isExistApp(activity, "com.tencent.mm")) {
                    weixinClick(1, shareContent, shareListener, false);
                } else {
                    ToastUtils.show(activity, "您的设备还没安装微信哦！");
                }

            } else if (shareType == QQ_TYPE) {
                if (AppUtils.isExistApp(context, "com.tencent.mobileqq")) {
                    qqFriendsClick(shareContent, true);
                } else {
                    ToastUtils.show(activity, "您的设备还没安装QQ哦！");
                }
            } else if (shareType == WB_TYPE) {
                weiboShare(1, shareContent, shareLogin);
            }
        } else {
            String imgPath = shareContent.getShareImgFile().toString();

            File imgFile = null;

            try {
                imgFile = new File(new URI(imgPath));
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
            // With an image file, WeChat receives the decoded image itself in the session or
            // timeline scene. QQ receives only the local path, without a summary.
            if (shareType == FRIEND_TYPE) {
                if (AppUtils.isExistApp(activity, "com.tencent.mm")) {
                    weixinImgShare(SendMessageToWX.Req.WXSceneSession, shareContent, shareListener);
                } else {
                    ToastUtils.show(activity, "您的设备还没安装微信哦！");
                }
            } else if (shareType == CRICLE_TYPE) {
                if (AppUtils.isExistApp(activity, "com.tencent.mm")) {
                    weixinImgShare(SendMessageToWX.Req.WXSceneTimeline, shareContent, shareListener);
                } else {
                    ToastUtils.show(activity, "您的设备还没安装微信哦！");
                }
            } else if (shareType == QQ_TYPE) {
                if (AppUtils.isExistApp(context, "com.tencent.mobileqq")) {
                    shareQQImg(shareContent, false);
                } else {
                    ToastUtils.show(activity, "您的设备还没安装QQ哦！");
                }
            } else if (shareType == WB_TYPE) {
                weiboShare(1, shareContent, shareLogin);
            }
        }
    }

    /*
        分享新浪微博
     */
    public void weiboShare(int platForm, MFSnsShareContent contentMessage, MFSnsSSOLogin shareLogin) {
        // Stores the platform so that doAuthorize, reached when not yet authorized, knows which
        // login to run. Only platform 1 leads to a Sina upload.
        this.platForm = platForm;
        if (MFSnsUtil.isAuthorized(context, platForm)) {
            // Empty text is replaced by a default line before upload. The same default is applied
            // after a fresh authorization.
            if (StringUtils.isEmpty(contentMessage.getContent())) {
                contentMessage.setContent(" - 快来看看>>  (@示例应用@示例网站)");
            }
            if (this.platForm == 1) {
                MFSnsUtil.uploadToSinaAllInOne(context, contentMessage);
                postMessage(1);
            }
        } else {
            doAuthorize(contentMessage, shareLogin);
        }
    }

    /**
     * 执行授权
     */
    public void doAuthorize(final MFSnsShareContent contentMessage, final MFSnsSSOLogin shareLogin) {
        // Does nothing unless weiboShare has set platForm to 1 first.
        if (platForm == 1) {
            MFSnsAuthListener mfSnsAuthListener = new MFSnsAuthListener() {
                @Override
                public void onFail(Context context, String message) {
                    // Closes the wait dialog only if it is showing. An authorization failure makes
                    // no share-listener call.
                    if (waitDialog != null && waitDialog.isShowing()) {
                        waitDialog.cancel();
                    }
                    ToastUtils.show(context, "授权失败，请重试");
                }

                @Override
                public void onSucceeded(Context context, MFSnsUser snsUser) {
                    ToastUtils.show(context, context.getResources().getString(R.string.authorize_success));
                    // The new access token is saved under account_sp / weibo_access_token, and
                    // then the pending content is uploaded straight away.
                    PreferencesUtils.setPreferences(context, "account_sp", "weibo_access_token", snsUser.getAccessToken());

                    if (StringUtils.isEmpty(contentMessage.getContent())) {
                        contentMessage.setContent(" - 快来看看>>  (@示例应用@示例网站)");
                    }

                    MFSnsUtil.uploadToSinaAllInOne(context, contentMessage);
                    return;
                }
            };
            shareLogin.SSOLogin(context, platForm, mfSnsAuthListener);
        }
    }

    private Tencent mTencent;

    /**
     * Builds a Tencent bundle with req_type 1 and hands it to mTencent.shareToQQ, which takes an
     * Activity, so the static context is cast. The target URL is the wap URL when that is
     * non-empty and the plain URL otherwise. imageUrl is added only for a non-blank image, and
     * summary only when isDescribe is true. A null contentMessage still sends a bundle holding
     * just req_type and appName.
     */
    public void qqFriendsClick(MFSnsShareContent contentMessage, boolean isDescribe) {

        Bundle params = new Bundle();
        params.putInt("req_type", 1);

        if (contentMessage != null) {
            params.putString("title", contentMessage.getTitle());

            if (null != contentMessage.getImage() && !StringUtils.isBlank(contentMessage.getImage())) {
                params.putString("imageUrl", contentMessage.getImage());
            }

            String targetUrl;
            String wapUrl = contentMessage.getWapUrl();

            if (StringUtils.isEmpty(wapUrl)) {
                targetUrl = contentMessage.getUrl();
            } else {
                targetUrl = wapUrl;
            }

            params.putString("targetUrl", targetUrl);

            if (isDescribe) {
                params.putString("summary", contentMessage.getDescription());
            }
        }

        params.putString("appName", "示例应用");

        Log.d("msg", "params :   " + params);
        // onComplete calls onTencentQQSucceeded before onSucceeded. onCancel only closes the
        // dialog, so a cancel produces no listener call.
        mTencent.shareToQQ((Activity) context, params, new IUiListener() {

            @Override
            public void onError(UiError error) {
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.cancel();
                }

                if (shareListener != null) {
                    shareListener.onFailed(context, error.errorMessage);

                }
                LogUtils.d("qq分享失败:" + error.errorMessage);
            }

            @Override
            public void onComplete(Object response) {
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.cancel();
                }
                if (shareListener != null) {
                    shareListener.onTencentQQSucceeded(context, response);
                    shareListener.onSucceeded(context);
                }
                postMessage(5);
                LogUtils.d("QQ分享成功");
            }

            @Override
            public void onCancel() {
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.cancel();
                }
            }
        });
    }

    /**
     * Sends only a local image path with req_type 5, plus an optional summary. share() passes
     * isDescribe false, so no summary is sent from there.
     */
    public void shareQQImg(MFSnsShareContent contentMessage, boolean isDescribe) {
        Bundle params = new Bundle();

        params.putInt("req_type", 5);

        String imgLocal = "";

        if (contentMessage.getShareImgFile() != null) {
            imgLocal = contentMessage.getShareImgFile().toString();
            // Removes "file:" from a file-URI string, so "file:/sdcard/a.png" becomes
            // "/sdcard/a.png". replace removes every occurrence, not only the prefix.
            if (imgLocal.startsWith("file:")) {
                imgLocal = imgLocal.replace("file:", "");
            }
        }

        File file = new File(imgLocal);

        params.putString("imageLocalUrl", file.getPath());

        if (isDescribe) {
            params.putString("summary", contentMessage.getDescription());
        }

        mTencent.shareToQQ((Activity) context, params, new IUiListener() {
            @Override
            public void onCancel() {
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.cancel();
                }
            }

            @Override
            public void onComplete(Object response) {
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.cancel();
                }
                if (shareListener != null) {
                    shareListener.onTencentQQSucceeded(context, response);
                    shareListener.onSucceeded(context);
                    postMessage(5);
                    LogUtils.d("QQ分享成功");

                }
            }

            @Override
            public void onError(UiError error) {
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.cancel();
                }
                if (shareListener != null) {
                    shareListener.onFailed(context, error.errorMessage);
                }
                LogUtils.d("qq分享失败:" + error.errorMessage);
                Log.d("msg", "qq分享失败  :   " + error.errorMessage);
            }
        });


    }

    /**
     * Reads the image file into a Bitmap, wraps it in a WXImageObject and sends it to the given
     * scene. A missing file closes the dialog and reports onFailed with a generic message.
     * Otherwise the wait dialog stays open until wxShareCallback closes it.
     */
    private void weixinImgShare(int wxSceneSession, final MFSnsShareContent content, final MFSnsShareListener shareListener) {
        if (content == null) {
            return;
        }

        if (waitDialog != null) {
            waitDialog.show("请稍后...", true, null);
        }

        // Recorded before sending. In the WeChat SDK, WXSceneSession is 0 and WXSceneTimeline is
        // 1, the same values weixinClick receives from share().
        wechatType = wxSceneSession;
        try {

            String imgPath = content.getShareImgFile().toString();

            if (imgPath.startsWith("file:")) {
                imgPath = imgPath.replace("file:", "");
            }

            LogUtils.d("imgUrl  :   " + imgPath);

            File file = new File(imgPath);

            FileInputStream in = new FileInputStream(file);
            Bitmap bmp = BitmapFactory.decodeStream(in);
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            WXImageObject imgObj = new WXImageObject(bmp);

            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = imgObj;

            // Recycled once the WXImageObject has been built from it, so the bitmap must not be
            // drawn or reused after this point.
            bmp.recycle();

            final SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The current time in milliseconds serves as the transaction tag.
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.message = msg;
            req.scene = wxSceneSession;
            if (!api.sendReq(req)) {
                if (shareListener != null) {
                    shareListener.onFailed(context, "分享失败");
                }
            }
            // Registered after sendReq. The WeChat response is delivered through WXEntryActivity
            // and routed to wxShareCallback together with the listener captured here.
            WXEntryActivity.setWeixinShareRespListener(new WeixinShareRespListener() {

                @Override
                public void onSuccess(BaseResp resp) {
                    wxShareCallback(resp, shareListener);
                }
            });


        } catch (FileNotFoundException e) {
            e.printStackTrace();
            if (waitDialog != null && waitDialog.isShowing()) {
                waitDialog.cancel();
            }
            if (shareListener != null) {
                shareListener.onFailed(context, "分享失败");
            }
        }

    }

    /**
     * Shares a webpage to WeChat, where scene 0 is chat and scene 1 is timeline, as passed by
     * share(). It aborts with a tip toast while ActionShareActivity reports a network image that
     * has not finished downloading, because the thumbnail is then read from the cached download.
     */
    public void weixinClick(int scene, final MFSnsShareContent content, final MFSnsShareListener shareListener, boolean isDescribe) {
        if (waitDialog != null) {
            waitDialog.show("请稍后...", true, null);
        }
        File thumbFile = null;
        if (ActionShareActivity.isHttpImage && !ActionShareActivity.imageDownDone) {
            ToastUtils.show(context, R.drawable.app_toast_failure, context.getResources().getString(R.string.share_img_loading_tip));
            if (waitDialog != null && waitDialog.isShowing()) {
                waitDialog.cancel();
            }
            return;
        }
        if (content != null) {
            wechatType = scene;

            // The thumbnail comes from the cached download for a network image; otherwise the
            // image string is used as a local file path. A blank image gives no thumbnail.
            if ((null != content.getImage()) && !StringUtils.isBlank(content.getImage())) {
                if (ActionShareActivity.isHttpImage) {
                    thumbFile = new File(getCachImg());
                } else {
                    thumbFile = new File(content.getImage());
                }
            }
            WXWebpageObject webpageObject = new WXWebpageObject();

            String targetUrl;
            String wapUrl = content.getWapUrl();
            // Same precedence as for QQ: a non-empty wap URL wins over the plain URL.
            if (StringUtils.isEmpty(wapUrl)) {
                targetUrl = content.getUrl();
            } else {
                targetUrl = wapUrl;
            }

            webpageObject.webpageUrl = targetUrl;

            WXMediaMessage mediaMessage = new WXMediaMessage();
            if (thumbFile != null) {
                // The thumbnail is extracted from that file with a 150 by 150 size before being
                // attached.
                mediaMessage.setThumbImage(MFSnsUtil.extractThumbNail(thumbFile.getPath(), 150, 150, true));
            }

            mediaMessage.title = content.getTitle();
            if (isDescribe) {
                mediaMessage.description = content.getDescription();
            }

            mediaMessage.mediaObject = webpageObject;
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.message = mediaMessage;
            req.scene = scene;

            if (!api.sendReq(req)) {
                if (shareListener != null) {
                    shareListener.onFailed(context, "分享失败");
                }
            }

            WXEntryActivity.setWeixinShareRespListener(new WeixinShareRespListener() {

                @Override
                public void onSuccess(BaseResp resp) {
                    wxShareCallback(resp, shareListener);
                }
            });
        }
    }

    /**
     * Returns the path of the cached network image, resolved through MFSnsUtil with the static
     * context.
     */
    private String getCachImg() {
        return MFSnsUtil.getCachUrl(context);
    }

    /**
     * Closes the dialog unconditionally, then reads errCode from the SendMessageToWX.Resp. 0 means
     * success, -2 is a user cancel shown only as a toast, and any other code calls onFailed. On
     * success, onSucceeded runs first, followed by the scene-specific callback chosen by
     * wechatType.
     */
    private void wxShareCallback(BaseResp resp, MFSnsShareListener shareListener) {
        if (waitDialog != null) {
            waitDialog.cancel();
        }
        if (((SendMessageToWX.Resp) resp).errCode == 0) {
            if (shareListener != null) {
                shareListener.onSucceeded(context);

                // wechatType is the scene of the last WeChat share: 0 for chat, 1 for timeline.
                if (wechatType == 1) {
                    if (shareListener != null) {
                        shareListener.onWeiXinFriendsSucceeded(context);
                    }
                } else if (wechatType == 0) {
                    if (shareListener != null) {
                        shareListener.onWeiXinSucceeded(context);
                    }
                }
                postMessage(4);
                LogUtils.d("微信分享成功");
            }
        } else if (((SendMessageToWX.Resp) resp).errCode == -2) {
            ToastUtils.show(context, "分享取消");
        } else {
            if (shareListener != null) {
                shareListener.onFailed(context, "分享失败");
            }

        }
    }

    /**
     * For any message, closes the owner's wait dialog and shows the authorization-success toast
     * through the static context. If the owner has already been collected, the message is ignored.
     */
    private static class TencentHandler extends Handler {

        final WeakReference<ShareUtils> weakReference;

        public TencentHandler(ShareUtils context) {
            weakReference = new WeakReference<>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ShareUtils share = weakReference.get();
            if (null != share) {
                if (share.waitDialog != null && share.waitDialog.isShowing()) {
                    share.waitDialog.cancel();
                }
                ToastUtils.show(context, context.getResources().getString(R.string.authorize_success));
            }
        }
    }

    /**
     * Combines the two Weibo result strings into one outcome. A value of "mf_share_success" fires
     * that platform's success callback, and any other non-empty value adds a labelled failure
     * text. For example, an empty tencentWeiboResult with sinaWeiboResult "mf_share_success" fires
     * onSinaSucceeded and then, with no failure text, onSucceeded. A sinaWeiboResult of "x"
     * instead calls onFailed with the Sina label, "x" and the failure suffix.
     */
    private static class DoResultHandler extends Handler {

        final WeakReference<ShareUtils> weakReference;

        public DoResultHandler(ShareUtils context) {
            weakReference = new WeakReference<>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ShareUtils share = weakReference.get();
            if (null != share) {
                if (share.waitDialog != null && share.waitDialog.isShowing()) {
                    share.waitDialog.cancel();
                }
                String result = "";
                if (shareListener != null) {
                    if ("mf_share_success".equals(share.tencentWeiboResult)) {
                        postMessage(1);
                        LogUtils.d("微博分享成功");
                        shareListener.onTencentWeiBoSucceeded(ShareUtils.context);
                    }
                    if ("mf_share_success".equals(share.sinaWeiboResult)) {
                        postMessage(1);
                        LogUtils.d("微博分享成功");
                        shareListener.onSinaSucceeded(ShareUtils.context);
                    }
                }
                if (!TextUtils.isEmpty(share.tencentWeiboResult) && !share.tencentWeiboResult.equals("mf_share_success")) {
                    result += " 腾讯微博  " + share.tencentWeiboResult;
                }
                if (!TextUtils.isEmpty(share.sinaWeiboResult) && !share.sinaWeiboResult.equals("mf_share_success")) {
                    result += " 新浪微博  " + share.sinaWeiboResult;
                }

                if (TextUtils.isEmpty(result)) {
                    if (shareListener != null) {
                        postMessage(1);
                        LogUtils.d("微博分享成功");
                        shareListener.onSucceeded(ShareUtils.context);
                    }
                } else {
                    result += "分享失败";
                    if (shareListener != null) {
                        shareListener.onFailed(context, result);
                    }
                }
                // Both results are cleared after every message, so the next message is not judged
                // on stale values.
                share.tencentWeiboResult = "";
                share.sinaWeiboResult = "";

            }

        }
    }


    /**
     * Broadcasts the shareType code on the ACTION_AUDIO_COURSE action. In the default listener, 0
     * comes from QQ, 1 from WeChat chat and 2 from Sina.
     */
    private static void onAudioShareClick(Context context, int shareType) {
        context.sendBroadcast(new Intent("com.vallavio.babybook.ACTION_AUDIO_COURSE").putExtra("shareType", shareType));
    }

    private static void postMessage(int type) {
    }
}
