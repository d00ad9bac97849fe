package com.vallavio.babybook.expert.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.vallavio.babybook.expert.model.ExpertChannel;

import com.vallavio.babybook.common.config.InterfaceManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/**
 * At launch the expert video channels are fetched and kept in the preferences, where the
 * video library reads and parses them; a failed fetch keeps the channels already kept.
 */
@RunWith(RobolectricTestRunner.class)
public class GetExpertChannelUtilsTest {
    private static final String CHANNELS = "{\"primaryChannels\":[{\"id\":3,\"title\":\"孕期\"}],"
            + "\"experts\":[{\"id\":7,\"title\":\"张医生\"}],\"hotChannels\":[],"
            + "\"expertsAd\":[{\"id\":\"a1\",\"image\":\"http://img/a1.jpg\",\"title\":\"广告\"}]}";

    private MockWebServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        // The online addresses, as the app sets them up at start.
        InterfaceManager.initConfig(1);
        System.setProperty("babybook.server", server.url("/").toString().replaceAll("/$", ""));
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("babybook.server");
        server.shutdown();
    }

    private static class Recorder implements GetExpertChannelUtils.GetPublishListener {
        String json;
        Exception failure;

        @Override
        public void onSuccess(String json) {
            this.json = json;
        }

        @Override
        public void onFailure(Exception e) {
            failure = e;
        }
    }

    private static void await(Recorder recorder) throws InterruptedException {
        for (int i = 0; i < 250 && recorder.json == null && recorder.failure == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void channelsAreFetchedKeptAndParsed() throws Exception {
        server.enqueue(new MockResponse().setBody(CHANNELS));
        Recorder recorder = new Recorder();

        GetExpertChannelUtils.getExpertChannelJson(app, recorder);
        await(recorder);

        assertEquals("/s-900/qzbd/video/expert/videoChannels.xsp", server.takeRequest().getPath());
        ExpertChannel channel = GetExpertChannelUtils.parseExpertChannelNew(
                GetExpertChannelUtils.getPreferenceExpertChannelsCache(app));
        assertEquals("孕期", channel.getPrimaryChannels().get(0).getTitle());
        assertEquals(7, channel.getExperts().get(0).getId());
        assertEquals(0, channel.getHotChannels().size());
        assertEquals("广告", channel.getExpertsAd().get(0).getName());
    }

    @Test
    public void aFailedFetchKeepsTheChannelsAlreadyKept() throws Exception {
        server.enqueue(new MockResponse().setBody(CHANNELS));
        Recorder first = new Recorder();
        GetExpertChannelUtils.getExpertChannelJson(app, first);
        await(first);

        server.shutdown();
        Recorder second = new Recorder();
        GetExpertChannelUtils.getExpertChannelJson(app, second);
        await(second);

        assertNotNull(second.failure);
        assertEquals(CHANNELS, GetExpertChannelUtils.getPreferenceExpertChannelsCache(app));
    }
}
