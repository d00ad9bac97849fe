/*
 * Serializable holder for one release item: a timestamp, the chosen media list, the album entry to
 * upload, and a flag marking video content.
 */
package com.vallavio.babybook.happybaby.module.main.informationIssues.model;

import com.vallavio.babybook.happybaby.common.libraries.photo.ImageExtraModel;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Java serialization also needs ImageExtraModel and BabyAddBabyAlbumBean to be Serializable, or
 * writing this object throws NotSerializableException.
 */
public class BabyRecordReleasedBean implements Serializable {

    /**
     * Stored as a raw long; no unit or range is checked here.
     */
    private long dataTime;

    private ArrayList<ImageExtraModel> resultMap;

    private BabyAddBabyAlbumBean babyAddBabyAlbumBeans;

    /**
     * 是否为视频
     */
    private boolean isVideo;

    public long getDataTime() {
        return dataTime;
    }

    public void setDataTime(long dataTime) {
        this.dataTime = dataTime;
    }

    public ArrayList<ImageExtraModel> getResultMap() {
        return resultMap;
    }

    public void setResultMap(ArrayList<ImageExtraModel> resultMap) {
        this.resultMap = resultMap;
    }

    public BabyAddBabyAlbumBean getBabyAddBabyAlbumBeans() {
        return babyAddBabyAlbumBeans;
    }

    public void setBabyAddBabyAlbumBeans(BabyAddBabyAlbumBean babyAddBabyAlbumBeans) {
        this.babyAddBabyAlbumBeans = babyAddBabyAlbumBeans;
    }

    public boolean isVideo() {
        return isVideo;
    }

    public void setVideo(boolean isVideo) {
        this.isVideo = isVideo;
    }
}
