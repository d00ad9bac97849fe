package com.vallavio.babybook.index.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.tencent.mmkv.MMKV;
import com.vallavio.babybook.R;
import com.vallavio.babybook.ShadowMMKV;
import com.vallavio.babybook.common.model.Account;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.happybaby.module.main.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The maternal health record shows her day: weight, BMI, steps, excreta and meals.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class HealthJobTest {

    @Rule
    public final ServerRule server = new ServerRule().answer("/s/qzbd/manage/dayRecord.xsp",
            "{\"data\":{\"face\":\"\",\"weight\":\"58.5\",\"BMI\":\"21.3\",\"todaySteps\":\"6200\","
                    + "\"excretaCount\":\"2\",\"form\":\"正常\",\"foodCount\":\"3\"}}");

    @Test
    public void herDayIsShownFromTheRecord() throws Exception {
        ShadowMMKV.reset();
        MMKV.initialize(RuntimeEnvironment.getApplication());
        Account account = new Account();
        account.setUserId("12");
        account.setSessionId("sess-12");
        AccountUtils.saveAccount(RuntimeEnvironment.getApplication(), account);

        HealthActivity activity = Robolectric.buildActivity(HealthActivity.class).setup().get();
        RecordedRequest request = server.take();
        assertTrue(request.getPath().startsWith("/s/qzbd/manage/dayRecord.xsp"));
        assertTrue(request.getHeader("Cookie").contains("sess-12"));
        TextView weight = activity.findViewById(R.id.weight_tv);
        for (int i = 0; i < 100 && weight.getText().length() == 0; i++) {
            Thread.sleep(50);
            ServerRule.idle();
        }
        assertEquals("58.5", weight.getText().toString());
        assertEquals("21.3", ((TextView) activity.findViewById(R.id.bmi_tv)).getText().toString());
        assertEquals("6200", ((TextView) activity.findViewById(R.id.step_tv)).getText().toString());
        assertEquals("正常", ((TextView) activity.findViewById(R.id.bad_status_tv)).getText().toString());
    }

    @Test
    public void aRecordAnswerWithoutDataLeavesThePageOpen() throws Exception {
        ShadowMMKV.reset();
        MMKV.initialize(RuntimeEnvironment.getApplication());
        server.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setBody("{\"code\":401,\"msg\":\"请先登录\"}");
            }
        });

        HealthActivity activity = Robolectric.buildActivity(HealthActivity.class).setup().get();
        server.take();
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            ServerRule.idle();
        }
        assertEquals("", ((TextView) activity.findViewById(R.id.weight_tv)).getText().toString());
    }
}
