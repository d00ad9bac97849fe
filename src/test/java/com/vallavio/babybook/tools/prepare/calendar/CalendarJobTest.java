package com.vallavio.babybook.tools.prepare.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.vallavio.babybook.ControlColour;
import com.vallavio.babybook.OnScreen;
import com.vallavio.babybook.R;
import com.vallavio.babybook.ShadowMMKV;
import com.vallavio.babybook.common.model.Tools;
import com.vallavio.babybook.common.widget.pcwebview.PcgroupWebView;
import com.vallavio.babybook.happybaby.module.mine.personal.mine.manager.StageManager;
import com.vallavio.babybook.happybaby.common.base.manager.AppManager;
import com.vallavio.babybook.pedia.JobServer;
import com.vallavio.babybook.personal.myrecord.MyRecordActivity;
import com.vallavio.babybook.tools.ToolsHelper;
import com.vallavio.babybook.tools.widget.calendar.CardGridItem;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * From the tools box the first visit asks for the cycle; the calendar then marks a period
 * start and a love day, predicts the ovulation day 14 days before the next period, and reminds of
 * it with a local notification.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class CalendarJobTest {
    @Rule
    public JobServer server = new JobServer();

    @Test
    public void cycleChosenPeriodMarkedOvulationPredictedAndReminded() {
        Activity box = Robolectric.buildActivity(Activity.class).setup().get();
        Tools tool = new Tools();
        tool.setUri("pregnancy-calendar");
        new ToolsHelper().onChannelItemClick(box, tool);
        Intent first = shadowOf(box).getNextStartedActivity();
        assertEquals(ChooseMensesCycleActivity.class.getName(), first.getComponent().getClassName());

        ChooseMensesCycleActivity choose = Robolectric.buildActivity(ChooseMensesCycleActivity.class, first).setup().get();
        choose.findViewById(R.id.tools_prepare_pregnancy_choose_tv_cycle).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
        choose.findViewById(R.id.tools_prepare_pregnancy_choose_tv_length).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
        choose.findViewById(R.id.tools_prepare_pregnancy_choose_tv_confirm).performClick();
        MensesHelper helper = new MensesHelper(choose);
        assertEquals(28, helper.getMensesCycle());
        assertEquals(4, helper.getMensesLength());
        Intent calendar = shadowOf(choose).getNextStartedActivity();
        assertEquals(CalendarActivity.class.getName(), calendar.getComponent().getClassName());

        CalendarActivity page = Robolectric.buildActivity(CalendarActivity.class, calendar).setup().get();
        // the banner's month between its previous and next buttons
        TextView month = page.findViewById(R.id.tools_prepare_pregnancy_calendar_banner_month);
        Calendar now = Calendar.getInstance();
        assertEquals(now.get(Calendar.YEAR) + "年" + (now.get(Calendar.MONTH) + 1) + "月", month.getText().toString());
        ImageButton previous = page.findViewById(R.id.tools_prepare_pregnancy_calendar_banner_btn_previous);
        ImageButton next = page.findViewById(R.id.tools_prepare_pregnancy_calendar_banner_btn_next);
        OnScreen.assertOnScreen(previous, month, next);
        // the two buttons, each in a colour of its own
        assertNotEquals(ControlColour.of(previous), ControlColour.of(next));
        CalendarFragment days = (CalendarFragment) page.getSupportFragmentManager().findFragmentById(R.id.contentLL);
        Calendar twoWeeksAgo = Calendar.getInstance();
        twoWeeksAgo.add(Calendar.DATE, -14);
        days.onCellClick(null, new CardGridItem(twoWeeksAgo, true));
        page.findViewById(R.id.tools_prepare_pregnancy_calendar_fragment_begin_layout).performClick();
        Calendar today = Calendar.getInstance();
        days.onCellClick(null, new CardGridItem(today, true));
        assertEquals("今天是排卵日", ((TextView) page.findViewById(R.id.tools_prepare_pregnancy_calendar_fragment_tv_hint)).getText().toString());
        page.findViewById(R.id.tools_prepare_pregnancy_calendar_fragment_love_layout).performClick();
        assertTrue(new LoveDBOperator().isInDB(today));

        // the user has accepted the protocol, so screens check for reminders when they resume
        AppManager.getInstance().saveUserAcceptProtocol(page, true);
        Robolectric.buildActivity(CalendarActivity.class, calendar).setup();
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification reminder = shadowOf(manager).getNotification(2);
        assertEquals("温馨提示：今天是排卵日哦", shadowOf(reminder).getContentText().toString());
    }

    @Test
    public void thePrePregnancyRecordDialogOffersTheCalendarAndWeight() {
        StageManager.getInstance().saveCurrentStageInfo("{\"phase\":1}");
        MyRecordActivity records = Robolectric.buildActivity(MyRecordActivity.class).setup().get();
        WebView web = ((PcgroupWebView) records.findViewById(R.id.my_record_webview)).getWebView();
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "pcbabybrowser://newRecord");
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        OnScreen.assertOnScreen(word(dialog, "备孕日历"), word(dialog, "体重"));
        dialog.findViewById(R.id.ll_enter_left).performClick();
        assertEquals(ChooseMensesCycleActivity.class.getName(), shadowOf(records).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theNextPeriodAndOvulationKeepTheirDaysOverTheAutumnClockChange() {
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"));
        try {
            MensesHelper helper = new MensesHelper(RuntimeEnvironment.getApplication());
            helper.saveFirstConfig(new GregorianCalendar(2024, Calendar.OCTOBER, 10).getTimeInMillis(), 28, 4, null);
            assertEquals(MensesHelper.DAY_TYPE.TYPE_MENSES_BEGIN, helper.getDayType(new GregorianCalendar(2024, Calendar.NOVEMBER, 7)));
            assertEquals(MensesHelper.DAY_TYPE.TYPE_OVULATION_DAY, helper.getDayType(new GregorianCalendar(2024, Calendar.NOVEMBER, 21)));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    private static View word(View root, String word) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, word, View.FIND_VIEWS_WITH_TEXT);
        assertFalse(word + " is not there", found.isEmpty());
        return found.get(0);
    }
}
