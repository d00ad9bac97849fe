/*
 * Event typed with a MusicUnCollectionBean and a String; its two codes differ from the collect
 * event, where "0" means a repeat.
 */
package com.vallavio.babybook.happybaby.module.main.muisc.model.bean;

import com.vallavio.babybook.happybaby.common.base.event.BaseEvent;

/**
 * 主要功能:取消收藏
 */

public class MusicUnCollectionBeanEvent extends BaseEvent<MusicUnCollectionBean,String> {

    public static final String UN_COLLECT_SUCCESS = "1";//取消收藏成功
    public static final String UN_COLLECT_FAIL = "0";//取消收藏失败
}
