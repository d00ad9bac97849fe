/*
 * Holds one expert content item decoded from JSON, with a nested MediaInfo block. parseList walks
 * a JSONArray and hands each element to parseBean, which turns the object back into a string and
 * lets Gson fill the fields by matching key names. The outer class has getters only, so its fields
 * are populated solely by Gson's reflection during parsing.
 */
package com.vallavio.babybook.expert.model;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExpertContent {
    private String answerCreateTime;

    private String bigImage;

    private String contentId;

    private String desc;

    private MediaInfo mediaInfo;

    private String questionAccountImg;

    private String questionAccountName;

    private String questionCreateTime;

    private String smallImage;

    private int style;

    private String title;

    public String getContentId() {
        return contentId;
    }

    public String getTitle() {
        return title;
    }

    public int getStyle() {
        return style;
    }

    public String getDesc() {
        return desc;
    }

    public String getSmallImage() {
        return smallImage;
    }

    public String getBigImage() {
        return bigImage;
    }

    public String getQuestionAccountImg() {
        return questionAccountImg;
    }

    public String getQuestionAccountName() {
        return questionAccountName;
    }

    public String getQuestionCreateTime() {
        return questionCreateTime;
    }

    public String getAnswerCreateTime() {
        return answerCreateTime;
    }

    public MediaInfo getMediaInfo() {
        return mediaInfo;
    }


    /**
     * A null array returns null rather than an empty list, while an empty array gives an empty
     * list. getJSONObject throws JSONException for any element that is not an object, which aborts
     * the whole list instead of skipping that element.
     */
    public static List<ExpertContent> parseList(JSONArray jsonArray) throws JSONException {
        if (null == jsonArray) {
            return null;
        }
        List<ExpertContent> mList = new ArrayList<ExpertContent>();
        for (int i = 0; i < jsonArray.length(); i++) {
            mList.add(parseBean(jsonArray.getJSONObject(i)));
        }
        return mList;
    }

    /**
     * JSON keys must match the field names exactly. Missing keys leave Strings null and ints 0. A
     * null argument fails with a NullPointerException on toString. A fresh Gson instance is
     * created on every call.
     */
    public static ExpertContent parseBean(JSONObject jsonobject) {
        Gson gson = new Gson();
        return gson.fromJson(jsonobject.toString(), ExpertContent.class);
    }


    /**
     * Filled from the nested "mediaInfo" object. totalSeconds and mediaLength stay as the strings
     * sent, so any arithmetic on them needs explicit parsing.
     */
    public static class MediaInfo {
        private int courseType;

        private String mediaUrl;

        private String mediaDesc;

        private String totalSeconds;

        private String mediaLength;

        private String mediaId;

        public int getCourseType() {
            return courseType;
        }

        public void setCourseType(int courseType) {
            this.courseType = courseType;
        }

        public String getMediaUrl() {
            return mediaUrl;
        }

        public void setMediaUrl(String mediaUrl) {
            this.mediaUrl = mediaUrl;
        }

        public String getMediaDesc() {
            return mediaDesc;
        }

        public void setMediaDesc(String mediaDesc) {
            this.mediaDesc = mediaDesc;
        }

        public String getTotalSeconds() {
            return totalSeconds;
        }

        public void setTotalSeconds(String totalSeconds) {
            this.totalSeconds = totalSeconds;
        }

        public String getMediaLength() {
            return mediaLength;
        }

        public void setMediaLength(String mediaLength) {
            this.mediaLength = mediaLength;
        }

        public String getMediaId() {
            return mediaId;
        }

        public void setMediaId(String mediaId) {
            this.mediaId = mediaId;
        }
    }
}
