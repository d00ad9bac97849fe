/*
 * Singleton gateway to AdApi. Each request builds a parameter map that always carries location and
 * privacyToken (Env.mofangDevId), subscribes on the io scheduler and delivers results on the
 * Android main thread to an HttpCallBack. getVcOrCcUrl sends a plain GET to any URL through
 * HttpDynamic, and ExposureLayout uses it to report ad exposure.
 */
package com.vallavio.babybook.happybaby.module.common.admodule;

import android.text.TextUtils;

import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.happybaby.common.base.widght.ToastShowView;
import com.vallavio.babybook.happybaby.module.common.network.BaseNetworkFactory;
import com.vallavio.babybook.happybaby.module.common.network.HttpCallBack;
import com.vallavio.babybook.happybaby.module.common.network.HttpDynamic;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class AdApiModel {

    private AdApi adApi;

    /**
     * Runs only once, when AdApiModelHolder is first initialised, so every request goes through
     * one AdApi proxy built from the shared Retrofit instance.
     */
    private AdApiModel() {
        adApi = BaseNetworkFactory.getOtherGlobalRetrofit(4).create(AdApi.class);
    }

    public static AdApiModel getInstance() {
        return AdApiModelHolder.instance;
    }

    /**
     * Holder idiom: the JVM initialises this class on the first getInstance call, so the instance
     * is created lazily and exactly once without explicit locking.
     */
    private static class AdApiModelHolder {
        private static final AdApiModel instance = new AdApiModel();
    }


    public void getAdvertisement(String location, int adPosition, HttpCallBack<AdvertisementBean> httpCallBack) {
        Map<String, Object> params = new HashMap<>();
        params.put("location", location);
        // Zero means no phase, so the key is left out. For example, ("首页-浮窗", 0) sends only
        // location and privacyToken, while ("首页-浮窗", 2) also sends phase=2.
        if (adPosition != 0) {
            params.put("phase", adPosition);
        }
        params.put("privacyToken", Env.mofangDevId);
        adApi.getAdvertisement(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(httpCallBack);
    }

    public void disableAdvertisement(String adLocation, HttpCallBack<Object> callBack) {
        // A null or empty location shows a toast and returns without a request, and the callback
        // is never called in that case.
        if (TextUtils.isEmpty(adLocation)) {
            ToastShowView.showCenterToast("广告位置标识必传");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("location", adLocation);
        params.put("privacyToken", Env.mofangDevId);
        adApi.disableAdvertisement(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpCallBack<Object>() {
                    @Override
                    public void onSuccess(Object obj) {
                        if (null != callBack) {
                            callBack.onSuccess(obj);
                        }
                    }

                    @Override
                    public void onFail(int code, String errMsg) {
                        if (null != callBack) {
                            callBack.onFail(code, errMsg);
                        }
                    }
                });
    }

    public void getVcOrCcUrl(String url) {
        // Null or empty URLs are ignored so that callers can pass optional exposure links without
        // checking them.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        HttpDynamic.getInstance().httpDynamicGET(url);
    }
}
