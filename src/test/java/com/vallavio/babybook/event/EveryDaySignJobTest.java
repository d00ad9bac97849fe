package com.vallavio.babybook.event;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import okhttp3.mockwebserver.RecordedRequest;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.vallavio.babybook.BabyBookApplication;
import com.vallavio.babybook.R;
import com.vallavio.babybook.ShadowMMKV;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.model.Account;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.account.AccountUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/**
 * The daily sign-in card shows the user's sign state, own ranking row and this month's
 * awards from the server, and opens the past records, which list the user's earlier rankings.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class EveryDaySignJobTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        ShadowMMKV.reset();
        server = new MockWebServer();
        server.start();
        InterfaceManager.initConfig(1);
        ((BabyBookApplication) RuntimeEnvironment.getApplication()).initConfig();
        System.setProperty("babybook.server", server.url("/").toString().replaceAll("/$", ""));
        Account account = new Account();
        account.setUserId("u1");
        account.setSessionId("session-1");
        AccountUtils.saveAccount(RuntimeEnvironment.getApplication(), account);
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("babybook.server");
        server.shutdown();
    }

    private static void settle() throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void theCardShowsTheSignStateRankingAndAwardsAndOpensThePastRecords() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"signNum\":3,\"hasPastRecord\":true,"
                + "\"rankInfo\":{\"nickname\":\"小米妈\",\"rank\":\"12\",\"continueSignIn\":\"3\",\"signInNum\":\"20\"}}"));
        server.enqueue(new MockResponse().setBody("{\"status\":0,\"data\":["
                + "{\"nickName\":\"豆豆妈\",\"rank\":\"1\",\"continueSignIn\":\"30\",\"signInNum\":\"30\",\"userId\":\"u9\"}],"
                + "\"regulation\":{\"shareLink\":\"http://m.example/sign\",\"reward\":[\"6月榜\",\"一等奖\",\"二等奖\",\"三等奖\"],"
                + "\"signRules\":[{\"type\":1,\"textWord\":\"每日签到\",\"reword\":\"+5\",\"unit\":\"金币\"},{\"type\":2,\"textWord\":\"满月有礼\"}]}}"));
        Activity coins = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putInt("flag", 1);
        JumpUtils.startActivityForResult(coins, EveryDaySignActivity.class, bundle, 1);
        EveryDaySignActivity sign = Robolectric.buildActivity(EveryDaySignActivity.class,
                shadowOf(coins).getNextStartedActivity()).setup().get();
        assertEquals("/baby140801/action/signInfo.jsp", server.takeRequest().getPath());
        settle();
        assertEquals("/baby140801/action/rankInfo.jsp?showRegulation=true", server.takeRequest().getPath());
        settle();

        assertEquals("签到", text(sign, R.id.start));
        assertEquals("3", text(sign, R.id.sign_in_num));
        assertEquals("12", text(sign, R.id.sign_rank));
        assertEquals(View.VISIBLE, sign.findViewById(R.id.sign_info_ll).getVisibility());
        assertEquals("6月榜", text(sign, R.id.date_to_ranking_list));
        assertEquals(" 二等奖 ", text(sign, R.id.award_to_title2));
        // a coin rule shows its coins; a text rule shows no coin row
        ViewGroup rules = sign.findViewById(R.id.sign_rules);
        assertTrue(rules.getChildAt(0).findViewById(R.id.coin_num).isShown());
        assertFalse(rules.getChildAt(1).findViewById(R.id.coin_num).isShown());

        // signing: the animation plays once, then the sign request goes with the login cookie
        server.enqueue(new MockResponse().setBody("{\"code\":1,\"day\":4}"));
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"signNum\":4,\"isSign\":true}"));
        server.enqueue(new MockResponse().setBody("{\"status\":0,\"data\":[]}"));
        sign.findViewById(R.id.start).performClick();
        RecordedRequest signed = null;
        for (int i = 0; i < 50 && signed == null; i++) {
            settle();
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            signed = server.takeRequest(100, TimeUnit.MILLISECONDS);
        }
        assertEquals("POST", signed.getMethod());
        assertTrue(signed.getHeader("Cookie").contains("session-1"));
        server.takeRequest(5, TimeUnit.SECONDS);
        settle();
        server.takeRequest(5, TimeUnit.SECONDS);
        for (int i = 0; i < 10 && !"4".equals(text(sign, R.id.sign_in_num)); i++) {
            settle();
        }
        assertEquals("4", text(sign, R.id.sign_in_num));

        server.enqueue(new MockResponse().setBody("{\"status\":0,\"data\":["
                + "{\"signInReward\":\"一等奖\",\"month\":\"5月\",\"rank\":\"1\"},{\"signInReward\":\"\",\"month\":\"4月\",\"rank\":\"40\"}]}"));
        sign.findViewById(R.id.record_text).performClick();
        PreviousRecordActivity records = Robolectric.buildActivity(PreviousRecordActivity.class,
                shadowOf(sign).getNextStartedActivity()).setup().get();
        server.takeRequest();
        settle();
        ListView list = records.findViewById(R.id.record_list);
        assertEquals(2, list.getAdapter().getCount());
    }

    @Test
    public void closingTheSignCardLeavesNoShareReceiverBehind() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"signNum\":3}"));
        server.enqueue(new MockResponse().setBody("{\"status\":0,\"data\":[]}"));
        Intent intent = new Intent().putExtra("flag", 0);
        Robolectric.buildActivity(EveryDaySignActivity.class, intent).setup().pause().stop().destroy();
        settle();

        for (ShadowApplication.Wrapper registered : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            assertFalse(registered.broadcastReceiver instanceof EveryDaySignActivity.ShareReceiver);
        }
    }
}
