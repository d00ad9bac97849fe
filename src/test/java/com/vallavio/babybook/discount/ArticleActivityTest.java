package com.vallavio.babybook.discount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebViewClient;

import com.vallavio.babybook.BabyBookApplication;
import com.vallavio.babybook.ControlColour;
import com.vallavio.babybook.R;
import com.vallavio.babybook.ShadowMMKV;
import com.vallavio.babybook.common.widget.pcwebview.PcgroupRealWebView;
import com.vallavio.babybook.common.widget.pcwebview.PcgroupWebView;
import com.vallavio.babybook.cuiyutao.video.VideoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A shopping article's page loads by its id; its product links open the product page, its video links the player. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class ArticleActivityTest {

    @Before
    public void setUp() {
        // The set-up the app runs once the user has accepted the protocol.
        ((BabyBookApplication) RuntimeEnvironment.getApplication()).initConfig();
    }

    @Test
    public void theArticleLoadsAndItsLinksOpenProductAndVideo() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArticleActivity.class);
        intent.putExtra("id", "321");
        ArticleActivity activity = Robolectric.buildActivity(ArticleActivity.class, intent).setup().get();
        PcgroupRealWebView web = ((PcgroupWebView) activity.findViewById(R.id.ad_full_activity_webview)).getWebView();
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(
                "https://mrobot.babysite.example/s/qzbd/buy/articleDetail.xsp?articleId=321&fromapp=1"));
        WebViewClient client = shadowOf(web).getWebViewClient();

        assertTrue(client.shouldOverrideUrlLoading(web, "pcbabybrowser://baby-pic/https://item.shop.example/p/9"));
        Intent product = shadowOf(activity).getNextStartedActivity();
        assertTrue(product.getComponent().getClassName().endsWith(".AdFullActivity"));
        assertEquals("https://item.shop.example/p/9", product.getStringExtra("key_url"));

        assertTrue(client.shouldOverrideUrlLoading(web, "pcbabybrowser://baby-video/http://v.example/a.mp4"));
        Intent video = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), video.getComponent().getClassName());

        // The player: its pause (or play), sound and ad-detail controls each show their own colour.
        VideoActivity player = Robolectric.buildActivity(VideoActivity.class, video).setup().get();
        ControlColour.assertDistinct("pause", ControlColour.of(player.findViewById(R.id.cst_video_controller_play)),
                "play", ControlColour.of(player.getDrawable(R.drawable.ic_media_play)),
                "sound", ControlColour.of(player.findViewById(R.id.cst_video_controller_sound)),
                "ad detail", ControlColour.of(player.findViewById(R.id.cst_video_ad_detail)));
    }
}
