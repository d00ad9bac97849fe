package com.vallavio.babybook.audioCouse.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.vallavio.babybook.BabyBookApplication;
import com.vallavio.babybook.R;
import com.vallavio.babybook.ShadowMMKV;
import com.vallavio.babybook.audioCouse.activity.AudioCourseJobTest;
import com.vallavio.babybook.audioCouse.bean.MusicBean;
import com.vallavio.babybook.audioCouse.database.DBManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

/** The audio course's notification controls: next and last walk the course's stored lessons, toggle pauses and plays; each change re-posts the notification on its channel. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowMMKV.class, AudioCourseJobTest.ShadowSpeedMediaPlayer.class})
public class MusicPlayerServiceTest {
    private static final String PREFIX = "com.vallavio.babybook.audioCouse.player.MusicPlayerService.";
    private ServiceController<MusicPlayerService> controller;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        ((BabyBookApplication) app).initConfig();
        List<MusicBean> lessons = new ArrayList<>();
        for (int id = 31; id <= 33; id++) {
            MusicBean bean = new MusicBean();
            bean.setId(id);
            bean.setSeriesId(1);
            bean.setUrl("http://audio.example/" + id + ".mp3");
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(bean.getUrl()), new ShadowMediaPlayer.MediaInfo(300000, 0));
            lessons.add(bean);
        }
        DBManager.getInstance(app).insertData(lessons);
        controller = Robolectric.buildService(MusicPlayerService.class).create();
        controller.get().playUrl(lessons.get(0));
    }

    @After
    public void tearDown() {
        MusicPlayerService.musicBean = null;
    }

    private void press(String action) {
        controller.withIntent(new Intent(PREFIX + action)).startCommand(0, 1);
    }

    @Test
    public void nextAndLastWalkTheLessonsAndStopAtTheFirst() {
        press("PLAY_SKIP_TO_NEXT_ACTION");
        assertEquals(32, MusicPlayerService.musicBean.getId());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> "com.vallavio.qzbd.ACTION_NEXT".equals(i.getAction())));

        press("PLAY_SKIP_TO_LAST_ACTION");
        press("PLAY_SKIP_TO_LAST_ACTION");
        assertEquals(31, MusicPlayerService.musicBean.getId());
        assertEquals("这是第一条", ((TextView) ShadowToast.getLatestToast().getView()
                .findViewById(R.id.toast_layout_text)).getText().toString());
    }

    @Test
    public void theToggleBetweenPlayingAndPaused() {
        MusicPlayerService service = controller.get();
        shadowOf(RuntimeEnvironment.getApplication().getMainLooper()).idle();
        boolean playing = service.isPlaying();
        press("PLAY_STATE_TOGGLE_ACTION");
        assertEquals(!playing, service.isPlaying());
        press("PLAY_STATE_TOGGLE_ACTION");
        assertEquals(playing, service.isPlaying());
    }

    @Test
    public void aStateChangeRepostsTheNotificationOnTheAudioChannel() {
        MusicPlayerService service = controller.get();
        shadowOf(RuntimeEnvironment.getApplication().getMainLooper()).idle();
        press("PLAY_STATE_TOGGLE_ACTION");
        // The system drops a foreground notification whose channel it does not have.
        Notification shown = shadowOf(service).getLastForegroundNotification();
        assertEquals("channel_id1", shown.getChannelId());
        assertNotNull(((NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotificationChannel(shown.getChannelId()));
    }
}
