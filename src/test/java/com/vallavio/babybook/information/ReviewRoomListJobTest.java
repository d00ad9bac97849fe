package com.vallavio.babybook.information;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.vallavio.babybook.BabyBookApplication;
import com.vallavio.babybook.R;
import com.vallavio.babybook.ShadowMMKV;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.happybaby.common.utils.URIUtils;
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
 * A "youpin-evaluate" link opens the review-room list (column 5), which shows the server's
 * articles; tapping one opens it as an article page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class ReviewRoomListJobTest {
    @Rule
    public final ServerRule server = new ServerRule();

    @Before
    public void setUp() {
        InterfaceManager.initConfig(1);
        ((BabyBookApplication) RuntimeEnvironment.getApplication()).initConfig();
    }

    @Test
    public void theReviewRoomListsArticlesAndOpensOne() throws Exception {
        server.answer("/v2/cms/channels/", "{\"total\":2,\"pageNo\":1,\"data\":["
                + "{\"id\":\"7001\",\"title\":\"吸奶器横评\",\"pubDate\":\"2026-12-01\"},"
                + "{\"id\":\"7002\",\"title\":\"婴儿车怎么选\",\"pubDate\":\"2026-12-02\"}]}");
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        URIUtils.dispatch(home, "{\"target\":\"youpin-evaluate\"}");
        Intent intent = shadowOf(home).getNextStartedActivity();
        NewInfoActivity list = Robolectric.buildActivity(NewInfoActivity.class, intent).setup().get();

        RecordedRequest request;
        do {
            request = server.take();
        } while (request != null && !request.getPath().startsWith("/v2/cms/channels/"));
        assertEquals("5", request.getRequestUrl().queryParameter("tb"));
        assertEquals("1", request.getRequestUrl().queryParameter("pageNo"));
        ListView listView = list.findViewById(R.id.listview);
        for (int i = 0; i < 100 && listView.getAdapter().getCount() - listView.getHeaderViewsCount() - listView.getFooterViewsCount() < 2; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        int first = listView.getHeaderViewsCount();
        assertEquals(2, listView.getAdapter().getCount() - first - listView.getFooterViewsCount());
        View row = listView.getAdapter().getView(first + 1, null, listView);
        assertEquals("婴儿车怎么选", ((TextView) row.findViewById(R.id.info_listview_item_title)).getText().toString());

        listView.performItemClick(row, first + 1, listView.getAdapter().getItemId(first + 1));
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(AppTerminalActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("7002", open.getStringExtra("key_id"));
        assertEquals(1, open.getIntExtra("key_position", 0));
    }
}
