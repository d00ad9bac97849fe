package com.vallavio.babybook.roleset.doyen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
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
 * A 达人's page shows the profile and the posts the server sends, with counts over 999
 * shown as "999+".
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class DoyenActivityTest {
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

    @Test
    public void theProfileAndPostsAreShown() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"id\":\"7\",\"name\":\"达人小美\",\"total\":2,\"data\":["
                + "{\"topicId\":\"t1\",\"title\":\"辅食日记\",\"replyCount\":1200,\"views\":999,\"createTime\":0,"
                + "\"images\":[\"http://img.example/1.jpg\"]},{\"topicId\":\"t2\",\"title\":\"出游\",\"images\":[]}]}"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DoyenActivity.class);
        intent.putExtra("id", "7");
        DoyenActivity activity = Robolectric.buildActivity(DoyenActivity.class, intent).setup().get();
        TextView name = activity.findViewById(R.id.tv_rednet_name);
        for (int i = 0; i < 250 && (name == null || name.getText().length() == 0); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            name = activity.findViewById(R.id.tv_rednet_name);
        }

        assertEquals("/s-200/qzbd/opinionleader/starHome.xsp", server.takeRequest().getPath().split("\\?")[0]);
        assertEquals("达人小美", name.getText().toString());
        ListView list = activity.findViewById(R.id.lv_doyen);
        ListAdapter adapter = list.getAdapter();
        assertEquals(2, adapter.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        View row = adapter.getView(list.getHeaderViewsCount(), null, list);
        assertEquals("辅食日记", ((TextView) row.findViewById(R.id.tv_doyen_item_title)).getText().toString());
        assertEquals("999+", ((TextView) row.findViewById(R.id.tv_doyen_pl_counts)).getText().toString());
        assertEquals("999", ((TextView) row.findViewById(R.id.tv_doyen_viewcounts)).getText().toString());
        // a post without pictures shows no picture
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(list.getChildAt(list.getHeaderViewsCount() + 1 - list.getFirstVisiblePosition())
                .findViewById(R.id.iv_image1).isShown());
        // tapping the load-more row after the posts opens nothing and does not crash
        list.performItemClick(null, list.getHeaderViewsCount() + 2, 0);
    }
}
