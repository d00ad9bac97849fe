package com.vallavio.babybook.happybaby.module.appUpdate.model;

import com.vallavio.babybook.happybaby.common.base.event.BaseEvent;

/**
 * <pre>
 *     desc   : 更新事件
 * </pre>
 */
public class UpdateEvent extends BaseEvent<UpdateInfoBean,String> {



}
