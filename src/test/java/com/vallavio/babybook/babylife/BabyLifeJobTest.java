package com.vallavio.babybook.babylife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebViewClient;

import com.vallavio.babybook.BabyBookApplication;
import com.vallavio.babybook.R;
import com.vallavio.babybook.ShadowMMKV;
import com.vallavio.babybook.common.widget.pcwebview.PcgroupRealWebView;
import com.vallavio.babybook.common.widget.pcwebview.PcgroupWebView;
import com.vallavio.babybook.live.VideoPlayerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The life hall's page hands its search, discount and site links on to their pages. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class BabyLifeJobTest {

    @Before
    public void setUp() {
        // The set-up the app runs once the user has accepted the protocol.
        ((BabyBookApplication) RuntimeEnvironment.getApplication()).initConfig();
    }

    private static PcgroupRealWebView web(Activity activity) {
        ViewGroup content = activity.findViewById(R.id.contentLL);
        return ((PcgroupWebView) content.getChildAt(content.getChildCount() - 1)).getWebView();
    }

    @Test
    public void theHallsLinksOpenTheSearchResultsTheDiscountAndTheSitesPages() {
        BabyLifeActivity hall = Robolectric.buildActivity(BabyLifeActivity.class).setup().get();
        PcgroupRealWebView web = web(hall);
        assertEquals("http://mrobot.techsite.example/s/best/baby/index.xsp", shadowOf(web).getLastLoadedUrl());
        WebViewClient client = shadowOf(web).getWebViewClient();

        assertTrue(client.shouldOverrideUrlLoading(web,
                "pcbabybrowser://mclife_search/?url=http://mrobot.techsite.example/s/best/baby/search.xsp"));
        Intent search = shadowOf(hall).getNextStartedActivity();
        BabyLifeResultActivity results = Robolectric.buildActivity(BabyLifeResultActivity.class, search).setup().get();
        assertEquals("http://mrobot.techsite.example/s/best/baby/search.xsp", shadowOf(web(results)).getLastLoadedUrl());
        // A search target with a query of its own is handed on whole.
        assertTrue(client.shouldOverrideUrlLoading(web,
                "pcbabybrowser://mclife_search/?url=http://mrobot.techsite.example/s/best/baby/search.xsp?q=milk&pageNo=2"));
        assertEquals("http://mrobot.techsite.example/s/best/baby/search.xsp?q=milk&pageNo=2",
                shadowOf(hall).getNextStartedActivity().getStringExtra("url"));

        assertTrue(client.shouldOverrideUrlLoading(web, "pcbabybrowser://protocol_discount/?id=77"));
        Intent discount = shadowOf(hall).getNextStartedActivity();
        DisscountTerminalActivty terminal = Robolectric.buildActivity(DisscountTerminalActivty.class, discount).setup().get();
        assertEquals("http://mrobot.techsite.example/s/best/baby/topic_art.xsp?topicId=77",
                shadowOf(web(terminal)).getLastLoadedUrl());

        // A site link of a finished live opens its replay.
        assertTrue(client.shouldOverrideUrlLoading(web, "pcbabybrowser://protocol_focus/?type=24&id=9"));
        assertEquals(VideoPlayerActivity.class.getName(),
                shadowOf(hall).getNextStartedActivity().getComponent().getClassName());
    }
}
