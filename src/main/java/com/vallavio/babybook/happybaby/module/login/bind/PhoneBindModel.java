/*
 * Builds the form for the phone-account check and posts it through HttpUtils, returning the parsed
 * BaseResponseBean. The call runs on whatever thread invokes it, so the presenter calls it from an
 * IO thread.
 */
package com.vallavio.babybook.happybaby.module.login.bind;

import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.happybaby.common.base.BaseModel;
import com.vallavio.babybook.happybaby.common.base.BaseResponseBean;
import com.vallavio.babybook.happybaby.common.utils.EncryptionAlgorithmUtil;
import com.vallavio.babybook.happybaby.common.utils.HttpUtils;

import java.util.HashMap;

public class PhoneBindModel extends BaseModel implements PhoneBindContract.Model {

    @Override
    public BaseResponseBean validateMobile(String phone) {

        HashMap<String, String> params = new HashMap<>();
        // The number is passed through EncryptionAlgorithmUtil.encode before it is sent, not as
        // the typed digits.
        params.put("mobile", EncryptionAlgorithmUtil.encode(phone));
        params.put("appName", "KLMM_APP");
        params.put("act", "getPassword");

        // The URL is looked up by the key CHECK_PHONE_ACCOUNT. The presenter treats a null return
        // as a failure.
        return HttpUtils.call(InterfaceManager.getUrl("CHECK_PHONE_ACCOUNT"), HttpUtils.RequestType.FORCE_NETWORK,
                HttpUtils.RequestMode.POST, null, null, params,
                BaseResponseBean.class);
    }
}
