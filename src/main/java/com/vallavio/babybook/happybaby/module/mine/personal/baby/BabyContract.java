/*
 * Contract for the baby page, in the model-view-presenter style. The presenter uses the Model's
 * callback-based requests for profile and photo data, then reports results or failures back
 * through View methods. BabyFragment implements View and calls the Presenter methods.
 */
package com.vallavio.babybook.happybaby.module.mine.personal.baby;

import com.vallavio.babybook.happybaby.common.base.BaseView;
import com.vallavio.babybook.happybaby.module.common.network.HttpCallBack;
import com.vallavio.babybook.happybaby.module.mine.invitefamily.detail.InviteDetailBean;
import com.vallavio.babybook.happybaby.module.mine.personal.baby.bean.BabyHeaderBean;
import com.vallavio.babybook.happybaby.module.mine.personal.baby.bean.BabyPhotoBean;

import java.util.Map;

public interface BabyContract {
    /**
     * Each method here is a result callback that BabyFragment implements to update the list, the
     * footer or the header.
     */
    interface View extends BaseView {
        void onSuccess(BabyPhotoBean bean);

        void onLoadMoreSuccess(BabyPhotoBean bean);

        void onError();

        void onNoMore();

        void onSuccessBabyInfo(BabyHeaderBean bean);

        void getDetailDataSuccess(InviteDetailBean bean);

        void getDetailDataFailed(int errCode, String errMsg);
    }

    interface Model {
        void getBabyInfo(Map<String, Object> params, HttpCallBack<BabyHeaderBean> callBack);

        void getDateList(Map<String, Object> params, HttpCallBack<BabyPhotoBean> callBack);
    }

    interface Presenter {

        /**
         * BabyFragment passes false for a fresh load and true from the load-more listener. The
         * View offers onSuccess for the first case and onLoadMoreSuccess or onNoMore for the
         * second.
         */
        void loadData(boolean isLoadMore);

        void loadHeader();

        void getInviteFamilyDetailData();

    }
}
