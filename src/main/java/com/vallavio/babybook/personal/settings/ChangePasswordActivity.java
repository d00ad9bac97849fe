/*
 * Lets the user change the password by entering the old password, a new one and an image captcha,
 * then POSTing them to the SAFE_CHANGE_APP URL. Loading the captcha image also captures its
 * Set-Cookie header, which the submit request sends along with the login cookie, so a captcha load
 * must finish before a submit can match it. Network callbacks post their outcome to
 * DoResultHandler. It shows the captcha image, or on success logs out (when logged in) and
 * finishes, or on failure shows a toast and loads a fresh captcha. isLogin, read once at start,
 * chooses the tip text, whether the account-type dialog appears, and the toast on back.
 */
package com.vallavio.babybook.personal.settings;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.pc.framwork.module.http.HttpManager;

import com.imofan.android.basic.Mofang;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.utils.StringUtils;
import com.vallavio.babybook.common.utils.ToastUtils;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.personal.account.AccountToLoginActivity;
import com.vallavio.babybook.personal.widget.AccountEditView;
import com.vallavio.babybook.personal.widget.CaptchaEditView;
import com.vallavio.babybook.personal.widget.PasswordEditView;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePasswordActivity extends BaseActivity implements View.OnClickListener {

	private static final String TAG = "修改密码";
	/**
     * handler 常量
     */
    private static final int MSG_CAPTCHA = 0; //获取验证码
    /**
     * MSG_CAPTCHA is 0, the default what of an obtained Message, which loadCaptcha relies on by
     * never setting what.
     */
    private static final int MSG_SUCCESS = 1;
    private static final int MSG_FAIL = 2;

    private AccountEditView accountEt;
	private PasswordEditView passwordEt;	//原密码
	private PasswordEditView newPasswordEt;	//新密码
	private CaptchaEditView captchaEt;	//验证码

	private Button finishBtn;
	private TextView tipTv;
	private ImageView checkPasswordIv;

	/**
	 * Read once in init, before initView, because initView chooses the tip text from it.
	 */
	private boolean isLogin;//是否已登录

	/**
     * 验证码请求返回的cookie，提交修改密码时需一并带上
     */
    private String captchaCookie;

    /**
     * Built by the field initializer during construction with the no-arg Handler constructor, so
     * it is bound to the main thread's looper and every UI update from network callbacks runs
     * there.
     */
    private DoResultHandler doResultHandler = new DoResultHandler(this);

    /**
     * Kept so showTipDialog does not stack a second dialog and onClick can dismiss the one
     * showing.
     */
    private Dialog tipDialog;

	@Override
	protected boolean isHomePage() {
		return false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	private void init() {
	    isLogin = AccountUtils.isLogin(this);
	    initView();
		initListener();
		// Loaded once at start so the captcha cookie is on hand before the user can submit.
		loadCaptcha();
	}

	private void initView() {
		// The form is added into the contentLL container already present in the activity's content
		// view, so the base class must have set a layout holding that id before init runs.
		View contentView = getLayoutInflater().inflate(R.layout.activity_change_password, null);
		((ViewGroup)findViewById(R.id.contentLL)).addView(contentView);

		accountEt = (AccountEditView) findViewById(R.id.accountView);
		tipTv = (TextView) findViewById(R.id.poor_password_tip);
		String account = AccountUtils.getLoginAccount(this).getUsername();
		accountEt.setText(account);
		if(isLogin){
			tipTv.setText("该功能只对拥有太平洋通行证的用户适用");
		}else{
			tipTv.setText(account + "，你好！系统检测到您当前的密码存在泄漏风险，为确保账户安全，请根据提示立即修改您的登录密码。");
        }

		captchaEt = (CaptchaEditView) findViewById(R.id.captchaView);
		captchaEt.showImageCaptcha();
		captchaEt.setHint("输入验证码");

		passwordEt = (PasswordEditView) findViewById(R.id.password_origin);
		// Both fields accept at most 16 characters; with the 8-character minimum in initValue, a
		// new password of 8 to 16 characters can be submitted.
		passwordEt.setMaxCharLength(16);
		newPasswordEt = (PasswordEditView) findViewById(R.id.password_new);
		newPasswordEt.setMaxCharLength(16);
        newPasswordEt.setShow(true);
		finishBtn = (Button) findViewById(R.id.btn_finish);
		checkPasswordIv = (ImageView) findViewById(R.id.password_check_result);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Mofang.onResume(this, "修改密码页");
		if(isLogin){
			Log.e("修改密码","AccountUtils Type:"+AccountUtils.getLoginAccount(this).getType());
			//账户类型不为1时弹出提示框
			if(AccountUtils.getLoginAccount(this).getType() != 1){
				// Runs on every resume; showTipDialog ignores the call while a dialog is already
				// on screen.
				showTipDialog();
			}
		}
	}

	private void loadCaptcha() {
        HttpManager.getInstance().asyncRequestForInputStream(InterfaceManager.getUrl("IMG_CAPTCHA"), new HttpManager.RequestCallBack() {
            @Override
            public void onReceiveResponse(HttpManager.PCResponse response) {
            	// Tries the capitalized header name, then the lowercase one, and keeps only the
            	// first cookie of the list.
            	List<String> list = (List) response.getHeaders().get("Set-Cookie");
            	if(list == null)
            	    list = (List) response.getHeaders().get("set-cookie");
            	if(list != null)
            		captchaCookie = list.get(0);

                // obtainMessage leaves what at 0, i.e. MSG_CAPTCHA, so the handler shows the
                // decoded bitmap; BitmapFactory.decodeStream returns null when the body is not a
                // decodable image.
                Message msg = doResultHandler.obtainMessage();
                msg.obj = BitmapFactory.decodeStream(response.getInputStream());
                doResultHandler.sendMessage(msg);
            }

            // A failed load leaves the current image and captchaCookie as they were.
            @Override
            public void onReceiveFailure(Exception e) {
            }
        }, HttpManager.RequestMode.GET, "", null, null);
	}

	private void changePassword() {
		Map<String,String> header = new HashMap<String,String>();
		// The login cookie and the cookie from the latest captcha load are joined with ";" into
		// one Cookie header, tying this submit to that captcha.
		header.put("Cookie", InterfaceManager.getLoginCookie(AccountUtils.getSessionId(this)) + ";" + captchaCookie);
		Map<String, String> postParameters = new HashMap<String, String>();
		postParameters.put("account_name", AccountUtils.getLoginAccount(this).getUsername());
		postParameters.put("password", passwordEt.getPassword());
        postParameters.put("newPassword", newPasswordEt.getPassword());
		postParameters.put("captcha", captchaEt.getCaptcha());
        // FORCE_NETWORK with POST sends the form fields as postParameters, with no cached answer.
        HttpManager.getInstance().asyncRequest(InterfaceManager.getUrl("SAFE_CHANGE_APP"), new HttpManager.RequestCallBack() {
            @Override
            public void onReceiveResponse(HttpManager.PCResponse response) {
				Log.e(TAG,"changePassword onReceiveResponse"+response.getResponse());
                try {
                    JSONObject object = new JSONObject(response.getResponse());
					int status = object.optInt("status");
					String desc = object.optString("desc");
					// Status 0 means success; any other status passes the server's desc as the
					// failure text, which also triggers a captcha reload.
					if(status == 0) {
						doResultHandler.sendEmptyMessage(MSG_SUCCESS);
					} else {
						Message msg = doResultHandler.obtainMessage();
						msg.what = MSG_FAIL;
						msg.obj = desc;
						doResultHandler.sendMessage(msg);
					}
                } catch (JSONException e) {
                    e.printStackTrace();
                    Message msg = doResultHandler.obtainMessage();
                    msg.what = MSG_FAIL;
                    msg.obj = "修改密码失败";
                    doResultHandler.sendMessage(msg);
                }
            }

            @Override
            public void onReceiveFailure(Exception e) {
				Log.e(TAG,"changePassword onReceiveFailure"+e.getMessage());
				// Network failure follows the same MSG_FAIL path, so the captcha is refreshed here
				// too.
				Message msg = doResultHandler.obtainMessage();
				msg.what = MSG_FAIL;
				msg.obj = "网络异常,修改密码失败";
				doResultHandler.sendMessage(msg);
            }
        }, HttpManager.RequestType.FORCE_NETWORK, HttpManager.RequestMode.POST, "", header, postParameters);
	}

	private void showTipDialog() {
		if (tipDialog != null && tipDialog.isShowing()) {
			return;
		}
		Dialog dialog = new Dialog(this);
		tipDialog = dialog;
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.change_password_tip_window);
		dialog.findViewById(R.id.btn_okay).setOnClickListener(this);
		dialog.findViewById(R.id.iv_dialog_close).setOnClickListener(this);
		// Not cancelable, so only the two buttons handled in onClick close it, and both then leave
		// the page through onBackPressed.
		dialog.setCancelable(false);
		dialog.show();
	}

	private void initListener(){
	    finishBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changePassword();
            }
        });
	    //验证码
	    captchaEt.setCaptchaLoadListener(new CaptchaEditView.CaptchaLoadListener() {
			@Override
			public void onLoad() {
				loadCaptcha();
			}
		});
	    // Each of the three inputs re-runs initValue on every content change, keeping the finish
	    // button in step with the form.
	    passwordEt.setOnInputFocusChangeListener(new PasswordEditView.OnInputContentChangeListener() {
			@Override
			public void onContentChange(String content) {
				initValue();
			}
		});

		// Hides the check icon while the old password is being edited; on losing focus it compares
		// the entry with the locally stored account password and marks the icon selected only on a
		// match.
		passwordEt.setFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus){
					checkPasswordIv.setVisibility(View.GONE);
				}else{
					checkPasswordIv.setVisibility(View.VISIBLE);
					boolean checkResult = passwordEt.getPassword().equals(AccountUtils.getLoginAccount
							(ChangePasswordActivity.this).getPassword());
					Log.e(TAG,"checkResult:"+checkResult);
					checkPasswordIv.setSelected(checkResult);
				}
			}
		});

		newPasswordEt.setOnInputFocusChangeListener(new PasswordEditView.OnInputContentChangeListener() {
			@Override
			public void onContentChange(String content) {
				initValue();
			}
		});
		captchaEt.setOnInputFocusChangeListener(new CaptchaEditView.OnInputContentChangeListener() {
			@Override
			public void onContentChange(String content) {
				initValue();
			}
		});
	}

	/**
	 * Enables the button only when the old password and captcha are non-empty and the new password
	 * has at least 8 characters; e.g. a new password of "1234567" (7) keeps it disabled,
	 * "12345678" enables it.
	 */
	private void initValue() {
		String password = passwordEt.getPassword();
		String newPassword = newPasswordEt.getPassword();
		String captcha = captchaEt.getCaptcha();
		if(!StringUtils.isEmpty(password)
				&& newPassword.length() >= 8
				&& !StringUtils.isEmpty(captcha)) {
			finishBtn.setEnabled(true);
			finishBtn.setSelected(true);
		} else {
			finishBtn.setEnabled(false);
			finishBtn.setSelected(false);
		}
	}

	@Override
	protected void setTopBanner(TopBannerView v) {
		// The left banner action goes through onBackPressed, so it also shows the not-logged-in
		// toast.
		if (v!=null){
			v.setCentre(null, "修改密码", null);
			v.setLeft(null, null, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onBackPressed();
				}
			});
		}
	}

	@Override
	public void onClick(View view) {
		// Both dialog buttons behave the same: dismiss the dialog and leave the page.
		switch (view.getId()) {
		case R.id.btn_okay:
			if (tipDialog != null) tipDialog.dismiss();
			onBackPressed();
			break;
		case R.id.iv_dialog_close:
			if (tipDialog != null) tipDialog.dismiss();
			onBackPressed();
			break;

		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// When not logged in, leaving this page by back shows a failure toast asking to log in
		// again.
		if(!isLogin)
        ToastUtils.show(ChangePasswordActivity.this, R.drawable.app_toast_failure, "修改密码失败,请重新登录!");
	}

    /**
     * Holds the activity only weakly so pending messages do not keep a finished activity alive.
     */
    private static class DoResultHandler extends Handler {
        WeakReference<ChangePasswordActivity> weakReference ;
        public DoResultHandler(ChangePasswordActivity baseActivity) {
            super();
            weakReference = new WeakReference<ChangePasswordActivity>(baseActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ChangePasswordActivity changePasswordActivity = weakReference.get();
            // Messages arriving after the activity has been collected are dropped.
            if(changePasswordActivity != null) {
                switch (msg.what) {
                    case MSG_CAPTCHA:
                        changePasswordActivity.captchaEt.setCaptchaImage((Bitmap)msg.obj);
                        break;
                    case MSG_SUCCESS:

						ToastUtils.show(changePasswordActivity, 0, "修改密码成功,请重新登录");
						// Only a logged-in user is logged out and sent to the login screen;
						// otherwise the page just finishes.
						if(changePasswordActivity.isLogin) {
							AccountUtils.logOut(changePasswordActivity);
							changePasswordActivity.startActivity(new Intent(changePasswordActivity, AccountToLoginActivity.class));
						}
						changePasswordActivity.finish();
						break;
					case MSG_FAIL:
						ToastUtils.show(changePasswordActivity, R.drawable.app_toast_failure, (String)msg.obj);
						//刷新验证码
						changePasswordActivity.loadCaptcha();
						break;
                    default:
                        break;
                }
            }
        }
    }
}
