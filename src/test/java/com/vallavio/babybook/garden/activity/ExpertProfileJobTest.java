package com.vallavio.babybook.garden.activity;

import static com.vallavio.babybook.OnScreen.assertOnScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallavio.babybook.BabyBookApplication;
import com.vallavio.babybook.R;
import com.vallavio.babybook.ShadowMMKV;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.garden.widget.VideoPlayerViewerNew;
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
import org.robolectric.util.ReflectionHelpers;

import okhttp3.mockwebserver.RecordedRequest;

/**
 * An expert's profile, opened from a series, shows the expert and the description blocks
 * that the server sends for that expert in that series.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class ExpertProfileJobTest {
    @Rule
    public final ServerRule server = new ServerRule();

    @Before
    public void setUp() {
        InterfaceManager.initConfig(1);
        ((BabyBookApplication) RuntimeEnvironment.getApplication()).initConfig();
    }

    @Test
    public void theExpertAndTheDescriptionBlocksAreShown() throws Exception {
        server.answer("/qzbd/mother/expertHome.xsp", "{\"status\":0,\"data\":{\"id\":502,\"name\":\"王医生\",\"intro\":\"产科主任\","
                + "\"seriesTitle\":\"孕期课\",\"expertMedia\":{\"id\":9,\"videoUrl\":\"http://video.example/e.mp4\"}},\"desc\":[{\"title\":\"擅长\",\"text\":\"高危妊娠、妊娠期糖尿病与妊娠期高血压的诊治，孕期营养与体重管理\"},{\"text\":\"三十年临床\"}]}");
        // The inline player's stand-in device knows the expert's video but stays preparing.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://video.example/e.mp4"), new ShadowMediaPlayer.MediaInfo(60000, -1));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExpertPersonalHomePageActivity.class)
                .putExtra("userId", 502).putExtra("seriesId", 12);
        ExpertPersonalHomePageActivity profile = Robolectric.buildActivity(ExpertPersonalHomePageActivity.class, intent).setup().get();
        TextView name = profile.findViewById(R.id.expert_name);
        for (int i = 0; i < 400 && name.getText().length() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        RecordedRequest request = server.take("/expertHome.xsp");
        assertEquals("502", request.getRequestUrl().queryParameter("userId"));
        assertEquals("12", request.getRequestUrl().queryParameter("sId"));
        assertEquals("王医生", name.getText().toString());
        assertEquals("产科主任", ((TextView) profile.findViewById(R.id.expert_title)).getText().toString());
        assertEquals("孕期课专家团", ((TextView) profile.findViewById(R.id.seriesTitls)).getText().toString());
        LinearLayout blocks = profile.findViewById(R.id.descView);
        assertEquals(2, blocks.getChildCount());
        TextView second = blocks.getChildAt(1).findViewById(R.id.expert_desc_text);
        assertEquals("三十年临床", second.getText().toString());
        profile.findViewById(R.id.scrollView).scrollTo(0, 100000); // read down to the last block
        assertOnScreen(profile.findViewById(R.id.expert_back), profile.findViewById(R.id.expert_share), second);
    }

    @Test
    public void theExpertsVideoFallsSilentWhenStopped() throws Exception {
        server.answer("/qzbd/mother/expertHome.xsp", "{\"status\":0,\"data\":{\"id\":502,\"name\":\"王医生\","
                + "\"expertMedia\":{\"id\":9,\"videoUrl\":\"http://video.example/e.mp4\"}}}");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://video.example/e.mp4"), new ShadowMediaPlayer.MediaInfo(60000, 0));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExpertPersonalHomePageActivity.class)
                .putExtra("userId", 502).putExtra("seriesId", 12);
        ExpertPersonalHomePageActivity profile = Robolectric.buildActivity(ExpertPersonalHomePageActivity.class, intent).setup().get();
        VideoPlayerViewerNew video = profile.findViewById(R.id.expert_video_view);
        for (int i = 0; i < 400 && ReflectionHelpers.getField(video, "mediaPlayer") == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
        MediaPlayer player = ReflectionHelpers.getField(video, "mediaPlayer");
        assertTrue(player.isPlaying());

        video.stop(false);
        assertFalse(player.isPlaying());
    }
}
