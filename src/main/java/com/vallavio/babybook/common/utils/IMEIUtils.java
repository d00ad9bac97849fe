/*
 * Reads the device ID from TelephonyManager and returns it Base64-encoded in a URL-safe form, or
 * an empty string when READ_PHONE_STATE is not granted, the ID is empty, or any step throws.
 */
package com.vallavio.babybook.common.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.util.Base64;

public class IMEIUtils {
    /**
     * 获取IMEI   改成需要的格式 ： base64编码，将+ /替换成- _
     */
    public static String getBase64() {
        String imeiBase64 = "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) UIUtils.getContext().getSystemService(Context.TELEPHONY_SERVICE);
            // The check comes before getDeviceId, which needs this permission and would otherwise
            // throw a SecurityException.
            if (ActivityCompat.checkSelfPermission(UIUtils.getContext(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                return imeiBase64;
            }
            String deviceId = telephonyManager.getDeviceId();
            LogUtils.d("imei=" + deviceId);
            if (!StringUtils.isEmpty(deviceId)) {
                // NO_WRAP keeps the output on one line; the replacements then turn, for example,
                // "a+b/" into "a-b_", while any '=' padding stays.
                imeiBase64 = new String(Base64.encode(deviceId.getBytes(), Base64.NO_WRAP));
                if (!StringUtils.isEmpty(imeiBase64)) {
                    imeiBase64 = imeiBase64.replaceAll("\\+", "-");
                    imeiBase64 = imeiBase64.replaceAll("/", "_");
                }
            }
        } catch (Exception e) {

        }
        return imeiBase64;

    }
}
