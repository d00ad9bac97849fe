package com.vallavio.babybook.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.vallavio.babybook.BabyBookApplication;
import com.vallavio.babybook.R;
import com.vallavio.babybook.ShadowMMKV;
import com.vallavio.babybook.common.widget.pulllistview.PullListView;
import com.vallavio.babybook.happybaby.module.main.ServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The live home lists the lives from the server; a finished live plays its replay, a coming one tells its time. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class LiveHomeListJobTest {
    @Rule
    public final ServerRule server = new ServerRule();

    @Before
    public void setUp() {
        // The set-up the app runs once the user has accepted the protocol.
        ((BabyBookApplication) RuntimeEnvironment.getApplication()).initConfig();
    }

    @Test
    public void theListShowsTheLivesAndAReplayPlays() throws Exception {
        server.answer("/s/qzbd/live/liveHome.xsp", "{\"total\":2,\"pageNo\":1,"
                + "\"topicData\":{\"title\":\"夏季护理\",\"nickName\":\"小编\",\"des\":\"说说你的经验\",\"topicId\":\"5\"},"
                + "\"data\":[{\"title\":\"辅食添加\",\"status\":3,\"videoUrl\":\"http://v.example/1.mp4\","
                + "\"categoryTitle\":\"育儿课堂\",\"categoryIcon\":\"http://img.example/c.png\"},"
                + "{\"title\":\"产后瑜伽\",\"status\":1,\"time\":0}]}");
        // The route: the tools page starts it without extras.
        LiveHomeListActivity activity = Robolectric.buildActivity(LiveHomeListActivity.class).setup().get();
        PullListView list = activity.findViewById(R.id.listview);
        for (int i = 0; i < 250 && activity.mData.isEmpty(); i++) {
            ServerRule.idle();
            Thread.sleep(20);
        }
        assertTrue(server.take().getPath().startsWith("/s/qzbd/live/liveHome.xsp?pageSize="));
        assertEquals(2, activity.mData.size());
        assertEquals("小编", ((TextView) activity.findViewById(R.id.tv_nickname)).getText().toString());

        ListAdapter adapter = list.getAdapter();
        int first = list.getHeaderViewsCount();
        // A tap on a blank of the header row (row id -1) opens nothing.
        list.performItemClick(null, first - 1, adapter.getItemId(first - 1));
        assertNull(shadowOf(activity).getNextStartedActivity());
        list.performItemClick(null, first + 1, adapter.getItemId(first + 1));
        assertEquals("敬请期待~", ((TextView) ShadowToast.getLatestToast().getView()
                .findViewById(R.id.toast_layout_text)).getText().toString());

        list.performItemClick(null, first, adapter.getItemId(first));
        Intent replay = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), replay.getComponent().getClassName());
        assertEquals("http://v.example/1.mp4", replay.getStringExtra("mp4Url"));
        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, replay).setup().get();
        assertEquals("育儿课堂", ((TextView) player.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.VISIBLE, player.findViewById(R.id.videoView).getVisibility());
    }
}
