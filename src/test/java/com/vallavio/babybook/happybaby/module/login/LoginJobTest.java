package com.vallavio.babybook.happybaby.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonParser;
import com.tencent.mmkv.MMKV;
import com.vallavio.babybook.OnScreen;
import com.vallavio.babybook.R;
import com.vallavio.babybook.ShadowMMKV;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.model.Account;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.happybaby.common.utils.AESUtil;
import com.vallavio.babybook.happybaby.common.config.EnvConfig;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.happybaby.module.login.check.LoginCheckActivity;
import com.vallavio.babybook.happybaby.module.main.ServerRule;
import com.vallavio.babybook.happybaby.module.mine.personal.PersonalFragment;
import com.vallavio.babybook.happybaby.module.login.mobile.MobileActivity;
import com.vallavio.babybook.happybaby.module.login.verification.CodeActivity;
import com.vallavio.babybook.happybaby.module.mine.stage.StageMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * A logged-out user is routed to the login choice, and logs in with phone, picture check
 * and SMS code; the account's details come sealed (AESUtil under the tests' settings).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class LoginJobTest {

    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        ShadowMMKV.reset();
        MMKV.initialize(RuntimeEnvironment.getApplication());
        String user = ServerRule.sealed("{\"accountId\":501,\"nickname\":\"Mei\",\"phone\":\"13800138000\"}");
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                if (path.contains("captcha_flush")) {
                    return new MockResponse().setBody("{\"code\":0}").addHeader("Set-Cookie", "captcha_sid=c42; Path=/");
                } else if (path.contains("captcha_check")) {
                    return new MockResponse().setBody("{\"code\":0,\"message\":\"ok\"}");
                } else if (path.contains("sendVerificationCode")) {
                    return new MockResponse().setBody("{\"code\":0,\"message\":\"验证码已发送\"}");
                } else if (path.contains("mobile_login")) {
                    return new MockResponse().setBody("{\"status\":0,\"accountId\":\"501\"}")
                            .addHeader("Set-Cookie", "common_session_id=s501; Path=/");
                } else if (path.contains("get-user-info-encrypt")) {
                    return new MockResponse().setBody(user);
                } else if (path.contains("mobile_bind")) {
                    return new MockResponse().setBody("{\"code\":1,\"message\":\"13800138000\"}");
                } else if (path.contains("awardInvitePrize")) {
                    return new MockResponse().setBody("{\"status\":200}");
                }
                return new MockResponse();
            }
        });
        server.start();
        System.setProperty("babybook.server", server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        // enterHome and the login choice mark the app as just launched; later tests start without it.
        EnvConfig.isLaunchAdClick = false;
        Env.isFromAppLauncher = false;
        System.clearProperty("babybook.server");
        server.shutdown();
    }

    /** The next request to pathPart; the main thread runs meanwhile, as the answers' callbacks go there. */
    private RecordedRequest request(String pathPart) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            RecordedRequest r = server.takeRequest(100, TimeUnit.MILLISECONDS);
            if (r != null && r.getPath().contains(pathPart)) {
                return r;
            }
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        }
        throw new AssertionError("no request to " + pathPart);
    }

    private static void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        }
    }

    /** The WeChat, Weibo and QQ logins show apart, each with its word, inside the window. */
    static void assertThirdPartyLogins(Activity page) {
        ArrayList<View> words = new ArrayList<>();
        for (String word : new String[]{"微信", "微博", "QQ"}) {
            page.getWindow().getDecorView().findViewsWithText(words, word, View.FIND_VIEWS_WITH_TEXT);
        }
        assertEquals(3, words.size());
        OnScreen.assertOnScreen(words.toArray(new View[0]));
        OnScreen.assertOnScreen(page.findViewById(R.id.wx_iv), page.findViewById(R.id.wb_iv), page.findViewById(R.id.qq_iv));
    }

    /** The field says what it takes and fills the room its row leaves, inside the window. */
    public static void assertFieldFillsItsRow(EditText field, String hint) {
        assertEquals(hint, String.valueOf(field.getHint()));
        OnScreen.assertOnScreen(field);
        assertTrue(field.getWidth() + " of " + field.getRootView().getWidth(), field.getWidth() > field.getRootView().getWidth() / 2);
    }

    /** Back and the clear mark, once the field holds text, show in the window and look unlike. */
    static void assertBackAndClearApart(Activity page) {
        ImageView back = page.findViewById(R.id.back_iv), clear = page.findViewById(R.id.clear_iv);
        ServerRule.idle();
        OnScreen.assertOnScreen(back, clear);
        assertNotEquals(shadowOf(back.getDrawable()).getCreatedFromResId(), shadowOf(clear.getDrawable()).getCreatedFromResId());
    }

    private static String next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void aLoggedOutUserWithoutStageChoosesAccountLoginOrNoLogin() {
        // The login choice's picture strip scrolls without end; frames run only when the clock is moved.
        ShadowChoreographer.setPaused(true);
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        JumpUtils.enterHome(launcher);
        Intent route = shadowOf(launcher).getNextStartedActivity();
        assertEquals(LoginCheckActivity.class.getName(), route.getComponent().getClassName());

        LoginCheckActivity check = Robolectric.buildActivity(LoginCheckActivity.class, route).setup().get();
        TextView login = check.findViewById(R.id.onekey_login_tv);
        // No one-key login service here: the main button falls back to account login.
        assertEquals("账号登录", login.getText().toString());
        assertEquals(View.INVISIBLE, check.findViewById(R.id.other_login_tv).getVisibility());
        // The picture strip leaves the choices their room.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        OnScreen.assertOnScreen(login, check.findViewById(R.id.no_login_tv), check.findViewById(R.id.expert_tv),
                check.findViewById(R.id.course_tv), check.findViewById(R.id.circle_tv), check.findViewById(R.id.tools_tv));
        login.performClick();
        assertEquals(MobileActivity.class.getName(), next(check));
        check.findViewById(R.id.no_login_tv).performClick();
        assertEquals(StageMainActivity.class.getName(), next(check));
    }

    @Test
    public void aPhoneNumberAPictureCheckAndTheSmsCodeLogIn() throws Exception {
        MobileActivity mobile = Robolectric.buildActivity(MobileActivity.class).setup().get();
        assertThirdPartyLogins(mobile);
        assertFieldFillsItsRow(mobile.findViewById(R.id.phone_edt), "手机号");
        ((EditText) mobile.findViewById(R.id.phone_edt)).setText("13800138000");
        assertBackAndClearApart(mobile);
        mobile.findViewById(R.id.protocol_tv).performClick();
        mobile.findViewById(R.id.send_tv).performClick();
        Intent codePage = shadowOf(mobile).getNextStartedActivity();
        assertEquals("13800138000", codePage.getStringExtra("phone"));
        assertEquals(0, codePage.getIntExtra("flag", -1));

        CodeActivity code = Robolectric.buildActivity(CodeActivity.class, codePage).setup().get();
        request("captchaImg");
        settle();
        View picture = ShadowDialog.getLatestDialog().findViewById(R.id.captchaBig);
        float w = picture.getWidth(), h = picture.getHeight();
        for (float[] p : new float[][]{{0.1f, 0.2f}, {0.5f, 0.2f}, {0.9f, 0.8f}}) {
            long t = SystemClock.uptimeMillis();
            MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w * p[0], h * p[1], 0);
            picture.dispatchTouchEvent(down);
            down.recycle();
        }
        RecordedRequest check = request("captcha_check");
        assertTrue(check.getPath().contains("captcha_point=38,37"));
        assertEquals("captcha_sid=c42", check.getHeader("Cookie"));

        RecordedRequest sms = request("sendVerificationCode");
        assertTrue(URLDecoder.decode(sms.getBody().readUtf8(), "utf-8").contains("appName=KLMM_APP"));
        settle();
        assertFalse(code.findViewById(R.id.send_tv).isEnabled());

        ViewGroup boxes = code.findViewById(R.id.verify_edit);
        EditText input = null;
        for (int i = 0; i < boxes.getChildCount(); i++) {
            if (boxes.getChildAt(i) instanceof EditText) {
                input = (EditText) boxes.getChildAt(i);
            } else { // the row of the six code boxes: each shows its outline in the window
                ViewGroup row = (ViewGroup) boxes.getChildAt(i);
                assertEquals(6, row.getChildCount());
                for (int k = 0; k < 6; k++) {
                    assertNotNull(row.getChildAt(k).getBackground());
                    OnScreen.assertOnScreen(row.getChildAt(k));
                }
            }
        }
        input.setText("246810");
        String login = URLDecoder.decode(request("mobile_login").getBody().readUtf8(), "utf-8");
        assertTrue(login.contains("mobileVCode=246810"));
        String info = request("get-user-info-encrypt").getBody().readUtf8();
        String sealed = JsonParser.parseString(info).getAsJsonObject().get("reqData").getAsString();
        assertEquals("{\"accountId\":\"501\"}", AESUtil.decrypt(sealed));
        request("mobile_bind");
        // The account has a phone: the login goes on to the stage, which the server doesn't have.
        request("listEncrypt");
        for (int i = 0; i < 50 && shadowOf(code).peekNextStartedActivity() == null; i++) {
            settle();
        }
        assertEquals(StageMainActivity.class.getName(), next(code));
        Account account = AccountUtils.getLoginAccount(code);
        assertEquals("Mei", account.getDisplayName());
        assertEquals("13800138000", account.getBindPhone());

        FragmentActivity main = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new PersonalFragment()).commitNow();
        request("get-user-info-encrypt");
        TextView name = main.findViewById(R.id.mUserNameTv);
        for (int i = 0; i < 50 && !"Mei".contentEquals(name.getText()); i++) {
            settle();
        }
        assertEquals("Mei", name.getText().toString());
        // Ten seconds after the login, the push token is saved under the account's session.
        assertTrue(request("saveUserToken").getHeader("Cookie").contains("s501"));
    }
}
