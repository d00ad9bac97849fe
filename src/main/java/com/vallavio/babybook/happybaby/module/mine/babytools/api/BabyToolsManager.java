/*
 * Wraps the baby-tools network calls and a small local store. Each of the four request methods
 * builds a BabyApi proxy, runs the call on the factory's global scheduler and forwards the result
 * on the Android main thread to the caller's callback, dropping failures that arrive without text.
 * The remaining methods save, read and clear two JSON strings for the lactation and pump tools,
 * each in its own MMKV store under a fixed key.
 */
package com.vallavio.babybook.happybaby.module.mine.babytools.api;

import android.text.TextUtils;

import com.vallavio.babybook.happybaby.common.libraries.mmkv.MmkvManger;
import com.vallavio.babybook.happybaby.module.common.network.BaseNetworkFactory;
import com.vallavio.babybook.happybaby.module.common.network.HttpCallBack;
import com.vallavio.babybook.happybaby.module.common.network.HttpExtraCallBack;
import com.vallavio.babybook.happybaby.module.mine.babytools.bean.BabyFeedBean;
import com.vallavio.babybook.happybaby.module.mine.babytools.bean.ResponseBean;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Map;

/**
 * 我的-宝宝工具相关接口
 *
 */
public class BabyToolsManager {

    /**
     * Created lazily by getInstance and then reused for every later call.
     */
    private static BabyToolsManager manager;
    /**
     * Reassigned at the start of every network method, so it only ever holds the most recently
     * created proxy.
     */
    private static BabyApi api;

    public static BabyToolsManager getInstance() {
        if (manager == null) {
            manager = new BabyToolsManager();
        }
        return manager;
    }

    public void insertRecord(Map<String, Object> map, HttpCallBack<ResponseBean> callBack) {
        // Each request creates a proxy from the Retrofit instance the factory returns for argument
        // 4; all four request methods use that same instance.
        api = BaseNetworkFactory.getOtherGlobalRetrofit(4).create(BabyApi.class);
        // The request runs on the factory's global scheduler and its result is observed on the
        // main thread, so the caller's callback may update views directly.
        api.insertBabyTools(map).subscribeOn(BaseNetworkFactory.getGlobalSchedulers())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpCallBack<ResponseBean>() {
                    @Override
                    public void onSuccess(ResponseBean bean) {
                        callBack.onSuccess(bean);
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        // A failure with a null or empty message is swallowed: the caller's
                        // callback then receives neither onSuccess nor onFail for this request.
                        if (TextUtils.isEmpty(msg)) {
                            return;
                        }
                        callBack.onFail(code, msg);
                    }
                });
    }


    public void updateRecord(Map<String, Object> map, HttpCallBack<ResponseBean> callBack) {
        api = BaseNetworkFactory.getOtherGlobalRetrofit(4).create(BabyApi.class);
        api.updateBabyTools(map).subscribeOn(BaseNetworkFactory.getGlobalSchedulers())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpCallBack<ResponseBean>() {
                    @Override
                    public void onSuccess(ResponseBean bean) {
                        callBack.onSuccess(bean);
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        // Same rule as insertRecord: an empty message means the caller hears
                        // nothing back.
                        if (TextUtils.isEmpty(msg)) {
                            return;
                        }
                        callBack.onFail(code, msg);
                    }
                });
    }

    public void getRecord(Map<String, Object> map, HttpCallBack<BabyFeedBean> callBack) {
        api = BaseNetworkFactory.getOtherGlobalRetrofit(4).create(BabyApi.class);
        api.getFeedRecord(map).subscribeOn(BaseNetworkFactory.getGlobalSchedulers())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpCallBack<BabyFeedBean>() {
                    @Override
                    public void onSuccess(BabyFeedBean bean) {
                        callBack.onSuccess(bean);
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        // Same rule as insertRecord: an empty message means the caller hears
                        // nothing back.
                        if (TextUtils.isEmpty(msg)) {
                            return;
                        }
                        callBack.onFail(code, msg);
                    }
                });
    }

    /**
     * Uses the extra callback type, whose failure carries a String code and an Object payload
     * instead of an int code and a message.
     */
    public void getSide(Map<String, Object> map, HttpExtraCallBack<Object> callBack) {
        api = BaseNetworkFactory.getOtherGlobalRetrofit(4).create(BabyApi.class);
        api.getSide(map).subscribeOn(BaseNetworkFactory.getGlobalSchedulers())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpExtraCallBack<Object>() {
                    @Override
                    public void onSuccess(Object object) {
                        callBack.onSuccess(object);
                    }

                    @Override
                    public void onFail(String code, Object msg) {
                        // Here the filter is on the code, not on the message: a failure with an
                        // empty code is dropped and never reaches the caller.
                        if (TextUtils.isEmpty(code)) {
                            return;
                        }
                        callBack.onFail(code, msg);
                    }
                });
    }


    public void saveLactation(String json) {
        // The whole lactation state is one JSON string under "babytools"; each save replaces the
        // previous value.
        MmkvManger.getBabyToolMmkv().encode("babytools", json);
    }

    public String getLactationInfo() {
        return MmkvManger.getBabyToolMmkv().decodeString("babytools");
    }

    /**
     * clear() empties the entire lactation store, not only the "babytools" key.
     */
    public void clearLactationInfo() {
        MmkvManger.getBabyToolMmkv().clear();
    }


    /**
     * Pump data lives in its own store, so clearing it leaves the lactation data untouched and the
     * reverse.
     */
    public void savePumpSuck(String json) {
        MmkvManger.getBabyToolPumpMmkv().encode("babytools_pump", json);
    }

    public String getPumpSuckInfo() {
        return MmkvManger.getBabyToolPumpMmkv().decodeString("babytools_pump");
    }

    public void clearPumpSuckInfo() {
        MmkvManger.getBabyToolPumpMmkv().clear();
    }
}
