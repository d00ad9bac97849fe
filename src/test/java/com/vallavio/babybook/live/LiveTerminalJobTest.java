package com.vallavio.babybook.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.chatroom.constant.MemberType;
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
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * The live room over mobile data asks first, in words: to the Wi-Fi settings or on with
 * mobile data; going on plays the live and fetches its likes and state, and a live that has ended
 * closes the room; close, at the top, asks in words whether to leave, and 退出 leaves; the keyboard's
 * action key sends a chat message. (The NIM chat room itself needs NetEase's native SDK and a server
 * session; it is not entered here: the message test stands in the signed-in IM client and the member
 * type that entering gives.)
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

    /** The latest dialog says what it asks and each of its two choices' words, all in the window; gives the two choices. */
    private static TextView[] asks(String question, String left, String right) {
        Dialog ask = ShadowDialog.getLatestDialog();
        ArrayList<View> said = new ArrayList<>();
        ask.getWindow().getDecorView().findViewsWithText(said, question, View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, said.size());
        TextView[] choices = {ask.findViewById(R.id.tv_left), ask.findViewById(R.id.tv_right)};
        assertEquals(left, choices[0].getText().toString());
        assertEquals(right, choices[1].getText().toString());
        OnScreen.assertOnScreen(said.get(0), choices[0], choices[1]);
        return choices;
    }

    /**
     * A keyboard types text into the field and presses its action key, as the field's own EditorInfo offers it:
     * where the field asks for Enter (no-enter-action flag, or multi-line text) the key types a new line.
     */
    public static void typeAndPressActionKey(TextView field, String text) {
        EditorInfo info = new EditorInfo();
        InputConnection ic = field.onCreateInputConnection(info);
        ic.commitText(text, 1);
        if ((info.imeOptions & EditorInfo.IME_FLAG_NO_ENTER_ACTION) != 0 || (info.inputType & InputType.TYPE_TEXT_FLAG_MULTI_LINE) != 0) {
            ic.commitText("\n", 1);
        } else {
            ic.performEditorAction(info.imeOptions & EditorInfo.IME_MASK_ACTION);
        }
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
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        asks("手机流量", "去连WI-FI", "继续观看")[1].performClick();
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
        asks("退出直播间", "退出", "继续观看")[0].performClick();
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

    /** NetEase's IM client, signed in: its login needs NetEase's servers, which the host can't reach. */
    @Implements(NIMClient.class)
    public static class SignedInIM {
        @Implementation
        protected static StatusCode getStatus() {
            return StatusCode.LOGINED;
        }
    }

    @Test
    @Config(shadows = SignedInIM.class)
    public void twoChatMessagesAreSentByTheKeyboardsActionKey() throws Exception {
        server.answer("praiseCount.xsp", "{\"status\":0,\"data\":{\"praiseCount\":120,\"status\":1}}")
                .answer("sendMsg.xsp", "{\"status\":0}");
        LiveTerminalActivity activity = enter();
        CurrLiveInfo.type = MemberType.GUEST; // as entering the chat room on NetEase's server sets it
        TextView input = ((View) ReflectionHelpers.getField(activity, "mBottomWindow")).findViewById(R.id.edt_input);
        for (String message : new String[]{"宝宝几个月会翻身", "谢谢老师"}) {
            typeAndPressActionKey(input, message);
            assertTrue(message, server.take("sendMsg.xsp").getBody().readUtf8().contains("attach=" + URLEncoder.encode(message, "UTF-8")));
            assertEquals("", input.getText().toString());
        }
        CurrLiveInfo.type = null;
    }

    @Test
    @Config(shadows = SignedInIM.class)
    public void aMessageTheServerAnswersWithoutAnObjectSaysItWasNotSent() throws Exception {
        server.answer("praiseCount.xsp", "{\"status\":0,\"data\":{\"praiseCount\":120,\"status\":1}}")
                .answer("sendMsg.xsp", "[]");
        LiveTerminalActivity activity = enter();
        CurrLiveInfo.type = MemberType.GUEST;
        typeAndPressActionKey(((View) ReflectionHelpers.getField(activity, "mBottomWindow")).findViewById(R.id.edt_input), "谢谢老师");
        server.take("sendMsg.xsp");
        String said = null;
        for (int i = 0; i < 50 && !"这年头弹幕也堵车，稍等再发吧".equals(said); i++) {
            ServerRule.idle();
            Thread.sleep(20);
            Toast toast = ShadowToast.getLatestToast();
            said = toast == null ? null : ((TextView) toast.getView().findViewById(R.id.toast_layout_text)).getText().toString();
        }
        assertEquals("这年头弹幕也堵车，稍等再发吧", said);
        CurrLiveInfo.type = null;
    }
}
