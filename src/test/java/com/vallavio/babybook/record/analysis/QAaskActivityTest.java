package com.vallavio.babybook.record.analysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.vallavio.babybook.OnScreen;
import com.vallavio.babybook.R;
import com.vallavio.babybook.ShadowMMKV;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.model.Account;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.common.widget.pcwebview.PcgroupWebView;
import com.vallavio.babybook.happybaby.module.login.mobile.MobileActivity;
import com.vallavio.babybook.pedia.JobServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The weight questions' answer page asks a guest to log in; for a user it loads the
 * answer service's page with the user's id, name and the app version.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class QAaskActivityTest {
    @Rule
    public JobServer server = new JobServer();

    @Test
    public void aGuestIsSentToLoginAndAUserGetsTheAnswerPage() {
        QAaskActivity guest = Robolectric.buildActivity(QAaskActivity.class).setup().get();
        assertEquals(View.VISIBLE, guest.findViewById(R.id.ask_qa_layout).getVisibility());
        assertEquals(View.INVISIBLE, guest.findViewById(R.id.ask_qa_webview).getVisibility());
        guest.findViewById(R.id.ask_qa_login).performClick();
        assertEquals(MobileActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());

        Account account = new Account();
        account.setUserId("u7");
        account.setSessionId("session-7");
        account.setDisplayName("小米妈");
        AccountUtils.saveAccount(RuntimeEnvironment.getApplication(), account);
        QAaskActivity user = Robolectric.buildActivity(QAaskActivity.class).setup().get();
        PcgroupWebView web = user.findViewById(R.id.ask_qa_webview);
        assertEquals(View.VISIBLE, web.getVisibility());
        // the answer page fills the screen; the login button is hidden with its block
        OnScreen.assertOnScreen(web);
        assertFalse(user.findViewById(R.id.ask_qa_login).isShown());
        assertEquals("https://mrobot.babysite.example/s/qzbd/kuaiwen/redirect_live800.xsp?u7&小米妈&" + Env.versionCode,
                shadowOf(web.getWebView()).getLastLoadedUrl());
    }
}
