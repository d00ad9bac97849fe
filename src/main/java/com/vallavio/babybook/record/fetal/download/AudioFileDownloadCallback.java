package com.vallavio.babybook.record.fetal.download;

import com.vallavio.babybook.common.listener.Callback;

/**
 * onSuccess receives the record time, which is also the audio file name in the cache directory
 * without the .wav suffix.
 */
public interface AudioFileDownloadCallback extends Callback {

    /**
     * @param isNetData   true 表示从网络下载，显示loading。 flase 表示本地读取
     */
    void onProgress(boolean isNetData);

    /**
     * @param isNetData   true 表示从网络下载成功读取，否则本地读取数据成功
     * @param downloadFilePath   录音时间，即本地音频文件名（不含.wav后缀）
     */
    void onSuccess(boolean isNetData, final Object downloadFilePath);
}
