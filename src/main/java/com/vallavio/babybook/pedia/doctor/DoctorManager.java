/*
 * Fetches one doctor's profile over HTTP and hands it to the caller's HttpCallbackListener. A
 * single lazily created instance is shared through getInstance. getDoctorInfo sends a GET with the
 * user_id parameter to the URL registered under the DOCTOR_DETAIL_INFO key. It parses the JSON
 * reply into a DoctorDataBean and reports either its first item or a failure message.
 */
package com.vallavio.babybook.pedia.doctor;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.pc.framwork.module.http.RequestCallBackHandler;

import com.vallavio.babybook.common.base.HttpCallbackListener;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.utils.GsonParser;
import com.vallavio.babybook.pedia.bean.DoctorDataBean;
import com.vallavio.babybook.pedia.bean.DoctorInfoBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DoctorManager {

    private static DoctorManager INSTANCE = null;

    public static DoctorManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new DoctorManager();
        }
        return INSTANCE;
    }

    // 获取医生信息
    public void getDoctorInfo(String userId, final HttpCallbackListener<DoctorInfoBean> callbackListener) {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", userId);

        HttpManager.getInstance().asyncRequest(InterfaceManager.getUrl("DOCTOR_DETAIL_INFO"), new RequestCallBackHandler() {
            @Override
            public void onFailure(int statusCode, Exception e) {
                // Transport failures pass on the exception's message, while every failure found in
                // the response body reports the fixed text 请求失败 instead.
                callbackListener.onFailure(e.getMessage());
            }

            @Override
            public Object doInBackground(HttpManager.PCResponse response) {
                return response.getResponse();
            }

            @Override
            public void onResponse(Object o, HttpManager.PCResponse response) {
                // The raw string is read again from the response rather than taken from the value
                // doInBackground returned.
                String result = response.getResponse();
                if (result != null) {
                    DoctorDataBean doctorDataBean = GsonParser.getParser().fromJson(result, DoctorDataBean.class);
                    // A reply is accepted only when it parses and its code is 0; any other code
                    // counts as a failure.
                    if (doctorDataBean == null || doctorDataBean.getCode() != 0) {
                        callbackListener.onFailure("请求失败");
                    } else {
                        DoctorDataBean.Data data = doctorDataBean.getData();
                        if (data == null || data.getItems() == null || data.getItems().size() == 0) {
                            callbackListener.onFailure("请求失败");
                            return;
                        }
                        List<DoctorInfoBean> doctorInfoBean = data.getItems();
                        // Only the first item is delivered; for a list of three doctors, items 1
                        // and 2 are dropped.
                        callbackListener.onSuccess(doctorInfoBean.get(0));
                    }
                } else {
                    callbackListener.onFailure("请求失败");
                }
            }

        }, HttpManager.RequestType.NETWORK_FIRST, HttpManager.RequestMode.GET, "", null, params);
    }

}
