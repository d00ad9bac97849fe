package com.app.videocompress;

import android.content.Context;

import com.app.videocompress.inteface.OnCompressProgressListener;
import com.app.videocompress.videocompression.MediaController;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;

/**
 * Entry of the video compressor: compresses a video into a folder through MediaController and
 * reports success with the new file's path to the progress listener. Returns the source path when
 * a file was written, null when not (the caller then reports the failure).
 */
public class SiliCompressor {

    private static SiliCompressor instance;

    public static synchronized SiliCompressor with(Context context) {
        if (instance == null) {
            instance = new SiliCompressor();
        }
        return instance;
    }

    public void setOnCompressProgressListener(OnCompressProgressListener listener) {
        MediaController.getInstance().setOnCompressProgressListener(listener);
    }

    public String compressVideo(String videoFilePath, String destinationDir, int bitrate) {
        return compress(new File(videoFilePath), destinationDir, 0, 0, bitrate);
    }

    /** A "file:" URI is taken as the file it names. */
    public String compressVideo(String videoFilePath, String destinationDir, int outWidth, int outHeight, int bitrate)
            throws URISyntaxException {
        File source = videoFilePath.startsWith("file:") ? new File(new URI(videoFilePath)) : new File(videoFilePath);
        return compress(source, destinationDir, outWidth, outHeight, bitrate);
    }

    private String compress(File source, String destinationDir, int outWidth, int outHeight, int bitrate) {
        if (destinationDir == null) {
            return null;
        }
        File out = MediaController.getInstance().convertVideo(source.getPath(), new File(destinationDir), outWidth, outHeight, bitrate);
        if (out == null) {
            return null;
        }
        OnCompressProgressListener listener = MediaController.getInstance().getOnCompressProgressListener();
        if (listener != null) {
            listener.compressSuccess(out.getPath());
        }
        return source.getPath();
    }
}
