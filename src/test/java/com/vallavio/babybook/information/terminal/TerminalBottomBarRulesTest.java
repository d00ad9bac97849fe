package com.vallavio.babybook.information.terminal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.vallavio.babybook.BabyBookApplication;
import com.vallavio.babybook.R;
import com.vallavio.babybook.ShadowMMKV;
import com.vallavio.babybook.circle.lifecircle.post.LifecircleSendPostsActivity;
import com.vallavio.babybook.circle.privatecircle.post.PrivateSendPostsActivity;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.model.Account;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.happybaby.module.main.ServerRule;
import com.vallavio.babybook.information.comments.CommentsActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The detail page's bottom bar, through which the comments and the circle replies are reached:
 * without a comment count from the server an article still opens its comments; a post's bar replies
 * in the life circle, a private post's in the private circle.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class TerminalBottomBarRulesTest {
    @Rule
    public final ServerRule server = new ServerRule();

    @Before
    public void setUp() {
        InterfaceManager.initConfig(1);
        ((BabyBookApplication) RuntimeEnvironment.getApplication()).initConfig();
        Account account = new Account();
        account.setUserId("u1");
        account.setSessionId("session-1");
        account.setBindPhone("13800000000");
        AccountUtils.saveAccount(RuntimeEnvironment.getApplication(), account);
    }

    private static AppTerminalActivity open(int type, String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppTerminalActivity.class)
                .putExtra("key_id", id).putExtra("key_position", type);
        return Robolectric.buildActivity(AppTerminalActivity.class, intent).setup().get();
    }

    private static AppBaseTerminalFragment page(AppTerminalActivity activity) {
        return (AppBaseTerminalFragment) activity.getSupportFragmentManager().findFragmentById(R.id.contentLL);
    }

    @Test
    public void withoutACommentCountTheArticleStillOpensItsComments() throws Exception {
        AppTerminalActivity activity = open(1, "5501");
        AppBaseTerminalFragment fragment = page(activity);
        fragment.onPageMsg(new JSONObject("{\"url\":\"http://www.babysite.example/a/5501.html\"}"), null, 1);
        TextView count = fragment.requireView().findViewById(R.id.terminal_comment_text);
        for (int i = 0; i < 400 && !"抢沙发".contentEquals(count.getText()); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("抢沙发", count.getText().toString());
        fragment.requireView().findViewById(R.id.terminal_comment_layout).performClick();
        Intent comments = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommentsActivity.class.getName(), comments.getComponent().getClassName());
        assertEquals("", comments.getStringExtra("key_comment_id"));
        assertEquals("5501", comments.getStringExtra("key_article_id"));
    }

    @Test
    public void aPostRepliesInTheLifeCircleAndAPrivatePostInThePrivateCircle() {
        AppTerminalActivity post = open(2, "t1");
        page(post).requireView().findViewById(R.id.terminal_comment_layout).performClick();
        Intent reply = shadowOf(post).getNextStartedActivity();
        assertEquals(LifecircleSendPostsActivity.class.getName(), reply.getComponent().getClassName());
        assertEquals("t1", reply.getStringExtra("topicId"));

        AppTerminalActivity privatePost = open(4, "t2");
        page(privatePost).requireView().findViewById(R.id.terminal_comment_layout).performClick();
        Intent privateReply = shadowOf(privatePost).getNextStartedActivity();
        assertEquals(PrivateSendPostsActivity.class.getName(), privateReply.getComponent().getClassName());
        assertEquals("t2", privateReply.getStringExtra("topicId"));
        assertEquals(1, privateReply.getIntExtra("sendType", -1));
    }
}
