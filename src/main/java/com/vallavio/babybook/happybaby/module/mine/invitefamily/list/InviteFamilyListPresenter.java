/*
 * Sits between the list screen and InviteFamilyModel, starting the load and forwarding success or
 * failure to the attached view unchanged. It also filters row taps before opening the invite
 * detail page with the entry's family name.
 */
package com.vallavio.babybook.happybaby.module.mine.invitefamily.list;

import android.app.Activity;
import android.text.TextUtils;

import com.vallavio.babybook.happybaby.common.base.BasePresenter;
import com.vallavio.babybook.happybaby.common.utils.JumpUtils;
import com.vallavio.babybook.happybaby.module.common.network.HttpCallBack;

import java.util.List;

public class InviteFamilyListPresenter extends BasePresenter<InviteFamilyListContract.View> implements InviteFamilyListContract.Presenter {
    private InviteFamilyModel inviteFamilyModel;

    public InviteFamilyListPresenter() {
        inviteFamilyModel = new InviteFamilyModel();
    }

    @Override
    public void getInviteFamilyListData() {
        inviteFamilyModel.getInviteFamilyListData(new HttpCallBack<List<InviteItemBean>>() {
            @Override
            public void onSuccess(List<InviteItemBean> data) {
                // data can be null or empty here; the view decides how to show that.
                mView.getInviteFamilyListSuccess(data);
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                mView.getInviteFamilyListFailed(errCode, errMsg);
            }
        });
    }

    @Override
    public void startDetailPage(Activity activity, InviteItemBean itemBean) {
        if (itemBean == null) {
            return;
        }
        // 已经绑定的不需要邀请
        if (itemBean.getBind() == 1) {
            return;
        }
        String familyName = itemBean.getFamilyName();
        if (TextUtils.isEmpty(familyName)) {
            return;
        }
        JumpUtils.jump2InviteDetailActivity(activity, familyName);

    }

}
