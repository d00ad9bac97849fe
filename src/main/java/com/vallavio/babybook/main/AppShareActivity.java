/*
 * Presents a bottom-sheet share picker and sends one piece of MFSnsShareContent to WeChat, QQ,
 * Sina Weibo or Tencent Weibo. Callers use the static share or shareImg methods. These store the
 * listener and flags in static fields, rewrite https URL prefixes to http in most variants, and
 * start the activity with the content and options as intent extras. onCreate sizes the window to a
 * 180dp strip at the bottom, reads the extras in initData and creates the WeChat and Tencent SDK
 * clients. A single click listener then routes each button to its platform path; the Weibo paths
 * may first run an authorization flow and then a text-edit popup whose send runs on a background
 * thread. Results come back through the static shareListener, and the static type field (1 for
 * image shares) is reset to 0 by most completion paths.
 */
package com.vallavio.babybook.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import cn.com.pc.framwork.utils.app.PreferencesUtils;

import com.imofan.android.develop.sns.MFSnsAuthListener;
import com.imofan.android.develop.sns.MFSnsConfig;
import com.imofan.android.develop.sns.MFSnsHttpUtil;
import com.imofan.android.develop.sns.MFSnsSSOLogin;
import com.imofan.android.develop.sns.MFSnsShareContent;
import com.imofan.android.develop.sns.MFSnsShareListener;
import com.imofan.android.develop.sns.MFSnsUser;
import com.imofan.android.develop.sns.MFSnsUtil;
import com.imofan.android.develop.sns.TencentOauth;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.MFEventUtils;
import com.vallavio.babybook.common.utils.SizeUtils;
import com.vallavio.babybook.common.utils.StringUtils;
import com.vallavio.babybook.common.utils.ToastUtils;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.common.widget.dialog.WaitDialog;
import com.vallavio.babybook.garden.utils.TerminalUtils;
import com.vallavio.babybook.happybaby.common.libraries.share.ShareContentEntry;
import com.vallavio.babybook.happybaby.common.libraries.share.ShareManager;
import com.vallavio.babybook.happybaby.common.utils.AppUtils;
import com.vallavio.babybook.happybaby.module.main.muisc.presenter.MusicDetailManager;
import com.vallavio.babybook.wxapi.WXEntryActivity;
import com.vallavio.babybook.wxapi.WeixinShareRespListener;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX.Req;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX.Resp;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * APP内分享
 */
public class AppShareActivity extends BaseActivity {

    /**
     * Row of platform buttons. It is hidden while the Weibo edit popup is up and made visible
     * again by the popup's dismiss listener.
     */
    private LinearLayout mainLl;
    private LinearLayout sinaWeiboLl;
    private LinearLayout weixinLl;
    private LinearLayout weixinCircleLl;
    private LinearLayout qqLl;

    /**
     * Night-mode overlay for the sheet, shown only when Env.nightMode is set; its visibility is
     * kept equal to mainLl's.
     */
    private LinearLayout nightModeLl;

    private Button cancelBtn;

    //---编辑窗口相关view---
    private PopupWindow popupWindow;
    private TextView titleTv;
    private TextView cancelTv;
    private TextView submitTv;
    private EditText shareContentEt;
    /**
     * Shows the characters left, computed as contentlength minus the full-width length of the edit
     * text; negative numbers mean the text is over budget.
     */
    private TextView textCountTv;
    //---

    private MFSnsShareContent contentMessage; //分享内容对象
    /**
     * Weibo target, 1 for Sina and 2 for Tencent; weiboShare sets it, and showEditWindow,
     * doAuthorize and sendThread read it afterwards.
     */
    private int platForm;                //分享平台标识
    /**
     * initData overwrites this with the "platformonly" extra, defaulting to 0 when it is absent;
     * onCreate auto-starts a WeChat share only for the value 5.
     */
    private int platformonly = -1;
    /**
     * Character budget for Weibo text. initData subtracts the full-width length of the hidden
     * content appended on send, so a 20-unit hideContent leaves 120.
     */
    private int contentlength = 140;
    private WaitDialog waitDialog;

    /**
     * Set by checkOrDownloadImg when the image is a network URL; weixinClick and submit then read
     * the cached download instead of the URL.
     */
    private boolean isHttpImage = false;  //是否是网络图片
    /**
     * True once a local or cached image is available; weixinClick and submit refuse to share while
     * isHttpImage is true and this is still false.
     */
    private boolean imageDownDone = false; //是否图片下载完毕

    /**
     * These two flags are static so share() can set them before the activity exists. The
     * two-argument shareImg leaves them unchanged, so they keep the previous caller's values.
     */
    private static boolean isShowContentWidthTitle; //分享内容是否带标题
    private static boolean isNeedDescription;
    /**
     * Value of the "type" extra; initData compares it with MusicDetailManager's music and cookbook
     * share types.
     */
    private int shareType;
    /**
     * Read by wxShareCallback: 1 adds the friends-circle success callback and 0 adds the WeChat
     * success callback.
     */
    private int wechatType;
    /**
     * 1 means an image share, set by shareImg, and makes the QQ button call shareQQImg; the QQ,
     * WeChat and Weibo result paths reset it to 0.
     */
    private static int type = 0;//分享的类型
    /**
     * Static so it can be set before the activity is started; every platform path reports success
     * or failure here, and onResume and onPause forward to it.
     */
    private static MFSnsShareListener shareListener;

    /**
     * Kept in a field because onActivityResult must forward the SSO result to the same instance
     * that started the login.
     */
    private MFSnsSSOLogin ssoLogin; // 新浪微博SSO授权
    /**
     * Result string from the background send, written by sendThread and read and then cleared by
     * DoResultHandler; "mf_share_success" marks success.
     */
    private String sinaWeiboResult = "";
    private String tencentWeiboResult = "";
    /**
     * Both handlers are created with the activity on the main thread, so their messages run there,
     * and they hold the activity only weakly.
     */
    private final DoResultHandler doResultHandler = new DoResultHandler(AppShareActivity.this);// 微博分享结果处理handler
    private final TencentHandler tencentHandler = new TencentHandler(AppShareActivity.this);//腾讯分享授权处理handler
    /**
     * Scope passed to mTencent.login during Tencent Weibo authorization.
     */
    private static final String SCOPE = "all";//腾讯分享需要用到的类型

    // 腾讯qqSDK
    private Tencent mTencent;

    // 微信分享相关
    private IWXAPI api;


    /**
     * Copied from the "isWechatAndMoments" extra; when true it is passed to
     * setWechatAndMomentsVisibility.
     */
    private boolean isWechatAndMoments = false;

    /**
     * Finishes with no exit animation, matching the zero transition the share methods apply on
     * start.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    /**
     * 分享方法
     */
    public static void share(Context context, MFSnsShareContent contentMessage, MFSnsShareListener listener, boolean isNeedDescription) {
        // Delegates to the five-argument overload with isShowContentWidthTitle false, so no type
        // or platformonly extra is set.
        share(context, contentMessage, listener, false, isNeedDescription);
    }

    /**
     * Shortest entry point: no title prefix and the content text as description.
     */
    public static void share(Context context, MFSnsShareContent contentMessage, MFSnsShareListener listener) {
        share(context, contentMessage, listener, false, false);
    }

    public static void share(Context context, MFSnsShareContent contentMessage, boolean isWechatAndMoments, MFSnsShareListener listener) {
        // Delegates with isShowContentWidthTitle false and isNeedDescription true, so WeChat and
        // QQ use getDescription as the summary.
        share(context, contentMessage, isWechatAndMoments, listener, false, true);
    }

    public static void share(Context context, MFSnsShareContent contentMessage, int type, MFSnsShareListener listener) {
        // Delegates with isNeedDescription true; the int type becomes the "type" extra that
        // initData reads into shareType.
        share(context, contentMessage, type, listener, false, true);
    }

    /**
     * Sets the static flags and listener first, so they are in place before the new instance reads
     * them in initData and the click paths.
     */
    public static void share(Context context, MFSnsShareContent contentMessage, int type, MFSnsShareListener listener, boolean isShowContentWidthTitle, boolean isNeedDescription) {
        AppShareActivity.isShowContentWidthTitle = isShowContentWidthTitle;
        AppShareActivity.isNeedDescription = isNeedDescription;
        AppShareActivity.setShareListener(listener);
        Intent intent = new Intent(context, AppShareActivity.class);
        // wapUrl如果为https:// 则转换为http
        String wapUrl = contentMessage.getWapUrl();
        String httpsString = "https";
        String httpString = "http";
        if (wapUrl != null && wapUrl.startsWith(httpsString)) {
            contentMessage.setWapUrl(wapUrl.replaceFirst(httpsString, httpString));
        }

        String url = contentMessage.getUrl();
        if (url != null && url.startsWith(httpsString)) {
            contentMessage.setUrl(url.replaceFirst(httpsString, httpString));
        }

        intent.putExtra("content", contentMessage);
        intent.putExtra("type", type);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(0, 0);
        // Records the share-sheet open event through MFEventUtils, as the other entry points with
        // a listener do.
        MFEventUtils.appShareCollectionClickEvent(context, true);
    }

    public static void share(Context context, MFSnsShareContent contentMessage, boolean isWechatAndMoments, MFSnsShareListener listener, boolean isShowContentWidthTitle, boolean isNeedDescription) {
        AppShareActivity.isShowContentWidthTitle = isShowContentWidthTitle;
        AppShareActivity.isNeedDescription = isNeedDescription;
        AppShareActivity.setShareListener(listener);
        Intent intent = new Intent(context, AppShareActivity.class);
        // wapUrl如果为https:// 则转换为http
        String wapUrl = contentMessage.getWapUrl();

        // With isWechatAndMoments true, the https URLs are passed through unchanged.
        if (!isWechatAndMoments) {
            String httpsString = "https";
            String httpString = "http";
            if (wapUrl != null && wapUrl.startsWith(httpsString)) {
                contentMessage.setWapUrl(wapUrl.replaceFirst(httpsString, httpString));
            }

            String url = contentMessage.getUrl();
            if (url != null && url.startsWith(httpsString)) {
                contentMessage.setUrl(url.replaceFirst(httpsString, httpString));
            }
        }
        intent.putExtra("content", contentMessage);
        // No "type" extra is sent here, so initData reads shareType as 0.
        intent.putExtra("isWechatAndMoments", isWechatAndMoments);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(0, 0);
        MFEventUtils.appShareCollectionClickEvent(context, true);
    }

    /**
     * Sends only the content extra, so initData sees type 0, platformonly 0 and isWechatAndMoments
     * false.
     */
    public static void share(Context context, MFSnsShareContent contentMessage, MFSnsShareListener listener, boolean isShowContentWidthTitle, boolean isNeedDescription) {
        AppShareActivity.isShowContentWidthTitle = isShowContentWidthTitle;
        AppShareActivity.isNeedDescription = isNeedDescription;
        AppShareActivity.setShareListener(listener);
        Intent intent = new Intent(context, AppShareActivity.class);
        // wapUrl如果为https:// 则转换为http
        String wapUrl = contentMessage.getWapUrl();
        String httpsString = "https";
        String httpString = "http";
        if (wapUrl != null && wapUrl.startsWith(httpsString)) {
            contentMessage.setWapUrl(wapUrl.replaceFirst(httpsString, httpString));
        }

        String url = contentMessage.getUrl();
        if (url != null && url.startsWith(httpsString)) {
            contentMessage.setUrl(url.replaceFirst(httpsString, httpString));
        }
        intent.putExtra("content", contentMessage);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(0, 0);
        MFEventUtils.appShareCollectionClickEvent(context, true);
    }

    /**
     * The "platformonly" extra lets a caller skip the picker: with 5, onCreate sends straight to a
     * WeChat chat if WeChat is installed.
     */
    public static void share(Context context, MFSnsShareContent contentMessage, MFSnsShareListener listener, boolean isShowContentWidthTitle, boolean isNeedDescription, int platformonly) {
        AppShareActivity.isShowContentWidthTitle = isShowContentWidthTitle;
        AppShareActivity.isNeedDescription = isNeedDescription;
        AppShareActivity.setShareListener(listener);
        Intent intent = new Intent(context, AppShareActivity.class);
        // wapUrl如果为https:// 则转换为http
        String wapUrl = contentMessage.getWapUrl();
        String httpsString = "https";
        String httpString = "http";
        if (wapUrl != null && wapUrl.startsWith(httpsString)) {
            contentMessage.setWapUrl(wapUrl.replaceFirst(httpsString, httpString));
        }

        String url = contentMessage.getUrl();
        if (url != null && url.startsWith(httpsString)) {
            contentMessage.setUrl(url.replaceFirst(httpsString, httpString));
        }
        intent.putExtra("content", contentMessage);
        intent.putExtra("platformonly", platformonly);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(0, 0);
        MFEventUtils.appShareCollectionClickEvent(context, true);
    }

    /**
     * Image-share entry point: sets static type to 1 so the QQ button routes to shareQQImg, and
     * does not rewrite any URL.
     */
    public static void shareImg(Context context, MFSnsShareContent contentMessage, MFSnsShareListener listener, boolean isShowContentWidthTitle, boolean isNeedDescription) {
        AppShareActivity.isShowContentWidthTitle = isShowContentWidthTitle;
        AppShareActivity.isNeedDescription = isNeedDescription;
        AppShareActivity.setShareListener(listener);
        // The same value goes into the "type" extra, so initData also sees shareType 1.
        type = 1;
        Intent intent = new Intent(context, AppShareActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("content", contentMessage);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(0, 0);
        MFEventUtils.appShareCollectionClickEvent(context, true);
    }

    /**
     * Unlike the other entry points, this one leaves the static flags as they were, applies no
     * zero transition and logs no click event.
     */
    public static void shareImg(Context context, MFSnsShareContent contentMessage, MFSnsShareListener listener) {
        AppShareActivity.setShareListener(listener);
        type = 1;
        Intent intent = new Intent(context, AppShareActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("content", contentMessage);
        context.startActivity(intent);
    }

    @Override
    protected void setTopBanner(TopBannerView mTopBannerView) {
        // The sheet has no top banner, so the base class's banner is hidden.
        if (mTopBannerView != null) {
            mTopBannerView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the base-class flag that onCreate set, before the base teardown runs.
        forceInvisible = false;
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the base class already sees it during its own creation.
        forceInvisible = true;
        super.onCreate(savedInstanceState);
        enableCustomStatusBar(false);
        // A transparent window background lets only the sheet layout show over the calling screen.
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        setContentView(R.layout.app_share_activity);
        initView();
        getWindow().setGravity(Gravity.BOTTOM);
        // Full width and 180dp tall at the bottom of the screen; the edit popup is anchored to
        // mainLl inside this window.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, SizeUtils.dip2px(this, 180));
        getWindow().setWindowAnimations(R.style.dialog_bottom_in_out_style);
        initData();
        initListener();
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        api = WXAPIFactory.createWXAPI(this, MFSnsConfig.CONSUMER_WEIXIN_APPID, true);

        // 将该app注册到微信
        api.registerApp(MFSnsConfig.CONSUMER_WEIXIN_APPID);
        // Client for the QQ share paths; doAuthorize creates a new one with the activity context
        // for Tencent Weibo login.
        mTencent = Tencent.createInstance(MFSnsConfig.CONSUMER_KEY_TECENT, getApplicationContext());
        // Runs after initData has read platformonly and after api is registered, because
        // weixinClick sends through api.
        if (platformonly != -1) {
            switch (platformonly) {
                case 5:
                    // Checks that the package is installed before calling weixinClick; the else
                    // branch shows a toast that WeChat is missing and leaves the sheet open. Scene
                    // 0 is the SDK's chat scene.
                    if (AppUtils.isExistApp(AppShareActivity.this, "com.tencent.mm")) {
                        weixinClick(0);
                    } else {
                        ToastUtils.show(AppShareActivity.this, "您的设备还没安装微信哦！");
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private void initView() {
        mainLl = (LinearLayout) findViewById(R.id.app_share_ll_main_select);
        sinaWeiboLl = (LinearLayout) findViewById(R.id.app_share_ll_sina_weibo);
        weixinLl = (LinearLayout) findViewById(R.id.app_share_ll_weixin);
        weixinCircleLl = (LinearLayout) findViewById(R.id.app_share_ll_weixin_circle);
        qqLl = (LinearLayout) findViewById(R.id.app_share_ll_qq);
        cancelBtn = (Button) findViewById(R.id.app_share_btn_cancel);
        nightModeLl = (LinearLayout) findViewById(R.id.app_share_ll_night);

        // The popup content is inflated without a parent, and the popup wraps its height to it.
        View contentView = getLayoutInflater().inflate(R.layout.app_share_popup_window, null);
        popupWindow = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Focusable so the EditText can take the soft keyboard. Outside touches dismiss the popup,
        // which needs the background drawable set below on older platform versions.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // Resize mode lets the keyboard push the popup up instead of covering the edit box.
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setAnimationStyle(R.style.app_dialog_popwindow_anim);

        titleTv = (TextView) contentView.findViewById(R.id.app_share_edit_tv_title);
        cancelTv = (TextView) contentView.findViewById(R.id.app_share_edit_tv_cancel);
        submitTv = (TextView) contentView.findViewById(R.id.app_share_edit_tv_submit);
        shareContentEt = (EditText) contentView.findViewById(R.id.app_share_edit_et_text);
        textCountTv = (TextView) contentView.findViewById(R.id.app_share_edit_tv_text_count);

        LinearLayout editNightModeLl = (LinearLayout) contentView.findViewById(R.id.app_share_edit_ll_night);

        waitDialog = new WaitDialog(this);

        // The sheet and the edit popup each have their own night overlay, switched together here.
        if (Env.nightMode) {
            nightModeLl.setVisibility(View.VISIBLE);
            editNightModeLl.setVisibility(View.VISIBLE);
        } else {
            nightModeLl.setVisibility(View.GONE);
            editNightModeLl.setVisibility(View.GONE);
        }
    }

    /**
     * One shared listener handles all buttons by view id, including the popup's cancel and submit
     * labels.
     */
    private void initListener() {
        sinaWeiboLl.setOnClickListener(mOnClickListener);
        weixinLl.setOnClickListener(mOnClickListener);
        weixinCircleLl.setOnClickListener(mOnClickListener);
        qqLl.setOnClickListener(mOnClickListener);
        cancelBtn.setOnClickListener(mOnClickListener);
        // Runs however the popup closes: the cancel label, an outside touch, or DoResultHandler
        // after a send. It always brings the button row back.
        popupWindow.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                mainLl.setVisibility(View.VISIBLE);
                if (Env.nightMode) {
                    nightModeLl.setVisibility(mainLl.getVisibility());
                }
            }
        });
        cancelBtn.setOnClickListener(mOnClickListener);
        submitTv.setOnClickListener(mOnClickListener);
        cancelTv.setOnClickListener(mOnClickListener);
    }

    /**
     * Runs once from onCreate after initView, because it writes into shareContentEt and
     * textCountTv.
     */
    private void initData(){
        contentMessage = (MFSnsShareContent) getIntent().getSerializableExtra("content");
        // The default of 0 replaces the field's -1, so the platformonly branch in onCreate runs
        // with 0 and falls to its default case.
        platformonly = getIntent().getIntExtra("platformonly", 0);
        shareType = getIntent().getIntExtra("type", 0);
        isWechatAndMoments = getIntent().getBooleanExtra("isWechatAndMoments", false);
        if (isWechatAndMoments) {
            setWechatAndMomentsVisibility(isWechatAndMoments);
        }

        if (shareType == MusicDetailManager.MUSIC_SHARE_TYPE) {
            setWechatAndMomentsVisibility(true);
        }else if (shareType == MusicDetailManager.COOKBOOK_SHARE_TYPE) {
            setWeiboVisibility(true);
        }

        // Null content stops setup here, so the edit box stays empty and no length watcher is
        // attached.
        if (contentMessage == null) { return; }
        String wapUrl = contentMessage.getWapUrl();
        if (wapUrl != null && !wapUrl.contains("showpop")) {
            if (wapUrl.contains("?")) {
                wapUrl += "&showpop=poping";
            } else {
                wapUrl += "?showpop=poping";
            }
            contentMessage.setWapUrl(wapUrl);
        }

        LogUtils.d("AppShareAcitivity:" + "MFSnsShareContent->" +
                "title:" + contentMessage.getTitle() + "\n" +
                " url:" + contentMessage.getUrl() + "\n" +
                " image:" + contentMessage.getImage() + "\n" +
                " content:" + contentMessage.getContent() + "\n" +
                "comment:" + contentMessage.getComment() + "\n" +
                "description:" + contentMessage.getDescription() + "\n" +
                "hideContent:" + contentMessage.getHideContent() + "\n" +
                "qqWeiboHideContent:" + contentMessage.getQqWeiboHideContent() + "\n" +
                "wapUrl:" + contentMessage.getWapUrl() + "\n" +
                "imgFile:" + contentMessage.getShareImgFile());

        // Starts the cache check or download early so the image is ready by the time the user taps
        // WeChat or submit.
        if (contentMessage.getImage() != null)
            checkOrDownloadImg(contentMessage.getImage());

        // The hidden text is appended on send, so its full-width length comes out of the 140
        // budget.
        if (contentMessage != null && !TextUtils.isEmpty(contentMessage.getHideContent())) {
            contentlength = contentlength - MFSnsUtil.lengthOfQuanJiao(contentMessage.getHideContent());
            LogUtils.d(">>>>>>>>>>contentlength:" + contentlength);
        }
        // With the title flag, the edit box starts as title, "!", then content; the popup's cancel
        // label later resets it to the content alone.
        if (isShowContentWidthTitle) {
            shareContentEt.setText(contentMessage.getTitle() + "!" + contentMessage.getContent());
        } else {
            shareContentEt.setText(contentMessage.getContent());
        }

        int weiboTextLength = MFSnsUtil.lengthOfQuanJiao(shareContentEt.getText().toString());
        LogUtils.d(">>>>>>>>>>weiboTextLength:" + weiboTextLength);

        LogUtils.d("contentMessage.getContent():" + contentMessage.getContent());
        LogUtils.d("contentMessage.getHideContent():" + contentMessage.getHideContent());

        // Initial counter. For example, with a budget of 140 and 150 units of text it shows "-10"
        // in red. Here exactly 0 is also red, while the watcher below uses grey for 0.
        if (contentlength - weiboTextLength <= 0) {
            textCountTv.setText((contentlength - weiboTextLength) + "");
            textCountTv.setTextColor(Color.parseColor("#CF1111"));
        } else {
            textCountTv.setText((contentlength - weiboTextLength) + "");
            textCountTv.setTextColor(Color.parseColor("#3C3C3C"));
        }
        shareContentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Recomputes the count from the whole text on every edit. Red marks text over budget,
            // which submit will reject.
            @Override
            public void afterTextChanged(Editable s) {
                int curContentLength = MFSnsUtil.lengthOfQuanJiao(shareContentEt.getText().toString());
                if (curContentLength > contentlength) {
                    //超出限制长度
                    textCountTv.setText((contentlength - curContentLength) + "");
                    textCountTv.setTextColor(Color.parseColor("#CF1111"));
                } else {
                    textCountTv.setText((contentlength - curContentLength) + "");
                    textCountTv.setTextColor(Color.parseColor("#3C3C3C"));
                }
            }
        });
    }

    /**
     * Both WeChat buttons go through this path. It copies the content into a ShareContentEntry,
     * lets ShareManager perform the share, and does not notify shareListener.
     */
    private void toShare(SHARE_MEDIA shareMedia) {
        if (contentMessage == null) return;
        ShareContentEntry shareEntity = new ShareContentEntry();
        shareEntity.setShareUrl(contentMessage.getWapUrl());
        shareEntity.setImage(contentMessage.getImage());
        shareEntity.setTitle(contentMessage.getTitle());
        shareEntity.setDescription(contentMessage.getDescription());
        shareEntity.setContent(contentMessage.getContent());
        shareEntity.setShareImgFile(contentMessage.getShareImgFile());
        shareEntity.setOldArticle(true);
        // The response listener is registered after ShareManager.toShare returns; when
        // WXEntryActivity calls it, the activity just finishes.
        ShareManager.getInstance().toShare(AppShareActivity.this,shareEntity,shareMedia);
        WXEntryActivity.setWeixinShareRespListener(new WeixinShareRespListener() {
            @Override
            public void onSuccess(BaseResp resp) {
                AppShareActivity.this.onFinish();
            }
        });

    }

    /**
     * 发送到微信
     */
    public void weixinClick(int shareType) {
        // While a network image is still downloading, the share is refused with a toast so the
        // thumbnail can be built from the cached file.
        if (isHttpImage && !imageDownDone) {
            ToastUtils.show(this, R.drawable.app_toast_failure, this.getResources().getString(R.string.share_img_loading_tip));
            return;
        }
        File imgFileOrigin = null;
        if (contentMessage != null) {
            // A network image is read from the single cache path that getCachImg returns; any
            // other value is used as a local file path.
            if (contentMessage.getImage() != null && !StringUtils.isBlank(contentMessage.getImage())) {
                if (isHttpImage)
                    imgFileOrigin = new File(getCachImg());
                else
                    imgFileOrigin = new File(contentMessage.getImage());

            }
            WXWebpageObject webpage = new WXWebpageObject();
            String wapUrl = contentMessage.getWapUrl();
            // An empty wapUrl falls back to the content's plain URL as the page link.
            webpage.webpageUrl = StringUtils.isEmpty(wapUrl)?contentMessage.getUrl():wapUrl;
            WXMediaMessage msg = new WXMediaMessage();
            if (imgFileOrigin != null) {
                // MFSnsUtil.extractThumbNail makes a thumbnail of at most 150 by 150 from the
                // image file.
                Bitmap thumb = MFSnsUtil.extractThumbNail(imgFileOrigin.getPath(), 150, 150, true);
                msg.setThumbImage(thumb);
            }
            msg.title = contentMessage.getTitle();
            // With isNeedDescription set, the dedicated description is sent as the message text;
            // otherwise the body content is used.
            if (isNeedDescription) {
                msg.description = contentMessage.getDescription();
            } else {
                msg.description = contentMessage.getContent();
            }
            msg.mediaObject = webpage;
            Req req = new Req();
            // The current time in milliseconds serves as the request's transaction id.
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.message = msg;
            req.scene = shareType;
            // The activity finishes whenever sendReq succeeds, and also when it fails with no
            // listener set. Only a failure with a listener reports onFailed and keeps the sheet
            // open.
            if (!api.sendReq(req) && shareListener != null) {
                shareListener.onFailed(AppShareActivity.this, "分享失败");
            } else {
                onFinish();
            }
            // Registered after the request is sent; WXEntryActivity later passes the response to
            // wxShareCallback, whatever errCode it carries.
            WXEntryActivity.setWeixinShareRespListener(new WeixinShareRespListener() {
                @Override
                public void onSuccess(BaseResp resp) {
                    wxShareCallback(resp);
                }
            });
        }
    }

    /**
     * Builds a title-only web page message from shareObj with its own IWXAPI, adds no thumbnail or
     * description, and does not finish the activity.
     */
    public void weixinClick(int shareType, MFSnsShareContent shareObj) {
        if (shareObj != null) {
            IWXAPI wxApi = WXAPIFactory.createWXAPI(this, MFSnsConfig.CONSUMER_WEIXIN_APPID, true);
            WXWebpageObject webpage = new WXWebpageObject();
            String wapUrl = shareObj.getWapUrl();
            webpage.webpageUrl = StringUtils.isEmpty(wapUrl)?shareObj.getUrl():wapUrl;
            WXMediaMessage msg = new WXMediaMessage();
            msg.title = shareObj.getTitle();
            msg.mediaObject = webpage;
            Req req = new Req();
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.message = msg;
            req.scene = shareType;
            if (!wxApi.sendReq(req)) {
                if (shareListener != null) {
                    shareListener.onFailed(AppShareActivity.this, "分享失败");
                }
            }
            WXEntryActivity.setWeixinShareRespListener(new WeixinShareRespListener() {
                @Override
                public void onSuccess(BaseResp resp) {
                    wxShareCallback(resp);
                }
            });
        }
    }

    /**
     * Image share to WeChat: decodes getShareImgFile into a bitmap and sends it as a WXImageObject
     * with a 150 by 150 thumbnail.
     */
    private void weixinImgShare(int shareType) {
        if (contentMessage == null) {
            return;
        }
        try {
            File shareImgFile = contentMessage.getShareImgFile();
            if (shareImgFile != null) {
                String imgUrl = shareImgFile.toString();
                // A "file:" prefix is removed so the remainder works as a plain path; for example,
                // "file:/sdcard/a.png" becomes "/sdcard/a.png".
                if (imgUrl.startsWith("file:")) {
                    imgUrl = imgUrl.replace("file:", "");
                }
                LogUtils.d("imgUrl  :   " + imgUrl);
                shareImgFile = new File(imgUrl);
            }
            FileInputStream fis = new FileInputStream(shareImgFile);
            Bitmap bfile;
            // The stream is closed in finally even if decoding throws; an IOException from close
            // is ignored.
            try {
                bfile = BitmapFactory.decodeStream(fis);
            } finally {
                try {
                    fis.close();
                } catch (IOException ignored) {
                }
            }
            WXImageObject imageObject = new WXImageObject(bfile);
            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = imageObject;
            // The thumbnail is scaled before recycle, and the full bitmap is recycled only after
            // the image object and thumbnail have been built from it.
            msg.setThumbImage(Bitmap.createScaledBitmap(bfile, 150, 150, true));
            bfile.recycle();
            SendMessageToWX.Req req = new Req();
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.message = msg;
            req.scene = shareType;
            // Same rule as weixinClick: the activity finishes unless sendReq fails while a
            // listener is set.
            if (!api.sendReq(req) && shareListener != null) {
                shareListener.onFailed(AppShareActivity.this, "分享失败");
            } else {
                onFinish();
            }
            WXEntryActivity.setWeixinShareRespListener(new WeixinShareRespListener() {
                @Override
                public void onSuccess(BaseResp resp) {
                    wxShareCallback(resp);
                }
            });
        } catch (FileNotFoundException e) {
            // A missing image file is reported as a failure to the listener, and the sheet stays
            // open.
            e.printStackTrace();
            if (shareListener != null) {
                shareListener.onFailed(AppShareActivity.this, "分享失败");
            }
        }
    }

    /**
     * Handles the WeChat response delivered through WXEntryActivity; the cast assumes the response
     * is a SendMessageToWX.Resp.
     */
    private void wxShareCallback(BaseResp resp) {
        // Resets the static image-share flag whatever the outcome, so the next share defaults to a
        // link share.
        AppShareActivity.type = 0;
        Resp respToWx = (Resp) resp;
        switch (respToWx.errCode) {
            // On success the listener gets onSucceeded, then the call for wechatType, then
            // postMessage(4) runs; the activity finishes even when no listener is set.
            case BaseResp.ErrCode.ERR_OK:// 分享完成回调
                if (shareListener != null) {
                    shareListener.onSucceeded(AppShareActivity.this);
                    if (wechatType == 1) {
                        if (shareListener != null) {
                            shareListener.onWeiXinFriendsSucceeded(AppShareActivity.this);
                        }
                    } else if (wechatType==0){
                        if (shareListener != null) {
                            shareListener.onWeiXinSucceeded(AppShareActivity.this);
                        }
                    }
                    postMessage(4);
                    LogUtils.d("微信分享成功");
                }
                onFinish();
                break;
            // Cancelling only shows a toast, so the sheet stays open for another choice.
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                ToastUtils.show(AppShareActivity.this,"分享取消");
                break;
            default:
                if (shareListener != null) {
                    shareListener.onFailed(AppShareActivity.this, "分享失败");
                }
                break;
        }
    }

    /**
     * qq朋友
     *
     */
    private void qqFriendsClick() {
        // Shown until a QQ callback fires; onResume also cancels it when the user comes back from
        // QQ.
        if (waitDialog != null) {
            waitDialog.show("请稍后...", true, null);
        }
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        // Null content sends only the request type and app name. For non-null content, the QQ
        // summary follows the same description-or-content choice as WeChat.
        if (contentMessage != null) {
            params.putString("title", contentMessage.getTitle());
            if (contentMessage.getImage() != null && !StringUtils.isBlank(contentMessage.getImage())) {
                params.putString("imageUrl", contentMessage.getImage());
            }
            String wapUrl = contentMessage.getWapUrl();
            // Same link rule as WeChat: an empty wapUrl falls back to getUrl.
            params.putString("targetUrl", StringUtils.isEmpty(wapUrl)?contentMessage.getUrl():wapUrl);
            if (isNeedDescription) {
                params.putString("summary", contentMessage.getDescription());
            } else {
                params.putString("summary", contentMessage.getContent());
            }
        }
        params.putString("appName", "示例应用");
        LogUtils.d("parms   :   " + params);
        // Reset before the QQ call, so a later tap starts from a link share whatever the result.
        AppShareActivity.type = 0;
        mTencent.shareToQQ(this, params, new IUiListener() {
            @Override
            public void onComplete(Object response) {
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.cancel();
                }
                if (shareListener != null) {
                    shareListener.onTencentQQSucceeded(AppShareActivity.this, response);
                    shareListener.onSucceeded(AppShareActivity.this);
                }
                onFinish();
                postMessage(5);
                LogUtils.d("QQ分享成功");
            }

            @Override
            public void onError(UiError uiError) {
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.cancel();
                }
                if (shareListener != null) {
                    shareListener.onFailed(AppShareActivity.this, uiError.errorMessage);
                }
                LogUtils.d("qq分享失败:" + uiError.errorMessage);
            }

            @Override
            public void onCancel() {
                if (waitDialog != null) {
                    waitDialog.isShowing();
                }
            }
        });
    }

    /**
     * Reached only when static type is 1: shares a local image file to QQ by path. With no image
     * file, an empty path is sent.
     */
    private void shareQQImg() {
        Bundle params = new Bundle();
        params.putInt("req_type", 5);
        String localUrl = "";
        if (contentMessage.getShareImgFile() != null) {
            localUrl = contentMessage.getShareImgFile().toString();
        }
        new File(localUrl);
        params.putString("imageLocalUrl", localUrl);
        // The summary is added only with isNeedDescription; otherwise QQ gets just the image.
        if (isNeedDescription) {
            params.putString("summary", contentMessage.getDescription());
        }
        AppShareActivity.type = 0;
        mTencent.shareToQQ(AppShareActivity.this, params, new IUiListener() {
            @Override
            public void onError(UiError uiError) {
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.cancel();
                }
                if (shareListener != null) {
                    shareListener.onFailed(AppShareActivity.this, uiError.errorMessage);
                }
                LogUtils.d("qq分享失败:" + uiError.errorMessage);
                Log.d("msg", "qq分享失败  :   " + uiError.errorMessage);
            }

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
                    shareListener.onTencentQQSucceeded(AppShareActivity.this, response);
                    shareListener.onSucceeded(AppShareActivity.this);
                    postMessage(5);
                    LogUtils.d("QQ分享成功");
                }
                onFinish();
            }
        });
    }

    /**
     * Qzone share: the title, the wapUrl link with no fallback, and an image list that holds the
     * content image when there is one.
     */
    private void qZoneClick() {
        waitDialog.show("请稍后...", true, null);
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        if (contentMessage != null) {
            params.putString("title", contentMessage.getTitle());
            if (isNeedDescription) {
                params.putString("summary", contentMessage.getDescription());
            }
            params.putString("targetUrl", contentMessage.getWapUrl());
            ArrayList<String> imgs = new ArrayList<String>();
            if (contentMessage.getImage() != null && !StringUtils.isBlank(contentMessage.getImage())) {
                imgs.add(contentMessage.getImage());
            }
            params.putStringArrayList("imageUrl", imgs);
        }

        mTencent.shareToQzone(this, params, new IUiListener() {
            @Override
            public void onError(UiError uiError) {
                LogUtils.d("分享失败：" + uiError.errorCode + " " + uiError.errorMessage + " " + uiError.errorDetail);
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.cancel();
                }
                if (shareListener != null) {
                    shareListener.onFailed(AppShareActivity.this, uiError.errorMessage);
                }
                // Each of the three Qzone callbacks resets the static type on its own, since this
                // path does not reset it before the call.
                AppShareActivity.type = 0;
            }

            @Override
            public void onCancel() {
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.cancel();
                }
                AppShareActivity.type = 0;
            }

            @Override
            public void onComplete(Object response) {
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.cancel();
                }
                if (shareListener != null) {
                    shareListener.onTencentQzoneSucceeded(AppShareActivity.this);
                    shareListener.onSucceeded(AppShareActivity.this);
                }
                onFinish();
                postMessage(5);
                LogUtils.d("QQ分享成功");
                AppShareActivity.type = 0;
            }
        });
    }

    /**
     * Passes results that return to this activity through a new intent to
     * MFSnsUtil.doResultIntent, which reports to the shared listener.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        MFSnsUtil.doResultIntent(this, intent, shareListener);
    }

    /**
     * 新浪微博、腾讯微薄发送
     *
     * @param platForm
     */
    private void weiboShare(int platForm) {
        // Stored before branching because doAuthorize, showEditWindow and sendThread read the
        // field, not this parameter.
        this.platForm = platForm;
        if (MFSnsUtil.isAuthorized(this, platForm)) {
            // Empty Weibo text gets a default line, both here and after Sina authorization.
            if (StringUtils.isEmpty(contentMessage.getContent())) {//新浪没有文字默认加上平台标志
                contentMessage.setContent(" - 快来看看>>  (@示例应用@示例网站)");
            }
            // Sina posts at once through uploadToSinaAllInOne with no edit step, while Tencent
            // Weibo opens the edit popup.
            if (this.platForm == 1) {
                MFSnsUtil.uploadToSinaAllInOne(AppShareActivity.this, contentMessage);
                postMessage(1);
            } else {
                showEditWindow();
            }
        } else {
            // Without stored authorization, the share continues from the auth callbacks: Sina
            // uploads directly, and Tencent opens the edit popup through TencentHandler.
            doAuthorize();
        }
    }

    /**
     * 显示编辑分享框
     */
    private void showEditWindow() {
        // The row is hidden with INVISIBLE rather than GONE, so it keeps its size; it is also the
        // view whose window showAtLocation uses.
        mainLl.setVisibility(View.INVISIBLE);
        if (Env.nightMode) {
            nightModeLl.setVisibility(mainLl.getVisibility());
        }
        // The popup is not shown on an activity that is already finishing, because its window may
        // be going away.
        if (!this.isFinishing()) {
            popupWindow.showAtLocation(mainLl, Gravity.BOTTOM, 0, 0);
            shareContentEt.requestFocus();
            if (platForm == 1) {
                titleTv.setText("分享到新浪微博");
            }
            if (platForm == 2) {
                titleTv.setText("分享到腾讯微博");
            }
        }
    }

    /**
     * 新浪微博、腾讯授权
     */
    private void doAuthorize() {
        // Sina branch: SSO login, whose result arrives through onActivityResult and ssoLogin.
        if (platForm == 1) {
            MFSnsAuthListener authListener = new MFSnsAuthListener() {

                @Override
                public void onSucceeded(Context context, MFSnsUser u) {
                    if (waitDialog != null && waitDialog.isShowing()) {
                        waitDialog.cancel();
                    }
                    ToastUtils.show(AppShareActivity.this, getResources().getString(R.string.authorize_success));
                    // Saves the Sina access token under "weibo_access_token" in the "account_sp"
                    // preferences before posting.
                    PreferencesUtils.setPreferences(AppShareActivity.this, "account_sp", "weibo_access_token", u.getAccessToken());

                    if (StringUtils.isEmpty(contentMessage.getContent())) {
                        //新浪没有文字默认加上平台标志
                        contentMessage.setContent(" - 快来看看>>  (@示例应用@示例网站)");
                    }
                    // After a successful login the post goes out at once and the activity
                    // finishes, without the edit popup.
                    MFSnsUtil.uploadToSinaAllInOne(AppShareActivity.this, contentMessage);
                    postMessage(1);
                    onFinish();
                }

                @Override
                public void onFail(Context context, String error) {
                    if (waitDialog != null && waitDialog.isShowing()) {
                        waitDialog.cancel();
                    }
                    ToastUtils.show(AppShareActivity.this, "授权失败，请重试");
                }
            };
            ssoLogin = new MFSnsSSOLogin();
            ssoLogin.SSOLogin(AppShareActivity.this, this.platForm, authListener);

        } else if (platForm == 2) {
            if (waitDialog != null) {
                waitDialog.show("请稍后...", true, null);
            }
            try {
                mTencent = Tencent.createInstance(MFSnsConfig.CONSUMER_KEY_TECENT, AppShareActivity.this);
                mTencent.login(AppShareActivity.this, SCOPE, new IUiListener() {
                    @Override
                    public void onError(UiError uiError) {
                        if (waitDialog != null && waitDialog.isShowing()) {
                            waitDialog.cancel();
                        }
                        ToastUtils.show(AppShareActivity.this, "授权失败，请重试");
                    }

                    @Override
                    public void onCancel() {
                        if (waitDialog != null && waitDialog.isShowing()) {
                            waitDialog.cancel();
                        }
                    }

                    @Override
                    public void onComplete(Object response) {
                        // optString returns an empty string for any missing field, so the task
                        // always gets three non-null strings; malformed JSON is only logged, and
                        // the wait dialog stays until onResume.
                        String jsonStr = response.toString();
                        try {
                            JSONObject jsonObject = new JSONObject(jsonStr);
                            String access_token = jsonObject.optString("access_token");
                            String expires_in = jsonObject.optString("expires_in");
                            String open_id = jsonObject.optString("openid");
                            new Thread(new GetUserInfoTask(access_token, expires_in, open_id)).start();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.cancel();
                }
                ToastUtils.show(AppShareActivity.this, "授权失败，请重试");
            }
        }
    }

    /**
     * Carries the Tencent login tokens to a worker thread so TencentOauth.doResult runs off the
     * main thread.
     */
    class GetUserInfoTask implements Runnable {
        final String access_token ;
        final String expires_in ;
        final String open_id ;

        public GetUserInfoTask(String access_token, String expires_in,
                               String open_id) {
            super();
            this.access_token = access_token;
            this.expires_in = expires_in;
            this.open_id = open_id;
        }

        /**
         * The handler is signalled only after doResult returns, so the edit popup opens after the
         * token handling finishes.
         */
        public void run() {
            new TencentOauth(AppShareActivity.this).doResult(access_token, expires_in, open_id);
            tencentHandler.sendEmptyMessage(0);
        }
    }

    /**
     * 点击提交
     */
    private void submit() {
        // Checks run in this order: network, image download, empty text, then length. For example,
        // with a budget of 120, text of 125 full-width units is rejected with a toast.
        if (MFSnsHttpUtil.isNetworkAvailable(AppShareActivity.this)) {
            if (isHttpImage && !imageDownDone) {
                ToastUtils.show(this, this.getResources().getString(R.string.share_img_loading_tip));
                return;
            }
            if ("".equals(shareContentEt.getText().toString().trim())) {
                ToastUtils.show(this, R.drawable.app_toast_failure, this.getResources().getString(R.string.share_content_null));
                return;
            }
            if (MFSnsUtil.lengthOfQuanJiao(shareContentEt.getText().toString()) > contentlength) {
                ToastUtils.show(this, R.drawable.app_toast_failure, this.getResources().getString(R.string.share_content_too_long));
                return;
            }
            waitDialog.show("请稍后...", true, null);
            // Submit stays disabled while the send runs; onResume enables it again.
            submitTv.setEnabled(false);
            // Starts the single sendThread field, which sends for the current platForm and posts
            // to DoResultHandler.
            this.sendThread.start();
        } else {
            ToastUtils.show(this, R.drawable.app_toast_failure, this.getResources().getString(R.string.app_network_failure));
        }
    }

    /**
     * 发送线程
     */
    private final Thread sendThread = new Thread(new Runnable() {

        // Only the result field for the current platForm is written; the other stays empty, so
        // DoResultHandler judges just this send.
        public void run() {
            if (platForm == 1) {
                sinaWeiboResult = AppShareActivity.this.sendToPlatform(platForm);
            }
            if (platForm == 2) {
                tencentWeiboResult = AppShareActivity.this.sendToPlatform(platForm);
            }
            Message msg = new Message();
            msg.obj = "result";
            doResultHandler.sendMessage(msg);
        }
    });

    /**
     * 发送到微博平台
     *
     * @param platForm
     */
    private String sendToPlatform(int platForm) {
        // Returns null when there is no content or no stored account for the platform; otherwise
        // it returns MFSnsUtil's result string.
        if (contentMessage != null) {
            MFSnsUser account = MFSnsUtil.getOpenUser(AppShareActivity.this, platForm);
            // The edited text is sent with the hidden content appended directly, which is why
            // initData took its length out of the budget.
            String content = shareContentEt.getText() == null ? "" : shareContentEt.getText().toString();// XXX:可能为空
            String hideContent = contentMessage.getHideContent() == null ? "" : contentMessage.getHideContent().toString();
            if (account != null) {
                if (contentMessage.getImage() != null && !"".equals(contentMessage.getImage())) {
                    File imgFile = null;
                    // As in weixinClick, a network image is read from the download cache and a
                    // local one from its own path.
                    if (isHttpImage)
                        imgFile = new File(getCachImg());
                    else
                        imgFile = new File(contentMessage.getImage());
                    String result = MFSnsUtil.uploadWithPic(platForm, content + hideContent,
                            account.getAccessToken(), account.getOpenId(), imgFile);
                    return result;
                } else {
                    // Without an image, the text-only upload gets the image value as well, which
                    // is null or empty here.
                    return MFSnsUtil.upload(platForm, content + hideContent, contentMessage.getImage(),
                            account.getAccessToken(), account.getOpenId());
                }
            }
        }
        return null;
    }

    /**
     * 检测分享的图片是否是网络图片,如果是,检测是否下载过,没有,去下载,有,直接采取本地图片
     *
     * @param url
     */
    private void checkOrDownloadImg(String url) {
        // URLUtil.isNetworkUrl accepts http and https URLs. A URL that is already cached, or any
        // local path, is marked ready at once.
        if (URLUtil.isNetworkUrl(url)) {
            isHttpImage = true;
            if (!getCach(url)) {
                new DownloadTask().execute(url);
            } else {
                imageDownDone = true;
            }
        } else {
            imageDownDone = true;
        }
    }

    /**
     * Takes no key: every network image is read from the one path that MFSnsUtil.getCachUrl
     * returns.
     */
    private String getCachImg() {
        return MFSnsUtil.getCachUrl(AppShareActivity.this);
    }

    private boolean getCach(String key) {
        return MFSnsUtil.getCach(AppShareActivity.this, key);
    }

    private void setCache(String key) {
        MFSnsUtil.setCach(AppShareActivity.this, key);
    }


    /**
     * 专家分享时调用TerminalUtils.postSaveModal()
     *
     * @param what 1:微博分享 4:微信分享 5:QQ分享
     */
    private static void postMessage(int what) {
        // The argument plays no part here; the save call runs only when Env.isExpertShare is set.
        if (Env.isExpertShare) {
            TerminalUtils.postSaveModal();
        }
    }

    private class DownloadTask extends AsyncTask<String, Integer, String> {

        /**
         * Runs on the AsyncTask worker: MFSnsUtil.saveImage downloads the URL, and its absolute
         * path is returned to onPostExecute.
         */
        protected String doInBackground(String... params) {
            String path = "";
            String url = params[0];
            File file = MFSnsUtil.saveImage(AppShareActivity.this, url);
            path = file.getAbsolutePath();
            return path;
        }

        protected void onPostExecute(String path) {
            super.onPostExecute(path);
            // Only a non-empty path marks the image ready; otherwise the WeChat and submit paths
            // keep refusing with the loading toast.
            if (path != null && (!path.equals(""))) {
                LogUtils.d("---AppShareActivity--"
                        + "DownloadTask:" + "图片已经下载完毕,路径是:" + path);
                imageDownDone = true;
            }
        }
    }

    private static class DoResultHandler extends Handler {

        /**
         * A weak reference lets a message that arrives after the activity is gone do nothing
         * instead of keeping the activity in memory.
         */
        final WeakReference<AppShareActivity> weakReference;

        public DoResultHandler(AppShareActivity activity) {
            weakReference = new WeakReference<AppShareActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            AppShareActivity activity = weakReference.get();
            if (activity == null) return;
            if (activity.waitDialog != null && activity.waitDialog.isShowing())
                activity.waitDialog.cancel();
            if (shareListener != null) {
                // Each platform whose result equals the success marker gets its own success
                // callback and postMessage(1).
                if ("mf_share_success".equals(activity.tencentWeiboResult)) {
                    postMessage(1);
                    LogUtils.d("微博分享成功");
                    shareListener.onTencentWeiBoSucceeded(activity);
                }
                if ("mf_share_success".equals(activity.sinaWeiboResult)) {
                    postMessage(1);
                    LogUtils.d("微博分享成功");
                    shareListener.onSinaSucceeded(activity);
                }
            }
            String resultText = "";
            // Non-empty results other than the success marker are gathered into one failure text,
            // each under its platform label with a failure suffix. An empty or null result adds
            // nothing, so it leads to onSucceeded below.
            if (!TextUtils.isEmpty(activity.tencentWeiboResult) && !activity.tencentWeiboResult.equals("mf_share_success")) {
                resultText += " 腾讯微博  " + activity.tencentWeiboResult;
            }
            if (!TextUtils.isEmpty(activity.sinaWeiboResult) && !activity.sinaWeiboResult.equals("mf_share_success")) {
                resultText += " 新浪微博  " + activity.sinaWeiboResult;
            }
            if (TextUtils.isEmpty(resultText)) {
                if (shareListener != null) {
                    postMessage(1);
                    AppShareActivity.type = 0;
                    LogUtils.d("微博分享成功");
                    shareListener.onSucceeded(activity);
                }
            } else {
                resultText += "分享失败";
                if (shareListener != null) {
                    shareListener.onFailed(activity, resultText);
                }
                AppShareActivity.type = 0;
            }
            // Both results are cleared so a later send on this instance starts from empty strings.
            activity.tencentWeiboResult = "";
            activity.sinaWeiboResult = "";
            AppShareActivity.type = 0;
            // The activity finishes only while the popup is still open; the dismiss also runs the
            // listener that restores the button row.
            if (activity.popupWindow != null && activity.popupWindow.isShowing()) {
                activity.popupWindow.dismiss();
                activity.onFinish();
            }

        }
    }

    /**
     * Runs on the main thread after GetUserInfoTask: closes the wait dialog, shows the
     * auth-success toast and opens the Weibo edit popup.
     */
    private static class TencentHandler extends Handler {
        final WeakReference<AppShareActivity> weakReference;

        public TencentHandler(AppShareActivity activity) {
            weakReference = new WeakReference<AppShareActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            AppShareActivity activity = weakReference.get();
            if (activity == null) return;
            if (activity.waitDialog != null && activity.waitDialog.isShowing()) {
                activity.waitDialog.cancel();
            }
            ToastUtils.show(activity, activity.getResources().getString(R.string.authorize_success));
            activity.showEditWindow();
        }
    }

    private static void setShareListener(MFSnsShareListener listener) {
        AppShareActivity.shareListener = listener;
    }

    /**
     * Forwards results to the SSO login so Sina authorization can call its listener; it does
     * nothing before a Sina login has started.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (ssoLogin != null) {
            ssoLogin.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected boolean isHomePage() {
        return false;
    }

    /**
     * On returning from an external share app: notifies the listener, closes any leftover wait
     * dialog and enables submit again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (shareListener != null) {
            shareListener.onResume(this);
        }
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.cancel();
        }
        if (submitTv != null) {
            submitTv.setEnabled(true);
        }
    }

    @Override
    protected void onPause() {
        if (shareListener != null) {
            shareListener.onPause(this);

        }
        super.onPause();
    }

    private final OnClickListener mOnClickListener = new OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.app_share_ll_sina_weibo://新浪微博
                    // Authorization is read before weiboShare runs. If Sina was not yet
                    // authorized, the activity stays open for the SSO flow, which finishes it
                    // itself on success.
                    boolean sinaAuthorized = MFSnsUtil.isAuthorized(AppShareActivity.this, 1);
                    weiboShare(1);
                    // When already authorized, the activity finishes right after weiboShare
                    // returns, so the Sina path does not wait for the edit popup.
                    if (sinaAuthorized) {
                        onFinish();
                    }
                    break;
                case R.id.app_share_ll_weixin://微信 好友
                    toShare(SHARE_MEDIA.WEIXIN);
                    break;
                case R.id.app_share_ll_weixin_circle://微信朋友圈
                    toShare(SHARE_MEDIA.WEIXIN_CIRCLE);
                    break;
                case R.id.app_share_ll_qq://QQ好友
                    // QQ paths run only when the QQ package is installed; static type picks an
                    // image share or a link share.
                    if (AppUtils.isExistApp(AppShareActivity.this, "com.tencent.mobileqq")) {
                        if (type == 1) {
                            shareQQImg();
                        } else {
                            qqFriendsClick();
                        }
                    } else {
                        ToastUtils.show(AppShareActivity.this, "您的设备还没安装QQ哦！");
                    }
                    break;
                case R.id.app_share_btn_cancel://取消分享
                    onFinish();
                    break;
                case R.id.app_share_edit_tv_cancel: //编辑微博取消按钮
                    // Cancelling the edit puts back the plain content, without any title prefix,
                    // then dismisses; onDismiss shows the button row again.
                    if (contentMessage != null) shareContentEt.setText(contentMessage.getContent());
                    popupWindow.dismiss();
                    break;
                case R.id.app_share_edit_tv_submit: //编辑微博发送按钮
                    submit();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Many callbacks can end the share, so finish() runs only if the activity is not already
     * finishing.
     */
    private void onFinish(){
        if(!this.isFinishing())
            finish();
    }

    /**
     * Back goes through onFinish, so it closes the sheet with the same zero-animation finish as
     * the cancel button.
     */
    @Override
    public void onBackPressed() {
        onFinish();
    }

    public boolean setFloatViewShow(){
        return false;
    }

    public boolean setFetalFloatShow(){
        return false;
    }

    private void setWeiboVisibility(boolean flag) {
    }

    private void setWechatAndMomentsVisibility(boolean flag) {
    }
}
