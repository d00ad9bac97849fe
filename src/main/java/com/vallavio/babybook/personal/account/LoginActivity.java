/*
 * Runs the phone-number-plus-SMS-code login screen, with entry points for Weibo, QQ and WeChat
 * single sign-on and a link to a separate account/password screen. Every edit to the inputs
 * re-runs initValues, which copies the phone and code into fields and enables or disables the
 * submit button. The send-code button opens a captcha check and then requests an SMS code; if the
 * server asks for a picture captcha, a second dialog collects it and resends the request. Every
 * login path reports to the shared loginResult callback, which records analytics, returns
 * RESULT_OK to the caller, broadcasts a login action and, after 300 ms, routes onward. Results
 * from the account screen and from the SSO SDK come back through onActivityResult.
 */
package com.vallavio.babybook.personal.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.pc.framwork.utils.app.PreferencesUtils;

import com.imofan.android.develop.sns.MFSnsAuthListener;
import com.imofan.android.develop.sns.MFSnsSSOLogin;
import com.imofan.android.develop.sns.MFSnsUser;
import com.imofan.android.develop.sns.MFSnsUtil;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.model.Account;
import com.vallavio.babybook.common.utils.AppUtils;
import com.vallavio.babybook.common.utils.ExpandCountUtils;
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
import com.vallavio.babybook.personal.myequipment.taiyuyiactivate.TaiYuYiSerialNumEnterActivity;
import com.vallavio.babybook.personal.myequipment.weightscaleactivate.WeightScaleSerialNumEnterActivity;
import com.vallavio.babybook.personal.stagereset.StageHelper;
import com.vallavio.babybook.personal.stagereset.StageResetActivity;
import com.vallavio.babybook.personal.utils.AccountCheckUtils;
import com.vallavio.babybook.personal.utils.CaptchaUtils;
import com.vallavio.babybook.personal.widget.AccountEditView;
import com.vallavio.babybook.personal.widget.CaptchaDialog;
import com.vallavio.babybook.personal.widget.CaptchaEditView;
import com.vallavio.babybook.personal.widget.TopNotifyView;
import com.vallavio.babybook.wxapi.WXEntryActivity;
import com.vallavio.babybook.wxapi.WeixinSSOLRespListener;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.tauth.Tencent;

/**
 * 登录页面
 */
public class LoginActivity extends BaseActivity {
    private static final int REQUEST_LOGIN_CODES = 200;
    /**
     * Request code for the account/password screen; onActivityResult handles this code itself and
     * hands every other code to the SSO helper.
     */
    private final int REQUEST_LOGIN_CODE = 201;
    //方便知道是否从引导页跳转过来
    public boolean isFromAppGuide;
    /**
     * 区别是否来自胎语仪，体重秤的关键字
     */
    private String isFromEquipment;
    /**
     * Activity class read from the "class" extra; after a successful login it is started so the
     * user continues where login was required.
     */
    private Class classToJump;
    private AccountEditView mAccountEditView;
    private CaptchaEditView mCaptchaEditView;
    private CheckBox mCheck;
    private TextView mTvProtocol;
    private TopNotifyView mNotifyView;
    private Button mBtnLogin;
    private TextView mAccountLogin;
    private Button weiboLoginBtn;
    private Button qqLoginBtn;
    private Button weichatLoginBtn;
    private MFSnsSSOLogin ssoLogin;
    private Tencent mTencent;
    private WaitDialog waitDialog;
    private CaptchaDialog mCaptchaDialog;
    /**
     * Set by the picture-captcha dialog's onChange and sent together with the typed captcha when
     * the SMS code request is repeated.
     */
    private String cookie;
    /**
     * mobile and mobileVCode are snapshots that initValues refreshes from the input views, so code
     * reads them only after calling initValues.
     */
    private String mobile;
    private String mobileVCode;
    /**
     * Guards the one-time prefill from the "num" extra in initValues.
     */
    private boolean numApplied;
    /**
     * Shared result handler for every SMS code request; both branches close the picture-captcha
     * dialog and the spinner first, so a retry starts from a clean screen.
     */
    private com.vallavio.babybook.common.listener.Callback captchCallBack = new com.vallavio.babybook.common.listener.Callback() {
        @Override
        public void onSuccess(String msg) {
            if (LoginActivity.this.mCaptchaDialog.isShowing()) {
                LoginActivity.this.mCaptchaDialog.dismiss();
            }
            if (LoginActivity.this.waitDialog != null) {
                LoginActivity.this.waitDialog.cancel();
            }
            // Marks the code field as prepared once the server reports the SMS as sent, then shows
            // the server's message as a toast.
            LoginActivity.this.mCaptchaEditView.setPrepare(true);
            LogUtils.d("message   success" + msg);
            ToastUtils.show(LoginActivity.this, msg);
        }

        @Override
        public void onFailure(String msg) {
            if (LoginActivity.this.mCaptchaDialog.isShowing()) {
                LoginActivity.this.mCaptchaDialog.dismiss();
            }
            if (LoginActivity.this.waitDialog != null) {
                LoginActivity.this.waitDialog.cancel();
            }
            // Only the literal server text "需要输入验证码" (captcha required) opens the picture-captcha
            // dialog, whose confirm button resends with the typed value and cookie; any other
            // message goes to the top notice view.
            if (msg.equals("需要输入验证码")) {
                LoginActivity.this.mCaptchaDialog.show();
            } else {
                LoginActivity.this.mNotifyView.show(msg);
            }
        }
    };

    @Override
    protected boolean isHomePage() {
        // Reports this screen as a home page only when it was opened from the app guide.
        return isFromAppGuide;
    }

    @Override
    protected void setTopBanner(TopBannerView v) {
        v.setGravity(Gravity.CENTER);
        v.setLeft(null, null, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LoginActivity.this.onBackPressed();
            }
        });
        v.setCentre(null, "快捷登录", null);
        v.getCentreText().setTextColor(getResources().getColor(R.color.tv_primary_text_color));
        v.showDownLine(false);
        // When launched from the guide, the banner hides its back arrow and uses a white
        // background.
        if (isFromAppGuide) {
            v.setLeftVisible(false);
            topBannerView.setBackColor(UIUtils.getColor(R.color.white));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        forceInvisible = true;
        // initData runs before super.onCreate, so isFromAppGuide and the other extras are already
        // set if the base class calls isHomePage or setTopBanner during its own setup.
        initData();
        super.onCreate(savedInstanceState);
        // Counts a view of the login page for statistics before the UI is built.
        ExpandCountUtils.appLoginCount(this, "登录页面");
        initView();
        initValues();
        initListener();
    }

    /**
     * 接受其他页面传进来的数据
     */
    private void initData() {
        Bundle bundle = getIntent().getExtras();
        // With no extras, the defaults stay: not from the guide, no equipment key and no follow-up
        // class.
        if (bundle != null) {
            //接受引导页面跳转过来的参数
            isFromAppGuide = bundle.getBoolean("key_from_appguide", false);
            //体重秤，胎语仪跳转过来
            isFromEquipment = bundle.getString("key_equipment", null);
            // The extra must hold a Class object; if it is missing, classToJump is null and no
            // follow-up activity is started.
            classToJump = (Class) bundle.getSerializable("class");

        }
    }

    private void initView() {
        // The login layout is inflated into the contentLL container supplied by the base
        // activity's layout.
        View view = getLayoutInflater().inflate(R.layout.fast_to_login_activity, null);
        ((ViewGroup) findViewById(R.id.contentLL)).addView(view);
        mAccountEditView = (AccountEditView) findViewById(R.id.accountView);
        mAccountEditView.setIsPhoneNum(true);
        mAccountEditView.setMaxCharLength(11);
        mAccountEditView.setLeftIcon(R.drawable.personal_mobile_login_mobile);
        mAccountEditView.setInputType(InputType.TYPE_CLASS_PHONE);
        mAccountEditView.setInputHint("输入手机号");
        mNotifyView = (TopNotifyView) findViewById(R.id.tv_notify);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mNotifyView.getLayoutParams();
        // A height of zero keeps the notice view collapsed until show() is called with a message.
        lp.height = 0;
        mNotifyView.setLayoutParams(lp);
        mCaptchaEditView = (CaptchaEditView) findViewById(R.id.captchaView);
        mCaptchaEditView.setMaxCharLength(6);
        mAccountEditView.setIsPhoneNum(true);
        mCaptchaEditView.setVisiable(false, true);
        mCaptchaEditView.setLeftIcon(R.drawable.personal_mobile_login_code);
        mCaptchaEditView.setBtnCaptchaEnable(false);
        mCheck = (CheckBox) findViewById(R.id.cb_check);
        // The agreement box starts checked, so at first the submit button depends only on a phone
        // number and a code.
        mCheck.setChecked(true);
        mTvProtocol = (TextView) findViewById(R.id.tv_protocol);
        mBtnLogin = (Button) findViewById(R.id.btn_submit);
        mAccountLogin = (TextView) findViewById(R.id.account_login);
        weiboLoginBtn = (Button) findViewById(R.id.personal_login_btn_weibo);
        qqLoginBtn = (Button) findViewById(R.id.personal_login_btn_qq);
        weichatLoginBtn = (Button) findViewById(R.id.personal_login_btn_weichat);
        waitDialog = new WaitDialog(this);
        mCaptchaDialog = new CaptchaDialog(this, R.style.myDialog);
        mCaptchaDialog.setTitle("请输入图形验证码");
    }

    private void initListener() {
        // All buttons and the protocol link share mOnClickListener, which branches on the view id.
        mBtnLogin.setOnClickListener(mOnClickListener);
        mAccountLogin.setOnClickListener(mOnClickListener);
        weiboLoginBtn.setOnClickListener(mOnClickListener);
        qqLoginBtn.setOnClickListener(mOnClickListener);
        weichatLoginBtn.setOnClickListener(mOnClickListener);
        mTvProtocol.setOnClickListener(mOnClickListener);
        mAccountEditView.setFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // The number is checked only when the phone field loses focus, so a half-typed
                // number shows no notice while typing.
                if (!hasFocus) {
                    if (!AccountCheckUtils.isMobile(mAccountEditView.getAccount())) {
                        mNotifyView.show("请输入有效的11位手机号码");
                    }

                }
            }
        });
        mAccountEditView.setOnInputFocusChangeListener(new AccountEditView.OnInputContentChangeListener() {
            @Override
            public void onContentChange(String content) {
                initValues();
                // Only length is tested here: typing the 11th digit selects the send-code button,
                // and deleting one digit deselects it; the number format is checked when the
                // button is pressed.
                if (mobile.length() == 11) {
                    mCaptchaEditView.setCaptchaBtnSelect(true);
                } else {
                    mCaptchaEditView.setCaptchaBtnSelect(false);
                }
            }
        });
        mCaptchaEditView.setOnCaptchaCallback(new CaptchaEditView.OnCaptchaCallback() {

            @Override
            public void onStart() {
                // Pressing send-code needs a valid mobile number and a network; only then does the
                // captcha check dialog appear, and the SMS request waits for it to report a
                // correct answer.
                if (AccountCheckUtils.isMobile(mAccountEditView.getAccount())) {
                    if (!NetworkUtils.isNetworkAvailable(LoginActivity.this)) {
                        ToastUtils.show(LoginActivity.this, R.drawable.app_toast_failure,
                                getString(R.string.app_network_failure));
                    } else {
                        com.vallavio.babybook.common.widget.dialog.CaptchaDialog captchaDialog = new com.vallavio.babybook
                                .common.widget.dialog.CaptchaDialog(LoginActivity.this);
                        captchaDialog.setOnResultListener(new com.vallavio.babybook.common.widget.dialog.CaptchaDialog
                                .OnResultListener() {
                            @Override
                            public void onCheckRight(String cookie) {
                                // Refreshes mobile so the request uses the number currently in the
                                // field, not an earlier snapshot.
                                initValues();
                                // The first request goes out with an empty captcha value and an
                                // empty cookie; if the server then asks for a picture captcha,
                                // captchCallBack opens mCaptchaDialog.
                                CaptchaUtils.sendPhoneCaptchaFast(mobile, captchCallBack, "", "");
                            }

                        });
                        captchaDialog.show();
                    }
                } else {
                    mNotifyView.show("请输入有效的11位手机号码");
                }
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onCount(int millisUntilFinished) {

            }

        });
        mCaptchaEditView.setOnInputFocusChangeListener(new CaptchaEditView.OnInputContentChangeListener() {
            @Override
            public void onContentChange(String content) {
                // Any change to the code text re-runs the submit-button check.
                initValues();
            }
        });
        mCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unchecking the agreement box disables the submit button through initValues.
                initValues();
            }
        });
        mCaptchaDialog.setOnCaptchaDialogClickListener(new CaptchaDialog.OnCaptchaDialogClickListener() {
            @Override
            public void onSure() {
                SoftInputUtils.closedSoftInput(LoginActivity.this);
                // Resends the SMS request with the typed picture captcha and the cookie stored by
                // onChange, using the mobile from the last initValues call.
                CaptchaUtils.sendPhoneCaptchaFast(mobile, captchCallBack, mCaptchaDialog.getCaptchaValue(), cookie);
            }

            @Override
            public void onCancel() {
                System.out.println("验证码对话框消失......");
                if (waitDialog != null) {
                    waitDialog.cancel();
                }
            }

            @Override
            public void onChange(String cookie) {
                // Keeps the dialog's newest cookie in the field so the next onSure sends the
                // matching value.
                LoginActivity.this.cookie = cookie;
            }
        });
    }

    /**
     * 校验
     */
    private void initValues() {
        // Example: phone "13800000000", code "123456" and the box checked enable and select the
        // submit button; clearing the code or unchecking the box disables it again.
        mobile = mAccountEditView.getAccount();
        mobileVCode = mCaptchaEditView.getCaptcha();
        if (!StringUtils.isEmpty(mobile) && !StringUtils.isEmpty(mobileVCode) && mCheck.isChecked()) {
            mBtnLogin.setEnabled(true);
            mBtnLogin.setSelected(true);
        } else {
            mBtnLogin.setEnabled(false);
            mBtnLogin.setSelected(false);
        }
        // A non-empty "num" extra fills the phone field and selects the send-code button. Because
        // the extra is applied only once, later edits to the field are kept.
        if (!numApplied && getIntent() != null && getIntent().getExtras() != null) {
            String num = getIntent().getExtras().getString("num");
            if (!TextUtils.isEmpty(num)) {
                numApplied = true;
                mAccountEditView.setText(num);
                mCaptchaEditView.setCaptchaBtnSelect(true);
            }
        }
    }

    /**
     * The single callback for every login path; SMS login, account login checks and the three SSO
     * flows all pass this instance to AccountUtils.
     */
    private AccountUtils.LoginResult loginResult = new AccountUtils.LoginResult() {

        @Override
        public void onSuccess(Account account) {
            SoftInputUtils.closedSoftInput(LoginActivity.this);
            if (mCaptchaDialog.isShowing()) {
                mCaptchaDialog.dismiss();
            }
            // The spinner is cancelled only while the activity is not finishing.
            if (!(waitDialog == null || isFinishing())) {
                waitDialog.cancel();
            }
            ToastUtils.show(LoginActivity.this, getResources().getString(R.string.login_success));
            if (account != null) {
                // The account type selects the analytics label: 0 quick login, 1 account login, 2
                // Weibo, 3 QQ and 4 WeChat, matching the type codes passed to checkBind below.
                if (account.getType() == 0) {
                    LogUtils.d("快捷登录成功");
                    MFEventUtils.appLoginEvent(LoginActivity.this, "快捷登录", true);
                } else if (account.getType() == 1) {
                    LogUtils.d("太平洋通行证登录成功");
                    MFEventUtils.appLoginEvent(LoginActivity.this, "账号登录", true);
                } else if (account.getType() == 2) {
                    LogUtils.d("新浪微博登录成功");
                    MFEventUtils.appLoginEvent(LoginActivity.this, "微博登录", true);
                } else if (account.getType() == 3) {
                    LogUtils.d("qq登录成功");
                    MFEventUtils.appLoginEvent(LoginActivity.this, "qq登录", true);
                } else if (account.getType() == 4) {
                    LogUtils.d("微信登录成功");
                    MFEventUtils.appLoginEvent(LoginActivity.this, "微信登录", true);
                }
            }
            StageHelper.initStageInfo(LoginActivity.this);
            // The launching intent is reused as result data with key_init set to true, so the
            // caller receives its own extras back along with RESULT_OK.
            Intent intent = getIntent();
            intent.putExtra("key_init", true);
            setResult(RESULT_OK, intent);
            // Tells other parts of the app that a login happened, through the base class's global
            // state broadcast.
            sendGlobalStateBroadcast("com.vallavio.babybook.action.LOGIN");
            AccountUtils.saveNewUserLogined(LoginActivity.this);
            // The flag is true only when the stored previous version name equals "new_user".
            Env.isNewUserLogin = Env.preVersionName.equals("new_user");
            SoftInputUtils.closedSoftInput(LoginActivity.this);
            // Navigation waits 300 ms on the UI handler; the toast and the phone-binding screen
            // below are started first.
            UIUtils.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // From the guide, the user goes to StageResetActivity as the new home page,
                    // and this branch does not call onFinish.
                    if (isFromAppGuide) {//从引导页跳转到登录页面
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("key_boolean", true);
                        JumpUtils.startHomePageActivity(LoginActivity.this, StageResetActivity.class, bundle);
                    } else {
                        // Example: key "TaiYuYi" plus a class extra starts the serial-number entry
                        // screen and then the given class, then finishes this screen; "Balance"
                        // opens the weight-scale screen instead.
                        if (isFromEquipment != null) {
                            if (isFromEquipment.equals("TaiYuYi")) {
                                //跳转到 绑定 设备界面
                                JumpUtils.toActivity(LoginActivity.this, new Intent(LoginActivity.this,
                                        TaiYuYiSerialNumEnterActivity.class));

                            }
                            if (isFromEquipment.equals("Balance")) {
                                JumpUtils.toActivity(LoginActivity.this, new Intent(LoginActivity.this,
                                        WeightScaleSerialNumEnterActivity.class));
                            }
                        }
                        if (classToJump != null) {
                            JumpUtils.toActivity(LoginActivity.this, new Intent(LoginActivity.this, classToJump));
                        }
                        // Closes this screen only in the non-guide branch, with the keyboard
                        // hidden and a slide-out animation.
                        onFinish();
                    }
                }
            }, 300);
            // Accounts without a bound phone start PhoneBindActivity at once, before the delayed
            // navigation runs.
            if (account != null && !account.hasBindPhone()) {
                JumpUtils.startActivity(LoginActivity.this, PhoneBindActivity.class, null);
            }
        }

        @Override
        public void onFailure(int errorCode, String errorMessage) {
            SoftInputUtils.closedSoftInput(LoginActivity.this);
            if (waitDialog != null) {
                waitDialog.cancel();
            }
            Log.d("mag", "登录失败 error:" + errorMessage);
            // The error message from the login call is shown in the top notice view rather than as
            // a toast.
            mNotifyView.show(errorMessage);
            if (mCaptchaDialog.isShowing()) {
                mCaptchaDialog.dismiss();
            }
        }

        // The captcha and password callbacks do nothing on this screen.
        @Override
        public void onCaptchaCheckErro() {
        }

        @Override
        public void onPasswordErrorMax() {

        }

        @Override
        public void onPasswordNeedChange() {

        }
    };
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // No button does anything without a network, including the protocol link; each press
            // shows a failure toast instead.
            if (!NetworkUtils.isNetworkAvailable(LoginActivity.this)) {
                ToastUtils.show(LoginActivity.this, R.drawable.app_toast_failure,
                        getString(R.string.app_network_failure));
            } else {
                switch (v.getId()) {
                    case R.id.btn_submit:
                        login();
                        break;
                    case R.id.personal_login_btn_weibo:
                        weiboLogin();
                        break;

                    case R.id.personal_login_btn_qq:
                        // QQ login is offered when either of the two listed packages is installed;
                        // otherwise a toast says QQ is missing.
                        if (AppUtils.isExistApp(LoginActivity.this, "com.tencent.mobileqq") || AppUtils
                                .isExistApp(LoginActivity.this, "com.qzone")) {
                            qqLogin();
                        } else {
                            Toast.makeText(LoginActivity.this, "您的设备还没安装QQ哦！", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case R.id.personal_login_btn_weichat:
                        if (AppUtils.isExistApp(LoginActivity.this, "com.tencent.mm")) {
                            weichatLogin();
                        } else {
                            Toast.makeText(LoginActivity.this, "您的设备还没安装微信哦！", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case R.id.account_login:
                        // Passes this screen's extras to the account screen and waits for its
                        // result under REQUEST_LOGIN_CODE.
                        JumpUtils.startActivityForResult(LoginActivity.this, AccountToLoginActivity.class, getIntent
                                ().getExtras(), REQUEST_LOGIN_CODE);
                        break;
                    case R.id.tv_protocol:
                        // Opens the user protocol page in the app's web screen with an empty
                        // title.
                        JumpUtils.toBaseActivity(LoginActivity.this, "",
                                "https://api.example/s-86400/qzbd/cms/protocol.xsp");
                        break;
                    default:
                        break;
                }
            }
        }
    };

    private void login() {
        // Refreshes mobile and mobileVCode before testing them, so the values checked are the ones
        // on screen.
        initValues();
        // A missing phone or code only shows a toast; no login request is made.
        if (StringUtils.isBlank(mobile) || StringUtils.isBlank(mobileVCode)) {
            SoftInputUtils.closedSoftInput(LoginActivity.this);
            ToastUtils.show(LoginActivity.this, R.drawable.app_toast_failure, getResources().getString(R.string
                    .username_pwd_not_null));
        } else {
            SoftInputUtils.closedSoftInput(LoginActivity.this);
            if (waitDialog != null) {
                // The spinner stays until loginResult cancels it or the activity resumes.
                waitDialog.show("正在登录...", true, null);
            }
            // Sends phone and SMS code; the outcome arrives in loginResult.
            AccountUtils.fastToLogin(this, mobile, mobileVCode, loginResult);
        }
    }

    /**
     * 微信登录 获取code
     */
    private void weichatLogin() {
        // WeChat login first obtains an authorization through the SSO helper, then checks the
        // bound account with the returned user.
        if (waitDialog != null) {
            waitDialog.show("请稍后...", true, null);
        }
        MFSnsAuthListener listener = new MFSnsAuthListener() {
            @Override
            public void onSucceeded(Context context, MFSnsUser openUser) {
                LogUtils.d("weixin登录授权失败:  waitDialog is not null");
                // A null user is treated as a failure: loginResult.onFailure with code 3 shows the
                // message in the notice view.
                if (openUser != null) {
                    if (waitDialog != null) {
                        waitDialog.show("授权成功，正在登录...", true, null);
                    }
                    LogUtils.d("授权成功,openUser is:"
                            + " getBrief:" + openUser.getBrief()
                            + " getGender:" + openUser.getGender() + " getNickname:"
                            + openUser.getNickname() + " getOpenId:" + openUser.getOpenId()
                            + " getUnionid:" + openUser.getUnionid() + " getIcons:"
                            + openUser.getIcons());
                    // Type 4 selects the WeChat branch of the analytics switch in loginResult.
                    AccountUtils.checkBind(context, openUser, 4, loginResult);
                    // The WeChat access token is stored in the "account_sp" preferences after the
                    // bind check is started.
                    PreferencesUtils.setPreferences(LoginActivity.this, "account_sp", "weixin_access_token", openUser
                            .getAccessToken());
                } else {
                    LogUtils.d("weixin登录授权失败:  waitDialog is not null");
                    loginResult.onFailure(3, "获取第三方信息失败");
                }
            }

            @Override
            public void onFail(Context context, String errMessage) {
                if (waitDialog != null) {
                    waitDialog.cancel();
                }
                // An errMessage of "cancel_login" shows a cancelled toast; any other failure shows
                // a generic login-failed toast.
                if ("cancel_login".equals(errMessage)) {
                    ToastUtils.show(LoginActivity.this, "登录取消");
                } else {
                    ToastUtils.show(LoginActivity.this, "登录失败");
                }
            }
        };
        ssoLogin = new MFSnsSSOLogin();
        // SSOLogin is given platform id 5 here, while checkBind above uses account type 4; the two
        // numbering schemes differ.
        ssoLogin.SSOLogin(this, 5, listener);
        // WXEntryActivity reports WeChat responses through this listener, which passes both
        // success and cancel to the current ssoLogin so the auth listener above is called.
        WXEntryActivity.setWeixinSSOLRespListener(new WeixinSSOLRespListener() {

            @Override
            public void onSuccess(BaseResp resp) {
                // The response is cast to SendAuth.Resp, so only authorization responses are
                // expected here.
                SendAuth.Resp sendResp = (SendAuth.Resp) resp;
                LogUtils.d("微信登录回调信息:"
                        + "errCode:" + sendResp.errCode
                        + " msg:" + sendResp.errStr
                        + " openId:" + sendResp.openId);
                ssoLogin.weChatCallBack(resp);
            }

            @Override
            public void onCancel(BaseResp resp) {
                ssoLogin.weChatCallBack(resp);
            }
        });

    }

    private void weiboLogin() {
        // If Weibo authorization already exists, the stored user is reused and no SSO round-trip
        // is needed.
        if (MFSnsUtil.isAuthorized(LoginActivity.this, 1)) {
            //已授权
            if (waitDialog != null) {
                waitDialog.show("正在登录...", true, null);
            }
            MFSnsUser user = MFSnsUtil.getOpenUser(LoginActivity.this, 1);
            // Type 2 selects the Weibo branch of the analytics switch in loginResult.
            AccountUtils.checkBind(LoginActivity.this, user, 2, loginResult);
            PreferencesUtils.setPreferences(LoginActivity.this, "account_sp", "weibo_access_token", user
                    .getAccessToken());
        } else {
            //新浪微博授权
            if (waitDialog != null) {
                waitDialog.show("请稍后...", true, null);
            }
            MFSnsAuthListener listener = new MFSnsAuthListener() {
                @Override
                public void onSucceeded(Context context, MFSnsUser openUser) {
                    if (waitDialog != null) {
                        waitDialog.show("授权成功，正在登录...", true, null);
                    }
                    AccountUtils.checkBind(LoginActivity.this, openUser, 2, loginResult);
                    // The Weibo token is saved under "weibo_access_token" after the bind check is
                    // started.
                    PreferencesUtils.setPreferences(LoginActivity.this, "account_sp", "weibo_access_token", openUser
                            .getAccessToken());
                }

                @Override
                public void onFail(Context context, String errMessage) {
                    if (waitDialog != null) {
                        waitDialog.cancel();
                    }
                    ToastUtils.show(LoginActivity.this, "授权失败,请重新尝试");
                }
            };
            ssoLogin = new MFSnsSSOLogin();
            // ssoLogin is kept in a field so onActivityResult can forward the SDK's result to it.
            ssoLogin.SSOLogin(this, 1, listener);
        }
    }

    private void qqLogin() {
        // QQ follows the Weibo pattern: a stored authorization goes straight to checkBind,
        // otherwise an SSO login runs first.
        if (MFSnsUtil.isAuthorized(LoginActivity.this, 3)) {
            if (waitDialog != null) {
                waitDialog.show("正在登录...", true, null);
            }
            MFSnsUser user = MFSnsUtil.getOpenUser(LoginActivity.this, 3);
            // checkBind runs only when a stored user is returned.
            if (user != null) {
                AccountUtils.checkBind(LoginActivity.this, user, 3, loginResult);
            }
        } else {
            if (waitDialog != null) {
                waitDialog.show("请稍后...", true, null);
            }
            MFSnsAuthListener listener = new MFSnsAuthListener() {
                @Override
                public void onSucceeded(Context context, MFSnsUser openUser) {
                    waitDialog.show("授权成功，正在登录...", true, null);
                    // Type 3 selects the QQ branch of the analytics switch in loginResult.
                    AccountUtils.checkBind(LoginActivity.this, openUser, 3, loginResult);
                }

                @Override
                public void onFail(Context context, String errMessage) {
                    super.onFail(context, errMessage);
                    if (waitDialog != null) {
                        waitDialog.cancel();
                    }
                    ToastUtils.show(LoginActivity.this, "授权失败,请重新尝试");
                }
            };
            ssoLogin = new MFSnsSSOLogin();
            // The QQ SSO result comes back through onActivityResult, which forwards it to this
            // ssoLogin.
            ssoLogin.SSOLogin(LoginActivity.this, 3, listener);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // When the activity resumes, a spinner left showing, for example from a hand-off to an
        // external authorization screen, is cancelled; the SSO listeners show it again as they
        // continue.
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.cancel();
        }
    }

    private void onFinish() {
        // Hides the keyboard before finishing so it does not stay over the next screen.
        SoftInputUtils.closedSoftInput(LoginActivity.this);
        LogUtils.d("onfinish:关闭软键盘");
        finish();
        // Runs after finish() to apply the left-in, right-out transition.
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Only a non-null result from the account screen counts as a login; with null data
            // this screen stays open.
            case REQUEST_LOGIN_CODE:
                LogUtils.d("LoginActivity->onActivityResult账号登录回调成功" + isFromAppGuide);
                if (data != null) {
                    // Passes the account screen's data on as this screen's own result.
                    setResult(RESULT_OK, data);
                    if (isFromAppGuide) {//从引导页跳转到登录页面
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("key_boolean", true);
                        JumpUtils.startHomePageActivity(LoginActivity.this, StageResetActivity.class, bundle);
                    } else {
                        // This screen finishes first, then starts classToJump from the finishing
                        // activity, so the follow-up screen takes its place.
                        finish();
                        if (classToJump != null) {
                            JumpUtils.toActivity(LoginActivity.this, new Intent(LoginActivity.this, classToJump));
                        }
                    }
                }
                break;
            default:
                // Other request codes belong to the SSO SDK; ssoLogin gets them when it exists,
                // and mTencent otherwise.
                if (ssoLogin != null) {
                    ssoLogin.onActivityResult(requestCode, resultCode, data);
                } else if (mTencent != null) {
                    mTencent.onActivityResult(requestCode, resultCode, data);
                }
                break;
        }
    }
}
