package com.vallavio.babybook.happybaby.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.tencent.mmkv.MMKV;
import com.vallavio.babybook.ControlColour;
import com.vallavio.babybook.OnScreen;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.model.Account;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.happybaby.common.utils.URIUtils;
import com.vallavio.babybook.happybaby.module.login.LoginJobTest;
import com.vallavio.babybook.happybaby.module.main.ServerRule;
import com.vallavio.babybook.live.LiveTerminalJobTest;
import com.vallavio.babybook.pedia.JobServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.HashSet;

import okhttp3.mockwebserver.RecordedRequest;

/** A live-room link without a play id, or with one that is no number, opens the first live of the list, whose room shows its viewers even without a count; a room not yet live takes a reminder; a live room shows its gifts, and its message and question fields their hints across their rows; in its NetEase chat room the room shows its notice, the viewer's entered line and two messages sent by the keyboard's action key, and turns to landscape and back with them; the room turns to landscape, takes a question in its one-row bar and turns back; more lives list the others; an ended live's card of the next live opens it at a touch; the cover's and the bar's controls can be told apart. */
@RunWith(RobolectricTestRunner.class)
// The live SDK's classes carry no stack map frames; instrumented, they are rewritten with frames.
@Config(instrumentedPackages = {"com.tencent.rtmp", "com.tencent.liteav", "com.tencent.ijk", "com.tencent.live2", "com.tencent.ugc", "com.tencent.trtc"})
public class LiveRoomJobTest {

    @Rule
    public final ServerRule server = new ServerRule().answer("/l/appointments", "{\"code\":0}");
    private static final String ROOM = "{\"code\":0,\"data\":{\"playId\":31,\"playStatus\":%d,\"roomTitle\":\"Sleep talk\",\"roomIdentifier\":\"r1\",\"userIdentifier\":\"u12\",\"userSig\":\"sig-12\",\"mixedPlayURL\":\"rtmp://live.example/room/r1\","
            + "\"gifts\":[{\"id\":1,\"name\":\"Rose\"}],\"subscribeNum\":8,\"isSubscribe\":0,\"canAsk\":1,\"userName\":\"Dr Lin\",\"viewCount\":\"120\"}}";

    @Before
    public void logIn() {
        MMKV.initialize(RuntimeEnvironment.getApplication());
        Account account = new Account();
        account.setUserId("12");
        account.setSessionId("sess-12");
        account.setDisplayName("Mia");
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
    public void theFirstLiveOfTheListOpensAndARoomNotYetLiveBooksAReminder() throws Exception {
        server.answer("/o/live/getRoomInfo", String.format(ROOM, 2))
                .answer("/o/live/pageList", "{\"code\":0,\"data\":{\"rsList\":[{\"id\":31,\"roomTitle\":\"Sleep talk\"}]}}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        URIUtils.dispatch(host, "{\"target\":\"liveRoom\"}");
        request("/o/live/pageList");
        ServerRule.idle();
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(HBLivingActivity.class.getName(), started.getComponent().getClassName());

        HBLivingActivity room = Robolectric.buildActivity(HBLivingActivity.class, started).setup().get();
        assertEquals("31", request("/o/live/getRoomInfo").getRequestUrl().queryParameter("playId"));
        ServerRule.idle();
        assertEquals("Sleep talk", ((TextView) room.findViewById(R.id.mTitleTv)).getText().toString());
        assertEquals("8人已预约", ((TextView) room.findViewById(R.id.mLiveNumTv)).getText().toString());
        // Before the live the card of the next live, shown once a live has ended, is hidden.
        assertEquals(View.GONE, room.findViewById(R.id.mMoreCl).getVisibility());
        TextView remind = room.findViewById(R.id.mLiveBeginTv);
        assertEquals("开播提醒我", remind.getText().toString());
        OnScreen.assertOnScreen(room.findViewById(R.id.mAnchorTv), room.findViewById(R.id.mFollowTv), room.findViewById(R.id.MLiveCloseIv),
                room.findViewById(R.id.mLiveMoreTv), room.findViewById(R.id.mTitleTv), remind);
        // The cover's question and share can be told apart.
        View cover = room.findViewById(R.id.view_live_cover);
        assertNotEquals(ControlColour.of(cover.findViewById(R.id.mQuesIv)), ControlColour.of(cover.findViewById(R.id.mShareIv)));

        remind.performClick();
        assertEquals("{\"playId\":31}", request("/l/appointments").getBody().readUtf8());
        ServerRule.idle();
        assertEquals("视频已预约", remind.getText().toString());
        assertFalse(remind.isEnabled());
    }

    @Test
    public void aLinkWhosePlayIdIsNoNumberOpensTheFirstLiveWhichShowsItsViewersWithoutACount() throws Exception {
        server.answer("/o/live/getRoomInfo", String.format(ROOM, 3).replace(",\"viewCount\":\"120\"", ""))
                .answer("/o/live/pageList", "{\"code\":0,\"data\":{\"rsList\":[{\"id\":31}]}}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        URIUtils.dispatch(host, "{\"target\":\"liveRoom\",\"playId\":\"live-31\"}");
        request("/o/live/pageList");
        ServerRule.idle();
        HBLivingActivity room = Robolectric.buildActivity(HBLivingActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        assertEquals("31", request("/o/live/getRoomInfo").getRequestUrl().queryParameter("playId"));
        ServerRule.idle();
        assertEquals("0人正在看", ((TextView) room.findViewById(R.id.mAnchorNumTv)).getText().toString());
    }

    @Test
    public void aLiveRoomsGiftBoardShowsItsGiftsAndItsFieldsTheirHints() throws Exception {
        server.answer("/o/live/getRoomInfo", String.format(ROOM, 3));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        URIUtils.dispatch(host, "{\"target\":\"liveRoom\",\"playId\":\"31\"}");
        HBLivingActivity room = Robolectric.buildActivity(HBLivingActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        ServerRule.idle();

        // Share, question, gift and like each show a colour of their own.
        View bar = room.findViewById(R.id.mLiveBottomView);
        View share = bar.findViewById(R.id.mShareIv), ques = bar.findViewById(R.id.mQuesIv), gift = bar.findViewById(R.id.mGiftIv), like = bar.findViewById(R.id.mAgreeIv);
        OnScreen.assertOnScreen(share, ques, gift, like);
        assertEquals(4, new HashSet<>(Arrays.asList(ControlColour.of(share), ControlColour.of(ques), ControlColour.of(gift), ControlColour.of(like))).size());

        room.findViewById(R.id.mGiftIv).performClick();
        ServerRule.idle();
        TextView rose = room.findViewById(R.id.item_gift_1).findViewById(R.id.tv_item_gift_name);
        assertEquals("Rose", rose.getText().toString());
        OnScreen.assertOnScreen(rose);

        // The message field and the question field each say what they take, across their row.
        bar.findViewById(R.id.mMsgTv).performClick();
        assertField(ShadowDialog.getLatestDialog().findViewById(R.id.et_input_message), "说点什么…");
        ShadowDialog.getLatestDialog().dismiss();
        ques.performClick();
        ServerRule.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.mQuesTv).performClick();
        assertField(ShadowDialog.getLatestDialog().findViewById(R.id.mQuesEt), "你的问题（不超过50字）");
    }

    /** NetEase's client, signed in and let into the room's chat room: signing in needs NetEase's servers, which the host can't reach. */
    @Implements(NIMClient.class)
    public static class InNetEaseChatRoom {
        @Implementation
        protected static <T> T getService(Class<T> service) {
            // Each of NetEase's requests (sign in, enter the chat room, send) succeeds, answered on the main thread.
            return service.cast(Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service}, (s, m, args) ->
                    InvocationFuture.class.isAssignableFrom(m.getReturnType()) ? Proxy.newProxyInstance(service.getClassLoader(),
                            new Class<?>[]{AbortableFuture.class}, (f, fm, callback) -> {
                                new Handler(Looper.getMainLooper()).post(() -> ((RequestCallback<?>) callback[0]).onSuccess(null));
                                return null;
                            }) : null));
        }
    }

    @Test
    @Config(shadows = InNetEaseChatRoom.class)
    public void inItsChatRoomTheRoomShowsItsNoticeTheEnteredLineAndTwoMessagesSentByTheActionKeyAndTurns() throws Exception {
        server.answer("/o/live/getRoomInfo", String.format(ROOM, 3));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        URIUtils.dispatch(host, "{\"target\":\"liveRoom\",\"playId\":\"31\"}");
        ActivityController<HBLivingActivity> controller = Robolectric.buildActivity(HBLivingActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        HBLivingActivity room = controller.get();
        ServerRule.idle();

        for (String message : new String[]{"Hello Dr Lin", "Thanks!"}) {
            room.findViewById(R.id.mMsgTv).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            EditText field = dialog.findViewById(R.id.et_input_message);
            LiveTerminalJobTest.typeAndPressActionKey(field, message);
            ServerRule.idle();
            assertFalse(dialog.isShowing());
            assertEquals(0, field.length());
        }
        assertChat(room, "系统消息：请文明发言", "Mia 进入了直播间", "Mia：Hello Dr Lin", "Mia：Thanks!");

        turn(controller, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, "+land");
        assertChat(room, "系统消息：请文明发言", "Mia 进入了直播间", "Mia：Hello Dr Lin", "Mia：Thanks!");
        turn(controller, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, "+port");
        assertChat(room, "系统消息：请文明发言", "Mia 进入了直播间", "Mia：Hello Dr Lin", "Mia：Thanks!");
    }

    /** The chat list shows these lines, in order, each wholly on screen. */
    private static void assertChat(Activity room, String... lines) {
        RecyclerView chat = room.findViewById(R.id.list_chat_browser);
        assertEquals(lines.length, chat.getChildCount());
        for (int n = 0; n < lines.length; n++) {
            TextView line = chat.getChildAt(n).findViewById(R.id.tv_chat_message);
            assertEquals(lines[n], line.getText().toString());
            OnScreen.assertOnScreen(line);
        }
    }

    @Test
    public void theRoomTurnsToLandscapeTakesAQuestionInItsOneRowBarAndTurnsBack() throws Exception {
        server.answer("/o/live/getRoomInfo", String.format(ROOM, 3)).answer("/l/pushIm", "{\"code\":0}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        URIUtils.dispatch(host, "{\"target\":\"liveRoom\",\"playId\":\"31\"}");
        ActivityController<HBLivingActivity> room = Robolectric.buildActivity(HBLivingActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        ServerRule.idle();

        turn(room, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, "+land");
        room.get().findViewById(R.id.mQuesIv).performClick();
        ServerRule.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.mQuesTv).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        EditText field = ask.findViewById(R.id.mQuesEt);
        View submit = ask.findViewById(R.id.mQuesSubmitTv);
        ServerRule.idle();
        OnScreen.assertOnScreen(field, submit);
        // One row: 提交 follows the field on its line.
        int[] fieldAt = new int[2], submitAt = new int[2];
        field.getLocationOnScreen(fieldAt);
        submit.getLocationOnScreen(submitAt);
        assertTrue(submitAt[0] >= fieldAt[0] + field.getWidth() && submitAt[1] < fieldAt[1] + field.getHeight());
        field.setText("When do naps get shorter?");
        submit.performClick();
        assertTrue(request("/l/pushIm").getBody().readUtf8().contains("When do naps get shorter?"));

        // Back in portrait the video is the band under the header again.
        turn(room, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, "+port");
        assertEquals(Math.round(211 * room.get().getResources().getDisplayMetrics().density), room.get().findViewById(R.id.view_cloud_video).getHeight());
    }

    /** The turn control asks for an orientation, and the device turns to it. */
    private static void turn(ActivityController<HBLivingActivity> room, int asked, String qualifier) {
        View turn = room.get().findViewById(R.id.mTurnIv);
        OnScreen.assertOnScreen(turn);
        turn.performClick();
        assertEquals(asked, room.get().getRequestedOrientation());
        RuntimeEnvironment.setQualifiers(qualifier);
        room.configurationChange(RuntimeEnvironment.getApplication().getResources().getConfiguration());
        ServerRule.idle();
    }

    private static void assertField(EditText field, String hint) {
        ServerRule.idle();
        LoginJobTest.assertFieldFillsItsRow(field, hint);
        assertEquals(((View) field.getParent()).getWidth(), field.getWidth());
    }

    @Test
    public void moreLivesListTheLivesAndKeepTheirCloseStrip() throws Exception {
        StringBuilder lives = new StringBuilder();
        for (int n = 0; n < 12; n++) {
            lives.append(n == 0 ? "" : ",").append("{\"id\":").append(40 + n).append(",\"roomTitle\":\"Live ").append(n)
                    .append("\",\"playStatus\":").append(2 + n % 2).append(",\"appointmentTime\":\"1700000000000\"}");
        }
        server.answer("/o/live/getRoomInfo", String.format(ROOM, 2)).answer("/o/live/pageList", "{\"code\":0,\"data\":{\"rsList\":[" + lives + "]}}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        URIUtils.dispatch(host, "{\"target\":\"liveRoom\",\"playId\":\"31\"}");
        HBLivingActivity room = Robolectric.buildActivity(HBLivingActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        ServerRule.idle();

        room.findViewById(R.id.mLiveMoreTv).performClick();
        ServerRule.idle();
        Dialog list = ShadowDialog.getLatestDialog();
        RecyclerView rows = list.findViewById(R.id.mLiveRv);
        // a live that is on shows no start time
        assertFalse(rows.getChildAt(1).findViewById(R.id.mTimeTv).isShown());
        OnScreen.assertOnScreen(rows.getChildAt(0), list.findViewById(R.id.mLinearLayout));
    }

    @Test
    public void anEndedLivesCardOfTheNextLiveTakesATouchAndOpensIt() throws Exception {
        server.answer("/o/live/getRoomInfo", String.format(ROOM, 4)).answer("/o/live/pageList", "{\"code\":0,\"data\":{\"rsList\":["
                + "{\"id\":41,\"roomTitle\":\"Night feeds\",\"anchorNickname\":\"Dr Wu\",\"liveDetail\":\"Feeding at night\"},{\"id\":42,\"roomTitle\":\"Bath time\"}]}}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        URIUtils.dispatch(host, "{\"target\":\"liveRoom\",\"playId\":\"31\"}");
        HBLivingActivity room = Robolectric.buildActivity(HBLivingActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        assertEquals("31", request("/o/live/getRoomInfo").getRequestUrl().queryParameter("playId"));
        TextView title = room.findViewById(R.id.mMoreTitleTv);
        JobServer.await(() -> "Night feeds".contentEquals(title.getText()));
        OnScreen.assertOnScreen(room.findViewById(R.id.mMoreCl), title, room.findViewById(R.id.mNameTv));

        // A finger on the card's title.
        int[] at = new int[2];
        title.getLocationInWindow(at);
        float x = at[0] + title.getWidth() / 2f, y = at[1] + title.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        room.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        room.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now + 80, MotionEvent.ACTION_UP, x, y, 0));
        ServerRule.idle();
        assertEquals("41", request("/o/live/getRoomInfo").getRequestUrl().queryParameter("playId"));
    }
}
