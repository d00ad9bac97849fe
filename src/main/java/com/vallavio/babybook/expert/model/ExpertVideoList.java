/*
 * Models a page of expert videos and the items in it. Items come from parse, which decodes JSON
 * with the shared GsonParser, maps the "expertId" key onto id, and then derives isTrueVideo from
 * videoUrl. getItemBean exposes that same parse step through BeanInterface, so generic list
 * loaders get items with the flag already set. The paging fields pageNo, pageSize and total have
 * no accessors in this class.
 */
package com.vallavio.babybook.expert.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.vallavio.babybook.common.listener.BeanInterface;
import com.vallavio.babybook.common.utils.GsonParser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * @description : 专家视频列表
 */
public class ExpertVideoList implements Serializable {
    private ArrayList<VideoForExpertList> data;

    private int pageNo;

    private int pageSize;

    private int total;

    public ExpertVideoList() {
    }

    /**
     * Leaves the paging fields at 0; only the item list is supplied.
     */
    public ExpertVideoList(ArrayList<VideoForExpertList> data) {
        this.data = data;
    }

    public ArrayList<VideoForExpertList> getData() {
        return data;
    }

    public void setData(ArrayList<VideoForExpertList> data) {
        this.data = data;
    }

    /**
     * Prints only the item list and omits the paging fields.
     */
    @Override
    public String toString() {
        return "ExpertVideoList{" +
                "data=" + data +
                '}';
    }

    public static class VideoForExpertList implements BeanInterface {
        /**
         * Starts false and changes only through setVideoIng.
         */
        private boolean isVideoIng = false;
        /**
         * Starts true, but parse always overwrites it from the URL. Objects built through either
         * constructor keep true whatever videoUrl holds.
         */
        private boolean isTrueVideo = true;
        /**
         * The JSON key is "expertId", not "id". Renaming this annotation changes which value lands
         * in id.
         */
        @SerializedName("expertId")
        private int id;
        private String name;
        private String image;
        private String shareUrl;
        private String videoImage;
        private String videoTime;
        private int playNum;
        private String videoTitle;
        private String videoUrl;
        private List<String> tagList;

        public VideoForExpertList() {

        }

        /**
         * Does not touch tagList or the two flags. tagList stays null, and isTrueVideo stays true
         * even for an empty or non-http videoUrl.
         */
        public VideoForExpertList(int id, String name, String image, String shareUrl, String videoImage, String videoTime, int playNum, String videoTitle, String videoUrl) {
            this.id = id;
            this.name = name;
            this.image = image;
            this.shareUrl = shareUrl;
            this.videoImage = videoImage;
            this.videoTime = videoTime;
            this.playNum = playNum;
            this.videoTitle = videoTitle;
            this.videoUrl = videoUrl;
        }
        /**
         * 判断是否是真正的视频连接
         */
        private boolean isTrueVideo(String url) {
            return !TextUtils.isEmpty(url) && url.toLowerCase().startsWith("http");
        }

        public boolean isTrueVideo() {
            return isTrueVideo;
        }

        public void setTrueVideo(boolean trueVideo) {
            isTrueVideo = trueVideo;
        }

        public boolean isVideoIng() {
            return isVideoIng;
        }

        public void setVideoIng(boolean videoIng) {
            isVideoIng = videoIng;
        }

        /**
         * Routes generic list parsing through parse, so a null JSON object yields a null item here
         * as well.
         */
        @Override
        public Object getItemBean(JSONObject json) {
            return parse(json);
        }

        /**
         * A null input returns null. Otherwise Gson always produces an object, even for "{}", so
         * the flag step below does not meet a null result.
         */
        public static VideoForExpertList parse(JSONObject json) {
            if (json == null) return null;
            Gson gson = GsonParser.getParser();
            VideoForExpertList list = gson.fromJson(json.toString(), VideoForExpertList.class);
            // Must run after deserialization: isTrueVideo is recomputed from the decoded URL,
            // replacing the default true. An item with no videoUrl ends up false.
            list.setTrueVideo(list.isTrueVideo(list.getVideoUrl()));
            return list;
        }

        @Override
        public String toString() {
            return "VideoForExpertList{" +
                    "id='" + id + '\'' +
                    ", name='" + name + '\'' +
                    ", image='" + image + '\'' +
                    ", shareUrl='" + shareUrl + '\'' +
                    ", videoImage='" + videoImage + '\'' +
                    ", videoTime='" + videoTime + '\'' +
                    ", playNum='" + playNum + '\'' +
                    ", videoTitle='" + videoTitle + '\'' +
                    ", videoUrl='" + videoUrl + '\'' +
                    ", tagList='" + tagList + '\'' +
                    '}';
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setTagList(List<String> tagList) {
            this.tagList = tagList;
        }

        public List<String> getTagList() {
            return tagList;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public void setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
        }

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

        public int getPlayNum() {
            return playNum;
        }

        public void setPlayNum(int playNum) {
            this.playNum = playNum;
        }

        public String getVideoTitle() {
            return videoTitle;
        }

        public void setVideoTitle(String videoTitle) {
            this.videoTitle = videoTitle;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }
    }
}
