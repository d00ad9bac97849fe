package com.vallavio.babybook.happybaby.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Base64;

import com.vallavio.babybook.happybaby.upload.bean.UploadTaskBean;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A video upload asks the server for STS credentials, then puts the file to the OSS
 * endpoint the server named, with the server's callback.
 */
@RunWith(RobolectricTestRunner.class)
public class UploadCenterTest {

    private MockWebServer server;
    private UploadTaskBean finished;
    private boolean succeeded;

    private final UploadCenter.OnUploadTaskStateChangedListener listener = new UploadCenter.OnUploadTaskStateChangedListener() {
        @Override
        public void onUploadStateChanged() {
        }

        @Override
        public void onUploadStateChanged(UploadTaskBean task) {
        }

        @Override
        public void onUploadProgress(UploadTaskBean task) {
        }

        @Override
        public void onUploadSucceed(UploadTaskBean task) {
            finished = task;
            succeeded = true;
        }

        @Override
        public void onUploadFailed(UploadTaskBean task) {
            finished = task;
        }
    };

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        System.setProperty("babybook.server", server.url("/").toString());
        UploadCenter.getInstance().addUploadTaskStateListener(listener);
    }

    @After
    public void tearDown() throws Exception {
        UploadCenter.getInstance().removeUploadTaskStateListener(listener);
        System.clearProperty("babybook.server");
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.shutdown();
    }

    private UploadTaskBean upload(String name, int from) throws Exception {
        File video = File.createTempFile("clip", ".mp4");
        Files.write(video.toPath(), "video-bytes".getBytes(StandardCharsets.UTF_8));
        UploadTaskBean task = new UploadTaskBean(from);
        task.videoName = name;
        task.videoPath = video.getAbsolutePath();
        UploadCenter.getInstance().addTask(task);
        for (int i = 0; i < 200 && finished == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertNotNull("upload did not finish", finished);
        return task;
    }

    @Test
    public void albumVideoIsPutToTheServersBucketWithItsCallback() throws Exception {
        String callback = Base64.encodeToString(("{\"callbackUrl\":\"http://cb.example/done\","
                + "\"callbackBody\":\"id=${object}\",\"callbackBodyType\":\"application/x-www-form-urlencoded\"}")
                .getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"data\":{\"sts\":{\"accessKeyId\":\"ak\","
                + "\"accessKeySecret\":\"sk\",\"securityToken\":\"st\"},\"endpoint\":\"http://oss.example\",\"bucket\":\"media\",\"ossFile\":\"video/clip1.mp4\",\"token\":\"vid-77\",\"callback\":\"" + callback + "\"}}"));
        server.enqueue(new MockResponse().setBody("{\"ok\":true}"));
        // The OSS host the server names is reached through this machine's test server as proxy.
        System.setProperty("http.proxyHost", "localhost");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));

        UploadTaskBean task = upload("clip1.mp4", UploadTaskBean.FROM_ALBUM);

        RecordedRequest sts = server.takeRequest(5, TimeUnit.SECONDS);
        assertTrue(sts.getPath(), sts.getPath().startsWith("/common-business-api/l/oss/sts/video/get?"));
        assertTrue(sts.getPath().contains("fileName=clip1.mp4"));
        assertTrue(sts.getPath().contains("target=babyAlbum"));
        RecordedRequest put = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("PUT http://oss.example/video/clip1.mp4 HTTP/1.1", put.getRequestLine());
        assertEquals("video-bytes", put.getBody().readUtf8());
        String sentCallback = new String(Base64.decode(put.getHeader("x-oss-callback"), Base64.DEFAULT), StandardCharsets.UTF_8);
        assertTrue(sentCallback, sentCallback.contains("cb.example") && sentCallback.contains("id=${object}"));
        assertTrue(succeeded);
        assertEquals("vid-77", task.videoId);
        assertEquals(UploadTaskBean.STATE_SUCCEED, task.state);
    }

    @Test
    public void ossRefusingThePutFailsTheTaskButKeepsItsVideoId() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"data\":{\"sts\":{\"accessKeyId\":\"ak\","
                + "\"accessKeySecret\":\"sk\",\"securityToken\":\"st\"},\"endpoint\":\"http://oss.example\","
                + "\"bucket\":\"media\",\"ossFile\":\"video/clip3.mp4\",\"token\":\"vid-78\"}}"));
        server.enqueue(new MockResponse().setResponseCode(403).setBody("<Error><Code>AccessDenied</Code></Error>"));
        System.setProperty("http.proxyHost", "localhost");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));

        UploadTaskBean task = upload("clip3.mp4", UploadTaskBean.FROM_NOTE);

        assertEquals(2, server.getRequestCount());
        assertEquals(false, succeeded);
        assertEquals(UploadTaskBean.STATE_FAILED, task.state);
        assertEquals("vid-78", task.videoId);
    }

    @Test
    public void refusedCredentialsFailTheUploadWithoutPuttingAnything() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":401,\"msg\":\"not logged in\"}"));

        UploadTaskBean task = upload("clip2.mp4", UploadTaskBean.FROM_NOTE);

        assertTrue(server.takeRequest(5, TimeUnit.SECONDS).getPath().contains("target=note"));
        assertEquals(1, server.getRequestCount());
        assertEquals(UploadTaskBean.STATE_FAILED, task.state);
        assertEquals(false, succeeded);
    }

    @Test
    public void aFailedUploadLetsTheNextQueuedOneStart() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":401,\"msg\":\"not logged in\"}"));
        server.enqueue(new MockResponse().setBody("{\"code\":401,\"msg\":\"not logged in\"}"));
        UploadTaskBean first = new UploadTaskBean(UploadTaskBean.FROM_NOTE);
        first.videoName = "clip4.mp4";
        UploadTaskBean second = new UploadTaskBean(UploadTaskBean.FROM_NOTE);
        second.videoName = "clip5.mp4";

        UploadCenter.getInstance().addTask(Arrays.asList(first, second));
        for (int i = 0; i < 200 && (first.state != UploadTaskBean.STATE_FAILED || second.state != UploadTaskBean.STATE_FAILED); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }

        // Only one upload runs at a time; the failed one frees its place for the waiting one.
        assertEquals(2, server.getRequestCount());
        assertEquals(UploadTaskBean.STATE_FAILED, first.state);
        assertEquals(UploadTaskBean.STATE_FAILED, second.state);
    }
}
