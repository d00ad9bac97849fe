/*
 * Holds audio capture settings for fetal heart recording: 8000 Hz, 16-bit PCM, a minimum buffer
 * size asked of AudioRecord once when the class loads, and a microphone source that stays
 * reassignable.
 */
package com.vallavio.babybook.common.model;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

/**
 * 胎心数据
 */
public class Fetal {
    public static final int SAMPLE_RATE_IN_HZ = 8000;// 采样率
    public static final int AUDIO_FORMAT = AudioFormat.ENCODING_PCM_16BIT;// 音频格式
    public static final int CHANNEL_CONFIG = 2;// 单声道
    public static final int BUFFER_SIZE_IN_BYTES = AudioRecord.getMinBufferSize(SAMPLE_RATE_IN_HZ, CHANNEL_CONFIG, AUDIO_FORMAT);// 缓冲区大小
    public static int AUDIO_SOURCE = MediaRecorder.AudioSource.MIC;// 麦克风
    public static final int BPS = 32000;// 比特率
}
