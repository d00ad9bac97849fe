/*
 * Holds one recommended item that Gson fills from JSON, and exposes its fields through
 * TerminalInterface so one object can feed the terminal, collect, read-history and share callers.
 * The title, id, url and image fields each back several interface getters. terminalType (default
 * 3) and mofangRoute can be replaced together through setTerminalParams before the item is passed
 * on. Some getters return fixed values instead of stored ones: null for the PC, read and share
 * URLs, 0 for the comment count and read type, and the current clock for the read time.
 */
package com.vallavio.babybook.common.model;

import com.google.gson.Gson;
import com.vallavio.babybook.common.utils.CollectUtils;

public class WonderfulRecommend implements TerminalInterface {

    // 精彩推荐和知识终端对应参数
    private int terminalType = 3;// 终端类型
    private String mofangRoute = "帖子终端页";

    /**
     * 精彩推荐
     * url:终端地址, type:终端类型, id, title:标题, preview:摘要, image:缩略图地址
     */

    private String url;
    private int type;
    private String id;
    private String title;
    private String preview;
    private String image;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPreview() {
        return preview;
    }

    public void setPreview(String preview) {
        this.preview = preview;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    /**
     * Each call builds a new Gson and returns a new instance.
     */
    public static WonderfulRecommend parserBean(String mString) {
        Gson gson = new Gson();
        WonderfulRecommend mItem = gson.fromJson(mString,
                WonderfulRecommend.class);
        return mItem;
    }

    @Override
    public String toString() {
        // Prints only the five recommendation fields; url, terminalType and mofangRoute are left
        // out.
        return "WonderfulRecomend{" +
                "type='" + type + '\'' +
                ", id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", preview='" + preview + '\'' +
                ", image='" + image + '\'' +
                '}';
    }

    @Override
    public String getTerminalTitle() {
        return title;
    }

    @Override
    public String getTerminalId() {
        return id;
    }

    /**
     * The item only carries a WAP address, so the PC address is always null.
     */
    @Override
    public String getTerminalPcUrl() {
        return null;
    }

    @Override
    public String getTerminalWapUrl() {
        return url;
    }

    @Override
    public int getTerminalType() {
        return terminalType;
    }

    @Override
    public String getMofangRoute() {
        return mofangRoute;
    }

    /**
     * No comment count is stored, so callers always see 0.
     */
    @Override
    public int getCommentCount() {
        return 0;
    }

    // 收藏接口
    @Override
    public CollectUtils.CollectType getCollectType() {
        return CollectUtils.CollectType.ARTICLE;
    }

    @Override
    public String getCollectTitle() {
        return title;
    }

    @Override
    public String getCollectId() {
        return id;
    }

    // 阅读历史接口
    @Override
    public int getReadType() {
        return 0;
    }

    @Override
    public String getReadTitle() {
        return title;
    }

    @Override
    public String getReadId() {
        return id;
    }

    /**
     * The read time is not stored: each call reads the clock, so two calls on the same item return
     * different times.
     */
    @Override
    public long getReadTime() {
        return System.currentTimeMillis();
    }

    @Override
    public String getReadUrl() {
        return null;
    }

    // 分享数据
    @Override
    public String getShareTitle() {
        return title;
    }

    /**
     * Neither share URL is stored; only the title and image are offered for sharing.
     */
    @Override
    public String getSharePcUrl() {
        return null;
    }

    @Override
    public String getShareWapUrl() {
        return null;
    }

    @Override
    public String getShareImgUrl() {
        return image;
    }

    public void setTerminalType(int terminalType) {
        this.terminalType = terminalType;
    }

    public void setMofangRoute(String mofangRoute) {
        this.mofangRoute = mofangRoute;
    }

    /**
     * Same effect as calling setTerminalType and setMofangRoute one after the other.
     */
    public void setTerminalParams(int terminalType, String mofangRoute) {
        this.terminalType = terminalType;
        this.mofangRoute = mofangRoute;
    }
}
