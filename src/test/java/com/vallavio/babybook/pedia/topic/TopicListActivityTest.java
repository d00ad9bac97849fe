package com.vallavio.babybook.pedia.topic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.ShadowMMKV;
import com.vallavio.babybook.common.widget.pcwebview.PcgroupWebView;
import com.vallavio.babybook.pedia.JobServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

/**
 * The hot-topic list shows the server's topics; a tap opens the topic's page, whose post
 * link asks a guest to log in first.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class TopicListActivityTest {
    @Rule
    public JobServer server = new JobServer().answer("/s/qzbd/bbs/getHuaTiTopics.xsp", "{\"data\":{\"total\":12,\"topics\":["
            + "{\"id\":\"31\",\"name\":\"断奶\",\"heat\":\"120\"},{\"id\":\"32\",\"name\":\"出牙\",\"heat\":\"8\"}]}}");

    @Test
    public void topicsAreListedAndATapOpensItsPage() throws Exception {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), TopicListActivity.class);
        TopicListActivity list = Robolectric.buildActivity(TopicListActivity.class, start).setup().get();
        RecyclerView rv = list.findViewById(R.id.topicRv);
        JobServer.await(() -> rv.getChildCount() >= 2);
        RecordedRequest request = server.request("/s/qzbd/bbs/getHuaTiTopics.xsp");
        assertTrue(request.getPath(), request.getPath().contains("pageNo=1"));
        assertEquals("# 断奶", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_topic_title)).getText().toString());
        assertEquals("8人参与", ((TextView) rv.getChildAt(1).findViewById(R.id.tv_topic_number)).getText().toString());

        // A finger pulling the list up past its end asks for the next page.
        int[] at = new int[2];
        rv.getLocationInWindow(at);
        float x = at[0] + 10, y = at[1] + rv.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, y - 50, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x, y - 100, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x, y - 100, 0));
        JobServer.idle();
        RecordedRequest next = server.request("/s/qzbd/bbs/getHuaTiTopics.xsp");
        assertTrue(String.valueOf(next), next != null && next.getPath().contains("pageNo=2"));

        rv.getChildAt(0).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(TopicDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("31", intent.getStringExtra("key_id"));
        TopicDetailActivity detail = Robolectric.buildActivity(TopicDetailActivity.class, intent).setup().get();
        WebView web = ((PcgroupWebView) detail.findViewById(R.id.webview)).getWebView();
        assertEquals("https://mrobot.babysite.example/s/qzbd/klmm/htxq/htxq.xsp?topicId=31", shadowOf(web).getLastLoadedUrl());
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "pcbabybrowser://protocol_post/"));
        assertEquals("com.vallavio.babybook.happybaby.module.login.mobile.MobileActivity",
                shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        // a topic link opens the topic named by its own id, not by a parameter ending in "id"
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "pcbabybrowser://protocol_topic_terminal/?topicid=5&id=12"));
        assertEquals("12", shadowOf(detail).getNextStartedActivity().getStringExtra("key_id"));
    }

    @Test
    public void aFailedNextPageLeavesPagingToGoOn() throws Exception {
        String page = "{\"data\":{\"total\":25,\"topics\":[{\"id\":\"31\",\"name\":\"断奶\"},{\"id\":\"32\",\"name\":\"出牙\"}]}}";
        List<String> asked = new CopyOnWriteArrayList<>();
        AtomicBoolean cut = new AtomicBoolean(true);
        server.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest r) {
                if (!r.getPath().startsWith("/s/qzbd/bbs/getHuaTiTopics.xsp")) {
                    return new MockResponse().setResponseCode(404);
                }
                asked.add(r.getPath());
                // while cut, the connection drops on the third page
                return cut.get() && r.getPath().contains("pageNo=3") ? new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AFTER_REQUEST)
                        : new MockResponse().setBody(page);
            }
        });
        TopicListActivity list = Robolectric.buildActivity(TopicListActivity.class).setup().get();
        RecyclerView rv = list.findViewById(R.id.topicRv);
        View retry = list.findViewById(R.id.llExcept);
        JobServer.await(() -> rv.getChildCount() == 2);
        pullUp(list, rv);
        JobServer.await(() -> rv.getChildCount() == 4);
        pullUp(list, rv);
        JobServer.await(retry::isShown);
        // the error view's retry starts again at the first page
        retry.performClick();
        JobServer.await(() -> rv.getChildCount() == 2);
        assertTrue(asked.toString(), asked.get(asked.size() - 1).contains("pageNo=1"));
        // the failed pull's spinner has stopped: the next pull asks for the second page
        pullUp(list, rv);
        JobServer.await(() -> rv.getChildCount() == 4);
        pullUp(list, rv);
        JobServer.await(retry::isShown);
        // a pull after the failed third page asks for that page again
        cut.set(false);
        int before = asked.size();
        pullUp(list, rv);
        JobServer.await(() -> asked.size() > before);
        assertTrue(asked.toString(), asked.size() > before && asked.get(asked.size() - 1).contains("pageNo=3"));
    }

    private static void pullUp(TopicListActivity list, RecyclerView rv) {
        int[] at = new int[2];
        rv.getLocationInWindow(at);
        float x = at[0] + 10, y = at[1] + rv.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, y - 50, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x, y - 100, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x, y - 100, 0));
        JobServer.idle();
    }
}
