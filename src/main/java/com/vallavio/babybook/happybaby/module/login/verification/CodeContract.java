/*
 * Pairs the three roles of the code screen. CodeActivity implements View, CodePresenter implements
 * Presenter, and CodeModel implements Model, which sends the network requests and returns the
 * parsed beans.
 */
package com.vallavio.babybook.happybaby.module.login.verification;

import com.vallavio.babybook.common.listener.Callback;
import com.vallavio.babybook.common.model.Account;
import com.vallavio.babybook.happybaby.common.base.BaseResponseBean;
import com.vallavio.babybook.happybaby.common.base.BaseView;
import com.vallavio.babybook.happybaby.module.login.verification.bean.RegisterBean;
import com.vallavio.babybook.happybaby.module.login.verification.bean.UserBean;

/**
 * 验证码页面的协议
 */

public interface CodeContract {

    interface View extends BaseView {
        void onLoginSuccess(Account account);

        void onLoginFailed(String errorMsg);

        void onError(String desc);

        /**
         * enabled enables the resend button; desc is its label during and after the countdown.
         */
        void onCount(String desc, boolean enabled);

    }

    /**
     * showCaptchView takes the activity's callback and flag, so the send result goes back through
     * that callback. onCount starts the countdown that arrives through View.onCount.
     */
    interface Presenter {
        void onCount();

        void fastLogin(String phone, String code);

        void showCaptchView(String phone, Callback captchCallBack, int flag);

        void toFindPwd(String phone, String code);

        void quickBind(int type, String editContent, String phone, UserBean bean);

        void sendBindCaptcha(String phone);
    }

    /**
     * Each method returns the parsed response directly instead of through a callback.
     */
    interface Model {
        /**
         * 发送绑定验证码
         */
        BaseResponseBean sendBindCaptcha(String phone);

        /**
         * 绑定手机号
         */
        BaseResponseBean bindMobile(String param1, String code, String phone);

        /**
         * 解除换绑
         */
        BaseResponseBean overBind(String param1, String phone, String code);

        /**
         * 快速注册接口
         */
        RegisterBean quickBind(int type, String code, String phone, UserBean bean);

    }
}
