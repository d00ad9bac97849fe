package com.vallavio.babybook.happybaby.module.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.mmkv.MMKV;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.model.Account;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.happybaby.common.utils.URIUtils;
import com.vallavio.babybook.happybaby.module.main.ServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import okhttp3.mockwebserver.RecordedRequest;

/** #38: a short-video link opens the video feed with its author and counts; a like is sent and counted. */
@RunWith(RobolectricTestRunner.class)
// The video SDK's classes carry no stack map frames; instrumented, they are rewritten with frames.
@Config(instrumentedPackages = {"com.tencent.rtmp", "com.tencent.liteav", "com.tencent.ijk", "com.tencent.live2", "com.tencent.ugc", "com.tencent.trtc"})
public class SmallVideoJobTest {

    @Rule
    public final ServerRule server = new ServerRule()
            .answer("/o/content/shortVideoDetailList", "{\"code\":0,\"data\":[{\"contentId\":\"901\",\"contentType\":10,"
                    + "\"title\":\"Bath time\",\"fromId\":\"77\",\"fromName\":\"Lily\",\"likeCount\":\"5\",\"collectCount\":\"2\","
                    + "\"commentCount\":\"3\",\"video\":{\"videoStoreInfos\":[{\"url\":\"https://v.example/901.mp4\"}]}}]}")
            .answer("/l/agree/addOrDeleteAgree", "{\"code\":0,\"data\":{}}");

    @Before
    public void logIn() {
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

    @Test
    public void theLinkedVideoShowsItsAuthorAndCountsAndALikeIsCounted() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        URIUtils.dispatch(host, "{\"target\":\"shortVideo-detail\",\"contentId\":\"901\",\"biz\":\"note\"}");
        Intent started = shadowOf(host).getNextStartedActivity();
        SmallVideoDetailActivity video = Robolectric.buildActivity(SmallVideoDetailActivity.class, started).setup().get();

        RecordedRequest list = request("/o/content/shortVideoDetailList");
        assertEquals("901", list.getRequestUrl().queryParameter("contentId"));
        assertEquals("note", list.getRequestUrl().queryParameter("biz"));
        ServerRule.idle();
        assertEquals("Lily", ((TextView) video.findViewById(R.id.tv_video_author_nick)).getText().toString());
        TextView likes = video.findViewById(R.id.tv_praise_num);
        assertEquals("5", likes.getText().toString());
        assertEquals("3", ((TextView) video.findViewById(R.id.tv_comment_msg_num)).getText().toString());

        video.findViewById(R.id.iv_praise).performClick();
        JsonObject agree = JsonParser.parseString(request("/l/agree/addOrDeleteAgree").getBody().readUtf8()).getAsJsonObject();
        assertEquals("901", agree.get("contentId").getAsString());
        assertEquals("add", agree.get("action").getAsString());
        ServerRule.idle();
        assertEquals("6", likes.getText().toString());
        assertTrue(video.findViewById(R.id.iv_praise).isSelected());
    }
}
