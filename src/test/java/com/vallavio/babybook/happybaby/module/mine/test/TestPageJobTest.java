package com.vallavio.babybook.happybaby.module.mine.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.vallavio.babybook.BabyBookApplication;
import com.vallavio.babybook.R;
import com.vallavio.babybook.happybaby.module.main.ServerRule;
import com.vallavio.babybook.happybaby.module.media.SmallVideoDetailActivity;
import com.vallavio.babybook.personal.settings.SettingsActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The settings' test entry opens the debug page; its buttons open the video player and the comment sheet. */
@RunWith(RobolectricTestRunner.class)
public class TestPageJobTest {

    @Rule
    public final ServerRule server = new ServerRule();

    @Test
    public void theTestEntryOpensTheDebugPageWhoseButtonsOpenThePlayerAndTheCommentSheet() throws Exception {
        // The set-up the app runs once the user has accepted the protocol.
        ((BabyBookApplication) RuntimeEnvironment.getApplication()).initConfig();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.testPage).performClick();
        Intent started = shadowOf(settings).getNextStartedActivity();
        assertEquals(TestPageActivity.class.getName(), started.getComponent().getClassName());

        TestPageActivity page = Robolectric.buildActivity(TestPageActivity.class, started).setup().get();
        page.findViewById(R.id.btnSmallVideoPlayer).performClick();
        Intent player = shadowOf(page).getNextStartedActivity();
        assertEquals(SmallVideoDetailActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("603c8b6af7a14835f9bbf995", player.getStringExtra("param_content_id"));
        assertEquals("PGC", player.getStringExtra("param_biz"));

        page.findViewById(R.id.btnClick).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        assertTrue(sheet.findViewById(R.id.tvTotal) != null);
    }
}
