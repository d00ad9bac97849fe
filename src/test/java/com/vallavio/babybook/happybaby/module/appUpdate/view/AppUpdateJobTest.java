package com.vallavio.babybook.happybaby.module.appUpdate.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.google.gson.Gson;
import com.vallavio.babybook.OnScreen;
import com.vallavio.babybook.R;
import com.vallavio.babybook.happybaby.module.appUpdate.model.UpdateInfoBean;
import com.vallavio.babybook.ShadowMMKV;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.math.BigInteger;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermission;
import java.security.MessageDigest;
import java.util.ArrayList;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

/**
 * In-app update: the dialog starts the download service, which fetches the APK, checks its MD5
 * and hands a good file to the installer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class AppUpdateJobTest {

    private static final byte[] APK = "apk bytes of version 5.4.0".getBytes();
    private MockWebServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        System.setProperty("babybook.server", server.url("/").toString());
        app = RuntimeEnvironment.getApplication();
        // a device's shared storage, with its Download folder
        java.io.File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        downloads.mkdirs();
        ShadowEnvironment.setExternalStorageDirectory(downloads.getParentFile().toPath());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("babybook.server");
        server.shutdown();
    }

    /** Shows the update, taps update and runs the service the dialog started; returns the installer intent. */
    private Intent runUpdate(String md5) throws Exception {
        server.enqueue(new MockResponse().setBody(new Buffer().write(APK)));
        server.enqueue(new MockResponse().setBody(new Buffer().write(APK)));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UpdateInfoBean info = new Gson().fromJson("{\"version\":\"5.4.0\",\"isForce\":0,"
                + "\"downloadUrl\":\"https://download.example/app/babybook.apk\",\"md5\":\"" + md5 + "\"}", UpdateInfoBean.class);
        AppUpdateDialog dialog = new AppUpdateDialog(activity);
        dialog.toUpdateApk(info);
        assertEquals("v5.4.0", ((TextView) dialog.findViewById(R.id.tvVersionName)).getText().toString());
        // The update button shows with its word; the download's progress shows only once it is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        ArrayList<View> word = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(word, "立即更新", View.FIND_VIEWS_WITH_TEXT);
        OnScreen.assertOnScreen(dialog.findViewById(R.id.ivToUpdate), word.get(0));
        assertFalse(dialog.findViewById(R.id.progressBar).isShown());

        // The services the application starts on its own (the IM client's) come first.
        while (shadowOf(app).getNextStartedService() != null) {
        }
        dialog.findViewById(R.id.ivToUpdate).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        OnScreen.assertOnScreen(dialog.findViewById(R.id.progressBar));
        assertFalse(dialog.findViewById(R.id.ivToUpdate).isShown());
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(AppUpdateService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(AppUpdateService.class, service).create().startCommand(0, 1);
        for (int i = 0; i < 100 && server.getRequestCount() < 2; i++) {
            Thread.sleep(50);
        }
        Intent started = null;
        for (int i = 0; i < 40 && started == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(app).getNextStartedActivity();
            if (started == null && ShadowToast.getTextOfLatestToast() != null
                    && !"准备更新".equals(ShadowToast.getTextOfLatestToast())) {
                break;
            }
        }
        assertEquals("/app/babybook.apk", server.takeRequest().getPath());
        return started;
    }

    @Test
    public void downloadedApkWithTheRightMd5GoesToTheInstaller() throws Exception {
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(APK)));

        Intent install = runUpdate(md5);

        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void theApkHandedToTheInstallerIsWritableByTheAppAlone() throws Exception {
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(APK)));

        runUpdate(md5);

        java.io.File apk = new java.io.File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "babybook.apk");
        java.util.Set<PosixFilePermission> modes = Files.getPosixFilePermissions(apk.toPath());
        assertTrue(modes.toString(), modes.contains(PosixFilePermission.OTHERS_READ));
        assertFalse(modes.toString(), modes.contains(PosixFilePermission.OTHERS_WRITE));
        assertFalse(modes.toString(), modes.contains(PosixFilePermission.OTHERS_EXECUTE));
    }

    @Test
    public void downloadWithAnotherMd5IsRefused() throws Exception {
        Intent install = runUpdate("0123456789abcdef0123456789abcdef");

        assertNull(install);
        assertEquals("更新校验失败", ShadowToast.getTextOfLatestToast());
    }
}
