package com.vallavio.babybook.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.tencent.mmkv.MMKV;
import com.vallavio.babybook.R;
import com.vallavio.babybook.ShadowMMKV;
import com.vallavio.babybook.happybaby.module.main.ServerRule;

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
 * X11: the older sign-in screen: a blank password is refused on the spot; an account and password
 * are sent to the passport server, which the user info follows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class OldLoginJobTest {

    @Rule
    public final ServerRule server = new ServerRule()
            .answer("/passport3/rest/login_new.jsp", "{\"status\":0,\"session\":\"S1\",\"userId\":\"42\"}");

    private RecordedRequest request(String path) throws Exception {
        for (RecordedRequest r; (r = server.take()) != null; ) {
            ServerRule.idle();
            if (r.getPath().startsWith(path)) return r;
        }
        throw new AssertionError("no request to " + path);
    }

    @Test
    public void aBlankPasswordStaysHereAndAnAccountLogsInThenAsksForTheUser() throws Exception {
        ShadowMMKV.reset();
        MMKV.initialize(RuntimeEnvironment.getApplication());
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.personal_login_username)).setText("mama01");
        activity.findViewById(R.id.personal_login_btn_login).performClick();
        assertEquals(activity.getString(R.string.username_pwd_not_null),
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_layout_text)).getText().toString());
        assertEquals(0, server.server.getRequestCount());

        ((EditText) activity.findViewById(R.id.personal_login_pwd)).setText("abc123");
        activity.findViewById(R.id.personal_login_btn_login).performClick();
        String body = URLDecoder.decode(request("/passport3/rest/login_new.jsp").getBody().readUtf8(), "UTF-8");
        assertTrue(body, body.contains("appName=KLMM_APP"));
        // the session's user is asked for next, sealed with AESUtil
        assertTrue(request("/user-api/o/user/get-user-info-encrypt").getBody().readUtf8().contains("reqData"));
    }
}
