package com.vallavio.babybook.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.CompoundButton;

import com.tencent.mmkv.MMKV;
import com.vallavio.babybook.R;
import com.vallavio.babybook.ShadowMMKV;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.utils.SettingUtils;
import com.vallavio.babybook.happybaby.module.main.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cn.com.pcgroup.common.android.utils.PreferencesUtils;

/**
 * X10: the older settings: the night-mode switch is saved, and an unread feedback reply shows a dot
 * until the feedback screen is opened.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class OldSettingsJobTest {

    @Rule
    public final ServerRule server = new ServerRule();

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
