/*
 * Password login screen: the phone number is typed into a normal field and the password through a
 * safe keyboard. The login button passes the phone, with spaces stripped, and the keyboard's real
 * key list as Gson JSON to LoginPresenter. The presenter answers through the LoginContract.View
 * callbacks. When the server reports too many wrong passwords, a captcha dialog opens, and its
 * confirm button resubmits with the captcha value and the cookie most recently reported by
 * onChange. SMS-code login and forgotten password both open MobileActivity, with the phone
 * prefilled only when it passes isMobile. The WaitDialog is shared with the presenter, so both
 * sides show and cancel the same instance.
 */
package com.vallavio.babybook.happybaby.module.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pc.auto.safe.keyBoard.PasswordKeyBoardLayout;
import com.pc.auto.safe.keyBoard.SafePasswordEditText;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.model.Account;
import com.vallavio.babybook.common.utils.ActivityUtils;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.SafeKeyboardPCUtils;
import com.vallavio.babybook.common.utils.SoftInputUtils;
import com.vallavio.babybook.common.utils.StringUtils;
import com.vallavio.babybook.common.utils.ToastUtils;
import com.vallavio.babybook.common.utils.UIUtils;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.common.widget.dialog.WaitDialog;
import com.vallavio.babybook.happybaby.common.base.BaseFragmentActivity;
import com.vallavio.babybook.happybaby.common.base.widght.PrivateProtocolView;
import com.vallavio.babybook.happybaby.common.utils.PhoneUtils;
import com.vallavio.babybook.happybaby.common.utils.ThirdLoginUtils;
import com.vallavio.babybook.happybaby.module.common.event.EventBusUtils;
import com.vallavio.babybook.happybaby.module.login.mobile.MobileActivity;
import com.vallavio.babybook.main.utils.PrivacyCollection;
import com.vallavio.babybook.personal.utils.AccountCheckUtils;
import com.vallavio.babybook.personal.widget.CaptchaDialog;

/**
 * 密码登录页面
 */
public class LoginActivity extends BaseFragmentActivity<LoginPresenter> implements LoginContract.View, View.OnClickListener {
    private ImageView mBackIv;
    private EditText mPhoneEdit;
    private SafePasswordEditText mPwdEdit;
    private ImageView mClearIv;
    private ImageView mWxIv;
    private ImageView mWbIv;
    private ImageView mQqIv;
    private TextView mLoginTv;
    private TextView mCodeLoginTv;
    private TextView mForgetPwdTv;
    private PasswordKeyBoardLayout mPasswordKeyBoardLayout;
    private PrivateProtocolView protocolTv;

    /**
     * Created in setPresenter and handed to the presenter. It is set to null in onDestroy, which
     * is why every use checks for null.
     */
    private WaitDialog waitDialog;
    private CaptchaDialog mCaptchaDialog;
    /**
     * Captcha cookie written by the captcha dialog's onChange and sent with the captcha value on
     * confirm. It stays null until the dialog reports one.
     */
    private String cookie;
    /**
     * Taken from the "phone" extra and used only to prefill the phone field.
     */
    private String mobile;

    /**
     * Bound to the password field and its keyboard layout. Its mRealList, serialised with Gson, is
     * what gets sent as the password, not the field's text.
     */
    private SafeKeyboardPCUtils mSafeKeyboardPCUtils; // 安全键盘

    @Override
    protected void setPresenter() {
        waitDialog = new WaitDialog(this);
        // The dialog has to exist before the presenter is built, because the presenter keeps the
        // reference it receives in its constructor.
        presenter = new LoginPresenter(waitDialog);
        presenter.attachView(this);
    }

    @Override
    protected void setTopBanner(TopBannerView topBanner) {
        topBanner.setVisibility(View.GONE);
    }
    @Override
    protected boolean isHomePage() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.login_pwd_layout);
        initView();
        initListener();
        // Registered with ActivityUtils here and removed again in onDestroy.
        ActivityUtils.addActivity(this);
    }

    @Override
    protected void initParams() {
        super.initParams();
        // getExtras returns null when the activity starts without extras, and mobile then stays
        // null.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mobile = bundle.getString("phone");
        }

    }

    @Override
    public boolean setFetalFloatShow() {
        return false;
    }

    @Override
    public boolean setFloatViewShow() {
        return false;
    }

    private void initView() {
        mPhoneEdit = findViewById(R.id.phone_edt);
        mPwdEdit = findViewById(R.id.passwordView);
        mBackIv = findViewById(R.id.back_iv);
        mClearIv = findViewById(R.id.clear_iv);
        mWxIv = findViewById(R.id.wx_iv);
        mWbIv = findViewById(R.id.wb_iv);
        mQqIv = findViewById(R.id.qq_iv);
        mLoginTv = findViewById(R.id.login_tv);
        mCodeLoginTv = findViewById(R.id.code_login_tv);
        mForgetPwdTv = findViewById(R.id.forget_pwd_tv);
        mPasswordKeyBoardLayout = findViewById(R.id.key_board_layout);
        //初始化键盘
        protocolTv = findViewById(R.id.protocol_tv);
        mSafeKeyboardPCUtils = new SafeKeyboardPCUtils(this, mPwdEdit, mPasswordKeyBoardLayout);
        //点击图片验证码弹框
        mCaptchaDialog = new CaptchaDialog(this, R.style.myDialog);

        // Prefills only when mobile was already set. Moving the selection to mobile.length() puts
        // the cursor after the prefilled text.
        if (!StringUtils.isEmpty(mobile)) {
            mPhoneEdit.setText(mobile);
            mPhoneEdit.setSelection(mobile.length());
        }
    }


    private void initListener() {
        mBackIv.setOnClickListener(this);
        mClearIv.setOnClickListener(this);
        // The clear icon starts hidden. The password watcher shows it only once the phone field
        // has text.
        mClearIv.setVisibility(View.GONE);
        mWxIv.setOnClickListener(this);
        mWbIv.setOnClickListener(this);
        mQqIv.setOnClickListener(this);
        mLoginTv.setOnClickListener(this);
        mCodeLoginTv.setOnClickListener(this);
        mForgetPwdTv.setOnClickListener(this);
        mPhoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Formatting of the phone field is left to PhoneUtils on each edit. Every place
                // that uses the number removes spaces first with replace(" ", "").
                PhoneUtils.setPhone(start, before, charSequence, mPhoneEdit);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        mPwdEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Login is enabled only when both the phone and the password are non-empty. This
                // runs only on password edits, so editing just the phone leaves the button as it
                // was.
                if (StringUtils.isEmpty(mPhoneEdit.getText().toString())
                        || StringUtils.isEmpty(charSequence.toString())) {
                    mLoginTv.setEnabled(false);
                } else {
                    mLoginTv.setEnabled(true);
                }

                // Visibility follows the phone field's content, but it is re-checked only when the
                // password changes.
                if (StringUtils.isEmpty(mPhoneEdit.getText().toString())) {
                    mClearIv.setVisibility(View.GONE);
                } else {
                    mClearIv.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        mCaptchaDialog.setOnCaptchaDialogClickListener(new CaptchaDialog.OnCaptchaDialogClickListener() {
            @Override
            public void onCancel() {
                System.out.println("验证码对话框消失......");
                if (waitDialog != null) {
                    waitDialog.cancel();
                }
            }

            @Override
            public void onSure() {
                if (waitDialog != null) {
                    waitDialog.show("请稍后...", true, null);
                }
                SoftInputUtils.closedSoftInput(LoginActivity.this);
                // Resubmits with the captcha text, the last cookie from onChange, the phone
                // without spaces and the key-list JSON. The presenter passes these on unchanged to
                // AccountUtils.login.
                presenter.onSureLogin(mCaptchaDialog.getCaptchaValue(), cookie, mPhoneEdit.getText().toString().replace(" ", ""),
                        new Gson().toJson(mSafeKeyboardPCUtils.mRealList));
            }

            @Override
            public void onChange(String cookie) {
                LoginActivity.this.cookie = cookie;
            }
        });
    }

    @Override
    public void onClick(View v) {
        // A new bundle on each click, filled only by the branches that open MobileActivity.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.back_iv:
                onBackPressed();
                break;
            case R.id.wx_iv:
                presenter.onWXLogin();
                break;
            case R.id.qq_iv:
                presenter.onQQLogin();
                break;
            case R.id.wb_iv:
                presenter.onWBLogin();
                break;
            case R.id.login_tv:
                //记录收集的手机号
                PrivacyCollection.collect(PrivacyCollection.TYPE.USER_PHONE, mPhoneEdit.getText().toString().replace(" ", ""));
                // When checkSelectState returns false, no login request is made.
                if (!protocolTv.checkSelectState()) {
                    return;
                }

                //点击登录
                presenter.onLogin(mPhoneEdit.getText().toString().replace(" ", ""),
                        new Gson().toJson(mSafeKeyboardPCUtils.mRealList));
                break;
            case R.id.clear_iv:
                // Empties the password field, not the phone field.
                mPwdEdit.setText("");
                break;
            case R.id.code_login_tv:
                //短信验证码登录
                bundle.putString("phone", AccountCheckUtils.isMobile(mPhoneEdit.getText().toString().replace(" ", ""))
                        ? mPhoneEdit.getText().toString() : "");
                JumpUtils.startActivity(this, MobileActivity.class, bundle);
                break;
            case R.id.forget_pwd_tv:
                //忘记密码
                bundle.putString("phone", AccountCheckUtils.isMobile(mPhoneEdit.getText().toString().replace(" ", ""))
                        ? mPhoneEdit.getText().toString() : "");
                // flag 1 is the only difference from the SMS-login branch. toRestPassword sends
                // the same phone and flag pair.
                bundle.putInt("flag", 1);
                JumpUtils.startActivity(this, MobileActivity.class, bundle);
                break;
            default:
                // Any clicked view whose id is not listed here throws.
                throw new IllegalStateException("Unexpected value: " + v.getId());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cancels a wait dialog still showing when the screen comes back to the foreground.
        if (null != waitDialog && waitDialog.isShowing()) {
            waitDialog.cancel();
        }
    }

    /**
     * 跳入到重置密码页面
     */
    @Override
    public void toRestPassword() {
        // Reached when the presenter reports that the password must change. It opens
        // MobileActivity with the same bundle the forgot-password button builds.
        if (null != waitDialog && waitDialog.isShowing()) {
            waitDialog.cancel();
        }
        Bundle mBundle = new Bundle();
        mBundle.putString("phone", AccountCheckUtils.isMobile(mPhoneEdit.getText().toString().replace(" ", ""))
                ? mPhoneEdit.getText().toString() : "");
        mBundle.putInt("flag", 1);
        JumpUtils.startActivity(LoginActivity.this, MobileActivity.class, mBundle);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // The dialogs are cancelled and set to null after detaching, so later callbacks skip
            // them through their null checks.
            presenter.detachView();
        }
        if (mCaptchaDialog != null) {
            mCaptchaDialog.cancel();
            mCaptchaDialog = null;
        }
        if (waitDialog != null) {
            waitDialog.cancel();
            waitDialog = null;
        }
        ActivityUtils.removeActivity(this);
    }


    @Override
    public void onLoginSuccess(Account account) {
        // isFinishing keeps the dialog from being cancelled while the activity is closing.
        if (null != waitDialog && !isFinishing()) {
            waitDialog.cancel();
        }
        //发送登录成功广播
        sendGlobalStateBroadcast("com.vallavio.babybook.action.LOGIN");
        ThirdLoginUtils.getInstance().onLoginSuccess(this, account);
        EventBusUtils.sendLoginSucessResultEvent(account, 100);
    }

    @Override
    public void onLoginFailed(String msg) {
        if (null != waitDialog && !isFinishing()) {
            waitDialog.cancel();
        }
        ToastUtils.show(this, msg);
    }

    @Override
    public void onPasswordErrorMax() {
        if (null != waitDialog) {
            waitDialog.cancel();
        }
        // The first report shows the captcha dialog and posts a request to open the soft keyboard.
        // A report that arrives while the dialog is already up marks the captcha as wrong instead.
        if (!mCaptchaDialog.isShowing()) {
            mCaptchaDialog.show();
            UIUtils.runOnUiThread(() -> SoftInputUtils.openSoftInput(LoginActivity.this));
        } else {
            mCaptchaDialog.showCaptchaError();
        }
    }

    @Override
    public void onCaptchaCheckErro() {
        if (null != waitDialog) {
            waitDialog.cancel();
        }
        // The error is shown only while the captcha dialog is visible. Otherwise only the wait
        // dialog is cancelled.
        if (mCaptchaDialog.isShowing()) {
            mCaptchaDialog.showCaptchaError();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results so the presenter's current MFSnsSSOLogin can finish an authorisation
        // that went through another screen.
        presenter.onActivityResult(requestCode, resultCode, data);
    }

}
