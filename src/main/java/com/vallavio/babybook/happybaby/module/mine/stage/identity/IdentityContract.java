/*
 * Defines the identity screen's view, model and presenter roles, implemented by IdentityActivity,
 * IdentityModel and IdentityPresenter. The view calls the presenter, which turns a BabyBean or a
 * gender into model requests and answers through the View callbacks.
 */
package com.vallavio.babybook.happybaby.module.mine.stage.identity;

import com.vallavio.babybook.happybaby.common.base.BaseView;
import com.vallavio.babybook.happybaby.module.common.network.HttpCallBack;
import com.vallavio.babybook.happybaby.module.mine.invitefamily.list.InviteItemBean;
import com.vallavio.babybook.happybaby.module.mine.personal.mine.fragment.child.manager.bean.BabyBean;

import java.util.List;
import java.util.Map;

public interface IdentityContract {
    interface View extends BaseView {
        void onSuccess(BabyBean babyBean);

        void onError(String msg);

        //获取邀请家人列表
        void getInviteFamilyListSuccess(List<InviteItemBean> list);

        void getInviteFamilyListFailed(int errorNo, String error);
    }

    interface Model {
        /**
         * Returns the response body directly instead of through a callback, so callers run it off
         * the main thread; IdentityPresenter.save treats null as failure.
         */
        String save(int gender);

        void updateBabyInfo(Map<String, Object> params, HttpCallBack<BabyBean> callBack);

        //获取邀请家人列表
        void getInviteFamilyListData(HttpCallBack<List<InviteItemBean>> callBack);

    }

    interface Presenter {
        void save(int gender);

        void updateBabyInfo(BabyBean babyBean);

        //获取邀请家人列表
        void getInviteFamilyListData();
    }
}
