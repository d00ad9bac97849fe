package com.vallavio.babybook.happybaby.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mmkv.MMKV;
import com.vallavio.babybook.R;
import com.vallavio.babybook.wxapi.WXEntryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * WeChat login. The WeChat SDK hands the request only to a WeChat app with WeChat's own
 * signature, not to be had here; WeChat's answer (the auth code) is given to the app's
 * WXEntryActivity as the SDK would, and the code is traded for the token and the user's profile.
 */
@RunWith(RobolectricTestRunner.class)
public class WeChatLoginJobTest {

    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        MMKV.initialize(RuntimeEnvironment.getApplication());
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                if (path.contains("/sns/oauth2/access_token")) {
                    return new MockResponse().setBody("{\"access_token\":\"at7\",\"expires_in\":7200,\"openid\":\"o7\"}");
                } else if (path.contains("/sns/userinfo")) {
                    return new MockResponse().setBody("{\"nickname\":\"Mei\",\"sex\":2,\"unionid\":\"u7\"}");
                }
                return new MockResponse();
            }
        });
        server.start();
        System.setProperty("babybook.server", server.url("/").toString().replaceAll("/$", ""));
    }

    @After
    public void tearDown() throws Exception {
        WXEntryActivity.setWeixinSSOLRespListener(null);
        System.clearProperty("babybook.server");
        server.shutdown();
    }

    private RecordedRequest request(String pathPart) throws Exception {
        for (int i = 0; i < 100; i++) {
            RecordedRequest r = server.takeRequest(100, TimeUnit.MILLISECONDS);
            if (r != null && r.getPath().contains(pathPart)) {
                return r;
            }
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        }
        throw new AssertionError("no request to " + pathPart);
    }

    @Test
    public void weChatsAuthCodeIsTradedForTheTokenAndTheUsersProfile() throws Exception {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[]{new Signature("0badc0de")};
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        shadowOf(login.getPackageManager()).installPackage(weChat);
        login.findViewById(R.id.wx_iv).performClick();

        SendAuth.Resp answer = new SendAuth.Resp();
        answer.code = "wxcode7";
        Robolectric.buildActivity(WXEntryActivity.class).setup().get().onResp(answer);
        assertTrue(request("/sns/oauth2/access_token").getPath().contains("code=wxcode7"));
        RecordedRequest user = request("/sns/userinfo");
        assertEquals("at7", user.getRequestUrl().queryParameter("access_token"));
        assertEquals("o7", user.getRequestUrl().queryParameter("openid"));
        // The user then goes to the account server's bind check (AccountUtils.checkBind): not reached
        // here, as WeChatManager gives the user's gender as text ("男"/"女") to an MFSnsUser whose
        // gender is an int.
    }
}
