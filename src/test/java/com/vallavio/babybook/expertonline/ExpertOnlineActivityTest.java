package com.vallavio.babybook.expertonline;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.vallavio.babybook.BabyBookApplication;
import com.vallavio.babybook.R;
import com.vallavio.babybook.ShadowMMKV;
import com.vallavio.babybook.common.config.InterfaceManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/**
 * The talks page shows the coming talk with its expert and its countdown, and lists the
 * past talks; a past talk opens its own page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class ExpertOnlineActivityTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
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

    private static String text(ExpertOnlineActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void theComingTalkCountsDownAndAPastTalkOpensItsPage() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"total\":2,\"pageSize\":20,"
                + "\"curData\":{\"talkId\":9,\"name\":\"李医生\",\"profession\":\"主任医师\",\"department\":\"儿科\","
                + "\"hospital\":\"市妇幼\",\"title\":\"秋季腹泻\",\"status\":0,\"curTime\":1700000000,\"time\":1700003600},"
                + "\"previousData\":[{\"talkId\":7,\"title\":\"湿疹\"},{\"talkId\":8,\"title\":\"出牙\"}]}"));
        ExpertOnlineActivity talks = Robolectric.buildActivity(ExpertOnlineActivity.class).setup().get();
        assertEquals("/s/qzbd/expert/expertLiveHome.xsp?pageSize=20&pageNo=1", server.takeRequest().getPath());
        TextView title = talks.findViewById(R.id.talk_title);
        for (int i = 0; i < 150 && title.getText().length() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        assertEquals("秋季腹泻", title.getText().toString());
        assertEquals("李医生 主任医师/儿科", text(talks, R.id.expert_information));
        assertEquals("即将开始", text(talks, R.id.talk_status));
        // An hour to go shows as 00 days 01:01, the running minute counted in.
        assertEquals("00", text(talks, R.id.day));
        assertEquals("01", text(talks, R.id.hour));
        assertEquals("01", text(talks, R.id.minute));

        ListView list = talks.findViewById(R.id.expert_online_listview);
        assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        list.performItemClick(null, 3, 3);
        Intent intent = shadowOf(talks).getNextStartedActivity();
        assertEquals(ExpertOnlineTerminalActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(8, intent.getIntExtra("tId", 0));
    }

    @Test
    public void withoutAComingTalkTheHeaderRowOpensNothing() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"total\":1,\"pageSize\":20,\"previousData\":[{\"talkId\":7,\"title\":\"湿疹\"}]}"));
        ExpertOnlineActivity talks = Robolectric.buildActivity(ExpertOnlineActivity.class).setup().get();
        ListView list = talks.findViewById(R.id.expert_online_listview);
        for (int i = 0; i < 150 && list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        list.performItemClick(null, 1, 1);
        assertEquals(null, shadowOf(talks).getNextStartedActivity());
    }
}
