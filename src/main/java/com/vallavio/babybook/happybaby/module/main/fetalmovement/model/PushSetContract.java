/*
 * Contracts for the push time settings screen. The View shows tip text and a list of PushDateBean
 * times. The Presenter loads, converts, checks permission for and saves them. The Model's two
 * calls return nothing, and PushModel reports their outcome through EventBus.
 */
package com.vallavio.babybook.happybaby.module.main.fetalmovement.model;

import android.text.SpannableString;

import com.vallavio.babybook.happybaby.common.base.BaseView;

import java.util.List;
import java.util.Map;

public interface PushSetContract {
    interface Model {

        void listByUserId(Map<String, Object> params);

        void saveOrUpdateBatch(Map<String, Object> params);
    }

    interface View  extends BaseView {
        void setTips(SpannableString tipStr);
        void setDataList(List<PushDateBean> dataList);
    }

    interface Presenter {
        void setTips();
        void listByUserId();
        void getData();
        /**
         * This takes the server's PushSettingsBean list, while setDataList takes PushDateBean, so
         * the presenter converts between the two.
         */
        void transformData(List<PushSettingsBean> response);
        boolean requestPermission();
        void showDialog();
        void toOpen();

        void saveOrUpdateBatch(List<PushDateBean> dateBeanList);

        void saveData(List<PushDateBean> dateBeanList);
    }


}
