/*
 * Lets a logged-in user bind a mobile number in two server steps: the number and an SMS code go to
 * PhoneBindUtils.startBind, and on success uploadPhoneNumber posts the number to the account info
 * endpoint. The phone and code views feed initValues, which copies their text into the mobile and
 * captcha fields and enables the bind button only when both are non-empty. A code can be requested
 * only after a CaptchaDialog check passes. After a successful upload, the number is saved per user
 * in preferences and returned to the caller with RESULT_OK.
 */
package com.vallavio.babybook.personal.account;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.com.pc.framwork.utils.app.PreferencesUtils;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.impl.AsyncHttpResponseImpl;
import com.vallavio.babybook.common.model.Account;
import com.vallavio.babybook.common.observer.SmsObserver;
import com.vallavio.babybook.common.utils.AsyncHttpRequest;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.NetworkUtils;
import com.vallavio.babybook.common.utils.SoftInputUtils;
import com.vallavio.babybook.common.utils.StringUtils;
import com.vallavio.babybook.common.utils.ToastUtils;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.common.widget.dialog.CaptchaDialog;
import com.vallavio.babybook.common.widget.dialog.WaitDialog;
import com.vallavio.babybook.personal.utils.AccountCheckUtils;
import com.vallavio.babybook.personal.utils.PhoneBindUtils;
import com.vallavio.babybook.personal.widget.AccountEditView;
import com.vallavio.babybook.personal.widget.CaptchaEditView;
import com.vallavio.babybook.personal.widget.TopNotifyView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PhoneBindOldActivity extends BaseActivity {

    private AccountEditView mAccountEditView;
    private CaptchaEditView mCaptchaEditView;
    private Button mBtnBind;
    /**
     * Message bar for validation and server errors; initView sets its height to zero so it takes
     * no space, and messages are displayed through show.
     */
    private TopNotifyView mTvNotify;

    private SmsObserver mSmsObserver;
    /**
     * Latest input copied by initValues; the bind and send-code requests read these fields, so
     * initValues runs before each of them.
     */
    private String mobile, captcha;
    /**
     * Created once in initView; shown while binding runs and cancelled when the bind fails or the
     * upload answers.
     */
    private WaitDialog waitDialog;

    @Override
    protected boolean isHomePage() {
        return false;
    }

    @Override
    protected void setTopBanner(TopBannerView tbv) {
        // The back control closes the screen with the same left_in/right_out animation used after
        // a successful bind.
        tbv.setLeft(null, null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.left_in, R.anim.right_out);
            }
        });
        tbv.setCentre(null, "手机绑定", null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    /**
     * 初始化
     */
    private void init() {
        initView();
        initListener();
        initValues();
    }

    /**
     * 初始化view
     */
    private void initView() {
        // The layout is inflated without a parent and added into the base activity's contentLL
        // container, so the findViewById calls below can find its views.
        View view = getLayoutInflater().inflate(R.layout.personal_phone_bind_activity, null);
        ViewGroup viewGroup = (ViewGroup) findViewById(R.id.contentLL);
        viewGroup.addView(view);
        mAccountEditView = (AccountEditView) findViewById(R.id.accountView);
        mCaptchaEditView = (CaptchaEditView) findViewById(R.id.captchaView);
        // Codes are capped at six characters.
        mCaptchaEditView.setMaxCharLength(6);
        mCaptchaEditView.setBtnCaptchaEnable(false);
        mCaptchaEditView.setVisiable(false, false);

        mBtnBind = (Button) findViewById(R.id.btn_bind);
        mTvNotify = (TopNotifyView) findViewById(R.id.tv_notify);
        // The cast assumes the bar sits in a LinearLayout; any other parent makes it throw
        // ClassCastException.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mTvNotify.getLayoutParams();
        layoutParams.height = 0;
        mTvNotify.setLayoutParams(layoutParams);

        // The phone field uses the phone keyboard and is capped at 11 characters, matching the
        // 11-digit check in AccountCheckUtils.isMobile.
        mAccountEditView.setIsPhoneNum(true);
        mAccountEditView.setInputType(InputType.TYPE_CLASS_PHONE);
        mAccountEditView.setMaxCharLength(11);
        mAccountEditView.setVisiable(false, false);
        waitDialog = new WaitDialog(this);
    }

    private void initListener() {
        // The invalid-number notice appears only when the phone field loses focus with text that
        // fails AccountCheckUtils.isMobile; nothing is checked while the user is still typing.
        mAccountEditView.setFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    if (!AccountCheckUtils.isMobile(mAccountEditView.getAccount())) {
                        mTvNotify.show("请输入有效的11位手机号码");
                    }
                }
            }
        });

        // Each edit of the phone text refreshes the bind button, and the send-code button is
        // marked selected only while that text is not blank.
        mAccountEditView.setOnInputFocusChangeListener(new AccountEditView.OnInputContentChangeListener() {
            @Override
            public void onContentChange(String content) {
                initValues();
                if (!StringUtils.isBlank(content)) {
                    mCaptchaEditView.setCaptchaBtnSelect(true);
                } else {
                    mCaptchaEditView.setCaptchaBtnSelect(false);
                }
            }
        });
        mCaptchaEditView.setOnInputFocusChangeListener(new CaptchaEditView.OnInputContentChangeListener() {
            @Override
            public void onContentChange(String content) {
                initValues();
            }
        });

        mBtnBind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtils.isNetworkAvailable(PhoneBindOldActivity.this)) {
                    ToastUtils.show(PhoneBindOldActivity.this, R.drawable.app_toast_failure,
                            getString(R.string.app_network_failure));
                } else {
                    initValues(); //确保获取到最新的值
                    if (waitDialog != null) {
                        waitDialog.show("正在绑定...", true, null);
                    }
                    if (!NetworkUtils.isNetworkAvailable(PhoneBindOldActivity.this)) {
                        ToastUtils.show(PhoneBindOldActivity.this, R.drawable.app_toast_failure,
                                getString(R.string.app_network_failure));
                    } else {
                        // Only a successful startBind leads to the upload step, and the wait
                        // dialog stays open across both requests until uploadPhoneNumber gets an
                        // answer.
                        PhoneBindUtils.startBind(PhoneBindOldActivity.this, mobile, captcha, new com.vallavio.babybook.common.listener.Callback() {
                            @Override
                            public void onSuccess(String msg) {
                                uploadPhoneNumber("phone", mobile);
                            }

                            @Override
                            public void onFailure(String msg) {
                                // On a failed bind the dialog is closed and the server's message
                                // is shown in the message bar.
                                if (waitDialog != null && waitDialog.isShowing()) {
                                    waitDialog.cancel();
                                }
                                mTvNotify.show(msg);
                            }
                        });
                    }
                }
            }
        });
        mCaptchaEditView.setOnCaptchaCallback(new CaptchaEditView.OnCaptchaCallback() {
            @Override
            public void onStart() {
                // Values are refreshed first so the mobile sent with the code request matches the
                // text being checked.
                initValues();
                if (!NetworkUtils.isNetworkAvailable(PhoneBindOldActivity.this)) {
                    ToastUtils.show(PhoneBindOldActivity.this, R.drawable.app_toast_failure,
                            getString(R.string.app_network_failure));
                } else if (!AccountCheckUtils.isMobile(mAccountEditView.getAccount())) {
                    mTvNotify.show("请输入有效的11位手机号码");
                } else {
                    // sendBindCaptcha is called only after the CaptchaDialog check reports success
                    // through onCheckRight.
                    CaptchaDialog captchaDialog = new CaptchaDialog(PhoneBindOldActivity.this);
                    captchaDialog.setOnResultListener(new CaptchaDialog.OnResultListener() {
                        @Override
                        public void onCheckRight(String cookie) {
                            PhoneBindUtils.sendBindCaptcha(PhoneBindOldActivity.this, mobile, new com.vallavio.babybook.common.listener.Callback() {
                                @Override
                                public void onSuccess(String msg) {
                                    // setPrepare(true) and the toast run only when the success
                                    // message contains the send-success text; any other success
                                    // message changes nothing.
                                    if (msg.contains("发送验证码成功")) {
                                        mCaptchaEditView.setPrepare(true);
                                        ToastUtils.show(PhoneBindOldActivity.this, msg);
                                    }
                                }

                                @Override
                                public void onFailure(String msg) {
                                    // The server's number-already-taken message is replaced with
                                    // one saying the number is bound to another account; every
                                    // other message is shown unchanged.
                                    if ("该手机号码已被占用".equals(msg)) {
                                        msg = "此手机号已被其他账号绑定";
                                    }
                                    mTvNotify.show(msg);
                                }
                            });
                        }
                    });
                    captchaDialog.show();
                }
            }

            // The countdown ticks and its end need no handling on this screen.
            @Override
            public void onCount(int count) {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Copies both inputs into mobile and captcha and enables and selects the bind button only when
     * both are non-empty; for example, a full 11-digit phone with no code still leaves the button
     * disabled. It runs once at startup, on every edit of either field, and before each request.
     */
    private void initValues() {
        mobile = mAccountEditView.getAccount();
        captcha = mCaptchaEditView.getCaptcha();
        if (!StringUtils.isEmpty(mobile) && !StringUtils.isEmpty(captcha)) {
            mBtnBind.setEnabled(true);
            mBtnBind.setSelected(true);
        } else {
            mBtnBind.setEnabled(false);
            mBtnBind.setSelected(false);
        }
    }

    /**
     * Watches the SMS content provider URI and its descendants; each code the observer reports is
     * written into the captcha view.
     */
    private void initCaptchaObserver() {
        mSmsObserver = new SmsObserver("10690000000000", new SmsObserver.OnDetectionSmsCallback() {
            @Override
            public void onChange(String s) {
                mCaptchaEditView.setCaptcha(s);
            }
        });
        getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, mSmsObserver);
    }

    @Override
    protected void onDestroy() {
        // The soft keyboard is closed before the activity is torn down.
        SoftInputUtils.closedSoftInput(this);
        super.onDestroy();
    }


    /**
     * Posts one form field (here "phone" set to the mobile) to the ACCOUNT_UPLOAD_INFO URL, with
     * the login cookie for the current environment as the Cookie header.
     */
    private void uploadPhoneNumber(String key, String value) {
        Map<String, String> bodyMap = new HashMap<>();
        bodyMap.put(key, value);
        Map<String, String> headersMap = new HashMap<>();
        headersMap.put("Cookie", AccountUtils.getLoginCookieByEnv());

        AsyncHttpRequest.post(InterfaceManager.getUrl("ACCOUNT_UPLOAD_INFO"), headersMap, bodyMap, new AsyncHttpResponseImpl() {
            @Override
            public void onSuccess(JSONObject jo) {
                // The dialog is closed for any response, including a null body, in which case
                // nothing else happens.
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.cancel();
                }
                if (jo != null) {
                    int code = jo.optInt("status");
                    // A status of 0 means the upload succeeded; any other status shows the
                    // server's desc text in the message bar and keeps the screen open.
                    if (code == 0) {
                        LogUtils.d("上传手机号成功");
                        if (waitDialog != null && waitDialog.isShowing()) {
                            waitDialog.cancel();
                        }
                        ToastUtils.show(PhoneBindOldActivity.this, "绑定成功");
                        Account account = AccountUtils.getLoginAccount(PhoneBindOldActivity.this);
                        // The number is stored through PreferencesUtils under sp_phone_bind with
                        // the user's id, then returned to the caller as the key_string extra on
                        // the launching intent.
                        PreferencesUtils.setPreferences(PhoneBindOldActivity.this, "sp_phone_bind", account.getUserId(), mobile);
                        Intent intent = getIntent();
                        intent.putExtra("key_string", mobile);
                        setResult(RESULT_OK, intent);
                        finish();
                        overridePendingTransition(R.anim.left_in, R.anim.right_out);
                    } else {
                        mTvNotify.show(jo.optString("desc"));
                    }

                }

            }

            @Override
            public void onFailure(Exception e) {
                // A transport failure closes the dialog, logs and shows a failure message.
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.cancel();
                }
                LogUtils.d("上传手机号码失败" + e.getMessage());
                ToastUtils.show(PhoneBindOldActivity.this, R.drawable.app_toast_failure,
                        getString(R.string.app_network_failure));
            }
        });
    }
}
