/*
 * Forwards each contract request to the shared BabyToolsManager instance, passing the caller's
 * parameter map and callback through unchanged. Results arrive only through those callbacks, so
 * this class keeps no state of its own.
 */
package com.vallavio.babybook.happybaby.module.mine.babytools.fragment.pump;

import com.vallavio.babybook.happybaby.common.base.BaseModel;
import com.vallavio.babybook.happybaby.module.common.network.HttpCallBack;
import com.vallavio.babybook.happybaby.module.common.network.HttpExtraCallBack;
import com.vallavio.babybook.happybaby.module.mine.babytools.api.BabyToolsManager;
import com.vallavio.babybook.happybaby.module.mine.babytools.bean.BabyFeedBean;

import java.util.Map;

public class PumpSuckModel extends BaseModel implements PumpSuckContract.Model {
    @Override
    public void onSave(Map<String, Object> params, HttpCallBack callBack, int type) {
        // Type 0 inserts a record, and every other value, not just 1, updates one; the presenter
        // adds the record id only when type is 1.
        if (type == 0) {
            BabyToolsManager.getInstance().insertRecord(params, callBack);
        } else {
            BabyToolsManager.getInstance().updateRecord(params, callBack);
        }
    }

    @Override
    public void onGetRecord(Map<String, Object> params, HttpCallBack<BabyFeedBean> callBack) {
        BabyToolsManager.getInstance().getRecord(params, callBack);
    }

    @Override
    public void getSide(Map<String, Object> params, HttpExtraCallBack<Object> callBack) {
        BabyToolsManager.getInstance().getSide(params, callBack);
    }
}
