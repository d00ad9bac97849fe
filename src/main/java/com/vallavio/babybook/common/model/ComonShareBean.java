/*
 * Holds the text, image and URLs for sharing a web page, filled through setters. Every overridden
 * getter returns "" in place of a null field, so callers of HtmlShareInterface never receive null.
 * showShare defaults to 1 and has only a plain getter.
 */
package com.vallavio.babybook.common.model;

/**
 * 网页分享通用bean
 */

public class ComonShareBean implements HtmlShareInterface {
    private String sinaName;
    private String preView;
    private String title;
    private String description;
    private String imgUrl;
    private String pcUrl;
    private String wapUrl;
    /**
     * Stays 1 unless setShowShare is called.
     */
    private int showShare = 1;


    public void setShowShare(int showShare) {
        this.showShare = showShare;
    }

    public void setSinaName(String sinaName) {
        this.sinaName = sinaName;
    }

    public void setPreView(String preView) {
        this.preView = preView;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setPcUrl(String pcUrl) {
        this.pcUrl = pcUrl;
    }

    public void setWapUrl(String wapUrl) {
        this.wapUrl = wapUrl;
    }

    public int getShowShare() {
        return showShare;
    }

    @Override
    public String getSinaName() {
        return sinaName == null ? "" : sinaName;
    }

    @Override
    public String getPreView() {
        return preView == null ? "" : preView;
    }

    @Override
    public String getTitle() {
        return title == null ? "" : title;
    }

    @Override
    public String getDescription() {
        return description == null ? "" : description;
    }

    @Override
    public String getShareTitle() {
        // Reads the same title field as getTitle, because there is no separate share title.
        return title == null ? "" : title;
    }

    @Override
    public String getShareImgUrl() {
        return imgUrl == null ? "" : imgUrl;
    }

    @Override
    public String getSharePcUrl() {
        return pcUrl == null ? "" : pcUrl;
    }

    @Override
    public String getShareWapUrl() {
        return wapUrl == null ? "" : wapUrl;
    }

    @Override
    public String toString() {
        // Prints the raw fields, so unset ones show as null, unlike the getters. showShare is left
        // out.
        return "ComonShareBean{" +
                "sinaName='" + sinaName + '\'' +
                ", preView='" + preView + '\'' +
                ", title='" + title + '\'' +
                ", description='" + description + '\'' +
                ", imgUrl='" + imgUrl + '\'' +
                ", pcUrl='" + pcUrl + '\'' +
                ", wapUrl='" + wapUrl + '\'' +
                '}';
    }
}
