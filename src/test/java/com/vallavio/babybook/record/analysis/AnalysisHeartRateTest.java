package com.vallavio.babybook.record.analysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The doppler's heart rate, computed from 8 kHz 16-bit PCM the test makes (as
 * HeartRateRecordActivity feeds AnalysisHeartRate from AudioRecord).
 */
@RunWith(RobolectricTestRunner.class)
public class AnalysisHeartRateTest {
    private boolean recognized;
    private int bpm = -1;

    /** Feeds seconds of 8 kHz PCM with a 50 ms 150 Hz beat every 60/beatsPerMinute s (none if 0). */
    private void feed(AnalysisHeartRate analysis, double beatsPerMinute, int seconds) {
        analysis.setAnalysisDataListener((isRecognize, avgBpm) -> {
            recognized = isRecognize;
            bpm = avgBpm;
        });
        int total = 8000 * seconds;
        byte[] pcm = new byte[total * 2];
        for (int i = 0; i < total; i++) {
            double t = i / 8000.0;
            double inBeat = beatsPerMinute == 0 ? 1 : t % (60.0 / beatsPerMinute);
            int s = inBeat < 0.05 ? (int) (10000 * Math.sin(2 * Math.PI * 150 * t)) : 0;
            pcm[2 * i] = (byte) s;
            pcm[2 * i + 1] = (byte) (s >> 8);
        }
        byte[] output = new byte[analysis.getOutputPcmMinBufferSize()];
        // AudioRecord hands over short reads; 1000-byte pieces cross the 640-byte blocks.
        for (int pos = 0; pos < pcm.length; pos += 1000) {
            byte[] piece = java.util.Arrays.copyOfRange(pcm, pos, Math.min(pcm.length, pos + 1000));
            assertEquals(0, analysis.process(piece, output));
        }
    }

    @Test
    public void steadyBeatGivesItsRate() {
        feed(new AnalysisHeartRate(10, 6, 180, 100, RuntimeEnvironment.getApplication()), 140, 12);
        assertTrue(recognized);
        assertTrue("bpm " + bpm, Math.abs(bpm - 140) <= 3);
    }

    @Test
    public void withoutTheFilterAtLog2n8TheBeatStillGivesItsRate() {
        feed(new AnalysisHeartRate(8, 6, 180, 100, RuntimeEnvironment.getApplication()), 140, 12);
        assertTrue(recognized);
        assertTrue("bpm " + bpm, Math.abs(bpm - 140) <= 3);
    }

    @Test
    public void silenceIsNotRecognised() {
        feed(new AnalysisHeartRate(10, 6, 180, 100, RuntimeEnvironment.getApplication()), 0, 8);
        assertFalse(recognized);
        assertEquals(0, bpm);
        assertEquals(-1, new AnalysisHeartRate(10, 6, 180, 100, null).process(new byte[0], new byte[1280]));
    }
}
