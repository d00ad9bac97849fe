/*
 * Network access for food records: uploads a JPEG file, inserts or updates a record body, and
 * fetches one record. The record calls go through BabyToolsManager with the caller's HttpCallBack.
 */
package com.vallavio.babybook.happybaby.module.mine.babytools.fragment.food;

import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.happybaby.common.base.BaseModel;
import com.vallavio.babybook.happybaby.common.utils.HttpUtils;
import com.vallavio.babybook.happybaby.module.common.network.HttpCallBack;
import com.vallavio.babybook.happybaby.module.mine.babytools.api.BabyToolsManager;
import com.vallavio.babybook.happybaby.module.mine.babytools.bean.BabyFeedBean;
import com.vallavio.babybook.happybaby.module.mine.babytools.bean.ResponseBean;

import java.io.File;
import java.util.Map;

public class ComFoodModel extends BaseModel implements ComFoodContract.Model {

    /**
     * Returns whatever HttpUtils.call gives for a JPEG upload to the CIRCLE_POST_UPLOAD_PIC
     * address, with desc passed as both of the first two arguments.
     */
    @Override
    public String uploadPhoto(File file, String desc) {
        return HttpUtils.call(desc, desc, InterfaceManager.getUrl("CIRCLE_POST_UPLOAD_PIC"),
                file, HttpUtils.RequestMediaType.IMAGE_JPG, "", null, null);
    }

    /**
     * Type 0 inserts the record and any other value updates it.
     */
    @Override
    public void onSave(Map<String, Object> body, HttpCallBack<ResponseBean> callBack, int type) {
        if (type == 0) {
            BabyToolsManager.getInstance().insertRecord(body, callBack);
        } else {
            BabyToolsManager.getInstance().updateRecord(body, callBack);
        }
    }

    @Override
    public void onGetRecord(Map<String, Object> map, HttpCallBack<BabyFeedBean> callBack) {
        BabyToolsManager.getInstance().getRecord(map, callBack);

    }
}
