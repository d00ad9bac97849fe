/*
 * Checks a phone number with the server for the password-recovery flow. The number is encoded with
 * EncryptionAlgorithmUtil and sent as a POST form with fixed act and appName values. The request
 * is forced to the network, and the parsed response bean is returned to the caller.
 */
package com.vallavio.babybook.happybaby.module.login.mobile;

import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.happybaby.common.base.BaseModel;
import com.vallavio.babybook.happybaby.common.base.BaseResponseBean;
import com.vallavio.babybook.happybaby.common.utils.EncryptionAlgorithmUtil;
import com.vallavio.babybook.happybaby.common.utils.HttpUtils;

import java.util.HashMap;

public class MobileModel extends BaseModel implements MobileContract.Model {

    @Override
    public BaseResponseBean validateMobile(String phone) {
        HashMap<String, String> map = new HashMap<String, String>();
        // Only the phone value is encoded; the other form fields are sent as fixed plain strings.
        map.put("mobile", EncryptionAlgorithmUtil.encode(phone));
        map.put("act", "getPassword");
        map.put("appName", "KLMM_APP");
        BaseResponseBean bean = HttpUtils.call(InterfaceManager.getUrl("CHECK_PHONE_ACCOUNT"),
                HttpUtils.RequestType.FORCE_NETWORK, HttpUtils.RequestMode.POST, null, null, map, BaseResponseBean.class);
        return bean;
    }

}
