/*
 * MVP contract for loading album labels: the presenter asks the model, the model reports the
 * server's String[] through an HttpCallBack, and the view receives the labels as a list of
 * BabyRecordLabelBean.
 */
package com.vallavio.babybook.happybaby.module.main.informationIssues.model;

import com.vallavio.babybook.happybaby.common.base.BaseView;
import com.vallavio.babybook.happybaby.module.common.network.HttpCallBack;

import java.util.List;

public interface BabyRecordLabelContract {

    interface Model {
        //获取宝贝标签
        void getAllLabels(HttpCallBack<String[]> callBack);
    }

    interface View extends BaseView {

        void setData(List<BabyRecordLabelBean> listStringBaseBean);
    }

    interface Presenter {

        //获取宝贝标签
        void getAllLabels();
    }
}
