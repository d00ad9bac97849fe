package com.vallavio.babybook.circle.privatecircle.post;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.vallavio.babybook.BabyBookApplication;
import com.vallavio.babybook.R;
import com.vallavio.babybook.ShadowMMKV;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.model.Account;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.account.AccountUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The rules a private reply rests on: a reply shorter than five characters is not sent, and a reply the
 * forum refuses (no topic location in its answer) keeps the editor open without a result.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class PrivateReplyRulesTest {
    private final MockWebServer server = new MockWebServer();
    private final List<String> replies = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().startsWith("/rest/topics.jsp")) {
                    replies.add(request.getBody().readUtf8());
                    return new MockResponse().setBody("{\"message\":\"您已被 禁言\"}");
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        InterfaceManager.initConfig(1);
        ((BabyBookApplication) RuntimeEnvironment.getApplication()).initConfig();
        System.setProperty("babybook.server", server.url("/").toString().replaceAll("/$", ""));
        Account account = new Account();
        account.setUserId("u1");
        account.setSessionId("session-1");
        AccountUtils.saveAccount(RuntimeEnvironment.getApplication(), account);
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("babybook.server");
        server.shutdown();
    }

    private PrivateSendPostsActivity openEditor() {
        Activity terminal = Robolectric.buildActivity(Activity.class).setup().get();
        JumpUtils.toPrivateSendPostsActivity(terminal, null, null, "77", 1, null);
        Intent intent = shadowOf(terminal).getNextStartedActivity();
        return Robolectric.buildActivity(PrivateSendPostsActivity.class, intent).setup().get();
    }

    private static void send(PrivateSendPostsActivity editor, String text) throws InterruptedException {
        ((EditText) editor.findViewById(R.id.contentEdt)).setText(text);
        editor.findViewById(R.id.app_top_banner_right_layout).performClick();
        for (int i = 0; i < 100; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void aShortReplyIsNotSentAndARefusedOneKeepsTheEditorOpen() throws Exception {
        PrivateSendPostsActivity editor = openEditor();

        send(editor, " 好的好 ");
        assertEquals(0, replies.size());

        send(editor, "好的好的好的");
        assertEquals(1, replies.size());
        assertFalse(editor.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(editor).getResultCode());
    }
}
