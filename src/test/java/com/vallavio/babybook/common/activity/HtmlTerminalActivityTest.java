package com.vallavio.babybook.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.imofan.android.develop.sns.MFSnsShareContent;
import com.vallavio.babybook.BabyBookApplication;
import com.vallavio.babybook.R;
import com.vallavio.babybook.ShadowMMKV;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.common.widget.pcwebview.PcgroupWebView;
import com.vallavio.babybook.happybaby.common.base.manager.AppManager;
import com.vallavio.babybook.happybaby.module.main.ServerRule;
import com.vallavio.babybook.main.AppShareActivity;
import com.vallavio.babybook.qa.QATermianlActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.URLEncoder;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.RecordedRequest;

/** An HTML page fetched with its embedded share data, its visit counted, and shared from the banner's button. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class HtmlTerminalActivityTest {
    @Rule
    public final ServerRule server = new ServerRule();

    @Before
    public void setUp() {
        ShadowMMKV.reset();
        AppManager.getInstance().saveUserAcceptProtocol(RuntimeEnvironment.getApplication(), true);
        BabyBookApplication.mContext.initConfig();
    }

    private HtmlTerminalActivity open(String meta) throws Exception {
        server.answer("/event/1.html", "<html><script>/*@_HTML_META_START_" + URLEncoder.encode(meta, "utf-8")
                + "_HTML_META_END_@*/</script></html>").answer("/count", "{}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HtmlTerminalActivity.class)
                .putExtra("key_title", "活动").putExtra("key_url", "https://www.example/event/1.html")
                .putExtra("key_count_type", HtmlTerminalActivity.COUNT_FOR_EVENT);
        return Robolectric.buildActivity(HtmlTerminalActivity.class, intent).setup().get();
    }

    private Set<String> requests() throws InterruptedException {
        Set<String> paths = new HashSet<>();
        for (int i = 0; i < 50; i++) {
            RecordedRequest r = server.server.takeRequest(20, TimeUnit.MILLISECONDS);
            ServerRule.idle();
            if (r != null) {
                paths.add(r.getPath().replaceAll("\\?.*", ""));
            }
        }
        return paths;
    }

    private static ViewGroup shareButtons(HtmlTerminalActivity page) {
        return ((TopBannerView) page.findViewById(R.id.top_banner_view)).getRightLayout();
    }

    @Test
    public void pageIsFetchedCountedAndSharedWithItsOwnData() throws Exception {
        HtmlTerminalActivity page = open("{\"title\":\"年货节\",\"wap_url\":\"https://m.example/share.html\",\"showShare\":1}");
        Set<String> paths = requests();
        assertTrue(paths.toString(), paths.contains("/event/1.html") && paths.contains("/count"));

        ViewGroup button = (ViewGroup) shareButtons(page).getChildAt(0);
        button.getChildAt(0).performClick();
        Intent share = shadowOf(page).getNextStartedActivity();
        assertEquals(AppShareActivity.class.getName(), share.getComponent().getClassName());
        MFSnsShareContent content = (MFSnsShareContent) share.getSerializableExtra("content");
        assertEquals("年货节", content.getTitle());
        assertEquals("http://m.example/share.html?showpop=poping", content.getWapUrl());
    }

    @Test
    public void aQuestionLinkWithOnlyItsIdOpensTheQuestion() throws Exception {
        HtmlTerminalActivity page = open("{\"title\":\"年货节\"}");
        ViewGroup content = page.findViewById(R.id.contentLL);
        WebView web = null;
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof PcgroupWebView) {
                web = ((PcgroupWebView) content.getChildAt(i)).getWebView();
            }
        }
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "pcbabybrowser://question/?questionId=123"));
        Intent question = shadowOf(page).getNextStartedActivity();
        assertEquals(QATermianlActivity.class.getName(), question.getComponent().getClassName());
        assertEquals("123", question.getStringExtra("key_id"));
    }

    @Test
    public void pageWhoseShareDataHoldsAPercentSignStaysOpen() throws Exception {
        server.answer("/event/1.html", "<html><script>/*@_HTML_META_START_{\"title\":\"满100减50%\"}_HTML_META_END_@*/</script></html>");
        HtmlTerminalActivity page = open("{}");
        assertTrue(requests().contains("/event/1.html") && !page.isFinishing());
    }

    @Test
    public void pageThatAsksForNoShareShowsNoButton() throws Exception {
        HtmlTerminalActivity page = open("{\"title\":\"年货节\",\"wap_url\":\"https://m.example/share.html\",\"showShare\":0}");
        assertTrue(requests().contains("/event/1.html"));
        assertEquals(0, shareButtons(page).getChildCount());
    }
}
