package com.vallavio.babybook.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.tencent.mmkv.MMKV;
import com.vallavio.babybook.ShadowMMKV;
import com.vallavio.babybook.common.model.Account;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.happybaby.module.login.check.LoginCheckActivity;
import com.vallavio.babybook.happybaby.module.main.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The older splash, which a web link opens while the app is not running: without a cached
 * ad it shows its own picture for two seconds, does the start-up chores and enters the app.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class OldSplashJobTest {

    @Rule
    public final ServerRule server = new ServerRule();

    @Test
    public void withoutAnAdTheSplashWaitsTwoSecondsThenEntersTheApp() {
        ShadowMMKV.reset();
        Application app = RuntimeEnvironment.getApplication();
        MMKV.initialize(app);
        Account loggedOut = new Account();
        loggedOut.setSessionId("");
        AccountUtils.saveAccount(app, loggedOut);
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        LauncherActivity splash = Robolectric.buildActivity(LauncherActivity.class).setup().get();

        Intent service;
        while (!InitService.class.getName().equals((service = shadowOf(app).getNextStartedService()).getComponent().getClassName())) {
        }
        ShadowLooper.idleMainLooper(1900, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(splash).peekNextStartedActivity());
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertEquals(LoginCheckActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withThePhoneStateDeniedTheSplashStillEntersTheApp() {
        ShadowMMKV.reset();
        Application app = RuntimeEnvironment.getApplication();
        MMKV.initialize(app);
        Account loggedOut = new Account();
        loggedOut.setSessionId("");
        AccountUtils.saveAccount(app, loggedOut);
        shadowOf(app).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        LauncherActivity splash = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        while (shadowOf(splash).getNextStartedActivity() != null) { // the permission request
        }
        splash.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_PHONE_STATE}, new int[]{PackageManager.PERMISSION_DENIED});
        ShadowLooper.idleMainLooper(2100, TimeUnit.MILLISECONDS);
        assertEquals(LoginCheckActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
