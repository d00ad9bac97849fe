/*
 * Answers the "callTel" bridge call by dialing the number given in "tel". An empty number is
 * rejected with a result message. Otherwise the number goes to requestCallPhone and the parameters
 * are echoed back. requestCallPhone calls at once when CALL_PHONE is granted. Without it, an
 * explanatory dialog is shown; its confirm button starts the runtime request, and the call is
 * placed only if that request is granted.
 */
package com.vallavio.babybook.happybaby.module.common.web.handler;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.webkit.WebView;

import androidx.core.app.ActivityCompat;

import com.vallavio.babybook.common.utils.PermissionUtils;
import com.vallavio.babybook.happybaby.common.libraries.web.JsHandler;
import com.vallavio.babybook.happybaby.common.utils.StringUtils;
import com.vallavio.babybook.happybaby.module.common.permissions.SmallPermissionDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 拨打电话
 */
public class CallPhoneHandler extends JsHandler {
    /**
     * Created on the first call that lacks permission and reused afterwards, so it stays bound to
     * the Activity it was first created with.
     */
    private SmallPermissionDialog mSmallPermissionDialog;

    @Override
    protected JSONObject onHandleJs(WebView webView, JSONObject params, String callbackName) {
        String mobile = params.optString("tel");
        if (StringUtils.isEmpty(mobile)) {
            JSONObject result = new JSONObject();
            try {
                result.put("result", "tel is empty");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return result;
        } else {
            // The WebView's context must be an Activity, since both the permission check and
            // startActivity need one.
            final Activity activity = (Activity) webView.getContext();
            requestCallPhone(activity, mobile);
            return params;
        }
    }

    private void requestCallPhone(Activity activity, final String phoneNumber) {
        boolean hasPermission = (ActivityCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE)
                == PackageManager.PERMISSION_GRANTED);
        if (hasPermission) {
            // ACTION_CALL dials immediately instead of opening the dialer, which is why CALL_PHONE
            // must be held.
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber));
            activity.startActivity(intent);
        } else {
            if (mSmallPermissionDialog == null) {
                mSmallPermissionDialog = new SmallPermissionDialog(activity);
            }
            mSmallPermissionDialog.addCallPhonePermissionTips();
            // The confirm listener is replaced on every call so it captures the current number. 11
            // is the request code handed to PermissionUtils.
            mSmallPermissionDialog.setClickSureListener(view -> PermissionUtils.requestPermissionsResult(activity, 11, new String[]{Manifest.permission.CALL_PHONE}, new PermissionUtils.OnPermissionListener() {
                @Override
                public void onPermissionGranted() {
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber));
                    activity.startActivity(intent);
                }

                @Override
                public void onPermissionDenied() {

                }
            }));
            // The isShowing guard keeps a repeated call from showing the dialog twice, while the
            // listener above has still been updated to the newer number.
            if (!mSmallPermissionDialog.isShowing()) {
                mSmallPermissionDialog.show();
            }
        }
    }

    @Override
    public String action() {
        return "callTel";
    }
}
