package com.vallavio.babybook.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.tencent.mmkv.MMKV;
import com.vallavio.babybook.OnScreen;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.widget.focusimg.FocusImage;
import com.vallavio.babybook.dailyknowledge.WeekListActivity;
import com.vallavio.babybook.happybaby.module.main.ServerRule;
import com.vallavio.babybook.index.holder.HyYeHotHolder;
import com.vallavio.babybook.information.InfoActivity;
import com.vallavio.babybook.information.NewInfosActivity;
import com.vallavio.babybook.pedia.JobServer;

import org.json.JSONObject;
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
 * The older home's index page, laid out in its container, shows the answer's carousel in each
 * stage and fills its channel buttons from the home answer; a tap on the information channel opens
 * the channel pages the app holds. After the first year the page shows the week's tip and its week
 * picker lists the weeks to pick from. The index holders' channel "16" opens the information home,
 * whose five column buttons each say their column.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {OldHomeJobTest.TabHostOnDevice.class, OldHomeJobTest.TabSpecOnDevice.class})
public class IndexFragmentJobTest {
    @Rule
    public final ServerRule server = new ServerRule()
            .answer("/qzbd/home/", "{\"focus\":[{\"image\":\"http://img.example/f1.jpg\",\"title\":\"孕检\"},{\"image\":\"http://img.example/f2.jpg\",\"title\":\"胎教\"},{\"title\":\"早教\"}],"
                    + "\"recommendChannel\":[{\"title\":\"资讯\",\"imgUrl\":\"\",\"type\":\"1\"}],\"topics\":" + topics() + "}");

    /** Seven topics, a plain one and a private one in turn. */
    private static String topics() {
        StringBuilder topics = new StringBuilder("[");
        for (int i = 1; i <= 7; i++) {
            topics.append(i > 1 ? "," : "").append("{\"topicId\":\"").append(i).append("\",\"title\":\"话题").append(i)
                    .append("\",\"message\":\"私密话题").append(i).append("\",\"isSecret\":\"").append(i % 2 == 0).append("\"}");
        }
        return topics.append("]").toString();
    }

    private MainActivity activity;

    @Before
    public void setUp() {
        MMKV.initialize(RuntimeEnvironment.getApplication()); // as the app does after consent
        MainFragment.mTabHost = null; // a fresh process has no tab host yet
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        while (shadowOf(activity).getNextStartedActivity() != null) {
        }
    }

    private View index(int lemmaId) {
        Env.lemmaId = lemmaId;
        Env.isBabyOneAge = false;
        IndexFragment fragment = new IndexFragment();
        activity.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment, "index").commitNow();
        return fragment.getView();
    }

    @Test
    public void theChannelFromTheAnswerIsShownAndOpensItsPage() throws Exception {
        View button = index(13700).findViewById(R.id.index_hot_channel_1); // a pregnancy week
        for (int i = 0; i < 50 && !"资讯".contentEquals(((TextView) button.findViewById(R.id.index_btn_layout_tv)).getText()); i++) {
            Thread.sleep(50);
            ServerRule.idle();
        }
        assertEquals("资讯", ((TextView) button.findViewById(R.id.index_btn_layout_tv)).getText().toString());
        // The channels scroll with the page, inside its pull-to-refresh view.
        assertSame(button, button.getRootView().findViewById(R.id.index_sv).findViewById(R.id.index_hot_channel_1));
        button.performClick();
        Intent info = shadowOf(activity).getNextStartedActivity();
        assertEquals(InfoActivity.class.getName(), info.getComponent().getClassName());

        InfoActivity channels = Robolectric.buildActivity(InfoActivity.class, info).setup().get();
        ViewPager pager = channels.findViewById(R.id.info_fragment_viewpager);
        // The pages leave room for the channel tabs after them.
        assertTrue(channels.findViewById(R.id.info_fragment_indicator).getGlobalVisibleRect(new Rect()));
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("育儿", pager.getAdapter().getPageTitle(1).toString());
        RecordedRequest request;
        do {
            request = server.take();
        } while (request != null && !request.getPath().startsWith("/v2/cms/channels/"));
        assertEquals("/v2/cms/channels/101", request.getRequestUrl().encodedPath());
    }

    @Test
    public void afterTheFirstYearThePageShowsTheWeeksTipAndItsWeekPickerListsTheWeeks() throws Exception {
        View page = index(16716); // one year and one month
        assertEquals("1岁1个月，多陪宝宝说话",
                ((TextView) page.findViewById(R.id.index_top_banner_layout_content_sub_title_tv)).getText().toString());
        page.findViewById(R.id.index_top_banner_layout_right_icon_iv).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        WeekListActivity weeks = Robolectric.buildActivity(WeekListActivity.class, pick).setup().get();
        assertEquals("育儿周期", ((TextView) weeks.findViewById(R.id.app_top_banner_centre_text)).getText().toString());
        GridView grid = weeks.findViewById(R.id.daily_knowledge_week_list_gridView);
        for (int i = 0; i < 100 && grid.getAdapter() == null; i++) {
            Thread.sleep(20);
            ServerRule.idle();
        }
        assertEquals(3, grid.getAdapter().getCount());
        View week = grid.getAdapter().getView(2, null, grid);
        assertEquals("1岁2个月,练习用勺子吃饭", ((TextView) week.findViewById(R.id.daily_knowledge_week_item_content)).getText().toString());
        week.performClick();
        assertEquals(16717, shadowOf(weeks).getResultIntent().getIntExtra("key_id", 0));
    }

    @Test
    public void theHotChannelSixteenOpensTheInformationHome() throws Exception {
        server.answer("/v2/cms/channels/", "{\"total\":1,\"pageNo\":1,\"data\":[{\"id\":\"7001\",\"title\":\"吸奶器横评\"}]}");
        Activity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HyYeHotHolder hot = new HyYeHotHolder(home);
        hot.bind(new FrameLayout(home));
        hot.setData(new JSONObject("{\"recommendChannel\":[{\"title\":\"资讯\",\"imgUrl\":\"http://img.example/1.png\",\"type\":\"16\"}]}"));
        hot.getContentView().findViewById(R.id.index_hot_channel_1).performClick();
        Intent infos = shadowOf(home).getNextStartedActivity();
        assertEquals(NewInfosActivity.class.getName(), infos.getComponent().getClassName());
        NewInfosActivity page = Robolectric.buildActivity(NewInfosActivity.class, infos).setup().get();
        RecordedRequest request;
        do {
            request = server.take();
        } while (request != null && !request.getPath().startsWith("/v2/cms/channels/"));
        assertEquals("0", request.getRequestUrl().queryParameter("tb"));
        JobServer.await(() -> page.findViewById(R.id.ll_pc) != null && page.findViewById(R.id.ll_pc).isShown());
        int[] ids = {R.id.ll_hy, R.id.ll_yr, R.id.ll_yy, R.id.ll_yp, R.id.ll_pc};
        String[] words = {"怀孕", "育儿", "营养", "用品", "有品评测室"};
        for (int i = 0; i < ids.length; i++) {
            TextView column = page.findViewById(ids[i]);
            OnScreen.assertOnScreen(column);
            assertEquals(words[i], column.getText().toString());
        }
    }

    @Test
    public void inPregnancyThePageListsTheFirstFiveTopicsPlainAndPrivate() throws Exception {
        View page = index(13700);
        ListView list = page.findViewById(R.id.index_top_list);
        JobServer.await(() -> list.getAdapter() != null);
        assertEquals(5, list.getAdapter().getCount());
        ServerRule.idle();
        View last = list.getChildAt(4);
        assertEquals("话题5", ((TextView) last.findViewById(R.id.tv_yuer_index_topic_life_content)).getText().toString());
        assertEquals("私密话题4", ((TextView) list.getChildAt(3).findViewById(R.id.tv_yuer_index_topic_private_content)).getText().toString());
        Rect row = new Rect();
        last.getDrawingRect(row);
        ViewGroup scroll = page.findViewById(R.id.index_sv);
        scroll.offsetDescendantRectToMyCoords(last, row);
        scroll.scrollTo(0, row.top); // the user swipes up to the topics
        ServerRule.idle();
        OnScreen.assertOnScreen(last);
    }

    @Test
    public void eachStageShowsTheCarouselOfTheAnswer() throws Exception {
        for (int lemmaId : new int[]{635, 13700, 16716}) { // before pregnancy, in pregnancy, after the first year
            FocusImage carousel = index(lemmaId).findViewById(R.id.index_focus_image);
            JobServer.await(() -> carousel.getCount() > 0);
            assertEquals(3, carousel.getCount());
            OnScreen.assertOnScreen(carousel);
        }
    }
}
