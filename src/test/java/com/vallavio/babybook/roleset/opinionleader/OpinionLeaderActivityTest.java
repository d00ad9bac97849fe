package com.vallavio.babybook.roleset.opinionleader;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.vallavio.babybook.BabyBookApplication;
import com.vallavio.babybook.R;
import com.vallavio.babybook.ShadowMMKV;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.roleset.rednet.RedNetActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The opinion leaders' page lists the people the server sends; a 网红 opens his page, and
 * the experts button opens the experts' list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class OpinionLeaderActivityTest {
    private MockWebServer server;
    /** The list's answer waits for it. */
    private final CountDownLatch answer = new CountDownLatch(1);

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().startsWith("/s/qzbd/opinionleader/homePage.xsp")) {
                    try {
                        answer.await(5, TimeUnit.SECONDS);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                    return new MockResponse().setBody("{\"total\":2,\"data\":["
                            + "{\"type\":1,\"userId\":\"e1\",\"nickName\":\"王医生\",\"tag\":\"儿科\",\"des\":\"三甲医院主任\"},"
                            + "{\"type\":2,\"userId\":\"r2\",\"nickName\":\"小米妈\",\"tag\":\"\",\"des\":\"育儿博主\"}]}");
                }
                return new MockResponse().setBody("{}");
            }
        });
        server.start();
        InterfaceManager.initConfig(1);
        ((BabyBookApplication) RuntimeEnvironment.getApplication()).initConfig();
        System.setProperty("babybook.server", server.url("/").toString().replaceAll("/$", ""));
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("babybook.server");
        server.shutdown();
    }

    @Test
    public void thePeopleAreListedAndOpenTheirPages() throws Exception {
        // the list is laid out, and scrolls to its first place, before the answer arrives
        OpinionLeaderActivity page = Robolectric.buildActivity(OpinionLeaderActivity.class).setup().get();
        answer.countDown();
        ListView list = page.findViewById(R.id.lv_opinion);
        for (int i = 0; i < 150 && list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());

        list.performItemClick(null, list.getHeaderViewsCount() + 1, 0);
        Intent rednet = shadowOf(page).getNextStartedActivity();
        assertEquals(RedNetActivity.class.getName(), rednet.getComponent().getClassName());
        assertEquals("r2", rednet.getStringExtra("id"));

        page.findViewById(R.id.tv_expert_btn).performClick();
        Intent experts = shadowOf(page).getNextStartedActivity();
        assertEquals(RoleSerListActivity.class.getName(), experts.getComponent().getClassName());
        assertEquals(1, experts.getIntExtra("type", 0));
    }
}
