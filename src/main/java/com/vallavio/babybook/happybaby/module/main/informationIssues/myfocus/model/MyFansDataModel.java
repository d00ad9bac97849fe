/*
 * Process-wide singleton that turns fans-list, follow and unfollow requests into parameter maps
 * and runs them on the IO scheduler, handing results to the caller's HttpCallBack on the Android
 * main thread. Both API proxies come from the same Retrofit instance in the private constructor,
 * so every caller shares them.
 */
package com.vallavio.babybook.happybaby.module.main.informationIssues.myfocus.model;

import com.vallavio.babybook.happybaby.common.base.BaseModel;
import com.vallavio.babybook.happybaby.module.common.network.BaseNetworkFactory;
import com.vallavio.babybook.happybaby.module.common.network.HttpCallBack;
import com.vallavio.babybook.happybaby.module.main.informationIssues.myfocus.MyFocusBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class MyFansDataModel extends BaseModel implements MyFansContract.Model {

private MyFansDataModel(){
    myFansApi = BaseNetworkFactory.getOtherGlobalRetrofit(4).create(MyFansApi.class);
    myFansAddApi = BaseNetworkFactory.getOtherGlobalRetrofit(4).create(MyFansAddApi.class);
}
    /**
     * Holder idiom: the JVM creates the instance on the first getInstance call, and class
     * initialization makes that creation thread-safe.
     */
    private static class MyFansDataModelHodler {
        private static final MyFansDataModel instance = new MyFansDataModel();
    }

    public static MyFansDataModel getInstance() {
        return MyFansDataModel.MyFansDataModelHodler.instance;
    }

    private MyFansApi myFansApi;
    private MyFansAddApi myFansAddApi;




    @Override
    public void getFans(long userId, int pageIndex, HttpCallBack<MyFocusBean> httpCallBack) {
        Map<String, Object> params = new HashMap<>();
        params.put("accountId", userId);
        params.put("pageNo", pageIndex);
        // Page size is fixed at 20; only the page number comes from the caller.
        params.put("pageSize", 20);
        // Each call starts a new request; the callback subscribes directly, so onSuccess and
        // onFail run on the main thread and may touch views.
        myFansApi.getFans(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(httpCallBack);
    }

    @Override
    public void addFocus(String act, long friendId, HttpCallBack<AddFansBean> httpCallBack) {
        Map<String, Object> params = new HashMap<>();
        params.put("act",act );
        params.put("friendId", friendId);
        // appId is always 1 and act is forwarded as given; deleteFocus builds the same map for its
        // own endpoint.
        params.put("appId", 1);

        myFansAddApi.addFocus(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(httpCallBack);

    }

    @Override
    public void deleteFocus(String act, long friendId, HttpCallBack<Object> httpCallBack) {
        Map<String, Object> params = new HashMap<>();
        params.put("act",act );
        params.put("friendId", friendId);
        params.put("appId", 1);
        myFansAddApi.deleteFocus(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(httpCallBack);
    }

}
