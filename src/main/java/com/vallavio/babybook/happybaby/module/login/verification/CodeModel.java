/*
 * Builds form parameters for four POST endpoints and sends each through HttpUtils.call with
 * FORCE_NETWORK. The URL comes from InterfaceManager by key, and the reply is parsed into
 * BaseResponseBean or RegisterBean. bindMobile and overBind add the login cookie as a header.
 * sendBindCaptcha adds an MD5 key over the act name and a timestamp. quickBind chooses its open
 * type and account id from the type number.
 */
package com.vallavio.babybook.happybaby.module.login.verification;

import cn.com.pc.framwork.utils.operation.MD5Utils;

import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.happybaby.common.base.BaseModel;
import com.vallavio.babybook.happybaby.common.base.BaseResponseBean;
import com.vallavio.babybook.happybaby.common.utils.EncryptionAlgorithmUtil;
import com.vallavio.babybook.happybaby.common.utils.HttpUtils;
import com.vallavio.babybook.happybaby.module.login.verification.bean.RegisterBean;
import com.vallavio.babybook.happybaby.module.login.verification.bean.UserBean;

import java.util.HashMap;
import java.util.Map;

public class CodeModel extends BaseModel implements CodeContract.Model {
    /**
     * 发送绑定验证码
     */
    @Override
    public BaseResponseBean sendBindCaptcha(String phone) {
        HashMap<String, String> headMap = new HashMap<>();
        // Sent as a request header, not as a form parameter.
        headMap.put("referer", "mobileRegister.jsp");

        String act = "sendVerificationCode.jsp";
        // One clock read feeds both the digest and VCodeTime, so the two always match. The key is
        // the MD5 of the act string followed by the decimal milliseconds.
        long VCodeTime = System.currentTimeMillis();
        String vCodeKey = MD5Utils.digest2Str(act + VCodeTime);
        HashMap<String, String> params = new HashMap<>();
        params.put("req_enc", "utf-8");
        params.put("resp_enc", "utf-8");
        params.put("mobile", EncryptionAlgorithmUtil.encode(phone));
        params.put("appName", "KLMM_APP");
        params.put("vCodeKey", vCodeKey);
        params.put("VCodeTime", VCodeTime + "");
        // The act sent here is "getPassword", while the digest above uses the jsp name.
        params.put("act", "getPassword");
        return HttpUtils.call(InterfaceManager.getUrl("PHONE_CAPTCHA"),
                HttpUtils.RequestType.FORCE_NETWORK, HttpUtils.RequestMode.POST,
                null, headMap, params, BaseResponseBean.class);
    }

    /**
     * 绑定手机号
     */
    @Override
    public BaseResponseBean bindMobile(String param1, String code, String phone) {
        HashMap<String, String> headers = new HashMap<>();
        // The login cookie for the current environment ties the bind to the signed-in account.
        headers.put("Cookie", AccountUtils.getLoginCookieByEnv());
        HashMap<String, String> params = new HashMap<>();
        params.put("act", "bind");
        // The number is sent encoded.
        params.put("verificationCode", code);
        params.put("mobile", EncryptionAlgorithmUtil.encode(phone));
        params.put("appName", "KLMM_APP");
        return HttpUtils.call(InterfaceManager.getUrl("PHONE_BIND"), HttpUtils.RequestType.FORCE_NETWORK,
                HttpUtils.RequestMode.POST, null, headers, params, BaseResponseBean.class);
    }

    /**
     * 解除换绑
     */
    @Override
    public BaseResponseBean overBind(String param1, String phone, String code) {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Cookie", AccountUtils.getLoginCookieByEnv());
        HashMap<String, String> params = new HashMap<>();
        // Here the number comes before the code and is sent as given.
        params.put("mobile", phone);
        params.put("verificationCode", code);
        // Unlike the other calls, this passes "" rather than null as the fourth argument.
        return HttpUtils.call(InterfaceManager.getUrl("MOBILE_OVER_BIND"), HttpUtils.RequestType.FORCE_NETWORK,
                HttpUtils.RequestMode.POST, "", headers, params, BaseResponseBean.class);
    }

    /**
     * 快速注册接口
     */
    @Override
    public RegisterBean quickBind(int type, String code, String phone, UserBean bean) {
        // Any type other than 2, 3 or 4 leaves openType null, and that null is still put into
        // params.
        String openType = null;
        if (type == 2) {
            openType = "sina_qzbd";
        } else if (type == 3) {
            openType = "qq_qzbd";
        } else if (type == 4) {
            openType = "weixin_qzbd";
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("type",openType);
        // Type 4 sends the union id as the account id; every other type sends the open id.
        if (type == 4) {
            params.put("open_account_id", bean.getUnionid());
        } else {
            params.put("open_account_id", bean.getOpenId());
        }
        params.put("accessToken",bean.getAccessToken());
        // Sent as a fixed value on every call.
        params.put("auto_login","90");
        params.put("screen_name",bean.getNickname());
        params.put("verificationCode",code);
        // The number is sent as given here, while sendBindCaptcha and bindMobile encode it.
        params.put("mobile",phone);
        // No headers are passed, so no login cookie is sent, unlike bindMobile and overBind.
        return HttpUtils.call(InterfaceManager.getUrl("ACCOUNT_QUICK_BIND"), HttpUtils.RequestType.FORCE_NETWORK, HttpUtils.RequestMode.POST
                , null, null, params, RegisterBean.class);
    }


}
