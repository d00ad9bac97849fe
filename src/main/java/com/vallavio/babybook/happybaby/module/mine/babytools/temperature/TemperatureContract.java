/*
 * MVP contract for the temperature screen. TemperatureActivity implements View,
 * TemperaturePresenter implements Presenter and TemperatureModel implements Model. The presenter
 * drives the model and answers on the View methods as async results arrive.
 */
package com.vallavio.babybook.happybaby.module.mine.babytools.temperature;

import com.vallavio.babybook.happybaby.common.base.BaseView;
import com.vallavio.babybook.happybaby.module.common.network.HttpCallBack;
import com.vallavio.babybook.happybaby.module.mine.babytools.bean.BabyFeedBean;

import java.util.List;
import java.util.Map;

public interface TemperatureContract {

    interface View extends BaseView {

        void setData(List<String> data);

        /**
         * position indexes the list most recently passed to setData.
         */
        void setSelected(int position, String text);

        void setDate(String date);

        void onDateError(String error);

        void onSuccess(String msg);

        void onGetSuccess(BabyFeedBean result);
        void onError(String msg);

    }

    interface Presenter {
        void setData();

        /**
         * The argument is a picker text such as "37.0℃", or one of the below or above range texts.
         */
        void setDefaultData(String mTemperature);

        void setVibrate();

        void showDialog();

        void showTips();

        /**
         * Type 0 creates a record. Type 1 updates the record with the given id.
         */
        void insertRecord(String temperature, String temperatureTime, int type,String id);

        void onGetRecord(String id);

        String getDefaultTime();
    }

    interface Model {

        /**
         * Type 0 inserts and any other type updates.
         */
        void onSave(Map<String, Object> params, HttpCallBack callBack, int type);

        void onGetRecord(Map<String, Object> params, HttpCallBack<BabyFeedBean> callBack);

    }

}
