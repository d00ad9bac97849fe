package com.vallavio.babybook.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.vallavio.babybook.BabyBookApplication;
import com.vallavio.babybook.OnScreen;
import com.vallavio.babybook.R;
import com.vallavio.babybook.ShadowMMKV;
import com.vallavio.babybook.happybaby.module.main.ServerRule;
import com.vallavio.babybook.live.model.CurrLiveInfo;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;

/**
 * Job 38: the live room over mobile data asks first, in words: to the Wi-Fi settings or on with
 * mobile data; going on plays the live and fetches its likes and state, and a live that has ended
 * closes the room; close, at the top, asks in words whether to leave, and 退出 leaves. (The NIM
 * chat room itself needs NetEase's native SDK and a server session; it is not reached here.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class LiveTerminalJobTest {
    @Rule
    public final ServerRule server = new ServerRule();

    @Before
    public void setUp() {
        // The set-up the app runs once the user has accepted the protocol.
        ((BabyBookApplication) RuntimeEnvironment.getApplication()).initConfig();
    }

    private LiveTerminalActivity enter() throws Exception {
        // The route: a running live (status 4) of the discount home's live list.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveTerminalActivity.class);
        intent.putExtra("categoryTitle", "育儿直播间");
        intent.putExtra("supportCount", 30);
        intent.putExtra("rtmpPlayUrl", "rtmp://live.example/room/88");
        intent.putExtra("roomid", "7001");
        intent.putExtra("liveid", "88");
        LiveTerminalActivity activity = Robolectric.buildActivity(LiveTerminalActivity.class, intent).setup().get();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        // The prompt says what it asks, and each choice shows its word.
        ArrayList<View> question = new ArrayList<>();
        ask.getWindow().getDecorView().findViewsWithText(question, "手机流量", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, question.size());
        TextView wifi = ask.findViewById(R.id.tv_left);
        TextView mobile = ask.findViewById(R.id.tv_right);
        assertEquals("去连WI-FI", wifi.getText().toString());
        assertEquals("继续观看", mobile.getText().toString());
        OnScreen.assertOnScreen(question.get(0), wifi, mobile);
        mobile.performClick();
        assertTrue(server.take().getPath().startsWith("/s/qzbd/live/praiseCount.xsp"));
        for (int i = 0; i < 50; i++) {
            ServerRule.idle();
            Thread.sleep(20);
        }
        return activity;
    }

    @Test
    public void goingOnOverMobileDataFetchesTheLikesAndCloseAsksBeforeLeaving() throws Exception {
        server.answer("praiseCount.xsp", "{\"status\":0,\"data\":{\"praiseCount\":120,\"status\":1}}");
        LiveTerminalActivity activity = enter();
        assertEquals(120, CurrLiveInfo.favorCount);
        assertEquals("88", CurrLiveInfo.liveId);

        // Close lies in the top bar, a window of its own over the video.
        View close = ((View) ReflectionHelpers.getField(activity, "mTopLayout")).findViewById(R.id.iv_close);
        OnScreen.assertOnScreen(close);
        close.performClick();
        ServerRule.idle();
        Dialog ask = ShadowDialog.getLatestDialog();
        ArrayList<View> question = new ArrayList<>();
        ask.getWindow().getDecorView().findViewsWithText(question, "退出直播间", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, question.size());
        TextView leave = ask.findViewById(R.id.tv_left);
        TextView stay = ask.findViewById(R.id.tv_right);
        assertEquals("退出", leave.getText().toString());
        assertEquals("继续观看", stay.getText().toString());
        OnScreen.assertOnScreen(question.get(0), leave, stay);
        leave.performClick();
        for (int i = 0; i < 50 && !activity.isFinishing(); i++) {
            ServerRule.idle();
            Thread.sleep(20);
        }
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aLiveThatHasEndedClosesTheRoom() throws Exception {
        server.answer("praiseCount.xsp", "{\"status\":0,\"data\":{\"praiseCount\":120,\"status\":2}}");
        LiveTerminalActivity activity = enter();
        assertEquals("直播已结束", ((TextView) ShadowToast.getLatestToast().getView()
                .findViewById(R.id.toast_layout_text)).getText().toString());
        assertTrue(activity.isFinishing());
    }
}
