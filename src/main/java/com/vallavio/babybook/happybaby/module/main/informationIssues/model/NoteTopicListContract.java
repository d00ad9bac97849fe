/*
 * Paged topic list contract: the presenter's loadData(pageNo) goes to the model, and its
 * HttpCallBack result ends in getTopicData with a NoteTopicListBean or in getTopicDataError.
 */
package com.vallavio.babybook.happybaby.module.main.informationIssues.model;

import com.vallavio.babybook.happybaby.common.base.BaseView;
import com.vallavio.babybook.happybaby.module.common.network.HttpCallBack;

public interface NoteTopicListContract {


    interface Model {

        void loadData(int pageNo, HttpCallBack<NoteTopicListBean> callBack);
    }

    interface View extends BaseView {

        void getTopicData(NoteTopicListBean noteTopicListBean);

        void getTopicDataError();
    }

    interface Presenter {

        void loadData(int pageNo);
    }
}
