/*
 * Its only method has an empty body, so calling it does nothing.
 */
package com.vallavio.babybook.happybaby.module.common.admodule;

public class AdExposeUtils {

    /**
     * 广告上报 - 展示数
     */
    public void setAdShowStatistics() {
    }

}
