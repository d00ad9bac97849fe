/*
 * Data layer for the OutPlay screen. It sends an image file through HttpUtils to the URL
 * registered under an InterfaceManager key. It passes record inserts, updates and loads on to the
 * BabyToolsManager singleton, and results come back through the caller's HttpCallBack.
 */
package com.vallavio.babybook.happybaby.module.mine.babytools.play;

import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.happybaby.common.base.BaseModel;
import com.vallavio.babybook.happybaby.common.utils.HttpUtils;
import com.vallavio.babybook.happybaby.module.common.network.HttpCallBack;
import com.vallavio.babybook.happybaby.module.mine.babytools.api.BabyToolsManager;
import com.vallavio.babybook.happybaby.module.mine.babytools.bean.BabyFeedBean;

import java.io.File;
import java.util.Map;

public class OutPlayModel extends BaseModel implements OutPlayContract.Model {

    @Override
    public String uploadPhoto(File file, String taskTag) {
        // The endpoint is looked up by key on every call, and taskTag fills both of the first two
        // arguments. The method returns whatever string HttpUtils.call returns.
        String result = HttpUtils.call(taskTag, taskTag, InterfaceManager.getUrl("CIRCLE_POST_UPLOAD_PIC"), file, HttpUtils.RequestMediaType.IMAGE_JPG, "", null, null);
        return result;
    }

    @Override
    public void onSave(Map<String, Object> params, HttpCallBack callBack, int type) {
        // Type 0 inserts and every other value updates. On the update path the caller must already
        // have put the record id into params.
        if (type == 0) {
            //保存
            BabyToolsManager.getInstance().insertRecord(params, callBack);
        } else {
            //更新
            BabyToolsManager.getInstance().updateRecord(params, callBack);
        }
    }

    @Override
    public void onGetRecord(Map<String, Object> params, HttpCallBack<BabyFeedBean> callBack) {
        BabyToolsManager.getInstance().getRecord(params, callBack);
    }
}
