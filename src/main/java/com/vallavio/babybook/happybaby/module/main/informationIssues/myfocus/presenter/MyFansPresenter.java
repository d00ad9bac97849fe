/*
 * Drives the fans screen: forwards list, follow and unfollow requests to the shared
 * MyFansDataModel and passes each result to the matching View method, showing a centred toast with
 * the server message on any failure. Responses may arrive after the view is gone, so each callback
 * returns early when mView is null. Unfollowing goes through a confirmation dialog built once and
 * reused, whose confirm action calls deleteFocus for the entry passed most recently.
 */
package com.vallavio.babybook.happybaby.module.main.informationIssues.myfocus.presenter;

import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.vallavio.babybook.R;
import com.vallavio.babybook.happybaby.common.base.BasePresenter;
import com.vallavio.babybook.happybaby.common.base.widght.ToastShowView;
import com.vallavio.babybook.happybaby.module.common.network.HttpCallBack;
import com.vallavio.babybook.happybaby.module.main.informationIssues.myfocus.MyFocusBean;
import com.vallavio.babybook.happybaby.module.main.informationIssues.myfocus.model.AddFansBean;
import com.vallavio.babybook.happybaby.module.main.informationIssues.myfocus.model.MyFansContract;
import com.vallavio.babybook.happybaby.module.main.informationIssues.myfocus.model.MyFansDataModel;
import com.vallavio.babybook.happybaby.module.main.muisc.view.widght.CenterMusicDialog;

public class MyFansPresenter extends BasePresenter<MyFansContract.View> implements MyFansContract.Presenter {
    private MyFansDataModel myFansDataModel;
    /**
     * Created on the first showDialog and kept for later calls, so it holds the context of the
     * view that was attached then.
     */
    private CenterMusicDialog dialog;

    public MyFansPresenter() {
        myFansDataModel = MyFansDataModel.getInstance();
    }

    @Override
    public void showDialog( MyFocusBean.RsListBean myFocusBean) {
        // closeDialog builds and shows the confirmation; nothing is deleted until the user
        // confirms.
        closeDialog(myFocusBean);
    }

    @Override
    public void getFans(long userId, int pageIndex) {
        myFansDataModel.getFans(userId, pageIndex, new HttpCallBack<MyFocusBean>() {
            @Override
            public void onSuccess(MyFocusBean data) {
                // Logs the whole response as JSON on every success, before the null check, so it
                // runs even if the view is gone.
                Log.e("lmg","粉丝="+new Gson().toJson(data));
                if (mView == null) {
                    return;
                }
                mView.setData(data);
            }

            @Override
            public void onFail(int code, String msg) {
                // The toast comes before the null check, so failures are reported even when no
                // view is attached.
                ToastShowView.showCenterToast("获取粉丝列表失败："+msg);
                if (mView == null) {
                    return;
                }
                mView.getFansError();
            }
        });

    }

    @Override
    public void addFocus(String act, long friendId) {
        myFansDataModel.addFocus(act,friendId, new HttpCallBack<AddFansBean>() {
            @Override
            public void onSuccess(AddFansBean data) {
                if (mView == null) {
                    return;
                }
                mView.addFocusSuccess(data);
            }

            @Override
            public void onFail(int code, String msg) {
                ToastShowView.showCenterToast("添加关注失败："+msg);
                if (mView == null) {
                    return;
                }
                mView.addFocusError();
            }
        });
    }

    @Override
    public void deleteFocus(String act, long friendId) {
        myFansDataModel.deleteFocus(act,friendId, new HttpCallBack<Object>() {
            @Override
            public void onSuccess(Object o) {
                if (mView == null) {
                    return;
                }
                mView.deleteFocusSuccess();
            }

            @Override
            public void onFail(int code, String msg) {
                ToastShowView.showCenterToast("取消关注失败："+msg);
                if (mView == null) {
                    return;
                }
                mView.deleteFocusError();
            }
        });
    }

    private void closeDialog(MyFocusBean.RsListBean myFocusBean) {
        if (dialog == null) {
            // mView must be attached on this first call, since its context builds the dialog.
            dialog = new CenterMusicDialog(mView.getCtx(), true, true);
            dialog.setTitle(mView.getCtx().getResources().getString(R.string.confirm_no_focus));
            dialog.getWarn().setVisibility(View.GONE);
            dialog.setSumbit("确定");
            dialog.setCancel("取消");
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
        // The callback is replaced on every call, so confirm acts on the latest entry: open for
        // user A, then for user B, and confirming unfollows B.
        dialog.setDeleteCallBack(new CenterMusicDialog.DeleteCallBack() {
            @Override
            public void delete() {
                deleteFocus("delete",myFocusBean.getUserId());
            }

            @Override
            public void cancel() {

            }
        });
    }


}
