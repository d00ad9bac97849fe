package com.vallavio.babybook.circle.privatecircle;

import static com.vallavio.babybook.OnScreen.assertOnScreen;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.vallavio.babybook.BabyBookApplication;
import com.vallavio.babybook.R;
import com.vallavio.babybook.ShadowMMKV;
import com.vallavio.babybook.circle.lifecircle.LifeCircleCategoryActivity;
import com.vallavio.babybook.circle.lifecircle.LifeCircleCircleActivity;
import com.vallavio.babybook.circle.privatecircle.fragments.PrivateCircleBestieFragment;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.happybaby.module.main.ServerRule;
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
 * The private circle lists the server's circles; a tapped circle opens that circle's board.
 * The bestie columns page shows each column's author and topics.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class PrivateCircleJobTest {
    @Rule
    public final ServerRule server = new ServerRule();

    @Before
    public void setUp() {
        InterfaceManager.initConfig(1);
        ((BabyBookApplication) RuntimeEnvironment.getApplication()).initConfig();
    }

    @Test
    public void theCirclesAreListedAndOneOpensItsBoard() throws Exception {
        server.answer("/qzbd/cms/shqlb.xsp", "{\"total\":2,\"channels\":["
                + "{\"id\":\"2130\",\"name\":\"同城妈妈\",\"topicNumber\":\"12\",\"commentNumber\":\"30\"},"
                + "{\"id\":\"1828\",\"name\":\"二胎妈妈\",\"topicNumber\":\"5\",\"commentNumber\":\"8\"}]}");
        LifeCircleCircleActivity circle = Robolectric.buildActivity(LifeCircleCircleActivity.class).setup().get();
        ListView list = circle.findViewById(R.id.app_pull_listview_fragment_listview);
        for (int i = 0; i < 400 && (list == null || list.getAdapter() == null
                || list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() < 2); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            list = circle.findViewById(R.id.app_pull_listview_fragment_listview);
        }

        assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        list.performItemClick(null, list.getHeaderViewsCount() + 1, 0);
        Intent board = shadowOf(circle).getNextStartedActivity();
        assertEquals(LifeCircleCategoryActivity.class.getName(), board.getComponent().getClassName());
        assertEquals("1828", board.getStringExtra("key_id"));
        assertEquals("二胎妈妈", board.getStringExtra("key_title"));
    }

    @Test
    public void theBestieColumnsShowTheirAuthorsAndTopics() throws Exception {
        StringBuilder columns = new StringBuilder("{\"data\":{\"columns\":[");
        for (int i = 1; i <= 5; i++) {
            columns.append(i > 1 ? "," : "").append("{\"authorId\":").append(i).append(",\"authorName\":\"作者").append(i)
                    .append("\",\"topics\":[{\"message\":\"话题").append(i).append("\"},{\"message\":\"问答").append(i).append("\"}]}");
        }
        server.answer("/getColumns.xsp", columns.append("]}}").toString());
        FragmentActivity circle = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        circle.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new PrivateCircleBestieFragment()).commitNow();
        View first = circle.findViewById(R.id.private_column_item1);
        TextView topic = first.findViewById(R.id.tv_private_bestfriend_title1);
        JobServer.await(() -> topic.getText().length() > 0);

        assertEquals("话题1", topic.getText().toString());
        assertOnScreen(first.findViewById(R.id.tv_private_bestfriend_author), topic, first.findViewById(R.id.tv_private_bestfriend_title2));
    }
}
