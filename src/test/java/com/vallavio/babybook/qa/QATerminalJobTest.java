package com.vallavio.babybook.qa;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.imofan.android.develop.sns.MFSnsShareContent;
import com.vallavio.babybook.BabyBookApplication;
import com.vallavio.babybook.R;
import com.vallavio.babybook.ShadowMMKV;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.main.AppShareActivity;
import com.vallavio.babybook.products.ProductWebJobTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/**
 * A question link opens the Q&A page of its question id; the page's question and share
 * data, read from the HTML the server sends, are what the share button shares.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class QATerminalJobTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        InterfaceManager.initConfig(1);
        ((BabyBookApplication) RuntimeEnvironment.getApplication()).initConfig();
        System.setProperty("babybook.server", server.url("/").toString().replaceAll("/$", ""));
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("babybook.server");
        server.shutdown();
    }

    @Test
    public void aQuestionLinkOpensItsPageAndSharesTheQuestionThePageHolds() throws Exception {
        server.enqueue(new MockResponse().setBody("<html><head><script>/*@_HTML_META_START_"
                + "{\"wap_url\":\"http://m.example/qa/123\",\"sinaName\":\"@问答\"}_HTML_META_END_@*/</script></head>"
                + "<body><div class=\"m-ques-th-tit\"><i>Q</i>宝宝发烧怎么办</div></body></html>"));
        FragmentActivity article = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        JumpUtils.dispatchByUrl(article, new WebView(article), "pcbabybrowser://question/?from=list&questionId=123");
        Intent intent = shadowOf(article).getNextStartedActivity();
        QATermianlActivity terminal = Robolectric.buildActivity(QATermianlActivity.class, intent).setup().get();
        assertEquals("/v2/qzbd/askDetail?qId=123", server.takeRequest().getPath());
        WebView page = ProductWebJobTest.web(terminal);
        for (int i = 0; i < 100 && shadowOf(page).getLastLoadDataWithBaseURL() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // The page starts showing.
        shadowOf(page).getWebViewClient().onPageStarted(page, "https://mrobot.babysite.example/v2/qzbd/askDetail?qId=123", null);

        ViewGroup right = terminal.findViewById(R.id.app_top_banner_right_layout);
        ((ViewGroup) right.getChildAt(0)).getChildAt(1).performClick();
        Intent share = shadowOf(terminal).getNextStartedActivity();
        assertEquals(AppShareActivity.class.getName(), share.getComponent().getClassName());
        MFSnsShareContent content = (MFSnsShareContent) share.getSerializableExtra("content");
        assertEquals("宝宝发烧怎么办", content.getTitle());
        assertEquals("http://m.example/qa/123", content.getWapUrl());
        assertEquals("我在母婴问答找到了“宝宝发烧怎么办”的答案，专家解答更靠谱~!", content.getContent());
    }
}
