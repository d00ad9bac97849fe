/*
 * Data layer for the temperature screen. It hands a save to BabyToolsManager as an insert or an
 * update, chosen by type, and passes a record load through unchanged. Results reach the presenter
 * through the supplied HttpCallBack.
 */
package com.vallavio.babybook.happybaby.module.mine.babytools.temperature;

import com.vallavio.babybook.happybaby.common.base.BaseModel;
import com.vallavio.babybook.happybaby.module.common.network.HttpCallBack;
import com.vallavio.babybook.happybaby.module.mine.babytools.api.BabyToolsManager;
import com.vallavio.babybook.happybaby.module.mine.babytools.bean.BabyFeedBean;

import java.util.Map;

public class TemperatureModel extends BaseModel implements TemperatureContract.Model  {
    @Override
    public void onSave(Map<String, Object> params, HttpCallBack callBack,int type) {
        // Only 0 inserts. Every other value, not just 1, updates, so params must already hold the
        // id.
        if(type==0){
            //保存
            BabyToolsManager.getInstance().insertRecord(params, callBack);
        }else{
            //更新
            BabyToolsManager.getInstance().updateRecord(params, callBack);
        }
    }

    @Override
    public void onGetRecord(Map<String, Object> params, HttpCallBack<BabyFeedBean> callBack) {
        BabyToolsManager.getInstance().getRecord(params, callBack);
    }
}
