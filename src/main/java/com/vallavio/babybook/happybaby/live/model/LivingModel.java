/*
 * Singleton model that runs the live page's two network requests. Each call puts the play id in a
 * query map and issues the request through the API built in the constructor. The request runs on
 * the IO scheduler and the callback is delivered on the Android main thread, so callers may touch
 * views directly from it.
 */
package com.vallavio.babybook.happybaby.live.model;

import com.vallavio.babybook.happybaby.common.base.BaseModel;
import com.vallavio.babybook.happybaby.live.bean.AnsweringInfoBean;
import com.vallavio.babybook.happybaby.live.bean.RoomInfoBean;
import com.vallavio.babybook.happybaby.module.common.network.BaseNetworkFactory;
import com.vallavio.babybook.happybaby.module.common.network.HttpCallBack;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>Title: LivingModel</p>
 * <p>Description: 直播页面 Model 层 单例</p>
 */

public class LivingModel extends BaseModel implements LivingContract.Model {

    private final LivingHttpApi mApi;

    private LivingModel() {
        mApi = BaseNetworkFactory.getOtherGlobalRetrofit(8).create(LivingHttpApi.class);
    }

    public static LivingModel getInstance() {
        return LivingModelHolder.instance;
    }

    @Override
    public void getRoomInfo(int playId, HttpCallBack<RoomInfoBean> callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("playId", playId);
        // Subscribing here starts the request at once; the callback itself is the subscriber, and
        // since the method returns nothing, the caller has no handle to cancel it.
        mApi.getRoomInfo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    @Override
    public void getRoomAnswering(int playId, HttpCallBack<AnsweringInfoBean> callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("playId", playId);
        mApi.getRoomAnswering(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    /**
     * Holder idiom: the JVM creates the instance the first time getInstance touches this class,
     * once and thread-safely, without explicit locking.
     */
    private static class LivingModelHolder {
        private final static LivingModel instance = new LivingModel();
    }
}
