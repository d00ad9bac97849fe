package com.vallavio.babybook.personal.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.mmkv.MMKV;
import com.vallavio.babybook.OnScreen;
import com.vallavio.babybook.R;
import com.vallavio.babybook.ShadowMMKV;
import com.vallavio.babybook.common.model.Account;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.happybaby.module.main.ServerRule;
import com.vallavio.babybook.happybaby.module.mine.personal.mine.manager.StageManager;

import org.junit.Before;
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
 * Feedback from the Mine tab: a new message is posted; a replied one shows its reply and is
 * marked solved or unsolved.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class FeedbackJobTest {

    @Rule
    public final ServerRule server = new ServerRule()
            .answer("/api/message/handleFeedbackReply.do", "{\"status\":0}")
            .answer("/s/qzbd/message/feedback.xsp", "{\"data\":[{\"id\":\"77\",\"name\":\"妈妈\",\"content\":\"闪退了" + "，一打开首页就退出".repeat(60) + "\","
                    + "\"submitTime\":\"2026-12-01\",\"reply\":\"已修复\",\"replyTime\":\"2026-12-02\"}]}");

    @Before
    public void logIn() {
        ShadowMMKV.reset();
        MMKV.initialize(RuntimeEnvironment.getApplication());
        Account account = new Account();
        account.setUserId("12");
        account.setSessionId("sess-12");
        AccountUtils.saveAccount(RuntimeEnvironment.getApplication(), account);
        // the stage she chose on her first launch
        StageManager.getInstance().saveCurrentStageInfo("{\"phase\":2}");
    }

    private RecordedRequest request(String path) throws Exception {
        for (RecordedRequest r; (r = server.take()) != null; ) {
            if (r.getPath().startsWith(path)) return r;
        }
        throw new AssertionError("no request to " + path);
    }

    private static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ServerRule.idle();
        }
    }

    private static String toastText() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_layout_text)).getText().toString();
    }

    private FeedBackNewActivity send(String text) {
        FeedBackNewActivity activity = Robolectric.buildActivity(FeedBackNewActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.feed_edt)).setText(text);
        activity.findViewById(R.id.submit_btn).performClick();
        return activity;
    }

    @Test
    public void newFeedbackIsPostedWithTheLoginAndTheFormCloses() throws Exception {
        server.answer("/api/message/submitFeedback.do", "{\"status\":0}");
        FeedBackNewActivity activity = send("首页打不开");

        RecordedRequest post = request("/api/message/submitFeedback.do");
        assertEquals("POST", post.getMethod());
        assertTrue(post.getHeader("Cookie").contains("sess-12"));
        String body = URLDecoder.decode(post.getBody().readUtf8(), "UTF-8");
        assertTrue(body, body.contains("content=首页打不开"));
        assertTrue(body, body.contains("platform=2"));
        assertTrue(body, body.contains("stage=2"));
        idleUntil(activity::isFinishing);
        assertTrue(activity.isFinishing());
        assertEquals("我们已经收到您的反馈，我们会尽快优化", toastText());
    }

    @Test
    public void aRefusedFeedbackShowsTheServerMessageAndStays() throws Exception {
        server.answer("/api/message/submitFeedback.do", "{\"status\":500,\"msg\":\"内容含有敏感词\"}");
        FeedBackNewActivity activity = send("xx");
        request("/api/message/submitFeedback.do");
        idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("内容含有敏感词", toastText());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void theReplyIsShownAndUnsolvedReportsItAndOpensANewForm() throws Exception {
        FeedBackDetailActivity activity = Robolectric.buildActivity(FeedBackDetailActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.msg_rv);
        idleUntil(() -> list.getChildCount() > 0);
        assertEquals("已修复", ((TextView) list.findViewById(R.id.content_tv)).getText().toString());
        assertTrue(((TextView) list.findViewById(R.id.content_tv1)).getText().toString().startsWith("闪退了，"));
        // below a long report, both answers stay in the window, each by its word
        OnScreen.assertOnScreen(activity.findViewById(R.id.unsolve_tv), activity.findViewById(R.id.solve_tv));
        assertEquals("未解决", ((TextView) activity.findViewById(R.id.unsolve_tv)).getText().toString());
        assertEquals("已解决", ((TextView) activity.findViewById(R.id.solve_tv)).getText().toString());

        activity.findViewById(R.id.unsolve_tv).performClick();
        String body = request("/api/message/handleFeedbackReply.do").getBody().readUtf8();
        assertTrue(body, body.contains("id=77"));
        assertTrue(body, body.contains("isFinished=0"));
        idleUntil(activity::isFinishing);
        assertEquals(FeedBackNewActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
