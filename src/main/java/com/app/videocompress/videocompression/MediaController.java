// Stand-in for the compression library's video transcoder (a codec engine): it copies the source's audio and video samples into a new MP4 (MediaExtractor to MediaMuxer) without re-encoding, so size and bitrate stay the source's.
package com.app.videocompress.videocompression;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import com.app.videocompress.inteface.OnCompressProgressListener;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Writes a video into a folder and reports progress as (source bytes, bytes written) to the
 * listener it holds until recycleMemory.
 */
public class MediaController {

    private static final int DEFAULT_BUFFER_SIZE = 1024 * 1024;
    private static MediaController instance;
    private OnCompressProgressListener listener;

    public static synchronized MediaController getInstance() {
        if (instance == null) {
            instance = new MediaController();
        }
        return instance;
    }

    public void setOnCompressProgressListener(OnCompressProgressListener listener) {
        this.listener = listener;
    }

    public OnCompressProgressListener getOnCompressProgressListener() {
        return listener;
    }

    /** Drops the listener, so that no screen stays referenced after a publish. */
    public void recycleMemory() {
        listener = null;
    }

    /**
     * The new file in destDir, or null when the source can't be read or the file can't be
     * written. The wanted size and bitrate are not applied (no encoder here).
     */
    public File convertVideo(String sourcePath, File destDir, int outWidth, int outHeight, int bitrate) {
        if (!destDir.exists() && !destDir.mkdirs()) {
            return null;
        }
        File out = new File(destDir, "VIDEO_" + System.currentTimeMillis() + ".mp4");
        long total = new File(sourcePath).length();
        MediaExtractor extractor = new MediaExtractor();
        MediaMuxer muxer = null;
        boolean started = false;
        try {
            extractor.setDataSource(sourcePath);
            muxer = new MediaMuxer(out.getPath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            int[] trackMap = new int[extractor.getTrackCount()];
            int bufferSize = DEFAULT_BUFFER_SIZE;
            for (int i = 0; i < trackMap.length; i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                trackMap[i] = -1;
                if (mime != null && (mime.startsWith("video/") || mime.startsWith("audio/"))) {
                    extractor.selectTrack(i);
                    trackMap[i] = muxer.addTrack(format);
                    if (format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) {
                        bufferSize = Math.max(bufferSize, format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE));
                    }
                    if (mime.startsWith("video/") && format.containsKey("rotation-degrees")) {
                        muxer.setOrientationHint(format.getInteger("rotation-degrees"));
                    }
                }
            }
            muxer.start();
            started = true;
            ByteBuffer buffer = ByteBuffer.allocate(bufferSize);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            long written = 0;
            while (true) {
                int size = extractor.readSampleData(buffer, 0);
                if (size < 0) {
                    break;
                }
                int track = extractor.getSampleTrackIndex();
                if (track >= 0 && trackMap[track] >= 0) {
                    info.set(0, size, extractor.getSampleTime(),
                            (extractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0 ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0);
                    muxer.writeSampleData(trackMap[track], buffer, info);
                    written += size;
                    if (listener != null) {
                        listener.compressProgress(total, written);
                    }
                }
                extractor.advance();
            }
            return out;
        } catch (IOException | RuntimeException e) {
            out.delete();
            return null;
        } finally {
            extractor.release();
            if (muxer != null) {
                try {
                    if (started) {
                        muxer.stop();
                    }
                    muxer.release();
                } catch (RuntimeException ignored) {
                }
            }
        }
    }
}
