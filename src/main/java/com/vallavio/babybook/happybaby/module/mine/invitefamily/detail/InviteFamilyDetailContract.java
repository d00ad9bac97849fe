/*
 * Groups the three MVP interfaces for the invite detail screen: the model fetches through an
 * HttpCallBack, the presenter starts the fetch, and the view receives either the details or a code
 * and message.
 */
package com.vallavio.babybook.happybaby.module.mine.invitefamily.detail;

import com.vallavio.babybook.happybaby.common.base.BaseView;
import com.vallavio.babybook.happybaby.module.common.network.HttpCallBack;

public class InviteFamilyDetailContract {

    interface Model {
        void getInviteFamilyDetailData(HttpCallBack<InviteDetailBean> callBack);
    }

    interface View extends BaseView {
        void getDetailDataSuccess(InviteDetailBean detailDataSuccess);

        void getDetailDataFailed(int code, String msg);
    }

    interface Presenter {
        void getInviteFamilyDetailData();
    }

}
