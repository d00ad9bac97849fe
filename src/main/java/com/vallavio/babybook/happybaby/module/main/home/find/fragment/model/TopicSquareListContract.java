/*
 * Groups view, model and presenter interfaces for paged topic loading: the presenter asks for a
 * page number, the model loads it through an HttpCallBack, and the view receives the data or an
 * error.
 */
package com.vallavio.babybook.happybaby.module.main.home.find.fragment.model;

import com.vallavio.babybook.happybaby.common.base.BaseView;
import com.vallavio.babybook.happybaby.module.common.network.HttpCallBack;

public interface TopicSquareListContract {


    interface View extends BaseView {

        void getTopicData(TopicSquareListBean topicSquareListBean);//获取话题数据
        void getTopicDataError();

    }

    interface Model {
        /**
         * 获取话题数据
         * pageNo 页数
         */
        void loadData(int pageNo, HttpCallBack<TopicSquareListBean> loadHttpCallBack);

    }

    interface Presenter {

        void loadData(int pageNo);
    }

}
