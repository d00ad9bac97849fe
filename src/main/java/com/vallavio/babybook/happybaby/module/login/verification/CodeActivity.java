/*
 * Screen where the user types a phone verification code. The "flag" extra picks the mode: 0 is
 * code login, 1 is password reset, and any other value binds a third-party user via quickBind.
 * Opening the screen asks the presenter to send a code. captchCallBack handles the send result and
 * starts the resend countdown. If the send fails with the image-captcha message, a CaptchaDialog
 * opens. Confirming it sends again with the typed value and the cookie from onChange. Login
 * outcomes come back through the CodeContract.View methods.
 */
package com.vallavio.babybook.happybaby.module.login.verification;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.listener.Callback;
import com.vallavio.babybook.common.model.Account;
import com.vallavio.babybook.common.utils.ActivityUtils;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.ToastUtils;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.common.widget.dialog.WaitDialog;
import com.vallavio.babybook.happybaby.common.base.BaseFragmentActivity;
import com.vallavio.babybook.happybaby.common.base.ui.VerifyCodeView;
import com.vallavio.babybook.happybaby.common.sensor.SensorsUtils;
import com.vallavio.babybook.happybaby.common.utils.ThirdLoginUtils;
import com.vallavio.babybook.happybaby.module.common.event.EventBusUtils;
import com.vallavio.babybook.happybaby.module.login.verification.bean.UserBean;
import com.vallavio.babybook.personal.utils.CaptchaUtils;
import com.vallavio.babybook.personal.utils.PasswordFindUtils;
import com.vallavio.babybook.personal.widget.CaptchaDialog;

/**
 * 验证码页面
 */
public class CodeActivity extends BaseFragmentActivity<CodePresenter> implements CodeContract.View, View.OnClickListener {

    private TextView mPhoneTv;
    private ImageView mBackIv;
    private TextView mSendTv;
    private VerifyCodeView mCodeView;
    private String phone;
    /**
     * Stays -1 when the extra is missing; inputComplete sends every value except 0 and 1 down the
     * bind path.
     */
    private int flag = -1;
    private CaptchaDialog mCaptchaDialog;
    /**
     * Handed to quickBind; CodeModel maps only 2, 3 and 4 to an open type. It is 0 when the extra
     * is missing.
     */
    private int type;
    private WaitDialog waitDialog;
    /**
     * The third-party user for binding; null when no "user" extra was given.
     */
    private UserBean bean;

    @Override
    protected void setPresenter() {
        // The dialog is created before the presenter because the presenter's constructor takes it.
        waitDialog = new WaitDialog(this);
        presenter = new CodePresenter(waitDialog);
        presenter.attachView(this);
    }

    @Override
    protected void setTopBanner(TopBannerView topBanner) {
        topBanner.setVisibility(View.GONE);
    }

    @Override
    protected void initParams() {
        super.initParams();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Spaces are stripped, so "123 4567 8901" becomes "12345678901" for display and
            // requests.
            phone = bundle.getString("phone").replace(" ", "");
            flag = bundle.getInt("flag", -1);
            type = bundle.getInt("type");
            bean = (UserBean) bundle.getSerializable("user");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up its views.
        setContentView(R.layout.code_activity_layout);
        initView();
        initListener();
        // Registered with ActivityUtils here and removed again in onDestroy.
        ActivityUtils.addActivity(this);
    }

    private void initView() {
        mPhoneTv = (TextView) findViewById(R.id.phone_tv);
        mPhoneTv.setText(phone);
        mBackIv = (ImageView) findViewById(R.id.back_iv);
        mSendTv = (TextView) findViewById(R.id.send_tv);
        mCodeView = (VerifyCodeView) findViewById(R.id.verify_edit);
        mCaptchaDialog = new CaptchaDialog(this, R.style.myDialog);
        mCaptchaDialog.setTitle("请输入图形验证码");
        // The first code is sent on opening, through the same call the resend button uses.
        presenter.showCaptchView(phone, captchCallBack, flag);
    }

    private void initListener() {
        mCodeView.setInputCompleteListener(new VerifyCodeView.InputCompleteListener() {

            @Override
            public void inputComplete() {
                // Runs once VerifyCodeView reports a complete code. Password reset (flag 1) shows
                // no wait dialog.
                if (flag == 0) {
                    if (waitDialog != null) waitDialog.show("请稍后...", true, null);
                    SensorsUtils.onLoginTrack("验证码登录");
                    presenter.fastLogin(phone, mCodeView.getEditContent());
                } else if (flag == 1) {
                    presenter.toFindPwd(phone, mCodeView.getEditContent());
                } else {
                    if (waitDialog != null) waitDialog.show("请稍后...", true, null);
                    presenter.quickBind(type, mCodeView.getEditContent(), phone, bean);
                }
            }

            @Override
            public void invalidContent() {
            }
        });
        mCaptchaDialog.setOnCaptchaDialogClickListener(new CaptchaDialog.OnCaptchaDialogClickListener() {
            @Override
            public void onCancel() {
                System.out.println("验证码对话框消失......");
                // Closing the captcha dialog also closes any wait dialog left open.
                if (waitDialog != null) waitDialog.cancel();
            }

            @Override
            public void onSure() {
                // Flags 0 and 1 resend with the typed captcha and the cookie saved by onChange.
                // Flag 2 calls sendBindCaptcha with the phone only, and any other flag does
                // nothing.
                if (flag == 0) {
                    CaptchaUtils.sendPhoneCaptchaFast(phone, captchCallBack, mCaptchaDialog.getCaptchaValue(), cookie);
                } else if (flag == 1) {
                    PasswordFindUtils.sendCaptcha(phone, captchCallBack, mCaptchaDialog.getCaptchaValue(), cookie);
                } else if (flag == 2) {
                    presenter.sendBindCaptcha(phone);
                }
            }

            @Override
            public void onChange(String cookie) {
                // Kept for the next onSure, which passes it along with the captcha value.
                CodeActivity.this.cookie = cookie;
            }
        });
        mBackIv.setOnClickListener(this);
        mSendTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                onBackPressed();
                break;
            case R.id.send_tv:
                // A resend goes through the same presenter path as the first send.
                presenter.showCaptchView(phone, captchCallBack, flag);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // Detaching stops the presenter from calling back into this finished view.
            presenter.detachView();
        }
        ActivityUtils.removeActivity(this);
    }

    @Override
    protected boolean isHomePage() {
        return false;
    }

    /**
     * 登录成功
     */
    @Override
    public void onLoginSuccess(Account account) {
        // The isFinishing check avoids touching the dialog while the activity is being torn down;
        // the same guard appears in onLoginFailed and onError.
        if (waitDialog != null && !isFinishing()) waitDialog.cancel();
        sendGlobalStateBroadcast("com.vallavio.babybook.action.LOGIN");
        ThirdLoginUtils.getInstance().onLoginSuccess(this, account);
        // Besides the toast-free UI update, login is announced three ways: a global broadcast,
        // ThirdLoginUtils and an EventBus event.
        EventBusUtils.sendLoginSucessResultEvent(account, 103);
    }

    /**
     * 登录失败
     */
    @Override
    public void onLoginFailed(String msg) {
        if (waitDialog != null && !isFinishing()) waitDialog.cancel();
        ToastUtils.show(this, msg);
    }

    /**
     * 异常统一处理
     */
    @Override
    public void onError(String desc) {
        if (waitDialog != null && !isFinishing()) waitDialog.cancel();
        ToastUtils.show(this, desc);
    }

    /**
     * 倒计时
     *
     * @param enabled 是否能点击
     */
    @Override
    public void onCount(String desc, boolean enabled) {
        // The enabled flag sets both clickability and text colour: color_1D8DFF when enabled,
        // color_999 while the countdown runs.
        mSendTv.setEnabled(enabled);
        mSendTv.setText(desc);
        if (enabled) {
            mSendTv.setTextColor(getResources().getColor(R.color.color_1D8DFF));
        } else {
            mSendTv.setTextColor(getResources().getColor(R.color.color_999));
        }
    }

    /**
     * Set by the captcha dialog's onChange and read in onSure for code login and password reset.
     */
    private String cookie;

    /**
     * Passed to presenter.showCaptchView and to the CaptchaUtils and PasswordFindUtils senders. On
     * success it closes both dialogs, starts the countdown through presenter.onCount and shows the
     * server text.
     */
    public final Callback captchCallBack = new Callback() {

        @Override
        public void onSuccess(String info) {
            if (mCaptchaDialog.isShowing()) {
                mCaptchaDialog.dismiss();
            }
            if (waitDialog != null) waitDialog.cancel();
            LogUtils.d("message   success" + info);
            presenter.onCount();
            ToastUtils.show(CodeActivity.this, info);
        }

        @Override
        public void onFailure(String err) {
            ToastUtils.show(CodeActivity.this, err);
            if (mCaptchaDialog.isShowing()) {
                mCaptchaDialog.dismiss();
            }
            if (waitDialog != null) waitDialog.cancel();
            // Only this exact error text reopens the captcha dialog; any other error just shows a
            // toast and closes the dialogs.
            if (err.equals("需要输入验证码")) {
                mCaptchaDialog.show();
            }
        }
    };

}
