package com.vallavio.babybook.cuiyutao;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.vallavio.babybook.BabyBookApplication;
import com.vallavio.babybook.R;
import com.vallavio.babybook.ShadowMMKV;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.happybaby.module.main.ServerRule;
import com.vallavio.babybook.information.terminal.AppTerminalActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import okhttp3.mockwebserver.RecordedRequest;

/**
 * "More videos" of the Cui Yutao home lists the server's first page of videos; a video
 * opens as a video article page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class CuiyutaoVideoListJobTest {
    @Rule
    public final ServerRule server = new ServerRule();

    @Before
    public void setUp() {
        InterfaceManager.initConfig(1);
        ((BabyBookApplication) RuntimeEnvironment.getApplication()).initConfig();
    }

    @Test
    public void theVideosAreListedAndOneOpens() throws Exception {
        server.answer("/v2/qzbd/cytList", "{\"total\":2,\"pageSize\":20,\"data\":["
                + "{\"articleId\":\"a1\",\"videoId\":\"v1\",\"title\":\"拍嗝\"},"
                + "{\"articleId\":\"a2\",\"videoId\":\"v2\",\"title\":\"洗澡\"}]}");
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        JumpUtils.toCuiyutaoVideoListActivity(home);
        CommonListActivity list = Robolectric.buildActivity(CommonListActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        ListView listView = list.findViewById(R.id.app_pull_listview_fragment_listview);
        for (int i = 0; i < 150 && listView.getAdapter().getCount() - listView.getHeaderViewsCount() - listView.getFooterViewsCount() < 2; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        RecordedRequest request;
        do {
            request = server.take();
        } while (request != null && !request.getPath().startsWith("/v2/qzbd/cytList"));
        assertEquals("video", request.getRequestUrl().queryParameter("type"));
        assertEquals("1", request.getRequestUrl().queryParameter("pageNo"));
        int first = listView.getHeaderViewsCount();
        assertEquals(2, listView.getAdapter().getCount() - first - listView.getFooterViewsCount());
        listView.performItemClick(null, first + 1, 0);
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(AppTerminalActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("a2_v2", open.getStringExtra("key_id"));
        assertEquals(6, open.getIntExtra("key_position", 0));
    }
}
