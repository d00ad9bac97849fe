package com.vallavio.babybook.happybaby.common.libraries.share;

import java.io.File;
import java.io.Serializable;

/**
 * What is shared: title, text, link and picture, and the kind of share (shareType: 110 picture,
 * 111 web link, 113 mini program, 0 music; a web link when unset).
 */
public class ShareContentEntry implements Serializable {

    public static final int TYPE_IMAGE = 110;
    public static final int TYPE_WEB = 111;
    public static final int TYPE_MINI_PROGRAM = 113;

    private String title;
    private String description;
    private String content;
    private String contentAuthor;
    private String shareUrl;
    private String image;
    private String iconUrl;
    private int iconId;
    private String musicUrl;
    private String xchPath;
    private File shareImgFile;
    private int shareType = TYPE_WEB;
    private String callBack;
    private boolean oldArticle;
    private boolean newShare;
    private boolean weChatAndMoments;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The text under the title; the content where no description is set.
     */
    public String getDescription() {
        return description != null ? description : content;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContentAuthor(String contentAuthor) {
        this.contentAuthor = contentAuthor;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public int getIconId() {
        return iconId;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public void setMusicUrl(String musicUrl) {
        this.musicUrl = musicUrl;
    }

    public void setXchPath(String xchPath) {
        this.xchPath = xchPath;
    }

    public File getShareImgFile() {
        return shareImgFile;
    }

    public void setShareImgFile(File shareImgFile) {
        this.shareImgFile = shareImgFile;
    }

    public int getShareType() {
        return shareType;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public void setCallBack(String callBack) {
        this.callBack = callBack;
    }

    public void setOldArticle(boolean oldArticle) {
        this.oldArticle = oldArticle;
    }

    public void setNewShare(boolean newShare) {
        this.newShare = newShare;
    }

    public void setWeChatAndMoments(boolean weChatAndMoments) {
        this.weChatAndMoments = weChatAndMoments;
    }
}
