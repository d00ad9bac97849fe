package com.vallavio.babybook.happybaby.module.mine.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.tencent.mmkv.MMKV;
import com.vallavio.babybook.R;
import com.vallavio.babybook.ShadowMMKV;
import com.vallavio.babybook.happybaby.module.main.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** #23: the Mine tab opens on "my" page; its baby tab, settings and messages lead where they should for a logged-out user. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class PersonalJobTest {

    @Rule
    public final ServerRule server = new ServerRule();

    @Test
    public void theMineTabSwitchesPagesAndSendsALoggedOutUserToLogin() {
        MMKV.initialize(RuntimeEnvironment.getApplication());
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new PersonalFragment()).commitNow();
        ServerRule.idle();
        ViewPager pages = activity.findViewById(R.id.mViewPager);
        assertEquals(1, pages.getCurrentItem());
        // The pages leave room for the tabs after them, and "my" page's lists for its header.
        assertTrue(activity.findViewById(R.id.mBabyTv).getGlobalVisibleRect(new Rect()));
        assertTrue(activity.findViewById(R.id.mineHeaderView).getGlobalVisibleRect(new Rect()));

        activity.findViewById(R.id.mBabyTv).performClick();
        ServerRule.idle();
        assertEquals(0, pages.getCurrentItem());
        activity.findViewById(R.id.mSettingIv).performClick();
        ServerRule.idle();
        assertEquals("com.vallavio.babybook.personal.settings.SettingsActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.ivMsg).performClick();
        assertEquals("com.vallavio.babybook.happybaby.module.login.mobile.MobileActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
