/*
 * Contract for changing the current baby: the view asks the presenter, the presenter asks the
 * model, the model reports through an HttpCallBack, and the view gets onSuccess with the chosen
 * item or onError with a message.
 */
package com.vallavio.babybook.happybaby.module.mine.personal.mine.fragment.child.manager;

import com.vallavio.babybook.happybaby.common.base.BaseResponseBean;
import com.vallavio.babybook.happybaby.common.base.BaseView;
import com.vallavio.babybook.happybaby.module.common.network.HttpCallBack;
import com.vallavio.babybook.happybaby.module.mine.personal.mine.fragment.child.manager.bean.BabyBean;

public interface BabyManagerContract {

    interface Presenter {
        void updateBabyCurrent(BabyBean item);
    }

    interface Model {
        void updateBabyCurrent(BabyBean item, HttpCallBack<BaseResponseBean> callBack);
    }

    interface View extends BaseView {
        /**
         * Gets the item that was chosen, not the server's response.
         */
        void onSuccess(BabyBean item);

        void onError(String msg);
    }
}
