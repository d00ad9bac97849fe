/*
 * Gets a single device location through the Baidu location client, asking for the fine location
 * permission first when needed. startGetLocation checks the permission and a stored rejection flag
 * from AppManager. requestPermission shows a SmallPermissionDialog whose confirm button leads to
 * the system request in addRequestPermission, and a grant leads to startLocation. startLocation
 * checks that GPS is on and otherwise offers the location settings screen; with GPS on it builds a
 * new LocationClient whose listener passes only the first result on to the caller. Each refusal
 * path posts a null location event through EventBusUtils.
 */
package com.vallavio.babybook.happybaby.common.libraries.location;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.provider.Settings;
import android.util.Log;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.SDKInitializer;
import com.vallavio.babybook.BabyBookApplication;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.utils.PermissionUtils;
import com.vallavio.babybook.common.utils.UIUtils;
import com.vallavio.babybook.happybaby.common.base.manager.AppManager;
import com.vallavio.babybook.happybaby.module.baiduLocation.model.LocationUtils;
import com.vallavio.babybook.happybaby.module.common.event.EventBusUtils;
import com.vallavio.babybook.happybaby.module.common.permissions.SmallPermissionDialog;
import com.vallavio.babybook.happybaby.module.common.widght.NotifyOpenDialog;

import java.lang.ref.WeakReference;

/**
 * 获取定位信息,未获取定位权限时先申请权限
 */
public class StartLocationManager {
    /**
     * Replaced by initBaiDu on each start and cleared by recycleMemory.
     */
    private LocationClient mLocationClient;
    /**
     * Reset to false before each start and set to true by the first callback, so repeated
     * callbacks are ignored.
     */
    private boolean isLocationFinish = false;//定位成功标志
    private BDAbstractLocationListener mLocationListener;

    /**
     * The last non-null location delivered. It stays null until one arrives and is cleared again
     * by recycleMemory.
     */
    public BDLocation mLocationInfo;

    /**
     * Set by requestPermission and read by the dialogs, addRequestPermission and startLocation, so
     * requestPermission must run before those.
     */
    private WeakReference<Activity> mWeakReference;
    private static StartLocationManager instance;

    private LocationManager locationManager;
    /**
     * Lazily created singleton, so the fields above carry over between calls from different
     * screens.
     */
    public static StartLocationManager getInstance() {
        if (null == instance) {
            instance = new StartLocationManager();
        }
        return instance;
    }

    private StartLocationManager() {
    }

    /**
     * 获取定位,已拒绝过定位权限时直接返回空结果
     *
     * @param context
     */
    public void startGetLocation(WeakReference<Activity> context, BDAbstractLocationListener locationListener) {
        // With the permission granted, the stored rejection flag is cleared, and requestPermission
        // then sees the grant and goes straight to startLocation.
        if (ContextCompat.checkSelfPermission(context.get(), Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            //已获取定位权限,则保存近一次开启权限的状态
            AppManager.getInstance().saveLocationPermissionState(false);
            requestPermission(context, locationListener);
        } else if (AppManager.getInstance().getIsRejectLocationPermission()) {
            //已经拒绝过了
            EventBusUtils.sendLocationResultEvent(null);
        } else {
            //未获取定位权限 同时也未被拒绝过
            requestPermission(context, locationListener);
        }
    }


    /**
     * Skips the rejection-flag check, so the dialog is shown even after an earlier refusal.
     */
    public void startLocationWithRequestPermission(WeakReference<Activity> context, BDAbstractLocationListener locationListener) {
        requestPermission(context, locationListener);
    }

    /**
     * Request code passed to PermissionUtils for the fine location request.
     */
    private static final int REQUEST_LOCATION_CODE = 110;

    //小弹窗
    private SmallPermissionDialog smallPermissionDialog;
    //需要开启gps的弹窗
    private NotifyOpenDialog mNotifyOpenDialog;

    /**
     * Stores the activity and listener first so that startLocation and the dialog callbacks can
     * reach them later.
     */
    private void requestPermission(WeakReference<Activity> context, BDAbstractLocationListener locationListener) {
        mWeakReference = context;
        mLocationListener = locationListener;


        if (ContextCompat.checkSelfPermission(context.get(), Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            //已获取定位权限
            startLocation();
            return;
        }

        // A new dialog is built on each call. Confirm sets the stored flag to true before the
        // system request, the same value a refusal sets. Cancel sets the flag and posts a null
        // result.
        smallPermissionDialog = new SmallPermissionDialog(mWeakReference.get());

        smallPermissionDialog.addLocationPermissionTips();
        smallPermissionDialog.setClickSureListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //记录已申请过定位权限
                AppManager.getInstance().saveLocationPermissionState(true);

                //动态请求权限
                addRequestPermission();
            }
        });

        /**
         * 拒绝后的回调 始终返回空对象
         */
        smallPermissionDialog.setClickCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppManager.getInstance().saveLocationPermissionState(true);
                EventBusUtils.sendLocationResultEvent(null);
            }
        });
        if (!smallPermissionDialog.isShowing()) {
            smallPermissionDialog.show();
        }
    }

    /**
     * 动态请求权限
     */
    private void addRequestPermission() {

        // PermissionUtils reports the outcome through this listener. A grant starts locating, and
        // a denial stores the flag and posts a null result.
        PermissionUtils.requestPermissionsResult(mWeakReference.get(), REQUEST_LOCATION_CODE,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new PermissionUtils.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        startLocation();
                    }

                    @Override
                    public void onPermissionDenied() {
                        Log.d("xyc", "onActivityResult: " + "未授权");
                        AppManager.getInstance().saveLocationPermissionState(true);
                        EventBusUtils.sendLocationResultEvent(null);
                    }
                });
    }


    /**
     * Reads the stored activity and listener, so requestPermission must have run first.
     */
    public void startLocation() {

        locationManager = (LocationManager) mWeakReference.get().getSystemService(Context.LOCATION_SERVICE);
        // 判断GPS是否正常启动
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            try {
                System.out.println("xxyy loc start");
                // The privacy agreement flags are set on both Baidu SDK classes before the client
                // is built. An exception anywhere in setup is only printed, and the caller's
                // listener gets no result.
                SDKInitializer.setAgreePrivacy(BabyBookApplication.getContext(), true);
                com.baidu.location.LocationClient.setAgreePrivacy(true);
                initBaiDu(mWeakReference.get());
                getLocationInfo(mLocationListener);
            } catch (Exception ex) {
                System.out.println("xxyy loc err " + ex.getMessage());
            }
        } else {
            // The GPS dialog is created once and then reused, while its accept listener is set
            // again on every call.
            if (mNotifyOpenDialog == null) {
                mNotifyOpenDialog = new NotifyOpenDialog(mWeakReference.get());
                mNotifyOpenDialog.setTipsContent("“快乐妈咪”想开启位置信息", UIUtils.getString(R.string.permission_location_dialog_title));
            }
            if (!mNotifyOpenDialog.isShowing()) {
                mNotifyOpenDialog.show();
            }
            mNotifyOpenDialog.setAcceptClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the system location settings for result on the stored activity.
                    // Locating is not restarted from here.
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    //打开GPS设置页的请求码
                    mWeakReference.get().startActivityForResult(intent, 1315);
                    mNotifyOpenDialog.dismiss();
                }
            });
        }
    }

    public void initBaiDu(Context ctx) throws Exception {
        // A new client replaces any previous one on every start, after stopping the old one.
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
        // LocationUtils applies the client options; the client is not started until
        // getLocationInfo runs.
        mLocationClient = new LocationClient(ctx);
        LocationUtils.initLocationOptions(mLocationClient);
    }

    /**
     * Requires initBaiDu to have created mLocationClient first.
     */
    public void getLocationInfo(BDAbstractLocationListener locationListener) {
        mLocationListener = locationListener;
        // A new wrapper listener is registered on the client on every call. It forwards at most
        // one location to the listener held in mLocationListener.
        mLocationClient.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // Every callback after the first is dropped, even when the first one carried a
                // null location.
                if (isLocationFinish) {
                    return;
                }
                isLocationFinish = true;
                // A null location ends the attempt without calling the caller's listener.
                if (location == null) {
                    return;
                }
                mLocationInfo = location;
                mLocationListener.onReceiveLocation(mLocationInfo);
            }
        });
        // Reset just before start so that the first callback of this run is accepted.
        isLocationFinish = false;
        mLocationClient.start();
    }


    /**
     * Returns the cached result without starting a new request.
     */
    public BDLocation getLocationInfo() {
        return mLocationInfo;
    }

    /**
     * 释放内存
     */
    public void recycleMemory() {
        // Stops and drops the client so the next start builds a new one. The stored activity and
        // listener are kept.
        if (mLocationClient != null) {
            mLocationClient.stop();
            mLocationClient.unRegisterLocationListener(mLocationListener);
            mLocationClient = null;
        }
        if (mLocationInfo != null) {
            mLocationInfo = null;
        }
        if (locationManager != null) {
            locationManager = null;
        }
    }
}
