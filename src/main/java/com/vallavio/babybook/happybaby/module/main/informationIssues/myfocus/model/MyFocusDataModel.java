/*
 * Lazily created singleton that loads one page of the users an account follows, requesting on the
 * IO scheduler and delivering to the HttpCallBack on the main thread; it reuses MyFansApi for its
 * endpoint.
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

public class MyFocusDataModel extends BaseModel implements MyFocusContract.Model {

private MyFocusDataModel(){
    myFansApi = BaseNetworkFactory.getOtherGlobalRetrofit(4).create(MyFansApi.class);
}
    /**
     * Built on the first getInstance call, so creation happens once and is thread-safe through
     * class initialization.
     */
    private static class MyFansDataModelHodler {
        private static final MyFocusDataModel instance = new MyFocusDataModel();
    }

    public static MyFocusDataModel getInstance() {
        return MyFocusDataModel.MyFansDataModelHodler.instance;
    }

    private MyFansApi myFansApi;


    @Override
    public void getFocus(long userId, int pageIndex, HttpCallBack<MyFocusBean> httpCallBack) {
        Map<String, Object> params = new HashMap<>();
        params.put("accountId", userId);
        params.put("pageNo", pageIndex);
        // Same parameters as the fans list: 20 entries per page, page number from the caller.
        params.put("pageSize", 20);
        myFansApi.getFocus(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(httpCallBack);
    }


}
