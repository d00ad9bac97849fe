/*
 * Defines the roles for a screen that times feeding on a left and a right side. The View receives
 * the timer text, the totals, the dates, messages and loaded records. The Presenter handles
 * clicks, the date and minute dialogs, saving, the last used side and loading a record. The Model
 * takes request maps and answers through HttpCallBack or HttpExtraCallBack. LactationFragment
 * implements View.
 */
package com.vallavio.babybook.happybaby.module.mine.babytools.fragment.lactation;

import com.vallavio.babybook.happybaby.common.base.BaseView;
import com.vallavio.babybook.happybaby.module.common.network.HttpCallBack;
import com.vallavio.babybook.happybaby.module.common.network.HttpExtraCallBack;
import com.vallavio.babybook.happybaby.module.mine.babytools.bean.BabyFeedBean;
import com.vallavio.babybook.happybaby.module.mine.babytools.bean.ResponseBean;

import java.util.Map;

public interface LactationContract {

    interface View extends BaseView {
        void onLeftClick();//左边点击了

        void onRightClick();//右边点击了

        /**
         * LactationFragment shows only the formatted date and does not read the long value.
         */
        void setDate(String date, long startTime);//时间回调

        void onDateError(String msg);

        /**
         * In LactationFragment, a type of 0 updates the left label and any other value updates the
         * right label.
         */
        void setText(int type, String time);//左右边时间回调

        void onError(String msg);

        void setTotal(String mTime, long mTimes);//总时间

        void onSuccess(String msg);

        void onSideSuccess(Object obj);

        void onGetSuccess(BabyFeedBean bean);
    }

    interface Presenter {
        void showDateDialog(String defaultTv);

        boolean parseStrToNum(String numStr);

        void showMinuteDialog();

        /**
         * Both call sites in LactationFragment pass leftMinute and rightMinute as seconds, either
         * parsed from the timer labels or as typed minutes times 60.
         */
        void onSave(String startTime, int leftMinute, int rightMinute, int side, int type, String dataId);

        void onLeftClick();

        void onRightClick();

        void getSide();

        String getDefaultTime();

        void onGetRecord(String dataId);
    }

    interface Model {
        void onSave(Map<String, Object> map, HttpCallBack<ResponseBean> callBack, int type);

        void getSide(Map<String, Object> map, HttpExtraCallBack<Object> callBack);

        void onGetRecord(Map<String, Object> map, HttpCallBack<BabyFeedBean> callBack);
    }
}
