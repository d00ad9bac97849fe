/*
 * Receives broadcasts from the JPush push SDK and branches on the action: registration, custom
 * message, notification received, notification opened, or anything else. Most branches only log. A
 * custom message's content is wrapped into a JSON-like string with the message id appended, and an
 * opened notification is reported back to JPush with its message id.
 */
package com.vallavio.babybook.common.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.vallavio.babybook.common.utils.LogUtils;

/**
 * JPush消息接收器
 */

public class JPushReceiver extends BroadcastReceiver {

    private static final String TAG = "JPushReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        // May be null; only the custom-message branch checks it.
        Bundle bundle = intent.getExtras();
        LogUtils.i(TAG , "onReceive - " + intent.getAction() + ", extras: " + bundle);
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            LogUtils.i(TAG, "JPush用户注册成功");
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            LogUtils.i(TAG, "接受到推送下来的自定义消息");
            if (null != bundle) {
                String content = bundle.getString(JPushInterface.EXTRA_MESSAGE);
                LogUtils.d("接收到推送下来的自定义消息的内容为: " + content);
                if(!TextUtils.isEmpty(content)) {
                    // The content is treated as JSON members without braces; for content "a":1 and
                    // message id 42 the result is {"a":1,"jpushId":"42"}, which is only logged
                    // here.
                    String jpushInfo = "{" + content + ",\""+ "jpushId" + "\":\"" + bundle.getString(JPushInterface.EXTRA_MSG_ID)+"\"}";
                    LogUtils.d("JPushReceiver:onReceive处理后的极光推送消息->"+jpushInfo);
                }
            }
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            LogUtils.i(TAG, "接受到推送下来的通知");
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {

            LogUtils.d(TAG, "用户点击打开了通知");
            // Tells JPush the notification with this message id was opened, so it counts in its
            // open statistics.
            JPushInterface.reportNotificationOpened(context, bundle.getString(JPushInterface.EXTRA_MSG_ID));
        } else {
            LogUtils.i(TAG, "Unhandled intent - " + intent.getAction());
        }
    }

}
