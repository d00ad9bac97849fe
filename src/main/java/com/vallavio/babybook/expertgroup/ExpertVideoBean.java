/*
 * Holds one expert video row. Every field but one is filled by Gson from JSON keys matching the
 * field names, and isVideoIng is a client-side flag the list screen sets to mark the row whose
 * player is shown. isTrueVideo decides whether a row's URL may be played at all.
 */
package com.vallavio.babybook.expertgroup;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExpertVideoBean {

    private String videoImage;
    private String videoTime;
    private String videoTitle;
    private String shareUrl;
    private String videoUrl;
    private int passportId;
    private int authorId;
    private int playNum;
    private String authorName;
    private String authorImg;
    /**
     * Stays false after parsing unless the JSON happens to carry an "isVideoIng" key. It is
     * switched by notifyVideoPlay and stopLastVideo and read during binding.
     */
    private boolean isVideoIng;

    public String getVideoImage() {
        return videoImage;
    }

    public void setVideoImage(String videoImage) {
        this.videoImage = videoImage;
    }

    public String getVideoTime() {
        return videoTime;
    }

    public void setVideoTime(String videoTime) {
        this.videoTime = videoTime;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    public void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public int getPlayNum() {
        return playNum;
    }

    public void setPlayNum(int playNum) {
        this.playNum = playNum;
    }

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public void setAuthorImg(String authorImg) {
        this.authorImg = authorImg;
    }

    public String getAuthorImg() {
        return authorImg;
    }

    public int getAuthorId() {
        return authorId;
    }

    public void setAuthorId(int authorId) {
        this.authorId = authorId;
    }

    public int getPassportId() {
        return passportId;
    }

    public void setPassportId(int passportId) {
        this.passportId = passportId;
    }

    /**
     * A null array gives null, and an empty array gives an empty list. On a JSONException the
     * items parsed so far are kept and returned; e.g. if item 2 of 4 is not an object, the list
     * holds items 0 and 1.
     */
    public static List<ExpertVideoBean> parseList(JSONArray array) {
        if (array != null) {
            List<ExpertVideoBean> videoBeanList = new ArrayList<>();
            try {
                for (int i = 0; i < array.length(); i++) {
                    videoBeanList.add(parseBean(array.getJSONObject(i)));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return videoBeanList;
        } else {
            return null;
        }
    }

    public boolean isTrueVideo() {
        return !TextUtils.isEmpty(videoUrl) && videoUrl.toLowerCase().startsWith("http");
    }

    public boolean isVideoIng() {
        return isVideoIng;
    }

    public void setVideoIng(boolean videoIng) {
        isVideoIng = videoIng;
    }

    /**
     * Converts the object to a string and lets a new Gson map it onto the fields. Unknown keys are
     * ignored, and absent ones keep their defaults.
     */
    public static ExpertVideoBean parseBean(JSONObject json) {
        Gson gson = new Gson();
        return gson.fromJson(json.toString(), ExpertVideoBean.class);
    }
}
