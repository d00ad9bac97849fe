/*
 * Runs third-party sign-in through WeChat or QQ and completes the local login once an account
 * comes back. Both login methods first check that the client app is installed and record a
 * tracking event. They then obtain an MFSnsUser and pass it to AccountUtils.checkBind with a
 * platform code (4 for WeChat, 3 for QQ) and the caller's loginResult. The optional WaitDialog is
 * null-checked at every use. onLoginSuccess is the follow-up for a resolved Account: it saves
 * login state and token, then routes to phone binding or stage loading.
 */
package com.vallavio.babybook.happybaby.common.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import cn.com.pc.framwork.utils.app.PreferencesUtils;

import com.imofan.android.develop.sns.MFSnsAuthListener;
import com.imofan.android.develop.sns.MFSnsSSOLogin;
import com.imofan.android.develop.sns.MFSnsUser;
import com.imofan.android.develop.sns.MFSnsUtil;
import com.vallavio.babybook.BabyBookApplication;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.model.Account;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.common.widget.dialog.WaitDialog;
import com.vallavio.babybook.happybaby.common.libraries.wechat.OnLoginSuccessListener;
import com.vallavio.babybook.happybaby.common.libraries.wechat.WeChatManager;
import com.vallavio.babybook.happybaby.common.sensor.SensorsUtils;
import com.vallavio.babybook.happybaby.module.common.tingyun.NBSAppAgentManager;
import com.vallavio.babybook.happybaby.module.login.bind.PhoneBindActivity;
import com.vallavio.babybook.happybaby.module.mine.personal.mine.manager.StageManager;
import com.vallavio.babybook.index.utils.IndexUtils;

public class ThirdLoginUtils {
    public static ThirdLoginUtils thirdLoginUtils;

    /**
     * Returns the shared instance, creating it on the first call; later calls return the same
     * object.
     */
    public static ThirdLoginUtils getInstance() {
        if (thirdLoginUtils == null) {
            thirdLoginUtils = new ThirdLoginUtils();
        }
        return thirdLoginUtils;
    }

    /**
     * Starts WeChat authorization. On success the user goes to checkBind under platform code 4; on
     * failure loginResult receives code 3. If the WeChat app is missing, only a toast is shown and
     * loginResult is not called.
     */
    public void onWXLogin(Context context, WaitDialog waitDialog, MFSnsSSOLogin mfSnsSSOLogin, AccountUtils.LoginResult loginResult) {
        if (!AppUtils.isExistApp(context, "com.tencent.mm")) {
            Toast.makeText(context, "您的设备还没安装微信哦！", Toast.LENGTH_SHORT).show();
            return;
        }
        SensorsUtils.onLoginTrack("微信登录");
        WeChatManager.getInstance().toStartWxAuthor(new OnLoginSuccessListener() {
            @Override
            public void onSuccessLogin(MFSnsUser mfSnsUser) {
                if (waitDialog != null) {
                    waitDialog.show("授权成功，正在登录...", true, null);
                }
                Log.d("xyc", "getAssTokenByAuthorCode: getAccess_token2 received");
                AccountUtils.checkBind(context, mfSnsUser, 4, loginResult);
                // The access token is stored in the account_sp preferences under
                // weixin_access_token, after checkBind has been started with the same user.
                PreferencesUtils.setPreferences(context, "account_sp", "weixin_access_token", mfSnsUser.getAccessToken());
            }

            @Override
            public void onFailedLogin(int code, String msg) {
                LogUtils.d("weixin登录授权失败: " + " waitDialog is not null");
                loginResult.onFailure(3, "获取第三方信息失败");
            }

        });
    }

    /**
     * Signs in through QQ using platform code 3. Either of the two listed packages counts as an
     * installed client; otherwise only a toast is shown.
     */
    public void onQQLogin(Context context, WaitDialog waitDialog, MFSnsSSOLogin mfSnsSSOLogin, AccountUtils.LoginResult loginResult) {
        if (!AppUtils.isExistApp(context, "com.tencent.mobileqq") && !AppUtils.isExistApp(context, "com.qzone")) {
            Toast.makeText(context, "您的设备还没安装QQ哦！", Toast.LENGTH_SHORT).show();
            return;
        }
        SensorsUtils.onLoginTrack("qq登录");
        // With an existing QQ authorization, the stored user is reused and SSO is skipped. If
        // getOpenUser returns null, the dialog is cancelled and a toast shown.
        if (MFSnsUtil.isAuthorized(context, 3)) {
            if (waitDialog != null) {
                waitDialog.show("正在登录...", true, null);
            }
            MFSnsUser token = MFSnsUtil.getOpenUser(context, 3);
            if (token != null) {
                if (waitDialog != null) {
                    waitDialog.cancel();
                }
                AccountUtils.checkBind(context, token, 3, loginResult);
            } else {
                if (waitDialog != null) {
                    waitDialog.cancel();
                }
                com.vallavio.babybook.common.utils.ToastUtils.show(context, "授权失败,请重新尝试");
            }
        } else {
            // With no stored authorization, the dialog stays up while SSO runs, and the listener
            // below picks up the result.
            if (waitDialog != null) {
                waitDialog.show("请稍后...", true, null);
            }
            MFSnsAuthListener mfSnsAuthListener = new MFSnsAuthListener() {
                @Override
                public void onSucceeded(Context authContext, MFSnsUser mfsnsuser) {
                    if (waitDialog != null) {
                        waitDialog.show("授权成功，正在登录...", true, null);
                    }
                    // The dialog is left showing here, and checkBind receives the outer context
                    // rather than the one passed to the callback.
                    AccountUtils.checkBind(context, mfsnsuser, 3, loginResult);
                }

                @Override
                public void onFail(Context authContext, String message) {
                    // A failed authorization cancels the dialog, shows a toast and reports the
                    // failure to loginResult.
                    super.onFail(authContext, message);
                    if (waitDialog != null) {
                        waitDialog.cancel();
                    }
                    com.vallavio.babybook.common.utils.ToastUtils.show(authContext, "授权失败,请重新尝试");
                    loginResult.onFailure(3, "获取第三方信息失败");
                }
            };
            // Starts SSO for platform 3, with the result delivered to mfSnsAuthListener.
            new MFSnsSSOLogin().SSOLogin(context, 3, mfSnsAuthListener);
        }
    }
    /**
     * Shows the success toast, records the new-user login, runs the shared login hook, saves the
     * token and uploads the stage. An account without a bound phone is then sent to
     * PhoneBindActivity with an empty Bundle. Otherwise the stage is loaded and the user
     * identifier is set.
     */
    public void onLoginSuccess(Activity activity, Account account) {
        com.vallavio.babybook.common.utils.ToastUtils.show(activity, activity.getResources().getString(R.string.login_success));
        AccountUtils.saveNewUserLogined(activity);
        // Env.isNewUserLogin becomes true only when Env.preVersionName equals "new_user"; any
        // other value sets it false.
        Env.isNewUserLogin = Env.preVersionName.equals("new_user");
        com.vallavio.babybook.personal.myaction.utils.LoginUtils.onLoginSuccess(activity);
        AccountUtils.saveToken(activity);
        IndexUtils.upLoadStageToService();
        if (!account.hasBindPhone()) {
            com.vallavio.babybook.common.utils.JumpUtils.startActivity(activity, PhoneBindActivity.class, new Bundle());
        } else {
            StageManager.getInstance().LoginInStage(activity);
            NBSAppAgentManager.getInstance().setUserIdentifier(BabyBookApplication.getContext());
        }
    }
}
