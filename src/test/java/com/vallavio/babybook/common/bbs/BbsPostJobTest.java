package com.vallavio.babybook.common.bbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.vallavio.babybook.common.bbs.bean.PostSendBean;
import com.vallavio.babybook.common.bbs.service.BbsPostAsyncService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import com.vallavio.babybook.ShadowMMKV;
import com.vallavio.babybook.common.model.Account;
import com.vallavio.babybook.common.utils.account.AccountUtils;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** L19: a written post is sent in the background to the forum and reported as sent. */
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
        System.clearProperty("babybook.server");
        server.shutdown();
    }

    private static PostSendBean.PostContentBean block(int type, String text) {
        PostSendBean.PostContentBean bean = new PostSendBean.PostContentBean(type);
        bean.setMsg(text);
        return bean;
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
        PostSendBean post = new PostSendBean();
        post.setForumId("2190");
        ArrayList<PostSendBean.PostContentBean> blocks = new ArrayList<>();
        blocks.add(block(PostSendBean.PostContentBean.CTYPE_TITLE, "My first week"));
        blocks.add(block(PostSendBean.PostContentBean.CTYPE_CONTENT, "Sleeping through the night"));
        post.setTopicText(blocks);
        final PostSendBean[] sent = new PostSendBean[1];
        BbsPostAsyncService.SendPostCallback callback = new BbsPostAsyncService.SendPostCallback() {
            @Override public void onProgress(PostSendBean bean, int progress) { }
            @Override public void onSuccess(PostSendBean bean) { sent[0] = bean; }
            @Override public void onFail(PostSendBean bean) { }
        };
        BbsPostAsyncService.checkIsDraftBox(callback);

        BbsPostAsyncService.sendPost(RuntimeEnvironment.getApplication(), post);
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
        assertSame(post, sent[0]);
        service.destroy();
    }
}
