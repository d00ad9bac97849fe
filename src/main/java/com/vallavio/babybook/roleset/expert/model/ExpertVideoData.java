package com.vallavio.babybook.roleset.expert.model;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 专家专题页的列表: each item of the "data" array is a video (it has a "videoUrl") or an article.
 */
public class ExpertVideoData {

    public static List<ExpertSubjectItem> parseResult(String response) throws JSONException {
        List<ExpertSubjectItem> list = new ArrayList<>();
        JSONArray array = new JSONObject(response).optJSONArray("data");
        if (array != null) {
            Gson gson = new Gson();
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                ExpertSubjectItem item = new ExpertSubjectItem();
                if (obj.has("videoUrl")) {
                    item.videoItem = gson.fromJson(obj.toString(), ExpertSubjectVideoItem.class);
                } else {
                    item.articleItem = gson.fromJson(obj.toString(), ExpertSubjectArticleItem.class);
                }
                list.add(item);
            }
        }
        return list;
    }

    public static class ExpertSubjectItem {
        private ExpertSubjectArticleItem articleItem;
        private ExpertSubjectVideoItem videoItem;

        public ExpertSubjectArticleItem getArticleItem() {
            return articleItem;
        }

        public ExpertSubjectVideoItem getVideoItem() {
            return videoItem;
        }
    }

    public static class ExpertSubjectArticleItem {
        private String articleId;
        private String title;
        private String des;
        private String image;

        public String getArticleId() {
            return articleId;
        }

        public String getTitle() {
            return title;
        }

        public String getDes() {
            return des;
        }

        public String getImage() {
            return image;
        }
    }

    public static class ExpertSubjectVideoItem {
        private String videoTitle;
        private String videoImage;
        private String videoTime;
        private String videoUrl;
        private String shareUrl;
        private String playNum;

        public String getVideoTitle() {
            return videoTitle;
        }

        public String getVideoImage() {
            return videoImage;
        }

        public String getVideoTime() {
            return videoTime;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public String getPlayNum() {
            return playNum;
        }
    }
}
