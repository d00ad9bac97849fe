/*
 * Turns store list arguments into a request map, asks ServiceItemModel for the page and forwards
 * the outcome to the attached view. It logs the parameters and each result along the way.
 */
package com.vallavio.babybook.happybaby.module.main.home.find;

import android.util.Log;

import com.google.gson.Gson;
import com.vallavio.babybook.happybaby.common.base.BasePresenter;
import com.vallavio.babybook.happybaby.module.common.network.HttpCallBack;
import com.vallavio.babybook.happybaby.module.main.home.find.fragment.model.ServiceStoresBean;

import java.util.HashMap;
import java.util.Map;

public class ServiceItemPresenter extends BasePresenter<ServiceItemContract.View> implements ServiceItemContract.Presenter {

    private ServiceItemModel serviceItemModel = ServiceItemModel.getInstance();

    @Override
    public void getStores(int pageNo, int pageSize, int cityId, int subTypeId, String jingdu, String weidu) {
        Map<String, Object> params = new HashMap<>();
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        // Optional values are left out of the map rather than sent as blanks. A cityId of 0 means
        // no city, and a null jingdu or weidu leaves out lng or lat, while typeId is always
        // present. For example, getStores(1, 20, 0, 5, null, null) sends only pageNo=1,
        // pageSize=20 and typeId=5.
        if (cityId != 0) {
            params.put("cityId", cityId);
        }
        params.put("typeId", subTypeId);
        if (jingdu != null) {
            params.put("lng", jingdu);
        }
        if (weidu != null) {
            params.put("lat", weidu);
        }

        Log.e("lmg", "机构列表参数 = " + new Gson().toJson(params));
        serviceItemModel.getStores(params, new HttpCallBack<ServiceStoresBean>() {
            @Override
            public void onSuccess(ServiceStoresBean data) {
                Log.e("lmg", "机构列表成功=" + new Gson().toJson(data));
                if (null == mView) return;
                mView.getStoresSuccess(data);
            }

            @Override
            public void onFail(int code, String error) {
                Log.e("lmg", "机构列表失败=code" + code + "，error = " + error);
                // Only the error text reaches the view; the code is logged and then dropped.
                if (null == mView) return;
                mView.getStoresFail(error);
            }
        });
    }
}
