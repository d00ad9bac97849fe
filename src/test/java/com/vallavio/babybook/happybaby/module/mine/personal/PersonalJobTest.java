package com.vallavio.babybook.happybaby.module.mine.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.tencent.mmkv.MMKV;
import com.vallavio.babybook.ControlColour;
import com.vallavio.babybook.OnScreen;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.ShadowMMKV;
import com.vallavio.babybook.happybaby.module.common.event.EventBusUtils;
import com.vallavio.babybook.happybaby.module.main.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The Mine tab opens on "my" page under its bar; its baby tab, settings and messages lead where they should for a logged-out user. */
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
        // The baby tab, 宝宝/我的, messages and settings stand in one bar over the pages' top.
        View[] bar = {activity.findViewById(R.id.mBabyTv), activity.findViewById(R.id.mBabyTabIv),
                activity.findViewById(R.id.mPersonalTv), activity.findViewById(R.id.ivMsg), activity.findViewById(R.id.mSettingIv)};
        OnScreen.assertOnScreen(bar);
        Rect pagesAt = new Rect();
        pages.getGlobalVisibleRect(pagesAt);
        for (View v : bar) {
            Rect at = new Rect();
            v.getGlobalVisibleRect(at);
            assertTrue(at + " over the pages " + pagesAt, at.bottom <= pagesAt.top);
        }
        assertTrue(activity.findViewById(R.id.mineHeaderView).getGlobalVisibleRect(new Rect()));
        // With the page at its top the bar turns clear and its words white: they stand on the header colour.
        Env.tab0Offset = 0;
        Env.tab1Offset = 0;
        EventBusUtils.sendPersonalScrollEvent(0);
        TextView mine = activity.findViewById(R.id.mPersonalTv);
        assertEquals(Color.WHITE, mine.getCurrentTextColor());
        assertEquals(0, Color.alpha(ControlColour.of(activity.findViewById(R.id.mWhiteBgCl).getBackground())));
        int header = ControlColour.of(((View) mine.getParent()).getBackground());
        assertTrue(Integer.toHexString(header), Color.luminance(header) < 0.3);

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
