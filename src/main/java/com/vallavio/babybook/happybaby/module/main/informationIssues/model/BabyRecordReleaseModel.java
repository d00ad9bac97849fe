/*
 * Singleton model that submits new baby album entries: it records a privacy-collection event,
 * wraps the list under the key "list", logs the payload as JSON, then posts it through
 * BabyRecordLabelApi, subscribing on an IO thread and delivering to the callback on the main
 * thread.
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

public class BabyRecordReleaseModel extends BaseModel implements BabyRecordReleaseContract.Model {

    private BabyRecordLabelApi babyRecordLabelApi = BaseNetworkFactory.getOtherGlobalRetrofit(4).create(BabyRecordLabelApi.class);

    private BabyRecordReleaseModel() {
    }

    @Override
    public void addBabyAlbum(List<BabyAddBabyAlbumBean> list, HttpCallBack<Object> callBack) {
        // Recorded before the request is built, so it happens even if the upload later fails.
        PrivacyCollection.collect(PrivacyCollection.TYPE.USER_PIC_VIDEO);
        Map<String, Object> map = new HashMap<>();
        // The entries go under "list"; an empty or null list is not rejected here and is still
        // sent.
        map.put("list", list);
        LoggerUtils.e("上传宝宝相册=" + new Gson().toJson(map));
        babyRecordLabelApi.addBabyAlbum(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(callBack);
    }

    public static BabyRecordReleaseModel getInstance() {
        return BabyRecordReleaseModel.BabyRecordDetailsModelHodler.instance;
    }

    private static class BabyRecordDetailsModelHodler {
        private static final BabyRecordReleaseModel instance = new BabyRecordReleaseModel();
    }
}
