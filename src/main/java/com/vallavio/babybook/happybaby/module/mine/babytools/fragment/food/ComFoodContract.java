/*
 * Defines the MVP contract for the food record screen. The View receives save results, fetched
 * records, chosen dates, dialog text and date errors. The Model saves, fetches and uploads photos.
 * The Presenter turns user actions into those calls, such as saving a field map, uploading a photo
 * or opening a time dialog.
 */
package com.vallavio.babybook.happybaby.module.mine.babytools.fragment.food;

import com.vallavio.babybook.happybaby.common.base.BaseView;
import com.vallavio.babybook.happybaby.module.common.network.HttpCallBack;
import com.vallavio.babybook.happybaby.module.mine.babytools.bean.BabyFeedBean;
import com.vallavio.babybook.happybaby.module.mine.babytools.bean.ResponseBean;

import java.io.File;
import java.util.List;
import java.util.Map;

public interface ComFoodContract {

    /**
     * The two onSuccess overloads let the presenter report either one message string or a list of
     * strings.
     */
    interface View extends BaseView {
        void onSuccess(String data);

        void onSuccess(List<String> list);

        void onError(String errMsg);

        void onGetSuccess(BabyFeedBean data);

        void setDate(String time);

        void setIntakeText(String str);

        void setCharacterText(String str);

        void onDateError(String msg);
    }


    interface Model {
        void onSave(Map<String, Object> map, HttpCallBack<ResponseBean> callBack, int type);

        void onGetRecord(Map<String, Object> map, HttpCallBack<BabyFeedBean> callBack);

        /**
         * Unlike the other Model calls, this one returns a String directly instead of reporting
         * through an HttpCallBack.
         */
        String uploadPhoto(File file, String url);
    }

    interface Presenter {
        void uploadPhoto(File file, int pageCode, List<String> list);

        void onSave(Map<String, Object> map, int type, String id);

        void onGetRecord(String id);

        void showTimeDialog(String cdate);

        String getDefaultTime();

        void showIntakeDialog(String s);

        void showCharacterDialog(String s);
    }
}
