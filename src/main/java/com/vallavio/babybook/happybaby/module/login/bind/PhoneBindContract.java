/*
 * Contract between the phone-binding screen's parts. The presenter formats input, checks the
 * number and shows the conflict dialog. The model performs the account lookup. The view reacts to
 * each outcome: code page, conflict, error or login.
 */
package com.vallavio.babybook.happybaby.module.login.bind;

import android.widget.EditText;

import com.vallavio.babybook.happybaby.common.base.BaseResponseBean;
import com.vallavio.babybook.happybaby.common.base.BaseView;

public interface PhoneBindContract {
    interface Presenter {
        //手机号输入检测
        void onPhoneNumberCheck(int start, int before, CharSequence s, EditText phoneEdit);

        //查询手机号是否是其他平台账号
        void validateMobile(String phone);

        //显示手机号已绑定其他账号的提示框
        void showPhoneDialog();



    }

    interface Model {
        //查询手机号是否是其他平台账号
        BaseResponseBean validateMobile(String phone);

    }

    interface View extends BaseView {
        //跳转至验证码页面
        void toBind();

        //显示查询到为其他平台账号
        void onShowOverBind();

        //错误信息
        void onError(String err);

        //跳转至登录页面
        void toLogin();

    }
}
