/*
 * Login screen that offers account-and-password login plus two third-party sign-ins, all reporting
 * to the single loginResult callback. login() passes the credentials to AccountUtils.login.
 * weiboLogin() and qqLogin() either reuse a stored authorization or start an authorization flow,
 * then call AccountUtils.checkBind with the third-party user. The QQ flow runs GetUserInfoTask on
 * a background thread and comes back to the main thread through doResultHandler before binding. A
 * button is made unclickable while its request is pending and is re-enabled on failure,
 * cancellation or onResume. onActivityResult forwards authorization results to whichever flow
 * started last.
 */
package com.vallavio.babybook.personal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import cn.com.pcgroup.common.android.utils.PreferencesUtils;
import cn.com.pcgroup.common.android.utils.StringUtils;

import com.imofan.android.basic.Mofang;
import com.imofan.android.develop.sns.MFSnsAuthListener;
import com.imofan.android.develop.sns.MFSnsConfig;
import com.imofan.android.develop.sns.MFSnsSSOLogin;
import com.imofan.android.develop.sns.MFSnsUser;
import com.imofan.android.develop.sns.MFSnsUtil;
import com.imofan.android.develop.sns.TencentOauth;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.model.Account;
import com.vallavio.babybook.common.model.TerminalInterface;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.SoftInputUtils;
import com.vallavio.babybook.common.utils.ToastUtils;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.common.widget.dialog.WaitDialog;
import com.vallavio.babybook.main.model.PrivatePost;
import com.vallavio.babybook.main.model.RecommendContent;
import com.vallavio.babybook.main.utils.SyncDueDateUtils;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 登录页面
 *
 */
public class LoginActivity extends BaseActivity {

	/**
	 * Passed to Mofang.onResume as the page name.
	 */
	private static String TAG = "登录";
	/**用户名输入框*/
	private EditText usernameEt;
	/**密码输入框*/
	private EditText pwdEt;
	/**登录按钮*/
	private Button loginBtn;
	/**微博登录按钮*/
	private Button weiboLoginBtn;
	/**qq登录按钮*/
	private Button qqLoginBtn;
	/**左边关闭按钮*/
	private Button closeLoginLeftBtn;
	/**等待框*/
	private WaitDialog waitDialog;
	/**微博单点登录*/
	private MFSnsSSOLogin ssoLogin;
	/**qq登录*/
	private Tencent mTencent;
	
	@Override
	protected boolean isHomePage() {
		return false;
	}

	@Override
	protected void setTopBanner(TopBannerView topBannerView) {
		topBannerView.setVisibility(View.GONE);
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		enableCustomStatusBar(false);
		View layout = getLayoutInflater().inflate(R.layout.personal_login_activity, null);
		((ViewGroup)findViewById(R.id.contentLL)).addView(layout);
		// The layout holds two login variants; only the old one is shown here.
		layout.findViewById(R.id.llNewLogin).setVisibility(View.GONE);
		layout.findViewById(R.id.llOldLogin).setVisibility(View.VISIBLE);
		
		initView();
		initListener();
		
	}

	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.personal_login_btn_login://登录
				login();
				break;
			case R.id.personal_login_btn_weibo://微博登录
				weiboLogin();
				break;
			case R.id.personal_login_btn_qq://qq登录
				qqLogin();
				break;
			case R.id.close_login_left_btn: //关闭登录页面
				onFinish();
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * Shared by password, Weibo and QQ login, so both callbacks reset the state of every path.
	 */
	private AccountUtils.LoginResult loginResult = new AccountUtils.SimpleLoginResult() {
		@Override
		public void onSuccess(Account account) {
			SoftInputUtils.closedSoftInput(LoginActivity.this);
		
			if(waitDialog != null){
				waitDialog.cancel();
			}
			ToastUtils.show(LoginActivity.this, getResources().getString(R.string.login_success));
			if(account != null){
				// The account type is only logged here; it does not change what happens next.
				if(account.getType() == 1){
					LogUtils.d("yanshi", "太平洋通行证登录成功");
				}else if(account.getType() == 2){
					LogUtils.d("yanshi", "新浪微博登录成功");
				}else if(account.getType() == 3){
					LogUtils.d("yanshi", "qq登录成功");
				}
			}
			
			// If the caller passed a terminal item under key_bean, its terminal page is opened
			// with params (4, label) after login. Only PrivatePost and
			// RecommendContent.PrivateCircle are handled; other types are ignored.
			Bundle bundle = getIntent().getExtras();
			if (bundle != null) {
				TerminalInterface terminalInterface = (TerminalInterface) bundle.getSerializable("key_bean");
				if (terminalInterface != null) {
					if (terminalInterface instanceof PrivatePost) {
						PrivatePost tbp = (PrivatePost) terminalInterface;
						tbp.setTerminalParams(4, "私密圈帖子终端页");
						JumpUtils.toAppTerminalActivity(LoginActivity.this, tbp);
					}else if (terminalInterface instanceof RecommendContent.PrivateCircle) {
						RecommendContent.PrivateCircle tbp = (RecommendContent.PrivateCircle) terminalInterface;
						tbp.setTerminalParams(4, "私密圈帖子终端页");
						JumpUtils.toAppTerminalActivity(LoginActivity.this, tbp);
					}
				}
				// getInt yields 0 when the extra is absent. When it equals 17, the due date is
				// synced and the method returns early: no result is set and the activity stays
				// open.
				int key_tools_login = bundle.getInt("key_tools_login");
				if(17 == key_tools_login){
					LogUtils.d("进来了吗?LoginActivity" + key_tools_login);
					//从工具页触发的登录，登录成功后同步预产期
					SyncDueDateUtils dueDateUtils = new SyncDueDateUtils(LoginActivity.this);
					dueDateUtils.sync();
					PersonalFragment.justLogin = true;
					return;
				}
			}
			// The normal path sets the justLogin flag, reports RESULT_OK to the caller and closes
			// the screen.
			PersonalFragment.justLogin = true;
			setResult(RESULT_OK);
			onFinish();
		}

		@Override
		public void onFailure(int errorCode, String errorMessage) {
			SoftInputUtils.closedSoftInput(LoginActivity.this);
			if(waitDialog != null){
				waitDialog.cancel();
			}
			// All three buttons are re-enabled because the failure may have come from any of the
			// paths.
			loginBtn.setClickable(true);
			weiboLoginBtn.setClickable(true);
			qqLoginBtn.setClickable(true);
			LogUtils.d("登录失败:" + errorMessage);
			ToastUtils.show(LoginActivity.this, errorMessage);
		}
	};
	
	/**登录*/
	private void login() {
		String username = usernameEt.getText().toString();
		String pwd = pwdEt.getText().toString();
		// Both fields are read untrimmed and checked with StringUtils.isBlank. The keyboard is
		// closed in either branch so the toast stays visible.
		if(StringUtils.isBlank(username) || StringUtils.isBlank(pwd)){
			SoftInputUtils.closedSoftInput(LoginActivity.this);
			ToastUtils.show(LoginActivity.this, R.drawable.app_toast_failure,
					getResources().getString(R.string.username_pwd_not_null));
		} else{
			SoftInputUtils.closedSoftInput(LoginActivity.this);
			AccountUtils.login(LoginActivity.this, username, pwd, loginResult);
			if(waitDialog != null){
				waitDialog.show("正在登录...", true, null);
			}
			// Stays unclickable until onFailure re-enables it; on the normal success path the
			// activity closes instead.
			loginBtn.setClickable(false);
		}
	}

	/** 微博登录 */
	private void weiboLogin() {
		// Disabled before any work to block repeated taps. onFail, onFailure or onResume make it
		// clickable again.
		weiboLoginBtn.setClickable(false);
		// With a stored authorization the SSO screen is skipped and the saved user is bound
		// directly. In both branches the access token is saved to the account_sp preferences under
		// weibo_access_token.
		if(MFSnsUtil.isAuthorized(LoginActivity.this, 1)) {
			if(waitDialog != null){
				waitDialog.show("正在登录...", true, null);
			}
			MFSnsUser user = MFSnsUtil.getOpenUser(LoginActivity.this, 1);
			AccountUtils.checkBind(LoginActivity.this, user, 2, loginResult);
			
			PreferencesUtils.setPreferences(this, "account_sp", "weibo_access_token", user.getAccessToken());
		} else {
			MFSnsAuthListener listener = new MFSnsAuthListener() {
	
				@Override
				public void onSucceeded(Context context, MFSnsUser user) {
					if(waitDialog != null){
						waitDialog.show("授权成功，正在登录...", true, null);
					}
					AccountUtils.checkBind(LoginActivity.this, user, 2, loginResult);
					PreferencesUtils.setPreferences(LoginActivity.this, "account_sp", "weibo_access_token", user.getAccessToken());
				}
	
				@Override
				public void onFail(Context context, String errMessage) {
					if(waitDialog != null){
						waitDialog.cancel();
					}
					weiboLoginBtn.setClickable(true);
					ToastUtils.show(LoginActivity.this, getResources().getString(R.string.authorize_failure)+errMessage);
				}
	
			};
	
			// The SSO result comes back through onActivityResult, which forwards it to this
			// instance.
			ssoLogin = new MFSnsSSOLogin();
			ssoLogin.SSOLogin(LoginActivity.this, 1, listener);
		}

	}
	/**qq授权登录*/
	private void qqLogin() {
		qqLoginBtn.setClickable(false);
		if(MFSnsUtil.isAuthorized(LoginActivity.this, 3)) {
			
			if(waitDialog != null){
				waitDialog.show("正在登录...", true, null);
			}
			MFSnsUser user = MFSnsUtil.getOpenUser(LoginActivity.this, 3);
			// A null stored user skips binding.
			if(user != null){
				AccountUtils.checkBind(LoginActivity.this, user, 3, loginResult);
			}
		}else {
			if(waitDialog != null){
				waitDialog.show("请稍后...", true, null);
			}
			// Cleared because onActivityResult checks ssoLogin before mTencent, so a leftover
			// Weibo instance would take the QQ result.
			ssoLogin = null;
			mTencent = Tencent.createInstance(MFSnsConfig.CONSUMER_KEY_TECENT, this);
			mTencent.login(this, "all", new IUiListener() {

				@Override
				public void onComplete(Object o) {
					// The result JSON supplies access_token, expires_in and openid. These go to
					// GetUserInfoTask on a new thread, and binding continues later in
					// doResultHandler.
					String result = o.toString();
					try {
						JSONObject baseJo = new JSONObject(result);
						LogUtils.d("qq授权登录成功");
						new Thread(new GetUserInfoTask(baseJo.optString("access_token"), baseJo.optString("expires_in"), baseJo.optString("openid"))).start();
					} catch (JSONException e) {
						// A malformed result is only printed, so the dialog and disabled button
						// remain until onResume.
						e.printStackTrace();
					}
				}

				@Override
				public void onError(UiError uiError) {
					if(waitDialog != null){
						waitDialog.cancel();
					}
					qqLoginBtn.setClickable(true);
					ToastUtils.show(LoginActivity.this, getResources().getString(R.string.authorize_failure)+uiError.errorMessage);
				}

				@Override
				public void onCancel() {
					if(waitDialog != null){
						waitDialog.cancel();
					}
					qqLoginBtn.setClickable(true);
				}

			});
		}
	}
	
	/**
	 * Created on the main thread, so binding and dialog updates run there after GetUserInfoTask
	 * posts its message. It reads the stored platform-3 user and binds it if one exists.
	 */
	Handler doResultHandler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			if(waitDialog != null){
				waitDialog.show("授权成功，正在登录...", true, null);
			}
			MFSnsUser user = MFSnsUtil.getOpenUser(LoginActivity.this, 3);
			if(user != null){
				AccountUtils.checkBind(LoginActivity.this, user, 3, loginResult);
			}
		};
	};
	
	/**
	 * 绑定按钮的点击事件
	 */
	private void initListener() {
		loginBtn.setOnClickListener(mOnClickListener);
		weiboLoginBtn.setOnClickListener(mOnClickListener);
		qqLoginBtn.setOnClickListener(mOnClickListener);
		closeLoginLeftBtn.setOnClickListener(mOnClickListener);
	}

	private void initView() {
		usernameEt = (EditText) findViewById(R.id.personal_login_username);
		pwdEt = (EditText) findViewById(R.id.personal_login_pwd);
		loginBtn = (Button) findViewById(R.id.personal_login_btn_login);
		weiboLoginBtn = (Button) findViewById(R.id.personal_login_btn_weibo);
		qqLoginBtn = (Button) findViewById(R.id.personal_login_btn_qq);
		closeLoginLeftBtn = (Button) findViewById(R.id.close_login_left_btn);
		waitDialog = new WaitDialog(this);
	}
	private void onFinish() {
		SoftInputUtils.closedSoftInput(LoginActivity.this);
		finish();
		overridePendingTransition(R.anim.left_in, R.anim.right_out);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		Mofang.onResume(LoginActivity.this, TAG);
		// Makes the third-party buttons usable and closes any leftover dialog each time this
		// screen comes to the front.
		weiboLoginBtn.setClickable(true);
		qqLoginBtn.setClickable(true);
		if(waitDialog != null && waitDialog.isShowing()){
			waitDialog.cancel();
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
		Mofang.onPause(LoginActivity.this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops any message GetUserInfoTask posted after the activity was destroyed.
		if(doResultHandler != null){
			doResultHandler.removeCallbacksAndMessages(null);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only one flow receives the result: ssoLogin when set, otherwise mTencent.
		if(ssoLogin != null){
			ssoLogin.onActivityResult(requestCode, resultCode, data);
		} else if(mTencent != null){
			mTencent.onActivityResult(requestCode, resultCode, data);
		}
	}
	/**
	 * Runs on a worker thread. doResult is called only when all three values are non-empty, but
	 * the message to doResultHandler is always sent, so the bind attempt follows either way.
	 */
	class GetUserInfoTask implements Runnable {

		String access_token;
		String expires_in;
		String open_id;
		public GetUserInfoTask(String access_token, String expires_in, String open_id) {
			this.access_token = access_token;
			this.expires_in = expires_in;
			this.open_id = open_id;
		}
		@Override
		public void run() {
			if (!TextUtils.isEmpty(access_token) && !TextUtils.isEmpty(expires_in) && !TextUtils.isEmpty(open_id)) {
				TencentOauth tencentOauth = new TencentOauth(LoginActivity.this);
				tencentOauth.doResult(access_token, expires_in, open_id);
			}
			if(doResultHandler != null){
				doResultHandler.sendEmptyMessage(0);
			}
		}
		
	}
}
