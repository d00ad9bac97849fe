/*
 * Implements the push settings model with two server calls. listByUserId fetches the saved push
 * times, and saveOrUpdateBatch writes a batch of them. Both use the Retrofit instance at index 4
 * from BaseNetworkFactory, subscribe on the global schedulers and deliver callbacks on the Android
 * main thread. Results go out on the default EventBus, as a PushSettingsEventBean for the list and
 * a PushUpdateEventBean for the batch. In each case what is 2 on success and 3 on failure.
 */
package com.vallavio.babybook.happybaby.module.main.fetalmovement.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.vallavio.babybook.happybaby.common.base.BaseModel;
import com.vallavio.babybook.happybaby.common.utils.LoggerUtils;
import com.vallavio.babybook.happybaby.module.common.network.BaseNetworkFactory;
import com.vallavio.babybook.happybaby.module.common.network.HttpCallBack;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class PushModel extends BaseModel implements PushSetContract.Model {


    @Override
    public void listByUserId(Map<String, Object> params) {
        // A fresh event per call. Each request's callbacks post only their own instance.
        final PushSettingsEventBean pushSettingsEventBean = new PushSettingsEventBean();

        // The initial 1 is always overwritten before any post, so subscribers see only 2 or 3.
        pushSettingsEventBean.setWhat(1);

        BaseNetworkFactory.getOtherGlobalRetrofit(4).create(FetalMovementApiModel.class)
                .listByUserId(params).subscribeOn(BaseNetworkFactory.getGlobalSchedulers())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpCallBack<List<PushSettingsBean>>() {
                    @Override
                    public void onSuccess(List<PushSettingsBean> response) {
                        LoggerUtils.e("推送时间设置-列表成功：", new Gson().toJson(response));
                        pushSettingsEventBean.setWhat(2);
                        // A null list still posts what 2 with no arg3, so subscribers must
                        // null-check the payload.
                        if (response != null) {
                            pushSettingsEventBean.setArg3(response);
                        }
                        EventBus.getDefault().post(pushSettingsEventBean);
                    }

                    @Override
                    public void onFail(int status, String message) {
                        // A failure with a null or empty message posts nothing, leaving
                        // subscribers without a result event.
                        if (TextUtils.isEmpty(message)) {
                            return;
                        }
                        LoggerUtils.e("推送时间设置-列表失败：", "==:" + message);
                        pushSettingsEventBean.setMsg(message);
                        pushSettingsEventBean.setWhat(3);
                        pushSettingsEventBean.setMsg(message);
                        EventBus.getDefault().post(pushSettingsEventBean);
                    }
                });
    }

    @Override
    public void saveOrUpdateBatch(Map<String, Object> params) {
        // A separate event type keeps batch-save results apart from list results for EventBus
        // subscribers.
        final PushUpdateEventBean pushUpdateEventBean = new PushUpdateEventBean();

        pushUpdateEventBean.setWhat(1);

        BaseNetworkFactory.getOtherGlobalRetrofit(4).create(FetalMovementApiModel.class)
                .saveOrUpdateBatch(params).subscribeOn(BaseNetworkFactory.getGlobalSchedulers())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpCallBack<String>() {
                    @Override
                    public void onSuccess(String response) {
                        // Calling toJson on a String logs it as a quoted JSON string.
                        LoggerUtils.e("推送时间设置-批量新增更新成功：", new Gson().toJson(response));
                        pushUpdateEventBean.setWhat(2);
                        if (response != null) {
                            pushUpdateEventBean.setArg3(response);
                        }
                        EventBus.getDefault().post(pushUpdateEventBean);
                    }

                    @Override
                    public void onFail(int status, String message) {
                        // As with the list call, an empty failure message ends the callback
                        // without posting.
                        if (TextUtils.isEmpty(message)) {
                            return;
                        }
                        LoggerUtils.e("推送时间设置-批量新增更新失败：", "==:" + message);
                        pushUpdateEventBean.setMsg(message);
                        pushUpdateEventBean.setWhat(3);
                        pushUpdateEventBean.setMsg(message);
                        EventBus.getDefault().post(pushUpdateEventBean);
                    }
                });
    }

}
