/*
 * Answers the page's "getLocationInfo" request asynchronously. onHandleJs stores the callback
 * name, starts a location request through StartLocationManager with the shared listener, and
 * returns an empty object at once. When a fix arrives, the listener copies latitude, longitude and
 * city into fields, calls returnLocationParams to send them to the stored callback, and then asks
 * the manager to recycle its resources. The callback name lives in a single field, so a second
 * request made before the first fix arrives replaces it.
 */
package com.vallavio.babybook.happybaby.module.common.web.handler;

import android.app.Activity;
import android.Manifest;
import android.content.pm.PackageManager;
import android.webkit.WebView;

import androidx.core.content.ContextCompat;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.ToastUtils;
import com.vallavio.babybook.happybaby.common.base.manager.AppManager;
import com.vallavio.babybook.happybaby.common.libraries.location.StartLocationManager;
import com.vallavio.babybook.happybaby.common.libraries.web.JsHandler;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class AppLocationHandler extends JsHandler {

    private double mLatitude;//纬度
    private double mLongitude;// 经度
    private String mCity;
    private String locationCallback;

    /**
     * One listener instance serves every request. It fills the three fields before calling
     * returnLocationParams, which reads them, so that order must stay.
     */
    private BDAbstractLocationListener locationListener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            mLatitude = bdLocation.getLatitude();
            mLongitude = bdLocation.getLongitude();
            mCity = bdLocation.getCity();
            returnLocationParams();
            // Recycled only after the result has been sent to the page.
            StartLocationManager.getInstance().recycleMemory();
        }

        @Override
        public void onLocDiagnosticMessage(int locType, int diagnosticType, String diagnosticMessage) {
            super.onLocDiagnosticMessage(locType, diagnosticType, diagnosticMessage);
        }
    };

    @Override
    public JSONObject onHandleJs(WebView webView, JSONObject params, String callbackName) {
        JSONObject result = new JSONObject();
        // The WebView's context is also cast to Activity below, so the WebView must be hosted
        // directly by an Activity or a ClassCastException follows.
        int locationPermissionCheck = ContextCompat.checkSelfPermission(webView.getContext(), Manifest.permission.ACCESS_FINE_LOCATION);
        if (locationPermissionCheck == PackageManager.PERMISSION_GRANTED) {
            //已经有授权的情况下,直接获取定位信息
            locationCallback = callbackName;
            StartLocationManager.getInstance().startGetLocation(new WeakReference<>((Activity) webView.getContext()), locationListener);
        } else {
            //已经拒绝定位权限的情况下,直接提示用户
            if (AppManager.getInstance().getIsRejectLocationPermission()) {
                // The toast appears only when the app recorded an earlier refusal. In that case no
                // location is started and no callback is invoked for this request.
                ToastUtils.show(webView.getContext(), "已拒绝定位权限，无法定位");
            } else {
                // Without permission and without a recorded refusal, location is still started,
                // exactly as on the granted path.
                locationCallback = callbackName;
                StartLocationManager.getInstance().startGetLocation(new WeakReference<>((Activity) webView.getContext()), locationListener);
            }
        }
        // Always empty: the real answer reaches the page later through invokeCallback.
        return result;
    }

    /**
     * Reads whatever the last fix left in the fields, which are 0.0, 0.0 and null before any fix.
     */
    public void returnLocationParams() {
        try {
            JSONObject object = new JSONObject();
            JSONObject data = new JSONObject();
            // Coordinates go out in string form, e.g. 31.23 becomes "31.23". A null city makes put
            // drop the "city" key.
            data.put("latitude", "" + mLatitude);
            data.put("longitude", "" + mLongitude);
            data.put("city", mCity);
            object.put("result", "success");
            object.put("data", data);
            LogUtils.d("经纬度= mLatitude" + mLatitude + " mLongitude = " + mLongitude + " cityName = " + mCity);
            invokeCallback(locationCallback, object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public String action() {
        return "getLocationInfo";
    }
}
