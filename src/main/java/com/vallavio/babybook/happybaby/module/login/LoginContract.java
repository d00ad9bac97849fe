/*
 * Pairs the login screen with its presenter: View holds the outcomes the presenter reports from
 * AccountUtils.LoginResult, and Presenter holds the actions the activity triggers. Model declares
 * no methods.
 */
package com.vallavio.babybook.happybaby.module.login;

import android.content.Intent;
import android.widget.EditText;

import com.vallavio.babybook.common.model.Account;
import com.vallavio.babybook.happybaby.common.base.BaseView;

/**
 * 登录相关业务逻辑契约类
 */
public interface LoginContract {

  interface View extends BaseView {

    void onLoginSuccess(Account account);

    void onLoginFailed(String msg);

    /**
     * Called when the captcha sent with onSureLogin is rejected. The view shows the error only if
     * the captcha dialog is open.
     */
    void onCaptchaCheckErro();

    void onPasswordErrorMax();

    void toRestPassword();

  }

  interface Presenter{
    // 点击手机密码登录
    void onLogin(String phone, String password);
    // 点击微信登录
    void onWXLogin();
    // 点击QQ登录
    void onQQLogin();
    // 点击微博登录
    void onWBLogin();
    // 手机号码输入
    void onPhoneNumberCheck(int start, int before, CharSequence charSequence, EditText view);
    // 点击确定登录
    void onSureLogin(String code, String cookie, String number, String password);
    // 回调
    void onActivityResult(int requestCode, int resultCode, Intent data);
  }

  interface Model{

  }

}
