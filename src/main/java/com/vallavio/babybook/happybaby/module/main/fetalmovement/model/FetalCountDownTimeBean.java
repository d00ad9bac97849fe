/*
 * A BaseEvent typed with CountDownTimeBean and String; it adds no members of its own.
 */
package com.vallavio.babybook.happybaby.module.main.fetalmovement.model;

import com.vallavio.babybook.happybaby.common.base.event.BaseEvent;
import com.vallavio.babybook.happybaby.module.main.muisc.model.bean.CountDownTimeBean;

public class FetalCountDownTimeBean extends BaseEvent<CountDownTimeBean, String> {

}
