package com.vallavio.babybook.happybaby.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.tencent.mmkv.MMKV;
import com.vallavio.babybook.ShadowMMKV;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A server link's target picks the screen, new or older, that opens. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class ProtocolRouterJobTest {

    private Activity host;

    @Before
    public void setUp() {
        MMKV.initialize(RuntimeEnvironment.getApplication());
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private Intent open(String link) {
        URIUtils.dispatch(host, link);
        return shadowOf(host).getNextStartedActivity();
    }

    private String screen(String link) {
        Intent intent = open(link);
        return intent == null ? null : intent.getComponent().getClassName().replace("com.vallavio.babybook.", "");
    }

    @Test
    public void eachTargetOpensItsScreen() {
        assertEquals("happybaby.module.main.MainActivity", screen("{\"target\":\"home\"}"));
        assertEquals("video.VideoNowListActivity", screen("{\"target\":\"zhiBo-home\"}"));
        assertEquals("products.ProductActivity", screen("{\"target\":\"youPin-home\"}"));
        assertEquals("pedia.consula.activity.ConsulaHomeActivity", screen("{\"target\":\"consultation-cloveDoctor\"}"));
        Intent outside = open("{\"target\":\"webView-externalLinks\",\"url\":\"https://shop.example/a?b=1\"}");
        assertEquals("https://shop.example/a?b=1&isInApp=1", outside.getStringExtra("key_url"));
    }

    @Test
    public void aLoginLinkAsksALoggedOutUserToLogInAndOnlyWebLinksOpenByDefault() {
        assertEquals("happybaby.module.login.mobile.MobileActivity",
                screen("{\"target\":\"personalHomepage\",\"userId\":\"5\",\"mustLogin\":true}"));
        assertEquals("happybaby.module.common.UI.WebCommonActivity", screen("{\"target\":\"new\",\"url\":\"http://h5.example/x\"}"));
        assertNull(screen("{\"target\":\"new\",\"url\":\"ftp.example/x\"}"));
        assertNull(screen("{\"url\":\"http://h5.example/x\"}"));
    }
}
