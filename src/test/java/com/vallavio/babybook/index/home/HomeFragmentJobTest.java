package com.vallavio.babybook.index.home;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.mmkv.MMKV;
import com.vallavio.babybook.R;
import com.vallavio.babybook.happybaby.module.main.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** X04: the home page lists the feed's first page from the flow answer, below its header. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentJobTest {
    @Rule
    public final ServerRule server = new ServerRule()
            .answer("/qzbd/home/flow.xsp", "{\"data\":[{\"id\":\"1\",\"title\":\"A\"},{\"id\":\"2\",\"title\":\"B\"}]}");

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
    }
}
