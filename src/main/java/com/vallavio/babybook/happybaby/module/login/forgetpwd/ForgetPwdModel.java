/*
 * Resets a password in two POST requests, both sent with FORCE_NETWORK. getToken sends the encoded
 * mobile number and the verification code to the PHONE_CAPTCHA address and receives a token.
 * resetPassword calls getToken first and sends the reset request only when the returned code is 0,
 * using the message as the token. Other outcomes never reach the reset request: a non-zero code is
 * copied into a new bean, and a null response gives null.
 */
package com.vallavio.babybook.happybaby.module.login.forgetpwd;

import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.happybaby.common.base.BaseModel;
import com.vallavio.babybook.happybaby.common.base.BaseResponseBean;
import com.vallavio.babybook.happybaby.common.utils.EncryptionAlgorithmUtil;
import com.vallavio.babybook.happybaby.common.utils.HttpUtils;

import java.util.HashMap;

public class ForgetPwdModel extends BaseModel implements ForgetPwdContract.Model {

    @Override
    public BaseResponseBean getToken(String phone, String captcha) {
        HashMap<String, String> header = new HashMap<>();
        // A referer header is sent with the check request; the reset request sends no headers.
        header.put("referer","forgot_password.jsp");
        HashMap<String, String> valueMap = new HashMap<>();
        valueMap.put("act","check");
        valueMap.put("mobile", EncryptionAlgorithmUtil.encode(phone));
        valueMap.put("appName", "KLMM_APP");
        valueMap.put("verificationCode", captcha);
        return HttpUtils.call(
                InterfaceManager.getUrl("PHONE_CAPTCHA"),
                HttpUtils.RequestType.FORCE_NETWORK,
                HttpUtils.RequestMode.POST,
                null,
                header,
                valueMap,
                BaseResponseBean.class
        );
    }

    @Override
    public BaseResponseBean resetPassword(String phone, String captcha, String pwd) {
        BaseResponseBean tokenBean = getToken(phone, captcha);
        if(tokenBean != null){
            if(tokenBean.getCode() == 0){
                HashMap<String, String> valueMap = new HashMap<>();
                // On success, the check response carries the token in its message field.
                valueMap.put("token", tokenBean.getMessage());
                String encode = EncryptionAlgorithmUtil.encode(pwd);
                valueMap.put("encodedPwd", encode);
                // The same encoded value fills both the password and the confirmation fields,
                // because the activity has already checked that the two inputs match.
                valueMap.put("encodedPwdConfirm", encode);
                valueMap.put("appName", "KLMM_APP");
                valueMap.put("noCaptcha", "1");
                return HttpUtils.call(
                        InterfaceManager.getUrl("RESET_PASSWORD_BY_PHONE"),
                        HttpUtils.RequestType.FORCE_NETWORK,
                        HttpUtils.RequestMode.POST,
                        null,
                        null,
                        valueMap,
                        BaseResponseBean.class
                );
            }else{
                // A failed check becomes a reset result. For example, code 1 with message "x"
                // gives a bean with status 1 and desc "x".
                BaseResponseBean resultBean = new BaseResponseBean();
                resultBean.setStatus(tokenBean.getCode());
                resultBean.setDesc(tokenBean.getMessage());
                return resultBean;
            }
        }
        // Reached only when the check call returns null, so callers must allow for a null result.
        return null;
    }

}
