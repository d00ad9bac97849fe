/*
 * Declares the three roles of the phone-entry screen. The View receives login and
 * number-validation outcomes. The Presenter handles button and text events, third-party logins and
 * activity results. The Model performs the number-validation request and returns a response bean.
 */
package com.vallavio.babybook.happybaby.module.login.mobile;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.vallavio.babybook.common.model.Account;
import com.vallavio.babybook.happybaby.common.base.BaseResponseBean;
import com.vallavio.babybook.happybaby.common.base.BaseView;

public interface MobileContract {

    interface View extends BaseView {
        void onLoginSuccess(Account account);

        void onLoginFailed(String msg);

        void onValidateSuccess();

        void onValidateFail(String msg);
    }

    interface Presenter {

        void onWXLogin();

        void onQQLogin();

        void onWBLogin();

        boolean checkPhone(String phoneNumStr);

        void toPwdLogin(String phone);

        /**
         * Receives the change position and replaced count from a TextWatcher, along with the field
         * itself.
         */
        void onPhoneNumberCheck(int start, int before, CharSequence s, EditText phoneEdit);

        //发送手机验证码登录
        void sendLoginCode(Bundle bundle);

        void validateMobile(String phone);


        void onActivityResult(int requestCode, int resultCode, Intent data);
    }

    interface Model {

        BaseResponseBean validateMobile(String phone);
    }

}
