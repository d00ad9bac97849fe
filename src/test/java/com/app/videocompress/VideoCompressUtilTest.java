package com.app.videocompress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.app.videocompress.inteface.OnCompressProgressListener;
import com.vallavio.babybook.ShadowMMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The rules of the compression step before a video is published. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class VideoCompressUtilTest {

    private final CountDownLatch done = new CountDownLatch(1);
    private final StringBuilder outcome = new StringBuilder();

    private void listen() {
        VideoCompressUtil.init(RuntimeEnvironment.getApplication());
        VideoCompressUtil.addCompressProgressListener(new OnCompressProgressListener() {
            @Override
            public void compressSuccess(String videoPath) {
                outcome.append("success:").append(videoPath);
                done.countDown();
            }

            @Override
            public void compressFailed() {
                outcome.append("failed");
                done.countDown();
            }

            @Override
            public void compressProgress(long totalTime, long seconds) {
            }
        });
    }

    @Test
    public void videoOfTenMegabytesIsHandedBackUncompressed() throws Exception {
        listen();
        VideoModel model = new VideoModel();
        model.setVideoPath("/sdcard/DCIM/clip.mp4");
        model.setSize(10 * 1024 * 1024);
        model.setDuration(30);
        VideoCompressUtil.compressVideo(model);

        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals("success:/sdcard/DCIM/clip.mp4", outcome.toString());
    }

    @Test
    public void largeVideoThatCannotBeReadFails() throws Exception {
        listen();
        VideoModel model = new VideoModel();
        model.setVideoPath("/sdcard/DCIM/missing.mp4");
        model.setSize(30 * 1024 * 1024);
        model.setDuration(60);
        model.setOutWidth("1920");
        model.setOutHeight("1080");
        VideoCompressUtil.compressVideo(model);

        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals("failed", outcome.toString());
    }
}
