/*
 * Loads pages of followed users through the shared MyFocusDataModel and hands each page to the
 * View, or toasts the server message and calls getFocusError on failure; both callbacks skip the
 * View when mView is null.
 */
package com.vallavio.babybook.happybaby.module.main.informationIssues.myfocus.presenter;

import android.util.Log;

import com.google.gson.Gson;
import com.vallavio.babybook.happybaby.common.base.BasePresenter;
import com.vallavio.babybook.happybaby.common.base.widght.ToastShowView;
import com.vallavio.babybook.happybaby.module.common.network.HttpCallBack;
import com.vallavio.babybook.happybaby.module.main.informationIssues.myfocus.MyFocusBean;
import com.vallavio.babybook.happybaby.module.main.informationIssues.myfocus.model.MyFocusContract;
import com.vallavio.babybook.happybaby.module.main.informationIssues.myfocus.model.MyFocusDataModel;

public class MyFocusPresenter extends BasePresenter<MyFocusContract.View> implements MyFocusContract.Presenter {
    private MyFocusDataModel myFocusDataModel;

    public MyFocusPresenter() {
        myFocusDataModel = MyFocusDataModel.getInstance();
    }

    @Override
    public void getFocus(long userId, int pageIndex) {
        myFocusDataModel.getFocus(userId, pageIndex, new HttpCallBack<MyFocusBean>() {
            @Override
            public void onSuccess(MyFocusBean data) {
                // Logs the full response as JSON before the null check, so it runs even after the
                // view is gone.
                Log.e("lmg","关注="+new Gson().toJson(data));
                if (mView == null) {
                    return;
                }
                mView.setData(data);
            }

            @Override
            public void onFail(int code, String msg) {
                // The toast is shown first, so the failure is reported even without an attached
                // view.
                ToastShowView.showCenterToast("获取关注列表失败："+msg);
                if (mView == null) {
                    return;
                }
                mView.getFocusError();
            }
        });
    }


}
