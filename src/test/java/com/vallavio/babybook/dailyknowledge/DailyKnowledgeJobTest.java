package com.vallavio.babybook.dailyknowledge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.vallavio.babybook.BabyBookApplication;
import com.vallavio.babybook.OnScreen;
import com.vallavio.babybook.R;
import com.vallavio.babybook.ShadowMMKV;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.dailyknowledge.widget.DateHorizontalScrollView;
import com.vallavio.babybook.happybaby.module.main.ServerRule;
import com.vallavio.babybook.information.terminal.AppTerminalActivity;
import com.vallavio.babybook.pedia.JobServer;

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
 * Before pregnancy, the daily knowledge page asks for the default pre-pregnancy day and
 * fills its "优生优育" column from the server's timeline; an entry opens its wiki page. The stage page
 * (the DailyKnowledgeFragment) shows the pre-pregnancy columns before pregnancy and the day's
 * points in pregnancy. The week page and the recipe week picker ask the addresses the app's URL
 * settings (app.config) give for their lists, and list them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class DailyKnowledgeJobTest {
    @Rule
    public final ServerRule server = new ServerRule();

    @Before
    public void setUp() {
        InterfaceManager.initConfig(1);
        ((BabyBookApplication) RuntimeEnvironment.getApplication()).initConfig();
        Env.lemmaId = 0;
    }

    @Test
    public void thePrePregnancyColumnsAreFilledAndAnEntryOpens() throws Exception {
        StringBuilder sections = new StringBuilder();
        for (int i = 1; i <= 3; i++) {
            sections.append(i > 1 ? "," : "").append("{\"id\":\"").append(600 + i)
                    .append("\",\"type\":\"11\",\"title\":\"叶酸").append(i).append("\",\"description\":\"每天一片\"}");
        }
        server.answer("/timeline_content_list_301.jsp", "{\"tips\":[],\"ad\":[],\"cookbook\":[],"
                + "\"timeline\":[{\"title\":\"优生优育\",\"section\":[" + sections + "]}]}");
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        JumpUtils.startActivity(home, DailyKnowledgeActivity.class, null);
        DailyKnowledgeActivity daily = Robolectric.buildActivity(DailyKnowledgeActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        View second = daily.findViewById(R.id.eugenics_item2);
        TextView title = second.findViewById(R.id.daily_knowledge_item_title_tv);
        for (int i = 0; i < 400 && !"叶酸2".contentEquals(title.getText()); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        RecordedRequest request = server.take("/timeline_content_list_301.jsp");
        assertEquals("635", request.getRequestUrl().queryParameter("lemmaId"));
        assertEquals("叶酸2", title.getText().toString());
        second.performClick();
        Intent open = shadowOf(daily).getNextStartedActivity();
        assertEquals(AppTerminalActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("叶酸2", open.getStringExtra("key_title"));
    }

    @Test
    public void aParentingUserSeesTheDayOnTheDailyKnowledgePage() throws Exception {
        server.answer("/timeline_content_list_301.jsp", "{\"tips\":[],\"ad\":[],\"cookbook\":[],\"timeline\":["
                + "{\"title\":\"发育指标\",\"section\":[{\"id\":\"801\",\"type\":\"11\",\"title\":\"身高体重\",\"description\":\"看看长高了多少\"}]}]}");
        Env.lemmaId = 16720; // a child past one year
        Env.isBabyOneAge = false;
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        JumpUtils.startActivity(home, DailyKnowledgeActivity.class, null);
        DailyKnowledgeActivity daily = Robolectric.buildActivity(DailyKnowledgeActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        TextView first = daily.findViewById(R.id.eugenics_item1).findViewById(R.id.daily_knowledge_item_title_tv);
        JobServer.await(() -> "身高体重".contentEquals(first.getText()));

        assertEquals("16720", server.take("/timeline_content_list_301.jsp").getRequestUrl().queryParameter("lemmaId"));
        assertEquals("身高体重", first.getText().toString());
    }

    private static TextView shown(int lemmaId, int row, int text, String expected) throws Exception {
        Env.lemmaId = lemmaId;
        Env.isBabyOneAge = false;
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DailyKnowledgeFragment page = new DailyKnowledgeFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        TextView shown = page.getView().findViewById(row).findViewById(text);
        for (int i = 0; i < 400 && !expected.contentEquals(shown.getText()); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return shown;
    }

    @Test
    public void theStagePageShowsEachStagesOwnContent() throws Exception {
        server.answer("/timeline_content_list_301.jsp", "{\"tips\":[],\"ad\":[],\"cookbook\":[],\"timeline\":["
                + "{\"title\":\"优生优育\",\"section\":[{\"id\":\"601\",\"type\":\"11\",\"title\":\"叶酸1\"},"
                + "{\"id\":\"602\",\"type\":\"11\",\"title\":\"叶酸2\"},{\"id\":\"603\",\"type\":\"11\",\"title\":\"叶酸3\"}]},"
                + "{\"title\":\"每日知识\",\"section\":[{\"id\":\"701\",\"type\":\"11\",\"title\":\"补钙\"}]}]}");
        TextView eugenics = shown(635, R.id.eugenics_item2, R.id.daily_knowledge_item_title_tv, "叶酸2"); // before pregnancy
        assertEquals("叶酸2", eugenics.getText().toString());
        // The columns scroll in the page's pull-to-refresh view: taken past its end, it shows the last.
        View page = eugenics.getRootView();
        page.findViewById(R.id.daily_knowledge_sv).scrollTo(0, 100000);
        assertTrue(page.findViewById(R.id.policy_item3).getGlobalVisibleRect(new Rect()));
        TextView week = shown(13700, R.id.ll_daily_knowledge_sumary1, R.id.tv_daily_knowledge_sumary_title1, "补钙"); // a pregnancy week
        assertEquals("补钙", week.getText().toString());
        assertFalse(week.getRootView().findViewById(R.id.daily_knowledge_cookbook_layout).isShown()); // no recipes this day
    }

    @Test
    public void aPregnancyDayOpenedByItsIdAsksForThatDay() throws Exception {
        server.answer("/timeline_content_list_301.jsp", "{\"tips\":[],\"ad\":[],\"cookbook\":[],\"timeline\":[]}");
        Env.lemmaId = 13700;
        DailyKnowledgeFragment page = new DailyKnowledgeFragment();
        Bundle args = new Bundle();
        args.putInt("key_id", 13748); // another day, as from the week list
        page.setArguments(args);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        assertEquals("13748", server.take("/timeline_content_list_301.jsp").getRequestUrl().queryParameter("lemmaId"));
    }

    @Test
    public void theWeekPageAsksForItsSevenDaysAndListsThem() throws Exception {
        StringBuilder days = new StringBuilder();
        for (int i = 0; i < 7; i++) {
            days.append(i > 0 ? "," : "").append("{\"timeline\":[{\"title\":\"发育指标\",\"section\":[{\"id\":\"1\",\"description\":\"身长约6厘米\"}]},"
                    + "{\"title\":\"每日知识\",\"section\":[{\"id\":\"2\",\"title\":\"补铁").append(i)
                    .append("\",\"content\":\"多吃红肉\"},{\"id\":\"3\",\"title\":\"散步\",\"content\":\"每天半小时\"}]}]}");
        }
        server.answer("/week_knowledge_of_pregnant_230.jsp", "{\"timelines\":[" + days + "]}");
        Env.weekOfHuaiYun = 12;
        WeekKnowledgeActivity week = Robolectric.buildActivity(WeekKnowledgeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WeekKnowledgeActivity.class)).setup().get();
        RecordedRequest request = server.take("/week_knowledge_of_pregnant_230.jsp");
        assertEquals("13748,13749,13750,13751,13752,13753,13754", request.getRequestUrl().queryParameter("lemmaId"));
        ListView list = week.findViewById(R.id.listview);
        JobServer.await(() -> list.getAdapter() != null);
        assertEquals(7, list.getAdapter().getCount());
        View day = list.getAdapter().getView(6, null, list);
        assertEquals("补铁6", ((TextView) day.findViewById(R.id.tv_daily_knowledge_week_point1)).getText().toString());
        ServerRule.idle();
        OnScreen.assertOnScreen(list.getChildAt(0).findViewById(R.id.tv_daily_knowledge_week_point1));
    }

    @Test
    public void theRecipeWeekPickerAsksForItsWeeksAndListsThem() throws Exception {
        StringBuilder weeks = new StringBuilder();
        for (int i = 0; i < 30; i++) {
            weeks.append(i > 0 ? "," : "").append("{\"lemmaId\":").append(16700 + i).append(",\"tips\":\"食谱").append(i).append("\"}");
        }
        server.answer("/cook_book_week_list_200.jsp", "{\"babyweeks\":[" + weeks + "]}");
        Env.isBabyOneAge = false;
        Intent open = new Intent(RuntimeEnvironment.getApplication(), WeekListActivity.class).putExtra("key_id", 16716).putExtra("key_boolean", true);
        WeekListActivity picker = Robolectric.buildActivity(WeekListActivity.class, open).setup().get();
        View retry = picker.findViewById(R.id.llExcept); // no recipe weeks kept yet: the page offers to load them
        JobServer.await(retry::isShown);
        retry.performClick();
        assertNotNull(server.take("/cook_book_week_list_200.jsp"));
        GridView grid = picker.findViewById(R.id.daily_knowledge_week_list_gridView);
        JobServer.await(() -> grid.getChildCount() > 0);
        assertEquals(15, grid.getAdapter().getCount()); // from the 16th week on
        TextView shown = grid.getChildAt(0).findViewById(R.id.daily_knowledge_week_item_content);
        assertEquals("食谱" + (15 + grid.getFirstVisiblePosition()), shown.getText().toString());
        OnScreen.assertOnScreen(shown);
    }

    @Test
    public void aRecipeWeekListWithNoWeeksPastTheFifteenthEndsItsLoading() throws Exception {
        StringBuilder weeks = new StringBuilder();
        for (int i = 0; i < 15; i++) {
            weeks.append(i > 0 ? "," : "").append("{\"lemmaId\":").append(16700 + i).append(",\"tips\":\"食谱").append(i).append("\"}");
        }
        server.answer("/cook_book_week_list_200.jsp", "{\"babyweeks\":[" + weeks + "]}");
        Env.isBabyOneAge = false;
        Intent open = new Intent(RuntimeEnvironment.getApplication(), WeekListActivity.class).putExtra("key_id", 16716).putExtra("key_boolean", true);
        WeekListActivity picker = Robolectric.buildActivity(WeekListActivity.class, open).setup().get();
        View retry = picker.findViewById(R.id.llExcept);
        JobServer.await(retry::isShown);
        retry.performClick();
        assertNotNull(server.take("/cook_book_week_list_200.jsp"));
        View loading = picker.findViewById(R.id.app_progressbar);
        JobServer.await(() -> !loading.isShown());
        assertFalse(loading.isShown());
    }

    @Test
    public void thePregnancyWeekPickerSaysItHasNoWeeksKept() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), WeekListActivity.class).putExtra("key_id", 13700).putExtra("key_boolean", false);
        WeekListActivity picker = Robolectric.buildActivity(WeekListActivity.class, open).setup().get();
        View retry = picker.findViewById(R.id.llExcept); // the kept week list holds no pregnancy weeks
        JobServer.await(retry::isShown);
        assertTrue(retry.isShown());
        assertFalse(picker.findViewById(R.id.app_progressbar).isShown());
    }

    @Test
    public void draggingAnEmptyDateStripKeepsItInPlace() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        DateHorizontalScrollView strip = new DateHorizontalScrollView(host, null);
        strip.addView(new LinearLayout(host));
        host.setContentView(strip);
        ServerRule.idle();
        long now = SystemClock.uptimeMillis();
        strip.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 10, 0));
        strip.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, 60, 10, 0));
        strip.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_UP, 60, 10, 0));
        assertEquals(0, strip.getScrollX());
    }
}
