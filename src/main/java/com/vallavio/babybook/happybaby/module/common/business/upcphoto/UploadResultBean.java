package com.vallavio.babybook.happybaby.module.common.business.upcphoto;

/**
 * An upload signature: the signed URL the file is put to and the public URL it is read from afterwards (a video has an id instead).
 */
public class UploadResultBean {

    private String signedUrl;
    private String publicUrl;
    public String videoId;

    public String getSignedUrl() {
        return signedUrl;
    }

    public void setSignedUrl(String signedUrl) {
        this.signedUrl = signedUrl;
    }

    public String getPublicUrl() {
        return publicUrl;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }
}
