package com.vallavio.babybook.happybaby.module.mine.personal.baby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.tencent.mmkv.MMKV;
import com.vallavio.babybook.ControlColour;
import com.vallavio.babybook.OnScreen;
import com.vallavio.babybook.R;
import com.vallavio.babybook.ShadowMMKV;
import com.vallavio.babybook.common.model.Account;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.happybaby.module.main.ServerRule;
import com.vallavio.babybook.happybaby.module.media.BabyAlbumDetailActivity;
import com.vallavio.babybook.happybaby.module.mine.personal.mine.fragment.child.manager.bean.BabyBean;
import com.vallavio.babybook.happybaby.module.mine.personal.mine.manager.StageManager;
import com.vallavio.babybook.live.LiveTerminalJobTest;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** The baby tab's album timeline lists the entries of the logged-in user, under a header whose buttons can be told apart; a card opens its entry, and the keyboard's action key sends a card's comment. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class BabyTimelineJobTest {

    @Rule
    public final ServerRule server = new ServerRule()
            .answer("pageNo=2", "{\"code\":0,\"data\":{\"total\":2,\"pages\":2,\"rsList\":[]}}")
            .answer("/get-baby-photo-albums", "{\"code\":0,\"data\":{\"total\":2,\"pages\":2,\"rsList\":["
                    + "{\"id\":88,\"babyId\":3,\"title\":\"第一次翻身\",\"content\":\"好棒\",\"recordDate\":1765843200000,\"commentUrl\":\"https://baby.example/album/88\"},"
                    + "{\"id\":89,\"babyId\":3,\"title\":\"会笑了\",\"content\":\"\",\"recordDate\":1765929600000,\"commentUrl\":\"https://baby.example/album/89\"}]}}")
            .answer("/baby-album-info", "{\"code\":0,\"data\":{}}")
            .answer("/getUnbindFamily", "{\"code\":0,\"data\":{}}")
            .answer("create_utf8.jsp", "{\"resultCode\":0}");

    private FragmentActivity activity;

    /** The logged-in account is kept in memory too: log out so later tests start logged out. */
    @After
    public void logOut() {
        AccountUtils.saveAccount(RuntimeEnvironment.getApplication(), new Account());
    }

    /** The baby tab of a logged-in user with one baby, its timeline laid out tall enough for every card; gives the cards. */
    private List<View> openTimeline() {
        MMKV.initialize(RuntimeEnvironment.getApplication());
        Account account = new Account();
        account.setUserId("12");
        account.setSessionId("s12");
        AccountUtils.saveAccount(RuntimeEnvironment.getApplication(), account);
        StageManager.getInstance().saveStageInfo(Collections.singletonList(new Gson().fromJson(
                "{\"id\":3,\"phase\":3,\"current\":1,\"babyName\":\"豆豆\",\"userId\":12}", BabyBean.class)));
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new BabyFragment()).commitNow();
        ServerRule.idle();
        RecyclerView list = activity.findViewById(R.id.mBabyRv);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        List<View> cards = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(R.id.mTitleTv) != null) {
                cards.add(list.getChildAt(i));
            }
        }
        return cards;
    }

    @Test
    public void theTimelineListsTheEntriesAndACardOpensOne() throws Exception {
        List<View> cards = openTimeline();
        // the header's add, privacy eye and stage edit buttons each wear a colour of their own
        ImageView[] buttons = {activity.findViewById(R.id.mAddIv), activity.findViewById(R.id.ivEye), activity.findViewById(R.id.mUserStageIv)};
        OnScreen.assertOnScreen(buttons);
        Set<Integer> colours = new HashSet<>();
        for (ImageView button : buttons) {
            colours.add(ControlColour.of(button));
        }
        assertEquals(3, colours.size());

        RecyclerView list = activity.findViewById(R.id.mBabyRv);
        TextView first = cards.get(0).findViewById(R.id.mTitleTv);
        assertEquals(2, cards.size());
        assertEquals("第一次翻身", first.getText().toString());
        // the card's comment field says what it takes and spans the card
        EditText comment = ((View) first.getParent()).findViewById(R.id.mCommentEdit);
        assertEquals("写评论", String.valueOf(comment.getHint()));
        assertTrue(comment.getWidth() + " of " + list.getWidth(), comment.getWidth() > list.getWidth() / 2);

        ((View) first.getParent()).findViewById(R.id.mBabyItemCl).performClick();
        Intent entry = shadowOf(activity).getNextStartedActivity();
        assertEquals(BabyAlbumDetailActivity.class.getName(), entry.getComponent().getClassName());
        assertTrue(server.take().getPath().contains("babyId=3"));
    }

    @Test
    public void anEmptyNextPageKeepsTheCardsWithoutTheEmptyState() throws Exception {
        assertEquals(2, openTimeline().size());
        // pulling up at the end of the list asks for the next page, which comes back empty
        View layout = activity.findViewById(R.id.mSmartLayout);
        long t = android.os.SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, 200, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, 100, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, 100, 0));
        ServerRule.idle();
        assertTrue(server.take("pageNo=2") != null);
        // the cards stay, with no empty-state view shown over them
        assertEquals(View.GONE, activity.findViewById(R.id.mLoadView).getVisibility());
    }

    @Test
    public void aCommentOnEachOfTwoCardsIsSentByTheKeyboardsActionKey() throws Exception {
        List<View> cards = openTimeline();
        String[] comments = {"翻得真稳", "笑得真甜"};
        for (int i = 0; i < 2; i++) {
            EditText field = cards.get(i).findViewById(R.id.mCommentEdit);
            LiveTerminalJobTest.typeAndPressActionKey(field, comments[i]);
            String sent = server.take("create_utf8.jsp").getBody().readUtf8();
            assertTrue(sent, sent.contains("url=" + URLEncoder.encode("https://baby.example/album/" + (88 + i), "UTF-8"))
                    && sent.contains("content=" + URLEncoder.encode(comments[i], "UTF-8")));
            ServerRule.idle();
            assertEquals("", field.getText().toString());
        }
    }

    @Test
    public void aCommentLongerThan150CharactersIsCutTo150() throws Exception {
        List<View> cards = openTimeline();
        StringBuilder typed = new StringBuilder();
        for (int i = 0; i < 16; i++) {
            typed.append("宝宝今天真的好可爱啊").append(i % 10);
        }
        EditText field = cards.get(0).findViewById(R.id.mCommentEdit);
        LiveTerminalJobTest.typeAndPressActionKey(field, typed.toString());
        String sent = server.take("create_utf8.jsp").getBody().readUtf8();
        // the field keeps the first 150 characters, and those are what is sent
        assertEquals(typed.substring(0, 150), field.getText().toString());
        assertTrue(sent, sent.contains("content=" + URLEncoder.encode(typed.substring(0, 150), "UTF-8") + "&"));
    }
}
