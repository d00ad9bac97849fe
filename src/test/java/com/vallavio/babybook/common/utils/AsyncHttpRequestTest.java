package com.vallavio.babybook.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.vallavio.babybook.common.impl.AsyncHttpResponseImpl;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/**
 * The app's HTTP wrapper over the framework's HttpManager hands a JSON answer to its
 * callback on the main thread, and an empty answer as a failure.
 */
@RunWith(RobolectricTestRunner.class)
public class AsyncHttpRequestTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        System.setProperty("babybook.server", server.url("/").toString().replaceAll("/$", ""));
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("babybook.server");
        server.shutdown();
    }

    private static class Recorder extends AsyncHttpResponseImpl {
        JSONObject json;
        Exception failure;
        boolean done;

        @Override
        public void onSuccess(JSONObject result) {
            json = result;
            done = true;
        }

        @Override
        public void onFailure(Exception e) {
            failure = e;
            done = true;
        }
    }

    private static void await(Recorder recorder) throws InterruptedException {
        for (int i = 0; i < 250 && !recorder.done; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void jsonAnswerReachesTheCallback() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"versionName\":\"9.9\",\"versionCode\":\"99\"}"));
        Recorder recorder = new Recorder();

        AsyncHttpRequest.get("https://mrobot.babysite.example/configs/app_check?x=1", recorder);
        await(recorder);

        assertEquals("9.9", recorder.json.optString("versionName"));
        assertEquals("/configs/app_check?x=1", server.takeRequest().getPath());
    }

    @Test
    public void emptyAnswerIsAFailure() throws Exception {
        server.enqueue(new MockResponse().setBody(""));
        Recorder recorder = new Recorder();

        AsyncHttpRequest.get("https://mrobot.babysite.example/configs/app_check", recorder);
        await(recorder);

        assertNull(recorder.json);
        assertTrue(recorder.failure instanceof AsyncHttpRequest.ContentEmptyException);
    }
}
