/*
 * Requests store types from ServiceModel and passes either the unwrapped list or an error text to
 * the attached view.
 */
package com.vallavio.babybook.happybaby.module.main.home.find;

import android.util.Log;

import com.google.gson.Gson;
import com.vallavio.babybook.happybaby.common.base.BasePresenter;
import com.vallavio.babybook.happybaby.module.common.network.HttpCallBack;
import com.vallavio.babybook.happybaby.module.main.home.find.fragment.model.ServiceStoreTypesData;

public class ServicePresenter extends BasePresenter<ServiceContract.View> implements ServiceContract.Presenter {

    private final ServiceModel serviceModel = ServiceModel.getInstance();

    @Override
    public void getStoreTypes() {
        serviceModel.getStoreTypes( new HttpCallBack<ServiceStoreTypesData>() {
            @Override
            public void onSuccess(ServiceStoreTypesData data) {
                Log.e("lmg", "机构列表成功=" + new Gson().toJson(data));
                if (null == mView) return;
                // A successful call with a null body is reported to the view as a failure with a
                // fixed message. The view therefore gets getStoreTypesSuccess only with data taken
                // from a non-null wrapper.
                if (data == null) {
                    mView.getStoreTypesFail("请求失败");
                } else {
                    mView.getStoreTypesSuccess(data.getRsList());
                }
            }

            @Override
            public void onFail(int code, String error) {
                Log.e("lmg", "机构列表失败code=" + code + "error=" + error);
                if (null == mView) return;
                // The numeric code is logged, but only the error text is passed on.
                mView.getStoreTypesFail(error);
            }
        });
    }
}
