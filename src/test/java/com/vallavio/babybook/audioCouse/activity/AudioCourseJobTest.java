package com.vallavio.babybook.audioCouse.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.vallavio.babybook.BabyBookApplication;
import com.vallavio.babybook.ControlColour;
import com.vallavio.babybook.R;
import com.vallavio.babybook.ShadowMMKV;
import com.vallavio.babybook.audioCouse.bean.MusicBean;
import com.vallavio.babybook.audioCouse.player.MusicPlayerService;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.happybaby.module.main.ServerRule;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

import java.util.Arrays;
import java.util.HashSet;

/**
 * An audio course opened over mobile data asks first; once the user goes on, the course
 * loads from the server, shows its title and expert, the player service plays its audio, and a
 * speed picked from the list reaches the player. The player's controls can be told apart. Before the
 * player service is up, the page still asks and lets the user go on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowMMKV.class, AudioCourseJobTest.ShadowSpeedMediaPlayer.class})
public class AudioCourseJobTest {
    /** The device player's playback speed, which Robolectric's media player leaves out. */
    @Implements(MediaPlayer.class)
    public static class ShadowSpeedMediaPlayer extends ShadowMediaPlayer {
        static float lastSpeed;
        private PlaybackParams params = new PlaybackParams();

        @Implementation
        protected PlaybackParams getPlaybackParams() {
            return params;
        }

        @Implementation
        protected void setPlaybackParams(PlaybackParams params) {
            this.params = params;
            lastSpeed = params.getSpeed();
        }
    }

    @Rule
    public final ServerRule server = new ServerRule();

    @Before
    public void setUp() {
        // The set-up the app runs once the user has accepted the protocol.
        ((BabyBookApplication) RuntimeEnvironment.getApplication()).initConfig();
        Env.canPlayNoWIFI = false;
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://audio.example/31.mp3"),
                new ShadowMediaPlayer.MediaInfo(300000, 0));
    }

    @After
    public void tearDown() {
        MusicPlayerService.musicBean = null;
    }

    @Test
    public void overMobileDataTheCourseLoadsAfterTheUserGoesOnAndPlays() throws Exception {
        server.answer("courseDetail.xsp?cId=31", "{\"status\":0,\"title\":\"第一课 认识宝宝\",\"learnNum\":\"1200\","
                + "\"expertName\":\"李医生\",\"audio\":{\"id\":31,\"audioId\":9031,\"url\":\"http://audio.example/31.mp3\","
                + "\"time\":300,\"seriesId\":1}}")
                // The study record's posts.
                .answer("/", "{\"status\":0}");
        // The player service, as the app starts it.
        MusicPlayerService service = Robolectric.buildService(MusicPlayerService.class).create().get();
        // The route: a lesson of the radio list.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AudioCourseTerminalActivity.class);
        intent.putExtra("id", 31);
        intent.putExtra("courseId", "1");
        AudioCourseTerminalActivity activity = Robolectric.buildActivity(AudioCourseTerminalActivity.class, intent).setup().get();

        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        ask.findViewById(R.id.tv_right).performClick();
        TextView title = activity.findViewById(R.id.course_terminal_title);
        for (int i = 0; i < 250 && title.getText().length() == 0; i++) {
            ServerRule.idle();
            Thread.sleep(20);
        }
        assertEquals("/s-1800/qzbd/curriculum/courseDetail.xsp?cId=31", server.take().getPath());
        assertEquals("第一课 认识宝宝", title.getText().toString());
        assertEquals("李医生", ((TextView) activity.findViewById(R.id.audio_terminal_name)).getText().toString());
        assertEquals(31, MusicPlayerService.musicBean.getId());
        assertEquals(service, MusicPlayerService.musicPlayerService);
        // 15 s back, previous, play, next, 15 s on and share each show a colour of their own.
        assertEquals(6, new HashSet<>(Arrays.asList(ControlColour.of(activity.findViewById(R.id.rewind_15s)),
                ControlColour.of(activity.findViewById(R.id.skip_to_last)), ControlColour.of(activity.findViewById(R.id.play_pr_pause)),
                ControlColour.of(activity.findViewById(R.id.skip_to_next)), ControlColour.of(activity.findViewById(R.id.fast_froaword_15s)),
                ControlColour.of(activity.findViewById(R.id.courseShare)))).size());

        // The speed list: 1.5x goes to the playing player and shows on the button.
        assertTrue(service.isPlaying());
        activity.findViewById(R.id.audio_speed).performClick();
        PopupWindow speeds = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = speeds.getContentView().findViewById(R.id.course_list_pop);
        list.performItemClick(null, 3, 3);
        ServerRule.idle();
        assertEquals(1.5f, ShadowSpeedMediaPlayer.lastSpeed, 0f);
        assertEquals("1.5x", ((TextView) activity.findViewById(R.id.speed_tv)).getText().toString());
    }

    @Test
    public void overMobileDataBeforeThePlayerServiceIsUpThePageStillAsks() {
        // A course link opened while the app's player service has not been created yet.
        MusicPlayerService.musicPlayerService = null;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AudioCourseTerminalActivity.class);
        intent.putExtra("id", 31);
        intent.putExtra("courseId", "1");
        Robolectric.buildActivity(AudioCourseTerminalActivity.class, intent).setup();

        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void movingToMobileDataBeforeThePlayerServiceIsUpAsksAndGoingOnKeepsThePage() {
        server.answer("courseDetail.xsp?cId=31", "{\"status\":0,\"title\":\"第一课 认识宝宝\"}");
        MusicPlayerService.musicPlayerService = null;
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AudioCourseTerminalActivity.class);
        intent.putExtra("id", 31);
        intent.putExtra("courseId", "1");
        AudioCourseTerminalActivity activity = Robolectric.buildActivity(AudioCourseTerminalActivity.class, intent).setup().get();

        // Off Wi-Fi onto mobile data: the page asks, and the user goes on.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ServerRule.idle();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        ask.findViewById(R.id.tv_right).performClick();

        assertFalse(ask.isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void unpluggingTheHeadphonesPausesTheLessonWithItsPageOpen() {
        MusicPlayerService service = playLessonWithItsPageOpen();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 0));
        ServerRule.idle();
        assertFalse(service.isPlaying());
    }

    @Test
    public void theNotificationsPausePausesTheLessonWithItsPageOpen() {
        MusicPlayerService service = playLessonWithItsPageOpen();
        service.onStartCommand(new Intent("com.vallavio.babybook.audioCouse.player.MusicPlayerService.PLAY_STATE_TOGGLE_ACTION"), 0, 1);
        ServerRule.idle();
        assertFalse(service.isPlaying());
    }

    @Test
    public void aSpeedPickedWhilePausedReachesThePlayerAndKeepsTheLessonPaused() {
        MusicPlayerService service = playLessonWithItsPageOpen();
        page.findViewById(R.id.play_pr_pause).performClick();
        assertFalse(service.isPlaying());
        page.findViewById(R.id.audio_speed).performClick();
        ListView list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.course_list_pop);
        list.performItemClick(null, 4, 4);
        ServerRule.idle();
        assertEquals(2f, ShadowSpeedMediaPlayer.lastSpeed, 0f);
        assertFalse(service.isPlaying());
    }

    /** The page {@link #playLessonWithItsPageOpen} opened. */
    private AudioCourseTerminalActivity page;

    /** The app's player service playing lesson 31, whose page is open, on Wi-Fi. */
    private MusicPlayerService playLessonWithItsPageOpen() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        MusicPlayerService service = MusicPlayerService.musicPlayerService;
        MusicBean lesson = new MusicBean();
        lesson.setId(31);
        lesson.setUrl("http://audio.example/31.mp3");
        lesson.setTime(300);
        service.playUrl(lesson);
        ServerRule.idle();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AudioCourseTerminalActivity.class);
        intent.putExtra("id", 31);
        intent.putExtra("courseId", "1");
        page = Robolectric.buildActivity(AudioCourseTerminalActivity.class, intent).setup().get();
        ServerRule.idle();
        assertTrue(service.isPlaying());
        return service;
    }
}
