package com.vallavio.babybook.common.model;

/**
 * 设备激活标志
 */
public class Instrument {
    /**
     * 硬件是否激活
     */
    public static boolean IS_ACTIVATED = false;
}
