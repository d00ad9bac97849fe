package com.vallavio.babybook.qa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.vallavio.babybook.BabyBookApplication;
import com.vallavio.babybook.OnScreen;
import com.vallavio.babybook.R;
import com.vallavio.babybook.ShadowMMKV;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.model.Account;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.products.ProductWebJobTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The expert answer page: a user sees the answer web page of his id and name, and its search
 * button opens the Q&A search; a guest sees the login prompt instead.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class QAaskFragmentTest {

    @Before
    public void setUp() {
        ShadowMMKV.reset();
        InterfaceManager.initConfig(1);
        ((BabyBookApplication) RuntimeEnvironment.getApplication()).initConfig();
    }

    private static FragmentActivity host() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new QAaskFragment()).commitNow();
        return activity;
    }

    @Test
    public void aUserSeesTheAnswerPageOfHisIdAndSearchesFromIt() {
        Account account = new Account();
        account.setUserId("u1");
        account.setSessionId("session-1");
        account.setDisplayName("小米妈");
        AccountUtils.saveAccount(RuntimeEnvironment.getApplication(), account);
        FragmentActivity activity = host();

        assertEquals(InterfaceManager.getUrl("LIVE800_ANSWER") + "?userId=u1&name=%E5%B0%8F%E7%B1%B3%E5%A6%88&v=" + Env.versionCode
                + "&platform=android", shadowOf(ProductWebJobTest.web(activity)).getLastLoadedUrl());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.ask_qa_layout).getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        OnScreen.assertOnScreen(activity.findViewById(R.id.ask_qa_webview));
        activity.findViewById(R.id.app_top_banner_right_layout).performClick();
        assertEquals(QASearchActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aGuestSeesTheLoginPrompt() {
        // An account without a session: nobody is logged in.
        AccountUtils.saveAccount(RuntimeEnvironment.getApplication(), new Account());
        FragmentActivity activity = host();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.ask_qa_layout).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.ask_qa_webview).getVisibility());
        activity.findViewById(R.id.ask_qa_login).performClick();
        assertNotNull(shadowOf(activity).getNextStartedActivity());
    }
}
