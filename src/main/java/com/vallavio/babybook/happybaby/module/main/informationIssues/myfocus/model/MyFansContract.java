/*
 * Model-view-presenter contract for the fans screen: the presenter turns list, follow and unfollow
 * actions into Model calls, the Model reports through HttpCallBack, and each request ends in a
 * success or error method on the View.
 */
package com.vallavio.babybook.happybaby.module.main.informationIssues.myfocus.model;

import com.vallavio.babybook.happybaby.common.base.BaseView;
import com.vallavio.babybook.happybaby.module.common.network.HttpCallBack;
import com.vallavio.babybook.happybaby.module.main.informationIssues.myfocus.MyFocusBean;

public interface MyFansContract {

    interface View extends BaseView {
       void  setData(MyFocusBean data);
       void getFansError();
       void addFocusSuccess(AddFansBean data);
       void addFocusError();
       void deleteFocusSuccess();
       void deleteFocusError();
    }

    interface Presenter {
        /**
         * 获取粉丝列表
         * @param userId
         * @param pageIndex
         */
        void getFans(long userId,int pageIndex);

        /**
         * act is passed through to the request unchanged.
         */
        void addFocus(String act, long friendId);

        void deleteFocus(String act,long friendId);
        /**
         * Asks the user to confirm before unfollowing the given entry.
         */
        void showDialog(MyFocusBean.RsListBean myFocusBean);
    }

    interface Model {
        void getFans(long userId,int pageIndex,
                     HttpCallBack<MyFocusBean> httpCallBack);

        void addFocus(String act, long friendId, HttpCallBack<AddFansBean> httpCallBack);

        void deleteFocus(String act, long friendId, HttpCallBack<Object> httpCallBack);
    }
}
