package com.vallavio.babybook.cuiyutao.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.vallavio.babybook.BabyBookApplication;
import com.vallavio.babybook.R;
import com.vallavio.babybook.ShadowMMKV;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.model.Video;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.happybaby.module.main.ServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowVideoView;

import java.net.URLDecoder;

import okhttp3.mockwebserver.RecordedRequest;

/**
 * A video opened from a video article plays its address at once on Wi-Fi and posts the
 * play counter for its article. The volume bar's background fits the bar.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class VideoPlayerJobTest {
    @Rule
    public final ServerRule server = new ServerRule();

    @Before
    public void setUp() {
        InterfaceManager.initConfig(1);
        ((BabyBookApplication) RuntimeEnvironment.getApplication()).initConfig();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    @Test
    public void onWifiTheVideoPlaysAndItsArticleIsCounted() throws Exception {
        server.answer("/__counter.jsp", "{}");
        Video video = new Video();
        video.setArticleId("v-314");
        video.setTitle("宝宝抚触");
        video.setVideoUrl("http://video.example/v-314.mp4");
        Activity article = Robolectric.buildActivity(Activity.class).setup().get();
        JumpUtils.toVideoActivity(article, video);
        VideoActivity player = Robolectric.buildActivity(VideoActivity.class, shadowOf(article).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        ShadowVideoView real = shadowOf((VideoView) player.findViewById(R.id.cst_video_real_view));
        assertEquals("http://video.example/v-314.mp4", real.getVideoPath());
        assertEquals(ShadowVideoView.START, real.getCurrentVideoState());
        RecordedRequest counter;
        do {
            counter = server.take();
        } while (counter != null && !counter.getPath().startsWith("/__counter.jsp"));
        String body = counter.getMethod().equals("POST") ? URLDecoder.decode(counter.getBody().readUtf8(), "utf-8") : counter.getPath();
        assertTrue(body, body.contains("video=v-314"));

        // No ad and no end yet: neither the ad nor the restart button covers the video.
        assertFalse(player.findViewById(R.id.cst_video_ad_layout).isShown());
        assertFalse(player.findViewById(R.id.cst_video_restart).isShown());
        // The play button has its shape; the title and times are light text for the dark bars.
        assertNotNull(((ImageView) player.findViewById(R.id.cst_video_controller_play)).getDrawable());
        assertEquals(Color.WHITE, ((TextView) player.findViewById(R.id.cst_video_top_title)).getCurrentTextColor());
        assertEquals(Color.WHITE, ((TextView) player.findViewById(R.id.cst_video_controller_total_time)).getCurrentTextColor());
    }

    @Test
    public void aWifiOnlyDeviceKeepsPlayingWhenTheNetworkChanges() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null); // a tablet without mobile data
        Video video = new Video();
        video.setVideoUrl("http://video.example/v-314.mp4");
        Activity article = Robolectric.buildActivity(Activity.class).setup().get();
        JumpUtils.toVideoActivity(article, video);
        VideoActivity player = Robolectric.buildActivity(VideoActivity.class, shadowOf(article).getNextStartedActivity()).setup().get();
        player.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(player.isFinishing());
        assertEquals(ShadowVideoView.START, shadowOf((VideoView) player.findViewById(R.id.cst_video_real_view)).getCurrentVideoState());
    }

    @Test
    public void theVolumeBarsBackgroundIsTwentyPixelsWiderThanTheBar() {
        Video video = new Video();
        video.setVideoUrl("http://video.example/v-314.mp4");
        Activity article = Robolectric.buildActivity(Activity.class).setup().get();
        JumpUtils.toVideoActivity(article, video);
        VideoActivity player = Robolectric.buildActivity(VideoActivity.class, shadowOf(article).getNextStartedActivity()).setup().get();

        View bar = player.findViewById(R.id.cst_video_sound);
        bar.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        assertEquals(bar.getMeasuredWidth() + 20, player.findViewById(R.id.cst_video_sound_bg).getLayoutParams().width);
    }
}
