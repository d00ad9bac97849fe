package com.vallavio.babybook.video;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vallavio.babybook.BabyBookApplication;
import com.vallavio.babybook.R;
import com.vallavio.babybook.ShadowMMKV;
import com.vallavio.babybook.common.activity.VideoNowActivity;
import com.vallavio.babybook.happybaby.common.utils.URIUtils;
import com.vallavio.babybook.happybaby.module.main.ServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The "zhiBo-home" link opens the live video list from the server; a row opens its live page. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class VideoNowListJobTest {
    @Rule
    public final ServerRule server = new ServerRule();

    @Before
    public void setUp() {
        // The set-up the app runs once the user has accepted the protocol.
        ((BabyBookApplication) RuntimeEnvironment.getApplication()).initConfig();
    }

    @Test
    public void theLinkOpensTheListAndARowItsLive() throws Exception {
        server.answer("/s/qzbd/live/liveList.xsp", "{\"status\":0,\"data\":["
                + "{\"liveId\":\"1\",\"title\":\"宝宝辅食\",\"liveUrl\":\"http://live.example/1\",\"anchorName\":\"王医生\","
                + "\"browseNum\":\"120\",\"broadcastStatus\":0},"
                + "{\"liveId\":\"2\",\"title\":\"产后恢复\",\"liveUrl\":\"http://live.example/2\",\"startTime\":\"10:00\","
                + "\"broadcastStatus\":-1}]}");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        URIUtils.dispatch(from, "{\"target\":\"zhiBo-home\"}");
        Intent intent = shadowOf(from).getNextStartedActivity();
        VideoNowListActivity activity = Robolectric.buildActivity(VideoNowListActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.video_rv);
        for (int i = 0; i < 250 && list.getAdapter() == null; i++) {
            ServerRule.idle();
            Thread.sleep(20);
        }
        assertEquals("/s/qzbd/live/liveList.xsp", server.take().getPath());
        assertEquals(2, list.getAdapter().getItemCount());
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        View first = list.getChildAt(0);
        assertEquals("宝宝辅食", ((TextView) first.findViewById(R.id.title_tv)).getText().toString());
        assertEquals("视频中", ((TextView) first.findViewById(R.id.live_status)).getText().toString());
        assertEquals("120人正在观看", ((TextView) first.findViewById(R.id.study_num_tv)).getText().toString());
        assertEquals("预告", ((TextView) list.getChildAt(1).findViewById(R.id.live_status)).getText().toString());

        first.performClick();
        Intent live = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoNowActivity.class.getName(), live.getComponent().getClassName());
        assertEquals("http://live.example/1", live.getStringExtra("url"));
    }

    @Test
    public void anAnswerWithoutAListShowsTheError() throws Exception {
        server.answer("/s/qzbd/live/liveList.xsp", "{\"status\":0}");
        VideoNowListActivity activity = Robolectric.buildActivity(VideoNowListActivity.class).setup().get();
        for (int i = 0; i < 100; i++) {
            ServerRule.idle();
            Thread.sleep(20);
        }
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llExcept).getVisibility());
    }
}
