package com.vallavio.babybook.happybaby.module.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.mmkv.MMKV;
import com.vallavio.babybook.ControlColour;
import com.vallavio.babybook.OnScreen;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import okhttp3.mockwebserver.RecordedRequest;

/** A short-video link opens the video feed with its author and counts; a like is sent and counted; its comment sheet lists and sends comments. */
@RunWith(RobolectricTestRunner.class)
// The video SDK's classes carry no stack map frames; instrumented, they are rewritten with frames.
@Config(instrumentedPackages = {"com.tencent.rtmp", "com.tencent.liteav", "com.tencent.ijk", "com.tencent.live2", "com.tencent.ugc", "com.tencent.trtc"})
public class SmallVideoJobTest {

    @Rule
    public final ServerRule server = new ServerRule()
            .answer("/o/content/shortVideoDetailList", "{\"code\":0,\"data\":[{\"contentId\":\"901\",\"contentType\":10,"
                    + "\"title\":\"Bath time\",\"fromId\":\"77\",\"fromName\":\"Lily\",\"likeCount\":\"5\",\"collectCount\":\"2\","
                    + "\"commentCount\":\"3\",\"commentUrl\":\"https://h5.example/v/901\",\"video\":{\"videoStoreInfos\":[{\"url\":\"https://v.example/901.mp4\"}]}},"
                    + "{\"contentId\":\"902\",\"contentType\":10,\"title\":\"Nap\",\"fromId\":\"78\",\"fromName\":\"Ann\","
                    + "\"video\":{\"videoStoreInfos\":[{\"url\":\"https://v.example/902.mp4\"}]}}]}")
            .answer("/l/agree/addOrDeleteAgree", "{\"code\":0,\"data\":{}}")
            .answer("/o/page-level1-comment", "{\"code\":0,\"data\":{\"tId\":55,\"auditedCount\":12,\"rsList\":["
                    + "{\"id\":1,\"userId\":30,\"nickName\":\"Ann\",\"content\":\"So cute\",\"floor\":1}"
                    + ",{\"id\":2,\"content\":\"b\"},{\"id\":3,\"content\":\"c\"},{\"id\":4,\"content\":\"d\"},{\"id\":5,\"content\":\"e\"}"
                    + ",{\"id\":6,\"content\":\"f\"},{\"id\":7,\"content\":\"g\"},{\"id\":8,\"content\":\"h\"}]}}")
            .answer("/l/comment", "{\"code\":0,\"data\":{\"status\":0,\"resultMsg\":\"ok\"}}");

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

    private SmallVideoDetailActivity open() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        URIUtils.dispatch(host, "{\"target\":\"shortVideo-detail\",\"contentId\":\"901\",\"biz\":\"note\"}");
        Intent started = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(SmallVideoDetailActivity.class, started).setup().get();
    }

    @Test
    public void theLinkedVideoShowsItsAuthorAndCountsAndALikeIsCounted() throws Exception {
        SmallVideoDetailActivity video = open();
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

    /** The swipe layer lies over the whole video, so a finger put on the video reaches it; like, collect, comments, share and the description's toggle differ. */
    @Test
    public void aTouchOnTheVideoReachesTheSwipeLayerAndTheBarsControlsDiffer() throws Exception {
        SmallVideoDetailActivity video = open();
        ServerRule.idle();
        View gesture = video.findViewById(R.id.layout_gesture);
        View player = video.findViewById(R.id.video_player);
        View like = video.findViewById(R.id.iv_praise);
        View collect = video.findViewById(R.id.iv_collect);
        View comments = video.findViewById(R.id.iv_comment_msg);
        OnScreen.assertOnScreen(gesture, player, like, collect, comments);
        assertEquals(player.getWidth() + "x" + player.getHeight(), gesture.getWidth() + "x" + gesture.getHeight());

        View screen = video.getWindow().getDecorView();
        float x = screen.getWidth() / 2f;
        float y = screen.getHeight() / 3f;
        long now = SystemClock.uptimeMillis();
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The swipe detector keeps where the finger went down.
        Object swipe = ReflectionHelpers.getField(video, "mGesture");
        assertEquals(y, (float) ReflectionHelpers.getField(swipe, "mDownY"), 0.5f);
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));

        int likeIdle = ControlColour.of(like);
        int collectIdle = ControlColour.of(collect);
        // A liked and collected video shows both selected.
        like.setSelected(true);
        collect.setSelected(true);
        ControlColour.assertDistinct("like", likeIdle, "liked", ControlColour.of(like), "collect", collectIdle,
                "collected", ControlColour.of(collect), "comments", ControlColour.of(comments),
                "share", ControlColour.of(video.findViewById(R.id.iv_detail_share)), "description", ControlColour.of(video.findViewById(R.id.layout_stretchy_scroll)));
    }

    /** The comment sheet lists the video's comments by its comment URL, and sends a new one there. */
    @Test
    public void theCommentSheetListsTheVideosCommentsAndSendsANewOne() throws Exception {
        SmallVideoDetailActivity video = open();
        ServerRule.idle();
        video.findViewById(R.id.iv_comment_msg).performClick();
        RecordedRequest page = request("/o/page-level1-comment");
        assertEquals("https://h5.example/v/901", page.getRequestUrl().queryParameter("url"));
        assertEquals("77", page.getRequestUrl().queryParameter("fromId"));
        ServerRule.idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals("共12条评论", ((TextView) sheet.findViewById(R.id.tvTotal)).getText().toString());
        RecyclerView comments = sheet.findViewById(R.id.recycleView);
        assertEquals(8, comments.getAdapter().getItemCount());
        // More comments than fit scroll in the sheet, above the write box.
        OnScreen.assertOnScreen(comments.getChildAt(0), sheet.findViewById(R.id.tvWriteComment));

        sheet.findViewById(R.id.tvWriteComment).performClick();
        Dialog write = ShadowDialog.getLatestDialog();
        TextView field = write.findViewById(R.id.et_dialog_comment);
        // The field takes its row.
        ServerRule.idle();
        assertEquals(((View) field.getParent()).getWidth(), field.getWidth());
        field.setText("Lovely");
        write.findViewById(R.id.tv_dialog_comment_send).performClick();
        JsonObject sent = JsonParser.parseString(request("/l/comment").getBody().readUtf8()).getAsJsonObject();
        assertEquals("Lovely", sent.get("content").getAsString());
        assertEquals("https://h5.example/v/901", sent.get("url").getAsString());
        assertEquals("901", sent.get("contentId").getAsString());
        ServerRule.idle();
        assertEquals(9, comments.getAdapter().getItemCount());

        // Scrolled to the end, the next page comes in under the comments already shown.
        comments.scrollBy(0, 100000);
        // On a device the next frame tells the scroll listeners; here no frame is drawn.
        ReflectionHelpers.callInstanceMethod(comments.getViewTreeObserver(), "dispatchOnScrollChanged");
        assertEquals("2", request("/o/page-level1-comment").getRequestUrl().queryParameter("pageNo"));
        ServerRule.idle();
        assertEquals(17, comments.getAdapter().getItemCount());
    }
}
