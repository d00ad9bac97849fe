package com.vallavio.babybook.common.utils;

import static org.junit.Assert.assertEquals;

import android.os.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A network failure reaches onFailure even when its exception carries no message.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpHandlerTest {

    @Test
    public void aNetworkFailureWithoutAMessageStillReportsAFailure() {
        final int[] failures = {0};
        HttpHandler handler = new HttpHandler() {
            @Override
            public void onSuccess(String result) {
            }

            @Override
            public void onFailure(String errorMsg, int state) {
            }

            @Override
            public void onFailure(String errorMsg) {
                failures[0]++;
            }
        };

        // What HttpUtils sends for an IOException whose getMessage() is null.
        handler.handleMessage(handler.obtainMessage(-2, null));

        assertEquals(1, failures[0]);
    }
}
