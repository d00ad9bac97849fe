/*
 * Serializable holder for a message from an H5 page about music playback. It carries an action
 * name, the current or requested track, an int list state and the playlist.
 */
package com.vallavio.babybook.happybaby.common.base.bean;

import com.vallavio.babybook.happybaby.module.main.muisc.model.bean.PlayMusicBean;

import java.io.Serializable;
import java.util.List;

/**
 * 用于解析H5返回的接口数据
 */
public class XMWebProtocolBean implements Serializable{

    /**
     * These constants are strings while type is an int; serviceAction is the class's only String
     * field.
     */
    public static final String TYPE_PLAY = "play";
    public static final String TYPE_UPDATE = "update";
    public static final String TYPE_NEXT = "next";
    public static final String TYPE_PREV = "prev";
    public static final String TYPE_PAUSE = "pause";
    public static final String TYPE_OPEN_DETAIL = "openDetail";

    /*
     * 动作
     */
    private String serviceAction;

    /**
     * 当前正在播放的或需要播放的音乐
     */
    private PlayMusicBean track;

    /**
     * 播放列表状态
     */
    private int type;

    /**
     * 播放列表数据
     */
    private List<PlayMusicBean> playList;


    public String getServiceAction() {
        return serviceAction;
    }

    public void setServiceAction(String serviceAction) {
        this.serviceAction = serviceAction;
    }

    public PlayMusicBean getTrack() {
        return track;
    }

    public void setTrack(PlayMusicBean track) {
        this.track = track;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<PlayMusicBean> getPlayList() {
        return playList;
    }

    public void setPlayList(List<PlayMusicBean> playList) {
        this.playList = playList;
    }


}
