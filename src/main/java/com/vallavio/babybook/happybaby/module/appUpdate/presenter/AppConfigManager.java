package com.vallavio.babybook.happybaby.module.appUpdate.presenter;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.igexin.sdk.PushManager;
import com.vallavio.babybook.BabyBookApplication;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.happybaby.common.libraries.mmkv.MmkvManger;
import com.vallavio.babybook.happybaby.module.appUpdate.model.MessageStateBean;
import com.vallavio.babybook.happybaby.module.appUpdate.model.PrivacyToken;
import com.vallavio.babybook.happybaby.module.appUpdate.model.UpdateEvent;
import com.vallavio.babybook.happybaby.module.appUpdate.model.UpdateInfoBean;
import com.vallavio.babybook.happybaby.module.baiduLocation.model.CityInfoBean;
import com.vallavio.babybook.happybaby.module.common.admodule.AdBannerBean;
import com.vallavio.babybook.happybaby.module.common.event.EventBusUtils;
import com.vallavio.babybook.happybaby.module.common.network.BaseBean;
import com.vallavio.babybook.happybaby.module.common.network.BaseNetworkFactory;
import com.vallavio.babybook.happybaby.module.common.network.HttpCallBack;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * <pre>
 *     desc   : 工具类
 * </pre>
 */
public class AppConfigManager {

    private static class UpdateManagerHodler{
        private static final AppConfigManager instance = new AppConfigManager();
    }
    private final ConfigApi configApi;
    private final ConfigCitiesApi configCitiesApi;

    private AppConfigManager(){
        final int retry_num = 4;
        configApi = BaseNetworkFactory.getGlobalRetrofit(retry_num).create(ConfigApi.class);
        configCitiesApi = BaseNetworkFactory.getOtherGlobalRetrofit(retry_num + 5).create(ConfigCitiesApi.class);
    }

    public static AppConfigManager getInstance(){
        return UpdateManagerHodler.instance;
    }

    /**
     * 获取更新
     */
    public void getUpdateInfo(int entryType) {
        UpdateEvent updateEvent = new UpdateEvent();
        EventBus eventBus = EventBus.getDefault();
        updateEvent.setFromType(entryType);
        configApi.getUpdateInfo()
                .subscribeOn(BaseNetworkFactory.getGlobalSchedulers())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpCallBack<UpdateInfoBean>() {
                    @Override
                    public void onSuccess(UpdateInfoBean result) {
                        if (result ==null){
                            updateEvent.setWhat(3);
                            eventBus.post(updateEvent);
                            return;
                        }
                        updateEvent.setArg3(result);
                        updateEvent.setWhat(2);
                        eventBus.post(updateEvent);
                    }

                    @Override
                    public void onFail(int errorCode, String errorMsg) {
                        updateEvent.setWhat(3);
                        eventBus.post(updateEvent);
                    }
                });
    }

    /**
     * 获取城市信息集合
     */
    public void getCityInfoList(int cityCode) {
        configCitiesApi.getCityInfo(cityCode,"bd09ll")
                .subscribeOn(BaseNetworkFactory.getGlobalSchedulers())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpCallBack<CityInfoBean>() {
                    @Override
                    public void onSuccess(CityInfoBean result) {
                        if (result ==null){
                            EventBusUtils.sendCityInfoEvent(null);
                            return;
                        }
                        EventBusUtils.sendCityInfoEvent(result);
                    }

                    @Override
                    public void onFail(int errorCode, String errorMsg) {
                        EventBusUtils.sendCityInfoEvent(null);
                    }
                });
    }

    /**
     *
     * @param bannerType    类型
     * @param httpCallBack  回调
     */
    public void getBannerList(int bannerType, HttpCallBack<AdBannerBean> httpCallBack) {
        //类型最小为2
        if (bannerType<2){
            bannerType = 2;
        }
        Flowable<BaseBean<AdBannerBean>> flowable = configApi.getBannerList(bannerType);
        flowable.subscribeOn(BaseNetworkFactory.getGlobalSchedulers())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(httpCallBack);
    }

    public void getPrivacyToken(HttpCallBack<PrivacyToken> httpCallBack) {
        if (Env.mofangDevId!=null){
            return;
        }
        String tempPrivacyToken = MmkvManger.getDefaultMmkv().decodeString("key_private_token");
        if (!TextUtils.isEmpty(tempPrivacyToken)){
            return;
        }
        Flowable<BaseBean<PrivacyToken>> flowable = configApi.getPrivacyToken();
        flowable.subscribeOn(BaseNetworkFactory.getGlobalSchedulers())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(httpCallBack);
    }

    /**
     * 意见反馈和举报
     * @param id                ID
     * @param idType            内容类型
     * @param privacyType       反馈类型
     * @param subPrivacyType    反馈子类型
     */
    public void feedbackAndReport(String id, int idType, int privacyType, int subPrivacyType){
        if (Env.mofangDevId!=null){
            startFeedbackAndReport(id, idType, privacyType,
                    subPrivacyType, Env.mofangDevId);
            return;
        }
        String tempPrivacyToken = MmkvManger.getDefaultMmkv().decodeString("key_private_token");
        if (!TextUtils.isEmpty(tempPrivacyToken)){
            startFeedbackAndReport(id, idType, privacyType, subPrivacyType, tempPrivacyToken);
            return;
        }
        if (Env.mofangDevId==null){
            getPrivacyToken(new HttpCallBack<PrivacyToken>() {
                @Override
                public void onSuccess(PrivacyToken result) {
                    if (result.getToken()==null){
                        return;
                    }
                    startFeedbackAndReport(id, idType, privacyType,
                            subPrivacyType, result.getToken());
                }
                @Override
                public void onFail(int errorCode, String errorMsg) {
                }
            });
        }
    }

    private void startFeedbackAndReport(String id, int idType, int privacyType, int subPrivacyType,
                                        String privacyToken) {
        Map<String, Object> params = new HashMap<>();
        params.put("contentId", id);
        params.put("contentType", idType);
        params.put("type", privacyType);
        params.put("subtype", subPrivacyType);
        params.put("privacyToken", privacyToken);
        Flowable<BaseBean<Object>> flowable = configApi.feedbackAndReport(params);
        flowable.subscribeOn(BaseNetworkFactory.getGlobalSchedulers())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpCallBack<Object>() {
                    @Override
                    public void onSuccess(Object result) {

                    }
                    @Override
                    public void onFail(int errorCode, String errorMsg) {

                    }
                });
    }


    /**
     * 同步CIDCode
     * @param state             是否绑定
     */
    public void syncPushToken(int state) {
        String clientId = PushManager.getInstance().getClientid(BabyBookApplication.mContext);
        Map<String, Object> params = new HashMap<>();
        params.put("privacyToken", Env.mofangDevId);
        params.put("token", clientId);
        params.put("platform", "android");
        params.put("model", Build.MODEL);
        params.put("bind", state);
        final Flowable<BaseBean<Object>> flowable = configApi.syncPushToken(params);
        flowable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpCallBack<Object>() {
                    @Override
                    public void onSuccess(Object result) {
                        Env.isPost = true;
                        Log.d("xyc", "syncPushToken-onSuccess: bean=" + result);
                    }
                    @Override
                    public void onFail(int errorCode, String errorMsg) {
                    }
                });
    }

    public void syncMessageState(HttpCallBack<MessageStateBean> callBack){
        Flowable<BaseBean<MessageStateBean>>  flowable = configApi.syncMessageState();
        flowable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callBack);
    }



}
