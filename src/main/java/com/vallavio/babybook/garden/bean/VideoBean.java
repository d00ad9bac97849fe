/*
 * Holds one video's id, name, cover image, length and address, read by the static parse method
 * from the data.expertMedia object of a response. Setters are private, so only parse fills a bean.
 */
package com.vallavio.babybook.garden.bean;

import org.json.JSONObject;

public class VideoBean {
    private int id;
    private String name;
    private String videoImage;
    private int videoTime;
    private String videoUrl;

    private void setId(int id) {
        this.id = id;
    }

    private void setName(String name) {
        this.name = name;
    }

    private void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    private void setVideoTime(int videoTime) {
        this.videoTime = videoTime;
    }

    private void setVideoImage(String videoImage) {
        this.videoImage = videoImage;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getVideoImage() {
        return videoImage;
    }

    public int getVideoTime() {
        return videoTime;
    }

    /**
     * Expects the video under data.expertMedia, one level deeper than TerminalBean reads. It
     * returns null when json is null or holds no data.expertMedia object.
     */
    public static VideoBean parse(JSONObject json) {
        VideoBean videoBean;
        if (json != null) {
            // Made before the lookup below; when expertMedia is missing it is dropped and null is
            // returned, so callers never get a half-filled bean.
            videoBean = new VideoBean();
            JSONObject data = json.optJSONObject("data");
            // The null check on data avoids calling optJSONObject on a missing "data" object.
            JSONObject expertMedia = data == null ? null : data.optJSONObject("expertMedia");
            if (expertMedia == null) {
                return null;
            }
            videoBean.setId(expertMedia.optInt("id"));
            videoBean.setName(expertMedia.optString("name"));
            videoBean.setVideoImage(expertMedia.optString("videoImage"));
            // optInt gives 0 when videoTime is missing or not numeric.
            videoBean.setVideoTime(expertMedia.optInt("videoTime"));
            videoBean.setVideoUrl(expertMedia.optString("videoUrl"));
        } else {
            videoBean = null;
        }
        return videoBean;
    }
}
