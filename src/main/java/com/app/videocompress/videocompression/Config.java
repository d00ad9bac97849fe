/*
 * Holds the temporary video directory path segment as a shared constant.
 */
package com.app.videocompress.videocompression;

public class Config {
    //视频临时目录
    public static final String VIDEO_COMPRESSOR_TEMP_DIR = "/Temp/";
}
