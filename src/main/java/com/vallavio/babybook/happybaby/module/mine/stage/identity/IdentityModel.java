/*
 * Performs the network work behind the identity screen. save is synchronous: it posts the device
 * token and gender with the login cookie and returns the response text. updateBabyInfo and
 * getInviteFamilyListData report through an HttpCallBack instead.
 */
package com.vallavio.babybook.happybaby.module.mine.stage.identity;

import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.happybaby.common.base.BaseModel;
import com.vallavio.babybook.happybaby.common.utils.HttpUtils;
import com.vallavio.babybook.happybaby.module.common.network.BaseNetworkFactory;
import com.vallavio.babybook.happybaby.module.common.network.HttpCallBack;
import com.vallavio.babybook.happybaby.module.mine.invitefamily.api.InviteFamilyApi;
import com.vallavio.babybook.happybaby.module.mine.invitefamily.list.InviteItemBean;
import com.vallavio.babybook.happybaby.module.mine.personal.mine.fragment.child.manager.bean.BabyBean;
import com.vallavio.babybook.happybaby.module.mine.personal.mine.manager.StageManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IdentityModel extends BaseModel implements IdentityContract.Model {

    @Override
    public String save(int gender) {
        HashMap params = new HashMap<>();
        params.put("token", Env.android_id);
        // Gender is sent as text, so for example 2 becomes "2".
        params.put("gender", gender + "");

        HashMap<String, String> head = new HashMap<>();
        head.put("Cookie", AccountUtils.getLoginCookieByEnv());

        // Forced-network POST whose body comes back as a String on the calling thread, which is
        // why IdentityPresenter.save subscribes on Schedulers.io().
        return HttpUtils.call(InterfaceManager.getUrl("ACCOUNT_UPLOAD_INFO"),
                HttpUtils.RequestType.FORCE_NETWORK,
                HttpUtils.RequestMode.POST, "", head, params);
    }

    @Override
    public void updateBabyInfo(Map<String, Object> params, HttpCallBack<BabyBean> callBack) {
        // Relays StageManager's success and failure to the caller's callback unchanged, with no
        // extra handling.
        StageManager.getInstance().updateBabyInfo(params, new HttpCallBack<BabyBean>() {
            @Override
            public void onSuccess(BabyBean bean) {
                callBack.onSuccess(bean);
            }

            @Override
            public void onFail(int errorNo, String error) {
                callBack.onFail(errorNo, error);
            }
        });
    }

    @Override
    public void getInviteFamilyListData(HttpCallBack<List<InviteItemBean>> callBack) {
        // The HttpCallBack is the subscriber: the request runs on the io scheduler and the results
        // arrive on the main thread, so the view can touch widgets directly.
        BaseNetworkFactory.getGlobalRetrofit(4)
                .create(InviteFamilyApi.class)
                .getInviteFamilyListData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callBack);
    }
}
