package com.vallavio.babybook.happybaby.module.main.home.today;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.vallavio.babybook.BabyBookApplication;
import com.vallavio.babybook.ControlColour;
import com.vallavio.babybook.OnScreen;
import com.vallavio.babybook.R;
import com.vallavio.babybook.ShadowMMKV;
import com.vallavio.babybook.happybaby.common.base.manager.AppManager;
import com.vallavio.babybook.happybaby.common.utils.AESUtil;
import com.vallavio.babybook.happybaby.module.main.MainActivity;
import com.vallavio.babybook.happybaby.module.main.ServerRule;
import com.vallavio.babybook.happybaby.module.mine.personal.mine.fragment.child.manager.bean.BabyBean;
import com.vallavio.babybook.happybaby.module.mine.personal.mine.manager.StageManager;
import com.vallavio.babybook.pedia.JobServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.RecordedRequest;

/**
 * The Today tab of the main screen: the stage card from the sealed phase summary (AESUtil under
 * the tests' settings), the title over the preparing stage's colour, the page without a stage, and
 * the offer to turn notifications on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class TodayJobTest {
    @Rule
    public final ServerRule server = new ServerRule();

    @Before
    public void setUp() {
        ShadowMMKV.reset();
        AppManager.getInstance().saveUserAcceptProtocol(RuntimeEnvironment.getApplication(), true);
        BabyBookApplication.mContext.initConfig();
    }

    private View openToday() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        ServerRule.idle();
        return main.findViewById(R.id.layout_today_root);
    }

    private RecordedRequest phaseRequest() throws InterruptedException {
        for (RecordedRequest r; (r = server.server.takeRequest(500, TimeUnit.MILLISECONDS)) != null; ) {
            if (r.getPath().contains("/getPhaseSummary")) {
                return r;
            }
        }
        return null;
    }

    @Test
    public void todayShowsTheStageCardFromTheSealedPhaseSummary() throws Exception {
        BabyBean stage = new BabyBean();
        stage.setPhase(2);
        stage.setBabyExpectedBirthday(System.currentTimeMillis() + TimeUnit.DAYS.toMillis(100));
        StageManager.getInstance().insertStageInfo(stage);
        server.answer("/getPhaseSummaryEncrypt", ServerRule.sealed(
                "{\"phase\":2,\"weight\":\"600g\",\"height\":\"30cm\",\"pregnancyDay\":180,\"beforeExpectedBirthday\":100}"));

        View today = openToday();

        RecordedRequest phase = phaseRequest();
        assertEquals("POST", phase.getMethod());
        assertEquals("/user-api/u/baby/getPhaseSummaryEncrypt", phase.getPath());
        JsonObject body = JsonParser.parseString(phase.getBody().readUtf8()).getAsJsonObject();
        assertEquals("[reqData]", body.keySet().toString());
        JsonObject sent = JsonParser.parseString(AESUtil.decrypt(body.get("reqData").getAsString())).getAsJsonObject();
        assertEquals(stage.getBabyExpectedBirthday(), sent.get("babyExpectedBirthday").getAsLong());
        ServerRule.idle();
        assertTrue(today.findViewById(R.id.view_conceive_head).isShown());
        assertEquals("600g", ((TextView) today.findViewById(R.id.tv_conceive_baby_weight)).getText().toString());
        assertFalse(today.findViewById(R.id.app_progressbar).isShown());
    }

    @Test
    public void whilePreparingTheWhiteTitleLiesOverTodaysStageColourAndDiscoverFollowsItWithoutAGap() throws Exception {
        BabyBean stage = new BabyBean();
        stage.setPhase(1);
        StageManager.getInstance().insertStageInfo(stage);
        server.answer("/getPhaseSummaryEncrypt", ServerRule.sealed("{\"phase\":1,\"mensesStage\":2,\"pregnancyRates\":\"5%\"}"))
                .answer("/o/home/options", "{\"code\":0,\"data\":{\"columnArr\":[{\"id\":0,\"name\":\"推荐\"}]}}")
                .answer("/o/home/index", "{\"code\":0,\"data\":{\"pages\":1,\"rsList\":[]}}");

        View today = openToday();
        JobServer.await(() -> today.findViewById(R.id.ready_header_view).isShown());
        Activity main = (Activity) today.getContext();
        View title = main.findViewById(R.id.csTitle);
        TextView word = main.findViewById(R.id.tvToday);
        OnScreen.assertOnScreen(word, main.findViewById(R.id.tvFind));
        // 今日 is white, on Today's stage colour standing behind the title
        assertEquals(Color.WHITE, word.getCurrentTextColor());
        assertTrue(Color.luminance(ControlColour.of(today.getBackground())) < 0.5);
        assertTrue("Today's page lies behind 今日", place(today).contains(place(word)));
        // and the stage card starts below the title
        assertTrue("the stage card starts below the title", place(main.findViewById(R.id.ready_header_view)).top >= place(title).bottom);

        main.findViewById(R.id.tvFind).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        main.findViewById(R.id.homeViewPager).computeScroll();
        int gap = place(main.findViewById(R.id.appbarLayout)).top - place(title).bottom;
        assertTrue("Discover starts " + gap + "px below the title", gap >= 0 && gap <= 8);
    }

    private static Rect place(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        return new Rect(at[0], at[1], at[0] + v.getWidth(), at[1] + v.getHeight());
    }

    @Test
    public void withoutAStageTodayShowsTheErrorAndAReloadAsksAgain() throws Exception {
        View today = openToday();

        assertNull(phaseRequest());
        assertEquals(View.VISIBLE, today.findViewById(R.id.llExcept).getVisibility());
        assertEquals("呀，页面不见了，点我刷新~", ((TextView) today.findViewById(R.id.tvExceptTips)).getText().toString());
        assertEquals(View.GONE, today.findViewById(R.id.view_conceive_head).getVisibility());
        assertEquals(View.GONE, today.findViewById(R.id.list_today_news).getVisibility());

        BabyBean stage = new BabyBean();
        stage.setPhase(1);
        StageManager.getInstance().insertStageInfo(stage);
        today.findViewById(R.id.llExcept).performClick();
        ServerRule.idle();
        assertTrue(phaseRequest().getPath().endsWith("/getPhaseSummaryEncrypt"));
    }

    @Test
    public void aFailedPhaseSummaryShowsTheErrorInsteadOfWaiting() throws Exception {
        BabyBean stage = new BabyBean();
        stage.setPhase(1);
        StageManager.getInstance().insertStageInfo(stage);

        View today = openToday(); // the server has no answer for the phase summary

        assertTrue(phaseRequest().getPath().endsWith("/getPhaseSummaryEncrypt"));
        ServerRule.idle();
        assertEquals(View.VISIBLE, today.findViewById(R.id.llExcept).getVisibility());
        assertFalse(today.findViewById(R.id.app_progressbar).isShown());
    }

    @Test
    public void withNotificationsOffTodayOffersTheirSettings() {
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        shadowOf(manager).setNotificationsEnabled(false);

        View today = openToday();
        View offer = today.findViewById(R.id.csNotifyItem);
        assertEquals(View.VISIBLE, offer.getVisibility());
        assertEquals("开启通知", ((TextView) ((ViewGroup) offer).getChildAt(0)).getText().toString());
        OnScreen.assertOnScreen(offer);
        offer.performClick();

        Intent settings = shadowOf((Activity) today.getContext()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), settings.getStringExtra(Settings.EXTRA_APP_PACKAGE));
    }
}
