package com.vallavio.babybook.common.jpush;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import cn.jpush.android.api.JPushInterface;

/**
 * A JPush custom message is turned into one JSON object carrying the message id (the JPush
 * SDK is a stand-in here).
 */
@RunWith(RobolectricTestRunner.class)
public class JPushReceiverTest {

    @Test
    public void customMessageGetsItsMessageId() throws Exception {
        Intent intent = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED)
                .putExtra(JPushInterface.EXTRA_MESSAGE, "\"type\":\"3\",\"id\":\"42\"")
                .putExtra(JPushInterface.EXTRA_MSG_ID, "m7");

        new JPushReceiver().onReceive(RuntimeEnvironment.getApplication(), intent);

        String prefix = "JPushReceiver:onReceive处理后的极光推送消息->";
        boolean found = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg != null && item.msg.startsWith(prefix)) {
                JSONObject info = new JSONObject(item.msg.substring(prefix.length()));
                found = "3".equals(info.getString("type")) && "42".equals(info.getString("id"))
                        && "m7".equals(info.getString("jpushId"));
            }
        }
        assertTrue(found);
    }
}
