/*
 * Starts the detail fetch through its own model and forwards the outcome to the attached view. A
 * success goes to getDetailDataSuccess even when the bean is null, and a failure goes to
 * getDetailDataFailed with its code and message.
 */
package com.vallavio.babybook.happybaby.module.mine.invitefamily.detail;

import com.vallavio.babybook.happybaby.common.base.BasePresenter;
import com.vallavio.babybook.happybaby.module.common.network.HttpCallBack;

public class InviteFamilyDetailPresenter extends BasePresenter<InviteFamilyDetailContract.View> implements InviteFamilyDetailContract.Presenter {
    private final InviteFamilyDetailModel mDetailModel = new InviteFamilyDetailModel();

    @Override
    public void getInviteFamilyDetailData() {
        mDetailModel.getInviteFamilyDetailData(new HttpCallBack<InviteDetailBean>() {
            @Override
            public void onSuccess(InviteDetailBean inviteDetailBean) {
                mView.getDetailDataSuccess(inviteDetailBean);
            }

            @Override
            public void onFail(int code, String msg) {
                mView.getDetailDataFailed(code, msg);
            }
        });
    }
}
