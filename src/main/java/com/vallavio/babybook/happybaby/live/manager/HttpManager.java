/*
 * Wraps the live-room REST calls in callback methods. Each method builds a Retrofit service from
 * BaseNetworkFactory.getOtherGlobalRetrofit(8), runs the request on the factory's global
 * schedulers and delivers the result on the Android main thread. It then adapts the library
 * callback to the caller's HttpCallBack. The two list queries use HttpCallBack, which passes a
 * code and message through; the room actions use HttpExtraCallBack, whose failure carries an error
 * tag and a parsed response that may be null. The instance has no fields and is created on the
 * first getInstance call.
 */
package com.vallavio.babybook.happybaby.live.manager;

import android.text.TextUtils;

import com.vallavio.babybook.happybaby.live.api.LiveListApi;
import com.vallavio.babybook.happybaby.live.api.QuesApi;
import com.vallavio.babybook.happybaby.live.bean.LiveBean;
import com.vallavio.babybook.happybaby.live.bean.QuesBean;
import com.vallavio.babybook.happybaby.module.common.network.BaseNetworkFactory;
import com.vallavio.babybook.happybaby.module.common.network.HttpCallBack;
import com.vallavio.babybook.happybaby.module.common.network.HttpExtraCallBack;
import com.vallavio.babybook.happybaby.module.mine.babytools.bean.ResponseBean;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Map;

public class HttpManager {
    /**
     * The single shared instance, set on the first getInstance call.
     */
    private static HttpManager manager;

    public static HttpManager getInstance() {
        if (manager == null) {
            manager = new HttpManager();
        }
        return manager;
    }


    /**
     *获取回问信息
     * @param map 请求map
     * @param callBack 回调接口
     */
    public void getQuesList(Map<String, Object> map, HttpCallBack<QuesBean> callBack) {
        // A page that arrives is handed straight to the caller. On failure, code and message pass
        // through unchanged. If the message is empty, the caller's onFail is not called at all.
        BaseNetworkFactory.getOtherGlobalRetrofit(8).create(QuesApi.class).getQuesList(map).subscribeOn(BaseNetworkFactory.getGlobalSchedulers())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpCallBack<QuesBean>() {
                    @Override
                    public void onSuccess(QuesBean baseBean) {
                        callBack.onSuccess(baseBean);
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        if (TextUtils.isEmpty(msg)) {
                            return;
                        }
                        callBack.onFail(code, msg);
                    }
                });
    }

    /**
     *发送实时消息
     * @param map 请求map
     * @param callBack 回调接口
     */

    public void postMsg(Map<String, Object> map, HttpCallBack<ResponseBean> callBack) {
        // Any parsed response counts as success here, whatever its code; the appointment calls
        // check the code instead.
        BaseNetworkFactory.getOtherGlobalRetrofit(8).create(QuesApi.class).postMsg(map).subscribeOn(BaseNetworkFactory.getGlobalSchedulers())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpExtraCallBack<ResponseBean>() {
                    @Override
                    public void onSuccess(ResponseBean responseInfo) {

                        callBack.onSuccess(responseInfo);
                    }

                    @Override
                    public void onFail(String errTag, ResponseBean responseInfo) {
                        if (TextUtils.isEmpty(errTag)) {
                            return;
                        }
                        // Every failure from this call reports code -1, and errTag is the only
                        // detail passed on; an empty errTag means no callback runs.
                        callBack.onFail(-1, errTag);
                    }
                });
    }

    /**
     * 直播间关注
     * @param map
     * @param callBack 回调接口
     */

    public void focusUser(Map<String, Object> map, HttpCallBack<ResponseBean> callBack) {
        // Handled like postMsg: any response goes to onSuccess, and a failure reaches the caller
        // only as -1 with a non-empty errTag.
        BaseNetworkFactory.getOtherGlobalRetrofit(8).create(QuesApi.class).focusUser(map).subscribeOn(BaseNetworkFactory.getGlobalSchedulers())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpExtraCallBack<ResponseBean>() {
                    @Override
                    public void onSuccess(ResponseBean responseInfo) {

                        callBack.onSuccess(responseInfo);
                    }

                    @Override
                    public void onFail(String errTag, ResponseBean responseInfo) {
                        if (TextUtils.isEmpty(errTag)) {
                            return;
                        }
                        callBack.onFail(-1, errTag);
                    }
                });
    }
    /**
     *获取直播列表信息
     * @param map 请求map
     * @param callBack 回调接口
     */
    public void getLiveList(Map<String, Object> map, HttpCallBack<LiveBean> callBack) {
        // Handled like getQuesList, but for a LiveBean page: a failure with an empty message is
        // not reported.
        BaseNetworkFactory.getOtherGlobalRetrofit(8).create(LiveListApi.class).getLiveList(map).subscribeOn(BaseNetworkFactory.getGlobalSchedulers())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpCallBack<LiveBean>() {
                    @Override
                    public void onSuccess(LiveBean baseBean) {
                        callBack.onSuccess(baseBean);
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        if (TextUtils.isEmpty(msg)) {
                            return;
                        }
                        callBack.onFail(code, msg);
                    }
                });
    }

    /**
     * 预约直播间
     * @param map
     * @param callBack 回调接口
     */

    public void postAppointment(Map<String, Object> map, HttpCallBack<ResponseBean> callBack) {
        // A response that reaches onSuccess is still checked, so the server's refusals show up to
        // the caller as failures.
        BaseNetworkFactory.getOtherGlobalRetrofit(8).create(QuesApi.class).postAppointment(map).subscribeOn(BaseNetworkFactory.getGlobalSchedulers())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpExtraCallBack<ResponseBean>() {
                    @Override
                    public void onSuccess(ResponseBean responseInfo) {
                        // For example, code 200 reaches the caller's onSuccess, while code 1 goes
                        // to onFail(1, msg) with the response's own message.
                        if (responseInfo.getCode() == 0 || responseInfo.getCode() == 200) {
                            callBack.onSuccess(responseInfo);
                        } else {
                            callBack.onFail(responseInfo.getCode(), responseInfo.getMsg());
                        }
                    }

                    @Override
                    public void onFail(String errTag, ResponseBean responseInfo) {
                        // Only a parsed response has a code and message to report. Without one,
                        // the caller gets -1 with errTag as the message.
                        if (responseInfo == null) {
                            callBack.onFail(-1, errTag);
                            return;
                        }
                        callBack.onFail(responseInfo.getCode(), responseInfo.getMsg());
                    }
                });
    }

    /**
     * 直播间取消预约
     * @param map
     * @param callBack 回调接口
     */
    public void deleteAppointment(Map<String, Object> map, HttpCallBack<ResponseBean> callBack) {
        // Follows the same rules as postAppointment. Success means code 0 or 200, and a failure
        // without a parsed response reports -1 with errTag as the message.
        BaseNetworkFactory.getOtherGlobalRetrofit(8).create(QuesApi.class).DeleteAppointment(map).subscribeOn(BaseNetworkFactory.getGlobalSchedulers())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpExtraCallBack<ResponseBean>() {
                    @Override
                    public void onSuccess(ResponseBean responseInfo) {
                        if (responseInfo.getCode() == 0 || responseInfo.getCode() == 200) {
                            callBack.onSuccess(responseInfo);
                        } else {
                            callBack.onFail(responseInfo.getCode(), responseInfo.getMsg());
                        }

                    }

                    @Override
                    public void onFail(String errTag, ResponseBean responseInfo) {
                        if (responseInfo == null) {
                            callBack.onFail(-1, errTag);
                            return;
                        }
                        callBack.onFail(responseInfo.getCode(), responseInfo.getMsg());

                    }

                });
    }
}
