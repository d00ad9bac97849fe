package com.vallavio.babybook.personal.myequipment.weightscaleactivate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.vallavio.babybook.R;
import com.vallavio.babybook.ShadowMMKV;
import com.vallavio.babybook.pedia.JobServer;
import com.vallavio.babybook.record.utils.EquipmentConfig;
import com.vallavio.babybook.record.weight.WeightMachineActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The scale's activation: the scale's serial number is checked with the server, then activated with
 * the phone number and the SMS code; the activated scale opens the weighing page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class WeightScaleActivateJobTest {
    @Rule
    public JobServer server = new JobServer()
            .answer("/intf/forApp/verifySerialNo.jsp", "{\"status\":0,\"message\":\"ok\"}")
            .answer("/intf/forApp/activateSerialNo.jsp", "{\"status\":0,\"message\":\"ok\"}");

    @Test
    public void aCheckedSerialIsActivatedWithTheSmsCode() throws Exception {
        WeightScaleSerialNumEnterActivity serial = Robolectric.buildActivity(WeightScaleSerialNumEnterActivity.class).setup().get();
        ((EditText) serial.findViewById(R.id.serial_num_et)).setText("12345678");
        serial.findViewById(R.id.balance_next).performClick();
        JobServer.await(() -> shadowOf(serial).peekNextStartedActivity() != null);
        assertTrue(server.request("/baby_loadbeat_back_intf/intf/forApp/verifySerialNo.jsp").getBody().readUtf8().contains("serial_no=12345678"));
        Intent activate = shadowOf(serial).getNextStartedActivity();
        assertEquals(WeightScaleActivateActivity.class.getName(), activate.getComponent().getClassName());

        WeightScaleActivateActivity phone = Robolectric.buildActivity(WeightScaleActivateActivity.class, activate).setup().get();
        ((EditText) phone.findViewById(R.id.edt_phone_num)).setText("13800000000");
        assertFalse(phone.findViewById(R.id.btn_activate).isEnabled());
        ((EditText) phone.findViewById(R.id.edt_captcha_input)).setText("4321");
        phone.findViewById(R.id.btn_activate).performClick();
        JobServer.await(() -> shadowOf(phone).peekNextStartedActivity() != null);
        String body = server.request("/baby_loadbeat_back_intf/intf/forApp/activateSerialNo.jsp").getBody().readUtf8();
        assertTrue(body, body.contains("serial_no=12345678") && body.contains("phone_number=13800000000") && body.contains("code=4321"));
        assertTrue(EquipmentConfig.getBalanceActivate(phone));
        assertEquals(WeightMachineActivity.class.getName(), shadowOf(phone).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aShortSerialKeepsNextOffAfterResume() {
        ActivityController<WeightScaleSerialNumEnterActivity> serial = Robolectric.buildActivity(WeightScaleSerialNumEnterActivity.class).setup();
        ((EditText) serial.get().findViewById(R.id.serial_num_et)).setText("1234");
        serial.pause().resume();
        assertFalse(serial.get().findViewById(R.id.balance_next).isEnabled());
    }
}
