/*
 * Outcome of WeChat login: the built user on success, or an error code and message.
 */
package com.vallavio.babybook.happybaby.common.libraries.wechat;

import com.imofan.android.develop.sns.MFSnsUser;

public interface OnLoginSuccessListener {
    void onSuccessLogin(MFSnsUser user);
    void onFailedLogin(int code, String msg);
}
