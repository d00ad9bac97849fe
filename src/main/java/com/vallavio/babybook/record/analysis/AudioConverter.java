/*
 * Wraps a raw PCM file as a WAV file. It writes a header that WaveFormatHdr builds from the data
 * length and format, then copies the PCM bytes after it unchanged. The public entry points default
 * to 8000 Hz, mono and 16 bits, and return false for missing input or on any exception.
 */
package com.vallavio.babybook.record.analysis;

import android.text.TextUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class AudioConverter {
    private static final String TAG = "AudioConverter";

    private static void WriteWaveFileHeader(FileOutputStream fos, long totalDataLen, long pcmAudioByteCount, long longSampleRate, int channels, int bitsPerSample) throws IOException {
        byte[] header = new WaveFormatHdr(1, longSampleRate, channels, bitsPerSample).createPcmWavHdr(totalDataLen, pcmAudioByteCount);
        fos.write(header, 0, header.length);
    }

    public static boolean pcmToWav(File pcmFile) {
        return pcmToWav(pcmFile, getWavFile(pcmFile), 8000, 1, 16);
    }

    private static boolean pcmToWav(File pcmFile, File wavFile, int sampleRate, int channel, int bitsPerSample) {
        if (pcmFile == null || wavFile == null) {
            return false;
        }
        if (!pcmFile.exists()) {
            return false;
        }
        FileInputStream fis = null;
        FileOutputStream fos = null;
        try {
            fis = new FileInputStream(pcmFile);
            fos = new FileOutputStream(wavFile);
            long pcmAudioSize = fis.getChannel().size();
            // The first length is the data size plus 36, the RIFF chunk size when 36 bytes of
            // format fields come before the data.
            WriteWaveFileHeader(fos, pcmAudioSize + 36, pcmAudioSize, sampleRate, channel, bitsPerSample);
            byte[] buffer = new byte[320];
            int len;
            while ((len = fis.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
            }
            // Both streams are closed before the source is deleted. The closeQuietly calls then
            // close them a second time, which has no effect on a closed stream. The result of
            // delete is not checked.
            fis.close();
            fos.close();
            pcmFile.delete();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            closeQuietly(fis);
            closeQuietly(fos);
        }
        return true;
    }

    private static void closeQuietly(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static boolean pcmToWav(String pcmPath, String wavPath) {
        return pcmToWav(pcmPath, wavPath, 8000, 1, 16);
    }

    private static boolean pcmToWav(String pcmPath, String wavPath, int sampleRate, int channel, int bitsPerSample) {
        // Null or empty paths fail before any file is opened.
        if (TextUtils.isEmpty(pcmPath) || TextUtils.isEmpty(wavPath)) {
            return false;
        }
        File pcmFile = new File(pcmPath);
        File wavFile = new File(wavPath);
        return pcmToWav(pcmFile, wavFile, sampleRate, channel, bitsPerSample);
    }

    public static File getWavFile(File pcmFile) {
        String fileName = pcmFile.getName();
        // replace changes every occurrence, so "pcm_01.pcm" becomes "wav_01.wav" in the same
        // directory.
        fileName = fileName.replace("pcm", "wav");
        File wavFile = new File(pcmFile.getParent() + "/" + fileName);
        return wavFile;
    }
}
