package com.vallavio.babybook.expertgroup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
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
import com.vallavio.babybook.common.utils.DisplayUtils;
import com.vallavio.babybook.pedia.JobServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * A team's home page shows the team, its labels and its members from the team detail
 * the server sends for the team id it was opened with; its videos play in their rows.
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
                            + "\"authors\":[{\"authorId\":1,\"authorName\":\"王医生\",\"hospitalDept\":\"儿科\",\"authorTitle\":\"主任医师\"},"
                            + "{\"authorId\":2,\"authorName\":\"李医生\",\"hospitalDept\":\"皮肤科\",\"authorTitle\":\"副主任医师\"}]}}");
                }
                if (request.getPath().startsWith("/s-900/qzbd/label/authorTeamVideos.xsp?teamId=5")) {
                    return new MockResponse().setBody("{\"status\":0,\"data\":["
                            + "{\"videoTitle\":\"宝宝发烧怎么办\",\"authorName\":\"王医生\",\"playNum\":12,\"videoUrl\":\"http://v.example/1.mp4\"},"
                            + "{\"videoTitle\":\"湿疹护理\",\"authorName\":\"李医生\",\"playNum\":7,\"videoUrl\":\"http://v.example/2.mp4\"}]}");
                }
                if (request.getPath().startsWith("/s-900/qzbd/label/authorTeamAList.xsp?teamId=5")) {
                    return new MockResponse().setBody("{\"status\":0,\"total\":2,\"data\":["
                            + "{\"authorId\":1,\"authorName\":\"王医生\",\"authorTitle\":\"主任医师\",\"hospitalDept\":\"儿科\",\"authorDescribes\":\"擅长发烧\",\"tagList\":[\"发烧\"]},"
                            + "{\"authorId\":2,\"authorName\":\"李医生\",\"authorTitle\":\"副主任医师\",\"hospitalDept\":\"皮肤科\",\"authorDescribes\":\"擅长湿疹\",\"tagList\":[\"湿疹\"]}]}");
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

    /** The team's members (更多): each row takes its own height, so two members show on one screen. */
    @Test
    public void theTeamsMembersShowTogether() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExpertGroupHomeActivity.class);
        intent.putExtra("teamId", 5);
        ExpertGroupHomeActivity home = Robolectric.buildActivity(ExpertGroupHomeActivity.class, intent).setup().get();
        home.findViewById(R.id.tv_more).performClick();
        ExpertGroupListActivity members = Robolectric.buildActivity(ExpertGroupListActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        RecyclerView list = members.findViewById(R.id.rv_content);
        JobServer.await(() -> list.getChildCount() >= 2);
        assertEquals("李医生", ((TextView) list.getChildAt(1).findViewById(R.id.tv_expert_name)).getText().toString());
        OnScreen.assertOnScreen(list.getChildAt(1));
    }

    /** The team's videos (专家视频): each row shows its cover, and a tap on the cover plays that video in its row. */
    @Test
    public void aTeamVideosCoverPlaysItInItsRow() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExpertGroupHomeActivity.class);
        intent.putExtra("teamId", 5);
        ExpertGroupHomeActivity home = Robolectric.buildActivity(ExpertGroupHomeActivity.class, intent).setup().get();
        home.findViewById(R.id.tv_expert_video).performClick();
        ExpertGroupVideoActivity videos = Robolectric.buildActivity(ExpertGroupVideoActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        RecyclerView list = videos.findViewById(R.id.rv_content);
        JobServer.await(() -> list.getChildCount() >= 2);
        View row = list.getChildAt(0);
        // The holder looks the cover up by its id: the row's own, 210dp high, not the player's.
        View cover = row.findViewById(R.id.iv_cover);
        OnScreen.assertOnScreen(cover, row.findViewById(R.id.tv_share_btn), list.getChildAt(1).findViewById(R.id.iv_cover));
        assertEquals(DisplayUtils.convertDIP2PX(videos, 210), cover.getHeight());

        cover.performClick();
        // Over mobile data the app asks once; 继续 plays.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        OnScreen.assertOnScreen(list.getChildAt(0).findViewById(R.id.video_view));
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.video_view).getVisibility());
    }
}
