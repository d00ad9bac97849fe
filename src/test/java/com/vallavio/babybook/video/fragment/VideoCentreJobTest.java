package com.vallavio.babybook.video.fragment;

import static com.vallavio.babybook.OnScreen.assertOnScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.vallavio.babybook.BabyBookApplication;
import com.vallavio.babybook.R;
import com.vallavio.babybook.ShadowMMKV;
import com.vallavio.babybook.happybaby.module.main.ServerRule;
import com.vallavio.babybook.pedia.JobServer;
import com.vallavio.babybook.search.SearchMainActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The video centre makes a tab per category from the server, lists the first category's videos, and its search box opens the video search. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class VideoCentreJobTest {
    @Rule
    public final ServerRule server = new ServerRule();

    @Before
    public void setUp() {
        // The set-up the app runs once the user has accepted the protocol.
        ((BabyBookApplication) RuntimeEnvironment.getApplication()).initConfig();
    }

    /** n videos, more than the grid shows at once. */
    private static String videos(int n) {
        StringBuilder data = new StringBuilder();
        for (int id = 1; id <= n; id++) {
            data.append(id > 1 ? "," : "").append("{\"id\":").append(id).append(",\"title\":\"辅食视频").append(id)
                    .append("\",\"width\":720,\"height\":960}");
        }
        return "{\"data\":[" + data + "]}";
    }

    @Test
    public void theCategoriesBecomeTabsAndTheFirstListsItsVideos() throws Exception {
        server.answer("contentVideoType.xsp", "{\"data\":[{\"id\":4,\"name\":\"辅食\"},{\"id\":5,\"name\":\"早教\"}]}")
                .answer("contentVideoList.xsp", videos(9));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        VideoFragment centre = new VideoFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, centre).commitNow();
        ViewPager pager = centre.getView().findViewById(R.id.view_pager);
        for (int i = 0; i < 250 && pager.getAdapter() == null; i++) {
            ServerRule.idle();
            Thread.sleep(20);
        }
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("早教", pager.getAdapter().getPageTitle(1).toString());

        VideoCurrentFragment first = (VideoCurrentFragment) pager.getAdapter().instantiateItem(pager, 0);
        RecyclerView videos = first.getView().findViewById(R.id.video_rv);
        JobServer.await(() -> videos.getAdapter().getItemCount() >= 9);
        assertEquals(9, videos.getAdapter().getItemCount());
        // The grid fills the page under the tabs: its first video shows with its title.
        ServerRule.idle();
        assertOnScreen(videos.getChildAt(0), videos.getChildAt(0).findViewById(R.id.title_tv));
        assertTrue(server.take().getPath().startsWith("/s/qzbd/label/contentVideoType.xsp"));
        String list = server.take().getPath();
        if (list.contains("contentVideoType=5")) {
            list = server.take().getPath(); // the next tab's page may ask first
        }
        assertTrue(list, list.contains("contentVideoType=4") && list.contains("pageNo=1"));

        centre.getView().findViewById(R.id.edt_search).performClick();
        Intent search = shadowOf(host).getNextStartedActivity();
        assertEquals(SearchMainActivity.class.getName(), search.getComponent().getClassName());
        assertEquals(2, search.getIntExtra("key_result_type", 0));
    }

    @Test
    public void aSecondPageThatFailedIsAskedForAgain() throws Exception {
        server.answer("pageNo=1", videos(10)); // no answer for page 2
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        VideoCurrentFragment tab = VideoCurrentFragment.newInstance(4, 0);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        RecyclerView videos = tab.getView().findViewById(R.id.video_rv);
        JobServer.await(() -> videos.getAdapter().getItemCount() >= 10);
        videos.scrollBy(0, 100000);
        // pulled up at the end until page 2 has been asked for twice
        View refresh = tab.getView().findViewById(R.id.smart_rl);
        for (int i = 0; i < 100 && server.server.getRequestCount() < 3; i++) {
            ServerRule.pullUp(refresh);
            Thread.sleep(20);
        }
        assertTrue(server.take().getPath().contains("pageNo=1"));
        assertTrue(server.take().getPath().contains("pageNo=2"));
        String again = String.valueOf(server.take());
        assertTrue(again, again.contains("pageNo=2"));
        // the videos of page 1 stay in view
        assertEquals(View.GONE, tab.getView().findViewById(R.id.load_view).getVisibility());
    }

    @Test
    public void aCategoryAnswerWithoutDataBuildsNoTabs() throws Exception {
        server.answer("contentVideoType.xsp", "{\"status\":-1}");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        VideoFragment centre = new VideoFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, centre).commitNow();
        server.take();
        for (int i = 0; i < 25; i++) {
            ServerRule.idle();
            Thread.sleep(20);
        }
        assertEquals(null, ((ViewPager) centre.getView().findViewById(R.id.view_pager)).getAdapter());
        assertEquals(View.VISIBLE, centre.getView().findViewById(R.id.load_view).getVisibility());
    }
}
