/*
 * Holds video details plus optional ad fields, and implements JsonBeanInterface by storing JSON as
 * text. parse looks up the ad entry for one id, copies its ad fields into an existing Video, and
 * saves that entry as the object's JSON. Storing a String instead of a JSONObject keeps the field
 * serializable, since org.json's JSONObject does not implement Serializable. getJSONObject
 * rebuilds a JSONObject from the text on each call.
 */
package com.vallavio.babybook.common.model;

import android.text.TextUtils;

import com.vallavio.babybook.common.listener.JsonBeanInterface;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class Video implements JsonBeanInterface,Serializable {
    private String title; //标题
    private String firstPic; //首帧
    private String guidePic; //引导图
    private String preView; //预览图
    private String thumbPic; //列表播放图
    private String url; //视频播放地址
    private String videoCoverImg;   //终端页视频封面
    private String videoUrl;    //终端页视频地址
    private String wap_url; //终端页地址
    private String articleId;   //ID
    private String videoId;
    private String adImg;   //广告图片
    private String adImgDetailUrl;  //广告点击后跳转地址
    private int adTime; //广告时长
    private String media;
    private String toUri;
    private String vcUri;
    /**
     * Null until setJSONObject receives a non-null object. parse fills it with the ad entry,
     * including the added "image" key.
     */
    private String jsonStr;//存放被广告重写的json数据
    public Video() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFirstPic() {
        return firstPic;
    }

    public void setFirstPic(String firstPic) {
        this.firstPic = firstPic;
    }

    public String getGuidePic() {
        return guidePic;
    }

    public void setGuidePic(String guidePic) {
        this.guidePic = guidePic;
    }

    public String getPreView() {
        return preView;
    }

    public void setPreView(String preView) {
        this.preView = preView;
    }

    public String getThumbPic() {
        return thumbPic;
    }

    public void setThumbPic(String thumbPic) {
        this.thumbPic = thumbPic;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getVideoCoverImg() {
        return videoCoverImg;
    }

    public void setVideoCoverImg(String videoCoverImg) {
        this.videoCoverImg = videoCoverImg;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getWap_url() {
        return wap_url;
    }

    public void setWap_url(String wap_url) {
        this.wap_url = wap_url;
    }

    public String getArticleId() {
        return articleId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }


    public String getAdImg() {
        return adImg;
    }

    public void setAdImg(String adImg) {
        this.adImg = adImg;
    }

    public String getAdImgDetailUrl() {
        return adImgDetailUrl;
    }

    public void setAdImgDetailUrl(String adImgDetailUrl) {
        this.adImgDetailUrl = adImgDetailUrl;
    }

    public int getAdTime() {
        return adTime;
    }

    public void setAdTime(int adTime) {
        this.adTime = adTime;
    }

    public String getMedia() {
        return media;
    }

    /**
     * These setters are private: media, toUri and vcUri are set only by parse.
     */
    private void setMedia(String media) {
        this.media = media;
    }

    public String getToUri() {
        return toUri;
    }

    private void setToUri(String toUri) {
        this.toUri = toUri;
    }

    public String getVcUri() {
        return vcUri;
    }

    private void setVcUri(String vcUri) {
        this.vcUri = vcUri;
    }

    /**
     * Fills the given Video in place and returns that same instance. It returns early, unchanged,
     * in four cases: json, video or id is null, or id is empty; the object under the fixed ad key
     * is absent; or that object has no entry keyed by id. For example, with id "42", the entry
     * under "42" inside the ad object supplies adImg, adTime and the other ad fields.
     */
    public static Video parse(Video video, JSONObject json, String id) {
        if (null == json || null == video || TextUtils.isEmpty(id)) {
            return video;
        }
        JSONObject ballArticleJson = json.optJSONObject("pckids.app.qzbd.cyt.videoAd.");
        if (null == ballArticleJson) {
            return video;
        }
        JSONObject articleDatailJson = ballArticleJson.optJSONObject(id);
        if (null == articleDatailJson) {
            return video;
        } else {
            // Missing keys give empty strings and an adTime of 0, and these overwrite any earlier
            // values on this Video.
            video.setAdImg(articleDatailJson.optString("adImg"));
            video.setAdImgDetailUrl(articleDatailJson.optString("adImgDetailUrl"));
            video.setAdTime(articleDatailJson.optInt("adTime"));
            video.setMedia(articleDatailJson.optString("media"));
            video.setToUri(articleDatailJson.optString("to-uri"));
            video.setVcUri(articleDatailJson.optString("vc-uri"));
            try {
                // Adds an "image" key holding the adImg value to the entry itself before its text
                // is stored. This also changes the caller's json tree. A JSONException from put is
                // only printed, and the Video is still returned.
                articleDatailJson.put("image", articleDatailJson.optString("adImg"));
                video.setJSONObject(articleDatailJson);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return video;
        }
    }

    @Override
    public String toString() {
        return "Video{" +
                "title='" + title + '\'' +
                ", firstPic='" + firstPic + '\'' +
                ", guidePic='" + guidePic + '\'' +
                ", preView='" + preView + '\'' +
                ", thumbPic='" + thumbPic + '\'' +
                ", url='" + url + '\'' +
                ", videoCoverImg='" + videoCoverImg + '\'' +
                ", videoUrl='" + videoUrl + '\'' +
                ", wap_url='" + wap_url + '\'' +
                ", articleId='" + articleId + '\'' +
                ", videoId='" + videoId + '\'' +
                ", adImg='" + adImg + '\'' +
                ", adImgDetailUrl='" + adImgDetailUrl + '\'' +
                ", adTime=" + adTime +
                ", media='" + media + '\'' +
                ", toUri='" + toUri + '\'' +
                ", vcUri='" + vcUri + '\'' +
                ", jsonStr=" + jsonStr +
                '}';
    }

    /**
     * A null argument keeps the text stored earlier rather than clearing it.
     */
    @Override
    public void setJSONObject(JSONObject json) {
        if(null != json){
            jsonStr = json.toString();
        }
    }

    /**
     * Returns null when nothing is stored or the text fails to parse. Otherwise each call makes a
     * new JSONObject, so edits to it leave the stored text unchanged.
     */
    @Override
    public JSONObject getJSONObject() {
        if (null == jsonStr) {
            return null;
        }
        try {
            return new JSONObject(jsonStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns null for every input and does not read its argument.
     */
    @Override
    public Object getItemBean(JSONObject json) {
        return null;
    }
}
