package com.vallavio.babybook.reactnative.moudle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReactApplicationContext;
import com.vallavio.babybook.BabyBookApplication;
import com.vallavio.babybook.ShadowMMKV;
import com.vallavio.babybook.live.VideoPlayerActivity;
import com.vallavio.babybook.main.MainActivity;
import com.vallavio.babybook.main.MainFragment;
import com.vallavio.babybook.personal.settings.AboutRNActivity;
import com.vallavio.babybook.products.draws.ListDrawActivity;
import com.vallavio.babybook.reactnative.ReactActivityManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * A React page's calls to PCModule open the React page, native page and list entry it
 * names from the page on top (React Native's JS engine is native code, so the calls are made here
 * as JS would).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class PCModuleTest {
    private Activity page;
    private PCModule module;

    @Before
    public void setUp() {
        // The set-up the app runs once the user has accepted the protocol.
        ((BabyBookApplication) RuntimeEnvironment.getApplication()).initConfig();
        page = Robolectric.buildActivity(Activity.class).setup().get();
        // The React host pushes itself when it opens.
        ReactActivityManager.pushActivity(page);
        module = new PCModule(new ReactApplicationContext(RuntimeEnvironment.getApplication()));
    }

    @After
    public void tearDown() {
        ReactActivityManager.removeActivity(page);
    }

    @Test
    public void thePagesCallsOpenWhatTheyName() {
        module.goToRNPage("myTryoutList", JavaOnlyMap.of("tryoutId", "5"));
        Intent rn = shadowOf(page).getNextStartedActivity();
        assertEquals(AboutRNActivity.class.getName(), rn.getComponent().getClassName());
        assertEquals("myTryoutList", rn.getStringExtra("viewName"));
        assertEquals("5", rn.getStringExtra("tryoutId"));

        module.goToNativePage("vallavio-youpin-lottery/", JavaOnlyMap.of("id", "3"));
        Intent lottery = shadowOf(page).getNextStartedActivity();
        assertEquals(ListDrawActivity.class.getName(), lottery.getComponent().getClassName());
        // The draw list opens though the call names no url.
        Robolectric.buildActivity(ListDrawActivity.class, lottery).setup();

        // A finished live in a list plays its replay, with its column's icon and title.
        module.selectItemToPushCtrl(JavaOnlyMap.of("type", 24, "id", 9, "videoUrl", "http://v.example/9.mp4",
                "image", "http://img.example/9.png", "categoryTitle", "育儿课堂"));
        Intent replay = shadowOf(page).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), replay.getComponent().getClassName());
        assertEquals("http://v.example/9.mp4", replay.getStringExtra("mp4Url"));
        assertEquals("http://img.example/9.png", replay.getStringExtra("categoryIcon"));
        assertEquals("育儿课堂", replay.getStringExtra("categoryTitle"));
    }

    @Test
    public void emptyCallsAndCallsFromAPlainPageWorkAndTheLoadingCloses() {
        module.selectItemToPushCtrl(new JavaOnlyMap());
        module.clickFocusImageEvent(new JavaOnlyMap());
        module.setBackKeyDisable(false);
        module.showLoadingProgress(true, "加载中");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        module.showLoadingProgress(false, "");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // the login answers the page that asked for it, so it opens in the page's own task
        module.gotoLoginModule(new JavaOnlyMap());
        assertEquals(0, shadowOf(page).getNextStartedActivityForResult().intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    @Test
    public void thePersonalPageOpensTheHomeOnItsPersonalTab() {
        module.goToPersonalPage();
        Intent home = shadowOf(page).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(MainFragment.INDEX_PERSONAL, home.getIntExtra("key_position", 0));
    }
}
