package com.vallavio.babybook.personal.myaddress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.mmkv.MMKV;
import com.vallavio.babybook.R;
import com.vallavio.babybook.ShadowMMKV;
import com.vallavio.babybook.common.model.Account;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.happybaby.module.main.ServerRule;
import com.vallavio.babybook.personal.myaction.activity.ActionShareActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;

import okhttp3.mockwebserver.RecordedRequest;

/**
 * The invite campaign's prize address form: a wrong postcode is refused on the spot; a
 * complete address is sent with the campaign and opens the campaign's share page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class AddressJobTest {

    @Rule
    public final ServerRule server = new ServerRule()
            .answer("/api/inviteactivity/submitMyInviteAddress.do", "{\"status\":200,\"msg\":\"提交成功\"}");

    private static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_layout_text)).getText().toString();
    }

    @Test
    public void aCompleteAddressIsSentAndOpensTheSharePage() throws Exception {
        ShadowMMKV.reset();
        MMKV.initialize(RuntimeEnvironment.getApplication());
        Account account = new Account();
        account.setUserId("12");
        account.setSessionId("sess-12");
        AccountUtils.saveAccount(RuntimeEnvironment.getApplication(), account);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), AddressActivity.class)
                .putExtra("actionId", 9).putExtra("wapUrl", "https://m.example/yq/9");
        AddressActivity activity = Robolectric.buildActivity(AddressActivity.class, open).setup().get();
        assertFalse(activity.findViewById(R.id.card_code_edit).isShown()); // this campaign asks for no ID card

        ((EditText) activity.findViewById(R.id.consignee_edit)).setText("王芳");
        ((EditText) activity.findViewById(R.id.phone_number_edit)).setText("13800000000");
        ((EditText) activity.findViewById(R.id.detail_address_edit)).setText("天河路1号");
        ((EditText) activity.findViewById(R.id.zip_code_edit)).setText("51000");
        // the region picker's choice
        activity.sendBroadcast(new Intent(AddressActivity.AddressBroadcastReceiver.ACTION).setPackage(activity.getPackageName())
                .putExtra("address", "广东 广州").putExtra("provinceId", 44).putExtra("cityId", 4401)
                .putExtra("provinceName", "广东").putExtra("cityName", "广州"));
        ServerRule.idle();
        activity.findViewById(R.id.save_bt).performClick();
        assertEquals("尊敬的用户您好，\n请输入正确的邮政编码", toast());

        ((EditText) activity.findViewById(R.id.zip_code_edit)).setText("510000");
        activity.findViewById(R.id.save_bt).performClick();
        RecordedRequest sent = server.take();
        String body = URLDecoder.decode(sent.getBody().readUtf8(), "UTF-8");
        assertTrue(body, body.contains("aId=9") && body.contains("cityId=4401") && body.contains("name=王芳")
                && body.contains("zipCode=510000"));
        assertTrue(sent.getHeader("Cookie").contains("sess-12"));
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
            Thread.sleep(50);
            ServerRule.idle();
        }
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActionShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("https://m.example/yq/9", share.getStringExtra("wapUrl"));
    }

    @Test
    public void anIdNumberWithMoreThanEighteenCharactersIsRefused() {
        ShadowMMKV.reset();
        MMKV.initialize(RuntimeEnvironment.getApplication());
        Intent open = new Intent(RuntimeEnvironment.getApplication(), AddressActivity.class)
                .putExtra("actionId", 9).putExtra("isNeddIdCard", true);
        AddressActivity activity = Robolectric.buildActivity(AddressActivity.class, open).setup().get();
        ((EditText) activity.findViewById(R.id.consignee_edit)).setText("王芳");
        ((EditText) activity.findViewById(R.id.phone_number_edit)).setText("13800000000");
        ((EditText) activity.findViewById(R.id.detail_address_edit)).setText("天河路1号");
        ((EditText) activity.findViewById(R.id.zip_code_edit)).setText("510000");
        ((EditText) activity.findViewById(R.id.card_code_edit)).setText("11010519491231002X12");
        activity.sendBroadcast(new Intent(AddressActivity.AddressBroadcastReceiver.ACTION).setPackage(activity.getPackageName())
                .putExtra("address", "广东 广州").putExtra("provinceId", 44).putExtra("cityId", 4401)
                .putExtra("provinceName", "广东").putExtra("cityName", "广州"));
        ServerRule.idle();
        activity.findViewById(R.id.save_bt).performClick();
        assertEquals("尊敬的用户您好，\n请输入正确的身份证号", toast());
    }
}
