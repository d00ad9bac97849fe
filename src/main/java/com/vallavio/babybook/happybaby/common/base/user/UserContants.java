/*
 * Integer codes for the user's life stage, used by UserManager to resolve stages and cooking title
 * types.
 */
package com.vallavio.babybook.happybaby.common.base.user;

public class UserContants {

    /**
     * 备孕
     */
    public static final int PREGNANCY_PLAN = 1;
    /**
     * 孕期
     */
    public static final int PREGNANCY = 2;
    /**
     * 孕期管理
     */
    public static final int PREGNANCY_ING = 3;

    /**
     * 育儿
     */
    public static final int BABY_FOOD = 4;
}
