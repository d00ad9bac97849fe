/*
 * Declares the roles for paged store listing. The presenter takes page, city, type and position
 * arguments, the model sends them as a parameter map, and the view gets the store bean or an error
 * text.
 */
package com.vallavio.babybook.happybaby.module.main.home.find;

import com.vallavio.babybook.happybaby.common.base.BaseView;
import com.vallavio.babybook.happybaby.module.common.network.HttpCallBack;
import com.vallavio.babybook.happybaby.module.main.home.find.fragment.model.ServiceStoresBean;

import java.util.Map;

public class ServiceItemContract {
    public interface View extends BaseView {
        void getStoresSuccess(ServiceStoresBean serviceStoresBean);
        void getStoresFail(String error);
    }

    interface Presenter {
        void getStores(int pageNo, int pageSize, int cityId, int subTypeId, String jingdu, String weidu);
    }

    interface Model {
        void getStores(Map<String,Object> params, HttpCallBack<ServiceStoresBean> httpCallBack);
    }
}
