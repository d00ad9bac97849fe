package com.vallavio.babybook.garden.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.vallavio.babybook.R;
import com.vallavio.babybook.ShadowMMKV;
import com.vallavio.babybook.garden.activity.PhotoViewActivity;
import com.vallavio.babybook.happybaby.module.main.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A course transcript shows its description blocks, and a tap on the outline picture
 * opens that picture zoomable in the photo viewer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class CourseTranscriptJobTest {
    @Rule
    public final ServerRule server = new ServerRule();

    @Test
    public void theBlocksAreShownAndTheOutlineOpensInTheViewer() {
        FragmentActivity course = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The outline picture is fetched from this machine's server (which has none to give).
        String outline = server.server.url("/outline.jpg").toString();
        ManuscriptFragment transcript = (ManuscriptFragment) ManuscriptFragment.newInstance(outline,
                "[{\"title\":\"本课要点\",\"text\":\"按需喂养\"},{\"text\":\"夜奶间隔\"}]");
        course.getSupportFragmentManager().beginTransaction().add(android.R.id.content, transcript).commitNow();

        LinearLayout blocks = transcript.requireView().findViewById(R.id.desc_view);
        assertEquals(2, blocks.getChildCount());
        assertEquals("夜奶间隔", ((TextView) blocks.getChildAt(1).findViewById(R.id.desc_tv)).getText().toString());
        transcript.requireView().findViewById(R.id.manus_big_icon).performClick();
        Intent viewer = shadowOf(course).getNextStartedActivity();
        assertEquals(PhotoViewActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(outline, viewer.getStringExtra("image"));
    }

    @Test
    public void aBlockPictureWithoutItsSizeIsShown() {
        FragmentActivity course = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ManuscriptFragment transcript = (ManuscriptFragment) ManuscriptFragment.newInstance(server.server.url("/outline.jpg").toString(),
                "[{\"text\":\"夜奶间隔\",\"image\":{\"url\":\"http://img.example/night.jpg\"}}]");
        course.getSupportFragmentManager().beginTransaction().add(android.R.id.content, transcript).commitNow();

        LinearLayout blocks = transcript.requireView().findViewById(R.id.desc_view);
        assertEquals(View.VISIBLE, blocks.getChildAt(0).findViewById(R.id.desc_img).getVisibility());
    }
}
