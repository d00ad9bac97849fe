/*
 * A singleton model that posts album entries. It records a privacy collection event, wraps the
 * list under the "list" key and logs it as JSON. It then sends the request on the io scheduler and
 * delivers the result to the callback on the main thread.
 */
package com.vallavio.babybook.happybaby.module.main.informationIssues.model;

import com.google.gson.Gson;
import com.vallavio.babybook.happybaby.common.base.BaseModel;
import com.vallavio.babybook.happybaby.common.utils.LoggerUtils;
import com.vallavio.babybook.happybaby.module.common.network.BaseNetworkFactory;
import com.vallavio.babybook.happybaby.module.common.network.HttpCallBack;
import com.vallavio.babybook.main.utils.PrivacyCollection;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BabyRecordDetailsModel extends BaseModel implements BabyRecordDetailsContract.Model {

    private BabyRecordLabelApi babyRecordLabelApi;

    private BabyRecordDetailsModel() {
        // The API is created once, in the constructor of the single instance, so every call shares
        // it.
        babyRecordLabelApi = BaseNetworkFactory.getOtherGlobalRetrofit(4)
                .create(BabyRecordLabelApi.class);
    }

    private static class BabyRecordDetailsModelHodler {
        private static final BabyRecordDetailsModel instance = new BabyRecordDetailsModel();
    }

    public static BabyRecordDetailsModel getInstance() {
        return BabyRecordDetailsModelHodler.instance;
    }

    @Override
    public void addBabyAlbum(List<BabyAddBabyAlbumBean> uploadBabyAlbumBean, HttpCallBack<Object> httpCallBack) {
        // The privacy event is recorded before the request is built and sent.
        PrivacyCollection.collect(PrivacyCollection.TYPE.USER_PIC_VIDEO);

        Map<String, Object> stringMap = new HashMap<>();
        // The request body takes the form {"list": [...]}.
        stringMap.put("list",uploadBabyAlbumBean);
        LoggerUtils.e("发布宝宝相册参数 == " + new Gson().toJson(stringMap));
        // The request runs only once it is subscribed. Results reach httpCallBack on the Android
        // main thread.
        babyRecordLabelApi.addBabyAlbum(stringMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(httpCallBack);


    }


}
