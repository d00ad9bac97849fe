package com.vallavio.babybook.pedia.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.vallavio.babybook.ControlColour;
import com.vallavio.babybook.OnScreen;
import com.vallavio.babybook.R;
import com.vallavio.babybook.ShadowMMKV;
import com.vallavio.babybook.cuiyutao.video.VideoActivity;
import com.vallavio.babybook.pedia.JobServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * Lesson check-in: a bought article lesson checks in only after it has been read for its 30
 * seconds; the server's count then offers the next lesson, which goes back to the list. A video
 * lesson's share and video are told apart, and the video opens the player.
 */
@RunWith(RobolectricTestRunner.class)
// the lesson page instrumented, so that its clock is the looper's clock the test advances
@Config(shadows = ShadowMMKV.class, instrumentedPackages = "com.vallavio.babybook.pedia.course")
public class CourseTerminalJobTest {
    @Rule
    public JobServer server = new JobServer()
            .answer("ocid=5", "{\"data\":{\"isCharge\":0,\"isLearned\":0,\"shareTitle\":\"新生儿护理\","
                    + "\"onlineCourse\":{\"courseName\":\"抚触\",\"authorTitle\":\"儿科\",\"type\":2,\"url\":\"http://v.example/5.mp4\"},\"articleDTO\":{}}}")
            .answer("ocid=6", "{\"data\":{\"isCharge\":0,\"isLearned\":0,"
                    + "\"onlineCourse\":{\"courseName\":\"抚触\",\"authorTitle\":\"主任医师;\",\"type\":1},\"articleDTO\":{}}}")
            .answer("/s/qzbd/requiredcourse/course.xsp", "{\"data\":{\"isCharge\":1,\"hasBuy\":true,\"isLearned\":0,"
                    + "\"shareTitle\":\"新生儿护理\",\"onlineCourse\":{\"courseName\":\"洗澡\",\"author\":\"张医生\","
                    + "\"authorTitle\":\"主任医师;儿科\",\"type\":1},\"articleDTO\":{}}}")
            .answer("/uapp/online-course/learn-2", "{\"data\":{\"success\":true,\"courseGroupAmount\":2,\"learnedCourseAmount\":1}}");

    @Test
    public void aLessonChecksInOnceReadAndThenLeadsOn() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseTerminalActiity.class)
                .putExtra("ocId", 2).putExtra("olCourseGroupId", 72).putExtra("price", "0.00");
        CourseTerminalActiity lesson = Robolectric.buildActivity(CourseTerminalActiity.class, intent).setup().get();
        TextView next = lesson.findViewById(R.id.next_tv);
        JobServer.await(() -> "学完打卡".contentEquals(next.getText()));
        assertTrue(server.request("/s/qzbd/requiredcourse/course.xsp").getPath().contains("ocid=2"));
        assertEquals("洗澡", ((TextView) lesson.findViewById(R.id.course_title)).getText().toString());
        // An article has no audio player.
        assertEquals(View.GONE, lesson.findViewById(R.id.play_iv).getVisibility());

        next.performClick();
        JobServer.idle();
        assertEquals("学完打卡", next.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        next.performClick();
        JobServer.await(() -> "已学完，学习下一节".contentEquals(next.getText()));
        assertEquals("/uapp/online-course/learn-2", server.request("/uapp/online-course/learn-").getPath());

        next.performClick();
        assertTrue(lesson.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(lesson).getResultCode());
    }

    /** A lesson opened from a notification: back leads to its course's lesson list. */
    @Test
    public void backFromANotifiedLessonOpensItsCourseList() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseTerminalActiity.class)
                .putExtra("ocId", "2").putExtra("olCourseGroupId", "72").putExtra("price", "0.00").putExtra("isPushIn", "true");
        CourseTerminalActiity lesson = Robolectric.buildActivity(CourseTerminalActiity.class, intent).setup().get();
        lesson.findViewById(R.id.back_iv).performClick();
        Intent list = shadowOf(lesson).getNextStartedActivity();
        assertEquals(CourseListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(72, list.getIntExtra("id", 0));
    }

    /** A lesson without a share title whose author title has an empty second tag: the first tag shows, and share opens. */
    @Test
    public void anEmptySecondTagAndNoShareTitleStillShowTheLesson() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseTerminalActiity.class)
                .putExtra("ocId", 6).putExtra("olCourseGroupId", 72).putExtra("price", "0.00");
        CourseTerminalActiity lesson = Robolectric.buildActivity(CourseTerminalActiity.class, intent).setup().get();
        TextView sign = lesson.findViewById(R.id.sign_tv1);
        JobServer.await(() -> "主任医师".contentEquals(sign.getText()));
        assertEquals(View.VISIBLE, sign.getVisibility());
        assertEquals(View.GONE, lesson.findViewById(R.id.sign_tv2).getVisibility());
        lesson.findViewById(R.id.share_iv).performClick();
        JobServer.idle();
    }

    /** A video lesson: share and the video stand apart from each other and from the audio lessons' play and pause; the video plays in the player. */
    @Test
    public void aVideoLessonsShareAndVideoDifferAndTheVideoPlays() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseTerminalActiity.class)
                .putExtra("ocId", 5).putExtra("olCourseGroupId", 72).putExtra("price", "0.00");
        CourseTerminalActiity lesson = Robolectric.buildActivity(CourseTerminalActiity.class, intent).setup().get();
        View video = lesson.findViewById(R.id.video_iv);
        View share = lesson.findViewById(R.id.share_iv);
        JobServer.await(() -> video.isShown());
        OnScreen.assertOnScreen(share, video);
        ControlColour.assertDistinct("share", ControlColour.of(share), "video", ControlColour.of(video),
                "audio play", ControlColour.of(lesson.findViewById(R.id.play_iv)),
                "audio pause", ControlColour.of(lesson.getDrawable(R.drawable.ic_course_pause)));

        video.performClick();
        assertEquals(VideoActivity.class.getName(), shadowOf(lesson).getNextStartedActivity().getComponent().getClassName());
    }
}
