/*
 * Singleton that turns user actions into calls on a UserOptionApi built from BaseNetworkFactory.
 * Each request runs off the main thread, and results reach the caller's HttpCallBack on the
 * Android main thread. Agree and collect calls build their parameter map from separate arguments,
 * while follow calls take a map the caller has prepared. Agree and collect subscribe on
 * Schedulers.io; follow calls subscribe on BaseNetworkFactory.getGlobalSchedulers.
 */
package com.vallavio.babybook.happybaby.module.common.business.useroption;

import com.google.gson.JsonObject;
import com.vallavio.babybook.happybaby.common.utils.DataUtils;
import com.vallavio.babybook.happybaby.module.common.network.BaseNetworkFactory;
import com.vallavio.babybook.happybaby.module.common.network.HttpCallBack;
import com.vallavio.babybook.happybaby.module.mine.personal.mine.bean.FollowBean;
import com.vallavio.babybook.main.utils.PrivacyCollection;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class UserOptionManager {

    /**
     * Holder idiom: the JVM initializes this class once, on the first getInstance call, so the
     * manager and its API proxy are created lazily and exactly once.
     */
    private static class UserOptionHolder {
        private static final UserOptionManager instance = new UserOptionManager();
    }

    public static UserOptionManager getInstance() {
        return UserOptionHolder.instance;
    }

    /**
     * Created with the singleton and shared by every call; the interface is bound to the Retrofit
     * instance getOtherGlobalRetrofit returns for argument 4.
     */
    private final UserOptionApi userOptionApi = BaseNetworkFactory.getOtherGlobalRetrofit(4).create(UserOptionApi.class);

    /**
     * Private, so getInstance is the way to obtain the manager.
     */
    private UserOptionManager() {

    }

    public void addOrDeleteAgree(String contentId, int sourceType, String sourceAuthor, String action, HttpCallBack<Object> callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("contentId", contentId);
        // sourceType is not sent as given but as the value DataUtils.getRelativeId returns for it.
        map.put("sourceType", DataUtils.getRelativeId(sourceType));
        map.put("sourceAuthor", sourceAuthor);
        map.put("action", action);

        // Delegating to the map overload keeps both entry points on the same threading.
        addOrDeleteAgree(map, callBack);
    }

    public void addOrDeleteAgree(Map<String, Object> map, HttpCallBack<Object> callBack) {

        // The request runs on the io scheduler and the callback is invoked on the main thread, so
        // callBack may update views.
        userOptionApi.addOrDeleteAgree(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callBack);
    }


    /**
     * @param sourceType 内容类型，经 DataUtils.getRelativeId 转换后提交
     */
    public void addOrDeleteCollect(String contentId, int sourceType, String sourceAuthor, String action, HttpCallBack<Object> callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("contentId", contentId);
        map.put("sourceType", DataUtils.getRelativeId(sourceType));
        map.put("sourceAuthor", sourceAuthor);
        map.put("action", action);

        // Same four keys and threading as addOrDeleteAgree, but posted to the collect endpoint.
        userOptionApi.addOrDeleteCollect(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callBack);

    }
    
    public void getFollowStatus(Map<String, Object> map, HttpCallBack<JsonObject> callBack) {

        // Unlike agree and collect, follow requests subscribe on the shared scheduler from
        // BaseNetworkFactory.
        userOptionApi.getUserFollowStatus(map)
                .subscribeOn(BaseNetworkFactory.getGlobalSchedulers())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callBack);
    }


    public void addFollow(Map<String, Object> map, HttpCallBack<FollowBean> callBack) {
        // Recorded before the request is sent, so the collection happens even when the follow
        // request fails.
        PrivacyCollection.collect(PrivacyCollection.TYPE.USER_USE_FOCUS);
        userOptionApi.addFollow(map)
                .subscribeOn(BaseNetworkFactory.getGlobalSchedulers())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callBack);
    }

    public void cancelFollow(Map<String, Object> map, HttpCallBack<String> callBack) {

        // callBack is not subscribed directly; a new HttpCallBack relays onSuccess and onFail to
        // it.
        userOptionApi.cancelFollow(map)
                .subscribeOn(BaseNetworkFactory.getGlobalSchedulers())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpCallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        callBack.onSuccess(result);
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        callBack.onFail(code, msg);
                    }
                });
    }
}
