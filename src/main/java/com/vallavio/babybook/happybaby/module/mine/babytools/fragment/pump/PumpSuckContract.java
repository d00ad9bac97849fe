/*
 * Defines the contract between a screen, a data layer and a presenter that pick a record date,
 * save, load or fetch a record over the network, and show per-slot and total elapsed times. The
 * view gets results back through its callbacks, the model issues network requests with callbacks,
 * and the presenter sits between them.
 */
package com.vallavio.babybook.happybaby.module.mine.babytools.fragment.pump;

import com.vallavio.babybook.happybaby.common.base.BaseView;
import com.vallavio.babybook.happybaby.module.common.network.HttpCallBack;
import com.vallavio.babybook.happybaby.module.common.network.HttpExtraCallBack;
import com.vallavio.babybook.happybaby.module.mine.babytools.bean.BabyFeedBean;

import java.util.Map;

public interface PumpSuckContract {
    interface View extends BaseView {
        void setDate(String date);

        void onDateError(String message);

        void onSuccess(String message);

        void onError(String message);

        void onGetSuccess(BabyFeedBean bean);

        void onSideSuccess(Object data);

        /**
         * Receives the total already formatted as hours, minutes and seconds, plus the raw sum in
         * milliseconds that the text was built from.
         */
        void setTotal(String total,long second);
        /**
         * The presenter passes index 0, 1 or 2 for its left, right and double timers, with text in
         * minutes and seconds.
         */
        void setText(int index,String second);
    }

    interface Model {
        /**
         * Implementations pick the request from type: 0 inserts a new record, and any other value
         * updates one.
         */
        void onSave(Map<String, Object> params, HttpCallBack callBack, int type);

        void onGetRecord(Map<String, Object> params, HttpCallBack<BabyFeedBean> callBack);

        void getSide(Map<String, Object> params, HttpExtraCallBack<Object> callBack);
    }

    interface Presenter {
        void showDialog(String date);

        /**
         * The presenter's version returns false only for short minutes-and-seconds text whose
         * minutes are "00".
         */
        boolean parseStrToNum(String str);

        void onGetRecord(String id);

        void onSave(Map<String, Object> params, int type, String id);

        void showMinuteDialog();

        String getDefaultTime();

        void getSide();
    }
}
