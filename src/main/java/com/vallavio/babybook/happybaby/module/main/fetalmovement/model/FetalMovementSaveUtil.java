/*
 * Sends one fetal movement record to the server and reports the outcome on the default EventBus.
 * The request is built from the Retrofit instance BaseNetworkFactory gives for index 4. It runs on
 * the global schedulers and its callbacks run on the Android main thread. A single
 * SaveMovementEventBean is created per call and posted with what set to 2 on success or 3 on
 * failure.
 */
package com.vallavio.babybook.happybaby.module.main.fetalmovement.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.vallavio.babybook.happybaby.common.utils.LoggerUtils;
import com.vallavio.babybook.happybaby.module.common.network.BaseNetworkFactory;
import com.vallavio.babybook.happybaby.module.common.network.HttpCallBack;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class FetalMovementSaveUtil {
    public static void saveMovement(Map<String, Object> info) {
        final SaveMovementEventBean saveMovementEventBean = new SaveMovementEventBean();

        // Both callbacks overwrite this 1 before posting, so subscribers only ever receive 2 or 3.
        saveMovementEventBean.setWhat(1);

        BaseNetworkFactory.getOtherGlobalRetrofit(4).create(FetalMovementApiModel.class)
                .saveMovement(info).subscribeOn(BaseNetworkFactory.getGlobalSchedulers())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpCallBack<SaveMovementBean>() {
                    @Override
                    public void onSuccess(SaveMovementBean response) {
                        LoggerUtils.e("胎动记录-保存成功：", new Gson().toJson(response));
                        saveMovementEventBean.setWhat(2);
                        // A null response still posts what 2, only without an arg3 payload, so
                        // subscribers must check arg3 for null.
                        if (response != null) {
                            saveMovementEventBean.setArg3(response);
                        }
                        EventBus.getDefault().post(saveMovementEventBean);
                    }

                    @Override
                    public void onFail(int status, String message) {
                        // A null or empty message returns before posting, so no event at all
                        // reaches subscribers for that failure.
                        if (TextUtils.isEmpty(message)) {
                            return;
                        }
                        LoggerUtils.e("胎动记录-保存失败：", "==:" + message);
                        saveMovementEventBean.setMsg(message);
                        saveMovementEventBean.setWhat(3);
                        saveMovementEventBean.setMsg(message);
                        EventBus.getDefault().post(saveMovementEventBean);
                    }
                });
    }
}
