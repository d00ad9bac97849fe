package com.vallavio.babybook.index.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.tencent.mmkv.MMKV;
import com.vallavio.babybook.ControlColour;
import com.vallavio.babybook.OnScreen;
import com.vallavio.babybook.R;
import com.vallavio.babybook.happybaby.module.main.ServerRule;
import com.vallavio.babybook.index.module.tool.ToolMoreActivity;
import com.vallavio.babybook.pedia.JobServer;
import com.vallavio.babybook.personal.stagereset.StageHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Calendar;

import okhttp3.mockwebserver.RecordedRequest;

/** The home page lists the feed's first page from the flow answer, below its header and its top bar (search, scan, sign-in side by side), each row with its 不喜欢/举报 choices; in pregnancy a swiped date strip shows 今天, the way back to today; its 更多 tool lists the tools. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentJobTest {
    @Rule
    public final ServerRule server = new ServerRule()
            .answer("/qzbd/home/flow.xsp", "{\"data\":[{\"id\":\"1\",\"title\":\"A\"},{\"id\":\"2\",\"title\":\"B\"}]}")
            .answer("/qzbd/home/", "{\"tools\":[{\"title\":\"更多\",\"type\":\"231\"}]}");

    @Test
    public void theFeedAnswerFillsTheList() throws Exception {
        MMKV.initialize(RuntimeEnvironment.getApplication()); // as the app does after consent
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HomeFragment fragment = new HomeFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView list = fragment.getView().findViewById(R.id.home_rl);
        for (int i = 0; i < 50 && list.getAdapter() == null; i++) {
            Thread.sleep(50);
            ServerRule.idle();
        }
        assertEquals(1 + 2, list.getAdapter().getItemCount()); // the header and the two feed rows
        ServerRule.idle();
        OnScreen.assertOnScreen(list.findViewById(R.id.dateViewPager)); // the header's date strip

        // The top bar's search, scan and sign-in each have their own place in the window, once the index answer shows the bar.
        JobServer.await(() -> activity.findViewById(R.id.search_view).isShown());
        View[] top = {activity.findViewById(R.id.search_view), activity.findViewById(R.id.scan_iv), activity.findViewById(R.id.sign_iv)};
        OnScreen.assertOnScreen(top);
        for (int i = 0; i < top.length; i++) {
            for (int k = i + 1; k < top.length; k++) {
                Rect a = new Rect(), b = new Rect();
                top[i].getGlobalVisibleRect(a);
                top[k].getGlobalVisibleRect(b);
                assertFalse(a + " " + b, Rect.intersects(a, b));
            }
        }
        // Before pregnancy the header's two ways say what they open and have their own colours.
        ViewGroup by = list.findViewById(R.id.by_btn), hy = list.findViewById(R.id.hy_btn);
        OnScreen.assertOnScreen(by, hy);
        assertEquals("备孕日历", ((TextView) by.getChildAt(0)).getText().toString());
        assertEquals("我怀孕了", ((TextView) hy.getChildAt(0)).getText().toString());
        assertNotEquals(ControlColour.of(by.getBackground()), ControlColour.of(hy.getBackground()));

        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(1));
        list.getAdapter().bindViewHolder(row, 1);
        row.itemView.findViewById(R.id.cancle_btn).performClick(); // "not for me" on the first row
        Dialog unlike = ShadowDialog.getLatestDialog();
        assertEquals("不喜欢", ((TextView) unlike.findViewById(R.id.un_like_view)).getText().toString());
        assertEquals("举报", ((TextView) unlike.findViewById(R.id.click_view)).getText().toString());
        assertFalse(unlike.findViewById(R.id.tvUnShow).isShown()); // an ad's choices are not a feed row's
    }

    @Test
    public void inPregnancySwipingTheDateStripShowsTheTodayButton() throws Exception {
        MMKV.initialize(RuntimeEnvironment.getApplication());
        long due = System.currentTimeMillis() + 100L * 24 * 3600 * 1000; // set as the app sets a due date
        StageHelper.setHuaiyunInfoByDueDate(due);
        StageHelper.saveHuaiyunInfoByDueDate(RuntimeEnvironment.getApplication(), due);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HomeFragment fragment = new HomeFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        JobServer.await(() -> fragment.getView().findViewById(R.id.dateViewPager) != null);
        ViewPager strip = fragment.getView().findViewById(R.id.dateViewPager);
        View today = fragment.getView().findViewById(R.id.today_btn);
        assertFalse(today.isShown());
        // the user swipes to another day of this year (the strip skips the others)
        strip.setCurrentItem(strip.getCurrentItem() + (Calendar.getInstance().get(Calendar.DAY_OF_YEAR) == 1 ? 1 : -1));
        ServerRule.idle();
        OnScreen.assertOnScreen(today);
        assertEquals("今天", today.getContentDescription());
    }

    @Test
    public void inPregnancyTheSwipedDayLoadsItsOwnHead() throws Exception {
        MMKV.initialize(RuntimeEnvironment.getApplication());
        long due = System.currentTimeMillis() + 100L * 24 * 3600 * 1000;
        StageHelper.setHuaiyunInfoByDueDate(due);
        StageHelper.saveHuaiyunInfoByDueDate(RuntimeEnvironment.getApplication(), due);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HomeFragment fragment = new HomeFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        JobServer.await(() -> fragment.getView().findViewById(R.id.dateViewPager) != null);
        ViewPager strip = fragment.getView().findViewById(R.id.dateViewPager);
        int step = Calendar.getInstance().get(Calendar.DAY_OF_YEAR) == 1 ? 1 : -1;
        strip.setCurrentItem(strip.getCurrentItem() + step);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600)); // the head waits for the strip to settle
        String lemma = "lemmaId=" + StageHelper.calcuteLemmaIdByDate(activity, System.currentTimeMillis() + step * 24L * 3600 * 1000) + "&";
        RecordedRequest head;
        do {
            head = server.take("youPinTimeline");
        } while (head != null && !head.getPath().contains(lemma));
        assertNotNull("no head asked with " + lemma, head);
    }

    @Test
    public void theMoreToolListsEveryToolByNameDownToTheLast() throws Exception {
        MMKV.initialize(RuntimeEnvironment.getApplication());
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HomeFragment fragment = new HomeFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        JobServer.await(() -> {
            GridView grid = fragment.getView().getRootView().findViewById(R.id.tool_grid);
            return grid != null && grid.getAdapter().getCount() > 0;
        });
        GridView tools = fragment.getView().getRootView().findViewById(R.id.tool_grid);
        tools.getAdapter().getView(0, null, tools).performClick(); // 更多
        Activity more = Robolectric.buildActivity(ToolMoreActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals("家庭育儿", ((TextView) more.findViewById(R.id.jtye_tv)).getText().toString());
        assertEquals("胎儿发育图", ((TextView) more.findViewById(R.id.tefyt_tv)).getText().toString());
        TextView last = more.findViewById(R.id.yyzs_tv);
        assertEquals("食谱", last.getText().toString());
        ((ScrollView) last.getParent().getParent()).scrollTo(0, last.getBottom()); // the user swipes up
        ServerRule.idle();
        OnScreen.assertOnScreen(last);
    }
}
