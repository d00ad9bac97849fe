package com.vallavio.babybook.happybaby.module.common.admodule;

/**
 * 广告位置
 */
public interface AdLocationType {
    /**
     * 使用场景：
     * 首页-浮窗
     * 长视频
     * 文章详情页
     * 问答详情页
     * 启动页-开机大图
     * 能不能吃
     * 食谱
     * 话题
     */

    String HOMEPAGE_FLOAT = "首页-浮窗";
    /**
     * The text of each value is what callers pass on, so editing a value changes behaviour and
     * renaming a constant does not.
     */
    String LONG_VIDEO = "长视频";
    String article_details_page = "文章详情页";
    String ASK_DETAILS_PAGE = "问答详情页";
    String LAUNCHER_PAGER = "启动页-开机大图";
    String CAN_EAT = "能不能吃";
    String COOK_BOOK = "食谱";
    String TOPIC = "话题";
}
