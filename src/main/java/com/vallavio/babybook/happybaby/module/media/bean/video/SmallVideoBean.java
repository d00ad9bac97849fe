/*
 * Serializable short-video record with nested video, URL and topic classes; like and collect
 * counts arrive as display strings, and two helpers compute the string to show after a toggle.
 * Empty counts become "1" or "0", values containing w, W or 万 come back unchanged, and plain
 * numbers are parsed and moved by one.
 */
package com.vallavio.babybook.happybaby.module.media.bean.video;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class SmallVideoBean implements Serializable {
    public String title;
    public String likeCount;
    public int contentType;

    public String fromContentCount;
    public String fromGainLikeCount;
    public String fromId;
    public String fromName;
    public String fromRank;
    public boolean hadCollect;
    public boolean hadFollow;
    public boolean hadLike;
    public String site;

    public String content;
    public String passportId;
    public String contentId;
    public String fromIcon;
    public String[] images;
    public long publishTime;
    public int insiderFlag;
    public int socialType;
    public String sourceId;
    public int status;
    public int agencyLevel;
    public String agencyDesc;
    public String collectCount;
    public String biz;
    public String commentUrl;
    public String location;
    public String logoUrl;
    public String shareUrl;
    public VideoInfo video;
    public String commentCount;
    public String talentName;


    public List<VideoTopic> topicArr;

    public String usefulCount;

    public int collectCountNum;
    public int likeCountNum;

    public static class VideoInfo implements Serializable{
        public int videoType;
        public String viewCount;
        public int viewCountNum;
        public List<VideoUrl> videoStoreInfos;

    }

    public static class VideoUrl implements Serializable{
        public long size;
        public String resolution;
        public String url;
    }

    public static class VideoTopic implements Serializable{
        public String id;
        public String title;
    }

    public void setLikeCount(String likeCount) {
        this.likeCount = likeCount;
    }

    public void setCollectCount(String collectCount) {
        this.collectCount = collectCount;
    }

    /**
     * Returns the collect count moved by one without storing it, so callers save it through
     * setCollectCount: "5" gives "6" when add is true and "4" otherwise. A null or empty count
     * gives "1" or "0", and a non-numeric string without those markers makes Integer.parseInt
     * throw NumberFormatException.
     */
    public String getCollectCountNum(boolean add){
        if(TextUtils.isEmpty(collectCount)){
            return add ? "1" : "0";
        }
        // Abbreviated counts such as "1.2w" cannot be parsed, so they are returned as is even when
        // add is true.
        if(collectCount.contains("w") || collectCount.contains("W") || collectCount.contains("万")){
            return collectCount;
        }

        if(add){
            int count = Integer.parseInt(collectCount);
            return String.valueOf(count + 1);
        }else{
            int count = Integer.parseInt(collectCount);
            return String.valueOf(count - 1);
        }
    }



    /**
     * Same rules as getCollectCountNum applied to likeCount; "0" with add false yields "-1".
     */
    public String getLikeCountNum(boolean add){
        if(TextUtils.isEmpty(likeCount)){
            return add ? "1" : "0";
        }
        if(likeCount.contains("w") || likeCount.contains("W") || likeCount.contains("万")){
            return likeCount;
        }

        if(add){
            int count = Integer.parseInt(likeCount);
            return String.valueOf(count + 1);
        }else{
            int count = Integer.parseInt(likeCount);
            return String.valueOf(count - 1);
        }
    }








}
