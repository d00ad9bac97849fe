/*
 * Serializable state for the today screen, where phase decides which group of fields matters. The
 * preparation-stage builders read mensesStage, pregnancyRates and the day counts from it to build
 * their rows.
 */
package com.vallavio.babybook.happybaby.module.main.home.today.bean;

import java.io.Serializable;

/**
 * String fields start as empty strings, so a freshly created bean carries no null text.
 */
public class TodayBabyInfoBean implements Serializable {

    // 1备孕期，2妈妈怀孕期，3刚出生的宝宝

    public int phase;

    // 备孕期阶段 1月经期 2安全期 3排卵期 4排卵日 5安全期

    public int mensesStage;

    public String readyPregnancy;

    // 备孕-安全期
    // 下次月经距离天数
    public int nextMensesDay;
    // 备孕-安全期
    public int beforeOvulation;

    // 备孕-月经期
    public int endMensesDay;

    // 备孕-排卵期
    public int numOfOvulation;

    public int beforeExpectedBirthday;

    // 预产期
    public long expectedBirthday;

    // 怀孕概率
    public String pregnancyRates = "";

    // 怀孕时间（天）
    public int pregnancyDay;

    public String image = "";

    public String weight = "";

    public String height = "";

    public String babyContent = "";

    public String mumContent = "";

    public String babyContentURL = "";

    // 第n天
    public int bornDay;

    public String age = "";

}
