/*
 * Passes lactation record requests from the presenter straight to the BabyToolsManager singleton
 * without altering the params map or callback. Saves go to insertRecord or updateRecord depending
 * on type, while reads and the side query go through unchanged.
 */
package com.vallavio.babybook.happybaby.module.mine.babytools.fragment.lactation;

import com.vallavio.babybook.happybaby.common.base.BaseModel;
import com.vallavio.babybook.happybaby.module.common.network.HttpCallBack;
import com.vallavio.babybook.happybaby.module.common.network.HttpExtraCallBack;
import com.vallavio.babybook.happybaby.module.mine.babytools.api.BabyToolsManager;
import com.vallavio.babybook.happybaby.module.mine.babytools.bean.BabyFeedBean;
import com.vallavio.babybook.happybaby.module.mine.babytools.bean.ResponseBean;

import java.util.Map;

public class LactationModel extends BaseModel implements LactationContract.Model {


    @Override
    public void onSave(Map<String, Object> params, HttpCallBack<ResponseBean> httpCallBack, int type) {
        // Type 0 means a new record; every other value, including the presenter's 1, sends the
        // same params to updateRecord.
        if (type == 0) {
            BabyToolsManager.getInstance().insertRecord(params, httpCallBack);
        } else {
            BabyToolsManager.getInstance().updateRecord(params, httpCallBack);
        }
    }

    @Override
    public void onGetRecord(Map<String, Object> params, HttpCallBack<BabyFeedBean> callBack) {
        BabyToolsManager.getInstance().getRecord(params, callBack);
    }

    @Override
    public void getSide(Map<String, Object> params, HttpExtraCallBack<Object> httpExtraCallBack) {
        BabyToolsManager.getInstance().getSide(params, httpExtraCallBack);
    }
}
