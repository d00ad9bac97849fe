/*
 * Fetches the current baby's details from the BABY_INFO endpoint and returns the response parsed
 * into a BabyBean.
 */
package com.vallavio.babybook.happybaby.module.common.utils;

import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.happybaby.common.utils.HttpUtils;
import com.vallavio.babybook.happybaby.module.mine.personal.mine.fragment.child.manager.bean.BabyBean;

import java.util.HashMap;

public class BabyUtils {



    /**
     * Sends the device's Env.android_id as the token header and the login cookie for the current
     * environment as Cookie, as a GET with an empty body and FORCE_NETWORK request type.
     */
    public static BabyBean getBabyInfo(){
        HashMap<String, String> headMap = new HashMap<>();
        headMap.put("token", Env.android_id);
        HashMap<String, String> cookieMap = new HashMap<>();
        cookieMap.put("Cookie", AccountUtils.getLoginCookieByEnv());
        return HttpUtils.call(InterfaceManager.getUrl("BABY_INFO"),
                HttpUtils.RequestType.FORCE_NETWORK,HttpUtils.RequestMode.GET,
                "",cookieMap,headMap,BabyBean.class);
    }


}
