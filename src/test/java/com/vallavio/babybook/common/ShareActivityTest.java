package com.vallavio.babybook.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.ShadowMMKV;
import com.vallavio.babybook.personal.share.FlowShareActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The share page: with no Weibo account it asks for Weibo sign-in; the refused sign-in (no Weibo
 * app) leaves the page open, and the platform's hand-back (a new intent) closes it. The flow-share
 * page names its hotspot and takes a password of at least eight characters.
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

    @Test
    public void aSignedInWeiboAccountOpensThePageWithoutACrash() {
        RuntimeEnvironment.getApplication().getSharedPreferences("mf_sns", 0).edit()
                .putString("user_1", "{\"accessToken\":\"token-1\"}").commit();
        ShareActivity page = Robolectric.buildActivity(ShareActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class)).setup().get();
        assertTrue(page.isFinishing());
    }

    @Test
    public void theFlowSharePageNamesItsHotspotAndTakesALongEnoughPassword() {
        FlowShareActivity page = Robolectric.buildActivity(FlowShareActivity.class).setup().get();
        assertTrue(((TextView) page.findViewById(R.id.hot_spot_tv)).getText().toString().matches("快乐妈咪\\d{3}"));
        Button submit = page.findViewById(R.id.btn_submit);
        assertEquals(View.GONE, submit.getVisibility());

        EditText password = page.findViewById(R.id.et_flow_share_wifi_pwd);
        password.setText("1234567");
        assertEquals(View.VISIBLE, submit.getVisibility());
        submit.performClick();
        assertTrue(submit.isEnabled());
        password.setText("12345678");
        submit.performClick();
        assertFalse(submit.isEnabled());
    }
}
