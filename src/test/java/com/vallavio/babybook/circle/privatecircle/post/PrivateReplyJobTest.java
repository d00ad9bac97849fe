package com.vallavio.babybook.circle.privatecircle.post;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;

import com.vallavio.babybook.BabyBookApplication;
import com.vallavio.babybook.R;
import com.vallavio.babybook.ShadowMMKV;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.model.Account;
import com.vallavio.babybook.common.utils.JumpUtils;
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

import okhttp3.mockwebserver.RecordedRequest;

/** A reply in the private circle, with a smiley, goes to the topic anonymously and closes the editor. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class PrivateReplyJobTest {
    @Rule
    public final ServerRule server = new ServerRule();

    @Before
    public void setUp() throws Exception {
        InterfaceManager.initConfig(1);
        ((BabyBookApplication) RuntimeEnvironment.getApplication()).initConfig();
        Account account = new Account();
        account.setUserId("u1");
        account.setSessionId("session-1");
        AccountUtils.saveAccount(RuntimeEnvironment.getApplication(), account);
    }

    @Test
    public void aReplyWithASmileyIsSentToTheTopicAndClosesTheEditor() throws Exception {
        server.answer("/rest/topics.jsp", "{\"Location\":\"/topic-77.html\",\"hasGold\":false}");
        Activity terminal = Robolectric.buildActivity(Activity.class).setup().get();
        JumpUtils.toPrivateSendPostsActivity(terminal, "p5", null, "77", 1, null);
        Intent intent = shadowOf(terminal).getNextStartedActivity();
        PrivateSendPostsActivity editor = Robolectric.buildActivity(PrivateSendPostsActivity.class, intent).setup().get();

        EditText content = editor.findViewById(R.id.contentEdt);
        content.setText("宝宝今天会翻身了");
        assertEquals("表情", ((Button) editor.findViewById(R.id.expressionBtn)).getText().toString());
        GridView smileys = editor.findViewById(R.id.expressionGrid);
        smileys.performItemClick(null, 3, 0);
        editor.findViewById(R.id.app_top_banner_right_layout).performClick();

        RecordedRequest request;
        do {
            request = server.take();
        } while (request != null && !request.getPath().startsWith("/rest/topics.jsp"));
        assertEquals("/rest/topics.jsp", request.getRequestUrl().encodedPath());
        String body = URLDecoder.decode(request.getBody().readUtf8(), "utf-8");
        assertTrue(body, body.contains("topicId=77"));
        assertTrue(body, body.contains("replyToId=p5"));
        assertTrue(body, body.contains("message=宝宝今天会翻身了[face3]"));
        assertTrue(body, body.contains("anonymous=1"));
        for (int i = 0; i < 100 && !editor.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(editor.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
    }
}
