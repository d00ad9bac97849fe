package com.vallavio.babybook.happybaby.module.main.muisc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.mmkv.MMKV;
import com.vallavio.babybook.ControlColour;
import com.vallavio.babybook.OnScreen;
import com.vallavio.babybook.R;
import com.vallavio.babybook.ShadowMMKV;
import com.vallavio.babybook.happybaby.common.libraries.mmkv.MmkvManger;
import com.vallavio.babybook.happybaby.common.libraries.web.WebViewInjector;
import com.vallavio.babybook.happybaby.common.utils.URIUtils;
import com.vallavio.babybook.happybaby.module.common.music.MusicPlayManager;
import com.vallavio.babybook.happybaby.module.main.ServerRule;
import com.vallavio.babybook.happybaby.module.main.muisc.model.CodeTimerService;
import com.vallavio.babybook.happybaby.module.main.muisc.presenter.MusicDetailManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Prenatal music: the music page's H5 asks the native player to play a list and open the
 * player page; the player page shows the track it is given, fetched from the server when it
 * is not in the play history, keeps the play mode and closes on a timer. The mini bar and the
 * player page show each control in a colour of its own.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class MusicJobTest {
    private static final String SONG_A = "{\"id\":7001,\"dataId\":7001,\"trackTitle\":\"Moonlight\",\"duration\":215,"
            + "\"coverUrlSmall\":\"https://img.example/a.png\",\"coverUrlLarge\":\"https://img.example/a.png\"}";
    private static final String SONG_B = "{\"id\":7002,\"dataId\":7002,\"trackTitle\":\"Little star\",\"duration\":125,"
            + "\"coverUrlSmall\":\"https://img.example/b.png\",\"coverUrlLarge\":\"https://img.example/b.png\"}";

    @Rule
    public final ServerRule server = new ServerRule();

    @Before
    public void setUp() {
        ShadowMMKV.reset();
        MMKV.initialize(RuntimeEnvironment.getApplication());
    }

    private static Intent link(String json) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        URIUtils.dispatch(host, json);
        return shadowOf(host).getNextStartedActivity();
    }

    private static void post(WebView webView, String data) {
        ((WebViewInjector) shadowOf(webView).getJavascriptInterface("pcBabbyFramework"))
                .postMessage("{\"action\":\"XMAudioPlayService\",\"id\":\"1\",\"callback\":\"cb\",\"data\":" + data + "}");
        ServerRule.idle();
    }

    /** A finger's tap at the middle of the view, given to its window. */
    private static void touch(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 80, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS); // lets ButterKnife take clicks again
    }

    @Test
    public void theMusicPagePlaysTheListItsPageSendsAndOpensThePlayer() {
        Intent page = link("{\"target\":\"prenatalmusic\",\"url\":\"https://mobile.example/klmm/kmyp/#/index\"}");
        assertEquals(MusicWebActivity.class.getName(), page.getComponent().getClassName());
        MusicWebActivity music = Robolectric.buildActivity(MusicWebActivity.class, page).setup().get();
        WebView webView = music.findViewById(R.id.webView);
        assertEquals("https://mobile.example/klmm/kmyp/#/index", page.getStringExtra("key_url"));

        post(webView, "{\"serviceAction\":\"play\",\"track\":" + SONG_B + ",\"playList\":[" + SONG_A + "," + SONG_B + "]}");

        View bar = music.findViewById(R.id.musicMiniBar);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals("Little star", ((TextView) bar.findViewById(R.id.tvMusicTitle)).getText().toString());
        assertEquals(2, MusicPlayManager.getInstance().getPlayHisList().size());
        // The bar leaves the page its room (a WebView here measures 0); its play button takes a touch
        // on its icon, and each state of it shows a colour apart from the history's.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertTrue("the bar covers the page", bar.getTop() > bar.getRootView().getHeight() / 2);
        OnScreen.assertOnScreen(bar.findViewById(R.id.ivPlayIcon), bar.findViewById(R.id.ivHistory));
        ImageView playIcon = bar.findViewById(R.id.ivPlayIcon);
        boolean playing = playIcon.isSelected();
        touch(playIcon);
        assertEquals(!playing, playIcon.isSelected());
        int history = ControlColour.of(bar.findViewById(R.id.ivHistory)), playState = ControlColour.of(playIcon);
        playIcon.setSelected(playing); // the other state the bar swaps in
        assertEquals(3, new HashSet<>(Arrays.asList(history, playState, ControlColour.of(playIcon))).size());

        post(webView, "{\"serviceAction\":\"openDetail\",\"track\":" + SONG_B + ",\"playList\":[" + SONG_A + "," + SONG_B + "]}");
        Intent player = shadowOf(music).getNextStartedActivity();
        assertEquals(PlayMusicDetailActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("7002", player.getStringExtra("musicId"));
    }

    @Test
    public void backFromThePlayerTheMusicPagesBarFollowsPlaybackAgain() {
        ActivityController<MusicWebActivity> music = Robolectric.buildActivity(MusicWebActivity.class,
                link("{\"target\":\"prenatalmusic\",\"url\":\"https://mobile.example/klmm/kmyp/#/index\"}")).setup();
        ActivityController<PlayMusicDetailActivity> player = Robolectric.buildActivity(PlayMusicDetailActivity.class,
                link("{\"target\":\"musicplayer-detail\"}"));
        music.pause();
        player.setup();
        music.stop();
        // back: the player finishes and pauses, the music page comes back, then the player goes
        player.get().finish();
        player.pause();
        music.restart().resume();
        player.stop().destroy();

        ImageView playIcon = music.get().findViewById(R.id.musicMiniBar).findViewById(R.id.ivPlayIcon);
        playIcon.setSelected(false);
        MusicPlayManager.getInstance().onPlayProgress(30000, 120000);
        assertTrue(playIcon.isSelected());
    }

    @Test
    public void aPlayerLinkFetchesAnUnknownTrackShowsItAndKeepsThePlayMode() throws Exception {
        server.answer("/uapp/xmly/trackDetail.do", "{\"code\":0,\"data\":" + SONG_A + "}");
        Intent intent = link("{\"target\":\"musicplayer-detail\",\"trackId\":\"7001\"}");

        PlayMusicDetailActivity player = Robolectric.buildActivity(PlayMusicDetailActivity.class, intent).setup().get();
        ServerRule.idle();

        assertEquals("/uapp/xmly/trackDetail.do?trackId=7001", server.take().getPath());
        assertEquals("Moonlight", ((TextView) player.findViewById(R.id.tv_music_name)).getText().toString());
        assertEquals("03:35", ((TextView) player.findViewById(R.id.tv_all_time)).getText().toString());
        assertEquals(1, MusicPlayManager.getInstance().getPlayHisList().size());
        OnScreen.assertOnScreen(player.findViewById(R.id.iv_play), player.findViewById(R.id.iv_like));
        // Each control shows a colour of its own.
        List<Integer> colours = new ArrayList<>();
        for (int id : new int[]{R.id.iv_like, R.id.iv_down, R.id.iv_share, R.id.iv_click, R.id.iv_audio_into_back, R.id.iv_check,
                R.id.iv_play, R.id.iv_previous, R.id.iv_next, R.id.iv_cycle}) {
            colours.add(ControlColour.of(player.findViewById(id)));
        }
        assertEquals(colours.toString(), colours.size(), new HashSet<>(colours).size());

        player.findViewById(R.id.iv_cycle).performClick();
        ServerRule.idle(); // lets ButterKnife take clicks again
        assertEquals("\"PLAY_MODEL_SINGLE_LOOP\"", MmkvManger.getMusicMmkv().decodeString("kye_play_music_model"));
    }

    @Test
    public void aTimedCloseOfThirtyMinutesStartsTheCountdown() {
        PlayMusicDetailActivity player = Robolectric.buildActivity(PlayMusicDetailActivity.class,
                link("{\"target\":\"musicplayer-detail\"}")).setup().get();
        player.findViewById(R.id.iv_click).performClick();
        ServerRule.idle();

        RecyclerView options = ShadowDialog.getLatestDialog().findViewById(R.id.rv_share);
        View thirty = options.getChildAt(2);
        assertEquals("30", ((TextView) thirty.findViewById(R.id.tv_close_time)).getText().toString());
        thirty.findViewById(R.id.closeItem).performClick();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);

        assertEquals("30", MusicDetailManager.mTimedCloseBean.getTime());
        List<String> started = new ArrayList<>();
        for (Intent service; (service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            started.add(service.getComponent().getClassName());
        }
        assertTrue(started.toString(), started.contains(CodeTimerService.class.getName()));
    }
}
