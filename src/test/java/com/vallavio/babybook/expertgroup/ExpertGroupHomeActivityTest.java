package com.vallavio.babybook.expertgroup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Job 34: a team's home page shows the team, its labels and its members from the team detail
 * the server sends for the team id it was opened with.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class ExpertGroupHomeActivityTest {
    private MockWebServer server;
    private final List<String> paths = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                paths.add(request.getPath());
                if (request.getPath().startsWith("/s-900/qzbd/label/authorTeamArticle.xsp")) {
                    return new MockResponse().setBody("{\"status\":0,\"data\":{\"detail\":{\"teamId\":5,"
                            + "\"teamName\":\"儿科团\",\"teamPresentation\":\"三甲儿科医生\",\"labelList\":[\"发烧\",\"湿疹\",\"喂养\"]},"
                            + "\"authors\":[{\"authorId\":1,\"authorName\":\"王医生\"},{\"authorId\":2,\"authorName\":\"李医生\"}]}}");
                }
                if (request.getPath().contains("type=2")) {
                    StringBuilder answers = new StringBuilder("{\"contentId\":\"a1\",\"title\":\"发烧几度要吃药\",\"name\":\"王医生\"}");
                    for (int i = 2; i <= 8; i++) {
                        answers.append(",{\"contentId\":\"a").append(i).append("\",\"title\":\"问题").append(i).append("\"}");
                    }
                    return new MockResponse().setBody("{\"total\":8,\"pageNo\":1,\"data\":[" + answers + "]}");
                }
                return new MockResponse().setBody("{\"data\":[]}");
            }
        });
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
    public void theTeamItsLabelsAndMembersAreShown() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExpertGroupHomeActivity.class);
        intent.putExtra("teamId", 5);
        ExpertGroupHomeActivity activity = Robolectric.buildActivity(ExpertGroupHomeActivity.class, intent).setup().get();
        TextView name = activity.findViewById(R.id.tv_group_name);
        for (int i = 0; i < 250 && name.getText().length() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        assertTrue(paths.contains("/s-900/qzbd/label/authorTeamArticle.xsp?teamId=5"));
        assertEquals("儿科团", name.getText().toString());
        assertEquals("三甲儿科医生", ((TextView) activity.findViewById(R.id.tv_group_desc)).getText().toString());
        assertEquals(3, ((RecyclerView) activity.findViewById(R.id.rv_group_label)).getAdapter().getItemCount());
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.rv_expert_group)).getAdapter().getItemCount());
        // every label, the back control, the team's entries and the first of more answers than fit show
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        RecyclerView answers = activity.findViewById(R.id.view_pager).findViewById(R.id.rv_index_data);
        OnScreen.assertOnScreen(((RecyclerView) activity.findViewById(R.id.rv_group_label)).getChildAt(2),
                activity.findViewById(R.id.iv_back), activity.findViewById(R.id.tv_more),
                activity.findViewById(R.id.tv_expert_video), answers.getChildAt(0));
        assertEquals("发烧几度要吃药", ((TextView) answers.getChildAt(0).findViewById(R.id.tv_question)).getText().toString());
    }
}
