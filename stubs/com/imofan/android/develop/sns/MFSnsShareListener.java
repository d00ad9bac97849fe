// Stand-in for the maker's SNS SDK callback com.imofan.android.develop.sns.MFSnsShareListener, written from its callers; every method does nothing unless overridden.
package com.imofan.android.develop.sns;

import android.content.Context;

public class MFSnsShareListener {

    public void onSucceeded(Context context) {
    }

    public void onFailed(Context context, String message) {
    }

    public void onSinaSucceeded(Context context) {
    }

    public void onTencentWeiBoSucceeded(Context context) {
    }

    public void onTencentQQSucceeded(Context context, Object response) {
    }

    public void onTencentQzoneSucceeded(Context context) {
    }

    public void onTencentFailed(Context context, Object response) {
    }

    public void onWeiXinSucceeded(Context context) {
    }

    public void onWeiXinFriendsSucceeded(Context context) {
    }

    /** WeChat can't take the share; isSupportedApi false means WeChat is not there. */
    public void onWeiXinNoSupported(Context context, boolean isSupportedApi) {
    }

    public void onRenrenSucceeded(Context context) {
    }

    public void onTextSharedCopy(Context context) {
    }

    public void onResume(Context context) {
    }

    public void onPause(Context context) {
    }

    public void onSelectedResume(Context context) {
    }

    public void onSelectedPause(Context context) {
    }

    public void onWeiBoShareLoginSuccess(Context context) {
    }

    public void onWeiBoShareStep(Context context) {
    }
}
