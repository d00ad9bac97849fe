/*
 * Fetches the list of store types through a shared service proxy. The call runs on an io thread,
 * and the wrapped result goes to the caller's callback on the main thread. A single instance is
 * reached through getInstance.
 */
package com.vallavio.babybook.happybaby.module.main.home.find;

import com.vallavio.babybook.happybaby.common.base.BaseModel;
import com.vallavio.babybook.happybaby.module.common.network.BaseNetworkFactory;
import com.vallavio.babybook.happybaby.module.common.network.HttpCallBack;
import com.vallavio.babybook.happybaby.module.main.home.find.fragment.model.ServiceApi;
import com.vallavio.babybook.happybaby.module.main.home.find.fragment.model.ServiceStoreTypesData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class ServiceModel extends BaseModel implements ServiceContract.Model {

    private final ServiceApi serviceApi = BaseNetworkFactory.getOtherGlobalRetrofit(9).create(ServiceApi.class);

    public static ServiceModel getInstance() {
        return ServiceModel.ServiceModelHolder.serviceModel;
    }

    @Override
    public void getStoreTypes( HttpCallBack<ServiceStoreTypesData> httpCallBack) {
        // The request carries no filters, so the map passed to the endpoint stays empty.
        HashMap<String, Object> params = new HashMap<>();
        serviceApi.getStoreTypes(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(httpCallBack);
    }

    public static class ServiceModelHolder {
        private static final ServiceModel serviceModel = new ServiceModel();
    }
}
