package com.vallavio.babybook.happybaby.module.main;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.JsonObject;
import com.vallavio.babybook.happybaby.common.utils.AESUtil;

import org.junit.rules.ExternalResource;

import java.util.AbstractMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.robolectric.Shadows.shadowOf;

/**
 * A MockWebServer that the app's babybook.server setting points at. Answers are JSON bodies keyed
 * by a path fragment, the first added that matches; requests run on the calling thread, and idle() delivers the main-thread
 * callbacks.
 */
public class ServerRule extends ExternalResource {
    public final MockWebServer server = new MockWebServer();
    private final List<Map.Entry<String, String>> answers = new CopyOnWriteArrayList<>();

    public ServerRule answer(String pathPart, String json) {
        answers.add(new AbstractMap.SimpleEntry<>(pathPart, json));
        return this;
    }

    @Override
    protected void before() throws Throwable {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                for (Map.Entry<String, String> e : answers) {
                    if (request.getPath().contains(e.getKey())) {
                        return new MockResponse().setHeader("Content-Type", "application/json").setBody(e.getValue());
                    }
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        System.setProperty("babybook.server", server.url("/").toString());
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
    }

    @Override
    protected void after() {
        System.clearProperty("babybook.server");
        RxJavaPlugins.reset();
        try {
            server.shutdown();
        } catch (Exception ignored) {
        }
    }

    /** A sealed call's answer: data is sealed by the app's AESUtil under the tests' settings. */
    public static String sealed(String data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 0);
        answer.addProperty("data", AESUtil.encrypt(data));
        return answer.toString();
    }

    public RecordedRequest take() throws InterruptedException {
        return server.takeRequest(5, java.util.concurrent.TimeUnit.SECONDS);
    }

    /** The next request whose path holds pathPart, passing over the others; null if none comes. */
    public RecordedRequest take(String pathPart) throws InterruptedException {
        RecordedRequest r;
        do {
            r = take();
        } while (r != null && !r.getPath().contains(pathPart));
        return r;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Pulls up on a list's refresh layout once, then lets the main looper run. */
    public static void pullUp(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 600, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 400, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_MOVE, 100, 300, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 300, 0));
        idle();
    }
}
