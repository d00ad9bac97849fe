package com.vallavio.babybook.index;

import android.app.Activity;

import com.tencent.mmkv.MMKV;
import com.vallavio.babybook.OnScreen;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.happybaby.module.main.ServerRule;
import com.vallavio.babybook.main.MainActivity;
import com.vallavio.babybook.main.MainFragment;
import com.vallavio.babybook.main.OldHomeJobTest;
import com.vallavio.babybook.pedia.JobServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** X03: the older index page (IndexHyYe), once its answer comes, shows its header in the window, not below its hidden load view. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {OldHomeJobTest.TabHostOnDevice.class, OldHomeJobTest.TabSpecOnDevice.class})
public class IndexViewJobTest {
    @Rule
    public final ServerRule server = new ServerRule().answer("/qzbd/home/index.xsp", "{}");

    @Test
    public void theHeaderShowsInTheWindowOnceTheAnswerComes() throws Exception {
        MMKV.initialize(RuntimeEnvironment.getApplication());
        MainFragment.mTabHost = null;
        Env.lemmaId = 13700; // a pregnancy week
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        IndexFragment index = new IndexFragment();
        home.getSupportFragmentManager().beginTransaction().replace(R.id.contentLL, index).commitNow();
        index.onActivityResult(6, Activity.RESULT_OK, null); // the result that reloads the page
        JobServer.await(() -> index.getView().findViewById(R.id.search_btn) != null);
        OnScreen.assertOnScreen(index.getView().findViewById(R.id.search_btn));
    }
}
