/*
 * Shares app content to WeChat friends, WeChat Moments, QQ and Sina Weibo through their SDKs. It
 * sends a webpage link, or a local image when the content carries an image file. share() is the
 * entry point: it checks that the target app is installed and dispatches to a per-platform method.
 * Each of those shows a wait dialog, sends the request and reports the outcome to one static
 * listener that shows toasts and records analytics events. WeChat results come back later through
 * a callback registered on WXEntryActivity and are resolved by wxShareCallback using the scene
 * stored in wechatType. Weibo shares go through authorization first when needed, and the Tencent
 * login branch finishes on a background thread that reports back through a Handler.
 */
package com.vallavio.babybook.garden.share;

import android.app.Activity;
import android.content.Context;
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
import com.imofan.android.develop.sns.TencentOauth;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.utils.CountUtils;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.StringUtils;
import com.vallavio.babybook.common.utils.ToastUtils;
import com.vallavio.babybook.common.widget.dialog.WaitDialog;
import com.vallavio.babybook.happybaby.common.utils.AppUtils;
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

import org.json.JSONException;
import org.json.JSONObject;

public class shareUtils {

	/**
	 * WeChat scene of the most recent request (0 for a friend chat, 1 for Moments);
	 * wxShareCallback reads it to pick which success event to fire.
	 */
	private int wechatType;
	/**
	 * Platform codes in the same numbering share() accepts as literals: 1 and 2 are the two WeChat
	 * targets, 3 is QQ, 4 is Weibo.
	 */
	public static final int FRIEND_TYPE = 1;
	public static final int CRICLE_TYPE = 2;
	private static final int QQ_TYPE = 3;
	public static final int WB_TYPE = 4;
	/**
	 * One static listener is passed to every share path; the platform-specific success callbacks
	 * record an analytics event, and onSucceeded shows the success toast and a count.
	 */
	private static final MFSnsShareListener shareListener = new MFSnsShareListener() {
		@Override
		public void onWeiXinSucceeded(Context context) {
			Mofang.onEvent(context, "share", "微信");
		}

		@Override
		public void onWeiXinNoSupported(Context context, boolean isTimeline) {
		}

		@Override
		public void onWeiXinFriendsSucceeded(Context context) {
			Mofang.onEvent(context, "share", "朋友圈");
		}

		@Override
		public void onTencentWeiBoSucceeded(Context context) {
			ToastUtils.show(context, context.getResources().getString(R.string.share_success));
			Mofang.onEvent(context, "share", "腾讯微博");
		}

		@Override
		public void onTencentQzoneSucceeded(Context context) {
			ToastUtils.show(context, context.getResources().getString(R.string.share_success));
			Mofang.onEvent(context, "share", "qq空间");
		}

		@Override
		public void onTencentQQSucceeded(Context context, Object response) {
		}

		@Override
		public void onTencentFailed(Context context, Object error) {
		}

		@Override
		public void onTextSharedCopy(Context context) {

		}

		@Override
		public void onSucceeded(Context context) {
			ToastUtils.show(context, context.getResources().getString(R.string.share_success));
			// Every successful QQ, WeChat and stored-Weibo path calls onSucceeded, so this toast
			// and count come in addition to any platform-specific event.
			CountUtils.count(context, 3298);
		}

		@Override
		public void onSinaSucceeded(Context context) {
			Mofang.onEvent(context, "share", "新浪微博");
		}

		@Override
		public void onRenrenSucceeded(Context context) {
		}

		@Override
		public void onResume(Context context) {
			// The context must be an Activity here and in onPause, because both cast it.
			Mofang.onResume((Activity) context,"分享");
		}

		@Override
		public void onPause(Context context) {
			Mofang.onPause((Activity) context);
		}

		@Override
		public void onFailed(Context context, String message) {
			// The message must be non-null since equals is called on it; exactly "cancel" returns
			// with no toast or log.
			if(message.equals("cancel")) return;
			ToastUtils.show(context, context.getResources().getString(R.string.share_failure));
			LogUtils.d("yanshi", "分享失败信息：" + message);
		}
	};

	private static void postMessage(int type) {
	}
	private WaitDialog waitDialog;
	/**
	 * Weibo platform code set by weiboShare and read by doAuthorize, where 1 selects SSO login and
	 * 2 selects Tencent login.
	 */
	private int platForm;
	/**
	 * Static, so each constructor call overwrites it and every method, listener and static handler
	 * here uses the context of the instance built last.
	 */
	private static Context context;
	/**
	 * Permission scope requested by the Tencent login in doAuthorize.
	 */
	private static final String SCOPE = "all";
	private Tencent mTencent;
	/**
	 * WeChat API handle, registered with the app id in the constructor and used by both WeChat
	 * share methods.
	 */
	private final IWXAPI api;
	/**
	 * Per-platform Weibo results that DoResultHandler reads and then resets to empty; the value
	 * mf_share_success marks success.
	 */
	private String sinaWeiboResult = "";
	private String tencentWeiboResult = "";
	/**
	 * Both handlers hold this instance through a WeakReference, so a queued message does not keep
	 * it reachable.
	 */
	private DoResultHandler doResultHandler = new DoResultHandler(this);
	private final TencentHandler tencentHandler = new TencentHandler(this);
	public static String wechatContent;
	public static String weiboContent;


	/**
	 * The context must be an Activity because the wait dialog casts it; the Tencent instance is
	 * created with the application context instead.
	 */
	public shareUtils(Context context) {
		this.context = context;
		waitDialog = new WaitDialog((Activity) context);
		api = WXAPIFactory.createWXAPI(context, MFSnsConfig.CONSUMER_WEIXIN_APPID, true);
		api.registerApp(MFSnsConfig.CONSUMER_WEIXIN_APPID);
		mTencent = Tencent.createInstance(MFSnsConfig.CONSUMER_KEY_TECENT, context.getApplicationContext());
	}

	/**
	 * 分享接口
	 * @param platForm:分享到指定平台，微信好友——1  朋友圈——2  qq——3  新浪微博——4
	 */
	public void share(Activity activity,MFSnsShareContent contentMessage, int platForm) {
		// A null image file means a link share, otherwise the image is shared as a local file;
		// Weibo takes the same call in both branches.
		if(contentMessage.getShareImgFile() == null){
			// For codes 1 and 2 the WeChat scene passed on is the code minus one, e.g. platForm 2
			// becomes scene 1 (Moments); WeChat link shares leave out the description.
			if(platForm == 1){
				if(AppUtils.isExistApp(activity,"com.tencent.mm")){
					weixinClick(0,contentMessage, shareListener,false);
				}else{
					ToastUtils.show(activity,"您的设备还没安装微信哦！");
				}
			}else if(platForm==2){
				if(AppUtils.isExistApp(activity,"com.tencent.mm")){
					weixinClick(1,contentMessage, shareListener,false);
				}else{
					ToastUtils.show(activity,"您的设备还没安装微信哦！");
				}
			}else if(platForm ==3){
				if(AppUtils.isExistApp(context,"com.tencent.mobileqq")){
					// QQ link shares include the description as the summary.
					qqFriendsClick(contentMessage,true);
				}else{
					ToastUtils.show(activity,"您的设备还没安装QQ哦！");
				}
			}else if(platForm == 4){
				// Weibo needs no installed-app check here; weiboShare decides between uploading
				// and authorizing.
				weiboShare(1,contentMessage);
			}

		}else{
			String imgUrl = contentMessage.getShareImgFile().toString();
			File img = null;
			try {
				img = new File(new URI(imgUrl));
			} catch (URISyntaxException e) {
				e.printStackTrace();
			}
			if(platForm ==1){
				if(AppUtils.isExistApp(activity,"com.tencent.mm")){
					weixinImgShare(0,contentMessage,shareListener);
				}else{
					ToastUtils.show(activity,"您的设备还没安装微信哦！");
				}
			}else if(platForm == 2){
				if(AppUtils.isExistApp(activity,"com.tencent.mm")){
					weixinImgShare(1,contentMessage,shareListener);
				}else{
					ToastUtils.show(activity,"您的设备还没安装微信哦！");
				}
			}else if(platForm == 3){
				if(AppUtils.isExistApp(context,"com.tencent.mobileqq")){
					// QQ image shares send no summary.
					shareQQImg(contentMessage,false);
				}else{
					ToastUtils.show(activity,"您的设备还没安装QQ哦！");
				}
			}else if(platForm ==4){
				weiboShare(1,contentMessage);
			}
		}
	}

	/**
	 * Stores the code for doAuthorize, then uploads straight away when already authorized, filling
	 * in a default promotional text if the content is empty; otherwise authorization runs first
	 * and the upload follows on success. share() always passes 1.
	 */
	private void weiboShare(int platForm, MFSnsShareContent contentMessage){
		this.platForm = platForm;
		if (MFSnsUtil.isAuthorized(context,platForm)) {
			if(StringUtils.isEmpty(contentMessage.getContent())){
				contentMessage.setContent(" - 快来看看>>  "+"(@快乐妈咪PCbaby@太平洋亲子网)");
			}
			if(this.platForm == 1){
				MFSnsUtil.uploadToSinaAllInOne(context,contentMessage);
				postMessage(1);
			}
		}else{
			doAuthorize(contentMessage);
		}
	}

	/**
	 * For platForm 1, SSO login saves the returned access token under
	 * account_sp/weibo_access_token and then uploads; for 2, a Tencent login runs instead. Any
	 * other value does nothing.
	 */
	private void doAuthorize(final MFSnsShareContent contentMessage) {

		if (platForm == 1) {
			MFSnsAuthListener authListener = new MFSnsAuthListener() {
				@Override
				public void onSucceeded(Context context,MFSnsUser user) {
					if(waitDialog != null && waitDialog.isShowing()){
						waitDialog.cancel();
					}
					ToastUtils.show(context, context.getResources().getString(R.string.authorize_success));
					PreferencesUtils.setPreferences(context, "account_sp", "weibo_access_token", user.getAccessToken());
					if(StringUtils.isEmpty(contentMessage.getContent())){
						contentMessage.setContent(" - 快来看看>>  "+"(@快乐妈咪PCbaby@太平洋亲子网)");
					}
					MFSnsUtil.uploadToSinaAllInOne(context,contentMessage);
				}

				@Override
				public void onFail(Context context,String error) {
					if(waitDialog != null && waitDialog.isShowing()){
						waitDialog.cancel();
					}
					ToastUtils.show(context, "授权失败，请重试");
				}
			};
			MFSnsSSOLogin ssoLogin = new MFSnsSSOLogin();
			ssoLogin.SSOLogin(context, platForm, authListener);
		} else if (platForm == 2) {
			// Only the Tencent branch shows the dialog; error, cancel and exceptions cancel it,
			// and on success TencentHandler cancels it after the user-info task ends.
			if(waitDialog != null){
				waitDialog.show("请稍后...",true, null);
			}
			try {
				// A new Tencent instance replaces the constructor's one, here created with the
				// static context.
				mTencent = Tencent.createInstance(MFSnsConfig.CONSUMER_KEY_TECENT, shareUtils.context);
				mTencent.login((Activity) shareUtils.context, SCOPE, new IUiListener() {
					@Override
					public void onError(UiError arg0) {
						if(waitDialog != null && waitDialog.isShowing()){
							waitDialog.cancel();
						}
						ToastUtils.show(shareUtils.context, "授权失败，请重试");
					}

					@Override
					public void onComplete(Object arg0) {
						// The login response is read as JSON; optString gives empty strings for
						// missing keys, and a parse error is only printed.
						String mAccessToken = arg0.toString();
						try {
							JSONObject json = new JSONObject(mAccessToken);
							String access_token = json.optString("access_token");
							String expires_in = json.optString("expires_in");
							String open_id = json.optString("openid");
							// TencentOauth.doResult runs on a new thread; GetUserInfoTask then
							// signals tencentHandler to finish the UI work.
							new Thread(new GetUserInfoTask(access_token, expires_in, open_id)).start();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onCancel() {
						if(waitDialog != null && waitDialog.isShowing()){
							waitDialog.cancel();
						}
					}
				});
			}catch (Exception e){
				e.printStackTrace();
				if(waitDialog != null && waitDialog.isShowing()){
					waitDialog.cancel();
				}
				ToastUtils.show(shareUtils.context, "授权失败，请重试");
			}
		}
	}

	/**
	 * Builds a QQ share Bundle with req_type 1 holding the title, the image URL only when not
	 * blank, the target URL and the summary only when isDesc. On error onFailed gets the SDK
	 * message; on success the QQ callback fires and then the common success handler; every outcome
	 * cancels the dialog.
	 */
	private void qqFriendsClick(MFSnsShareContent content,boolean isDesc) {
		Bundle params = new Bundle();
		params.putInt("req_type", 1);
		if (content != null) {
			params.putString("title", content.getTitle());
			if (content.getImage() != null && !StringUtils.isBlank(content.getImage())) {
				params.putString("imageUrl", content.getImage());
			}
			String url;
			// Any non-empty WAP URL wins; e.g. an empty wapUrl with url set gives targetUrl = url.
			if (StringUtils.isEmpty(content.getWapUrl())) {
				url = content.getUrl();
			} else {
				url = content.getWapUrl();
			}
			params.putString("targetUrl", url);
			if(isDesc){
				params.putString("summary",  content.getDescription());
			}
		}

		params.putString("appName", "快乐妈咪");
		Log.d("msg","params :   "+params);
		mTencent.shareToQQ((Activity) shareUtils.context, params, new IUiListener() {
			@Override
			public void onError(UiError e) {
				if(waitDialog != null && waitDialog.isShowing()){
					waitDialog.cancel();
				}
				if (shareListener != null) {
					shareListener.onFailed(context, e.errorMessage);
				}
				LogUtils.d("qq分享失败:" + e.errorMessage);
			}

			@Override
			public void onComplete(Object response) {
				if(waitDialog != null && waitDialog.isShowing()){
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
				if(waitDialog != null && waitDialog.isShowing()){
					waitDialog.cancel();
				}
			}
		});
	}

	/**
	 * Shares a local image to QQ with req_type 5. The image URI string loses its file: prefix to
	 * become a path, e.g. file:/sdcard/a.jpg becomes /sdcard/a.jpg, while a string without the
	 * prefix is used as is.
	 */
	private void shareQQImg(MFSnsShareContent contentMessage,boolean isDesc){
		Bundle params = new Bundle();
		params.putInt("req_type", 5);

		String imgPath = "";
		if(contentMessage.getShareImgFile() != null){
			imgPath = contentMessage.getShareImgFile().toString();
			if(imgPath.startsWith("file:")){
				imgPath = imgPath.replace("file:","");
			}
		}
		File imgFile = new File(imgPath);
		params.putString("imageLocalUrl",imgFile.getPath());
		if(isDesc){
			params.putString("summary",  contentMessage.getDescription());
		}

		mTencent.shareToQQ((Activity)shareUtils.context, params, new IUiListener() {
			@Override
			public void onCancel() {
				if(waitDialog != null && waitDialog.isShowing()){
					waitDialog.cancel();
				}
			}

			@Override
			public void onError(UiError e) {
				if(waitDialog != null && waitDialog.isShowing()){
					waitDialog.cancel();
				}
				if (shareListener != null) {
					shareListener.onFailed(context, e.errorMessage);
				}
				LogUtils.d("qq分享失败:" + e.errorMessage);
				Log.d("msg","qq分享失败  :   "+e.errorMessage);
			}

			@Override
			public void onComplete(Object response) {
				if(waitDialog != null && waitDialog.isShowing()){
					waitDialog.cancel();
				}
				if (shareListener != null) {
					shareListener.onTencentQQSucceeded(context, response);
					shareListener.onSucceeded(context);
					postMessage(5);
					LogUtils.d("QQ分享成功");
				}
			}
		});
	}

	/**
	 * 微信分享图片
	 * @param scene:分享位置控制，0 为好友，1 为朋友圈
	 */
	private void weixinImgShare(int scene,MFSnsShareContent contentMessage,MFSnsShareListener shareListener){
		// Decodes the whole local image file into a bitmap, wraps it as a WeChat image message and
		// sends it to the given scene (0 friend, 1 Moments); null content returns before the
		// dialog is shown.
		if (contentMessage == null) {
			return;
		}

		if(waitDialog != null){
			waitDialog.show("请稍后...",true, null);
		}

		// Stored before sending so wxShareCallback can tell a friend share from a Moments share.
		wechatType = scene;
		try {
			String imgUrl = contentMessage.getShareImgFile().toString();
			// Same prefix stripping as shareQQImg, turning the file URI string into a plain path
			// for File.
			if(imgUrl.startsWith("file:")){
				imgUrl = imgUrl.replace("file:","");
			}
			LogUtils.d("imgUrl  :   "+imgUrl);
			File img = new File(imgUrl);
			FileInputStream in = new FileInputStream(img);
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			try {
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			WXImageObject imgObj = new WXImageObject(bitmap);
			WXMediaMessage msg = new WXMediaMessage();
			msg.mediaObject = imgObj;
			bitmap.recycle();

			SendMessageToWX.Req req = new SendMessageToWX.Req();
			// The current time in milliseconds serves as the transaction id.
			req.transaction = String.valueOf(System.currentTimeMillis());
			req.message = msg;
			req.scene = scene;
			// A false return from sendReq reports failure at once; the response callback below is
			// registered either way.
			if(!api.sendReq(req)){
				if(shareListener != null){
					shareListener.onFailed(context, "分享失败");
				}
			}
			// The listener set on WXEntryActivity passes a WeChat response to wxShareCallback
			// together with this share's listener.
			WXEntryActivity.setWeixinShareRespListener(new WeixinShareRespListener() {
				@Override
				public void onSuccess(BaseResp resp) {
					wxShareCallback(resp, shareListener);
				}
			});
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			if(waitDialog != null && waitDialog.isShowing()){
				waitDialog.cancel();
			}
			if(shareListener != null){
				shareListener.onFailed(context, "分享失败");
			}
		}
	}

	/**
	 * Sends a webpage share whose URL prefers the WAP URL, with the title, a 150 by 150 thumbnail
	 * from the local image path when one is set, and the description only when needDes is true.
	 */
	private void weixinClick(final int scene, MFSnsShareContent content, final MFSnsShareListener shareListener, boolean needDes) {
		if(waitDialog != null){
			waitDialog.show("请稍后...",true, null);
		}
		if (content == null) {
			return;
		} else {
			wechatType = scene;
			File imgFile = null;
			if (content.getImage() != null && !StringUtils.isBlank(content.getImage())) {
				imgFile = new File(content.getImage());
			}
			WXWebpageObject webpage = new WXWebpageObject();
			String url;
			if (StringUtils.isEmpty(content.getWapUrl())) {
				url = content.getUrl();
			} else {
				url = content.getWapUrl();
			}
			webpage.webpageUrl = url;

			WXMediaMessage msg = new WXMediaMessage();
			if (imgFile != null) {
				msg.setThumbImage(MFSnsUtil.extractThumbNail(imgFile.getPath(), 150, 150, true));
			}
			msg.title = content.getTitle();
			if (needDes) {
				msg.description = content.getDescription();
			}
			msg.mediaObject = webpage;

			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = String.valueOf(System.currentTimeMillis());
			req.message = msg;
			req.scene = scene;

			if (!api.sendReq(req)) {
				if(shareListener != null){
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
	 * Resolves the stored Weibo results on the looper of the thread that built this instance. Each
	 * platform whose result equals mf_share_success fires its own success callback, and any other
	 * non-empty result joins a combined failure text; the common success or failure callback
	 * follows. Both results are reset at the end so the next message starts from empty.
	 */
	private static class DoResultHandler extends Handler{
		final WeakReference<shareUtils> weakReference;

		public DoResultHandler(shareUtils shareUtils){
			weakReference = new WeakReference<>(shareUtils);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			shareUtils utils = weakReference.get();
			if (utils != null) {
				if(utils.waitDialog != null && utils.waitDialog.isShowing()){
					utils.waitDialog.cancel();
				}
				if(shareListener != null){
					if("mf_share_success".equals(utils.tencentWeiboResult)){
						postMessage(1);
						LogUtils.d("微博分享成功");
						shareListener.onTencentWeiBoSucceeded(context);
					}
					if("mf_share_success".equals(utils.sinaWeiboResult)){
						postMessage(1);
						LogUtils.d("微博分享成功");
						shareListener.onSinaSucceeded(context);
					}
				}
				// Example: an empty Tencent result and a Sina result of mf_share_success leave the
				// text empty, so onSucceeded runs after onSinaSucceeded; a Sina result of timeout
				// instead gives the Sina label, timeout and the failure suffix, passed to
				// onFailed.
				String tencentMsg = "";
				if(!TextUtils.isEmpty(utils.tencentWeiboResult) && !utils.tencentWeiboResult.equals("mf_share_success")){
					tencentMsg = " 腾讯微博  "+utils.tencentWeiboResult;
				}
				if(!TextUtils.isEmpty(utils.sinaWeiboResult) && !utils.sinaWeiboResult.equals("mf_share_success")){
					tencentMsg += " 新浪微博  "+utils.sinaWeiboResult;;
				}
				if(TextUtils.isEmpty(tencentMsg)){
					if(shareListener != null ){
						postMessage(1);
						LogUtils.d("微博分享成功");
						shareListener.onSucceeded(context);
					}
				}else{
					tencentMsg = tencentMsg+"分享失败";
					if(shareListener != null){
						shareListener.onFailed(context, tencentMsg);
					}
				}
				utils.tencentWeiboResult = "";
				utils.sinaWeiboResult = "";
			}

		}
	}
	/**
	 * Handles the signal from GetUserInfoTask: cancels the wait dialog and shows the
	 * authorization-success toast; no share is started from here.
	 */
	private static class TencentHandler extends  Handler{
		final WeakReference<shareUtils> weakReference;

		public TencentHandler(shareUtils shareUtils){
			weakReference = new WeakReference<>(shareUtils);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			shareUtils utils = weakReference.get();
			if (utils != null) {
				if(utils.waitDialog != null && utils.waitDialog.isShowing()){
					utils.waitDialog.cancel();
				}
				ToastUtils.show(context,context.getResources().getString(R.string.authorize_success));
			}
		}
	}

	/**
	 * An inner class so run() can reach tencentHandler; it hands the login values to
	 * TencentOauth.doResult off the main thread and then signals the handler.
	 */
	class GetUserInfoTask implements Runnable {
		final String access_token;
		final String expires_in;
		final String open_id;

		public GetUserInfoTask(String access_token, String expires_in, String open_id) {
			this.access_token = access_token;
			this.expires_in = expires_in;
			this.open_id = open_id;
		}

		@Override
		public void run() {
			TencentOauth tencentOauth = new TencentOauth(context);
			tencentOauth.doResult(access_token, expires_in, open_id);
			tencentHandler.sendEmptyMessage(0);
		}
	}

	/**
	 * Returns the cache location MFSnsUtil reports for the static context.
	 */
	private String getCachImg(){
		String cachUrl = MFSnsUtil.getCachUrl(context);
		return cachUrl;
	}

	/**
	 * ERR_OK fires the common success handler and then the scene event, with wechatType 1 giving
	 * onWeiXinFriendsSucceeded and 0 giving onWeiXinSucceeded. A user cancel only shows a toast,
	 * and any other code reports failure. The cast requires a response to a send-message request.
	 */
	private void wxShareCallback(BaseResp resp, MFSnsShareListener shareListener) {
		if(waitDialog != null){
			waitDialog.cancel();
		}
		SendMessageToWX.Resp wxResp = (SendMessageToWX.Resp) resp;
		if (wxResp.errCode == BaseResp.ErrCode.ERR_OK) {
			if (shareListener != null) {
				if(shareListener != null){
					shareListener.onSucceeded(context);
				}
				if(wechatType == 1){
					if(shareListener != null){
						shareListener.onWeiXinFriendsSucceeded(context);
					}
				}else if(wechatType==0){
					if(shareListener != null){
						shareListener.onWeiXinSucceeded(context);
					}
				}
				postMessage(4);
				LogUtils.d("微信分享成功");
			}
		} else if (wxResp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
			ToastUtils.show(context, "分享取消");
		} else {
			if (shareListener != null) {
				shareListener.onFailed(context, "分享失败");
			}
		}
	}

}
