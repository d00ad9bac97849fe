/*
 * Drives the password-reset screen and its third-party login shortcuts. resetPassword runs the
 * model's reset call on an IO thread. Back on the main thread it either reports success, sets an
 * OK result and finishes the screen, or passes the failure text to the view. The WeChat, QQ and
 * Weibo entry points share one SSO login object and one loginResult callback, so each route ends
 * in the view's onLoginSuccess or onLoginFailed. The host screen must forward onActivityResult so
 * the SSO object can complete an authorization it started.
 */
package com.vallavio.babybook.happybaby.module.login.forgetpwd;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.lifecycle.Lifecycle;

import cn.com.pc.framwork.utils.app.PreferencesUtils;

import com.imofan.android.develop.sns.MFSnsAuthListener;
import com.imofan.android.develop.sns.MFSnsSSOLogin;
import com.imofan.android.develop.sns.MFSnsUser;
import com.imofan.android.develop.sns.MFSnsUtil;
import com.vallavio.babybook.common.model.Account;
import com.vallavio.babybook.common.utils.ToastUtils;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.common.widget.dialog.WaitDialog;
import com.vallavio.babybook.happybaby.common.base.BasePresenter;
import com.vallavio.babybook.happybaby.common.base.BaseResponseBean;
import com.vallavio.babybook.happybaby.common.sensor.SensorsUtils;
import com.vallavio.babybook.happybaby.common.utils.ThirdLoginUtils;
import com.vallavio.babybook.happybaby.module.common.RxNullPointerException;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class ForgetPwdPresenter extends BasePresenter<ForgetPwdContract.View> implements ForgetPwdContract.Presenter {
    private ForgetPwdModel model;
    /**
     * Replaced on each new authorization attempt in onWBLogin; onActivityResult forwards to
     * whichever instance is current, so the result reaches the object that launched the flow.
     */
    private MFSnsSSOLogin ssoLogin;
    /**
     * May be null; every use below is null-checked.
     */
    private WaitDialog waitDialog;

    public ForgetPwdPresenter(WaitDialog waitDialog) {
        this.waitDialog = waitDialog;
        model = new ForgetPwdModel();
        ssoLogin = new MFSnsSSOLogin();
    }

    @Override
    public void onWXLogin() {
        ThirdLoginUtils.getInstance().onWXLogin(mView.getCtx(), waitDialog, ssoLogin, loginResult);
    }

    @Override
    public void onQQLogin() {
        ThirdLoginUtils.getInstance().onQQLogin(mView.getCtx(), waitDialog, ssoLogin, loginResult);
    }

    @Override
    public void onWBLogin() {
        SensorsUtils.onLoginTrack("微博登录");
        // Platform code 1 is passed both here and to getOpenUser below. An already-authorized
        // platform skips the authorization screen and goes straight to the bind check.
        boolean isAuthorized = MFSnsUtil.isAuthorized(mView.getCtx(), 1);
        if (isAuthorized) {
            // 1.进入登录流程
            if (waitDialog != null) {
                waitDialog.show("正在登录...", true, null);
            }
            MFSnsUser user = MFSnsUtil.getOpenUser(mView.getCtx(), 1);
            if (null != user) {
                //用户已经授权，进入登录流程
                if (waitDialog != null) {
                    waitDialog.cancel();
                }
                // The user goes to checkBind with code 2 and the outcome arrives through
                // loginResult; the access token is then stored under account_sp.
                AccountUtils.checkBind(mView.getCtx(), user, 2, loginResult);
                PreferencesUtils.setPreferences(mView.getCtx(), "account_sp", "weibo_access_token", user.getAccessToken());
            } else {
                if (waitDialog != null) {
                    waitDialog.cancel();
                }
                ToastUtils.show(mView.getCtx(), "授权失败,请重新尝试");
            }
        } else {
            // 2.获取授权
            if (waitDialog != null) {
                waitDialog.show("请稍后...", true, null);
            }
            // A fresh SSO object for each attempt, kept in the field so the later activity result
            // is routed to it.
            ssoLogin = new MFSnsSSOLogin();
            ssoLogin.SSOLogin(mView.getCtx(), 1, new MFSnsAuthListener() {
                @Override
                public void onSucceeded(Context ctx, MFSnsUser user) {
                    if (waitDialog != null) {
                        waitDialog.show("授权成功，正在登录...", true, null);
                    }
                    AccountUtils.checkBind(mView.getCtx(), user, 2, loginResult);
                    PreferencesUtils.setPreferences(mView.getCtx(), "account_sp", "weibo_access_token", user.getAccessToken());
                }

                @Override
                public void onFail(Context ctx, String err) {
                    // 授权失败
                    if (waitDialog != null) {
                        waitDialog.cancel();
                    }
                    ToastUtils.show(mView.getCtx(), "授权失败,请重新尝试");
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (ssoLogin != null) {
            ssoLogin.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Shared by all three third-party routes: success and failure go to the view, while the
     * password-change, retry-limit and captcha callbacks take no action here.
     */
    public final AccountUtils.LoginResult loginResult = new AccountUtils.LoginResult() {
        @Override
        public void onSuccess(final Account account) {
            mView.onLoginSuccess(account);
        }

        @Override
        public void onFailure(final int resultCode, final String result) {
            mView.onLoginFailed(result);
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

    @Override
    public void resetPassword(String phone, String code, String pwd) {
        Observable<BaseResponseBean> observableResetPwd = Observable.create(new ObservableOnSubscribe<BaseResponseBean>() {
            @Override
            public void subscribe(ObservableEmitter<BaseResponseBean> emitter) throws Exception {
                // Runs on the IO scheduler chosen below, so the network call stays off the main
                // thread.
                BaseResponseBean response = model.resetPassword(phone, code, pwd);
                // If the screen was destroyed while the request was in flight, the stream has been
                // disposed and nothing is emitted.
                if (emitter.isDisposed()) {
                    return;
                }
                // A null response is turned into an error, so it reaches the failure consumer
                // instead of calling onNext with null.
                if (response == null) {
                    emitter.onError(new RxNullPointerException());
                } else {
                    emitter.onNext(response);
                }
            }
        });

        observableResetPwd.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.<BaseResponseBean>autoDisposable(AndroidLifecycleScopeProvider.from(mView.getLifecycle(), Lifecycle.Event.ON_DESTROY)))
                .subscribe(new Consumer<BaseResponseBean>() {
                    @Override
                    public void accept(BaseResponseBean baseResponseBean) throws Exception {
                        // Status 0 counts as success; any other status shows the server's desc
                        // text.
                        if (baseResponseBean.getStatus() == 0) {
                            mView.onResetSuccess();
                            mView.getCtx().setResult(Activity.RESULT_OK);
                            mView.getCtx().finish();
                        } else {
                            mView.onResetFail(baseResponseBean.getDesc());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Every error, including the null-response case, shows the same fixed
                        // message.
                        mView.onResetFail("网络异常");
                    }
                });
    }
}
