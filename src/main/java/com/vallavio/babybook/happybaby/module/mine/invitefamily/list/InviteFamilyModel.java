/*
 * Fetches the family list through a Retrofit proxy of InviteFamilyApi. The callback is passed in
 * as the subscriber, so it receives either the result or the failure.
 */
package com.vallavio.babybook.happybaby.module.mine.invitefamily.list;

import com.vallavio.babybook.happybaby.common.base.BaseModel;
import com.vallavio.babybook.happybaby.module.common.network.BaseNetworkFactory;
import com.vallavio.babybook.happybaby.module.common.network.HttpCallBack;
import com.vallavio.babybook.happybaby.module.mine.invitefamily.api.InviteFamilyApi;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class InviteFamilyModel extends BaseModel implements InviteFamilyListContract.Model {
    private final InviteFamilyApi mInviteFamilyApi;

    public InviteFamilyModel() {
        mInviteFamilyApi = BaseNetworkFactory.getGlobalRetrofit(4).create(InviteFamilyApi.class);
    }

    @Override
    public void getInviteFamilyListData(HttpCallBack<List<InviteItemBean>> callBack) {
        // The request runs on the IO scheduler and its result is delivered on the Android main
        // thread, so the callback can update views directly.
        mInviteFamilyApi.getInviteFamilyListData().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callBack);
    }
}
