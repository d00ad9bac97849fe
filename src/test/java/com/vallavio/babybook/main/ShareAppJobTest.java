package com.vallavio.babybook.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.imofan.android.develop.sns.MFSnsShareContent;
import com.tencent.mmkv.MMKV;
import com.vallavio.babybook.R;
import com.vallavio.babybook.ShadowMMKV;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.happybaby.module.main.ServerRule;
import com.vallavio.babybook.personal.SettingsActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The share panel, opened by "share with friends" of the older settings screen with the
 * app's recommendation for the user's stage.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class ShareAppJobTest {

    @Rule
    public final ServerRule server = new ServerRule();

    @Test
    public void theAppIsRecommendedForTheStageThroughTheSharePanel() {
        ShadowMMKV.reset();
        MMKV.initialize(RuntimeEnvironment.getApplication());
        Env.lemmaId = 0;
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.personal_settings_ll_share_friends).performClick();

        Intent panel = shadowOf(settings).getNextStartedActivity();
        assertEquals(AppShareActivity.class.getName(), panel.getComponent().getClassName());
        MFSnsShareContent content = (MFSnsShareContent) panel.getSerializableExtra("content");
        assertEquals("BabyBook", content.getTitle());
        assertTrue(content.getContent(), content.getContent().matches("(备孕|怀孕|育儿)路上，我在用BabyBook，推荐给你!"));
        assertTrue(content.getWapUrl(), content.getWapUrl().startsWith("http://www.babysite.example/app/283/zt2832970.html"));
        assertTrue(content.getHideContent(), content.getHideContent().contains("zt2832970.html?version="));

        AppShareActivity share = Robolectric.buildActivity(AppShareActivity.class, panel).setup().get();
        // Not yet signed in to Weibo: the panel stays for the sign-in and the share after it.
        share.findViewById(R.id.app_share_ll_sina_weibo).performClick();
        assertFalse(share.isFinishing());
        share.findViewById(R.id.app_share_ll_weixin).performClick();
        assertEquals("您还没有安装微信", ShadowToast.getTextOfLatestToast());
        share.findViewById(R.id.app_share_btn_cancel).performClick();
        assertTrue(share.isFinishing());
    }
}
