package com.vallavio.babybook.pedia.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.vallavio.babybook.OnScreen;
import com.vallavio.babybook.R;
import com.vallavio.babybook.ShadowMMKV;
import com.vallavio.babybook.pedia.JobServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * A free course group keeps its paid lessons locked until the user unlocks it; the unlock
 * is posted, the group reloads as bought and every lesson opens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class CourseListJobTest {
    @Rule
    public JobServer server = new JobServer();
    private final AtomicBoolean unlocked = new AtomicBoolean();

    private String group() {
        return "{\"data\":{\"onlineCourseGroup\":{\"olCourseGroupId\":72,\"title\":\"新生儿护理\",\"priceStr\":\"0.00\","
                + "\"originalPriceStr\":\"19.90\",\"isCharge\":1,\"onlineCourseNum\":2,\"hasBuy\":" + unlocked.get() + "},"
                + "\"onlineCourseLabels\":[{\"labelName\":\"第一章\",\"onlineCourses\":[{\"olCourseId\":1,\"courseName\":\"抱娃\",\"isFree\":1},"
                + "{\"olCourseId\":2,\"courseName\":\"洗澡\",\"isFree\":0}" + ",{\"courseName\":\"喂奶\"}".repeat(8) + "]}],\"onlineCourseGroupArticle\":{}}}";
    }

    @Test
    public void aLockedLessonOpensOnceTheGroupIsUnlocked() throws Exception {
        server.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().startsWith("/uapp/course-group/unlock.do")) {
                    unlocked.set(request.getBody().readUtf8().contains("ocgId=72"));
                    return new MockResponse().setBody("{\"code\":0,\"message\":\"解锁成功\"}");
                }
                return new MockResponse().setBody(request.getPath().startsWith("/s/qzbd/requiredcourse/coursegroup.xsp?ocgid=72&") ? group() : "{}");
            }
        });
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseListActivity.class).putExtra("id", 72);
        CourseListActivity page = Robolectric.buildActivity(CourseListActivity.class, intent).setup().get();
        TextView pay = page.findViewById(R.id.pay_btn);
        JobServer.await(() -> "立即解锁".contentEquals(pay.getText()));
        assertEquals("限时免费", ((TextView) page.findViewById(R.id.now_price_tv)).getText().toString());
        ExpandableListView lessons = page.findViewById(R.id.list);
        // the catalogue tab shows the lessons below the group's title, with the pay button
        page.findViewById(R.id.tab_tv2).performClick();
        JobServer.idle();
        assertEquals("抱娃", ((TextView) lessons.getChildAt(1).findViewById(R.id.title_tv)).getText().toString());
        OnScreen.assertOnScreen(lessons.getChildAt(1), lessons.getChildAt(2), pay);
        lessons.performItemClick(new View(page), 2, 0);
        assertNull(shadowOf(page).getNextStartedActivity());

        pay.performClick();
        JobServer.await(() -> pay.getVisibility() == View.GONE);
        assertTrue(unlocked.get());
        lessons.performItemClick(new View(page), 2, 0);
        Intent lesson = shadowOf(page).getNextStartedActivity();
        assertEquals(CourseTerminalActiity.class.getName(), lesson.getComponent().getClassName());
        assertEquals(2, lesson.getIntExtra("ocId", 0));
        assertTrue(lesson.getBooleanExtra("isHasBuy", false));
        // the group has no share title of its own: share takes the group's title
        page.findViewById(R.id.share_iv).performClick();
        JobServer.idle();
    }
}
