package com.vallavio.babybook.pedia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.vallavio.babybook.OnScreen;
import com.vallavio.babybook.R;
import com.vallavio.babybook.ShadowMMKV;
import com.vallavio.babybook.common.model.Account;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.pedia.consula.activity.ConsulaHomeActivity;
import com.vallavio.babybook.pedia.course.CourseListActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/**
 * The required-course tab shows the learning results and the course groups the server
 * sends; a user's tap opens a course group, and the shortcut opens the ask-a-doctor home.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class RequiredCourseFragmentTest {
    @Rule
    public JobServer server = new JobServer()
            .answer("timelineType=3", "{\"data\":{}}")
            .answer("/requiredcourse/home/index.xsp", "{\"learningResult\":[{\"title\":\"孕期营养\",\"olCourseGroupId\":5},"
                    + "{\"title\":\"分娩准备\",\"olCourseGroupId\":6}]}")
            .answer("/requiredcourse/home/converter.xsp", "{\"data\":{\"hasNext\":false,\"courseArray\":["
                    + "{\"id\":71,\"title\":\"新生儿护理\",\"learnedAmount\":12,\"isCharge\":0,\"courseType\":\"2\",\"flag\":\"1\",\"olCourseTab\":\"新手;护理\","
                    + "\"authorArr\":[{\"authorName\":\"张医生\",\"authorUrl\":\"http://img.example/a.jpg\"}]},"
                    + "{\"id\":72,\"title\":\"辅食添加\",\"learnedAmount\":3,\"isCharge\":0,\"courseType\":\"2\",\"flag\":\"1\",\"olCourseTab\":\"新手;护理\","
                    + "\"authorArr\":[{\"authorName\":\"李医生\",\"authorUrl\":\"http://img.example/b.jpg\"}]}]}}");

    @Test
    public void coursesAreListedAndOpenForAUser() throws Exception {
        Account account = new Account();
        account.setUserId("u1");
        account.setSessionId("s1");
        AccountUtils.saveAccount(RuntimeEnvironment.getApplication(), account);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RequiredCourseFragment fragment = new RequiredCourseFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView courses = fragment.getView().findViewById(R.id.rv_index_data);
        JobServer.await(() -> courses.getAdapter().getItemCount() >= 3);
        // a tall list, so that every row is laid out
        courses.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        courses.layout(0, 0, 1080, 20000);
        RecyclerView results = courses.getChildAt(0).findViewById(R.id.top_course_rv);

        assertEquals(2, results.getAdapter().getItemCount());
        String path = server.request("/s/qzbd/requiredcourse/home/converter.xsp").getPath();
        assertTrue(path, path.contains("timelineType=0") && path.contains("pageNo=1"));
        assertEquals("辅食添加", ((TextView) courses.getChildAt(2).findViewById(R.id.title_tv)).getText().toString());
        courses.getChildAt(2).performClick();
        Intent course = shadowOf(host).getNextStartedActivity();
        assertEquals(CourseListActivity.class.getName(), course.getComponent().getClassName());
        assertEquals(72, course.getIntExtra("id", 0));

        TextView ask = fragment.getView().findViewById(R.id.tv_ask_doctor);
        assertEquals("问医生", ask.getText().toString());
        ask.performClick();
        assertEquals(ConsulaHomeActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        // scrolled past the header's tabs, the same tabs stay over the list
        courses.requestLayout();
        JobServer.idle();
        courses.scrollBy(0, 1500);
        JobServer.idle();
        View tabs = fragment.getView().findViewById(R.id.tab_view);
        OnScreen.assertOnScreen(tabs.findViewById(R.id.tab11), tabs.findViewById(R.id.tab22), tabs.findViewById(R.id.tab33), tabs.findViewById(R.id.tab44));

        // a tab whose answer has no course list: the list can still be dragged afterwards
        tabs.findViewById(R.id.tab44).performClick();
        assertTrue(server.request("/s/qzbd/requiredcourse/home/converter.xsp").getPath().contains("timelineType=3"));
        JobServer.await(() -> !(Boolean) ReflectionHelpers.getField(fragment, "isComplete"));
        int offset = courses.computeVerticalScrollOffset();
        long t = android.os.SystemClock.uptimeMillis();
        for (int y = 300, action = MotionEvent.ACTION_DOWN; y <= 900; y += 100, action = y < 900 ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP) {
            courses.dispatchTouchEvent(MotionEvent.obtain(t, t + y / 10, action, 500, y, 0));
        }
        JobServer.idle();
        assertTrue(offset + " -> " + courses.computeVerticalScrollOffset(), courses.computeVerticalScrollOffset() < offset);
    }
}
