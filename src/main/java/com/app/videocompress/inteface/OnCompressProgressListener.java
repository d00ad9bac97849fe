package com.app.videocompress.inteface;

/**
 * @Describe: 压缩进度监听
 */
public interface OnCompressProgressListener {
    /**
     * 压缩成功
     */
    void compressSuccess(String videoPath);

    /**
     * 压缩失败
     */
    void compressFailed();

    /**
     * 压缩进度中
     */
    void compressProgress(long totalTime, long seconds);
}
