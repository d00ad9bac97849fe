/*
 * Sends the current-baby change to the server through StageManager, with the item's id as the only
 * parameter, and passes the result straight on to the caller's callback.
 */
package com.vallavio.babybook.happybaby.module.mine.personal.mine.fragment.child.manager;

import com.vallavio.babybook.happybaby.common.base.BaseModel;
import com.vallavio.babybook.happybaby.common.base.BaseResponseBean;
import com.vallavio.babybook.happybaby.module.common.network.HttpCallBack;
import com.vallavio.babybook.happybaby.module.mine.personal.mine.fragment.child.manager.bean.BabyBean;
import com.vallavio.babybook.happybaby.module.mine.personal.mine.manager.StageManager;

import java.util.HashMap;
import java.util.Map;

public class BabyManagerModel extends BaseModel implements BabyManagerContract.Model{

    @Override
    public void updateBabyCurrent(BabyBean item, HttpCallBack<BaseResponseBean> callBack) {
        Map<String,Object> params = new HashMap<>();
        // Only the server id is sent, so an item with id 0 has nothing to identify it to the
        // server.
        params.put("id", item.getId());
        // Both outcomes reach the caller's callback unchanged, including the error code and
        // message.
        StageManager.getInstance().updateBabyCurrent(params, new HttpCallBack<BaseResponseBean>() {
            @Override
            public void onSuccess(BaseResponseBean bean) {
                callBack.onSuccess(bean);
            }

            @Override
            public void onFail(int errorCode, String msg) {
                callBack.onFail(errorCode,msg);
            }
        });
    }
}
