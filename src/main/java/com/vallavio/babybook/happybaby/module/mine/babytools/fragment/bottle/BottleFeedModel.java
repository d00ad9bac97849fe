/*
 * Turns the presenter's save and load requests into BabyToolsManager calls. A flag of 0 inserts a
 * new record and any other value updates one. Loading passes straight through to getRecord. The
 * caller's callback goes through unchanged, including the manager's rule that failures with an
 * empty message are dropped.
 */
package com.vallavio.babybook.happybaby.module.mine.babytools.fragment.bottle;

import com.vallavio.babybook.happybaby.common.base.BaseModel;
import com.vallavio.babybook.happybaby.module.common.network.HttpCallBack;
import com.vallavio.babybook.happybaby.module.mine.babytools.api.BabyToolsManager;
import com.vallavio.babybook.happybaby.module.mine.babytools.bean.BabyFeedBean;

import java.util.Map;

public class BottleFeedModel extends BaseModel implements BottleFeedContract.Model {


    @Override
    public void onSave(Map<String, Object> entry, HttpCallBack httpCallBack,int flag) {
        if (flag ==0){
            BabyToolsManager.getInstance().insertRecord(entry, httpCallBack);
        }else{
            BabyToolsManager.getInstance().updateRecord(entry, httpCallBack);
        }
    }

    @Override
    public void onGetRecord(Map<String, Object> entry, HttpCallBack<BabyFeedBean> httpCallBack) {
        BabyToolsManager.getInstance().getRecord(entry, httpCallBack);
    }
}
