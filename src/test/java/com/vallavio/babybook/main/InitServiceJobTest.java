package com.vallavio.babybook.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.vallavio.babybook.ShadowMMKV;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.utils.SettingUtils;
import com.vallavio.babybook.happybaby.common.base.manager.AppManager;
import com.vallavio.babybook.happybaby.module.launcher.NewLauncherActivity;
import com.vallavio.babybook.happybaby.module.main.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Once consent is given, the launcher reads the saved settings into Env and starts
 * InitService, which unpacks the area list and refreshes the config files from the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class InitServiceJobTest {

    @Rule
    public final ServerRule server = new ServerRule()
            .answer("/app/qzbd2/app/", "{\"channels\":[\"tools\"]}")
            .answer("/intf/app/3layerarea.jsp", "{\"areas\":[\"990000\"]}");

    private static String read(File file) throws Exception {
        for (int i = 0; i < 100 && !file.exists(); i++) {
            Thread.sleep(50);
            ServerRule.idle();
        }
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void launchReadsSettingsAndRefreshesConfigFiles() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppManager.getInstance().saveUserAcceptProtocol(app, true);
        AppManager.getInstance().savePhoneStatePermission(true);
        SettingUtils.setImgMode(app, true);
        Env.imgModel = false;
        Env.picRule = 2;
        File area = new File(app.getFilesDir(), "areaids.config");

        Robolectric.buildActivity(NewLauncherActivity.class).setup();

        assertTrue(Env.imgModel);
        assertEquals(0, Env.picRule);
        Intent started;
        while (!InitService.class.getName().equals((started = shadowOf(app).getNextStartedService()).getComponent().getClassName())) {
        }
        Robolectric.buildService(InitService.class, started).create().startCommand(0, 1);
        assertTrue(area.exists());
        assertEquals("{\"channels\":[\"tools\"]}", read(new File(app.getFilesDir(), "tools_channel.config")));
        for (int i = 0; i < 100 && !read(area).contains("990000"); i++) {
            Thread.sleep(50);
            ServerRule.idle();
        }
        assertEquals("{\"areas\":[\"990000\"]}", read(area));
    }
}
