package com.vallavio.babybook.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.mmkv.MMKV;
import com.vallavio.babybook.BabyBookApplication;
import com.vallavio.babybook.OnScreen;
import com.vallavio.babybook.R;
import com.vallavio.babybook.ShadowMMKV;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.dailyknowledge.foods.FoodsActivity;
import com.vallavio.babybook.happybaby.module.main.ServerRule;
import com.vallavio.babybook.pedia.JobServer;
import com.vallavio.babybook.personal.account.AccountToLoginActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.RecordedRequest;

/**
 * The two account logins share a layout and each shows only the fields it reads, with their
 * hints and the password hidden. The older sign-in screen (a logged-out recipe collect opens it):
 * a blank password is refused on the spot; an account and password are sent to the passport server,
 * which the user info follows. The account login of the newer sign-in sends what is typed in its own
 * fields; its account field's clear mark shows and empties the field; a user lookup that fails is told.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class OldLoginJobTest {

    @Rule
    public final ServerRule server = new ServerRule()
            .answer("/passport3/rest/login_new.jsp", "{\"status\":0,\"session\":\"S1\",\"userId\":\"42\"}");

    private RecordedRequest request(String path) throws Exception {
        // the main looper runs while waiting: a request may follow an answer that it has still to hand on
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; ) {
            ServerRule.idle();
            RecordedRequest r = server.server.takeRequest(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            if (r != null && r.getPath().startsWith(path)) return r;
        }
        throw new AssertionError("no request to " + path);
    }

    /** The page shows its two fields with hints 账号 and 密码, the password hidden; the other page's block is gone. */
    private static void showsOnly(EditText name, EditText pwd, View otherBlock) {
        ServerRule.idle();
        OnScreen.assertOnScreen(name, pwd);
        assertEquals("账号", String.valueOf(name.getHint()));
        assertEquals("密码", String.valueOf(pwd.getHint()));
        assertTrue(pwd.getTransformationMethod() instanceof PasswordTransformationMethod);
        assertEquals(View.GONE, otherBlock.getVisibility());
    }

    @Test
    public void aBlankPasswordStaysHereAndAnAccountLogsInThenAsksForTheUser() throws Exception {
        ShadowMMKV.reset();
        MMKV.initialize(RuntimeEnvironment.getApplication());
        InterfaceManager.initConfig(1);
        ((BabyBookApplication) RuntimeEnvironment.getApplication()).initConfig();
        server.answer("/cookbook_list_401.jsp", "{\"cookbook\":[{\"day\":\"第1天\",\"detail\":[{\"id\":\"c1\",\"name\":\"小米粥\"},{\"id\":\"c2\",\"name\":\"蒸蛋\"}]}]}");
        FoodsActivity recipes = Robolectric.buildActivity(FoodsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FoodsActivity.class).putExtra("key_id", 635)).setup().get();
        JobServer.await(() -> recipes.findViewById(R.id.foods_detail_collect) != null);
        recipes.findViewById(R.id.foods_detail_collect).performClick(); // logged out, collecting a recipe asks for a login
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, shadowOf(recipes).getNextStartedActivity()).setup().get();
        EditText name = activity.findViewById(R.id.personal_login_username), pwd = activity.findViewById(R.id.personal_login_pwd);
        showsOnly(name, pwd, activity.findViewById(R.id.llNewLogin));

        name.setText("mama01");
        activity.findViewById(R.id.personal_login_btn_login).performClick();
        assertEquals(activity.getString(R.string.username_pwd_not_null),
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_layout_text)).getText().toString());
        assertEquals(1, server.server.getRequestCount()); // the recipes' list, no login

        pwd.setText("abc123");
        activity.findViewById(R.id.personal_login_btn_login).performClick();
        String body = URLDecoder.decode(request("/passport3/rest/login_new.jsp").getBody().readUtf8(), "UTF-8");
        assertTrue(body, body.contains("appName=KLMM_APP"));
        // the session's user is asked for next, sealed with AESUtil
        assertTrue(request("/user-api/o/user/get-user-info-encrypt").getBody().readUtf8().contains("reqData"));
    }

    @Test
    public void theAccountLoginSendsWhatIsTypedInItsOwnFields() throws Exception {
        ShadowMMKV.reset();
        MMKV.initialize(RuntimeEnvironment.getApplication());
        com.vallavio.babybook.personal.account.LoginActivity signIn =
                Robolectric.buildActivity(com.vallavio.babybook.personal.account.LoginActivity.class).setup().get();
        signIn.findViewById(R.id.account_login).performClick(); // 账号密码登录
        AccountToLoginActivity page = Robolectric.buildActivity(AccountToLoginActivity.class,
                shadowOf(signIn).getNextStartedActivity()).setup().get();
        EditText name = page.findViewById(R.id.accountView).findViewById(R.id.edt_input);
        EditText pwd = page.findViewById(R.id.passwordView).findViewById(R.id.edt_input);
        showsOnly(name, pwd, page.findViewById(R.id.llOldLogin));

        name.setText("mama");  // the account's clear mark shows with text, and a tap on it empties the field
        View clear = page.findViewById(R.id.accountView).findViewById(R.id.iv_del);
        ServerRule.idle();
        OnScreen.assertOnScreen(clear);
        clear.performClick();
        assertEquals("", name.getText().toString());

        name.setText("mama01");
        pwd.setText("abc123");
        page.findViewById(R.id.personal_login_btn_login).performClick();
        request("/passport3/rest/login_new.jsp"); // read from these fields, not refused as blank
        // the user lookup that follows fails (404): the page says so
        TextView notice = page.findViewById(R.id.tv_notify);
        JobServer.await(() -> notice.getText().length() > 0);
        assertEquals(page.getString(R.string.request_data_fail), notice.getText().toString());
    }

    @Test
    public void aNumberHandedToTheCodeLoginFillsItsFieldAndStaysEditable() throws Exception {
        ShadowMMKV.reset();
        MMKV.initialize(RuntimeEnvironment.getApplication());
        Intent start = new Intent(RuntimeEnvironment.getApplication(), com.vallavio.babybook.personal.account.LoginActivity.class)
                .putExtra("num", "13812345678");
        com.vallavio.babybook.personal.account.LoginActivity signIn =
                Robolectric.buildActivity(com.vallavio.babybook.personal.account.LoginActivity.class, start).setup().get();
        EditText phone = signIn.findViewById(R.id.accountView).findViewById(R.id.edt_input);
        assertEquals("138 1234 5678", phone.getText().toString());
        signIn.findViewById(R.id.accountView).findViewById(R.id.iv_del).performClick(); // she clears it for another number
        assertEquals("", phone.getText().toString());
    }

    @Test
    public void aSecondNumberWarningWhileTheFirstIsShownLeavesTheBarOpen() {
        ShadowMMKV.reset();
        MMKV.initialize(RuntimeEnvironment.getApplication());
        com.vallavio.babybook.personal.account.LoginActivity signIn =
                Robolectric.buildActivity(com.vallavio.babybook.personal.account.LoginActivity.class).setup().get();
        EditText phone = signIn.findViewById(R.id.accountView).findViewById(R.id.edt_input);
        EditText code = signIn.findViewById(R.id.captchaView).findViewById(R.id.edt_input);
        phone.requestFocus();
        phone.setText("12345");
        code.requestFocus(); // leaving a short number warns in the bar at the top
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        TextView notice = signIn.findViewById(R.id.tv_notify);
        int open = notice.getLayoutParams().height;
        assertTrue(open > 0);

        phone.requestFocus();
        code.requestFocus(); // the same warning again while the first is still shown does not fold the bar
        assertEquals(open, notice.getLayoutParams().height);
    }
}
