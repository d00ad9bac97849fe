package com.vallavio.babybook.video.activity;

import static com.vallavio.babybook.OnScreen.assertOnScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vallavio.babybook.BabyBookApplication;
import com.vallavio.babybook.ControlColour;
import com.vallavio.babybook.R;
import com.vallavio.babybook.ShadowMMKV;
import com.vallavio.babybook.happybaby.module.main.ServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The vertical feed asks for the videos around the opened one and lists them; a refused answer shows its message. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class VideoTerminalJobTest {
    @Rule
    public final ServerRule server = new ServerRule();

    @Before
    public void setUp() {
        // The set-up the app runs once the user has accepted the protocol.
        ((BabyBookApplication) RuntimeEnvironment.getApplication()).initConfig();
    }

    private VideoTerminalActivity open() {
        // The route: a favourite short video opens the feed with its id, tag 2 and its video type.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoTerminalActivity.class);
        intent.putExtra("id", 55);
        intent.putExtra("tag", 2);
        intent.putExtra("contentVideoType", 1);
        return Robolectric.buildActivity(VideoTerminalActivity.class, intent).setup().get();
    }

    @Test
    public void theFeedListsTheVideosAroundTheOpenedOne() throws Exception {
        server.answer("contentVideoDetail.xsp", "{\"status\":0,\"data\":["
                + "{\"id\":55,\"title\":\"宝宝抬头练习\",\"authorName\":\"李妈妈\",\"videoUrl\":\"http://v.example/55.mp4\",\"width\":720,\"height\":1280},"
                + "{\"id\":56,\"title\":\"辅食泥做法\",\"videoUrl\":\"http://v.example/56.mp4\",\"width\":720,\"height\":1280}]}");
        VideoTerminalActivity activity = open();
        RecyclerView feed = activity.findViewById(R.id.video_rl);
        for (int i = 0; i < 250 && feed.getAdapter().getItemCount() < 2; i++) {
            ServerRule.idle();
            Thread.sleep(20);
        }
        String path = server.take().getPath();
        assertTrue(path, path.startsWith("/s/qzbd/label/contentVideoDetail.xsp?"));
        assertTrue(path, path.contains("id=55") && path.contains("tag=2") && path.contains("pageNo=1"));
        // Only a feed opened without a tag asks by video type and stage.
        assertFalse(path, path.contains("contentVideoType"));
        assertEquals(2, feed.getAdapter().getItemCount());
        // The opened video fills the screen with its author, title, comment box, collect, like and share.
        ServerRule.idle();
        View first = feed.getChildAt(0);
        assertOnScreen(first.findViewById(R.id.name_tv), first.findViewById(R.id.title_tv),
                first.findViewById(R.id.comment_et), first.findViewById(R.id.collect_iv),
                first.findViewById(R.id.like_iv), first.findViewById(R.id.share_iv));
        // Collect, like, share and the pause over the video each show their own colour, and so do
        // the collected and liked states the feed swaps in.
        ControlColour.assertDistinct("collect", ControlColour.of(first.findViewById(R.id.collect_iv)),
                "collected", ControlColour.of(activity.getDrawable(R.drawable.ic_collected)),
                "like", ControlColour.of(first.findViewById(R.id.like_iv)),
                "liked", ControlColour.of(activity.getDrawable(R.drawable.ic_liked)),
                "share", ControlColour.of(first.findViewById(R.id.share_iv)),
                "pause", ControlColour.of(first.findViewById(R.id.ic_pause)));
    }

    @Test
    public void aRefusedAnswerShowsItsMessage() throws Exception {
        server.answer("contentVideoDetail.xsp", "{\"status\":1,\"message\":\"视频已下架\"}");
        VideoTerminalActivity activity = open();
        for (int i = 0; i < 250 && ShadowToast.getLatestToast() == null; i++) {
            ServerRule.idle();
            Thread.sleep(20);
        }
        assertEquals("视频已下架", ((TextView) ShadowToast.getLatestToast().getView()
                .findViewById(R.id.toast_layout_text)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.load_view).getVisibility());
        // The video pages leave room for the load view after them.
        assertTrue(activity.findViewById(R.id.load_view).getGlobalVisibleRect(new Rect()));
    }

    @Test
    public void aLaterPageThatFailedIsAskedForAgain() throws Exception {
        server.answer("pageNo=1", "{\"status\":0,\"data\":[{\"id\":55,\"videoUrl\":\"http://v.example/55.mp4\",\"width\":720,\"height\":1280},"
                + "{\"id\":56,\"videoUrl\":\"http://v.example/56.mp4\",\"width\":720,\"height\":1280}]}"); // no answer for page 2
        VideoTerminalActivity activity = open();
        RecyclerView feed = activity.findViewById(R.id.video_rl);
        for (int i = 0; i < 250 && feed.getAdapter().getItemCount() < 2; i++) {
            ServerRule.idle();
            Thread.sleep(20);
        }
        feed.scrollBy(0, 100000);
        // pulled up at the end until page 2 has been asked for twice
        View refresh = activity.findViewById(R.id.smart_rl);
        for (int i = 0; i < 100 && server.server.getRequestCount() < 3; i++) {
            ServerRule.pullUp(refresh);
            Thread.sleep(20);
        }
        assertTrue(server.take().getPath().contains("pageNo=1"));
        assertTrue(server.take().getPath().contains("pageNo=2"));
        String again = String.valueOf(server.take());
        assertTrue(again, again.contains("pageNo=2"));
        // the videos stay in view
        assertEquals(View.GONE, activity.findViewById(R.id.load_view).getVisibility());
    }
}
