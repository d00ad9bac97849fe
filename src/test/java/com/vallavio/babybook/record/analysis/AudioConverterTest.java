package com.vallavio.babybook.record.analysis;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A finished doppler recording is saved as an 8 kHz mono 16-bit WAV beside its PCM file,
 * which is removed.
 */
public class AudioConverterTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void pcmRecordingBecomesWav() throws Exception {
        File pcm = folder.newFile("pcm_1.pcm");
        byte[] data = new byte[1600];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) i;
        }
        Files.write(pcm.toPath(), data);

        assertTrue(AudioConverter.pcmToWav(pcm));

        File wav = new File(folder.getRoot(), "wav_1.wav");
        assertEquals(wav, AudioConverter.getWavFile(pcm));
        assertFalse(pcm.exists());
        byte[] out = Files.readAllBytes(wav.toPath());
        assertEquals(44 + 1600, out.length);
        ByteBuffer header = ByteBuffer.wrap(out).order(ByteOrder.LITTLE_ENDIAN);
        assertEquals("RIFF", new String(out, 0, 4, "US-ASCII"));
        assertEquals(1600 + 36, header.getInt(4));
        assertEquals("WAVE", new String(out, 8, 4, "US-ASCII"));
        assertEquals(1, header.getShort(22));
        assertEquals(8000, header.getInt(24));
        assertEquals(16000, header.getInt(28));
        assertEquals(16, header.getShort(34));
        assertEquals(1600, header.getInt(40));
        assertArrayEquals(data, Arrays.copyOfRange(out, 44, out.length));
    }

    @Test
    public void missingPcmIsNotConverted() {
        assertFalse(AudioConverter.pcmToWav(new File(folder.getRoot(), "pcm_none.pcm")));
    }
}
