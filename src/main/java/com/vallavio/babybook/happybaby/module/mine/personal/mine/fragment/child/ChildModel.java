/*
 * Fetches one page of profile content. It builds the PersonalApi service, runs the request on the
 * shared global schedulers, and delivers either the result or the error code and message to the
 * caller's callback on the Android main thread.
 */
package com.vallavio.babybook.happybaby.module.mine.personal.mine.fragment.child;

import com.vallavio.babybook.happybaby.common.base.BaseModel;
import com.vallavio.babybook.happybaby.module.common.network.BaseNetworkFactory;
import com.vallavio.babybook.happybaby.module.common.network.HttpCallBack;
import com.vallavio.babybook.happybaby.module.main.home.find.fragment.model.FindPageDataBean;
import com.vallavio.babybook.happybaby.module.mine.personal.mine.api.PersonalApi;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Map;

public class ChildModel extends BaseModel implements ChildContract.Model {
    private PersonalApi api;

    @Override
    public void getDataList(Map<String, Object> params, final HttpCallBack<FindPageDataBean> callBack) {
        // The service is created anew on every call and kept in the field.
        api = BaseNetworkFactory.getOtherGlobalRetrofit(4).create(PersonalApi.class);
        api.getDataList(params)
                .subscribeOn(BaseNetworkFactory.getGlobalSchedulers()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpCallBack<FindPageDataBean>() {
                    @Override
                    public void onSuccess(FindPageDataBean result) {
                        callBack.onSuccess(result);
                    }

                    @Override
                    public void onFail(int code, String message) {
                        callBack.onFail(code, message);
                    }
                });
    }

}
