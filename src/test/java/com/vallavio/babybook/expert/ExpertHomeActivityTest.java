package com.vallavio.babybook.expert;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vallavio.babybook.BabyBookApplication;
import com.vallavio.babybook.OnScreen;
import com.vallavio.babybook.R;
import com.vallavio.babybook.ShadowMMKV;

import com.vallavio.babybook.common.config.InterfaceManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/**
 * An expert's home page shows the expert and the teasers of articles, videos and Q&As
 * that the server sends; with no content at all it shows its empty view and hides the section heads.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class ExpertHomeActivityTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        // The online addresses, as the app sets them up at start.
        InterfaceManager.initConfig(1);
        ((BabyBookApplication) RuntimeEnvironment.getApplication()).initConfig();
        System.setProperty("babybook.server", server.url("/").toString().replaceAll("/$", ""));
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("babybook.server");
        server.shutdown();
    }

    private ExpertHomeActivity open(String body) throws InterruptedException {
        server.enqueue(new MockResponse().setBody(body));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExpertHomeActivity.class);
        intent.putExtra("id", "42");
        ExpertHomeActivity activity = Robolectric.buildActivity(ExpertHomeActivity.class, intent).setup().get();
        for (int i = 0; i < 250 && server.getRequestCount() == 0; i++) {
            Thread.sleep(20);
        }
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return activity;
    }

    private static int items(ExpertHomeActivity activity, int id) {
        return ((RecyclerView) activity.findViewById(id)).getAdapter().getItemCount();
    }

    @Test
    public void theExpertAndTheTeasersAreShown() throws Exception {
        StringBuilder articles = new StringBuilder("{\"contentId\":\"c1\",\"title\":\"辅食添加\",\"style\":7}");
        for (int i = 2; i <= 8; i++) {
            articles.append(",{\"contentId\":\"c").append(i).append("\",\"title\":\"辅食").append(i).append("\",\"style\":7}");
        }
        ExpertHomeActivity activity = open("{\"status\":0,\"data\":{"
                + "\"authorData\":{\"authorName\":\"王医生\",\"authorSign\":\"儿科主任\",\"hasLike\":1},"
                + "\"cmsContentInfos\":[" + articles + "],"
                + "\"videoContentInfos\":[],"
                + "\"questionContentInfos\":[{\"contentId\":\"q1\",\"title\":\"发烧怎么办\"},{\"contentId\":\"q2\",\"title\":\"湿疹\"}]}}");

        assertEquals("/s/qzbd/label/authorMainPage.xsp?authorId=42", server.takeRequest().getPath());
        assertEquals("王医生", ((TextView) activity.findViewById(R.id.tv_expert_name)).getText().toString());
        assertEquals("儿科主任", ((TextView) activity.findViewById(R.id.tv_expert_profession)).getText().toString());
        assertEquals("已点赞", ((TextView) activity.findViewById(R.id.tv_expert_like)).getText().toString());
        assertEquals(8, items(activity, R.id.rv_expert_article));
        assertEquals(2, items(activity, R.id.rv_expert_question));
        // with more teasers than fit, both questions are laid out and back stays in the window
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.rv_expert_question)).getChildCount());
        OnScreen.assertOnScreen(activity.findViewById(R.id.iv_back));
        assertEquals(View.GONE, activity.findViewById(R.id.tv_expert_video_title).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.empty_view).getVisibility());
    }

    @Test
    public void noContentShowsTheEmptyView() throws Exception {
        ExpertHomeActivity activity = open("{\"status\":0,\"data\":{\"authorData\":{\"authorName\":\"王医生\",\"hasLike\":0}}}");

        assertEquals("赞一个", ((TextView) activity.findViewById(R.id.tv_expert_like)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_view).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_expert_article_title).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_more_expert_question).getVisibility());
    }

    @Test
    public void withoutTheAuthorBlockTheTeasersAreStillShown() throws Exception {
        ExpertHomeActivity activity = open("{\"status\":0,\"data\":{\"questionContentInfos\":[{\"contentId\":\"q1\",\"title\":\"湿疹\"}]}}");

        assertEquals(1, items(activity, R.id.rv_expert_question));
    }
}
