package com.vallavio.babybook.discount.bean;

/**
 * An article row of the discount pages (Gson): native articles (type 16) open by id, links (type 12) by url.
 */
public class ArticleBean {
    private String articleId;
    private String type;
    private String url;
    private String title;
    private String image;

    public String getArticleId() {
        return articleId;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }
}
