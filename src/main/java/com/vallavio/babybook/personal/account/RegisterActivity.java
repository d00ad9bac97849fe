/*
 * Runs phone-number registration: the user enters a mobile number, a password and an SMS code,
 * then submits them to the registration service. Every edit to a field or to the agreement
 * checkbox goes through initValues, which copies the current inputs into the mobile, password and
 * captcha fields and enables the submit button only when all are filled. Requesting a code first
 * checks the number with the server, then shows a captcha dialog, and only a correct dialog answer
 * sends the SMS. On success the number and password go back to the caller as the activity result.
 */
package com.vallavio.babybook.personal.account;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.pc.framwork.module.http.HttpManager;

import com.imofan.android.basic.Mofang;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.listener.Callback;
import com.vallavio.babybook.common.observer.SmsObserver;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.NetworkUtils;
import com.vallavio.babybook.common.utils.SoftInputUtils;
import com.vallavio.babybook.common.utils.StringUtils;
import com.vallavio.babybook.common.utils.ToastUtils;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.common.widget.dialog.CaptchaDialog;
import com.vallavio.babybook.personal.utils.CaptchaUtils;
import com.vallavio.babybook.personal.utils.RegisterUtils;
import com.vallavio.babybook.personal.widget.AccountEditView;
import com.vallavio.babybook.personal.widget.CaptchaEditView;
import com.vallavio.babybook.personal.widget.PasswordEditView;
import com.vallavio.babybook.personal.widget.TopNotifyView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 手机注册
 */

public class RegisterActivity extends BaseActivity{

    private AccountEditView mAccountEditView;
    private PasswordEditView mPasswordEditView;
    private CaptchaEditView mCaptchaEditView;
    private Button mBtnSubmit;
    private CheckBox mCheck;
    private TextView mTvProtocol;
    /**
     * Cached copies of the inputs, refreshed by initValues; the submit handler and the SMS send
     * read these rather than the views, so each path calls initValues first.
     */
    private String mobile;
    private String password;
    private String captcha;
    private TopNotifyView mNotifyView;
    /**
     * Stays null unless initCaptchaObserver has registered it; onDestroy relies on that to decide
     * whether to unregister.
     */
    private SmsObserver mSmsObserver;

    @Override
    protected boolean isHomePage() {
        return false;
    }

    @Override
    protected void setTopBanner(TopBannerView topBannerView) {
        topBannerView.setCentreVisible(true);
        // The back arrow closes the screen with the same slide animation used after a successful
        // registration.
        topBannerView.setLeft(null, null, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                overridePendingTransition(R.anim.left_in, R.anim.right_out);
            }
        });
        topBannerView.setCentre(null, "手机注册", null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Mofang.onResume(RegisterActivity.this, "注册");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so any read of it during the base class's own onCreate
        // already sees true.
        forceInvisible = true;
        super.onCreate(savedInstanceState);

        // The order matters: initValues and initListener both dereference the views that initView
        // looks up, and initValues also sets the submit button's starting state.
        initView();
        initValues();
        initListener();

    }

    /**
     * 视图初始化
     */
    private void initView() {
        // The inflated layout is added into the base container contentLL, so the findViewById
        // calls below only find these widgets after addView.
        View view = getLayoutInflater().inflate(R.layout.personal_register_activity, null);
        ((ViewGroup) findViewById(R.id.contentLL)).addView(view);

        mAccountEditView = (AccountEditView) findViewById(R.id.accountView);
        // Numeric input with an 11-character limit; only the length is capped here, and the format
        // is left to the server check.
        mAccountEditView.setInputType(InputType.TYPE_CLASS_NUMBER);
        mAccountEditView.setIsPhoneNum(true);
        mAccountEditView.setMaxCharLength(11);
        mAccountEditView.setLeftIcon(R.drawable.ic_register_phone);
        mAccountEditView.setInputHint("输入手机号");

        mPasswordEditView = (PasswordEditView) findViewById(R.id.passwordView);
        // The view caps input at 16 characters, but the submit button only checks the lower bound
        // of 8 in initValues.
        mPasswordEditView.setMaxCharLength(16);
        mPasswordEditView.setInputHint("输入密码（8～16个字母与数字组合）");
        mPasswordEditView.setVisiable(false, true, false);
        mPasswordEditView.setShow(true);

        mCaptchaEditView = (CaptchaEditView) findViewById(R.id.captchaView);
        mCaptchaEditView.setMaxCharLength(6);
        // The code-request button starts disabled; the account listener below changes its selected
        // state as the number is typed.
        mCaptchaEditView.setBtnCaptchaEnable(false);

        mBtnSubmit = (Button) findViewById(R.id.btn_submit);
        mCheck = (CheckBox) findViewById(R.id.cb_check);
        // The agreement box starts checked, so it does not by itself block the submit button.
        mCheck.setChecked(true);
        mTvProtocol = (TextView) findViewById(R.id.tv_protocol);
        mNotifyView = (TopNotifyView) findViewById(R.id.tv_notify);

        // Collapsing the notice view to zero height hides it until a message is shown through it.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mNotifyView.getLayoutParams();
        lp.height = 0;
        mNotifyView.setLayoutParams(lp);

        SoftInputUtils.openSoftInput(RegisterActivity.this);

        // The theme colour is inserted into a font tag so only the agreement title is tinted and
        // the rest keeps the default text colour.
        int color = getResources().getColor(R.color.app_primary_color);
        String protocol =  "我同意<font color='" + color + "'>“示例公司服务条款及使用协议”</font>";
        mTvProtocol.setText(Html.fromHtml(protocol));
    }

    /**
     * First step of sending an SMS code: the server checks whether the typed number may register,
     * and only then is the captcha dialog shown.
     */
    private void checkMobile() {
        Map<String, String> map = new HashMap<>();
        map.put("mobile", mAccountEditView.getAccount());
        HttpManager.getInstance().asyncRequest(InterfaceManager.getUrl("CHECK_PHONE_ACCOUNT"),
                new HttpManager.RequestCallBack() {
                    // A network failure shows a notice; no dialog appears and no code is sent.
                    @Override
                    public void onReceiveFailure(Exception msg) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.show(RegisterActivity.this, R.drawable.app_toast_failure, RegisterActivity.this.getString(R.string.app_network_failure));
                            }
                        });
                    }

                    @Override
                    public void onReceiveResponse(HttpManager.PCResponse msg) {
                        try {
                            // The callback may run off the main thread, which is why every UI
                            // change below is wrapped in runOnUiThread.
                            JSONObject jsonObject = new JSONObject(msg.getResponse());
                            // optInt returns 0 when "status" is absent, so a response without that
                            // key takes the same path as an accepted number.
                            final int status = jsonObject.optInt("status");
                            final String desc = jsonObject.optString("desc");
                            if (status == 0) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        CaptchaDialog dialog = new CaptchaDialog(RegisterActivity.this);
                                        dialog.setOnResultListener(new CaptchaDialog.OnResultListener() {
                                            @Override
                                            public void onCheckRight(String formInfo) {
                                                // Re-reads the inputs so that mobile holds the
                                                // number as it is now, not as it was when the
                                                // request started.
                                                initValues();
                                                CaptchaUtils.sendPhoneCaptcha(mobile, new Callback() {
                                                    @Override
                                                    public void onSuccess(String response) {
                                                        // Only a successful send marks the code field as
                                                        // prepared; a failure just shows the server's
                                                        // message in the notice view.
                                                        mCaptchaEditView.setPrepare(true);
                                                        ToastUtils.show(RegisterActivity.this, response);
                                                    }

                                                    @Override
                                                    public void onFailure(String response) {
                                                        mNotifyView.show(response);
                                                    }
                                                });
                                            }
                                        }).show();
                                    }
                                });

                            } else {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        // A non-zero status, for example a number that cannot
                                        // register, shows the server's desc text and sends no
                                        // code.
                                        mNotifyView.show(desc);
                                    }
                                });
                            }

                        } catch (JSONException e) {
                            // An unparsable response is logged and a notice is shown instead of
                            // the dialog.
                            e.printStackTrace();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtils.show(RegisterActivity.this, R.drawable.app_toast_failure, RegisterActivity.this.getString(R.string.app_network_failure));
                                }
                            });
                        }
                    }
                }, HttpManager.RequestType.FORCE_NETWORK,
                HttpManager.RequestMode.POST, "", null, map);
    }

    /**
     * Snapshots all three inputs and derives the submit button state from them. Example:
     * "13800000000", "abc12345" (8 characters), "123456" and a checked box enable the button; the
     * same values with a 7-character password, or with the box unchecked, disable it.
     */
    private void initValues() {
        mobile = mAccountEditView.getAccount();
        password = mPasswordEditView.getPassword();
        captcha = mCaptchaEditView.getCaptcha();

        if (!StringUtils.isEmpty(mobile) && password.length() >= 8 &&
                !StringUtils.isEmpty(captcha) && mCheck.isChecked()) {
            // Enabled and selected are set together so the button's look and its clickability
            // never disagree.
            mBtnSubmit.setEnabled(true);
            mBtnSubmit.setSelected(true);
        } else {
            mBtnSubmit.setEnabled(false);
            mBtnSubmit.setSelected(false);
        }
    }

    /**
     * 监听初始化
     */
    private void initListener() {

        mAccountEditView.setFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                // The same server check runs again when the number field loses focus, as an early
                // warning. A network failure is ignored here, and an accepted number shows
                // nothing.
                if (!hasFocus) {
                    Map<String, String> map = new HashMap<>();
                    map.put("mobile", mAccountEditView.getAccount());
                    HttpManager.getInstance().asyncRequest(InterfaceManager.getUrl("CHECK_PHONE_ACCOUNT"),
                            new HttpManager.RequestCallBack() {
                                @Override
                                public void onReceiveFailure(Exception msg) {
                                }

                                @Override
                                public void onReceiveResponse(HttpManager.PCResponse msg) {
                                    try {
                                        JSONObject jsonObject = new JSONObject(msg.getResponse());
                                        final int status = jsonObject.optInt("status");
                                        final String desc = jsonObject.optString("desc");
                                        if (status != 0) {

                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {

                                                    mNotifyView.show(desc);
                                                }
                                            });
                                        }

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }, HttpManager.RequestType.FORCE_NETWORK,
                            HttpManager.RequestMode.POST, "", null, map);
                }
            }
        });

        mBtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks connectivity before reading the fields, so an offline tap shows a notice
                // and sends nothing.
                if (!NetworkUtils.isNetworkAvailable(RegisterActivity.this)) {
                    ToastUtils.show(RegisterActivity.this, R.drawable.app_toast_failure, RegisterActivity.this.getString(R.string.app_network_failure));
                    return;
                }
                // Refreshes the cached values, since the button can be tapped without another edit
                // having run initValues.
                initValues();
                RegisterUtils.RegisterParams registerParams = new RegisterUtils.RegisterParams();
                registerParams.mobile = mobile;
                // The mobile number doubles as the username, and the single password field fills
                // both password and confirmation.
                registerParams.username = mobile;
                registerParams.password = password;
                registerParams.passwordConfirm = password;
                registerParams.mobileVCode = captcha;
                registerParams.noAccountName = "1";
                RegisterUtils.registerByPhone(registerParams, new Callback() {
                    @Override
                    public void onSuccess(String response) {

                        ToastUtils.show(RegisterActivity.this, "注册成功");
                        // Reuses the launching Intent as the result data, so the caller receives
                        // the new number and password with RESULT_OK.
                        Intent data = getIntent();
                        data.putExtra("mobile", mobile);
                        data.putExtra("password", password);
                        setResult(RESULT_OK, data);
                        finish();
                        overridePendingTransition(R.anim.left_in, R.anim.right_out);
                    }

                    @Override
                    public void onFailure(String response) {
                        // Registration errors are shown in the notice view, and the screen stays
                        // open for another try.
                        mNotifyView.show(response);
                    }
                });
            }
        });

        mCaptchaEditView.setOnCaptchaCallback(new CaptchaEditView.OnCaptchaCallback() {
            @Override
            public void onStart() {

                // Tapping the code button does nothing but show a notice while offline; otherwise
                // the server check in checkMobile decides whether a code is sent.
                if (!NetworkUtils.isNetworkAvailable(RegisterActivity.this)) {
                    ToastUtils.show(RegisterActivity.this, R.drawable.app_toast_failure, RegisterActivity.this.getString(R.string.app_network_failure));
                    return;
                }
                checkMobile();
            }

            @Override
            public void onCount(int count) {

            }

            @Override
            public void onFinish() {

            }
        });

        // Toggling the agreement re-evaluates the button, so unchecking it disables submit even
        // when every field is filled.
        mCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                initValues();
            }
        });

        mTvProtocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                JumpUtils.toBaseActivity(RegisterActivity.this, "", "https://protocol.example/s-86400/qzbd/cms/protocol.xsp");
            }
        });

        // Each password edit re-runs initValues, so the button reacts as soon as the password
        // reaches 8 characters.
        mPasswordEditView.setOnInputFocusChangeListener(new PasswordEditView.OnInputContentChangeListener() {
            @Override
            public void onContentChange(String content) {

                initValues();
            }
        });

        mAccountEditView.setOnInputFocusChangeListener(new AccountEditView.OnInputContentChangeListener() {
            @Override
            public void onContentChange(String content) {

                // The button state is refreshed first, then the code button is marked selected
                // only while the number field has non-blank content.
                initValues();
                if (!StringUtils.isBlank(content)) {
                    mCaptchaEditView.setCaptchaBtnSelect(true);
                } else {
                    mCaptchaEditView.setCaptchaBtnSelect(false);
                }
            }
        });
    }

    private void initCaptchaObserver() {
        // Watches the SMS content provider for messages from the given sender and puts what the
        // callback reports into the code field.
        mSmsObserver = new SmsObserver("10690000000000", new SmsObserver.OnDetectionSmsCallback() {
            @Override
            public void onChange(String content) {

                mCaptchaEditView.setCaptcha(content);
            }
        });
        getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, mSmsObserver);
    }

    @Override
    protected void onDestroy() {
        // The soft keyboard opened in initView is closed before the activity is torn down.
        SoftInputUtils.closedSoftInput(this);
        super.onDestroy();
        // Unregisters only an observer that was created, since mSmsObserver stays null when
        // initCaptchaObserver was never called.
        if(mSmsObserver != null)
            getContentResolver().unregisterContentObserver(mSmsObserver);
    }
}
