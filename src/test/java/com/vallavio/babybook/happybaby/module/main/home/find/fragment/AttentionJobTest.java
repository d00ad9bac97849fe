package com.vallavio.babybook.happybaby.module.main.home.find.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.vallavio.babybook.BabyBookApplication;
import com.vallavio.babybook.ControlColour;
import com.vallavio.babybook.OnScreen;
import com.vallavio.babybook.R;
import com.vallavio.babybook.ShadowMMKV;
import com.vallavio.babybook.happybaby.common.base.manager.AppManager;
import com.vallavio.babybook.happybaby.module.main.MainActivity;
import com.vallavio.babybook.happybaby.module.main.ServerRule;
import com.vallavio.babybook.happybaby.module.main.home.find.AttentionWebActivity;
import com.vallavio.babybook.happybaby.module.mine.personal.mine.fragment.child.manager.bean.BabyBean;
import com.vallavio.babybook.happybaby.module.mine.personal.mine.manager.StageManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.RecordedRequest;

/**
 * The Follow feed in Discover: the followed notes of column -1 with their share, 不感兴趣, like
 * and collect, liking one, and a note's H5 detail page opened from it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class AttentionJobTest {
    @Rule
    public final ServerRule server = new ServerRule();

    @Before
    public void setUp() {
        ShadowMMKV.reset();
        AppManager.getInstance().saveUserAcceptProtocol(RuntimeEnvironment.getApplication(), true);
        BabyBookApplication.mContext.initConfig();
        BabyBean stage = new BabyBean();
        stage.setPhase(2);
        stage.setBabyExpectedBirthday(System.currentTimeMillis() + TimeUnit.DAYS.toMillis(100));
        StageManager.getInstance().insertStageInfo(stage);
    }

    private RecordedRequest request(String pathPart) throws InterruptedException {
        for (RecordedRequest r; (r = server.server.takeRequest(500, TimeUnit.MILLISECONDS)) != null; ) {
            if (r.getPath().contains(pathPart)) {
                return r;
            }
        }
        throw new AssertionError("no request to " + pathPart);
    }

    private MainActivity openFollowTab(String feed) {
        server.answer("/o/home/options", "{\"code\":0,\"data\":{\"columnArr\":[{\"id\":0,\"name\":\"推荐\"},{\"id\":-1,\"name\":\"关注\"}]}}")
                .answer("/o/home/index", feed)
                .answer("/l/agree/addOrDeleteAgree", "{\"code\":0}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        ServerRule.idle();
        main.findViewById(R.id.tvFind).performClick();
        ServerRule.idle();
        return main;
    }

    @Test
    public void aFollowFeedWithNothingFollowedSaysSo() {
        MainActivity main = openFollowTab("{\"code\":0,\"data\":{\"pages\":0,\"rsList\":[]}}");

        View tip = (View) main.findViewById(R.id.rcAttention).getParent();
        assertEquals(View.VISIBLE, tip.findViewById(R.id.loadView).getVisibility());
        assertEquals("哎呀，你什么都没关注哦\n快去关注感兴趣的人和话题吧~",
                ((TextView) tip.findViewById(R.id.loadView).findViewById(R.id.tvExceptTips)).getText().toString());
    }

    @Test
    public void aFollowedVideoNoteShowsItsShareWordAndItsMark() {
        MainActivity main = openFollowTab("{\"code\":0,\"data\":{\"pages\":1,"
                + "\"rsList\":[{\"contentType\":4,\"businessType\":0,\"contentId\":\"502\",\"title\":\"Bath video\","
                + "\"fromName\":\"Ann\",\"fromId\":9,\"likeCount\":\"2\",\"likeCountNum\":2}]}}");
        RecyclerView feed = main.findViewById(R.id.rcAttention);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        main.findViewById(R.id.homeViewPager).computeScroll();
        main.findViewById(R.id.mViewPager).computeScroll();
        View share = null;
        for (int i = 0; share == null && i < feed.getChildCount(); i++) {
            share = feed.getChildAt(i).findViewById(R.id.tvTranspond);
        }
        assertEquals("分享", ((TextView) share).getText().toString());
        OnScreen.assertOnScreen(share, ((View) share.getParent()).findViewById(R.id.ivPoint));
    }

    @Test
    public void theFollowFeedShowsFollowedNotesALikeCountsAndANoteOpensItsPage() throws Exception {
        MainActivity main = openFollowTab("{\"code\":0,\"data\":{\"pages\":1,"
                + "\"topicSquareArr\":[{\"id\":\"31\",\"title\":\"#Bath\",\"joinCount\":\"12\"}],"
                + "\"rsList\":[{\"contentType\":1,\"businessType\":1,\"contentId\":\"501\",\"title\":\"First bath\","
                + "\"url\":\"https://h5.example/note/501\",\"fromName\":\"Ann\",\"fromId\":9,\"likeCount\":\"4\",\"likeCountNum\":4}]}}");

        assertEquals("-1", request("/o/home/index").getRequestUrl().queryParameter("columnId"));
        RecyclerView feed = main.findViewById(R.id.rcAttention);
        // the frames a device draws carry the pagers' scroll to Discover's Follow column
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        main.findViewById(R.id.homeViewPager).computeScroll();
        main.findViewById(R.id.mViewPager).computeScroll();
        // the feed starts below the header: the topic card shows under it
        View topic = ((ViewGroup) feed.findViewById(R.id.llTop)).getChildAt(0).findViewById(R.id.tvTitle);
        View header = main.findViewById(R.id.appbarLayout);
        int[] card = new int[2], bar = new int[2];
        topic.getLocationInWindow(card);
        header.getLocationInWindow(bar);
        assertTrue(card[1] + " under the header", card[1] >= bar[1] + header.getHeight());
        OnScreen.assertOnScreen(topic);
        View note = null;
        for (int i = 0; note == null && i < feed.getChildCount(); i++) {
            note = feed.getChildAt(i).findViewById(R.id.tvLike);
        }
        assertEquals("4", ((TextView) note).getText().toString());
        // the note's share says so, 不感兴趣 shows its mark, and like and collect wear marks of their own
        View row = (View) note.getParent();
        TextView share = row.findViewById(R.id.tvTranspond);
        assertEquals("分享", share.getText().toString());
        OnScreen.assertOnScreen(share, row.findViewById(R.id.ivPoint));
        assertNotNull(((ImageView) row.findViewById(R.id.ivPoint)).getDrawable());
        assertNotEquals(ControlColour.of(((TextView) note).getCompoundDrawables()[0]),
                ControlColour.of(((TextView) row.findViewById(R.id.tvCollect)).getCompoundDrawables()[0]));
        note.performClick();
        ServerRule.idle();
        JsonObject agree = JsonParser.parseString(request("/l/agree/addOrDeleteAgree").getBody().readUtf8()).getAsJsonObject();
        assertEquals("501", agree.get("contentId").getAsString());
        assertEquals("add", agree.get("action").getAsString());
        ServerRule.idle();
        row = feed.getChildAt(feed.getChildCount() - 1);
        assertEquals("5", ((TextView) row.findViewById(R.id.tvLike)).getText().toString());

        row.findViewById(R.id.clContent).performClick();
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(AttentionWebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://h5.example/note/501", page.getStringExtra("key_url"));
        AttentionWebActivity web = Robolectric.buildActivity(AttentionWebActivity.class, page).setup().get();
        assertTrue(web.findViewById(R.id.webView) != null);
    }
}
