package com.vallavio.babybook.personal.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.tencent.mmkv.MMKV;
import com.vallavio.babybook.OnScreen;
import com.vallavio.babybook.R;
import com.vallavio.babybook.ShadowMMKV;
import com.vallavio.babybook.common.model.Account;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.happybaby.module.main.ServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Binding a phone before commenting: the number is checked, then the SMS code binds it to
 * the logged-in account and the stored account learns the number.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class PhoneBindJobTest {

    @Rule
    public final ServerRule server = new ServerRule();
    private final List<String> bodies = new ArrayList<>();

    @Before
    public void logIn() {
        ShadowMMKV.reset();
        MMKV.initialize(RuntimeEnvironment.getApplication());
        Account account = new Account();
        account.setUserId("12");
        account.setSessionId("sess-12");
        AccountUtils.saveAccount(RuntimeEnvironment.getApplication(), account);
        server.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                String body = request.getBody().readUtf8();
                synchronized (bodies) {
                    bodies.add(path + " " + body);
                }
                if (path.contains("/validate_mobile.jsp")) return new MockResponse().setBody("{\"status\":0}");
                if (path.contains("/mobile_bind2.jsp") && body.contains("act=bind")) return new MockResponse().setBody("{\"code\":0}");
                if (path.contains("/mobile_bind2.jsp")) return new MockResponse().setBody("{\"code\":1,\"message\":\"13800000000\"}");
                return new MockResponse().setResponseCode(404);
            }
        });
    }

    private static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ServerRule.idle();
        }
    }

    @Test
    public void aCheckedNumberIsBoundWithTheSmsCode() throws Exception {
        PhoneBindActivity activity = Robolectric.buildActivity(PhoneBindActivity.class).setup().get();
        View captcha = activity.findViewById(R.id.captcha_view);
        assertFalse(captcha.isShown()); // the picture check waits for 获取验证码
        EditText number = activity.findViewById(R.id.id_et);
        number.setText("13800000000");
        ServerRule.idle();
        // The mark that clears the number shows at the end of its field, on the field's line.
        View clearNumber = activity.findViewById(R.id.number_clear_iv);
        OnScreen.assertOnScreen(number, clearNumber);
        int[] field = new int[2], mark = new int[2];
        number.getLocationOnScreen(field);
        clearNumber.getLocationOnScreen(mark);
        assertTrue(mark[0] >= field[0] + number.getWidth() && mark[1] < field[1] + number.getHeight()
                && mark[1] + clearNumber.getHeight() > field[1]);
        activity.findViewById(R.id.get_captcha).performClick();
        idleUntil(() -> captcha.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, captcha.getVisibility());

        ((EditText) activity.findViewById(R.id.captcha_et)).setText("1234");
        activity.findViewById(R.id.regist_btn).performClick();
        idleUntil(activity::isFinishing);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("13800000000", AccountUtils.getLoginAccount(activity).getBindPhone());
        String bind = null;
        for (String b : bodies) {
            if (b.contains("act=bind")) bind = URLDecoder.decode(b, "UTF-8");
        }
        assertTrue(String.valueOf(bodies), bind != null && bind.contains("verificationCode=1234"));
    }
}
