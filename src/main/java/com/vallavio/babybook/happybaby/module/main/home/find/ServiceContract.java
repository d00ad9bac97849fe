/*
 * Declares the view, presenter and model roles for loading store types. The presenter asks the
 * model, which reports a ServiceStoreTypesData to a callback, and the view then receives either
 * the unwrapped list or an error message.
 */
package com.vallavio.babybook.happybaby.module.main.home.find;

import com.vallavio.babybook.happybaby.common.base.BaseView;
import com.vallavio.babybook.happybaby.module.common.network.HttpCallBack;
import com.vallavio.babybook.happybaby.module.main.home.find.fragment.model.ServiceStoreTypesBean;
import com.vallavio.babybook.happybaby.module.main.home.find.fragment.model.ServiceStoreTypesData;

import java.util.List;

public class ServiceContract {
    public interface View extends BaseView {

        void getStoreTypesSuccess(List<ServiceStoreTypesBean> serviceStoreTypesBeans);

        void getStoreTypesFail(String error);
    }

    interface Presenter {
        void getStoreTypes();
    }

    interface Model {
        void getStoreTypes(HttpCallBack<ServiceStoreTypesData> httpCallBack);
    }
}
