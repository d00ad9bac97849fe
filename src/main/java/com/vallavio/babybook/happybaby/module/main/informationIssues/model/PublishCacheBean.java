package com.vallavio.babybook.happybaby.module.main.informationIssues.model;

import java.io.Serializable;
import java.util.List;
import com.vallavio.babybook.happybaby.common.libraries.photo.ImageExtraModel;

/**
 * The note draft kept in MMKV between the editor and the upload.
 */
public class PublishCacheBean implements Serializable {
    private String title;
    private String content;
    private String location;
    private double longitude;
    private double latitude;
    private String topicIds;
    private String videoId;
    private List<String> postImages;
    private List<ImageExtraModel> dataList;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public String getTopicIds() {
        return topicIds;
    }

    public void setTopicIds(String topicIds) {
        this.topicIds = topicIds;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public List<String> getPostImages() {
        return postImages;
    }

    public void setPostImages(List<String> postImages) {
        this.postImages = postImages;
    }

    public List<ImageExtraModel> getDataList() {
        return dataList;
    }

    public void setDataList(List<ImageExtraModel> dataList) {
        this.dataList = dataList;
    }
}
