package com.vallavio.babybook.happybaby.module.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.vallavio.babybook.BabyBookApplication;
import com.vallavio.babybook.R;
import com.vallavio.babybook.happybaby.common.base.manager.AppManager;
import com.vallavio.babybook.happybaby.common.libraries.mmkv.MmkvManger;
import com.vallavio.babybook.happybaby.module.login.check.LoginCheckActivity;
import com.vallavio.babybook.ShadowMMKV;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The splash: consent, the phone-state prompt, the launch ad and the countdown into the app.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class NewLauncherActivityTest {

    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        ShadowMMKV.reset(); // a first launch: no stage or ad kept by the tests that ran before
        server = new MockWebServer();
        server.start();
        System.setProperty("babybook.server", server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("babybook.server");
        server.shutdown();
    }

    /** Answers the launch ad request with the given answer, and every other request with 404. */
    private void serveAd(MockResponse answer) {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return "/common-business-api/u/advertisement/get".equals(request.getRequestUrl().encodedPath())
                        ? answer : new MockResponse().setResponseCode(404);
            }
        });
    }

    /** The first request to the launch ad address, waiting up to 5 s for it. */
    private RecordedRequest adRequest() throws InterruptedException {
        for (RecordedRequest r; (r = server.takeRequest(5, TimeUnit.SECONDS)) != null; ) {
            if ("/common-business-api/u/advertisement/get".equals(r.getRequestUrl().encodedPath())) {
                return r;
            }
        }
        throw new AssertionError("no launch ad request");
    }

    private static String cachedAd() {
        return MmkvManger.getLauncherAdMmkv().decodeString("key_launcher_ad");
    }

    /** Runs the main looper until the launch ad answer has been stored, or 5 s have passed. */
    private static void awaitCachedAd() throws InterruptedException {
        for (int i = 0; i < 100 && cachedAd() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void firstLaunchAsksConsentThenCachesTheAdAndOpensTheLoginCheck() throws Exception {
        serveAd(new MockResponse().setBody(
                "{\"code\":0,\"data\":{\"media\":\"https://img.example/open.gif\",\"fromType\":1}}"));
        NewLauncherActivity activity = Robolectric.buildActivity(NewLauncherActivity.class).setup().get();

        ShadowDialog.getLatestDialog().findViewById(R.id.tv_warn_right).performClick();
        Dialog phonePrompt = ShadowDialog.getLatestDialog();
        phonePrompt.findViewById(R.id.cancelBtn).performClick();

        RecordedRequest request = adRequest();
        assertEquals("启动页-开机大图", request.getRequestUrl().queryParameter("location"));
        awaitCachedAd();
        assertTrue(cachedAd().contains("https://img.example/open.gif"));
        assertTrue(AppManager.getInstance().isUserAcceptProtocol(activity));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.noAdImg).getVisibility());

        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginCheckActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void cachedAdShowsWithItsSkipCountdownAndSkipEntersTheApp() throws Exception {
        BabyBookApplication context = BabyBookApplication.mContext;
        AppManager.getInstance().saveUserAcceptProtocol(context, true);
        AppManager.getInstance().savePhoneStatePermission(true);
        context.initConfig(); // what the next launch's start runs once consent is kept
        MmkvManger.getLauncherAdMmkv().encode("key_launcher_ad",
                "{\"media\":\"https://img.example/cached.gif\",\"fromType\":1}");
        serveAd(new MockResponse().setResponseCode(500));
        NewLauncherActivity activity = Robolectric.buildActivity(NewLauncherActivity.class).setup().get();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.clLauncher).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.noAdImg).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvPreload).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvAd).getVisibility());
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        TextView skip = activity.findViewById(R.id.adJump);
        assertTrue(skip.getText().toString().startsWith(" 跳过 "));

        skip.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginCheckActivity.class.getName(), next.getComponent().getClassName());
        // a failed ad request keeps the cached ad
        adRequest();
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(cachedAd().contains("cached.gif"));
    }
}
