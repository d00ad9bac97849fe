package com.vallavio.babybook.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TabHost;

import com.tencent.mmkv.MMKV;
import com.vallavio.babybook.ControlColour;
import com.vallavio.babybook.OnScreen;
import com.vallavio.babybook.R;
import com.vallavio.babybook.ShadowMMKV;
import com.vallavio.babybook.common.activity.WebLaunchActivity;
import com.vallavio.babybook.common.model.Account;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.main.service.GetReplyCountService;
import com.vallavio.babybook.happybaby.module.main.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * The older five-tab home, opened by the forum-private-list link of a web page or push, its tab
 * marks each in a colour of its own, with its reply-count polling.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowMMKV.class, OldHomeJobTest.TabHostOnDevice.class, OldHomeJobTest.TabSpecOnDevice.class})
public class OldHomeJobTest {

    /** Robolectric's TabHost keeps its tabs to itself; a device's TabHost puts them in its tab widget. */
    @Implements(TabHost.class)
    public static class TabHostOnDevice extends ShadowViewGroup {
    }

    @Implements(TabHost.TabSpec.class)
    public static class TabSpecOnDevice {
    }

    @Rule
    public final ServerRule server = new ServerRule();

    /** A logged-in user follows the forum-private-list link, which opens the older home. */
    private static MainActivity openFromTheForumLink() {
        ShadowMMKV.reset();
        MMKV.initialize(RuntimeEnvironment.getApplication());
        Account account = new Account();
        account.setUserId("12");
        account.setSessionId("sess-12");
        AccountUtils.saveAccount(RuntimeEnvironment.getApplication(), account);
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("pcbabybrowser://forum-private-list/?id=2270&title=%E7%A7%81%E5%AF%86"));
        WebLaunchActivity launch = Robolectric.buildActivity(WebLaunchActivity.class, link).setup().get();
        Intent home = shadowOf(launch).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());

        MainFragment.mTabHost = null; // a fresh process has no tab host yet
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        return activity;
    }

    @Test
    public void theForumLinkOpensTheOldHomeOnItsCircleTab() {
        MainActivity activity = openFromTheForumLink();
        TabHost tabs = activity.findViewById(android.R.id.tabhost);
        assertEquals(5, tabs.getTabWidget().getTabCount());
        // Each tab's mark has a colour of its own, selected or not, that stands out on the white bar.
        Set<Integer> colours = new HashSet<>();
        for (int i = 0; i < 5; i++) {
            ImageView mark = tabs.getTabWidget().getChildTabViewAt(i).findViewById(R.id.imageview);
            OnScreen.assertOnScreen(mark);
            Drawable idle = mark.getDrawable().getConstantState().newDrawable();
            idle.setState(new int[0]);
            int colour = ControlColour.of(idle);
            assertTrue(Integer.toHexString(colour), Math.min(Color.red(colour), Math.min(Color.green(colour), Color.blue(colour))) < 0xD0);
            colours.add(colour);
        }
        assertEquals(5, colours.size());
        // the link is a circle's, so the circle tab shows
        assertEquals(MainFragment.INDEX_CIRCLE, tabs.getCurrentTab());
        // a logged-in user's reply counts are polled while the home shows
        Intent service;
        while (!GetReplyCountService.class.getName().equals(
                (service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).getComponent().getClassName())) {
        }
        assertEquals("com.vallavio.babybook.main.service.action.UPDATE", service.getAction());
    }

    @Test
    public void aVolumeKeyAndAForwardedResultOnTheFirstTabKeepTheHome() {
        MainActivity activity = openFromTheForumLink();
        TabHost tabs = activity.findViewById(android.R.id.tabhost);
        tabs.getTabWidget().getChildTabViewAt(MainFragment.INDEX_INDEX).performClick();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertEquals(MainFragment.INDEX_INDEX, tabs.getCurrentTab());
        // The first tab is no HomeFragment: the volume key is left to the system, as by default.
        assertFalse(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        activity.onActivityResult(6, Activity.RESULT_CANCELED, null); // forwarded to the first tab even when cancelled
        assertFalse(activity.isFinishing());
    }
}
