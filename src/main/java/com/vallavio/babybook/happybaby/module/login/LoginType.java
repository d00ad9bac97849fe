/*
 * Distinct int codes, 257 through 263, one for each screen action named in its comment, kept as
 * interface constants so callers can pass and compare them.
 */
package com.vallavio.babybook.happybaby.module.login;

public interface LoginType {
    /**
     * 今日宝宝-生产
     */
    int TYPE_TODAY_BABY_BIRTH=257;
    /**
     * 今日孕期-设置备孕
     */
    int TYPE_TODAY_CONCEIVE_SET=258;
    /**
     * 今日备孕-设置开始
     */
    int TYPE_TODAY_MENSES_START=259;
    /**
     * 今日备孕-设置结束
     */
    int TYPE_TODAY_MENSES_END=260;

    /**
     * 重温胎教-收藏素材
     */
    int TYPE_SELECTMATERIAL_CODE=261;

    /**
     * 我的宝宝-发布
     */
    int TYPE_ME_BABY_ISSUE_CODE=262;

    /**
     * webView(webIntent)
     */
    int TYPE_WEB_VIEW_CODE=263;

}
