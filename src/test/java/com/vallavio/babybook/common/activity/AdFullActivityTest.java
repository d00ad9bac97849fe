package com.vallavio.babybook.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.FragmentActivity;

import com.vallavio.babybook.BabyBookApplication;
import com.vallavio.babybook.R;
import com.vallavio.babybook.ShadowMMKV;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.widget.pcwebview.PcgroupWebView;
import com.vallavio.babybook.happybaby.common.base.manager.AppManager;
import com.vallavio.babybook.personal.otherinfo.OthersActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A campaign page opened as the product page opens it, and the routing of the links its page follows. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class AdFullActivityTest {
    private AdFullActivity page;
    private WebView web;

    @Before
    public void setUp() {
        ShadowMMKV.reset();
        AppManager.getInstance().saveUserAcceptProtocol(RuntimeEnvironment.getApplication(), true);
        BabyBookApplication.mContext.initConfig();
        FragmentActivity product = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        JumpUtils.toAdFullActivityNew(product, "https://campaign.example/a.html");
        Intent intent = shadowOf(product).getNextStartedActivity();
        page = Robolectric.buildActivity(AdFullActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        web = ((PcgroupWebView) page.findViewById(R.id.ad_full_activity_webview)).getWebView();
    }

    /** The page asks to follow a link; true when the app took it over. */
    private boolean follow(String url) {
        WebViewClient client = shadowOf(web).getWebViewClient();
        return client.shouldOverrideUrlLoading(web, url);
    }

    @Test
    public void campaignPageLoadsAndItsUserLinkOpensTheUsersPage() {
        assertEquals("https://campaign.example/a.html", shadowOf(web).getLastLoadedUrl());

        assertTrue(follow("pcbabybrowser://personalCenter?uid=77"));
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(OthersActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("77", next.getStringExtra("key_id"));
    }

    @Test
    public void inPageProtocolsRouteToWebPageProtocolScreenOrDownload() {
        assertTrue(follow("pcbabybrowser://https%3A%2F%2Fcampaign.example%2Fb.html%3Fx%3D1"));
        Intent webPage = shadowOf(page).getNextStartedActivity();
        assertEquals(AdFullActivity.class.getName(), webPage.getComponent().getClassName());
        assertEquals("https://campaign.example/b.html?x=1", webPage.getStringExtra("key_url"));

        assertTrue(follow("pcbabybrowser://pcbabybrowser%3A%2F%2Fevent-terminal%2F%3Fid%3D8"));
        Intent protocol = shadowOf(page).getNextStartedActivity();
        assertEquals("android.intent.action.protocol.VIEW", protocol.getAction());
        assertEquals("pcbabybrowser://event-terminal/?id=8", protocol.getDataString());
        assertEquals(WebLaunchActivity.class.getName(),
                page.getPackageManager().resolveActivity(protocol, 0).activityInfo.name);

        assertTrue(follow("https://dl.example/app.apk"));
        Intent download = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("https://dl.example/app.apk", download.getDataString());
    }
}
