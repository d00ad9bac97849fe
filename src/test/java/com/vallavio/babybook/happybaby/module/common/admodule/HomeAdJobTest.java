package com.vallavio.babybook.happybaby.module.common.admodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.vallavio.babybook.BabyBookApplication;
import com.vallavio.babybook.R;
import com.vallavio.babybook.happybaby.common.base.manager.AppManager;
import com.vallavio.babybook.happybaby.module.main.MainActivity;
import com.vallavio.babybook.happybaby.module.main.ServerRule;
import com.vallavio.babybook.happybaby.module.media.SmallVideoDetailActivity;
import com.vallavio.babybook.happybaby.module.mine.personal.mine.fragment.child.manager.bean.BabyBean;
import com.vallavio.babybook.happybaby.module.mine.personal.mine.manager.StageManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.RecordedRequest;

/** The home page's float ad is shown and its exposure reported; a tap reports the click and opens its target. */
@RunWith(RobolectricTestRunner.class)
public class HomeAdJobTest {

    @Rule
    public final ServerRule server = new ServerRule()
            .answer("/u/advertisement/get", "{\"code\":0,\"data\":{\"media\":\"https://img.example/ad.png\",\"fromType\":1,"
                    + "\"vcUri\":\"https://track.example/vc?id=5\",\"vc3dUri\":\"none\",\"cc3dUri\":\"https://track3.example/cc?id=5\","
                    + "\"protocol\":{\"target\":\"shortVideo-detail\",\"contentId\":\"901\"}}}");

    @Before
    public void setUp() {
        AppManager.getInstance().saveUserAcceptProtocol(RuntimeEnvironment.getApplication(), true);
        BabyBookApplication.mContext.initConfig();
        BabyBean stage = new BabyBean();
        stage.setPhase(2);
        stage.setBabyExpectedBirthday(System.currentTimeMillis() + TimeUnit.DAYS.toMillis(100));
        StageManager.getInstance().insertStageInfo(stage);
    }

    @After
    public void tearDown() {
        AdConstant.isAppAdDialog = false;
    }

    private RecordedRequest request(String pathPart) throws InterruptedException {
        for (RecordedRequest r = server.take(); r != null; r = server.take()) {
            if (r.getPath().contains(pathPart)) {
                return r;
            }
        }
        throw new AssertionError("no request to " + pathPart);
    }

    @Test
    public void theFloatAdShowsReportsItsExposureAndATapOpensItsTarget() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        assertEquals("首页-浮窗", request("/u/advertisement/get").getRequestUrl().queryParameter("location"));
        ServerRule.idle();
        Dialog ad = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.ivAdImage) != null) {
                ad = d;
            }
        }
        assertTrue(AdConstant.isAppAdDialog);
        request("/vc?id=5");

        ad.findViewById(R.id.ivAdImage).performClick();
        request("/cc?id=5");
        assertFalse(ad.isShowing());
        Intent target = shadowOf(main).getNextStartedActivity();
        assertEquals(SmallVideoDetailActivity.class.getName(), target.getComponent().getClassName());
        assertEquals("901", target.getStringExtra("param_content_id"));
    }
}
