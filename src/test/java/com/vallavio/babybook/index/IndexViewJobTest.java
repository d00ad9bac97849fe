package com.vallavio.babybook.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.tencent.mmkv.MMKV;
import com.vallavio.babybook.BabyBookApplication;
import com.vallavio.babybook.ControlColour;
import com.vallavio.babybook.OnScreen;
import com.vallavio.babybook.R;
import com.vallavio.babybook.audioCouse.activity.AudioCourseJobTest;
import com.vallavio.babybook.audioCouse.player.MusicPlayerService;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.happybaby.module.main.ServerRule;
import com.vallavio.babybook.main.MainActivity;
import com.vallavio.babybook.main.MainFragment;
import com.vallavio.babybook.main.OldHomeJobTest;
import com.vallavio.babybook.pedia.JobServer;
import com.vallavio.babybook.personal.stagereset.StageHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The older index page (IndexHyYe), once its answer comes, shows its header in the window, not
 * below its hidden load view, with 搜索, the day's audio and its date strip (今天 shows once the strip leaves
 * today); before pregnancy its header shows 搜索, 备孕日历 and 我怀孕了. Once the float permission is
 * granted, the day's audio plays and the float is told so.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {OldHomeJobTest.TabHostOnDevice.class, OldHomeJobTest.TabSpecOnDevice.class})
public class IndexViewJobTest {
    @Rule
    public final ServerRule server = new ServerRule().answer("/qzbd/home/index.xsp", "{}");

    /** The word a control shows, none for a view that can't show one. */
    private static String word(View control) {
        return control instanceof TextView ? ((TextView) control).getText().toString() : "";
    }

    /** The home page of a pregnancy due in 100 days, once its header has come. */
    private static IndexFragment openPregnantHome() throws Exception {
        MainFragment.mTabHost = null;
        long due = System.currentTimeMillis() + 100L * 24 * 3600 * 1000; // set as the app sets a due date
        StageHelper.setHuaiyunInfoByDueDate(due);
        StageHelper.saveHuaiyunInfoByDueDate(RuntimeEnvironment.getApplication(), due);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        IndexFragment index = new IndexFragment();
        home.getSupportFragmentManager().beginTransaction().replace(R.id.contentLL, index).commitNow();
        index.onActivityResult(6, Activity.RESULT_OK, null); // the result that reloads the page
        JobServer.await(() -> index.getView().findViewById(R.id.search_btn) != null);
        return index;
    }

    @Test
    public void theHeaderShowsInTheWindowOnceTheAnswerComes() throws Exception {
        MMKV.initialize(RuntimeEnvironment.getApplication());
        IndexFragment index = openPregnantHome();
        View search = index.getView().findViewById(R.id.search_btn);
        assertEquals("搜索", word(search));
        // The day's audio holds its play button; the parenting knowledge entry waits for its stage.
        View audio = index.getView().findViewById(R.id.head_Layout);
        assertSame(audio, index.getView().findViewById(R.id.play_btn).getParent());
        OnScreen.assertOnScreen(search, audio, index.getView().findViewById(R.id.play_btn));
        assertFalse(index.getView().findViewById(R.id.more_ye_Layout).isShown());
        // 今天, the date strip's way back to today, shows only once the strip leaves today
        View today = index.getView().findViewById(R.id.today_btn);
        assertFalse(today.isShown());
        ViewPager strip = index.getView().findViewById(R.id.dateViewPager);
        strip.setCurrentItem(strip.getCurrentItem() - 1); // the user swipes to yesterday
        ServerRule.idle();
        OnScreen.assertOnScreen(today);
        assertEquals("今天", today.getContentDescription());
        assertNotEquals(Color.WHITE, ControlColour.of(strip)); // the colour of the day in its centre
    }

    @Test
    public void beforePregnancyTheHeaderShowsSearchAndItsTwoWaysByWordAndColour() throws Exception {
        MMKV.initialize(RuntimeEnvironment.getApplication());
        MainFragment.mTabHost = null;
        Env.lemmaId = 635;
        StageHelper.saveStage(RuntimeEnvironment.getApplication(), 1);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        IndexFragment index = new IndexFragment();
        home.getSupportFragmentManager().beginTransaction().replace(R.id.contentLL, index).commitNow();
        index.getView().findViewById(R.id.llExcept).performClick(); // 点我刷新
        JobServer.await(() -> index.getView().findViewById(R.id.by_btn) != null);
        ServerRule.idle();
        View search = index.getView().findViewById(R.id.search_btn);
        View by = index.getView().findViewById(R.id.by_btn), hy = index.getView().findViewById(R.id.hy_btn);
        OnScreen.assertOnScreen(search, by, hy);
        assertEquals("搜索", word(search));
        assertEquals("备孕日历", word(by));
        assertEquals("我怀孕了", word(hy));
        assertNotEquals(ControlColour.of(by.getBackground()), ControlColour.of(hy.getBackground()));
    }

    @Test
    @Config(shadows = AudioCourseJobTest.ShadowSpeedMediaPlayer.class) // the device player's speed
    public void theGrantedFloatPermissionPlaysTheDaysAudio() throws Exception {
        server.answer("/youPinTimeline.xsp", "{\"head\":{\"content\":\"听一听\",\"audio\":{\"audioId\":\"9031\","
                + "\"seriesId\":\"5\",\"id\":\"31\",\"url\":\"http://audio.example/31.mp3\",\"time\":\"125\",\"title\":\"胎教故事\"}}}");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://audio.example/31.mp3"),
                new ShadowMediaPlayer.MediaInfo(300000, 0));
        MusicPlayerService.musicBean = null;
        // the set-up the app runs once the user has accepted the protocol, which binds the player
        ((BabyBookApplication) RuntimeEnvironment.getApplication()).initConfig();
        IndexFragment index = openPregnantHome();
        ViewPager strip = index.getView().findViewById(R.id.dateViewPager);
        strip.setCurrentItem(strip.getCurrentItem() - 1); // the user swipes to yesterday, whose audio comes
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        TextView title = index.getView().findViewById(R.id.head_title);
        JobServer.await(() -> "胎教故事".equals(title.getText().toString()));
        assertEquals("胎教故事", title.getText().toString());

        index.onRequestPermissionsResult(111, new String[]{Manifest.permission.SYSTEM_ALERT_WINDOW},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(31, MusicPlayerService.musicBean.getId());
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent floating = sent.get(sent.size() - 1);
        assertEquals("FloatingMusic", floating.getAction());
        assertEquals(0, floating.getIntExtra("type", -1)); // playing
        MusicPlayerService.musicBean = null;
    }
}
