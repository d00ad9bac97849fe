package com.vallavio.babybook.happybaby.module.mine.personal.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.mmkv.MMKV;
import com.vallavio.babybook.OnScreen;
import com.vallavio.babybook.R;
import com.vallavio.babybook.ShadowMMKV;
import com.vallavio.babybook.common.model.Account;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.happybaby.common.utils.URIUtils;
import com.vallavio.babybook.happybaby.module.main.ServerRule;
import com.vallavio.babybook.happybaby.module.main.home.find.fragment.view.RecommendFeedTest;
import com.vallavio.babybook.pedia.JobServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import okhttp3.mockwebserver.RecordedRequest;

/** Another user's page, reached by a personalHomepage link, shows and changes the follow state. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class OtherProfileJobTest {

    @Rule
    public final ServerRule server = new ServerRule()
            .answer("/l/social/isHisFocus", "{\"code\":0,\"data\":{\"77\":0}}")
            .answer("/l/social/addFocus", "{\"code\":0,\"data\":{\"isFocus\":1,\"isFocusDes\":\"关注成功\"}}")
            .answer("/o/user-home/index-content", "{\"code\":0,\"data\":{\"pages\":1,\"rsList\":[{\"contentType\":1,"
                    + "\"businessType\":1,\"contentId\":\"901\",\"title\":\"Her note\",\"topicTitle\":\"#Bath\",\"fromName\":\"Lin\",\"likeCountNum\":3}]}}");

    @Before
    public void logIn() {
        ShadowMMKV.reset();
        MMKV.initialize(RuntimeEnvironment.getApplication());
        Account account = new Account();
        account.setUserId("12");
        account.setSessionId("sess-12");
        AccountUtils.saveAccount(RuntimeEnvironment.getApplication(), account);
    }

    private RecordedRequest request(String pathPart) throws InterruptedException {
        for (RecordedRequest r = server.take(); r != null; r = server.take()) {
            if (r.getPath().contains(pathPart)) {
                return r;
            }
        }
        throw new AssertionError("no request to " + pathPart);
    }

    /** The logged-in account is kept in memory too: log out so later tests start logged out. */
    @After
    public void logOut() {
        AccountUtils.saveAccount(RuntimeEnvironment.getApplication(), new Account());
    }

    @Test
    public void aFollowTapFollowsTheUserAsTheLoggedInAccount() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        URIUtils.dispatch(host, "{\"target\":\"personalHomepage\",\"userId\":\"77\"}");
        Intent started = shadowOf(host).getNextStartedActivity();
        OtherActivity activity = Robolectric.buildActivity(OtherActivity.class, started).setup().get();

        RecordedRequest status = request("/l/social/isHisFocus");
        assertTrue(status.getPath().contains("friendIds=77"));
        assertTrue(status.getPath().contains("accountId=12"));
        assertTrue(status.getHeader("Cookie").endsWith("=sess-12"));
        ServerRule.idle();
        TextView follow = activity.findViewById(R.id.mFollowSignTv);
        assertEquals("+关注", follow.getText().toString());
        // The page shows the user's notes and topics tabs, and no 登录/注册 of its own.
        OnScreen.assertOnScreen(follow, activity.findViewById(R.id.tab1), activity.findViewById(R.id.tab2));
        assertFalse(activity.findViewById(R.id.tvLoginTips).isShown());
        // The user's note card gives its topic, title, author and likes each a place of its own.
        RecyclerView notes = activity.findViewById(R.id.mChildRv);
        JobServer.await(() -> notes.getChildCount() > 0);
        View note = notes.getChildAt(0);
        RecommendFeedTest.assertApart(note.findViewById(R.id.tvTopTitle), note.findViewById(R.id.tvTopicContent),
                note.findViewById(R.id.tvUserName), note.findViewById(R.id.tvLikeIcon));

        follow.performClick();
        RecordedRequest add = request("/l/social/addFocus");
        assertEquals("{\"friendId\":\"77\"}", add.getBody().readUtf8());
        assertTrue(add.getHeader("Cookie").endsWith("=sess-12"));
        ServerRule.idle();
        assertEquals("已关注", follow.getText().toString());
    }

    @Test
    public void aLoggedOutVisitorStillSeesTheNotesAfterComingBack() throws Exception {
        logOut();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        URIUtils.dispatch(host, "{\"target\":\"personalHomepage\",\"userId\":\"77\"}");
        ActivityController<OtherActivity> page = Robolectric.buildActivity(OtherActivity.class,
                shadowOf(host).getNextStartedActivity()).setup();
        RecyclerView notes = page.get().findViewById(R.id.mChildRv);
        JobServer.await(() -> notes.getAdapter().getItemCount() > 0);

        page.pause().stop().restart().start().resume(); // the visitor opens a note and comes back
        assertEquals(1, notes.getAdapter().getItemCount());
    }
}
