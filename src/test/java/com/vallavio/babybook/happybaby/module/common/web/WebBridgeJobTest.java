package com.vallavio.babybook.happybaby.module.common.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;
import android.webkit.WebView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.mmkv.MMKV;
import com.vallavio.babybook.R;
import com.vallavio.babybook.ShadowMMKV;
import com.vallavio.babybook.common.model.Account;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.happybaby.common.libraries.web.WebViewInjector;
import com.vallavio.babybook.happybaby.common.utils.URIUtils;
import com.vallavio.babybook.happybaby.module.common.UI.WebCommonActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

/** A protocol link opens the web container, and the page's bridge messages are answered. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class WebBridgeJobTest {

    private Intent started;
    private WebCommonActivity activity;
    private WebView webView;

    @Before
    public void setUp() {
        ShadowMMKV.reset();
        MMKV.initialize(RuntimeEnvironment.getApplication());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        URIUtils.dispatch(host, "{\"target\":\"any\",\"url\":\"https://h5.example/page?id=3\"}");
        started = shadowOf(host).getNextStartedActivity();
        activity = Robolectric.buildActivity(WebCommonActivity.class, started).setup().get();
        webView = activity.findViewById(R.id.webView);
    }

    /** What the page sends through window.pcBabbyFramework.postMessage. */
    private void post(String action, String callback, String data) throws Exception {
        Object bridge = shadowOf(webView).getJavascriptInterface("pcBabbyFramework");
        ((WebViewInjector) bridge).postMessage("{\"action\":\"" + action + "\",\"id\":\"7\",\"callback\":\""
                + callback + "\",\"data\":" + data + "}");
        shadowOf(Looper.getMainLooper()).idle();
    }

    private JSONObject answer(String callback) throws Exception {
        String url = shadowOf(webView).getLastLoadedUrl();
        for (int i = 0; i < 100 && !url.startsWith("javascript:" + callback + "("); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            url = shadowOf(webView).getLastLoadedUrl();
        }
        return new JSONObject(url.substring(("javascript:" + callback + "(").length(), url.length() - 1));
    }

    /** The logged-in account is kept in memory too: log out so later tests start logged out. */
    @After
    public void logOut() {
        AccountUtils.saveAccount(RuntimeEnvironment.getApplication(), new Account());
    }

    @Test
    public void theLoggedInUsersCookieGoesBackToThePage() throws Exception {
        assertEquals(WebCommonActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("https://h5.example/page?id=3", started.getStringExtra("key_url"));
        Account account = new Account();
        account.setUserId("u9");
        account.setUsername("mama");
        account.setSessionId("sess-1");
        AccountUtils.saveAccount(activity, account);

        post("getLoginParameters", "onLogin", "{}");

        JSONObject answer = answer("onLogin");
        assertEquals("success", answer.getString("result"));
        assertEquals("u9", answer.getJSONObject("data").getString("uid"));
        assertTrue(answer.getJSONObject("data").getString("cookie").endsWith("=sess-1"));
        assertEquals("7", answer.getString("id"));
    }

    @Test
    public void picturesPickedForThePageGoBackAsBase64() throws Exception {
        shadowOf(activity).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        post("openPhotoKit", "onPhotos", "{\"maxSelectCount\":9,\"oldImagesCount\":3}");
        ShadowDialog.getLatestDialog().findViewById(R.id.tvSecondItem).performClick();
        assertEquals(6, PictureSelectionConfig.getInstance().maxSelectNum);
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;

        File photo = File.createTempFile("photo", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        LocalMedia media = new LocalMedia();
        media.setPath(photo.getAbsolutePath());
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK,
                PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));

        JSONObject data = answer("onPhotos").getJSONObject("data");
        String image = data.getJSONArray("images").getString(0);
        assertEquals(Base64.encodeToString(new byte[]{1, 2, 3}, Base64.DEFAULT).trim(), image.trim());
    }

    @Test
    public void aPhotoKeptInAFolderWhoseNameHoldsWebpStillGoesBackToThePage() throws Exception {
        post("openPhotoKit", "onPhotos", "{\"maxSelectCount\":9,\"oldImagesCount\":0}");

        File photo = new File(Files.createTempDirectory("webpictures").toFile(), "baby.jpg");
        Files.write(photo.toPath(), new byte[]{4, 5, 6});
        LocalMedia media = new LocalMedia();
        media.setPath(photo.getAbsolutePath());
        // The picker's answer, handed straight to the page: the picker ignores a reopening within 800 ms.
        shadowOf(activity).callOnActivityResult(PictureConfig.CHOOSE_REQUEST, Activity.RESULT_OK,
                PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));

        assertEquals(1, answer("onPhotos").getJSONObject("data").getInt("imageConunt"));
    }
}
