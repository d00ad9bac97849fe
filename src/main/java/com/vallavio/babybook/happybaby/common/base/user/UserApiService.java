/*
 * Fetches user info from an encrypted endpoint through a single shared instance. The request runs
 * on the global network scheduler and delivers its result on the Android main thread. The raw
 * string response is AES-decrypted and then parsed into a UserBean with Gson before being passed
 * to the caller's callback. Failures, and a decrypt result that is empty, are reported through the
 * callback's onFail.
 */
package com.vallavio.babybook.happybaby.common.base.user;

import com.google.gson.Gson;
import com.vallavio.babybook.happybaby.common.utils.AESUtil;
import com.vallavio.babybook.happybaby.module.common.network.BaseNetworkFactory;
import com.vallavio.babybook.happybaby.module.common.network.HttpCallBack;
import com.vallavio.babybook.happybaby.module.mine.personal.mine.api.PersonalApi;
import com.vallavio.babybook.happybaby.module.mine.personal.mine.manager.UserBean;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Map;

/**
 * 用户信息接口
 */
public class UserApiService {

    public static UserApiService getInstance() {
        return UserApiHolder.instance;
    }

    /**
     * The holder class is initialized on the first getInstance call, and that is when the shared
     * instance is created.
     */
    public static class UserApiHolder {
        public static UserApiService instance = new UserApiService();
    }

    /**
     * The Retrofit service is built once per instance, when the field is initialized.
     */
    PersonalApi api = BaseNetworkFactory.getOtherGlobalRetrofit(4).create(PersonalApi.class);


    private final Gson gson = new Gson();


    /**
     * 通过加密参数获取用户信息，返回数据经 AES 解密后解析
     */
    public void getUserInfoByEncrypt(Map<String, Object> aesMap, HttpCallBack<UserBean> callBack) {
        api.getUserInfoByAes(aesMap)
                .subscribeOn(BaseNetworkFactory.getGlobalSchedulers())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpCallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        // An empty decrypt result is reported as code 500 with a parse-error
                        // message, and Gson is never called in that case.
                        String json = AESUtil.decrypt(result);
                        if (json.isEmpty()) {
                            callBack.onFail(500, "解析加密数据出错");
                            return;
                        }
                        UserBean userBean = gson.fromJson(json, UserBean.class);
                        callBack.onSuccess(userBean);
                    }

                    @Override
                    public void onFail(int errorCode, String errorMsg) {
                        // Network failures pass their code and message through unchanged.
                        callBack.onFail(errorCode, errorMsg);
                    }
                });

    }


}
