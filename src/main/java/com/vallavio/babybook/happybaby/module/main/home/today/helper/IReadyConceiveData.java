/*
 * Contract for building the tip rows shown for one preparation-phase menses stage. It also holds
 * the numeric codes used by the phase and mensesStage fields of TodayBabyInfoBean.
 */
package com.vallavio.babybook.happybaby.module.main.home.today.helper;

import com.vallavio.babybook.happybaby.module.main.home.today.bean.ReadyConceiveBean;
import com.vallavio.babybook.happybaby.module.main.home.today.bean.TodayBabyInfoBean;

import java.util.List;

/**
 * Phase codes 1 to 3 reuse the same numbers as stage codes, so a phase value must only be compared
 * with the phase constants, and a stage value only with the stage constants.
 */
public interface IReadyConceiveData {

    // 备孕-月经期
    int TYPE_MENSES_STAGE_MENSES = 1;
    // 备孕-安全期
    int TYPE_MENSES_STAGE_SAFE = 2;
    // 备孕-安全期
    int TYPE_MENSES_STAGE_SAFE_AFTER = 5;
    // 备孕-排卵期
    int TYPE_MENSES_STAGE_OVULATION = 3;
    // 备孕-排卵日
    int TYPE_MENSES_STAGE_OVULATION_DAY = 4;
    // 妈妈怀孕期
    int TYPE_PHASE_CONCEIVE = 2;
    // 备孕期
    int TYPE_PHASE_READY = 1;
    // 刚出生的宝宝
    int TYPE_PHASE_BABY = 3;

    /**
     * Every shown implementation returns a new list of exactly two rows on each call. It
     * dereferences the bean, so the bean must not be null.
     */
    List<ReadyConceiveBean> listData(TodayBabyInfoBean todayBabyInfoBean);
}
