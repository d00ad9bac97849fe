/*
 * Sends a prepared parameter map to the store list endpoint and passes the result to the caller's
 * callback. The request runs on an io thread and the callback fires on the main thread. The map is
 * used as given, so leaving out empty values is the caller's job.
 */
package com.vallavio.babybook.happybaby.module.main.home.find;

import com.vallavio.babybook.happybaby.common.base.BaseModel;
import com.vallavio.babybook.happybaby.module.common.network.BaseNetworkFactory;
import com.vallavio.babybook.happybaby.module.common.network.HttpCallBack;
import com.vallavio.babybook.happybaby.module.main.home.find.fragment.model.ServiceApi;
import com.vallavio.babybook.happybaby.module.main.home.find.fragment.model.ServiceStoresBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class ServiceItemModel extends BaseModel implements ServiceItemContract.Model {

    private final ServiceApi serviceApi = BaseNetworkFactory.getOtherGlobalRetrofit(9).create(ServiceApi.class);

    /**
     * Returns the one instance held by the nested holder, which is created when the holder class
     * is first loaded.
     */
    public static ServiceItemModel getInstance() {
        return ServiceModelHolder.serviceModel;
    }

    @Override
    public void getStores(Map<String, Object> params,HttpCallBack<ServiceStoresBean> httpCallBack) {
        serviceApi.getStores(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(httpCallBack);
    }

    public static class ServiceModelHolder {
        private static final ServiceItemModel serviceModel = new ServiceItemModel();
    }
}
