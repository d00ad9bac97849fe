package com.vallavio.babybook.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.tencent.mmkv.MMKV;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.event.EventActivity;
import com.vallavio.babybook.happybaby.module.main.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * X03: the older home's index page fills its
 * channel buttons from the home answer; a tap on an activity-type channel opens the events page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {OldHomeJobTest.TabHostOnDevice.class, OldHomeJobTest.TabSpecOnDevice.class})
public class IndexFragmentJobTest {
    @Rule
    public final ServerRule server = new ServerRule()
            .answer("/qzbd/home/", "{\"recommendChannel\":[{\"title\":\"Events\",\"imgUrl\":\"\",\"type\":\"7\"}]}");

    @Test
    public void theChannelFromTheAnswerIsShownAndOpensItsPage() throws Exception {
        MMKV.initialize(RuntimeEnvironment.getApplication()); // as the app does after consent
        MainFragment.mTabHost = null; // a fresh process has no tab host yet
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Env.lemmaId = 13700; // a pregnancy week: the stage this page shows its channel layout for
        IndexFragment fragment = new IndexFragment();
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "index").commitNow(); // view not laid out: FocusImage's pager can't measure before its list comes
        android.view.View button = fragment.getView().findViewById(R.id.index_hot_channel_1);
        for (int i = 0; i < 50 && !"Events".contentEquals(((TextView) button.findViewById(R.id.index_btn_layout_tv)).getText()); i++) {
            Thread.sleep(50);
            ServerRule.idle();
        }
        assertEquals("Events", ((TextView) button.findViewById(R.id.index_btn_layout_tv)).getText().toString());
        while (shadowOf(activity).getNextStartedActivity() != null) {
        }
        button.performClick();
        assertEquals(EventActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
