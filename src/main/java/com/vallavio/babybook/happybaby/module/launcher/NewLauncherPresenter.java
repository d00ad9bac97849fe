/*
 * Gates app startup in two steps: showDialog requires the privacy protocol to be accepted once,
 * and requestPermission may then prompt for the phone-state permission before handing off to the
 * view's initUserAcceptProtocol. The acceptance flag and the flag for an earlier phone-state
 * prompt live in AppManager, so later launches can skip either step. A system permission request
 * uses request code 1 and returns through onRequestPermissionsResult, which re-initialises Mofang
 * only on a grant and then continues to initUserAcceptProtocol. parseAD is separate: it fetches
 * the launch-screen ad and keeps it as JSON in MMKV.
 */
package com.vallavio.babybook.happybaby.module.launcher;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.core.app.ActivityCompat;

import com.google.gson.Gson;
import com.imofan.android.basic.Mofang;
import com.vallavio.babybook.common.utils.PermissionUtils;
import com.vallavio.babybook.happybaby.common.base.BasePresenter;
import com.vallavio.babybook.happybaby.common.base.manager.AppManager;
import com.vallavio.babybook.happybaby.common.libraries.mmkv.MmkvManger;
import com.vallavio.babybook.happybaby.module.common.admodule.AdApiModel;
import com.vallavio.babybook.happybaby.module.common.admodule.AdvertisementBean;
import com.vallavio.babybook.happybaby.module.common.network.HttpCallBack;
import com.vallavio.babybook.happybaby.module.common.permissions.SmallPermissionDialog;
import com.vallavio.babybook.main.widget.ProtocolDialog;

public class NewLauncherPresenter extends BasePresenter<NewLauncherContract.View> implements NewLauncherContract.Presenter {

    private NewLauncherModel model;

    /**
     * Created on first need and kept, so a repeated requestPermission call reuses one dialog and
     * re-registers its listeners.
     */
    private SmallPermissionDialog smallPermissionDialog;

    public NewLauncherPresenter() {
        model = new NewLauncherModel();
    }

    /**
     * 隐私政策对话框
     */
    @Override
    public void showDialog() {
        // Once acceptance is saved, this branch skips the protocol dialog on every later call.
        if (AppManager.getInstance().isUserAcceptProtocol(mView.getCtx())){
            requestPermission();
        }else {
            ProtocolDialog protocolDialog = new ProtocolDialog(mView.getCtx(), new ProtocolDialog.CallBack() {
                @Override
                public void onUserAgree() {
                    // Saved before continuing so the next launch takes the direct branch above.
                    AppManager.getInstance().saveUserAcceptProtocol(mView.getCtx(),true);
                    requestPermission();
                }

                @Override
                public void onUserDisagree() {

                }
            });
            protocolDialog.show();
        }
    }


    /**
     * 申请系统权限
     */
    private void requestPermission() {
        int phonePermission = ActivityCompat.checkSelfPermission(mView.getCtx(),
                Manifest.permission.READ_PHONE_STATE);
        // The flag is set by both buttons of the tips dialog, so the app shows the tips only once.
        // Example: permission not granted and flag false shows the dialog; permission granted, or
        // flag true, goes straight to initUserAcceptProtocol.
        boolean isAcceptPhoneStatePermission = AppManager.getInstance().isAcceptPhoneStatePermission();
        if (phonePermission != PackageManager.PERMISSION_GRANTED && !isAcceptPhoneStatePermission) {
            if (smallPermissionDialog == null) {
                smallPermissionDialog = new SmallPermissionDialog(mView.getCtx());
            }
            smallPermissionDialog.addPhonePermissionTips();
            smallPermissionDialog.setClickSureListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Marked as asked before the system request, so whatever the user answers, the
                    // tips are not shown again. Request code 1 must match the check in
                    // onRequestPermissionsResult.
                    AppManager.getInstance().savePhoneStatePermission(true);
                    String[] permission = new String[]{Manifest.permission.READ_PHONE_STATE};
                    PermissionUtils.requestPermissionsResult(mView.getCtx(), 1, permission, null);
                }
            });
            smallPermissionDialog.setClickCancelListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The view may have detached while the dialog was open.
                    if (mView == null) {
                        return;
                    }
                    //将read_phone_state权限标记为已请求
                    AppManager.getInstance().savePhoneStatePermission(true);
                    mView.initUserAcceptProtocol();
                }
            });

            // Stops the same dialog from being shown twice when requestPermission runs again while
            // it is already up.
            if (!smallPermissionDialog.isShowing()) {
                smallPermissionDialog.show();
            }
        } else {
            if (mView == null) {
                return;
            }
            mView.initUserAcceptProtocol();
        }
    }


    /**
     * 权限回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (mView == null) {
            return;
        }
        // Only request code 1 with a grant triggers the Mofang step; every result that gets past
        // the null view check still continues to initUserAcceptProtocol.
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // The flag is cleared before Mofang.init(ctx) is called again, and this happens
                // only after the permission was granted.
                Mofang.init = false;
                Mofang.init(mView.getCtx());
            }
        }
        mView.initUserAcceptProtocol();
    }
    /**
     * 获取开屏广告并缓存
     */
    @Override
    public void parseAD(Gson mGson) {
        AdApiModel manager = AdApiModel.getInstance();
        manager.getAdvertisement("启动页-开机大图", 0, new HttpCallBack<AdvertisementBean>() {
            @Override
            public void onSuccess(AdvertisementBean data) {
               /* 存储广告信息*/
                MmkvManger.getLauncherAdMmkv().encode("key_launcher_ad", mGson.toJson(data));

            }

            @Override
            public void onFail(int errCode, String message) {

            }
        });
    }
}
