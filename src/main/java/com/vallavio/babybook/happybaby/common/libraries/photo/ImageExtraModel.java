package com.vallavio.babybook.happybaby.common.libraries.photo;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.File;
import java.io.Serializable;

/**
 * A picked photo or video with what was read from it: file and path, time taken, GPS place and
 * its name, size, camera make, and for a video its file, cover, size and length. Grid cells show
 * it as type 1 (photo) or 2 (video).
 */
public class ImageExtraModel implements MultiItemEntity, Serializable {

    public static final int TYPE_PHOTO = 1;
    public static final int TYPE_VIDEO = 2;

    private File file;
    private String path;
    private boolean video;
    private long dateTime;
    private double gpsLatitude;
    private double gpsLongitude;
    private String address;
    private String addressName;
    private String uid;
    private String imageLength;
    private String imageWidth;
    private String make;
    private File videoFile;
    private String videoPath;
    private boolean videoCover;
    private String videoWidth;
    private String videoHeight;
    public String videoDuration;
    private int videoDurationValue;
    private boolean changedCover;
    private boolean compressFailed;
    private boolean endFlag;
    private int reUploadCount;

    @Override
    public int getItemType() {
        return video ? TYPE_VIDEO : TYPE_PHOTO;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isVideo() {
        return video;
    }

    public void setVideo(boolean video) {
        this.video = video;
    }

    public long getDateTime() {
        return dateTime;
    }

    public void setDateTime(long dateTime) {
        this.dateTime = dateTime;
    }

    public double getGpsLatitude() {
        return gpsLatitude;
    }

    public void setGpsLatitude(double gpsLatitude) {
        this.gpsLatitude = gpsLatitude;
    }

    public double getGpsLongitude() {
        return gpsLongitude;
    }

    public void setGpsLongitude(double gpsLongitude) {
        this.gpsLongitude = gpsLongitude;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddressName() {
        return addressName;
    }

    public void setAddressName(String addressName) {
        this.addressName = addressName;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setImageLength(String imageLength) {
        this.imageLength = imageLength;
    }

    public void setImageWidth(String imageWidth) {
        this.imageWidth = imageWidth;
    }

    public void setMake(String make) {
        this.make = make;
    }

    public File getVideoFile() {
        return videoFile;
    }

    public void setVideoFile(File videoFile) {
        this.videoFile = videoFile;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public void setVideoCover(boolean videoCover) {
        this.videoCover = videoCover;
    }

    public String getVideoWidth() {
        return videoWidth;
    }

    public void setVideoWidth(String videoWidth) {
        this.videoWidth = videoWidth;
    }

    public String getVideoHeight() {
        return videoHeight;
    }

    public void setVideoHeight(String videoHeight) {
        this.videoHeight = videoHeight;
    }

    public void setVideoDuration(String videoDuration) {
        this.videoDuration = videoDuration;
    }

    public int getVideoDurationValue() {
        return videoDurationValue;
    }

    public void setVideoDurationValue(int videoDurationValue) {
        this.videoDurationValue = videoDurationValue;
    }

    public boolean isChangedCover() {
        return changedCover;
    }

    public void setChangedCover(boolean changedCover) {
        this.changedCover = changedCover;
    }

    public boolean isCompressFailed() {
        return compressFailed;
    }

    public void setCompressFailed(boolean compressFailed) {
        this.compressFailed = compressFailed;
    }

    /**
     * The last cell of a grid (the "add" cell), not a picked file.
     */
    public boolean isEndFlag() {
        return endFlag;
    }

    public void setEndFlag(boolean endFlag) {
        this.endFlag = endFlag;
    }

    public int getReUploadCount() {
        return reUploadCount;
    }

    public void setReUploadCount(int reUploadCount) {
        this.reUploadCount = reUploadCount;
    }
}
