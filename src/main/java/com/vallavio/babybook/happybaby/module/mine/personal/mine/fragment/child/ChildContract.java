/*
 * Declares the three roles of the profile content list. The model fetches a page from a parameter
 * map, the presenter turns paging and like requests into model or service calls, and the view
 * receives first-page, next-page, empty, failure and like results.
 */
package com.vallavio.babybook.happybaby.module.mine.personal.mine.fragment.child;

import com.vallavio.babybook.happybaby.common.base.BaseView;
import com.vallavio.babybook.happybaby.module.common.network.HttpCallBack;
import com.vallavio.babybook.happybaby.module.main.home.find.fragment.model.FindPageDataBean;
import com.vallavio.babybook.happybaby.module.main.home.find.fragment.model.FindPageItemBean;

import java.util.Map;

public interface ChildContract {
    interface Model {
        void getDataList(Map<String, Object> map, HttpCallBack<FindPageDataBean> httpCallBack);
    }

    interface Presenter {
        /**
         * isMore asks for the next page rather than the first; an empty friendIds means the
         * logged-in user's own list.
         */
        void getDataList(boolean isMore, int indexType, String friendIds);

        void addOrCancelLike(FindPageItemBean dataBean, int pos);

        void setOnTopicItemClick(FindPageItemBean dataBean, String friendids);
    }

    interface View extends BaseView {
        void onLoadSuccess(FindPageDataBean bean);
        void onLoadMoreSuccess(FindPageDataBean bean);
        void onNoData();
        void onLoadMoreNoData();
        void onFail();
        void addOrCancelLikeSuccess(FindPageItemBean dataBeans, int position);
        void addOrCancelLikeError(String message);

    }

}
