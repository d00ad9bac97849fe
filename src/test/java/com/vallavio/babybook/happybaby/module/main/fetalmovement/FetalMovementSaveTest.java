package com.vallavio.babybook.happybaby.module.main.fetalmovement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.mmkv.MMKV;
import com.vallavio.babybook.OnScreen;
import com.vallavio.babybook.R;
import com.vallavio.babybook.ShadowMMKV;
import com.vallavio.babybook.happybaby.common.utils.URIUtils;
import com.vallavio.babybook.happybaby.module.main.ServerRule;
import com.vallavio.babybook.happybaby.module.main.fetalmovement.model.FetalContractManger;
import com.vallavio.babybook.happybaby.module.main.fetalmovement.model.MmKvFetalConstant;
import com.vallavio.babybook.happybaby.module.main.fetalmovement.model.PushModel;
import com.vallavio.babybook.happybaby.module.main.fetalmovement.model.PushSettingsEventBean;
import com.vallavio.babybook.happybaby.module.main.fetalmovement.model.SaveMovementEventBean;
import com.vallavio.babybook.happybaby.module.main.fetalmovement.presenter.FetalMovementPresenter;
import com.vallavio.babybook.happybaby.module.main.fetalmovement.view.FmContentView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

import okhttp3.mockwebserver.RecordedRequest;

/** Saving a fetal-movement session and the counting page's labels, and reading the reminder times. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class FetalMovementSaveTest {
    @Rule
    public ServerRule server = new ServerRule();

    public static class Events {
        final List<Object> got = new ArrayList<>();

        @Subscribe
        public void onSave(SaveMovementEventBean e) { got.add(e); }

        @Subscribe
        public void onPush(PushSettingsEventBean e) { got.add(e); }
    }

    private final Events events = new Events();
    private final TimeZone zone = TimeZone.getDefault();

    @Before
    public void register() {
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        EventBus.getDefault().register(events);
    }

    @After
    public void unregister() {
        TimeZone.setDefault(zone);
        EventBus.getDefault().unregister(events);
    }

    @Test
    public void aSessionWithFewerThanThreeMovementsIsSavedAsInvalid() throws Exception {
        server.answer("/fetal-movement-api/l/saveMovement", "{\"code\":200,\"data\":{\"msg\":\"saved\"}}");

        new FetalMovementPresenter().saveMovement("2026-12-17 10:00:00", 3600, "2026-12-17 11:00:00",
                9, 42L, 1, 2);
        ServerRule.idle();

        RecordedRequest request = server.take();
        assertEquals("POST", request.getMethod());
        JsonObject body = JsonParser.parseString(request.getBody().readUtf8()).getAsJsonObject();
        assertEquals(0, body.get("status").getAsInt());
        assertEquals(1797472800000L, body.get("startTime").getAsLong());
        assertEquals(1797476400000L, body.get("endTime").getAsLong());
        assertEquals(9, body.get("clickCount").getAsInt());
        assertEquals(42L, body.get("babyTimeline").getAsLong());

        SaveMovementEventBean event = (SaveMovementEventBean) events.got.get(0);
        assertEquals(2, event.getWhat());
        assertEquals("saved", event.getArg3().getMsg());
    }

    @Test
    public void aRefusedSaveIsReportedWithTheServersMessage() throws Exception {
        server.answer("/fetal-movement-api/l/saveMovement", "{\"code\":401,\"msg\":\"please log in\"}");

        new FetalMovementPresenter().saveMovement("2026-12-17 10:00:00", 3600, "2026-12-17 11:00:00",
                30, 42L, 1, 12);
        ServerRule.idle();

        JsonObject body = JsonParser.parseString(server.take().getBody().readUtf8()).getAsJsonObject();
        assertEquals(1, body.get("status").getAsInt());
        SaveMovementEventBean event = (SaveMovementEventBean) events.got.get(0);
        assertEquals(3, event.getWhat());
        assertEquals("please log in", event.getMsg());
    }

    @Test
    public void theCountingPageLabelsItsThreeValues() {
        MMKV.initialize(RuntimeEnvironment.getApplication());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        URIUtils.dispatch(host, "{\"target\":\"shuTaiDong-home\"}");
        Activity page = Robolectric.buildActivity(FetalMovementActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        int[] ids = {R.id.fmFetal, R.id.fmClickCount, R.id.fmTime};
        String[] words = {"有效胎动", "点击次数", "开始时间"};
        for (int i = 0; i < ids.length; i++) {
            FmContentView value = page.findViewById(ids[i]);
            assertEquals(words[i], value.getTvStartTime().getText().toString());
            OnScreen.assertOnScreen(value.getTvStartTime(), value.getTvContentText());
        }
    }

    @Test
    public void aSessionThatRanOutWhileTheAppWasClosedStaysEndedOnLaterStarts() {
        MMKV.initialize(RuntimeEnvironment.getApplication());
        FetalContractManger.cleanContract();
        // a counting session with 9 clicks, its last action two hours ago
        FetalContractManger.FETAL_START_COUNT = true;
        MmKvFetalConstant.encodeStartCount();
        FetalContractManger.FETAL_CLICK_COUNT = 9;
        MmKvFetalConstant.encodeClickCount();
        FetalContractManger.ACTION_CLICK_CURRENT_TIME = System.currentTimeMillis() - 2 * FetalContractManger.SIXTY_MIN_TIME;
        MmKvFetalConstant.encodeActionClickCurrentTime();

        FetalContractManger.isFetal(RuntimeEnvironment.getApplication());
        assertEquals(FetalContractManger.FETAL_EDN, FetalContractManger.FETAL_TYPE);
        // the next start begins from a fresh process: only what MMKV holds is known
        FetalContractManger.FETAL_START_COUNT = false;
        FetalContractManger.isALLTimeOver = false;
        FetalContractManger.FETAL_CLICK_COUNT = 0;
        FetalContractManger.isFetal(RuntimeEnvironment.getApplication());

        assertEquals(FetalContractManger.FETAL_EDN, FetalContractManger.FETAL_TYPE);
        assertEquals(9, FetalContractManger.FETAL_CLICK_COUNT);
        FetalContractManger.cleanContract();
        FetalContractManger.FETAL_TYPE = 0;
    }

    @Test
    public void reminderTimesArriveAsAnEvent() throws Exception {
        server.answer("/fetal-movement-api/l/pushSetting/listByUserId",
                "{\"code\":200,\"data\":[{\"id\":5,\"pushHour\":8,\"pushMinute\":30,\"status\":1}]}");

        new PushModel().listByUserId(new HashMap<>());
        ServerRule.idle();

        assertTrue(server.take().getPath().startsWith("/fetal-movement-api/l/pushSetting/listByUserId"));
        PushSettingsEventBean event = (PushSettingsEventBean) events.got.get(0);
        assertEquals(2, event.getWhat());
        assertEquals(8, event.getArg3().get(0).getPushHour());
        assertEquals(30, event.getArg3().get(0).getPushMinute());
        assertEquals(1, event.getArg3().get(0).getStatus());
    }
}
