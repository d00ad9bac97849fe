/*
 * Compresses videos on a background thread and reports the outcome through a shared static
 * listener. init must run first to store the context and create a "km_video" folder under the
 * external cache directory as the output path. addCompressProgressListener stores the listener and
 * hands it to SiliCompressor, and compressVideo then starts a new thread running startCompress.
 * That method skips small files, derives a target bitrate, and compresses either by bitrate alone
 * or also at reduced, even dimensions.
 */
package com.app.videocompress;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.app.videocompress.inteface.OnCompressProgressListener;

import java.io.File;
import java.net.URISyntaxException;

/**
 * @Describe: 视频压缩工具类
 */
public class VideoCompressUtil {
    private static Context mContext;
    private static OnCompressProgressListener mProgressListener;
    private static String compressPath;
    private static RxjavaUtils<String> stringRxjavaUtils;

    /**
     * 初始化
     *
     * @param context 上下文
     */
    public static void init(Context context) {
        // A null context leaves every field unset; a missing external cache directory sets
        // mContext but leaves compressPath null.
        if (context == null) {
            return;
        }
        mContext = context;
        if (context.getExternalCacheDir() == null) {
            return;
        }
        String cachePath = context.getExternalCacheDir().getAbsolutePath();
        File compressFile = new File(cachePath, "km_video");
        if (!compressFile.exists()) {
            compressFile.mkdir();
        }
        compressPath = compressFile.getAbsolutePath();
    }

    /**
     * 监听进度
     */
    public static void addCompressProgressListener(OnCompressProgressListener listener) {
        mProgressListener = listener;
        // Uses mContext, so init must be called before this.
        SiliCompressor.with(mContext).setOnCompressProgressListener(mProgressListener);
    }

    /**
     * 开始压缩
     */
    public static void compressVideo(VideoModel videoModel) {
        if (stringRxjavaUtils == null) {
            stringRxjavaUtils = new RxjavaUtils<>();
        }
        // Compression runs off the calling thread, so every listener callback from startCompress
        // arrives on this new thread.
        new Thread(() -> {
            startCompress(videoModel);
        }).start();
    }

    /**
     * 开始压缩视频
     */
    private static void startCompress(VideoModel videoModel) {
        if (videoModel == null) {
            // mProgressListener is called without a null check here, so a listener must be
            // registered first.
            mProgressListener.compressFailed();
            return;
        }
        // At most 10 × 1024 × 1024 = 10,485,760 bytes, the original path is reported as the result
        // without compressing.
        if (videoModel.getSize() <= 10 * 1024 * 1024) {//10M不进行压缩
            mProgressListener.compressSuccess(videoModel.getVideoPath());
            return;
        }

        int bitrate = (int) (((videoModel.getSize() * 8) / videoModel.getDuration()));
        // For example, size 30,000,000 and duration 60 give 240,000,000 / 60 = 4,000,000, then
        // 1,333,333 after this division.
        bitrate = bitrate / 3;
        Log.d("xyc", "compressVideo: bitrate=" + bitrate);

        //根据比特率对视频进行压缩
        if (TextUtils.isEmpty(videoModel.getOutWidth()) || TextUtils.isEmpty(videoModel.getOutHeight())) {
            // A null result reports failure; a non-null result calls nothing here.
            String videoPath = SiliCompressor.with(mContext).compressVideo(videoModel.getVideoPath(), compressPath, bitrate);
            if (videoPath == null) {
                mProgressListener.compressFailed();
            }
            return;
        }

        //根据宽高进行压缩
        int width = Integer.parseInt(videoModel.getOutWidth());
        int height = Integer.parseInt(videoModel.getOutHeight());
        float ratio = width / (height * 1.0f);

        // Landscape 1920×1080 becomes 640×360, keeping the ratio; square sizes take the portrait
        // branch, so 1080×2400 becomes 360×800.
        if (width > height) {
            if (width > 1080) {
                width = width / 3;
                height = (int) (width / ratio);
            }
        } else {
            if (height > 1920) {
                height = height / 3;
                width = (int) (height * ratio);
            }
        }

        //宽高不能为奇数
        if ((width & 1) == 1) {
            width = width - 1;
        }

        if ((height & 1) == 1) {
            height = height - 1;
        }

        try {
            String videoPath = SiliCompressor.with(mContext).compressVideo(videoModel.getVideoPath(),
                    compressPath,
                    width,
                    height,
                    bitrate);
            if (videoPath == null) {
                mProgressListener.compressFailed();
            }
        } catch (URISyntaxException e) {
            if (mProgressListener != null) {
                mProgressListener.compressFailed();
            }
            e.printStackTrace();
        }
    }
}
