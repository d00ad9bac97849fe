package com.vallavio.babybook.personal.course.purchased;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.mmkv.MMKV;
import com.vallavio.babybook.OnScreen;
import com.vallavio.babybook.R;
import com.vallavio.babybook.ShadowMMKV;
import com.vallavio.babybook.common.model.Account;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.happybaby.module.main.ServerRule;
import com.vallavio.babybook.pedia.course.CourseListActivity;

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
 * My purchased courses from the Mine tab; a course opens its course group.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class PurchasedCourseJobTest {

    @Rule
    public final ServerRule server = new ServerRule().answer("/s/qzbd/my/myBuyCourseGroups.xsp",
            "{\"code\":0,\"data\":[{\"id\":905,\"title\":\"新生儿护理\",\"buyTime\":\"2026-11-30购买\",\"flag\":1,"
                    + "\"olCourseTab\":\"护理;喂养;睡眠\",\"timelineType\":3,"
                    + "\"authorArr\":[{\"authorName\":\"王老师\",\"authorUrl\":\"https://img.example/a.png\"},"
                    + "{\"authorName\":\"张老师\",\"authorUrl\":\"https://img.example/b.png\"}]},{\"id\":906,\"title\":\"辅食添加\",\"olCourseTab\":\"辅食\",\"authorArr\":[]}]}");

    @Before
    public void logIn() {
        ShadowMMKV.reset();
        MMKV.initialize(RuntimeEnvironment.getApplication());
        Account account = new Account();
        account.setUserId("12");
        account.setSessionId("sess-12");
        AccountUtils.saveAccount(RuntimeEnvironment.getApplication(), account);
    }

    @Test
    public void boughtCoursesAreListedAndOneOpensItsGroup() throws Exception {
        MyPurchasedCourseActivity activity = Robolectric.buildActivity(MyPurchasedCourseActivity.class).setup().get();
        RecordedRequest request = server.take();
        assertTrue(request.getPath().startsWith("/s/qzbd/my/myBuyCourseGroups.xsp"));
        assertTrue(request.getHeader("Cookie").contains("sess-12"));
        RecyclerView rows = activity.findViewById(R.id.course_rv);
        for (int i = 0; i < 100 && rows.getAdapter() == null; i++) {
            Thread.sleep(50);
            ServerRule.idle();
        }
        ServerRule.idle();
        View row = rows.getLayoutManager().findViewByPosition(0);
        // each course is a row of its own height: the second lies on screen below the first
        OnScreen.assertOnScreen(row, rows.getLayoutManager().findViewByPosition(1));
        assertEquals("新生儿护理", ((TextView) row.findViewById(R.id.title_tv)).getText().toString());
        assertEquals("王老师等", ((TextView) row.findViewById(R.id.name_tv)).getText().toString());
        assertEquals("护理       喂养", ((TextView) row.findViewById(R.id.content_sign_tv)).getText().toString());

        row.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CourseListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(905, next.getIntExtra("id", 0));
    }
}
