/*
 * Groups the three roles of the family list screen. The View receives the load result or error,
 * the Presenter starts the load and row navigation, and the Model fetches the list and reports it
 * through an HttpCallBack.
 */
package com.vallavio.babybook.happybaby.module.mine.invitefamily.list;

import android.app.Activity;

import com.vallavio.babybook.happybaby.common.base.BaseView;
import com.vallavio.babybook.happybaby.module.common.network.HttpCallBack;

import java.util.List;

public class InviteFamilyListContract {
    interface Presenter {
        void getInviteFamilyListData();
        void startDetailPage(Activity activity, InviteItemBean itemBean);
    }

    interface Model  {
        void getInviteFamilyListData(HttpCallBack<List<InviteItemBean>> callBack);

    }

    interface View extends BaseView {
        void getInviteFamilyListSuccess(List<InviteItemBean> data);
        void getInviteFamilyListFailed(int errCode, String errMsg);

    }
}
