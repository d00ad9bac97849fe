package com.vallavio.babybook.event;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.vallavio.babybook.BabyBookApplication;
import com.vallavio.babybook.ShadowMMKV;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.products.ProductWebJobTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The expert viewpoint page shows the viewpoint it is given through the expert-page proxy.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class SpecialViewPointActivityTest {

    @Test
    public void theViewpointLoadsThroughTheExpertPageProxy() {
        InterfaceManager.initConfig(1);
        ((BabyBookApplication) RuntimeEnvironment.getApplication()).initConfig();
        Activity talk = Robolectric.buildActivity(Activity.class).setup().get();
        JumpUtils.toSpecialViewPointActivity(talk, "专家视点", "http://m.example/vp/9");
        SpecialViewPointActivity page = Robolectric.buildActivity(SpecialViewPointActivity.class,
                shadowOf(talk).getNextStartedActivity()).setup().get();

        String loaded = shadowOf(ProductWebJobTest.web(page)).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith(InterfaceManager.getUrl("EXPERT_TERMINAL_PREFIX")
                + "http%3A%2F%2Fm.example%2Fvp%2F9?fromVallavioApp&fromapp=1&"));
    }
}
