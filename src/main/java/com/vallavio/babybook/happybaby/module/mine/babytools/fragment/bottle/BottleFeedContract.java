package com.vallavio.babybook.happybaby.module.mine.babytools.fragment.bottle;

import com.vallavio.babybook.happybaby.common.base.BaseView;
import com.vallavio.babybook.happybaby.module.common.network.HttpCallBack;
import com.vallavio.babybook.happybaby.module.mine.babytools.bean.BabyFeedBean;

import java.util.List;
import java.util.Map;

/**
 * Contract for the bottle-feed screen. The View renders, the Model sends requests through
 * BabyToolsManager, and the Presenter sits between them.
 */
public interface BottleFeedContract {
    interface View extends BaseView {
        /**
         * set pick data
         *
         * @param data data
         */
        void setData(List<String> data);


        /**
         * set pick  select
         *
         * @param position default select
         */
        void setSelected(int position);


        /**
         * set date
         *
         * @param date date
         */
        void setDate(String date);


        /**
         * date error msg toast
         *
         * @param result result
         */
        void onDateError(String result);

        /**
         * save record success
         *
         * @param result result
         */
        void onSuccess(String result);


        /**
         * get record success
         *
         * @param result result
         */
        void onGetSuccess(BabyFeedBean result);


        /**
         * common error msg toast
         *
         * @param result result
         */
        void onError(String result);
    }

    /**
     * Save picks the endpoint from flag. BottleFeedModel inserts only for 0, and any other value
     * updates.
     */
    interface Model {
        /**
         * save record
         *
         * @param entry 参数
         * @param httpCallBack  callBack
         * @param flag  flag  0,插入  1，修改
         */
        void onSave(Map<String, Object> entry, HttpCallBack httpCallBack,int flag);

        /**
         * get record
         *
         * @param entry 参数
         * @param httpCallBack callback
         */
        void onGetRecord(Map<String, Object> entry, HttpCallBack<BabyFeedBean> httpCallBack);
    }

    /**
     * The mode passed to onSave is the fragment's type, 0 for add and 1 for edit. dataId is used
     * only when editing.
     */
    interface Presenter {
        /**
         * set pick data
         */
        void setPickData();


        /**
         * 设置默认值
         *
         * @param value
         */
        void setDefaultValue(int value);


        /**
         * get default time(eg:08:21)
         *
         * @return value
         */
        String getDefaultTime();

        /**
         * show date pick view
         *
         * @param time time
         */
        void showDateDialog(String time);

        /**
         * save record up to web
         *
         * @param type       type
         * @param deviceTime deviceTime
         * @param feedTotal  feedTotal
         * @param mode       flag  0,插入  1，修改
         * @param dataId
         */
        void onSave(int type, String deviceTime, int feedTotal, int mode, String dataId);


        /**
         * set pick vibrate
         */
        void setVibrate();


        /**
         * get record up to web
         *
         * @param dataId dataId
         */
        void onGetRecord(String dataId);
    }
}
