/*
 * Fetches the baby photo timeline and the baby header info through a Retrofit-built BabyApi and
 * hands each result to a callback supplied by the caller. Both methods take the same path. The
 * request runs on the shared network scheduler, and the result is delivered on the Android main
 * thread. The inner HttpCallBack only forwards the success data, or the failure code and message,
 * so callers may update views directly inside their callbacks.
 */
package com.vallavio.babybook.happybaby.module.mine.personal.baby;

import com.vallavio.babybook.happybaby.common.base.BaseModel;
import com.vallavio.babybook.happybaby.module.common.network.BaseNetworkFactory;
import com.vallavio.babybook.happybaby.module.common.network.HttpCallBack;
import com.vallavio.babybook.happybaby.module.mine.personal.baby.api.BabyApi;
import com.vallavio.babybook.happybaby.module.mine.personal.baby.bean.BabyHeaderBean;
import com.vallavio.babybook.happybaby.module.mine.personal.baby.bean.BabyPhotoBean;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Map;

public class BabyModel extends BaseModel implements BabyContract.Model {
    private final BabyApi api;

    public BabyModel() {
        // The API instance is built once per model and reused by both requests.
        api = BaseNetworkFactory.getOtherGlobalRetrofit(4).create(BabyApi.class);
    }

    @Override
    public void getDateList(Map<String, Object> param, final HttpCallBack<BabyPhotoBean> callBack) {
        api.getDataList(param)
                .subscribeOn(BaseNetworkFactory.getGlobalSchedulers())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpCallBack<BabyPhotoBean>() {
                    @Override
                    public void onSuccess(BabyPhotoBean photoBean) {
                        callBack.onSuccess(photoBean);
                    }

                    @Override
                    public void onFail(int code, String message) {
                        callBack.onFail(code, message);
                    }
                });
    }

    @Override
    public void getBabyInfo(Map<String, Object> param, final HttpCallBack<BabyHeaderBean> callBack) {
        api.getBabyInfo(param)
                .subscribeOn(BaseNetworkFactory.getGlobalSchedulers())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpCallBack<BabyHeaderBean>() {
                    @Override
                    public void onSuccess(BabyHeaderBean headerBean) {
                        callBack.onSuccess(headerBean);
                    }

                    @Override
                    public void onFail(int code, String message) {
                        callBack.onFail(code, message);
                    }
                });
    }
}
