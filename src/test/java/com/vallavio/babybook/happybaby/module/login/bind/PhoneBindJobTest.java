package com.vallavio.babybook.happybaby.module.login.bind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.Gson;
import com.imofan.android.develop.sns.MFSnsUser;
import com.tencent.mmkv.MMKV;
import com.vallavio.babybook.R;
import com.vallavio.babybook.happybaby.module.login.LoginJobTest;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.happybaby.module.login.verification.CodeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** A WeChat account the server doesn't know yet binds a phone with an SMS code. */
@RunWith(RobolectricTestRunner.class)
public class PhoneBindJobTest {

    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        MMKV.initialize(RuntimeEnvironment.getApplication());
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                if (path.contains("login_xauth")) {
                    return new MockResponse().setBody("{\"status\":1}");
                } else if (path.contains("validate_mobile")) {
                    return new MockResponse().setBody("{\"status\":0}");
                } else if (path.contains("register4open")) {
                    return new MockResponse().setBody("{\"status\":0,\"accountId\":601,\"session\":\"s9\",\"cmu\":\"c9\"}");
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
        for (int i = 0; i < 100; i++) {
            RecordedRequest r = server.takeRequest(100, TimeUnit.MILLISECONDS);
            if (r != null && r.getPath().contains(pathPart)) {
                return URLDecoder.decode(r.getBody().readUtf8(), "utf-8");
            }
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        }
        throw new AssertionError("no request to " + pathPart);
    }

    private static Intent next(Activity activity) throws InterruptedException {
        for (int i = 0; i < 50 && shadowOf(activity).peekNextStartedActivity() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        }
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void anUnknownWeChatAccountBindsAPhoneWithTheSmsCode() throws Exception {
        Activity login = Robolectric.buildActivity(Activity.class).setup().get();
        MFSnsUser user = new Gson().fromJson(
                "{\"accessToken\":\"at1\",\"openId\":\"o1\",\"unionid\":\"u1\",\"nickname\":\"Mei\"}", MFSnsUser.class);
        AccountUtils.checkBind(login, user, AccountUtils.WECHAT, null);
        assertTrue(body("login_xauth").contains("open_account_id=o1"));
        Intent bindPage = next(login);
        assertEquals(PhoneBindActivity.class.getName(), bindPage.getComponent().getClassName());

        PhoneBindActivity bind = Robolectric.buildActivity(PhoneBindActivity.class, bindPage).setup().get();
        // Binding takes no third-party login: their marks and words are hidden with their block.
        ArrayList<View> words = new ArrayList<>();
        bind.getWindow().getDecorView().findViewsWithText(words, "微信", View.FIND_VIEWS_WITH_TEXT);
        assertTrue(words.isEmpty());
        LoginJobTest.assertFieldFillsItsRow(bind.findViewById(R.id.phone_edt), "手机号");
        ((EditText) bind.findViewById(R.id.phone_edt)).setText("13800138000");
        bind.findViewById(R.id.send_tv).performClick();
        body("validate_mobile");
        Intent codePage = next(bind);
        assertEquals(CodeActivity.class.getName(), codePage.getComponent().getClassName());
        assertEquals(2, codePage.getIntExtra("flag", -1));

        CodeActivity code = Robolectric.buildActivity(CodeActivity.class, codePage).setup().get();
        ViewGroup boxes = code.findViewById(R.id.verify_edit);
        for (int i = 0; i < boxes.getChildCount(); i++) {
            if (boxes.getChildAt(i) instanceof EditText) {
                ((EditText) boxes.getChildAt(i)).setText("112233");
            }
        }
        String sent = body("register4open");
        assertTrue(sent.contains("type=weixin_qzbd"));
        assertTrue(sent.contains("open_account_id=u1"));
        assertTrue(sent.contains("verificationCode=112233"));
        assertTrue(sent.contains("mobile=13800138000"));
        // The bound account's details come from the encrypted user-info call.
        body("get-user-info-encrypt");
    }
}
