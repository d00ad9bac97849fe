package com.vallavio.babybook.common.bbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vallavio.babybook.OnScreen;
import com.vallavio.babybook.R;
import com.vallavio.babybook.circle.lifecircle.post.LifecircleSendPostsActivity;
import com.vallavio.babybook.common.utils.JumpUtils;

import com.vallavio.babybook.common.bbs.bean.PostSendBean;
import com.vallavio.babybook.common.bbs.service.BbsPostAsyncService;
import com.vallavio.babybook.personal.mydraft.MyDraftListActivity;
import com.vallavio.babybook.personal.mydraft.database.SendPostDao;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import com.vallavio.babybook.ShadowMMKV;
import com.vallavio.babybook.common.model.Account;
import com.vallavio.babybook.common.utils.account.AccountUtils;

import java.net.URLDecoder;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** A post written on the post screen is sent in the background to the forum and reported as sent; the draft box lists the drafts. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class BbsPostJobTest {
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        com.tencent.mmkv.MMKV.initialize(RuntimeEnvironment.getApplication());
        server.start();
        System.setProperty("babybook.server", server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        // The logged-in account is kept in memory too: log out so later tests start logged out.
        AccountUtils.saveAccount(RuntimeEnvironment.getApplication(), new Account());
        System.clearProperty("babybook.server");
        server.shutdown();
    }

    @Test
    public void aTextPostGoesToTheForumAndIsReportedSent() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setBody("{\"Location\":\"/topic-9.html\",\"hasGold\":false}");
            }
        });
        Account account = new Account();
        account.setUserId("u1");
        account.setSessionId("session-1");
        AccountUtils.saveAccount(RuntimeEnvironment.getApplication(), account);
        final PostSendBean[] sent = new PostSendBean[1];
        BbsPostAsyncService.checkIsDraftBox(new BbsPostAsyncService.SendPostCallback() {
            @Override public void onProgress(PostSendBean bean, int progress) { }
            @Override public void onSuccess(PostSendBean bean) { sent[0] = bean; }
            @Override public void onFail(PostSendBean bean) { }
        });
        // The article page's "write a post" button: a new post (type 0) in forum 2190.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        JumpUtils.toLifecircleSendPostsActivity(host, null, "2190", null, 0, null);
        Intent screen = shadowOf(host).getNextStartedActivityForResult().intent;
        LifecircleSendPostsActivity activity = Robolectric.buildActivity(LifecircleSendPostsActivity.class, screen).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView cards = activity.findViewById(R.id.recycleView);
        ((EditText) cards.findViewById(R.id.titleEdt)).setText("My first week");
        ((EditText) cards.findViewById(R.id.lib_travel_content_item_txt)).setText("Sleeping through the night");
        activity.findViewById(R.id.send_ll).performClick();

        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        ServiceController<BbsPostAsyncService> service = Robolectric.buildService(BbsPostAsyncService.class, start).create().startCommand(0, 1);

        RecordedRequest request = server.takeRequest(10, TimeUnit.SECONDS);
        assertEquals("/rest/forums.jsp", request.getRequestUrl().encodedPath());
        String body = URLDecoder.decode(request.getBody().readUtf8(), "utf-8");
        assertEquals(true, body.contains("forumId=2190"));
        assertEquals(true, body.contains("title=My first week"));
        assertEquals(true, body.contains("message=\nSleeping through the night"));
        for (int i = 0; i < 50 && sent[0] == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(400, TimeUnit.MILLISECONDS);
        }
        assertEquals("2190", sent[0].getForumId());
        assertEquals(true, activity.isFinishing());
        service.destroy();
    }

    @Test
    public void theDraftBoxShowsItsNoticeAndNoSendingStateOnSavedDrafts() throws Exception {
        for (int i = 0; i < 21; i++) { // the post screen keeps each draft it saves
            PostSendBean draft = new PostSendBean();
            draft.setTitle("草稿" + i);
            draft.setDustbinId(-1);
            SendPostDao.getInstance(RuntimeEnvironment.getApplication()).insertIfNotExist(draft);
        }
        Activity post = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle all = new Bundle();
        all.putInt("blockType", 2);
        JumpUtils.toMyDraftListPage(post, all);
        Activity drafts = Robolectric.buildActivity(MyDraftListActivity.class, shadowOf(post).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TextView notice = drafts.findViewById(R.id.tv_notify);
        assertEquals("为你保存最新的20条草稿", notice.getText().toString());
        OnScreen.assertOnScreen(notice);
        ListView list = drafts.findViewById(R.id.draft_list);
        assertFalse(list.getChildAt(0).findViewById(R.id.sending).isShown());
    }

    @Test
    public void anEmptyDraftBoxStaysOpenWhenARunningSendEnds() {
        Bundle reports = new Bundle(); // no trial report drafts are saved
        reports.putInt("blockType", 1);
        ActivityController<MyDraftListActivity> box = Robolectric.buildActivity(MyDraftListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyDraftListActivity.class).putExtras(reports)).setup();
        PostSendBean sending = new PostSendBean();
        sending.setTitle("草稿");
        box.get().sendPostCallback.onSuccess(sending);
        box.get().sendPostCallback.onFail(sending);
        assertFalse(box.get().isFinishing());
        box.pause().stop(); // the draft box gives back the send callback
    }
}
