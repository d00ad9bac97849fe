package com.vallavio.babybook.happybaby.module.appUpdate.presenter;

import com.vallavio.babybook.happybaby.module.appUpdate.model.MessageStateBean;
import com.vallavio.babybook.happybaby.module.appUpdate.model.PrivacyToken;
import com.vallavio.babybook.happybaby.module.appUpdate.model.UpdateInfoBean;
import com.vallavio.babybook.happybaby.module.common.admodule.AdBannerBean;
import com.vallavio.babybook.happybaby.module.common.network.BaseBean;

import io.reactivex.Flowable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * <pre>
 *     desc   : 配置接口
 * </pre>
 */
public interface ConfigApi {

    /**
     * 获取更新
     * @return                      实体
     */
    @GET("/app-config-api/u/upgrade")
    Flowable<BaseBean<UpdateInfoBean>> getUpdateInfo();

    /**
     * 同步CIDCode
     * "token": token(clientId),
     * "platform":平台（Android）,
     * "model":"设备型号"
     * bind是否绑定
     * @param params                参数
     * @return                      实体
     */
    @POST("/common-business-api/l/push/token")
    Flowable<BaseBean<Object>> syncPushToken(@Body Map<String, Object> params);

    /**
     * 获取未读消息状态
     * @return                      实体
     */
    @GET("/common-business-api/l/message/unread")
    Flowable<BaseBean<MessageStateBean>> syncMessageState();

    /**
     *  获取广告信息
     * @param type
     * @return                      实体
     */
    @GET("/common-business-api/u/operating-banner")
    Flowable<BaseBean<AdBannerBean>> getBannerList(@Query("bannerType") int type);

    /**
     *  获取privacyToken
     * @return                      实体
     */
    @GET("/common-business-api/l/privacy/getPrivacyToken")
    Flowable<BaseBean<PrivacyToken>> getPrivacyToken();

    /**
     *  意见反馈和举报
     * @return                      实体
     */
    @POST("/common-business-api/u/privacy/uninterestedOrReport")
    Flowable<BaseBean<Object>> feedbackAndReport(@Body Map<String, Object> params);

}
