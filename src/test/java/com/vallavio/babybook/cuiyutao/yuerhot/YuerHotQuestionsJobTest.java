package com.vallavio.babybook.cuiyutao.yuerhot;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.vallavio.babybook.BabyBookApplication;
import com.vallavio.babybook.R;
import com.vallavio.babybook.ShadowMMKV;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.model.Interlocution;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.happybaby.module.main.ServerRule;
import com.vallavio.babybook.qa.QATermianlActivity;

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
 * A hot category from the Cui Yutao home lists that category's questions from the server;
 * a question opens its answer page within the category.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class YuerHotQuestionsJobTest {
    @Rule
    public final ServerRule server = new ServerRule();

    @Before
    public void setUp() {
        InterfaceManager.initConfig(1);
        ((BabyBookApplication) RuntimeEnvironment.getApplication()).initConfig();
    }

    @Test
    public void theCategorysQuestionsAreListedAndOneOpens() throws Exception {
        server.answer("/v2/qzbd/getQuestionList", "{\"total\":2,\"questions\":["
                + "{\"id\":\"q11\",\"title\":\"夜醒频繁\"},{\"id\":\"q12\",\"title\":\"哄睡难\"}]}");
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        JumpUtils.toCuiyutaoYuerHotDetail(home, "睡眠", "cat5");
        CuiyutaoYuerHotActivity hot = Robolectric.buildActivity(CuiyutaoYuerHotActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        ListView listView = hot.findViewById(R.id.app_pull_listview_fragment_listview);
        for (int i = 0; i < 150 && listView.getAdapter().getCount() - listView.getHeaderViewsCount() - listView.getFooterViewsCount() < 2; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        RecordedRequest request;
        do {
            request = server.take();
        } while (request != null && !request.getPath().startsWith("/v2/qzbd/getQuestionList"));
        assertEquals("cat5", request.getRequestUrl().queryParameter("categoryId"));
        int first = listView.getHeaderViewsCount();
        assertEquals(2, listView.getAdapter().getCount() - first - listView.getFooterViewsCount());
        listView.performItemClick(null, first + 1, 0);
        Intent open = shadowOf(hot).getNextStartedActivity();
        assertEquals(QATermianlActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("cat5", open.getStringExtra("key_id"));
        assertEquals("q12", ((Interlocution) open.getParcelableExtra("key_bean")).getId());
    }
}
