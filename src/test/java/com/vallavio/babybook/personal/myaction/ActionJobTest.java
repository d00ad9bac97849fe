package com.vallavio.babybook.personal.myaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.CookieManager;
import android.widget.TextView;
import android.widget.ListView;

import com.tencent.mmkv.MMKV;
import com.vallavio.babybook.OnScreen;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.model.Account;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.products.ProductWebJobTest;
import com.vallavio.babybook.happybaby.module.main.ServerRule;
import com.vallavio.babybook.pedia.JobServer;
import com.vallavio.babybook.personal.myaction.activity.ActionHistroyActivity;
import com.vallavio.babybook.personal.myaction.activity.ActionHotActivity;
import com.vallavio.babybook.personal.myaction.activity.ActionTerminalActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The campaign page shows its web page above its back button; the records list keeps 参加活动 below a long list; a record shows its bound inviter;
 * the history page opens with the session in its cookie, not in its address. */
@RunWith(RobolectricTestRunner.class)
public class ActionJobTest {
    @Rule
    public final ServerRule server = new ServerRule().answer("myInviteActivityList.do",
            "{\"status\":200,\"data\":[" + "{\"id\":1,\"img\":\"\",\"wapUrl\":\"\"},".repeat(20) + "{\"id\":2}]}")
            .answer("/api/myInviter.do", "{\"status\":200,\"type\":1,\"inviter\":\"糖糖妈\",\"award\":\"\"}");

    @Before
    public void setUp() {
        MMKV.initialize(RuntimeEnvironment.getApplication());
    }

    @Test
    public void theCampaignPageShowsThePageAndItsBack() {
        Activity hot = Robolectric.buildActivity(ActionHotActivity.class).setup().get();
        OnScreen.assertOnScreen(hot.findViewById(R.id.webview), hot.findViewById(R.id.back_iv));
    }

    @Test
    public void aLongRecordListKeepsTheJoinButtonInTheWindow() throws Exception {
        Activity records = Robolectric.buildActivity(ActionRecordActivity.class).setup().get();
        ListView list = records.findViewById(R.id.action_list);
        JobServer.await(() -> list.getChildCount() > 0);
        OnScreen.assertOnScreen(records.findViewById(R.id.join_btn));
    }

    @Test
    public void aBoundInviterShowsHerNameAndNoCodeInput() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ActionTerminalActivity.class).putExtra("inviteActivityId", 1);
        Activity terminal = Robolectric.buildActivity(ActionTerminalActivity.class, open).setup().get();
        TextView inviter = terminal.findViewById(R.id.inviter_text);
        JobServer.await(() -> inviter.getText().length() > 0);
        assertEquals("糖糖妈", inviter.getText().toString());
        assertTrue(inviter.isShown());
        assertFalse(terminal.findViewById(R.id.inviter_edit).isShown());
    }

    @Test
    public void theHistoryPageGetsTheSessionAsACookieAndNotInItsAddress() {
        Account account = new Account();
        account.setUserId("u1");
        account.setSessionId("S1");
        AccountUtils.saveAccount(RuntimeEnvironment.getApplication(), account);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ActionHistroyActivity.class).putExtra("aid", "7");
        Activity history = Robolectric.buildActivity(ActionHistroyActivity.class, open).setup().get();
        String url = InterfaceManager.getUrl("ACTION_HISTORY") + "7";
        assertEquals(url, shadowOf(ProductWebJobTest.web(history)).getLastLoadedUrl());
        assertEquals(AccountUtils.getLoginCookieByEnv(), CookieManager.getInstance().getCookie(url));
    }
}
