/*
 * Runs the phone-number entry step of sign-in as the presenter for MobileContract.View.
 * validateMobile first checks the number locally, then asks the server on an IO thread and handles
 * the reply on the main thread; the subscription is disposed when the view's lifecycle reaches
 * ON_DESTROY. From there the view can move to password login or to CodeActivity. Third-party
 * sign-ins share waitDialog, ssoLogin and loginResult, and loginResult forwards the outcome to the
 * view. The host must pass activity results to onActivityResult so that the current ssoLogin can
 * finish its flow.
 */
package com.vallavio.babybook.happybaby.module.login.mobile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import androidx.lifecycle.Lifecycle;

import cn.com.pc.framwork.utils.app.PreferencesUtils;

import com.imofan.android.develop.sns.MFSnsAuthListener;
import com.imofan.android.develop.sns.MFSnsSSOLogin;
import com.imofan.android.develop.sns.MFSnsUser;
import com.imofan.android.develop.sns.MFSnsUtil;
import com.vallavio.babybook.common.model.Account;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.ToastUtils;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.common.widget.dialog.WaitDialog;
import com.vallavio.babybook.happybaby.common.base.BasePresenter;
import com.vallavio.babybook.happybaby.common.base.BaseResponseBean;
import com.vallavio.babybook.happybaby.common.sensor.SensorsUtils;
import com.vallavio.babybook.happybaby.common.utils.PhoneUtils;
import com.vallavio.babybook.happybaby.common.utils.ThirdLoginUtils;
import com.vallavio.babybook.happybaby.module.common.RxNullPointerException;
import com.vallavio.babybook.happybaby.module.login.LoginActivity;
import com.vallavio.babybook.happybaby.module.login.verification.CodeActivity;
import com.vallavio.babybook.personal.utils.AccountCheckUtils;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class MobilePresenter extends BasePresenter<MobileContract.View> implements MobileContract.Presenter {

    /**
     * Its validateMobile call returns the response directly, so it is only ever called inside the
     * Observable that runs on Schedulers.io().
     */
    private MobileModel model;

    /**
     * Supplied by the caller and may be null, so onWBLogin checks it before every use; the other
     * sign-ins hand it on to ThirdLoginUtils.
     */
    private WaitDialog waitDialog;

    /**
     * onWBLogin replaces this when it has to authorize, so onActivityResult always forwards to the
     * latest instance.
     */
    private MFSnsSSOLogin ssoLogin;

    public MobilePresenter(WaitDialog waitDialog) {
        this.waitDialog = waitDialog;
        model = new MobileModel();
        ssoLogin = new MFSnsSSOLogin();
    }

    @Override
    public void validateMobile(String phone) {
        // Invalid input never reaches the network; it gets a fixed message straight away.
        if (AccountCheckUtils.isMobile(phone)) {
            Observable.create(new ObservableOnSubscribe<BaseResponseBean>() {
                @Override
                public void subscribe(ObservableEmitter<BaseResponseBean> emitter) {
                    BaseResponseBean response = model.validateMobile(phone);
                    // If the screen was destroyed while the request ran, the result is dropped
                    // instead of being emitted.
                    if (emitter.isDisposed()) return;
                    // A null response is turned into an error, so it ends in the network-failure
                    // message below.
                    if (response == null) {
                        emitter.onError(new RxNullPointerException());
                    } else {
                        emitter.onNext(response);
                    }
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(AutoDispose.<BaseResponseBean>autoDisposable(AndroidLifecycleScopeProvider.from(mView.getLifecycle(), Lifecycle.Event.ON_DESTROY)))
                    .subscribe(bean -> {
                        // Status 43 is the only success. Statuses 0, 41 and 42 map to fixed
                        // messages, so 41 and 42 show the same text. Any other status shows the
                        // server's desc.
                        switch (bean.getStatus()) {
                            case 0:
                                mView.onValidateFail("该手机号码未注册");
                                break;
                            case 43:
                                mView.onValidateSuccess();
                                break;
                            case 41:
                            case 42:
                                mView.onValidateFail("请输入正确的手机号码");
                                break;
                            default:
                                mView.onValidateFail(bean.getDesc());
                                break;
                        }
                    }, throwable -> {
                        // Covers every error, including the RxNullPointerException raised for a
                        // null response.
                        mView.onValidateFail("网络异常");
                    });
        } else {
            mView.onValidateFail("请输入正确的手机号或邮箱");
        }
    }

    @Override
    public void toPwdLogin(String phone) {
        Bundle bundle = new Bundle();
        // CodeActivity's extras show the same "phone" key in use on this screen flow.
        bundle.putString("phone", phone);
        JumpUtils.startActivity(mView.getCtx(), LoginActivity.class, bundle);
    }

    @Override
    public void sendLoginCode(Bundle bundle) {
        // The bundle is passed on unchanged; CodeActivity reads "phone", "flag", "type" and "user"
        // from it, so the caller must fill them.
        JumpUtils.startActivity(mView.getCtx(), CodeActivity.class, bundle);
    }

    @Override
    public boolean checkPhone(String phone) {
        // Same local check that gates validateMobile, with no server call.
        return AccountCheckUtils.isMobile(phone);
    }

    @Override
    public void onWXLogin() {
        // The shared loginResult means a third-party result reaches the view the same way a
        // Weibo-path result does below.
        ThirdLoginUtils.getInstance().onWXLogin(mView.getCtx(), waitDialog, ssoLogin, loginResult);
    }

    @Override
    public void onQQLogin() {
        ThirdLoginUtils.getInstance().onQQLogin(mView.getCtx(), waitDialog, ssoLogin, loginResult);
    }

    @Override
    public void onWBLogin() {
        SensorsUtils.onLoginTrack("微博登录");
        // An already authorized account skips the SSO flow and uses the stored user.
        if (MFSnsUtil.isAuthorized(mView.getCtx(), 1)) {
            if (waitDialog != null) waitDialog.show("正在登录...", true, null);
            MFSnsUser user = MFSnsUtil.getOpenUser(mView.getCtx(), 1);
            if (user != null) {
                // The dialog is closed before checkBind, which reports through loginResult.
                if (waitDialog != null) waitDialog.cancel();
                AccountUtils.checkBind(mView.getCtx(), user, 2, loginResult);
                // The token is saved under account_sp/weibo_access_token after checkBind is
                // started.
                PreferencesUtils.setPreferences(mView.getCtx(), "account_sp",
                        "weibo_access_token",
                        user.getAccessToken());
            } else {
                if (waitDialog != null) waitDialog.cancel();
                ToastUtils.show(mView.getCtx(), "授权失败,请重新尝试");
            }

        } else {
            if (waitDialog != null) waitDialog.show("请稍后...", true, null);
            // A fresh SSO object is created for each attempt, so the result forwarded by
            // onActivityResult reaches this attempt's listener.
            ssoLogin = new MFSnsSSOLogin();
            ssoLogin.SSOLogin(mView.getCtx(), 1, new MFSnsAuthListener() {
                @Override
                public void onSucceeded(Context context, MFSnsUser user) {
                    // Only the dialog text changes here; the dialog stays up while checkBind runs.
                    if (waitDialog != null) waitDialog.show("授权成功，正在登录...", true, null);
                    AccountUtils.checkBind(mView.getCtx(), user, 2, loginResult);
                    PreferencesUtils.setPreferences(mView.getCtx(), "account_sp",
                            "weibo_access_token",
                            user.getAccessToken());
                }

                @Override
                public void onFail(Context context, String msg) {
                    if (waitDialog != null) waitDialog.cancel();
                    ToastUtils.show(mView.getCtx(), "授权失败,请重新尝试");
                }
            });
        }
    }

    /**
     * Only onSuccess and onFailure reach the view; the other three callbacks do nothing. The same
     * instance is handed to ThirdLoginUtils and AccountUtils.
     */
    public final AccountUtils.LoginResult loginResult = new AccountUtils.LoginResult() {
        @Override
        public void onSuccess(Account account) {
            mView.onLoginSuccess(account);
        }

        @Override
        public void onFailure(int flag, String msg) {
            mView.onLoginFailed(msg);
        }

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

    @Override
    public void onPhoneNumberCheck(int start, int before, CharSequence s, EditText editText) {
        // Passes the text-change values and the field to PhoneUtils unchanged.
        PhoneUtils.setPhone(start, before, s, editText);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // ssoLogin only gets activity results through this call, so without it a pending SSO login
        // cannot finish.
        if (ssoLogin != null) {
            ssoLogin.onActivityResult(requestCode, resultCode, data);
        }
    }
}
