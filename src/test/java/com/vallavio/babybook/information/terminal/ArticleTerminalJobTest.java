package com.vallavio.babybook.information.terminal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.vallavio.babybook.BabyBookApplication;
import com.vallavio.babybook.ControlColour;
import com.vallavio.babybook.OnScreen;
import com.vallavio.babybook.R;
import com.vallavio.babybook.ShadowMMKV;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.happybaby.module.main.ServerRule;
import com.vallavio.babybook.information.comments.CommentsActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import okhttp3.mockwebserver.RecordedRequest;

/**
 * An article opened from a list loads its template page; the page's data gives the page
 * count and the comment count from the server, share shows in the title bar, and the comment button
 * opens that article's comments.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class ArticleTerminalJobTest {
    @Rule
    public final ServerRule server = new ServerRule();

    @Before
    public void setUp() {
        InterfaceManager.initConfig(1);
        ((BabyBookApplication) RuntimeEnvironment.getApplication()).initConfig();
    }

    @Test
    public void theArticleShowsItsCommentCountAndOpensItsComments() throws Exception {
        server.answer("/v3/cmt/get_newest_floor", "{\"id\":\"c-901\",\"total\":12,\"floor\":3}");
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle article = new Bundle();
        article.putString("key_id", "5501");
        article.putString("key_title", "新生儿黄疸");
        article.putInt("key_position", 1);
        JumpUtils.toAppTerminalActivity(list, article);
        Intent intent = shadowOf(list).getNextStartedActivity();
        AppTerminalActivity activity = Robolectric.buildActivity(AppTerminalActivity.class, intent).setup().get();
        AppBaseTerminalFragment fragment = (AppBaseTerminalFragment) activity.getSupportFragmentManager().findFragmentById(R.id.contentLL);
        assertTrue(fragment instanceof AppInfoFragment);

        WebView web = fragment.mPullWebView.getWebView();
        String loaded = shadowOf(web).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith("https://mrobot.babysite.example/v3/cms/articles/5501?platform=android"));
        assertTrue(loaded, loaded.endsWith("&size=18&pageNo=1"));

        // The template page finishes once; its HTML, read back from it, carries the page's data.
        shadowOf(web).getWebViewClient().onPageStarted(web, loaded, null);
        shadowOf(web).getWebViewClient().onPageFinished(web, loaded);
        shadowOf(web).getLastEvaluatedJavascriptCallback().onReceiveValue(JSONObject.quote("<html><script>/*@_HTML_META_START_"
                + "{\"id\":\"5501\",\"title\":\"新生儿黄疸\",\"url\":\"http://www.babysite.example/a/5501.html\",\"pageCount\":2,\"pages\":[\"一\",\"二\"]}"
                + "_HTML_META_END_@*/</script></html>"));
        RecordedRequest count;
        do {
            count = server.take();
        } while (count != null && !count.getPath().startsWith("/v3/cmt/get_newest_floor"));
        assertEquals("/v3/cmt/get_newest_floor?url=http://www.babysite.example/a/5501.html", count.getPath());
        TextView comments = fragment.requireView().findViewById(R.id.terminal_comment_text);
        for (int i = 0; i < 100 && !"12".contentEquals(comments.getText()); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("12", comments.getText().toString());
        assertEquals("1/2", ((TextView) fragment.requireView().findViewById(R.id.terminal_page_text)).getText().toString());
        // The page's data shows share in the title bar: its placeholder, apart from the collect mark's two states.
        ImageButton share = fragment.requireView().findViewById(R.id.ib_right_icon1);
        OnScreen.assertOnScreen(share);
        assertNotNull("share shows no image", share.getDrawable());
        ControlColour.assertDistinct("share", ControlColour.of(share),
                "collected", ControlColour.of(activity.getDrawable(R.drawable.terminal_collect_yes)),
                "not collected", ControlColour.of(activity.getDrawable(R.drawable.terminal_collect_no)));

        fragment.requireView().findViewById(R.id.terminal_comment_layout).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommentsActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("c-901", open.getStringExtra("key_comment_id"));
        assertEquals("5501", open.getStringExtra("key_article_id"));
        assertEquals(2, open.getIntExtra("key_other", 0));
    }
}
