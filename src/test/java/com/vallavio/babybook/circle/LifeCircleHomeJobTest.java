package com.vallavio.babybook.circle;

import static com.vallavio.babybook.OnScreen.assertOnScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.vallavio.babybook.BabyBookApplication;
import com.vallavio.babybook.ControlColour;
import com.vallavio.babybook.R;
import com.vallavio.babybook.ShadowMMKV;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.model.Account;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.information.terminal.AppTerminalActivity;
import com.vallavio.babybook.happybaby.module.main.ServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.URLDecoder;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.RecordedRequest;

/**
 * The life-circle tab lists the server's picked posts and hot topics; liking a post posts
 * the like for that post and shows the server's new count. Each circle slot shows its name and opens its board.
 * The reply-list and post controls each have a colour of their own.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class LifeCircleHomeJobTest {
    @Rule
    public final ServerRule server = new ServerRule();

    @Before
    public void setUp() {
        InterfaceManager.initConfig(1);
        ((BabyBookApplication) RuntimeEnvironment.getApplication()).initConfig();
        Account account = new Account();
        account.setUserId("u1");
        account.setSessionId("session-1");
        AccountUtils.saveAccount(RuntimeEnvironment.getApplication(), account);
    }

    private RecordedRequest request(String pathPart) throws InterruptedException {
        RecordedRequest r;
        do {
            r = server.take();
        } while (r != null && !r.getPath().contains(pathPart));
        return r;
    }

    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void thePicksAndHotTopicsAreListedAndOneIsLiked() throws Exception {
        server.answer("/bbs/getWonderfulTopic.xsp", "{\"data\":{\"topics\":["
                + "{\"id\":\"h1\",\"name\":\"辅食添加\",\"heat\":30},{\"id\":\"h2\",\"name\":\"夜奶\",\"heat\":12}]}}")
                .answer("/bbs/getPicks.xsp", "{\"total\":2,\"topics\":["
                + "{\"topicId\":\"t1\",\"pid\":\"p1\",\"title\":\"晒娃\",\"praiseCount\":4,\"agree\":0,\"images\":[\"a.jpg\",\"b.jpg\"]},"
                + "{\"topicId\":\"t2\",\"pid\":\"p2\",\"title\":\"断奶经验\",\"praiseCount\":9,\"agree\":0}]}")
                .answer("/rest/postPraise.jsp", "{\"status\":0,\"praiseCount\":10}");
        FragmentActivity main = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new CircleFragment()).commitNow();
        ListView list = main.findViewById(R.id.app_pull_listview_fragment_listview);
        BooleanSupplier listed = () -> list.getAdapter() != null
                && list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 2;
        idleUntil(listed);

        assertTrue(listed.getAsBoolean());
        RecyclerView hot = main.findViewById(R.id.rv_hot_topic);
        idleUntil(() -> hot.getAdapter() != null);
        RecyclerView.ViewHolder topic = hot.getAdapter().createViewHolder(hot, 0);
        hot.getAdapter().bindViewHolder(topic, 1);
        assertEquals("# 夜奶", ((TextView) topic.itemView.findViewById(R.id.tv_topic_title)).getText().toString());
        assertEquals("12人参与", ((TextView) topic.itemView.findViewById(R.id.tv_topic_number)).getText().toString());
        int second = list.getHeaderViewsCount() + 1;
        View row = list.getAdapter().getView(second, null, list);
        assertEquals("断奶经验", ((TextView) row.findViewById(R.id.circle_life_circle_lady_item_tv_title)).getText().toString());
        row.findViewById(R.id.like_ll).performClick();
        String body = URLDecoder.decode(request("/rest/postPraise.jsp").getBody().readUtf8(), "utf-8");
        assertTrue(body, body.contains("tid=t2"));
        assertTrue(body, body.contains("act=add"));
        TextView count = row.findViewById(R.id.like_tv);
        idleUntil(() -> "10".contentEquals(count.getText()));
        assertEquals("10", count.getText().toString());

        // Tapping a post's picture opens that post.
        AdapterView<?> pictures = list.getAdapter().getView(second - 1, null, list).findViewById(R.id.circle_life_circle_lady_item_gv_images);
        pictures.performItemClick(null, 1, 1);
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(AppTerminalActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("t1", opened.getStringExtra("key_id"));
    }

    @Test
    public void theCircleSlotsShowTheirNamesAndOneOpensItsBoard() throws Exception {
        StringBuilder channels = new StringBuilder("{\"channels\":[");
        for (int i = 1; i <= 8; i++) {
            channels.append(i > 1 ? "," : "").append("{\"id\":\"").append(100 + i).append("\",\"name\":\"圈子").append(i).append("\"}");
        }
        server.answer("/qzbd/cms/shqlb.xsp", channels.append("]}").toString())
                .answer("/bbs/getPicks.xsp", "{\"total\":1,\"topics\":[{\"topicId\":\"t1\",\"title\":\"晒娃\"}]}");
        FragmentActivity main = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new CircleFragment()).commitNow();
        idleUntil(() -> main.findViewById(R.id.circle_tv2) != null
                && "圈子2".contentEquals(((TextView) main.findViewById(R.id.circle_tv2)).getText()));
        TextView second = main.findViewById(R.id.circle_tv2);

        TextView all = main.findViewById(R.id.circle_tv8);
        View reply = main.findViewById(R.id.iv_circle_reply);
        View post = main.findViewById(R.id.post_btn);
        assertOnScreen(second, all, reply, post);
        assertNotEquals(ControlColour.of(reply), ControlColour.of(post));
        assertEquals("全部圈子", all.getText().toString());
        int[] at = new int[2];
        second.getLocationInWindow(at);
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            main.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + 5, at[1] + 5, 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("圈子2", shadowOf(main).getNextStartedActivity().getStringExtra("key_title"));
    }
}
