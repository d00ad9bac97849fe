package com.vallavio.babybook.discount.bean;

import java.util.List;

/**
 * A page of a discount column's articles (Gson).
 */
public class ArticleListBean {
    private int total;
    private int pageSize;
    private List<ArticleBean> data;

    public int getTotal() {
        return total;
    }

    public int getPageSize() {
        return pageSize;
    }

    public List<ArticleBean> getData() {
        return data;
    }
}
