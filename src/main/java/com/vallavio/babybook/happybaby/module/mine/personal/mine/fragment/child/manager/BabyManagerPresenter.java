/*
 * Connects BabyManagerActivity to BabyManagerModel: it asks the model to change the current baby
 * and reports the outcome to the attached view.
 */
package com.vallavio.babybook.happybaby.module.mine.personal.mine.fragment.child.manager;

import com.vallavio.babybook.happybaby.common.base.BasePresenter;
import com.vallavio.babybook.happybaby.common.base.BaseResponseBean;
import com.vallavio.babybook.happybaby.module.common.network.HttpCallBack;
import com.vallavio.babybook.happybaby.module.mine.personal.mine.fragment.child.manager.bean.BabyBean;

public class BabyManagerPresenter extends BasePresenter<BabyManagerContract.View> implements BabyManagerContract.Presenter {

    private BabyManagerModel model = new BabyManagerModel();

    @Override
    public void updateBabyCurrent(BabyBean item) {
        model.updateBabyCurrent(item, new HttpCallBack<BaseResponseBean>() {
            @Override
            public void onSuccess(BaseResponseBean bean) {
                // A null mView means no view is attached any more, and the result is dropped.
                if (mView == null) {
                    return;
                }
                // The view gets the item it asked for, not the response bean, so it can use the
                // item's id to set the local selection.
                mView.onSuccess(item);
            }

            @Override
            public void onFail(int errorCode, String msg) {
                if (mView == null) {
                    return;
                }
                // Only the message reaches the view; the error code is not passed on.
                mView.onError(msg);
            }
        });
    }
}
