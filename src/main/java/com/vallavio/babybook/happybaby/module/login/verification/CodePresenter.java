/*
 * Drives the phone-code screen's login, password-recovery and account-binding actions, with each
 * action reading input from its caller and reporting back through mView. Captcha requests go
 * through a dialog that routes to one of three senders by type. The two network calls run in model
 * on an io thread, come back on the main thread and are disposed when the view's lifecycle reaches
 * ON_DESTROY. Login and bind outcomes both end in the shared loginResult callback, and a
 * successful bind-code send starts the onCount countdown.
 */
package com.vallavio.babybook.happybaby.module.login.verification;

import android.os.Bundle;

import androidx.lifecycle.Lifecycle;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.listener.Callback;
import com.vallavio.babybook.common.model.Account;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.StringUtils;
import com.vallavio.babybook.common.utils.ToastUtils;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.common.widget.dialog.CaptchaDialog;
import com.vallavio.babybook.common.widget.dialog.WaitDialog;
import com.vallavio.babybook.happybaby.common.base.BasePresenter;
import com.vallavio.babybook.happybaby.common.base.BaseResponseBean;
import com.vallavio.babybook.happybaby.common.sensor.SensorsUtils;
import com.vallavio.babybook.happybaby.module.common.RxNullPointerException;
import com.vallavio.babybook.happybaby.module.login.forgetpwd.ForgetPwdActivity;
import com.vallavio.babybook.happybaby.module.login.verification.bean.RegisterBean;
import com.vallavio.babybook.happybaby.module.login.verification.bean.UserBean;
import com.vallavio.babybook.personal.utils.CaptchaUtils;
import com.vallavio.babybook.personal.utils.PasswordFindUtils;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class CodePresenter extends BasePresenter<CodeContract.View> implements CodeContract.Presenter {

    /**
     * Does the blocking network work for sendBindCaptcha and quickBind; it is created once per
     * presenter.
     */
    private CodeModel model;
    /**
     * May be null, in which case fastLogin simply shows no progress dialog.
     */
    private WaitDialog waitDialog;

    public CodePresenter(WaitDialog waitDialog) {
        this.waitDialog = waitDialog;
        this.model = new CodeModel();
    }


    @Override
    public void showCaptchView(String phone, Callback callback, int type) {
        // The dialog's result value is not read: any result triggers the send chosen by type,
        // where 0 and 1 go to the utility senders with the caller's callback and 2 goes to
        // sendBindCaptcha, which ignores callback. Other type values send nothing.
        new CaptchaDialog(mView.getCtx()).setOnResultListener(result -> {
            switch (type) {
                case 0:
                    CaptchaUtils.sendPhoneCaptchaFast(phone, callback, "", "");
                    break;
                case 1:
                    PasswordFindUtils.sendCaptcha(phone, callback, "", "");
                    break;
                case 2:
                    sendBindCaptcha(phone);
                    break;
            }
        }).show();
    }


    @Override
    public void fastLogin(String phone, String code) {
        // Both fields are checked before any dialog or request, so a blank phone or code only
        // shows the failure toast.
        if (StringUtils.isBlank(phone) || StringUtils.isBlank(code)) {
            ToastUtils.show(mView.getCtx(), R.drawable.app_toast_failure, mView.getCtx().getResources().getString(R.string.username_pwd_not_null));
            return;
        }
        if (waitDialog != null) {
            waitDialog.show("正在登录...", true, null);
        }
        // The outcome arrives asynchronously in loginResult, which forwards success or failure to
        // the view.
        AccountUtils.fastToLogin(mView.getCtx(), phone, code, loginResult);
    }


    @Override
    public void toFindPwd(String phone, String code) {
        // ForgetPwdActivity receives the already-entered phone and code under the keys "phone" and
        // "code".
        Bundle bundle = new Bundle();
        bundle.putString("phone", phone);
        bundle.putString("code", code);
        JumpUtils.startActivity(mView.getCtx(), ForgetPwdActivity.class, bundle);
    }

    /**
     * 发送和绑定手机验证码接口
     *
     * @param phone
     */
    @Override
    public void sendBindCaptcha(String phone) {
        Observable.create(new ObservableOnSubscribe<BaseResponseBean>() {
            @Override
            public void subscribe(ObservableEmitter<BaseResponseBean> emitter) throws Exception {
                // Runs on the io scheduler, so this blocking call never touches the main thread.
                BaseResponseBean bean = model.sendBindCaptcha(phone);
                // If the screen was destroyed while the request ran, the result is dropped instead
                // of being emitted.
                if (emitter.isDisposed()) return;
                if (bean == null) {
                    // A null response is turned into an error so it reaches the throwable handler
                    // instead of onNext, which cannot take null.
                    emitter.onError(new RxNullPointerException());
                } else {
                    emitter.onNext(bean);
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mView.getLifecycle(), Lifecycle.Event.ON_DESTROY)))
                .subscribe(baseResponseBean -> {
                    // Only code 0 starts the 60-second countdown; any other code shows the
                    // server's message.
                    if (baseResponseBean.getCode() == 0) {
                        onCount();
                        ToastUtils.show(mView.getCtx(), "验证码已发送，请留意短信");
                    } else {
                        mView.onError(baseResponseBean.getMessage());
                    }

                }, throwable -> {
                    mView.onError("绑定手机号失败");
                });
    }


    @Override
    public void quickBind(int type, String code, String phone, UserBean bean) {
        Observable.create(new ObservableOnSubscribe<RegisterBean>() {
            @Override
            public void subscribe(ObservableEmitter<RegisterBean> emitter) throws Exception {
                // Blocking call on the io thread; a null result becomes an RxNullPointerException
                // and ends in the generic bind-failure message.
                RegisterBean registerBean = model.quickBind(type, code, phone, bean);
                if (emitter.isDisposed()) return;
                if (registerBean == null) {
                    emitter.onError(new RxNullPointerException());
                } else {
                    emitter.onNext(registerBean);
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mView.getLifecycle(), Lifecycle.Event.ON_DESTROY)))
                .subscribe(loginData -> {
                    if (loginData == null) {
                        mView.onError("获取错误数据，绑定失败");
                        return;
                    }
                    // A nonzero status ends here with the server's description, before any
                    // tracking or account update.
                    if (loginData.getStatus() != 0) {
                        mView.onError(loginData.getDesc());
                        return;
                    }

                    // Types 4, 3 and 2 each record a login-success event with their own source
                    // label; other types are not tracked.
                    switch (type) {
                        case 4:
                            SensorsUtils.onLoginSuccessTrack("微信登录");
                            break;
                        case 3:
                            SensorsUtils.onLoginSuccessTrack("qq登录");
                            break;
                        case 2:
                            SensorsUtils.onLoginSuccessTrack("微博登录");
                            break;
                    }
                    // Without the caller's user data there is nothing to save, so the bind is
                    // reported as an error with the server's description even though the status
                    // was 0.
                    if (bean == null) {
                        mView.onError(loginData.getDesc());
                        return;
                    }

                    // The first icon is used as the avatar; a null or empty icons array gives a
                    // null avatar.
                    String avatar = (bean.getIcons() != null && bean.getIcons().length > 0) ? bean.getIcons()[0] : null;
                    //快捷登录绑定成功
                    AccountUtils.onBindSuccess(loginData.getAccountId() + "", loginData.getSession(), loginData.getCmu(),
                            bean.getNickname(), bean.getBrief(), avatar, type, mView.getCtx(), loginResult);
                }, throwable -> {
                    mView.onError("获取错误数据，绑定失败");
                });
    }


    /**
     * Shared by fastLogin and quickBind so both paths end in the same view callbacks.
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

        @Override
        public void onPasswordNeedChange() {

        }

        @Override
        public void onPasswordErrorMax() {

        }

        @Override
        public void onCaptchaCheckErro() {

        }
    };

    /**
     * Drives the resend button text once a code has been sent.
     */
    @Override
    public void onCount() {
        //倒计时60秒
        Observable.intervalRange(0, 61, 0, 1, TimeUnit.SECONDS, Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mView.getLifecycle(), Lifecycle.Event.ON_DESTROY)))
                .subscribe(aLong -> {
                    // Example: aLong 0 gives "(60秒)", aLong 59 gives "(1秒)"; the final value 60
                    // switches the label to "重新发送" and passes true.
                    if (aLong != 60) {
                        long time = 60 - aLong;
                        String timeText = "(" + String.format("%s秒", time) + ")";
                        mView.onCount(timeText, false);
                    } else {
                        mView.onCount("重新发送", true);
                    }
                });
    }
}
