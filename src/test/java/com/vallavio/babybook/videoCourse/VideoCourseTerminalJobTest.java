package com.vallavio.babybook.videoCourse;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.vallavio.babybook.BabyBookApplication;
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
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Job 42: a video course shows its title and its series' course list; picking a course loads that one. */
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
                .answer("videoCourseList.xsp?seriesId=3", "{\"total\":2,\"data\":["
                        + "{\"id\":7,\"videoId\":107,\"name\":\"辅食第一课\"},{\"id\":8,\"videoId\":108,\"name\":\"辅食第二课\"}]}");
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

        ListView courses = (ListView) pager.getAdapter().instantiateItem(pager, 2);
        assertEquals(2, courses.getAdapter().getCount() - courses.getFooterViewsCount());
        courses.performItemClick(null, 1, 0);
        waitFor(title, "辅食第二课");
        assertEquals("辅食第二课", title.getText().toString());
    }
}
