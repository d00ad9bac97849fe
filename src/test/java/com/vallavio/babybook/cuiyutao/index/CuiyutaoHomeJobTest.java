package com.vallavio.babybook.cuiyutao.index;

import static com.vallavio.babybook.OnScreen.assertOnScreen;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallavio.babybook.BabyBookApplication;
import com.vallavio.babybook.R;
import com.vallavio.babybook.ShadowMMKV;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.happybaby.module.main.ServerRule;
import com.vallavio.babybook.information.terminal.AppTerminalActivity;
import com.vallavio.babybook.pedia.JobServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The Cui Yutao home shows at most two of the server's videos and its articles; a video
 * opens as a video article page by its article and video ids; an answer with a failed status
 * leaves the page on its no-data view.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class CuiyutaoHomeJobTest {
    @Rule
    public final ServerRule server = new ServerRule();

    @Before
    public void setUp() {
        InterfaceManager.initConfig(1);
        ((BabyBookApplication) RuntimeEnvironment.getApplication()).initConfig();
    }

    @Test
    public void twoVideosAndTheArticlesAreShownAndAVideoOpens() throws Exception {
        server.answer("/v2/qzbd/cytHome", "{\"video\":{\"title\":\"视频\",\"section\":["
                + "{\"articleId\":\"a1\",\"videoId\":\"v1\",\"title\":\"拍嗝\"},"
                + "{\"articleId\":\"a2\",\"videoId\":\"v2\",\"title\":\"洗澡\"},"
                + "{\"articleId\":\"a3\",\"videoId\":\"v3\",\"title\":\"抚触\"}]},"
                + "\"article\":{\"title\":\"文章\",\"section\":[{\"articleId\":\"r1\",\"title\":\"夜醒\"}]},"
                + "\"hot\":{\"title\":\"热门\"}}");
        Activity tools = Robolectric.buildActivity(Activity.class).setup().get();
        JumpUtils.startActivity(tools, CytSpecialActivity.class, null);
        CytSpecialActivity home = Robolectric.buildActivity(CytSpecialActivity.class, shadowOf(tools).getNextStartedActivity()).setup().get();
        LinearLayout videos = home.findViewById(R.id.cuiyutao_index_item_video_layout);
        for (int i = 0; i < 150 && videos.getChildCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(3, videos.getChildCount()); // two videos and the divider between them
        assertEquals(1, ((LinearLayout) home.findViewById(R.id.cuiyutao_index_item_article_layout)).getChildCount());
        videos.getChildAt(0).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(AppTerminalActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("a1_v1", open.getStringExtra("key_id"));
        assertEquals(6, open.getIntExtra("key_position", 0));
    }

    @Test
    public void anAnswerWithAFailedStatusLeavesTheHomeOnItsNoDataView() throws Exception {
        server.answer("/v2/qzbd/cytHome", "{\"status\":-1}");
        Activity tools = Robolectric.buildActivity(Activity.class).setup().get();
        JumpUtils.startActivity(tools, CytSpecialActivity.class, null);
        CytSpecialActivity home = Robolectric.buildActivity(CytSpecialActivity.class, shadowOf(tools).getNextStartedActivity()).setup().get();
        server.take("/v2/qzbd/cytHome");
        TextView tip = home.findViewById(R.id.cuiyutao_index_load_view).findViewById(R.id.tvExceptTips);
        JobServer.await(tip::isShown);
        assertEquals("哎呀，暂时没有数据哦，刷新试试吧～", tip.getText().toString());
        assertOnScreen(tip);
    }

    @Test
    public void anAnswerWithoutVideosStillListsItsArticles() throws Exception {
        server.answer("/v2/qzbd/cytHome", "{\"article\":{\"title\":\"文章\",\"section\":[{\"articleId\":\"r1\",\"title\":\"夜醒\"}]}}");
        Activity tools = Robolectric.buildActivity(Activity.class).setup().get();
        JumpUtils.startActivity(tools, CytSpecialActivity.class, null);
        CytSpecialActivity home = Robolectric.buildActivity(CytSpecialActivity.class, shadowOf(tools).getNextStartedActivity()).setup().get();
        LinearLayout articles = home.findViewById(R.id.cuiyutao_index_item_article_layout);
        JobServer.await(() -> articles.getChildCount() > 0);

        assertEquals("夜醒", ((TextView) articles.getChildAt(0).findViewById(R.id.cuiyutao_index_article_item_title)).getText().toString());
    }

    @Test
    public void bothVideosAndBothArticlesLieOnScreen() throws Exception {
        server.answer("/v2/qzbd/cytHome", "{\"video\":{\"section\":[{\"title\":\"拍嗝\"},{\"title\":\"洗澡\"},{\"title\":\"抚触\"}]},"
                + "\"article\":{\"section\":[{\"title\":\"夜醒\"},{\"title\":\"辅食\"},{\"title\":\"出牙\"}]}}");
        Activity tools = Robolectric.buildActivity(Activity.class).setup().get();
        JumpUtils.startActivity(tools, CytSpecialActivity.class, null);
        CytSpecialActivity home = Robolectric.buildActivity(CytSpecialActivity.class, shadowOf(tools).getNextStartedActivity()).setup().get();
        LinearLayout videos = home.findViewById(R.id.cuiyutao_index_item_video_layout);
        LinearLayout articles = home.findViewById(R.id.cuiyutao_index_item_article_layout);
        JobServer.await(() -> articles.getChildCount() > 0);

        TextView secondVideo = videos.getChildAt(2).findViewById(R.id.cuiyutao_index_video_item_title);
        assertEquals("洗澡", secondVideo.getText().toString());
        assertOnScreen(secondVideo, articles.getChildAt(2).findViewById(R.id.cuiyutao_index_article_item_title));
    }
}
