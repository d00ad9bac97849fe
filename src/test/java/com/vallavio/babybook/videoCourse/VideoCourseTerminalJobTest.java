package com.vallavio.babybook.videoCourse;

import static com.vallavio.babybook.OnScreen.assertOnScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.vallavio.babybook.BabyBookApplication;
import com.vallavio.babybook.ControlColour;
import com.vallavio.babybook.R;
import com.vallavio.babybook.ShadowMMKV;
import com.vallavio.babybook.happybaby.module.main.ServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.concurrent.TimeUnit;

/**
 * A video course shows its title and its series' course list, with controls told apart;
 * picking a course loads that one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class VideoCourseTerminalJobTest {
    @Rule
    public final ServerRule server = new ServerRule();

    @Before
    public void setUp() {
        // The set-up the app runs once the user has accepted the protocol.
        ((BabyBookApplication) RuntimeEnvironment.getApplication()).initConfig();
        // The videos as the device's media player would find them.
        for (String id : new String[]{"7", "8"}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://v.example/" + id + ".mp4"),
                    new ShadowMediaPlayer.MediaInfo(60000, 0));
        }
    }

    private static String course(int id, String title) {
        return "{\"status\":0,\"data\":{\"courseId\":" + id + ",\"seriesId\":\"3\",\"courseTitle\":\"" + title + "\","
                + "\"courseMedia\":{\"courseMediaId\":" + (100 + id) + ",\"courseMediaUrl\":\"http://v.example/" + id + ".mp4\"},"
                + "\"desc\":[{\"title\":\"简介\",\"text\":\"本课讲辅食\"}]}}";
    }

    /** A series of n courses from id 7 on, more than the list shows at once. */
    private static String list(int n) {
        StringBuilder data = new StringBuilder();
        for (int id = 7; id < 7 + n; id++) {
            data.append(id > 7 ? "," : "").append("{\"id\":").append(id).append(",\"videoId\":").append(100 + id)
                    .append(",\"name\":\"辅食课").append(id).append("\"}");
        }
        return "{\"total\":" + n + ",\"data\":[" + data + "]}";
    }

    private static void waitFor(TextView title, String text) throws InterruptedException {
        for (int i = 0; i < 250 && !text.equals(title.getText().toString()); i++) {
            ServerRule.idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void theCourseAndItsSeriesListShowAndAnotherCourseLoads() throws Exception {
        server.answer("videoCourseHome.xsp?courseId=7", course(7, "辅食第一课"))
                .answer("videoCourseHome.xsp?courseId=8", course(8, "辅食第二课"))
                .answer("videoCourseList.xsp?seriesId=3", list(12));
        // The route: a favourite video course opens it with its id.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoCourseTerminalActivity.class);
        intent.putExtra("id", "7");
        VideoCourseTerminalActivity activity = Robolectric.buildActivity(VideoCourseTerminalActivity.class, intent).setup().get();
        TextView title = activity.findViewById(R.id.nav_title);
        waitFor(title, "辅食第一课");
        assertEquals("辅食第一课", title.getText().toString());
        ViewPager pager = activity.findViewById(R.id.viewPager);
        for (int i = 0; i < 250 && pager.getAdapter() == null; i++) {
            ServerRule.idle();
            Thread.sleep(20);
        }
        LinearLayout tabs = activity.findViewById(R.id.viewpager_indicate);
        // Description and course list; the course has no draft.
        assertEquals(View.VISIBLE, tabs.getChildAt(3).getVisibility());
        assertEquals(View.GONE, tabs.getChildAt(2).getVisibility());

        // No end yet: the end's share choices stay hidden.
        assertFalse(activity.findViewById(R.id.videoplay_share_ll_weixin).isShown());
        // A tap on the video shows the title bar over it, and its own bar holds pause, time, seek
        // bar, duration and full screen side by side.
        activity.findViewById(R.id.ll_ontouch_control_visible_hide).performClick();
        ServerRule.idle();
        View[] bar = {activity.findViewById(R.id.btn_pause), activity.findViewById(R.id.media_currentTime),
                activity.findViewById(R.id.media_progress), activity.findViewById(R.id.durtain_text),
                activity.findViewById(R.id.btn_expand)};
        assertOnScreen(title, activity.findViewById(R.id.nav_back), activity.findViewById(R.id.nav_collect),
                activity.findViewById(R.id.nav_share), bar[0], bar[1], bar[2], bar[3], bar[4]);
        for (int i = 1; i < bar.length; i++) {
            int[] left = new int[2];
            int[] right = new int[2];
            bar[i - 1].getLocationOnScreen(left);
            bar[i].getLocationOnScreen(right);
            assertTrue(bar[i] + " overlaps", left[0] + bar[i - 1].getWidth() <= right[0]);
        }
        // Each control of the title bar and the player's bar, and each state the player swaps in
        // (play or pause, sound or mute, full screen or back), shows its own colour.
        ControlColour.assertDistinct("collect", ControlColour.of(activity.findViewById(R.id.nav_collect)),
                "share", ControlColour.of(activity.findViewById(R.id.nav_share)),
                "play", ControlColour.of(activity.getDrawable(R.drawable.video_play)),
                "pause", ControlColour.of(activity.getDrawable(R.drawable.video_pause)),
                "sound", ControlColour.of(activity.getDrawable(R.drawable.video_notmute)),
                "muted", ControlColour.of(activity.getDrawable(R.drawable.video_mute)),
                "full screen", ControlColour.of(bar[4]), "leave full screen", ControlColour.of(activity.findViewById(R.id.btn_shrink)));
        LinearLayout listTab = (LinearLayout) tabs.getChildAt(3);
        assertEquals("课程列表", ((TextView) listTab.getChildAt(0)).getText().toString());
        listTab.performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        pager.computeScroll(); // the pager's slide ends in the frame a device would draw
        ListView courses = (ListView) pager.getChildAt(pager.getChildCount() - 1);
        assertEquals(12, courses.getAdapter().getCount() - courses.getFooterViewsCount());
        View second = courses.getChildAt(1);
        assertOnScreen(second);
        courses.performItemClick(second, 1, 0);
        waitFor(title, "辅食第二课");
        assertEquals("辅食第二课", title.getText().toString());
    }

    private VideoCourseTerminalActivity openWithList(String first, String second) throws Exception {
        server.answer("videoCourseHome.xsp?courseId=7", first).answer("videoCourseHome.xsp?courseId=8", second)
                .answer("videoCourseList.xsp?seriesId=3", list(2));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoCourseTerminalActivity.class);
        intent.putExtra("id", "7");
        VideoCourseTerminalActivity activity = Robolectric.buildActivity(VideoCourseTerminalActivity.class, intent).setup().get();
        ViewPager pager = activity.findViewById(R.id.viewPager);
        for (int i = 0; i < 250 && pager.getAdapter() == null; i++) {
            ServerRule.idle();
            Thread.sleep(20);
        }
        return activity;
    }

    private void pickSecond(VideoCourseTerminalActivity activity) throws Exception {
        ViewPager pager = activity.findViewById(R.id.viewPager);
        ((ListView) ((VideoCourseTerminalActivity.VideoDesViewPagerAdapter) pager.getAdapter()).views.get(2))
                .performItemClick(null, 1, 0);
        server.take("courseId=8");
        View loading = activity.findViewById(R.id.loadview);
        for (int i = 0; i < 250 && loading.getVisibility() != View.GONE; i++) {
            ServerRule.idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void aRefusedCourseLeavesTheShownOneToShare() throws Exception {
        VideoCourseTerminalActivity activity = openWithList(course(7, "辅食第一课"), "{\"status\":-1}");
        pickSecond(activity);
        activity.findViewById(R.id.nav_share).performClick();
        assertEquals("辅食第一课", ((TextView) activity.findViewById(R.id.nav_title)).getText().toString());
    }

    @Test
    public void afterAVideoThatCannotPlayTheScreenTurnsAndAnotherCourseLoads() throws Exception {
        VideoCourseTerminalActivity activity = openWithList(
                course(7, "辅食第一课").replace("http://v.example/7", "rtmp://v.example/7"), course(8, "辅食第二课"));
        Configuration landscape = new Configuration(activity.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        activity.onConfigurationChanged(landscape);
        pickSecond(activity);
        assertEquals("辅食第二课", ((TextView) activity.findViewById(R.id.nav_title)).getText().toString());
    }

    @Test
    public void aCourseOutsideASeriesShowsItsDraftWithAnUnsizedPicture() throws Exception {
        VideoCourseTerminalActivity activity = openWithList(course(7, "辅食第一课").replace("\"seriesId\":\"3\",", "")
                .replace("\"desc\"", "\"draft\":[{\"text\":\"文稿\",\"img\":\"http://img.example/1.jpg\"}],\"desc\""), "");
        assertEquals(3, ((ViewPager) activity.findViewById(R.id.viewPager)).getAdapter().getCount());
    }
}
