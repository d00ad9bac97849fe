package com.vallavio.babybook.common;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.vallavio.babybook.ShadowMMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * X23 share page: with no Weibo account it asks for Weibo sign-in; the refused sign-in (no Weibo
 * app) leaves the page open, and the platform's hand-back (a new intent) closes it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class ShareActivityTest {
    @Test
    public void aRefusedWeiboSignInLeavesThePageOpenUntilTheHandBack() {
        ActivityController<ShareActivity> controller = Robolectric.buildActivity(ShareActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(controller.get().isFinishing());

        controller.newIntent(new Intent());
        assertTrue(controller.get().isFinishing());
    }
}
