package com.vallavio.babybook.expertgroup;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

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

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/**
 * The expert teams page makes one card page a team, titled by the team's name, and the
 * card shows the team's name and presentation, and its entry says it opens the team home.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class RealExpertGroupActivityTest {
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

    @Test
    public void oneCardPageATeam() throws Exception {
        StringBuilder members = new StringBuilder("{\"authorId\":1,\"authorName\":\"医生1\"}");
        for (int i = 2; i <= 24; i++) {
            members.append(",{\"authorId\":").append(i).append(",\"authorName\":\"医生").append(i).append("\"}");
        }
        server.enqueue(new MockResponse().setBody("{\"data\":["
                + "{\"teamId\":5,\"teamName\":\"儿科团\",\"teamPresentation\":\"三甲儿科\",\"labelList\":[\"发烧\",\"湿疹\",\"喂养\"],"
                + "\"authorList\":[" + members + "]},"
                + "{\"teamId\":6,\"teamName\":\"产科团\",\"teamPresentation\":\"孕期\",\"labelList\":[],\"authorList\":[]}]}"));

        RealExpertGroupActivity activity = Robolectric.buildActivity(RealExpertGroupActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.view_pager);
        for (int i = 0; i < 250 && pager.getAdapter() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("/s-900/qzbd/label/authorTeamList.xsp", server.takeRequest().getPath());
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("产科团", pager.getAdapter().getPageTitle(1).toString());
        View card = activity.getSupportFragmentManager().getFragments().get(0).getView();
        assertEquals("三甲儿科", ((TextView) card.findViewById(R.id.tv_expert_desc)).getText().toString());
        assertEquals("进入团队主页", ((TextView) card.findViewById(R.id.expert_group_click)).getText().toString());
        // every label and, after more members than fit, the team's entry show
        OnScreen.assertOnScreen(((RecyclerView) card.findViewById(R.id.rv_group_label)).getChildAt(2),
                card.findViewById(R.id.expert_group_click));
    }
}
