package com.vallavio.babybook.happybaby.module.common.UI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.vallavio.babybook.BabyBookApplication;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.getui.PushIntentService;
import com.vallavio.babybook.happybaby.common.base.manager.AppManager;
import com.vallavio.babybook.happybaby.common.base.LiveDataBus;
import com.vallavio.babybook.happybaby.module.main.MainActivity;
import com.vallavio.babybook.happybaby.module.main.ServerRule;
import com.vallavio.babybook.happybaby.module.mine.personal.mine.fragment.child.manager.bean.BabyBean;
import com.vallavio.babybook.happybaby.module.mine.personal.mine.manager.StageManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/** With a push id the home page registers the push token; a push makes it ask for the unread count again. */
@RunWith(RobolectricTestRunner.class)
public class PushJobTest {

    @Rule
    public final ServerRule server = new ServerRule();
    private volatile int unread;

    @Before
    public void setUp() {
        server.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setBody(request.getPath().contains("/l/message/unread")
                        ? "{\"code\":0,\"data\":{\"all\":" + unread + "}}" : "{\"code\":0,\"data\":{}}");
            }
        });
        AppManager.getInstance().saveUserAcceptProtocol(RuntimeEnvironment.getApplication(), true);
        BabyBookApplication.mContext.initConfig();
        BabyBean stage = new BabyBean();
        stage.setPhase(2);
        stage.setBabyExpectedBirthday(System.currentTimeMillis() + TimeUnit.DAYS.toMillis(100));
        StageManager.getInstance().insertStageInfo(stage);
    }

    @After
    public void tearDown() {
        Env.pushId = null;
        Env.isPost = false;
    }

    private RecordedRequest request(String pathPart) throws InterruptedException {
        for (RecordedRequest r = server.take(); r != null; r = server.take()) {
            if (r.getPath().contains(pathPart)) {
                return r;
            }
        }
        throw new AssertionError("no request to " + pathPart);
    }

    @Test
    public void thePushIdIsRegisteredAndAPushRefreshesTheMessageDot() throws Exception {
        // The push SDK hands its client id to the app's intent service.
        Robolectric.buildIntentService(PushIntentService.class, new Intent().putExtra("clientid", "cid-9"))
                .create().handleIntent();
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        ServerRule.idle();
        JsonObject token = JsonParser.parseString(request("/l/push/token").getBody().readUtf8()).getAsJsonObject();
        assertEquals(1, token.get("bind").getAsInt());
        assertEquals("android", token.get("platform").getAsString());
        ServerRule.idle();
        assertTrue(Env.isPost);
        request("/l/message/unread");
        assertEquals(View.GONE, main.findViewById(R.id.viewRedPoint).getVisibility());

        unread = 2;
        LiveDataBus.getInstance().with("msg_push", String.class).postValue("new reply");
        ServerRule.idle();
        request("/l/message/unread");
        ServerRule.idle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.viewRedPoint).getVisibility());
    }
}
