package com.vallavio.babybook.common.getui;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The Getui receiver reads what the push SDK broadcasts (the SDK is a stand-in here).
 */
@RunWith(RobolectricTestRunner.class)
public class PushReceiverTest {

    private void receive(Intent intent) {
        new PushReceiver().onReceive(RuntimeEnvironment.getApplication(), intent);
    }

    private boolean logged(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("msg")) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void tagResultAndPayloadAreReported() {
        receive(new Intent().putExtra("action", 10009).putExtra("sn", "7").putExtra("code", "20003"));
        receive(new Intent().putExtra("action", 10001).putExtra("payload", "hello".getBytes()));

        assertTrue(logged("设置标签失败, 标签重复"));
        assertTrue(logged("data=hello"));
    }
}
