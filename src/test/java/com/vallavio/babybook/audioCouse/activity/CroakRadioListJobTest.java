package com.vallavio.babybook.audioCouse.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.vallavio.babybook.BabyBookApplication;
import com.vallavio.babybook.R;
import com.vallavio.babybook.ShadowMMKV;
import com.vallavio.babybook.audioCouse.bean.MusicBean;
import com.vallavio.babybook.audioCouse.database.DBManager;
import com.vallavio.babybook.happybaby.module.main.ServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** The radio list shows the stored lessons of the course and its cover; a lesson opens its player page. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class CroakRadioListJobTest {
    @Rule
    public final ServerRule server = new ServerRule();

    @Before
    public void setUp() {
        // The set-up the app runs once the user has accepted the protocol.
        ((BabyBookApplication) RuntimeEnvironment.getApplication()).initConfig();
    }

    private static MusicBean lesson(int id, String title) {
        MusicBean bean = new MusicBean();
        bean.setId(id);
        bean.setSeriesId(1);
        bean.setTitle(title);
        bean.setUrl("http://audio.example/" + id + ".mp3");
        return bean;
    }

    @Test
    public void theStoredLessonsShowAndALessonOpensItsPlayer() throws Exception {
        server.answer("courseList.xsp", "{\"status\":0,\"image\":\"http://img.example/cover.png\"}");
        // The course's lessons as the course list stores them.
        DBManager.getInstance(RuntimeEnvironment.getApplication())
                .insertData(Arrays.asList(lesson(31, "第一课 认识宝宝"), lesson(32, "第二课 喂养")));
        // The route: the index's audio block starts it without extras.
        CroakRadioListActivity activity = Robolectric.buildActivity(CroakRadioListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CroakRadioListActivity.class)).setup().get();
        assertEquals("/s-200/qzbd/curriculum/courseList.xsp?sId=0", server.take().getPath());
        ListView list = activity.findViewById(R.id.croak_audio_list);
        assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());

        list.performItemClick(null, 2, 2);
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals(AudioCourseTerminalActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(32, player.getIntExtra("id", 0));
        assertEquals("1", player.getStringExtra("courseId"));
    }
}
