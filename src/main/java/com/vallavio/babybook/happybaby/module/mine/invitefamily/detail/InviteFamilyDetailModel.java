/*
 * Fetches the unbound family details. The request runs on the io scheduler and the callback is
 * delivered on the Android main thread, so the presenter's view updates happen on the UI thread.
 */
package com.vallavio.babybook.happybaby.module.mine.invitefamily.detail;

import com.vallavio.babybook.happybaby.common.base.BaseModel;
import com.vallavio.babybook.happybaby.module.common.network.BaseNetworkFactory;
import com.vallavio.babybook.happybaby.module.common.network.HttpCallBack;
import com.vallavio.babybook.happybaby.module.mine.invitefamily.api.InviteFamilyApi;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class InviteFamilyDetailModel extends BaseModel implements InviteFamilyDetailContract.Model {

    /**
     * The API proxy is created once per model from BaseNetworkFactory's global Retrofit for
     * argument 4.
     */
    private final InviteFamilyApi mFamilyApi = BaseNetworkFactory.getGlobalRetrofit(4)
            .create(InviteFamilyApi.class);

    @Override
    public void getInviteFamilyDetailData(HttpCallBack<InviteDetailBean> callBack) {
        mFamilyApi.getInviteFamilyDetailData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callBack);
    }
}
