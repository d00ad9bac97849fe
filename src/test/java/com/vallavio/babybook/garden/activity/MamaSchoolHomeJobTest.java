package com.vallavio.babybook.garden.activity;

import static com.vallavio.babybook.OnScreen.assertOnScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.vallavio.babybook.BabyBookApplication;
import com.vallavio.babybook.ControlColour;
import com.vallavio.babybook.R;
import com.vallavio.babybook.ShadowMMKV;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.happybaby.module.main.ServerRule;
import com.vallavio.babybook.pedia.JobServer;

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

/**
 * The mama-school home builds its blocks from the server: the experts list opens an
 * expert's profile in the series, and "start study" opens the series' course list. Share, play,
 * full screen and the two backs can be told apart.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class MamaSchoolHomeJobTest {
    @Rule
    public final ServerRule server = new ServerRule();

    @Before
    public void setUp() {
        InterfaceManager.initConfig(1);
        ((BabyBookApplication) RuntimeEnvironment.getApplication()).initConfig();
    }

    @Test
    public void theExpertsAndTheCourseListOpenFromTheHome() throws Exception {
        server.answer("/qzbd/mother/homePage.xsp", "{\"status\":0,\"data\":{\"sId\":12,\"sTitle\":\"孕期课\",\"courseNum\":20,"
                + "\"homepageElementArray\":[{\"homepageElementType\":2,\"homepageMediaUrl\":\"http://video.example/s.mp4\"},"
                + "{\"homepageElementType\":4}],"
                + "\"expertsIntro\":[{\"id\":501,\"name\":\"李医生\"},{\"id\":502,\"name\":\"王医生\"}]}}");
        // The inline player's stand-in device knows the series video but stays preparing.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://video.example/s.mp4"), new ShadowMediaPlayer.MediaInfo(60000, -1));
        SchoolHomePageActivity home = Robolectric.buildActivity(SchoolHomePageActivity.class).setup().get();
        ListView experts = null;
        for (int i = 0; i < 400 && (experts == null || experts.getAdapter() == null); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            experts = home.findViewById(R.id.expert_list);
        }

        // The blocks are revealed about a second after they are added.
        JobServer.await(() -> home.findViewById(R.id.start_study).isShown());

        assertEquals(2, experts.getAdapter().getCount());
        assertTrue("the experts are laid out", experts.getChildCount() > 0);
        assertOnScreen(experts.getChildAt(0), home.findViewById(R.id.start_study));
        // Share, the video's play and its full screen each have a colour of their own; the page's back
        // and the video's back stand apart.
        int share = ControlColour.of(home.findViewById(R.id.share)), play = ControlColour.of(home.findViewById(R.id.btn_pauses)), full = ControlColour.of(home.findViewById(R.id.btn_expand));
        assertTrue(share != play && play != full && share != full);
        int[] back = new int[2], videoBack = new int[2];
        home.findViewById(R.id.back).getLocationInWindow(back);
        home.findViewById(R.id.iv_l_back).getLocationInWindow(videoBack);
        assertTrue("the two backs touch", back[1] + home.findViewById(R.id.back).getHeight() < videoBack[1]);
        experts.performItemClick(null, 1, 0);
        Intent profile = shadowOf(home).getNextStartedActivity();
        assertEquals(ExpertPersonalHomePageActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(502, profile.getIntExtra("userId", 0));
        assertEquals(12, profile.getIntExtra("seriesId", 0));
        home.findViewById(R.id.start_study).performClick();
        Intent courses = shadowOf(home).getNextStartedActivity();
        assertEquals(AudioCourseListActivity.class.getName(), courses.getComponent().getClassName());
        assertEquals(12, courses.getIntExtra("sId", 0));
    }

    @Test
    public void aHomeWithoutAVideoOpensToo() throws Exception {
        server.answer("/qzbd/mother/homePage.xsp", "{\"status\":0,\"data\":{\"sId\":12,\"homepageElementArray\":[{\"homepageElementType\":4}],"
                + "\"expertsIntro\":[{\"id\":501,\"name\":\"李医生\"}]}}");
        SchoolHomePageActivity home = Robolectric.buildActivity(SchoolHomePageActivity.class).setup().get();
        JobServer.await(() -> home.findViewById(R.id.start_study).isShown());

        assertTrue(home.findViewById(R.id.start_study).isShown());
        assertEquals(1, ((ListView) home.findViewById(R.id.expert_list)).getAdapter().getCount());
    }
}
