package com.vallavio.babybook.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.webkit.WebView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.vallavio.babybook.BabyBookApplication;
import com.vallavio.babybook.ShadowMMKV;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.model.Account;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.personal.myaddress.AddressActivity;
import com.vallavio.babybook.products.ProductWebJobTest;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/**
 * The events list opens on its event tab and loads its page; an event link opens
 * the event's page, and leaving it tells the app to refresh the sign-in state. An invite link
 * sends a prize winner without an address to the address form of the action the server names.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class EventJobTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        ShadowMMKV.reset();
        server = new MockWebServer();
        server.start();
        InterfaceManager.initConfig(1);
        ((BabyBookApplication) RuntimeEnvironment.getApplication()).initConfig();
        System.setProperty("babybook.server", server.url("/").toString().replaceAll("/$", ""));
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("babybook.server");
        server.shutdown();
    }

    private EventActivity openList(String inviter) throws Exception {
        server.enqueue(new MockResponse().setBody(inviter));
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        JumpUtils.startEventActivity(home);
        EventActivity list = Robolectric.buildActivity(EventActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        server.takeRequest();
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return list;
    }

    @Test
    public void anEventLinkOpensTheEventPageWhichAsksForTheSignStateOnBack() throws Exception {
        EventActivity list = openList("{\"status\":0}");
        WebView page = ProductWebJobTest.web(list);
        assertEquals("https://www.app-host.example/app/qzbd2/activity/?fromVallavioApp&v=" + Env.versionCode,
                shadowOf(page).getLastLoadedUrl());

        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page,
                "pcbabybrowser://baby-webview/?url=https%3A%2F%2Fm.example%2Fe%2F7&title=%E4%BA%B2%E5%AD%90%E6%B8%B8");
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals("亲子游", next.getStringExtra("key_title"));
        EventDetailActivity detail = Robolectric.buildActivity(EventDetailActivity.class, next).setup().get();
        assertTrue(shadowOf(ProductWebJobTest.web(detail)).getLastLoadedUrl().startsWith("https://m.example/e/7?fromapp=1&"));

        final List<String> heard = new ArrayList<>();
        LocalBroadcastManager.getInstance(detail).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                heard.add(intent.getAction());
            }
        }, new IntentFilter("com.vallavio.babybook.action.SIGN"));
        detail.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, heard.size());
    }

    @Test
    public void anInviteLinkSendsAPrizeWinnerWithoutAnAddressToTheAddressForm() throws Exception {
        Account account = new Account();
        account.setUserId("u1");
        account.setSessionId("session-1");
        account.setBindPhone("13800000000");
        AccountUtils.saveAccount(RuntimeEnvironment.getApplication(), account);
        EventActivity list = openList("{\"status\":200,\"activityId\":31,\"awardType\":3,\"hasAddress\":false}");

        WebView page = ProductWebJobTest.web(list);
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "pcbabybrowser://invite_action_share/");
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(AddressActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(31, next.getIntExtra("actionId", 0));
    }
}
