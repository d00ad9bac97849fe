package com.vallavio.babybook.dailyknowledge;

import static com.vallavio.babybook.OnScreen.assertOnScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallavio.babybook.BabyBookApplication;
import com.vallavio.babybook.R;
import com.vallavio.babybook.ShadowMMKV;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.dailyknowledge.widget.HorizontalListView;
import com.vallavio.babybook.happybaby.module.main.ServerRule;
import com.vallavio.babybook.personal.stagereset.StageHelper;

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
 * In pregnancy, the knowledge list asks for today's pregnancy day and lists that day's
 * knowledge from the server, a tapped knowledge opening its article; a day tapped on the strip asks
 * for that day, and back returns to today.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class KnowledgeByDayJobTest {
    @Rule
    public final ServerRule server = new ServerRule();

    @Before
    public void setUp() {
        InterfaceManager.initConfig(1);
        ((BabyBookApplication) RuntimeEnvironment.getApplication()).initConfig();
        StageHelper.saveStage(RuntimeEnvironment.getApplication(), StageHelper.STAGE_HUAIYUN);
        StageHelper.saveHuaiyunInfoByDueDate(RuntimeEnvironment.getApplication(), System.currentTimeMillis() + 100L * 24 * 3600 * 1000);
    }

    private static int lemmaIdOfNextRequest(ServerRule server) throws InterruptedException {
        RecordedRequest request = server.take("/timelineContentDay.xsp");
        return Integer.parseInt(request.getRequestUrl().queryParameter("lemmaId"));
    }

    private static java.util.List<String> titles(LinearLayout content) {
        java.util.List<String> titles = new java.util.ArrayList<>();
        for (int i = 0; i < content.getChildCount(); i++) {
            TextView title = content.getChildAt(i).findViewById(R.id.knowledge_title_tv);
            if (title != null) {
                titles.add(title.getText().toString());
            }
        }
        return titles;
    }

    @Test
    public void todaysPregnancyKnowledgeIsListed() throws Exception {
        server.answer("/qzbd/baike/timelineContentDay.xsp", "{\"timeline\":[{\"section\":["
                + "{\"id\":\"k1\",\"type\":\"11\",\"title\":\"胎动计数\",\"description\":\"每天三次\"},"
                + "{\"id\":\"k2\",\"type\":\"11\",\"title\":\"孕期补钙\",\"description\":\"多喝奶\"}]}]}");
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        JumpUtils.startActivity(home, KnowledgeListActivity.class, null);
        KnowledgeListActivity list = Robolectric.buildActivity(KnowledgeListActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        LinearLayout content = list.findViewById(R.id.knowledge_content);
        for (int i = 0; i < 400 && titles(content).size() < 2; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        RecordedRequest request = server.take("/timelineContentDay.xsp");
        int lemmaId = Integer.parseInt(request.getRequestUrl().queryParameter("lemmaId"));
        assertTrue("a pregnancy day: " + lemmaId, lemmaId >= 13685 && lemmaId <= 13944);
        assertEquals(java.util.Arrays.asList("胎动计数", "孕期补钙"), titles(content));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200)); // shown 200 ms after the rows
        View day = ((HorizontalListView) list.findViewById(R.id.horizontalScrollView)).getChildAt(0);
        TextView title = content.getChildAt(1).findViewById(R.id.knowledge_title_tv);
        assertOnScreen(day.findViewById(R.id.item_month), day.findViewById(R.id.item_day), title);
        int[] at = new int[2];
        title.getLocationInWindow(at);
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            list.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + 10, at[1] + 10, 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("k2", shadowOf(list).getNextStartedActivity().getStringExtra("key_id"));
    }

    @Test
    public void aTappedDayAsksForThatDayAndBackReturnsToToday() throws Exception {
        server.answer("/qzbd/baike/timelineContentDay.xsp", "{\"timeline\":[]}");
        KnowledgeListActivity list = Robolectric.buildActivity(KnowledgeListActivity.class).setup().get();
        int today = lemmaIdOfNextRequest(server);
        HorizontalListView days = list.findViewById(R.id.horizontalScrollView);
        int todayIndex = 0;
        while (!com.vallavio.babybook.common.utils.TimeUtils.isSameDate((Long) days.getAdapter().getItem(todayIndex), System.currentTimeMillis())) {
            todayIndex++;
        }

        days.performItemClick(null, todayIndex + 2, 0);
        assertEquals(today + 2, lemmaIdOfNextRequest(server));
        assertEquals(android.view.View.VISIBLE, list.findViewById(R.id.knowledge_back).getVisibility());
        list.findViewById(R.id.knowledge_back).performClick();
        assertEquals(today, lemmaIdOfNextRequest(server));
        assertEquals(android.view.View.GONE, list.findViewById(R.id.knowledge_back).getVisibility());
    }
}
