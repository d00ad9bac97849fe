/*
 * Singleton model that fetches the album label list over Retrofit, running the request on an IO
 * thread and delivering the result to the caller's HttpCallBack on the Android main thread.
 */
package com.vallavio.babybook.happybaby.module.main.informationIssues.model;

import com.vallavio.babybook.happybaby.common.base.BaseModel;
import com.vallavio.babybook.happybaby.module.common.network.BaseNetworkFactory;
import com.vallavio.babybook.happybaby.module.common.network.HttpCallBack;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class BabyRecordLabelModel extends BaseModel implements BabyRecordLabelContract.Model {


    /**
     * Built once with the single instance, so every call shares this API proxy.
     */
    private BabyRecordLabelApi babyRecordLabelApi = BaseNetworkFactory.getOtherGlobalRetrofit(4).create(BabyRecordLabelApi.class);


    private BabyRecordLabelModel() {
    }

    public static BabyRecordLabelModel getInstance() {
        return BabyRecordLabelModel.BabyRecordLabelModelHodler.instance;
    }

    /**
     * Holder idiom: the instance is created on the first getInstance() call, and class
     * initialization builds it only once even with concurrent callers.
     */
    private static class BabyRecordLabelModelHodler {
        private static final BabyRecordLabelModel instance = new BabyRecordLabelModel();
    }

    @Override
    public void getAllLabels(HttpCallBack<String[]> callBack) {
        // This endpoint takes no parameters here, so an empty map is sent.
        Map<String, Object> map = new HashMap<>();
        babyRecordLabelApi.getAllLabels(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(callBack);
    }
}
