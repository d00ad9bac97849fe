/*
 * Holds one song row of an audio search result: its position number as an int, and its title, play
 * count and running time as display-ready strings. The song adapter reads each getter to fill one
 * row's text views.
 */
package com.vallavio.babybook.happybaby.module.main.audiosearch.model;

import java.io.Serializable;

public class AudioSearchResutlSongBean implements Serializable {

    //序号
    private int order;
    //音乐名称
    private String musicName;
    //播放频次
    private String playCount;
    //时长
    private String bunningTime;

    /**
     * The song fragment sets this to i + 1, so rows are numbered from 1.
     */
    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public String getMusicName() {
        return musicName;
    }

    public void setMusicName(String musicName) {
        this.musicName = musicName;
    }

    public String getPlayCount() {
        return playCount;
    }

    public void setPlayCount(String playCount) {
        this.playCount = playCount;
    }

    public String getBunningTime() {
        return bunningTime;
    }

    public void setBunningTime(String bunningTime) {
        this.bunningTime = bunningTime;
    }
}
