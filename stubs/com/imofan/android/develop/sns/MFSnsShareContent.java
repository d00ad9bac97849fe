// Stand-in for the maker's SNS SDK class com.imofan.android.develop.sns.MFSnsShareContent, written from its callers.
package com.imofan.android.develop.sns;

import android.webkit.URLUtil;

import java.io.File;
import java.io.Serializable;

/** What is to be shared; it holds what is set on it. */
public class MFSnsShareContent implements Serializable {

    private String title;
    private String content;
    private String description;
    private String wapUrl;
    private String url;
    private String image;
    private String hideContent;
    private String comment;
    private String qqWeiboHideContent;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getWapUrl() {
        return wapUrl;
    }

    public void setWapUrl(String wapUrl) {
        this.wapUrl = wapUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getHideContent() {
        return hideContent;
    }

    public void setHideContent(String hideContent) {
        this.hideContent = hideContent;
    }

    /** Nothing sets a comment, so this is null. */
    public String getComment() {
        return comment;
    }

    /** Nothing sets it, so this is null. */
    public String getQqWeiboHideContent() {
        return qqWeiboHideContent;
    }

    /** The image as a local file; null when the image is a network address or not set. */
    public File getShareImgFile() {
        if (image == null || image.length() == 0 || URLUtil.isNetworkUrl(image)) {
            return null;
        }
        return new File(image);
    }
}
