package com.vallavio.babybook.information.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * An article of the information lists. Two beans with the same articleId are the same article
 * (the lists drop repeats of the focus and top items).
 */
public class InfoBean {
    public String articleId;
    public String title;
    public String image;
    public String pubDate;
    public int cmtCount;

    public static List<InfoBean> parseList(JSONArray array) {
        List<InfoBean> list = new ArrayList<>();
        if (array == null) {
            return list;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.optJSONObject(i);
            if (object == null) {
                continue;
            }
            InfoBean bean = new InfoBean();
            bean.articleId = object.optString("id");
            bean.title = object.optString("title");
            bean.image = object.optString("image");
            bean.pubDate = object.optString("pubDate");
            bean.cmtCount = object.optInt("cmtCount");
            list.add(bean);
        }
        return list;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof InfoBean)) {
            return false;
        }
        InfoBean other = (InfoBean) o;
        return articleId == null ? other.articleId == null : articleId.equals(other.articleId);
    }

    @Override
    public int hashCode() {
        return articleId == null ? 0 : articleId.hashCode();
    }

    /**
     * An item of the focus pictures at the top of the list, an article or an ad at place seq.
     */
    public static class FocusBean {
        private String articleId;
        private String title;
        private String image;
        private String url;
        private String type;
        private int seq;

        public String getArticleId() {
            return articleId;
        }

        public String getTitle() {
            return title;
        }

        public String getImage() {
            return image;
        }

        public String getUrl() {
            return url;
        }

        public String getType() {
            return type;
        }

        public int getSeq() {
            return seq;
        }

        public static List<FocusBean> parseFocusList(JSONArray array) {
            List<FocusBean> list = new ArrayList<>();
            if (array == null) {
                return list;
            }
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.optJSONObject(i);
                if (object == null) {
                    continue;
                }
                FocusBean bean = new FocusBean();
                bean.articleId = object.optString("id");
                bean.title = object.optString("title");
                bean.image = object.optString("image");
                bean.url = object.optString("url");
                bean.type = object.optString("type");
                bean.seq = object.optInt("seq");
                list.add(bean);
            }
            return list;
        }

        public static FocusBean parseADFocusBean(JSONObject ad) {
            FocusBean bean = new FocusBean();
            bean.title = ad.optString("title");
            bean.image = ad.optString("image");
            bean.url = ad.optString("to_uri");
            bean.seq = ad.optInt("seq");
            return bean;
        }
    }
}
