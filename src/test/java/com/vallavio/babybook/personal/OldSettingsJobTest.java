package com.vallavio.babybook.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.CompoundButton;

import com.tencent.mmkv.MMKV;
import com.vallavio.babybook.OnScreen;
import com.vallavio.babybook.R;
import com.vallavio.babybook.ShadowMMKV;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.model.Account;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.common.utils.SettingUtils;
import com.vallavio.babybook.happybaby.module.main.ServerRule;
import com.vallavio.babybook.personal.settings.SettingsJobTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cn.com.pcgroup.common.android.utils.PreferencesUtils;

/**
 * The older settings: the page shows the rows it binds, not those of the newer settings that share
 * its layout; the night-mode switch stands in its row and is saved, and an unread feedback reply shows
 * a dot until the feedback screen is opened.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class OldSettingsJobTest {

    @Rule
    public final ServerRule server = new ServerRule();

    @Test
    public void loggedOutOrInThePageShowsOnlyTheRowsItBindsWithTheSwitchInItsRow() {
        ShadowMMKV.reset();
        MMKV.initialize(RuntimeEnvironment.getApplication());
        SettingsActivity out = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        for (String word : SettingsJobTest.NEW_ROWS) {
            assertEquals(word, 0, SettingsJobTest.shown(out, word));
        }
        assertEquals(0, SettingsJobTest.shown(out, "退出登录"));
        View nightSwitch = out.findViewById(R.id.personal_settings_sb_night_mode);
        assertSame(out.findViewById(R.id.personal_settings_ll_night_mode), nightSwitch.getParent());
        out.findViewById(R.id.scAll).scrollTo(0, 0);
        ServerRule.idle();
        OnScreen.assertOnScreen(nightSwitch);

        Account account = new Account();
        account.setUserId("12");
        account.setSessionId("sess-12");
        AccountUtils.saveAccount(RuntimeEnvironment.getApplication(), account);
        SettingsActivity in = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        for (String word : SettingsJobTest.OLD_ROWS) {
            assertEquals(word, 1, SettingsJobTest.shown(in, word));
        }
        assertEquals(1, SettingsJobTest.shown(in, "退出登录"));
        assertEquals(0, SettingsJobTest.shown(in, "注销账号"));
    }

    @Test
    public void nightModeIsSavedAndTheFeedbackDotClearsOnOpening() {
        ShadowMMKV.reset();
        MMKV.initialize(RuntimeEnvironment.getApplication());
        Env.nightMode = false;
        PreferencesUtils.setPreferences(RuntimeEnvironment.getApplication(), "feed_back_sp", "has_unread_feed_back", true);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        ServerRule.idle();
        View dot = settings.findViewById(R.id.personal_settings_feed_back_dot);
        assertEquals(View.VISIBLE, dot.getVisibility());

        ((CompoundButton) settings.findViewById(R.id.personal_settings_sb_night_mode)).setChecked(true);
        assertTrue(Env.nightMode);
        assertTrue(SettingUtils.isNightMode(settings));

        settings.findViewById(R.id.personal_settings_ll_suggestion).performClick();
        assertEquals(FeedBackActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertEquals(View.GONE, dot.getVisibility());
        assertFalse(PreferencesUtils.getPreference(settings, "feed_back_sp", "has_unread_feed_back", true));
    }
}
