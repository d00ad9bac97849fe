package com.vallavio.babybook.garden.activity;

import static com.vallavio.babybook.OnScreen.assertOnScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.vallavio.babybook.BabyBookApplication;
import com.vallavio.babybook.R;
import com.vallavio.babybook.ShadowMMKV;
import com.vallavio.babybook.audioCouse.activity.AudioCourseTerminalActivity;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.model.Account;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.happybaby.module.main.ServerRule;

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
 * A series' course list shows the server's lessons; a logged-in user's tap on a lesson
 * opens that lesson's player.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class SeriesCourseListJobTest {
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

    @Test
    public void theLessonsAreListedAndOneOpensItsPlayer() throws Exception {
        server.answer("/qzbd/curriculum/courseList.xsp", "{\"status\":0,\"prospectus\":{\"image\":\"\"},\"data\":["
                + "{\"id\":301,\"title\":\"第一课\",\"time\":600},{\"id\":302,\"title\":\"第二课\",\"time\":720}]}");
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle series = new Bundle();
        series.putInt("sId", 12);
        JumpUtils.startActivity(home, AudioCourseListActivity.class, series);
        AudioCourseListActivity list = Robolectric.buildActivity(AudioCourseListActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        ListView lessons = list.findViewById(R.id.course_list);
        for (int i = 0; i < 400 && (lessons.getAdapter() == null
                || lessons.getAdapter().getCount() - lessons.getHeaderViewsCount() - lessons.getFooterViewsCount() < 2); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        RecordedRequest request = server.take("/courseList.xsp");
        assertEquals("12", request.getRequestUrl().queryParameter("sId"));
        assertEquals(2, lessons.getAdapter().getCount() - lessons.getHeaderViewsCount() - lessons.getFooterViewsCount());
        View first = lessons.getChildAt(lessons.getHeaderViewsCount());
        assertOnScreen(first.findViewById(R.id.course_title), list.findViewById(R.id.course_list_back));
        assertFalse(first.findViewById(R.id.course_state).isShown()); // this series keeps no study record
        lessons.performItemClick(null, lessons.getHeaderViewsCount() + 1, 0);
        Intent player = shadowOf(list).getNextStartedActivity();
        assertEquals(AudioCourseTerminalActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(302, player.getIntExtra("id", 0));
    }
}
