/*
 * Turns login actions into AccountUtils calls and third-party SSO calls. Every route reports to
 * the one shared loginResult, which forwards each outcome to the attached view. Password login
 * first rejects blank input. WeChat and QQ go to ThirdLoginUtils, while Weibo is handled here: an
 * account that is already authorised is bound at once, otherwise an SSO flow starts whose result
 * arrives through onActivityResult. The WaitDialog comes from the activity, so both sides show and
 * cancel the same dialog.
 */
package com.vallavio.babybook.happybaby.module.login;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import cn.com.pc.framwork.utils.app.PreferencesUtils;

import com.imofan.android.develop.sns.MFSnsAuthListener;
import com.imofan.android.develop.sns.MFSnsSSOLogin;
import com.imofan.android.develop.sns.MFSnsUser;
import com.imofan.android.develop.sns.MFSnsUtil;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.model.Account;
import com.vallavio.babybook.common.utils.SoftInputUtils;
import com.vallavio.babybook.common.utils.StringUtils;
import com.vallavio.babybook.common.utils.ToastUtils;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.common.widget.dialog.WaitDialog;
import com.vallavio.babybook.happybaby.common.base.BasePresenter;
import com.vallavio.babybook.happybaby.common.sensor.SensorsUtils;
import com.vallavio.babybook.happybaby.common.utils.PhoneUtils;
import com.vallavio.babybook.happybaby.common.utils.ThirdLoginUtils;

/**
 * 登录相关业务逻辑处理层
 */
public class LoginPresenter extends BasePresenter<LoginContract.View> implements LoginContract.Presenter {
    /**
     * Replaced by a new instance each time Weibo authorisation starts. onActivityResult forwards
     * to whichever instance is current, and the WeChat and QQ routes also receive it.
     */
    private MFSnsSSOLogin ssoLogin = new MFSnsSSOLogin();
    private WaitDialog waitDialog;

    public LoginPresenter(WaitDialog dialog) {
        this.waitDialog = dialog;
    }


    @Override
    public void onLogin(String phone, String password) {
        // If either value is blank, the keyboard closes, a toast is shown and no request is sent.
        if (StringUtils.isBlank(phone) || StringUtils.isBlank(password)) {
            SoftInputUtils.closedSoftInput(mView.getCtx());
            ToastUtils.show(mView.getCtx(), R.drawable.app_toast_failure, mView.getCtx().getResources().getString(R.string.username_pwd_not_null));
            return;
        }
        // The tracking event fires only after the input has passed the check.
        SensorsUtils.onLoginTrack("密码登录");
        SoftInputUtils.closedSoftInput(mView.getCtx());
        if (null != waitDialog) {
            waitDialog.show("正在登录...", true, null);
        }
        AccountUtils.login(mView.getCtx(), phone, password, loginResult);
    }


    @Override
    public void onWXLogin() {
        //微信登录
        ThirdLoginUtils.getInstance().onWXLogin(mView.getCtx(), waitDialog, ssoLogin, loginResult);
    }

    @Override
    public void onQQLogin() {
        //QQ登录
        ThirdLoginUtils.getInstance().onQQLogin(mView.getCtx(), waitDialog, ssoLogin, loginResult);
    }

    @Override
    public void onWBLogin() {
        //微博登录
        SensorsUtils.onLoginTrack("微博登录");
        // The same platform code 1 is passed to isAuthorized, getOpenUser and SSOLogin.
        if (MFSnsUtil.isAuthorized(mView.getCtx(), 1)) {
            if (null != waitDialog) {
                waitDialog.show("正在登录...", true, null);
            }
            MFSnsUser snsUser = MFSnsUtil.getOpenUser(mView.getCtx(), 1);
            // If the account is authorised but no user comes back, the code shows the same
            // authorisation-failed toast as a failed SSO.
            if (snsUser != null) {
                if (null != waitDialog) {
                    waitDialog.cancel();
                }
                // The wait dialog is cancelled before checkBind is called. The access token is
                // stored in account_sp under weibo_access_token.
                AccountUtils.checkBind(mView.getCtx(), snsUser, 2, loginResult);
                PreferencesUtils.setPreferences(mView.getCtx(), "account_sp", "weibo_access_token", snsUser.getAccessToken());
            } else {
                if (null != waitDialog) {
                    waitDialog.cancel();
                }
                ToastUtils.show(mView.getCtx(), "授权失败,请重新尝试");
            }
        } else {
            if (null != waitDialog) {
                waitDialog.show("请稍后...", true, null);
            }
            ssoLogin = new MFSnsSSOLogin();
            // On success the dialog stays up with new text until the login outcome reaches the
            // view, which cancels it.
            ssoLogin.SSOLogin(mView.getCtx(), 1, new MFSnsAuthListener() {
                @Override
                public void onSucceeded(Context context, MFSnsUser snsUser) {
                    if (null != waitDialog) {
                        waitDialog.show("授权成功，正在登录...", true, null);
                    }
                    AccountUtils.checkBind(mView.getCtx(), snsUser, 2, loginResult);
                    PreferencesUtils.setPreferences(mView.getCtx(), "account_sp", "weibo_access_token", snsUser.getAccessToken());
                }

                @Override
                public void onFail(Context context, String msg) {
                    if (null != waitDialog) {
                        waitDialog.cancel();
                    }
                    ToastUtils.show(mView.getCtx(), "授权失败,请重新尝试");
                }
            });
        }
    }

    @Override
    public void onPhoneNumberCheck(int start, int before, CharSequence charSequence, EditText view) {
        PhoneUtils.setPhone(start, before, charSequence, view);
    }

    @Override
    public void onSureLogin(String code, String cookie, String number, String password) {
        // Captcha resubmission skips the blank check and the dialog, because the activity shows
        // the wait dialog itself before calling this.
        AccountUtils.login(mView.getCtx(), code, cookie, number, password, loginResult);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (null != ssoLogin) {
            ssoLogin.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * One callback shared by every login route. Each outcome maps to exactly one view method, and
     * a required password change maps to toRestPassword.
     */
    public final AccountUtils.LoginResult loginResult = new AccountUtils.LoginResult() {
        @Override
        public void onSuccess(Account account) {
            mView.onLoginSuccess(account);
        }

        @Override
        public void onFailure(int code, String msg) {
            mView.onLoginFailed(msg);
        }


        //输入次数过多 需要输入验证码 开启验证码过程
        @Override
        public void onPasswordErrorMax() {
            // Too many wrong passwords: the view opens the captcha dialog, and its confirm button
            // later comes back through onSureLogin.
            mView.onPasswordErrorMax();
        }

        @Override
        public void onCaptchaCheckErro() {
            mView.onCaptchaCheckErro();
        }

        @Override
        public void onPasswordNeedChange() {
            mView.toRestPassword();
        }
    };

}
