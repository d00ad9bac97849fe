/*
 * Singleton gateway to OssApi: the nested holder class builds it on the first getInstance call,
 * and getSts turns a file name and upload target into a credential request.
 */
package com.vallavio.babybook.happybaby.upload.model;

import com.vallavio.babybook.happybaby.module.common.network.BaseNetworkFactory;
import com.vallavio.babybook.happybaby.module.common.network.HttpCallBack;
import com.vallavio.babybook.happybaby.upload.bean.OssStsBean;

import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class OssRepository {

    private final OssApi mApi;

    private OssRepository(){
        mApi = BaseNetworkFactory.getOtherGlobalRetrofit(4).create(OssApi.class);
    }

    public static OssRepository getInstance() {
        return OssRepositoryHolder.sInstance;
    }

    private static class OssRepositoryHolder {
        public static final OssRepository sInstance = new OssRepository();
    }

    public void getSts(String fileName,String target,HttpCallBack<OssStsBean> httpCallBack) {
        HashMap<String,Object> params = new HashMap<>();
        params.put("fileName", fileName);
        params.put("target", target);
        // The request runs on the io scheduler and results are observed on a fresh thread, so
        // httpCallBack is never invoked on the main thread.
        mApi.getOssSts(params)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.newThread())
                .subscribe(httpCallBack);
    }


}
