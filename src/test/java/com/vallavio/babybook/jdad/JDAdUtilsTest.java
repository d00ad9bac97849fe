package com.vallavio.babybook.jdad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.webkit.WebView;

import com.tencent.mmkv.MMKV;
import com.vallavio.babybook.R;
import com.vallavio.babybook.ShadowMMKV;
import com.vallavio.babybook.common.base.CacheManager;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.widget.pullwebview.PullWebView;
import com.vallavio.babybook.information.AppTerminalActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * JD ads for an article page come from the cache, and each fetch renews the cache; a wiki
 * page whose column shows them asks for them with the user's stage.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class JDAdUtilsTest {

    private MockWebServer server;
    private String cached;
    private int failures;

    private final JDAdUtils.JDDataHandler handler = new JDAdUtils.JDDataHandler() {
        @Override
        public void onSuccessHandler(String result) {
            cached = result;
        }

        @Override
        public void onFailureHandler() {
            failures++;
        }
    };

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("861234567890123");
        CacheManager.initCacheDir(app);
        server = new MockWebServer();
        server.start();
        System.setProperty("babybook.server", server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("babybook.server");
        server.shutdown();
    }

    private RecordedRequest fetch(String tagId) throws Exception {
        JDAdUtils.processJDData(new String[]{tagId, "pregnant", "milk"}, 300, 200, 4, handler);
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return request;
    }

    @Test
    public void firstFetchHasNoCacheThenTheAnswerIsServedFromTheCache() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"seatbid\":[{\"ad\":\"diapers\"}]}"));
        RecordedRequest request = fetch("tag-1");

        assertEquals(1, failures);
        assertNull(cached);
        assertEquals("POST", request.getMethod());
        assertEquals("/adx/vallavio", request.getPath());
        String body = request.getBody().readUtf8();
        assertTrue(body, body.contains("\"tagid\":\"tag-1\"") && body.contains("pregnant") && body.contains("\"w\":300"));

        server.enqueue(new MockResponse().setBody("{}"));
        fetch("tag-1");
        assertEquals("{\"seatbid\":[{\"ad\":\"diapers\"}]}", cached);
    }

    @Test
    public void answerThatIsNoJsonObjectLeavesTheCacheAlone() throws Exception {
        server.enqueue(new MockResponse().setBody("[1,2]"));
        fetch("tag-2");
        server.enqueue(new MockResponse().setResponseCode(500));
        fetch("tag-2");

        assertEquals(2, failures);
        assertNull(cached);
    }

    @Test
    public void aWikiPagesAdRequestCarriesTheUsersStage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the downloaded ad config shows JD ads on the wiki pages of column 2
        Files.write(new File(app.getFilesDir(), "ad.config").toPath(),
                "{\"pckids.app.qzbd.baikeAd.\":{\"2\":{\"showJDAd\":1}}}".getBytes(StandardCharsets.UTF_8));
        MMKV.initialize(app); // as the app does after consent
        Env.lemmaId = 13700; // a pregnancy week
        Intent wiki = new Intent(app, AppTerminalActivity.class).putExtra("key_id", "1001")
                .putExtra("key_position", 5).putExtra("key_category_id", "2");
        AppTerminalActivity page = Robolectric.buildActivity(AppTerminalActivity.class, wiki).setup().get();
        WebView web = ((PullWebView) page.findViewById(R.id.info_article_pullwebview)).getWebView();
        shadowOf(web).getWebViewClient().onPageStarted(web, shadowOf(web).getLastLoadedUrl(), null);
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        shadowOf(web).getLastEvaluatedJavascriptCallback().onReceiveValue("\"<html></html>\"");

        server.enqueue(new MockResponse().setBody("{}"));
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/adx/vallavio", request.getPath());
        String body = request.getBody().readUtf8();
        assertTrue(body, body.contains("{\"value\":\"huaiyun\"}"));
    }
}
