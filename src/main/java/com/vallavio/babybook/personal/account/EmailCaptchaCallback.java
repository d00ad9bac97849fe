package com.vallavio.babybook.personal.account;

import com.vallavio.babybook.common.listener.Callback;

/**
 * Result of sending the password-reset mail: success, failure, or a wrong image captcha.
 */
public interface EmailCaptchaCallback extends Callback {
    void onCaptchaCheckErro();
}
