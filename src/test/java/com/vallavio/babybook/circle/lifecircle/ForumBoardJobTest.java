package com.vallavio.babybook.circle.lifecircle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.vallavio.babybook.BabyBookApplication;
import com.vallavio.babybook.R;
import com.vallavio.babybook.ShadowMMKV;
import com.vallavio.babybook.circle.lifecircle.fragments.LifeCircleCategoryLatestFragment;
import com.vallavio.babybook.circle.lifecircle.fragments.LifeCircleCategoryPickFragment;
import com.vallavio.babybook.circle.lifecircle.post.LifecircleSendPostsActivity;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.model.Account;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.happybaby.module.main.ServerRule;
import com.vallavio.babybook.information.terminal.AppTerminalActivity;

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
 * A forum board opens on its "精华" tab with the board's picked posts from the server; its
 * post button opens a new post for the user with a bound phone.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class ForumBoardJobTest {
    @Rule
    public final ServerRule server = new ServerRule();

    @Before
    public void setUp() {
        InterfaceManager.initConfig(1);
        ((BabyBookApplication) RuntimeEnvironment.getApplication()).initConfig();
        Account account = new Account();
        account.setUserId("u1");
        account.setSessionId("session-1");
        account.setBindPhone("13800000000");
        AccountUtils.saveAccount(RuntimeEnvironment.getApplication(), account);
    }

    @Test
    public void theBoardShowsItsPicksAndOpensANewPost() throws Exception {
        server.answer("/bbs/getPicks.xsp", "{\"total\":3,\"topics\":[{\"topicId\":\"t1\",\"title\":\"一\"},"
                + "{\"topicId\":\"t2\",\"title\":\"二\"},{\"topicId\":\"t3\",\"title\":\"三\"}]}")
                .answer("/bbs/getNewTopics.xsp", "{\"total\":1,\"topics\":[{\"topicId\":\"n1\",\"title\":\"新\",\"images\":[\"a.jpg\",\"b.jpg\"]}]}");
        Activity circle = Robolectric.buildActivity(Activity.class).setup().get();
        JumpUtils.toLifeCircleCategoryActivity(circle, "1917", "辣妈帮");
        LifeCircleCategoryActivity board = Robolectric.buildActivity(LifeCircleCategoryActivity.class, shadowOf(circle).getNextStartedActivity()).setup().get();
        Fragment category = board.getSupportFragmentManager().findFragmentById(R.id.contentLL);
        ListView picks = null;
        ListView latest = null;
        for (int i = 0; i < 400 && (picks == null || picks.getAdapter() == null
                || picks.getAdapter().getCount() - picks.getHeaderViewsCount() - picks.getFooterViewsCount() < 3
                || latest == null || latest.getAdapter() == null || latest.getAdapter().getCount() - latest.getHeaderViewsCount() - latest.getFooterViewsCount() < 1); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            for (Fragment f : category.getChildFragmentManager().getFragments()) {
                if (f instanceof LifeCircleCategoryPickFragment && f.getView() != null) {
                    picks = f.getView().findViewById(R.id.app_pull_listview_fragment_listview);
                } else if (f instanceof LifeCircleCategoryLatestFragment && f.getView() != null) {
                    latest = f.getView().findViewById(R.id.app_pull_listview_fragment_listview);
                }
            }
        }

        assertNotNull(picks);
        assertEquals(3, picks.getAdapter().getCount() - picks.getHeaderViewsCount() - picks.getFooterViewsCount());
        RecordedRequest request;
        do {
            request = server.take();
        } while (request != null && !request.getPath().contains("/bbs/getPicks.xsp"));
        assertEquals("1917", request.getRequestUrl().queryParameter("forums"));
        board.findViewById(R.id.iv_send_post).performClick();
        Intent post = shadowOf(board).getNextStartedActivity();
        assertEquals(LifecircleSendPostsActivity.class.getName(), post.getComponent().getClassName());
        assertEquals(0, post.getIntExtra("sendType", -1));

        // Tapping a picture of a latest post opens that post.
        ((AdapterView<?>) latest.getAdapter().getView(latest.getHeaderViewsCount(), null, latest)
                .findViewById(R.id.circle_life_circle_category_pick_item_gv_images)).performItemClick(null, 1, 1);
        Intent opened = shadowOf(board).getNextStartedActivity();
        assertEquals(AppTerminalActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("n1", opened.getStringExtra("key_id"));
    }
}
