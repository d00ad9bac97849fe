/*
 * Defines the forgot-password screen's roles. The View receives the outcomes of login and reset.
 * The Presenter offers the three third-party logins, activity-result forwarding and the reset. The
 * Model makes two network calls that each return a response bean; the reset depends on the token
 * that getToken obtains from the phone and code.
 */
package com.vallavio.babybook.happybaby.module.login.forgetpwd;

import android.content.Intent;

import com.vallavio.babybook.common.model.Account;
import com.vallavio.babybook.happybaby.common.base.BaseResponseBean;
import com.vallavio.babybook.happybaby.common.base.BaseView;

public interface ForgetPwdContract {

    interface View extends BaseView {
        void onLoginSuccess(Account account);
        void onLoginFailed(String error);
        void onResetSuccess();
        void onResetFail(String error);
    }

    interface Presenter {
        void onQQLogin();
        void onWXLogin();
        void onWBLogin();
        void onActivityResult(int requestCode, int resultCode, Intent data);
        void resetPassword(String phone, String captch, String pwd);
    }


    interface Model {
        BaseResponseBean getToken(String phone, String captcha);
        BaseResponseBean resetPassword(String phone, String captcha, String pwd);
    }

}
