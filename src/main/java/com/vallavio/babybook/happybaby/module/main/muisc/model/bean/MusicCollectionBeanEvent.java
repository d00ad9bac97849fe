/*
 * Event typed by BaseEvent with a MusicCollectionBean and a String, defining three string codes
 * for the outcome of collecting music.
 */
package com.vallavio.babybook.happybaby.module.main.muisc.model.bean;

import com.vallavio.babybook.happybaby.common.base.event.BaseEvent;

/**
 * 主要功能:音乐收藏
 */

public class MusicCollectionBeanEvent extends BaseEvent<MusicCollectionBean,String> {

    public static final String COLLECT_REPEAT = "0";//重复收藏
    public static final String COLLECT_SUCCESS = "1";//收藏成功
    public static final String COLLECT_FAIL = "-1";//收藏失败
}
