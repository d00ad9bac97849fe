/*
 * Declares the outing screen's three roles. The Presenter holds the date, mood, load, save and
 * upload actions the activity calls. The View holds the callbacks those actions answer with, and
 * the Model does the network work.
 */
package com.vallavio.babybook.happybaby.module.mine.babytools.play;

import com.vallavio.babybook.happybaby.common.base.BaseView;
import com.vallavio.babybook.happybaby.module.common.network.HttpCallBack;
import com.vallavio.babybook.happybaby.module.mine.babytools.bean.BabyFeedBean;

import java.io.File;
import java.util.Map;

public interface OutPlayContract {
    interface Presenter{
        String getDefaultTime();
        void showDateDialog(int type,String time);
        void showFaceIv(int type);
        /**
         * The int type is the create-or-edit mode, and id names the record to update.
         */
        void onSave(Map<String,Object> body,int type,String id);
        void onGetRecord(String id);
        void uploadPhoto(File file);
    }
    interface View extends BaseView{
        void setDate (String date,int type,long times);
        void setFaceSelected(int type);
        void onSuccess(String url);
        void onSaveSuccess(String success);
        void onError(String error);
        void onGetSuccess(BabyFeedBean data);
        void onDateError(String error);
    }
    interface Model{
        void onSave(Map<String, Object> body, HttpCallBack callBack,int type);
        void onGetRecord(Map<String, Object> params, HttpCallBack<BabyFeedBean> callBack);
        /**
         * Returns its result directly, unlike the other Model calls, which report through an
         * HttpCallBack.
         */
        String uploadPhoto(File file, String typeName);
    }
}
