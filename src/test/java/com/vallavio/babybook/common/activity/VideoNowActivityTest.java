package com.vallavio.babybook.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.vallavio.babybook.BabyBookApplication;
import com.imofan.android.develop.sns.MFSnsShareContent;
import com.vallavio.babybook.R;
import com.vallavio.babybook.ShadowMMKV;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.common.widget.pcwebview.PcgroupWebView;
import com.vallavio.babybook.happybaby.common.base.manager.AppManager;
import com.vallavio.babybook.happybaby.common.utils.URIUtils;
import com.vallavio.babybook.happybaby.module.login.mobile.MobileActivity;
import com.vallavio.babybook.main.AppShareActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A "zhiBo-detail" protocol opens the live page's web address; the page's login link opens login; the banner shares the page. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class VideoNowActivityTest {

    @Before
    public void setUp() {
        ShadowMMKV.reset();
        AppManager.getInstance().saveUserAcceptProtocol(RuntimeEnvironment.getApplication(), true);
        BabyBookApplication.mContext.initConfig();
    }

    @Test
    public void liveProtocolOpensThePageItsLoginLinkAndItsShare() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        URIUtils.dispatch(from, "{\"target\":\"zhiBo-detail\",\"liveUrl\":\"https://live.example/live/7.html\"}");
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(VideoNowActivity.class.getName(), intent.getComponent().getClassName());

        VideoNowActivity activity = Robolectric.buildActivity(VideoNowActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        WebView web = ((PcgroupWebView) activity.findViewById(R.id.ad_full_activity_webview)).getWebView();
        String loaded = shadowOf(web).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith("https://live.example/live/7.html?v="));
        assertTrue(loaded, loaded.contains("&fromapp=1&stage="));

        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "pcbabybrowser://user-login/"));
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(MobileActivity.class.getName(), login.getComponent().getClassName());

        ((TopBannerView) activity.findViewById(R.id.top_banner_view)).getRightLayout().performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppShareActivity.class.getName(), share.getComponent().getClassName());
        MFSnsShareContent content = (MFSnsShareContent) share.getSerializableExtra("content");
        assertEquals("http://live.example/live/7.html?fromapp=2&showpop=poping", content.getWapUrl());
    }
}
