package com.vallavio.babybook.main.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.ShadowMMKV;
import com.vallavio.babybook.happybaby.common.base.manager.AppManager;
import com.vallavio.babybook.happybaby.module.common.network.H5UrlConfig;
import com.vallavio.babybook.happybaby.module.launcher.NewLauncherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The consent dialog on first launch; its links open the agreement pages, and declining twice
 * leaves the app for the browse-only page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class ProtocolDialogJobTest {

    @Test
    public void privacyLinkOpensPolicyAndSecondDeclineOpensBrowseModeAndLeaves() {
        NewLauncherActivity activity = Robolectric.buildActivity(NewLauncherActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView content = dialog.findViewById(R.id.tv_warn_content);
        ClickableSpan[] links = ((Spanned) content.getText()).getSpans(45, 51, ClickableSpan.class);
        links[0].onClick(content);
        assertEquals(H5UrlConfig.KM_PRIVACY_POLICY, shadowOf(activity).getNextStartedActivity().getStringExtra("key_url"));

        TextView decline = dialog.findViewById(R.id.tv_warn_left);
        decline.performClick();
        assertEquals("使用浏览模式", decline.getText().toString());
        assertFalse(activity.isFinishing());
        decline.performClick();

        assertTrue(shadowOf(activity).getNextStartedActivity().getStringExtra("key_url").endsWith("/2022/app/onlyview/index.html"));
        assertTrue(activity.isFinishing());
        assertFalse(AppManager.getInstance().isUserAcceptProtocol(activity));
    }
}
