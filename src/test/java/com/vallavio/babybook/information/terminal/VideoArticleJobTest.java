package com.vallavio.babybook.information.terminal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.vallavio.babybook.BabyBookApplication;
import com.vallavio.babybook.R;
import com.vallavio.babybook.ShadowMMKV;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.model.Video;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.widget.pcwebview.PcgroupWebView;
import com.vallavio.babybook.cuiyutao.video.VideoActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

import java.net.URLEncoder;

/**
 * A video article opens its page by the article's id; once the page has given its data,
 * the page's video link plays that video full screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class VideoArticleJobTest {

    @Before
    public void setUp() {
        InterfaceManager.initConfig(1);
        ((BabyBookApplication) RuntimeEnvironment.getApplication()).initConfig();
    }

    @Test
    public void thePageOpensByIdAndItsVideoLinkPlaysTheVideo() throws Exception {
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle data = new Bundle();
        data.putString("key_id", "8801_55");
        data.putString("key_title", "辅食怎么做");
        JumpUtils.toVideoTerminal(list, data);
        VideoTerminalActivity activity = Robolectric.buildActivity(VideoTerminalActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        ViewGroup content = activity.findViewById(R.id.contentLL);
        WebView web = ((PcgroupWebView) content.getChildAt(content.getChildCount() - 1)).getWebView();
        ShadowWebView page = shadowOf(web);
        String url = page.getLastLoadedUrl().trim();
        assertEquals("https://mrobot.babysite.example/s-300/qzbd/video/videoDetail.xsp?vid=8801", url);

        // The page loads and finishes once; its HTML, read back from it, carries the page data.
        page.getWebViewClient().onPageStarted(web, url, null);
        page.getWebViewClient().onPageFinished(web, url);
        String meta = URLEncoder.encode(new JSONObject().put("title", "辅食怎么做")
                .put("videoUrl", "http://video.example/8801.mp4").toString(), "utf-8");
        page.getLastEvaluatedJavascriptCallback().onReceiveValue(
                JSONObject.quote("<html><script>/*@_HTML_META_START_" + meta + "_HTML_META_END_@*/</script></html>"));
        page.getWebViewClient().shouldOverrideUrlLoading(web, "pcbabybrowser://baby-video/8801");

        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), play.getComponent().getClassName());
        Video video = (Video) play.getSerializableExtra("key_bean");
        assertEquals("http://video.example/8801.mp4", video.getVideoUrl());
        assertEquals("8801", video.getArticleId());
        assertEquals("55", video.getVideoId());
    }
}
