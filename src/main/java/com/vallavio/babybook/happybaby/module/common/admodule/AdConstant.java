/*
 * Global mutable flag shared through a static field; it starts false.
 */
package com.vallavio.babybook.happybaby.module.common.admodule;

public class AdConstant {
    //是否是app内广告弹窗
    public static boolean isAppAdDialog = false;
}
