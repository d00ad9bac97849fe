package com.vallavio.babybook.common.utils.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.inputmethodservice.KeyboardView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.netease.nimlib.sdk.NIMClient;
import com.vallavio.babybook.BabyBookApplication;
import com.vallavio.babybook.R;
import com.vallavio.babybook.ShadowMMKV;
import com.vallavio.babybook.common.model.Account;
import com.vallavio.babybook.happybaby.common.base.manager.AppManager;
import com.vallavio.babybook.happybaby.module.login.LoginActivity;
import com.vallavio.babybook.happybaby.module.login.bind.PhoneBindActivity;
import com.vallavio.babybook.happybaby.module.login.verification.CodeActivity;
import com.vallavio.babybook.happybaby.module.login.verification.bean.UserBean;
import com.vallavio.babybook.happybaby.module.main.ServerRule;
import com.vallavio.babybook.live.utils.IMUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/** The password, SMS-code and Weibo logins of the login screens, the session-expiry check and logout. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class AccountJobTest {
    @Rule
    public final ServerRule server = new ServerRule();

    private volatile String loginAnswer;
    private volatile long expiryAt;

    @Before
    public void setUp() {
        ShadowMMKV.reset();
        AppManager.getInstance().saveUserAcceptProtocol(RuntimeEnvironment.getApplication(), true);
        BabyBookApplication.mContext.initConfig();
        // the live room's IM client, which logout signs out of
        NIMClient.init(RuntimeEnvironment.getApplication(), null, IMUtils.getIMOption());
        server.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                if (path.contains("/captcha/v.jpg")) {
                    return new MockResponse().addHeader("Set-Cookie", "captcha=ab12; path=/").setBody("image");
                }
                return new MockResponse().setBody(path.contains("login_new.jsp") || path.contains("login_xauth.jsp") || path.contains("mobile_login.jsp") ? loginAnswer
                        : path.contains("session.jsp") ? "{\"expiryAt\":" + expiryAt + "}" : "{\"status\":0}");
            }
        });
    }

    /** The password screen as MobilePresenter opens it, the password typed on its own keyboard, the protocol ticked, login tapped. */
    private LoginActivity login(String password) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("phone", "138 0013 8000");
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        KeyboardView keys = activity.findViewById(R.id.key_board_view);
        KeyboardView.OnKeyboardActionListener typist = ReflectionHelpers.callInstanceMethod(KeyboardView.class, keys, "getOnKeyboardActionListener");
        for (char c : password.toCharArray()) {
            typist.onKey(c, new int[]{c});
        }
        activity.findViewById(R.id.protocol_tv).performClick();
        activity.findViewById(R.id.login_tv).performClick();
        return activity;
    }

    private RecordedRequest awaitRequest(String pathPart) throws InterruptedException {
        for (int i = 0; i < 250; i++) {
            RecordedRequest r = server.server.takeRequest(20, TimeUnit.MILLISECONDS);
            ServerRule.idle();
            if (r != null && r.getPath().contains(pathPart)) {
                return r;
            }
        }
        throw new AssertionError("no request to " + pathPart);
    }

    private static void settle() throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            ServerRule.idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void passwordLoginSendsTheAccountAndAsksForTheUserInfo() throws Exception {
        loginAnswer = "{\"status\":0,\"session\":\"S1\",\"userId\":\"42\"}";
        login("abc123");

        RecordedRequest sent = awaitRequest("/passport3/rest/login_new.jsp");
        String body = sent.getBody().readUtf8();
        assertTrue(body, body.contains("appName=KLMM_APP") && body.contains("auto_login=90"));
        assertTrue(body, body.contains("username=") && !body.contains("13800138000"));
        assertTrue(awaitRequest("/user-api/o/user/get-user-info-encrypt").getBody().readUtf8().contains("reqData"));
    }

    @Test
    public void loginAnswersRouteToCaptchaOrMessage() throws Exception {
        loginAnswer = "{\"status\":4,\"pwc\":3}";
        login("abc123");
        awaitRequest("login_new.jsp");
        settle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        loginAnswer = "{\"status\":2}";
        ShadowDialog.reset();
        ShadowToast.reset();
        login("abc123");
        awaitRequest("login_new.jsp");
        settle();
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.toast_layout_text);
        assertEquals("用户不存在或未激活", toast.getText().toString());
    }

    @Test
    public void smsLoginSendsTheCodeAndShowsTheServersRefusal() throws Exception {
        loginAnswer = "{\"status\":3,\"message\":\"验证码错误\"}";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CodeActivity.class)
                .putExtra("phone", "138 0013 8000").putExtra("flag", 0);
        CodeActivity activity = Robolectric.buildActivity(CodeActivity.class, intent).setup().get();
        ViewGroup code = activity.findViewById(R.id.verify_edit);
        for (int i = 0; i < code.getChildCount(); i++) {
            if (code.getChildAt(i) instanceof EditText) {
                ((EditText) code.getChildAt(i)).setText("123456");
            }
        }

        String body = awaitRequest("/passport/mobile_login.jsp").getBody().readUtf8();
        assertTrue(body, body.contains("mobileVCode=123456") && body.contains("appName=KLMM_APP")
                && body.contains("mobile=") && !body.contains("13800138000"));
        settle();
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.toast_layout_text);
        assertEquals("验证码错误", toast.getText().toString());
    }

    @Test
    public void weiboUserWithoutAnAccountIsSentToBindAPhone() throws Exception {
        loginAnswer = "{\"status\":1}";
        RuntimeEnvironment.getApplication().getSharedPreferences("mf_sns", 0).edit().putString("user_1",
                "{\"accessToken\":\"T1\",\"openId\":\"O1\",\"nickname\":\"小鱼\",\"expire\":1500000000000}").commit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class);
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        activity.findViewById(R.id.wb_iv).performClick();

        String body = awaitRequest("/passport3/api/login_xa").getBody().readUtf8();
        assertTrue(body, body.contains("type=sina_qzbd") && body.contains("open_account_id=O1")
                && body.contains("accessToken=T1") && body.contains("expiresIn=1500000000"));
        settle();
        Intent bind = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhoneBindActivity.class.getName(), bind.getComponent().getClassName());
        assertEquals("小鱼", ((UserBean) bind.getExtras().getSerializable("user")).getNickname());
    }

    private static void signIn(String session) {
        Account account = new Account();
        account.setSessionId(session);
        account.setUserId("42");
        AccountUtils.saveAccount(RuntimeEnvironment.getApplication(), account);
    }

    @Test
    public void sessionNearItsEndLogsOutAndTellsTheServer() throws Exception {
        expiryAt = System.currentTimeMillis() + 30L * 24 * 3600 * 1000;
        signIn("S9");
        AccountUtils.checkAccountExpire(RuntimeEnvironment.getApplication());
        String path = awaitRequest("session.jsp").getPath();
        assertTrue(path, path.endsWith("&common_session_id=S9"));
        settle();
        assertTrue(AccountUtils.isLogin(RuntimeEnvironment.getApplication()));

        expiryAt = System.currentTimeMillis() + 3600_000L;
        AccountUtils.checkAccountExpire(RuntimeEnvironment.getApplication());
        awaitRequest("session.jsp");
        assertEquals("common_session_id=S9", awaitRequest("deleteUserToken.do").getHeader("Cookie"));
        settle();
        assertFalse(AccountUtils.isLogin(RuntimeEnvironment.getApplication()));
    }
}
