package com.vallavio.babybook.common.model;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * An expert column question of the parenting lists: the article, expert and issue number its column page opens with.
 */
public class CuiyutaoQaItem implements BeanInterface, Serializable {
    private String articleId;
    private String expertId;
    private String num;
    private String title;
    private String image;
    private String preview;

    public String getArticleId() {
        return articleId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public String getExpertId() {
        return expertId;
    }

    public void setExpertId(String expertId) {
        this.expertId = expertId;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getPreview() {
        return preview;
    }

    public void setPreview(String preview) {
        this.preview = preview;
    }

    @Override
    public Object getItemBean(JSONObject jsonObject) {
        return parse(jsonObject);
    }

    /**
     * The bean from one JSON object of the server's reply; null for null.
     */
    public static CuiyutaoQaItem parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        CuiyutaoQaItem bean = new CuiyutaoQaItem();
        bean.articleId = json.optString("articleId");
        bean.expertId = json.optString("expertId");
        bean.num = json.optString("num");
        bean.title = json.optString("title");
        bean.image = json.optString("image");
        bean.preview = json.optString("preview");
        return bean;
    }
}
