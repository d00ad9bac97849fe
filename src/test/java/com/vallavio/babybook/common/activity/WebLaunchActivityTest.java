package com.vallavio.babybook.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.vallavio.babybook.BabyBookApplication;
import com.vallavio.babybook.ShadowMMKV;
import com.vallavio.babybook.event.EventDetailActivity;
import com.vallavio.babybook.happybaby.common.base.manager.AppManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A pcbabybrowser:// link from outside opens the native screen of its protocol with its parameters. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class WebLaunchActivityTest {

    @Before
    public void setUp() {
        ShadowMMKV.reset();
        AppManager.getInstance().saveUserAcceptProtocol(RuntimeEnvironment.getApplication(), true);
        BabyBookApplication.mContext.initConfig();
    }

    /** The link as a browser sends it, resolved through the manifest, and the screen it starts. */
    private static Intent follow(String link) {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0);
        assertEquals(WebLaunchActivity.class.getName(), target.activityInfo.name);
        view.setClassName(RuntimeEnvironment.getApplication(), target.activityInfo.name);
        WebLaunchActivity launcher = Robolectric.buildActivity(WebLaunchActivity.class, view).setup().get();
        assertTrue(launcher.isFinishing());
        return shadowOf(launcher).getNextStartedActivity();
    }

    @Test
    public void eventLinkOpensTheEventWithItsIdAndTitle() {
        Intent event = follow("pcbabybrowser://event-terminal/?id=8&title=%E5%B9%B4%E8%B4%A7%E8%8A%82");
        assertEquals(EventDetailActivity.class.getName(), event.getComponent().getClassName());
        assertEquals("8", event.getStringExtra("key_id"));
        assertEquals("年货节", event.getStringExtra("key_title"));
        assertTrue(event.getBooleanExtra("key_jpush_boolean", false));
    }

    @Test
    public void webLinkOpensTheWebPageAndASpecialLinkOpensNothing() {
        Intent web = follow("pcbabybrowser://webview-url/?url=https%3A%2F%2Fm.example%2Fa.html&title=a");
        assertEquals(AdFullActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://m.example/a.html", web.getStringExtra("key_url"));

        assertNull(follow("pcbabybrowser://cyt-special-terminal/?id=3"));
    }
}
