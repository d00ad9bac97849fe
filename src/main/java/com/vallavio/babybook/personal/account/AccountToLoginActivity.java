/*
 * Login screen that signs a user in with an account and password, and keeps the login button
 * enabled only while both fields are filled and the agreement box is checked. Every edit and every
 * checkbox change runs initValue, which copies the inputs into the account and password fields.
 * login() sends those cached values through AccountUtils.login, and every outcome comes back
 * through the shared loginResult callback. When the server reports too many wrong passwords, a
 * captcha dialog opens; its Sure button resubmits the request with the typed captcha and the
 * cookie the dialog last reported. On success the screen notifies React Native, broadcasts the
 * login, returns RESULT_OK and closes after a short delay; credentials returned from the register
 * screen are logged in the same way.
 */
package com.vallavio.babybook.personal.account;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.imofan.android.basic.Mofang;
import com.imofan.android.develop.sns.MFSnsSSOLogin;
import com.imofan.android.develop.sns.MFSnsUser;
import com.imofan.android.develop.sns.MFSnsUtil;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.model.Account;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.MFEventUtils;
import com.vallavio.babybook.common.utils.NetworkUtils;
import com.vallavio.babybook.common.utils.SoftInputUtils;
import com.vallavio.babybook.common.utils.StringUtils;
import com.vallavio.babybook.common.utils.ToastUtils;
import com.vallavio.babybook.common.utils.UIUtils;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.common.widget.dialog.WaitDialog;
import com.vallavio.babybook.personal.settings.ChangePasswordActivity;
import com.vallavio.babybook.personal.stagereset.StageHelper;
import com.vallavio.babybook.personal.widget.AccountEditView;
import com.vallavio.babybook.personal.widget.CaptchaDialog;
import com.vallavio.babybook.personal.widget.PasswordEditView;
import com.vallavio.babybook.personal.widget.TopNotifyView;
import com.vallavio.babybook.reactnative.utils.ReactNativeEventUtils;
import com.tencent.tauth.Tencent;

import java.lang.ref.WeakReference;

public class AccountToLoginActivity extends BaseActivity {

	private static String TAG = "登录";
	private AccountEditView mAccountEditView; // 用户名
	private PasswordEditView mPasswordEditView; // 密码
	private CheckBox mCheck;// 协议的选择框
	private TextView mTvProtocol;// 协议

	private Button mBtnLogin;// 登录按钮

	private Tencent mTencent;// qzone登录

	private MFSnsSSOLogin ssoLogin;// 魔方登录
	/**
	 * Holds this activity only through a weak reference, so a queued message cannot keep a
	 * finished activity alive; onDestroy clears its queue.
	 */
	private DoResultHandler doResultHandler = new DoResultHandler(this);
	private TopNotifyView mNotifyView; // 文字提示
	private WaitDialog waitDialog;

	private CaptchaDialog mCaptchaDialog; //验证码提示对话框
	/**
	 * Set by the captcha dialog's onChange and sent back together with the typed captcha in
	 * onSure.
	 */
	private String cookie; //验证码 cookie值
	private String account; //用户登录的用户名(此时用户名即手机号，邮箱)
	private String password; //用户密码
	/**
	 * onActivityResult logs in with the returned mobile and password only when this request code
	 * comes back with data.
	 */
	private final int REQUEST_REGISTER_CODE = 110;

	@Override
	protected boolean isHomePage() {
		return false;
	}

	@Override
	protected void setTopBanner(TopBannerView v) {
		v.setGravity(Gravity.CENTER);
		v.setLeft(null, null, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		v.setCentre(null, "登录", null);
		v.setRight(null, "注册", new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Opens registration for a result so that onActivityResult can log the new mobile
				// and password in directly.
				JumpUtils.toRegisterActivityForResult(AccountToLoginActivity.this, REQUEST_REGISTER_CODE);
			}
		});
		v.setRightTextColor(getResources().getColor(R.color.black));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Order matters: initView must find the views before initValue reads them and before
		// initListener attaches listeners to them.
		initView();
		initValue();
		initListener();
	}

	private void initView() {
		enableCustomStatusBar(true);

		// Inflated without a parent and then added to the contentLL container found in the
		// activity's view hierarchy.
		View view = getLayoutInflater().inflate(R.layout.personal_login_activity, null);
		// 添加至contentLL
		ViewGroup contentLL = (ViewGroup) findViewById(R.id.contentLL);
		contentLL.addView(view);
		mAccountEditView = (AccountEditView) findViewById(R.id.accountView);
		mAccountEditView.setLeftIcon(R.drawable.personal_mobile_login_mobile);

		mPasswordEditView = (PasswordEditView) findViewById(R.id.passwordView);
		mPasswordEditView.setLeftIcon(R.drawable.personal_account_login_password);
		mPasswordEditView.setVisiable(false, true, true);
		TextView right = mPasswordEditView.getRightText();
		right.setText("忘记密码");
		right.setTextColor(getResources().getColor(R.color.app_primary_color));
		right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				JumpUtils.toFindPassword(AccountToLoginActivity.this);
			}
		});
		mPasswordEditView.setMaxCharLength(16);
		mBtnLogin = (Button) findViewById(R.id.personal_login_btn_login);
		
		mCheck = (CheckBox) findViewById(R.id.cb_check);
		mTvProtocol = (TextView) findViewById(R.id.tv_protocol);
		// The agreement box starts checked, so the button depends only on the two fields until the
		// user unticks it.
		mCheck.setChecked(true);
		
		mNotifyView = (TopNotifyView) findViewById(R.id.tv_notify);
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mNotifyView.getLayoutParams();
		lp.height = 0;//初始默认为隐藏状态
		mNotifyView.setLayoutParams(lp);
		
		waitDialog = new WaitDialog(this);

		mCaptchaDialog = new CaptchaDialog(this, R.style.myDialog);
	}
	
	/**
	 * Refreshes the cached account and password from the inputs and sets the button state from
	 * them. The button is enabled and selected only when both are non-empty and the agreement is
	 * checked; for example, an account with an empty password leaves it disabled. Because this
	 * runs on every content or checkbox change, the cached fields track the inputs.
	 */
	private void initValue() {
		account = mAccountEditView.getAccount();
		password = mPasswordEditView.getPassword();
		if(!StringUtils.isEmpty(account)
				&& !StringUtils.isEmpty(password)
				&& mCheck.isChecked()
				) {
			mBtnLogin.setEnabled(true);
			mBtnLogin.setSelected(true);
		}else {
			mBtnLogin.setEnabled(false);
			mBtnLogin.setSelected(false);
		}
	}

	/**
	 * 设置监听
	 */
	private void initListener() {
		// One listener serves both the login button and the agreement link and dispatches by view
		// id.
		mBtnLogin.setOnClickListener(mOnClickListener);
		mTvProtocol.setOnClickListener(mOnClickListener);
		mCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				initValue();
			}
		});
		//passwordView的焦点监听事件
		mPasswordEditView.setOnInputFocusChangeListener(new PasswordEditView.OnInputContentChangeListener() {
			
			// Each content change re-runs initValue so that the button state follows the current
			// input.
			@Override
			public void onContentChange(String content) {
				initValue();
			}
		});
		//acountView的焦点监听事件
		mAccountEditView.setOnInputFocusChangeListener(new AccountEditView.OnInputContentChangeListener() {
			
			@Override
			public void onContentChange(String content) {
				initValue();
			}
		});
		//验证码对话框的监听事件
		mCaptchaDialog.setOnCaptchaDialogClickListener(new CaptchaDialog.OnCaptchaDialogClickListener() {

			@Override
			public void onCancel() {
				System.out.println("验证码对话框消失......");
				if(waitDialog != null)
					waitDialog.cancel();
			}

			@Override
			public void onSure() {
				// Retries with the same cached account and password, adding the captcha value and
				// cookie; the result arrives through loginResult like a normal login.
				if(waitDialog != null) 
					waitDialog.show("请稍后...", true, null);
				LogUtils.d("LoginActivity->提交的验证码校验码:" + "cookie:" + cookie + " 输入的验证码值:" + mCaptchaDialog.getCaptchaValue()
						+" account:" + account);
				SoftInputUtils.closedSoftInput(AccountToLoginActivity.this);
				AccountUtils.login(AccountToLoginActivity.this, 
						mCaptchaDialog.getCaptchaValue(), 
						cookie, 
						account, 
						password, 
						loginResult);
			}

			@Override
			public void onChange(String cookie) {
				// Only the most recent cookie is kept, and it is the one onSure submits.
				AccountToLoginActivity.this.cookie = cookie;
			}
		});
	}
	
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// 判断网络状况
			if (!NetworkUtils.isNetworkAvailable(AccountToLoginActivity.this)) {
				// Any click, including one on the agreement link, stops here with a failure toast
				// when no network is available.
				ToastUtils.show(AccountToLoginActivity.this, R.drawable.app_toast_failure,
						getString(R.string.app_network_failure));
				return;
			}
			switch (v.getId()) {
			case R.id.personal_login_btn_login:
				// 登录请求
				login();
				break;
			case R.id.tv_protocol:
				//跳转至协议页面(h5)
				JumpUtils.toBaseActivity(AccountToLoginActivity.this, "", "https://mrobot.example/s-86400/qzbd/cms/protocol.xsp");
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * 登录
	 */
	private void login() {
		// Re-reads the inputs so the request uses exactly the current text, even if no content
		// callback has fired since.
		initValue();//初始化login，mAccountEditeView ,mPasswordEditView
		// Blank credentials are rejected before any request is sent.
		if(StringUtils.isBlank(account) || StringUtils.isBlank(password)) {
			SoftInputUtils.closedSoftInput(AccountToLoginActivity.this);
			ToastUtils.show(AccountToLoginActivity.this,
							R.drawable.app_toast_failure,
							getResources().getString(R.string.username_pwd_not_null));
			return;
		}
		SoftInputUtils.closedSoftInput(AccountToLoginActivity.this);
		if(waitDialog != null)
			waitDialog.show("正在登录...", true, null);
		// Plain login without a captcha; if the server demands one, onPasswordErrorMax opens the
		// dialog and onSure retries.
		AccountUtils.login(AccountToLoginActivity.this, account, password, loginResult);
	
	}
	
	/**
	 * Shared by the password login, the captcha retry, the auto-login after registration and the
	 * social-bind path in DoResultHandler, so each callback has to tidy up the wait dialog and the
	 * captcha dialog itself.
	 */
	private AccountUtils.LoginResult loginResult = new AccountUtils.LoginResult() {

		@Override
		public void onSuccess(Account account) {
			LogUtils.d("AccountToLoginActivity登录成功:"+account.toString());
			SoftInputUtils.closedSoftInput(AccountToLoginActivity.this);
			//消除掉验证码提示框
			if(mCaptchaDialog.isShowing())
				mCaptchaDialog.dismiss();
			if(waitDialog != null) //消除登录提示框
				waitDialog.cancel();
			
			// 第二步、 封装成WriableMap发送
			LogUtils.d("getLoginCookieByEnv     TOLoginActivity :   "+AccountUtils.getLoginCookieByEnv());
			WritableMap params = Arguments.createMap();
			params.putString("ACTION_TYPE", "LOGIN_EVENT_SUCCESS");
			// 第二步 调用 ReactNativeEventUtils 进行发送消息
			ReactNativeEventUtils.sendEvent(params);

			ToastUtils.show(AccountToLoginActivity.this,
					getResources().getString(R.string.login_success));
			LogUtils.d("successful");
			if (account !=null) {
				LogUtils.d("太平洋通行证登录成功");
				MFEventUtils.appLoginEvent(AccountToLoginActivity.this,
											"账号登录",
											true);
				
			}
			//登陆成功后刷新阶段信息
			StageHelper.initStageInfo(AccountToLoginActivity.this);

			//send the broadcast of login
			sendGlobalStateBroadcast("com.vallavio.babybook.action.LOGIN");

			//record that a user has logged in
			AccountUtils.saveNewUserLogined(AccountToLoginActivity.this);

			// Returns the launching intent with key_init set to true, so a caller waiting for a
			// result receives RESULT_OK with that flag.
			Intent intent = getIntent();
			intent.putExtra("key_init", true);
			setResult(RESULT_OK, intent);

			SoftInputUtils.closedSoftInput(AccountToLoginActivity.this);
			UIUtils.getHandler().postDelayed(new Runnable() {//延时一瞬，防止键盘还未消失但activity已经不显示
				
				@Override
				public void run() {
					onFinish();
				}
			}, 300);
			
			//判断是否绑定手机号，未绑定则跳转到手机绑定界面
			if(!account.hasBindPhone()) {
				// Starts the bind screen at once; the delayed finish of this screen still runs 300
				// ms later.
				JumpUtils.startActivity(AccountToLoginActivity.this, PhoneBindActivity.class, null);
			}
		}

		@Override
		public void onFailure(int result, String msg) {
			// Closes the keyboard and both dialogs, and shows the server message in the top notify
			// view.
			SoftInputUtils.closedSoftInput(AccountToLoginActivity.this);
			if(waitDialog != null)
				waitDialog.cancel();
			LogUtils.d("登录失败:"+msg);
			mNotifyView.show(msg);
			if(mCaptchaDialog.isShowing())
				mCaptchaDialog.dismiss();
		}

		@Override
		public void onPasswordErrorMax() {
			// The first time too many wrong passwords are reported, the captcha dialog opens; a
			// repeat while it is already open is shown as a captcha error.
			if(!mCaptchaDialog.isShowing()) {
				//show captcha
				mCaptchaDialog.show();
				//弹出键盘
				UIUtils.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						SoftInputUtils.openSoftInput(AccountToLoginActivity.this);
					}
				});
			} else {
				mCaptchaDialog.showCaptchaError();
			}
		}
		
		@Override
		public void onCaptchaCheckErro() {
			// Does nothing when the dialog is closed, because there is then no captcha field to
			// mark.
			if(mCaptchaDialog.isShowing())
				mCaptchaDialog.showCaptchaError();
		}

		//显示修改密码页面ChangePasswordActivity  
		@Override
		public void onPasswordNeedChange() {
			if (mCaptchaDialog.isShowing()) {
				mCaptchaDialog.dismiss();
			}
			// Stores the typed username and password through AccountUtils.saveAccount, then opens
			// the change-password screen; this screen is not finished.
			Account account = new Account();
			account.setUsername(AccountToLoginActivity.this.account);
			account.setPassword(AccountToLoginActivity.this.password);
			AccountUtils.saveAccount(AccountToLoginActivity.this,account);
			startActivity(new Intent(AccountToLoginActivity.this, ChangePasswordActivity.class));

		}

	};
	
	/**
	 * Closes the keyboard before finishing and applies the left-in/right-out animation right after
	 * finish().
	 */
	private void onFinish() {
		SoftInputUtils.closedSoftInput(AccountToLoginActivity.this);
		LogUtils.d("onfinish:关闭软键盘");
		finish();
		overridePendingTransition(R.anim.left_in, R.anim.right_out);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// 魔方
		Mofang.onResume(this, "登录");
		
		// Any wait dialog that is still showing is dismissed whenever the screen resumes.
		if(waitDialog != null && waitDialog.isShowing())
			waitDialog.cancel();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// 魔方
		Mofang.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Removes all pending messages so handleMessage cannot run after destruction.
		if (doResultHandler != null)
			doResultHandler.removeCallbacksAndMessages(null);
		
		SoftInputUtils.closedSoftInput(AccountToLoginActivity.this);
		LogUtils.d("LoginActivity->onDestroy");
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results go first to the SSO login object, then to the other social login object; the
		// register result is handled only when both are null.
		if (ssoLogin != null) {
			ssoLogin.onActivityResult(requestCode, resultCode, data);
		} else if (mTencent != null) {
			mTencent.onActivityResult(requestCode, resultCode, data);
		}else if(REQUEST_REGISTER_CODE == requestCode && data != null) {
			String mobile = data.getStringExtra("mobile");
			String password = data.getStringExtra("password");
			// Returns without logging in only when both extras are empty.
			if(StringUtils.isEmpty(mobile) && StringUtils.isEmpty(password)) return;
	
			if(waitDialog != null)
				waitDialog.show("正在登录...", true, null);
			AccountUtils.login(AccountToLoginActivity.this,
							   mobile,
							   password,
							   loginResult);
		}
	}

	/**
	 * On any message, shows the wait dialog, fetches the open user for the constant 3 and, if one
	 * exists, checks the binding with loginResult as the callback.
	 */
	private static class DoResultHandler extends Handler {

		WeakReference<AccountToLoginActivity> weakReference;

		public DoResultHandler(AccountToLoginActivity accountoToLoginActivity) {
			weakReference = new WeakReference<>(accountoToLoginActivity);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Skips all work once the activity has been garbage-collected.
			AccountToLoginActivity accountoTologinActivity = weakReference.get();
			if (accountoTologinActivity != null) {
				if(accountoTologinActivity.waitDialog != null)
					accountoTologinActivity.waitDialog.show("授权成功，正在登录...", true, null);
				MFSnsUser openUser = MFSnsUtil.getOpenUser(accountoTologinActivity, 3);
				if (openUser != null)
					AccountUtils.checkBind(accountoTologinActivity, openUser, 3, accountoTologinActivity.loginResult);
			}
		}

	}

}
