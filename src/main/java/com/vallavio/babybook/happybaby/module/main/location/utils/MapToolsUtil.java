/*
 * Turns a destination, given either as coordinates or as a city plus address, into a dialog that
 * lets the user open navigation in one of three map apps. Callers enter through the geoCoder
 * overloads. When fine location permission is already granted, coordinates go straight to
 * mapDialog, while a city and address are first geocoded asynchronously and the coordinates reach
 * mapDialog through a callback. Without permission, the coordinate path requests the location
 * group at once, whereas the city path first shows an explanatory dialog whose confirm button
 * starts the request. Static fields keep the latest dialogs and the Activity that owns the
 * permission dialog.
 */
package com.vallavio.babybook.happybaby.module.main.location.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.vallavio.babybook.common.utils.ToastUtils;
import com.vallavio.babybook.happybaby.module.common.permissions.OnPermission;
import com.vallavio.babybook.happybaby.module.common.permissions.Permission;
import com.vallavio.babybook.happybaby.module.common.permissions.SmallPermissionDialog;
import com.vallavio.babybook.happybaby.module.common.permissions.XXPermissions;
import com.vallavio.babybook.happybaby.module.main.location.view.MapSelectDialog;

import java.lang.ref.WeakReference;
import java.util.List;

public class MapToolsUtil {

    /**
     * Holds only the most recently built selection dialog; an earlier dialog is no longer
     * referenced here once a new call replaces it.
     */
    private static MapSelectDialog mMapSelectDialog;
    private static SmallPermissionDialog smallPermissionDialog;
    /**
     * Compared by identity with the requesting Activity to decide whether smallPermissionDialog
     * can be reused or must be rebuilt for a new Activity.
     */
    private static WeakReference<Activity> smallPermissionDialogOwner;


    public static void mapDialog(Activity activity, double latitude, double longitude, String address){
            // Each call builds a new dialog and overwrites the static field. The three
            // listeners below dismiss the dialog they were attached to.
            final MapSelectDialog dialog = new MapSelectDialog(activity);
            mMapSelectDialog = dialog;
            mMapSelectDialog.setSelectListener(view1 -> {
                dialog.dismiss();
                // Each branch passes 0, 0 and null for the start, so only the caller's destination
                // coordinates and address reach the app; a missing app only produces a toast.
                if (MapUtil.isBaiduMapInstalled()) {
                    MapUtil.openBaiDuNavi(activity, 0, 0,
                            null, latitude, longitude,  address);
                } else {
                    Toast.makeText(activity, "尚未安装百度地图", Toast.LENGTH_SHORT).show();
                }
            }, view1 -> {
                dialog.dismiss();
                if (MapUtil.isGdMapInstalled()) {
                    MapUtil.openGaoDeNavi(activity, 0, 0,
                            null, latitude, longitude, address);
                } else {
                    Toast.makeText(activity, "尚未安装高德地图", Toast.LENGTH_SHORT).show();
                }

            }, view1 -> {
                dialog.dismiss();
                if (MapUtil.isTencentMapInstalled()) {
                    MapUtil.openTencentMap(activity, 0, 0,
                            null, latitude, longitude, address);
                } else {
                    Toast.makeText(activity, "尚未安装腾讯地图", Toast.LENGTH_SHORT).show();
                }

            });
            // Labels follow the listener order above: first item Baidu, second Gaode, third
            // Tencent.
            mMapSelectDialog.setItemText("百度地图", "高德地图", "腾讯地图");
            if (mMapSelectDialog != null && !mMapSelectDialog.isShowing()) {
                mMapSelectDialog.show();
            }
    }

    /**
     * 请求位置权限
     */
    private static void requestPermission(Activity context, String city, String address) {
        // Reused for later calls from the same Activity and rebuilt when another Activity asks.
        // The sure listener is replaced on every call, so it always uses the latest city and
        // address.
        if(smallPermissionDialog == null || smallPermissionDialogOwner == null
                || smallPermissionDialogOwner.get() != context){
            smallPermissionDialog = new SmallPermissionDialog(context);
            smallPermissionDialogOwner = new WeakReference<>(context);
        }
        smallPermissionDialog.addLocationPermissionTips();
        smallPermissionDialog.setClickSureListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirm goes to the city overload of getLocationPermission, so a grant leads to
                // geocoding rather than straight to the map dialog.
                getLocationPermission(context,city, address);
            }
        });
        if (smallPermissionDialog != null && !smallPermissionDialog.isShowing())
            smallPermissionDialog.show();
    }

    /**
     * 获取定位权限
     */
    public static void getLocationPermission(Activity context,double latitude, double longitude, String address) {
        // Requests the whole location group with no explanatory dialog first, unlike the city
        // path.
        XXPermissions.with(context)
                .permission(Permission.Group.LOCATION)
                .request(new OnPermission() {

                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {
                        // Runs even when isAll is false. It opens the dialog directly, since the
                        // coordinates are already known.
                        mapDialog(context, latitude, longitude, address);
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean quick) {
                        // When quick is true the user is told the permission is permanently
                        // refused and is sent to the permission screen for the denied list; a
                        // denial made up only of background location shows nothing, and any other
                        // denial shows a failure toast.
                        if (quick) {
                            ToastUtils.show(context, "被永久拒绝授权，请手动授予定位权限");
                            XXPermissions.startPermissionActivity(context, denied);
                        } else if (denied.size() == 1 && "android.permission.ACCESS_BACKGROUND_LOCATION".equals(denied.get(0))) {

                        } else {
                            ToastUtils.show(context, "获取定位权限失败");
                        }
                    }
                });
    }

    /**
     * 获取定位权限
     */
    public static void getLocationPermission(Activity context,String city, String address) {
        XXPermissions.with(context)
                .permission(Permission.Group.LOCATION)
                .request(new OnPermission() {

                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {
                        // Re-enters the city geoCoder, which checks fine location again. If fine
                        // location was granted, even with isAll false, it geocodes; if not, it
                        // shows the explanation dialog again.
                        geoCoder(context, city, address);
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean quick) {
                        // Same denial handling as the coordinate overload: permanent refusal opens
                        // the permission screen, and a lone background-location denial is ignored.
                        if (quick) {
                            ToastUtils.show(context, "被永久拒绝授权，请手动授予定位权限");
                            XXPermissions.startPermissionActivity(context, denied);
                        } else if (denied.size() == 1 && "android.permission.ACCESS_BACKGROUND_LOCATION".equals(denied.get(0))) {

                        } else {
                            ToastUtils.show(context, "获取定位权限失败");
                        }
                    }
                });
    }

    public static void geoCoder(Activity activity,double latitude, double longitude, String address) {
        // Only ACCESS_FINE_LOCATION is checked, so a user with coarse location alone still goes
        // through the permission request.
        if(ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED){
            mapDialog(activity, latitude, longitude, address);
        } else {
            getLocationPermission(activity, latitude, longitude, address);
        }
    }

    public static void geoCoder(Activity activity, String city, String address){
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // Only lat is acted on; address stays empty because this search issues only a forward
            // geocode.
            geoCoder(city, address, new GetGeoCodeResultCallBack() {
                @Override
                public void lat(double latitude, double longitude) {
                    mapDialog(activity, latitude, longitude, address);
                }

                @Override
                public void address(ReverseGeoCodeResult reverseGeoCodeResult) {

                }
            });
        } else {
            // Shows the explanation dialog first instead of requesting directly, carrying city and
            // address so the confirm button can resume the same lookup.
            requestPermission(activity, city, address);
        }
    }

    public static void geoCoder(String city, String address, GetGeoCodeResultCallBack codeResultCallBack) {
        // A new GeoCoder is made per call, and the listener is attached before geocode is issued
        // so the result has somewhere to go.
        GeoCoder mSearch = GeoCoder.newInstance();
        OnGetGeoCoderResultListener listener = new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult result) {
                // A null result or one without a location returns silently: the callback is never
                // called and the user sees no dialog or message.
                if (result == null || result.getLocation() == null) {
                    return;
                }
                // Also requires NO_ERROR, so a result that carries a location but an error code is
                // dropped as well.
                if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
                    double lat = result.getLocation().latitude;
                    double lon = result.getLocation().longitude;
                    codeResultCallBack.lat(lat, lon);
                    //查找到的结果
                }
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                // Forwards the whole reverse result on success, leaving the caller to read the
                // address, city code or city from it.
                if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
                    String formatAddress = result.getAddress();
                    int cityCode = result.getCityCode();
                    String city = result.getAddressDetail().city;
                    codeResultCallBack.address(result);
                }
            }
        };
        mSearch.setOnGetGeoCodeResultListener(listener);
        mSearch.geocode(new GeoCodeOption()
                .city(city)
                .address(address));
    }

    /**
     * Callback for geoCoder. lat receives coordinates from a forward lookup, and address receives
     * a full reverse-geocode result. Implementations must supply both even when one is never
     * triggered.
     */
    public interface GetGeoCodeResultCallBack{
        void lat(double latitude, double longitude);
        void address(ReverseGeoCodeResult reverseGeoCodeResult);
    }

}
