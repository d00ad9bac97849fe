/*
 * Defines the roles of the personal page in a view, presenter and model split. The Presenter takes
 * requests such as follow, unfollow, banner and user-info loads. The Model issues the matching
 * calls with a parameter map and a callback, and the View receives the results. Follow status
 * reaches the Model's callback as a raw JsonObject, while adding a follow yields a FollowBean.
 */
package com.vallavio.babybook.happybaby.module.mine.personal.mine;

import android.content.Context;

import com.google.gson.JsonObject;
import com.vallavio.babybook.common.impl.AsyncHttpResponseImpl;
import com.vallavio.babybook.happybaby.common.base.BaseView;
import com.vallavio.babybook.happybaby.module.common.network.HttpCallBack;
import com.vallavio.babybook.happybaby.module.main.home.find.model.BannerBean;
import com.vallavio.babybook.happybaby.module.mine.personal.mine.bean.FollowBean;
import com.vallavio.babybook.happybaby.module.mine.personal.mine.manager.UserBean;

import java.util.List;
import java.util.Map;

public interface MineContract {

    interface View extends BaseView {

        /**
         * MineFragment treats 1 and 3 as followed and any other value as not followed.
         */
        void onGetFollowStatusSuccess(int followStatus);

        void onGetFollowStatusFail();

        /**
         * MineFragment treats a false isUpdate the same as an empty list and clears the banner.
         */
        void onBannerResult(boolean isUpdate, List<BannerBean> list);

        void onAddFollowSuccess(int followStatus, String msg);

        void onDeleteFollowSuccess();

        /**
         * 个人信息回调
         */
        void onSuccess(UserBean userBean);

        void onCoinSuccess(int coin);
    }

    interface Presenter {

        void getFollowStatus(String authorId);

        void getBannerList(int type);

        void addFollow(String fromUid);

        void cancelFollow(String fromUid);

        void showDeleteFollowDialog(String fromUid);

        void getUserInfo(String userId);

        void getUserCoin();
    }

    interface Model {

        void getFollowStatus(Map<String, Object> params, HttpCallBack<JsonObject> httpCallBack);

        void addFollow(Map<String, Object> params, HttpCallBack<FollowBean> httpCallBack);

        void cancelFollow(Map<String, Object> params, HttpCallBack<String> httpCallBack);

        void getUserInfo(Map<String, Object> params, HttpCallBack<UserBean> httpCallBack);

        /**
         * Unlike the other calls, coin loading takes a Context and an AsyncHttpResponseImpl
         * callback instead of a parameter map.
         */
        void getUserCoin(Context ctx, AsyncHttpResponseImpl asyncHttpResponse);
    }

}
