/*
 * Event typed by BaseEvent with a MusicCheckCollectionBean and a String, defining three string
 * codes for the outcome of a collection check.
 */
package com.vallavio.babybook.happybaby.module.main.muisc.model.bean;

import com.vallavio.babybook.happybaby.common.base.event.BaseEvent;

/**
 * 主要功能:检查音乐是否收藏
 */

public class MusicCheckCollectionBeanEvent extends BaseEvent<MusicCheckCollectionBean,String> {

    public static final String COLLECT_NO = "0";//未收藏
    public static final String COLLECT_YES = "1";//已收藏
    public static final String COLLECT_ERROR = "-1";//失败
}
