package com.app.videocompress;

/**
 * A video to compress: its path, size in bytes, duration in seconds and the wanted output width and height (empty keeps the source's).
 */
public class VideoModel {
    private String videoPath;
    private long size;
    private int duration;
    private String outWidth;
    private String outHeight;

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getOutWidth() {
        return outWidth;
    }

    public void setOutWidth(String outWidth) {
        this.outWidth = outWidth;
    }

    public String getOutHeight() {
        return outHeight;
    }

    public void setOutHeight(String outHeight) {
        this.outHeight = outHeight;
    }
}
