package com.vallavio.babybook.happybaby.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.inputmethodservice.KeyboardView;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.tencent.mmkv.MMKV;
import com.vallavio.babybook.R;
import com.google.gson.Gson;
import com.vallavio.babybook.common.model.Account;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.common.utils.SafeKeyboardPCUtils;
import com.vallavio.babybook.happybaby.module.login.bind.PhoneBindActivity;
import com.vallavio.babybook.happybaby.module.login.forgetpwd.ForgetPwdActivity;
import com.vallavio.babybook.happybaby.module.login.mobile.MobileActivity;
import com.vallavio.babybook.happybaby.module.login.verification.CodeActivity;
import com.vallavio.babybook.happybaby.module.main.ServerRule;
import com.vallavio.babybook.happybaby.module.mine.personal.PersonalFragment;
import com.vallavio.babybook.personal.widget.CaptchaDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.net.URLDecoder;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Log in with a password typed on the safe keyboard (the account's details come sealed, by
 * AESUtil under the tests' settings), and reset a forgotten password by phone.
 */
@RunWith(RobolectricTestRunner.class)
public class PasswordJobTest {

    private final MockWebServer server = new MockWebServer();
    private int logins;
    /** The server asks for the picture code before it sends a reset code. */
    private boolean pictureCodeAsked;

    @Before
    public void setUp() throws Exception {
        MMKV.initialize(RuntimeEnvironment.getApplication());
        String user = ServerRule.sealed("{\"accountId\":507,\"nickname\":\"Lan\"}");
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                if (path.contains("login_new")) {
                    // The first try is the third wrong password in a row.
                    return new MockResponse().setBody(logins++ == 0
                            ? "{\"status\":4,\"pwc\":3}" : "{\"status\":0,\"session\":\"s7\",\"userId\":\"507\"}");
                } else if (path.contains("v.jpg")) {
                    return new MockResponse().addHeader("Set-Cookie", "captcha=cap77; path=/");
                } else if (path.contains("sendVerificationCode") && pictureCodeAsked
                        && !(request.getBody().clone().readUtf8().contains("captcha=k7x9")
                        && String.valueOf(request.getHeader("Cookie")).contains("captcha=cap77"))) {
                    return new MockResponse().setBody("{\"code\":1,\"message\":\"需要输入验证码\"}");
                } else if (path.contains("captcha_check")) {
                    return new MockResponse().setBody("{\"code\":0}");
                } else if (path.contains("sendVerificationCode")) {
                    return new MockResponse().setBody("{\"code\":0,\"message\":\"tok9\"}");
                } else if (path.contains("reset_password")) {
                    return new MockResponse().setBody("{\"status\":0}");
                } else if (path.contains("get-user-info-encrypt")) {
                    return new MockResponse().setBody(user);
                } else if (path.contains("mobile_bind")) {
                    return new MockResponse().setBody("{\"code\":0}");
                } else if (path.contains("awardInvitePrize")) {
                    return new MockResponse().setBody("{\"status\":200}");
                }
                return new MockResponse();
            }
        });
        server.start();
        System.setProperty("babybook.server", server.url("/").toString().replaceAll("/$", ""));
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("babybook.server");
        server.shutdown();
    }

    private String body(String pathPart) throws Exception {
        for (int i = 0; i < 200; i++) {
            RecordedRequest r = server.takeRequest(100, TimeUnit.MILLISECONDS);
            if (r != null && r.getPath().contains(pathPart)) {
                // A copy: the dispatcher may still be reading the same body.
                return URLDecoder.decode(r.getBody().clone().readUtf8(), "utf-8");
            }
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        }
        throw new AssertionError("no request to " + pathPart);
    }

    /** The picture code is fetched and shown; the user types k7x9 and confirms. */
    private CaptchaDialog answerPictureCode() throws Exception {
        body("v.jpg");
        CaptchaDialog captcha = (CaptchaDialog) ShadowDialog.getLatestDialog();
        assertTrue(captcha.isShowing());
        // The image's cookie reaches the dialog once its answer has been read.
        for (int i = 0; i < 200 && ReflectionHelpers.getField(captcha, "cookie") == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ((EditText) captcha.findViewById(R.id.edt_code_input)).setText("k7x9");
        captcha.findViewById(R.id.btn_sure).performClick();
        return captcha;
    }

    /** The password as the safe keyboard keeps it for sending (the sent form is encoded with noise). */
    private static String typed(Activity activity, String field) {
        SafeKeyboardPCUtils keyboard = ReflectionHelpers.getField(activity, field);
        return new Gson().toJson(keyboard.mRealList);
    }

    /** Touches the field and types the keys on the safe keyboard under it. */
    private static void type(Activity activity, int field, int board, String keys) {
        long now = SystemClock.uptimeMillis();
        activity.findViewById(field).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        KeyboardView.OnKeyboardActionListener listener = ReflectionHelpers.getField(
                activity.findViewById(board).findViewById(R.id.key_board_view), "mKeyboardActionListener");
        for (char c : keys.toCharArray()) {
            listener.onKey(c, null);
        }
    }

    @Test
    public void aThirdWrongPasswordAsksForThePictureCodeWhichTheRetryCarries() throws Exception {
        MobileActivity mobile = Robolectric.buildActivity(MobileActivity.class).setup().get();
        ((EditText) mobile.findViewById(R.id.phone_edt)).setText("13800138000");
        mobile.findViewById(R.id.pwd_tv).performClick();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                shadowOf(mobile).getNextStartedActivity()).setup().get();
        LoginJobTest.assertThirdPartyLogins(login);
        LoginJobTest.assertFieldFillsItsRow(login.findViewById(R.id.phone_edt), "手机号");
        LoginJobTest.assertFieldFillsItsRow(login.findViewById(R.id.passwordView), "密码");
        type(login, R.id.passwordView, R.id.key_board_layout, "a7");
        LoginJobTest.assertBackAndClearApart(login);
        login.findViewById(R.id.protocol_tv).performClick();
        login.findViewById(R.id.login_tv).performClick();
        String first = body("login_new");
        assertTrue(first.contains("username=") && first.contains("encodedPwd="));
        assertEquals("[\"a\",\"7\"]", typed(login, "mSafeKeyboardPCUtils"));

        CaptchaDialog captcha = answerPictureCode();
        assertTrue(body("login_new").contains("captcha=k7x9"));
        body("get-user-info-encrypt");
        body("mobile_bind");
        // The account has no phone: the phone-bind screen opens.
        for (int i = 0; i < 50 && shadowOf(login).peekNextStartedActivity() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        }
        Intent bindPage = shadowOf(login).getNextStartedActivity();
        assertEquals(PhoneBindActivity.class.getName(), bindPage.getComponent().getClassName());
        PhoneBindActivity bind = Robolectric.buildActivity(PhoneBindActivity.class, bindPage).setup().get();
        assertEquals("绑定手机号", ((TextView) bind.findViewById(R.id.phone_title_tv)).getText().toString());
        Account account = AccountUtils.getLoginAccount(login);
        assertEquals("507", account.getUserId());
        assertEquals("Lan", account.getDisplayName());

        FragmentActivity main = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new PersonalFragment()).commitNow();
        body("get-user-info-encrypt");
        TextView name = main.findViewById(R.id.mUserNameTv);
        for (int i = 0; i < 50 && !"Lan".contentEquals(name.getText()); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        }
        assertEquals("Lan", name.getText().toString());
        // Ten seconds after the login, the push token is saved for the account.
        body("saveUserToken");
    }

    @Test
    public void aResetCodeAskedAgainWithAPictureCodeCarriesIt() throws Exception {
        pictureCodeAsked = true;
        Intent codePage = new Intent(RuntimeEnvironment.getApplication(), CodeActivity.class)
                .putExtra("phone", "13800138000").putExtra("flag", 1);
        Robolectric.buildActivity(CodeActivity.class, codePage).setup();
        ((com.vallavio.babybook.common.widget.dialog.CaptchaDialog) ShadowDialog.getLatestDialog()).OnSelectFinish("40,60");
        assertFalse(body("sendVerificationCode").contains("captcha="));

        CaptchaDialog captcha = answerPictureCode();
        assertTrue(body("sendVerificationCode").contains("captcha=k7x9"));
        for (int i = 0; i < 200 && captcha.isShowing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        }
        assertFalse(captcha.isShowing());
    }

    @Test
    public void deletingTheLastPasswordKeyTurnsLoginOff() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.phone_edt)).setText("13800138000");
        type(login, R.id.passwordView, R.id.key_board_layout, "a");
        assertTrue(login.findViewById(R.id.login_tv).isEnabled());
        KeyboardView.OnKeyboardActionListener keys = ReflectionHelpers.getField(
                login.findViewById(R.id.key_board_layout).findViewById(R.id.key_board_view), "mKeyboardActionListener");
        keys.onKey(android.inputmethodservice.Keyboard.KEYCODE_DELETE, null);
        assertFalse(login.findViewById(R.id.login_tv).isEnabled());
    }

    @Test
    public void theSmsCodeAndANewPasswordTypedTwiceResetIt() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.phone_edt)).setText("13800138000");
        login.findViewById(R.id.forget_pwd_tv).performClick();
        Intent forget = shadowOf(login).getNextStartedActivity();
        assertEquals(MobileActivity.class.getName(), forget.getComponent().getClassName());
        assertEquals(1, forget.getIntExtra("flag", -1));

        Intent codePage = new Intent(login, CodeActivity.class).putExtras(forget.getExtras());
        CodeActivity code = Robolectric.buildActivity(CodeActivity.class, codePage).setup().get();
        ViewGroup boxes = code.findViewById(R.id.verify_edit);
        for (int i = 0; i < boxes.getChildCount(); i++) {
            if (boxes.getChildAt(i) instanceof EditText) {
                ((EditText) boxes.getChildAt(i)).setText("135790");
            }
        }
        Intent reset = shadowOf(code).getNextStartedActivity();
        assertEquals(ForgetPwdActivity.class.getName(), reset.getComponent().getClassName());

        ForgetPwdActivity page = Robolectric.buildActivity(ForgetPwdActivity.class, reset).setup().get();
        assertFalse(page.findViewById(R.id.login_tv).isEnabled());
        LoginJobTest.assertThirdPartyLogins(page);
        LoginJobTest.assertFieldFillsItsRow(page.findViewById(R.id.pwd_edit), "输入新密码");
        LoginJobTest.assertFieldFillsItsRow(page.findViewById(R.id.pwd_sure_edit), "再次输入新密码");
        type(page, R.id.pwd_edit, R.id.key_board_layout1, "b8");
        type(page, R.id.pwd_sure_edit, R.id.key_board_layout2, "b8");
        LoginJobTest.assertBackAndClearApart(page);
        page.findViewById(R.id.login_tv).performClick();
        String check = body("sendVerificationCode");
        assertTrue(check.contains("verificationCode=135790"));
        String sent = body("reset_password");
        assertTrue(sent.contains("token=tok9"));
        assertTrue(sent.contains("encodedPwd="));
        assertEquals("[\"b\",\"8\"]", typed(page, "mSafeKeyboardPCUtils1"));
        for (int i = 0; i < 50 && !page.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(LoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertTrue(page.isFinishing());
    }
}
