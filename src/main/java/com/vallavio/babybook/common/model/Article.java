/*
 * Article model filled by parse from a MetadataUtils.Metadata, with share getters that return its
 * own fields. Every setter except setWapUrl is private, and parse never sets wapUrl, so
 * getShareWapUrl stays null until a caller sets it.
 */
package com.vallavio.babybook.common.model;

import cn.com.pc.framwork.utils.network.MetadataUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class Article implements ShareInterface {

    private String title;// 标题
    private String preView;// 内容摘要
    private String pcUrl;// 电脑版文章地址
    private String wapUrl;// 手机版文章地址
    private int pageNo;// 当前页码
    private int pageCount;// 总页数
    private String firstPic;// 首图地址
    private String thumbPic;// 首图缩略图地址
    private List<String> pages;// 子页地址

    public String getTitle() {
        return title;
    }

    private void setTitle(String title) {
        this.title = title;
    }

    public String getPreView() {
        return preView;
    }

    private void setPreView(String preView) {
        this.preView = preView;
    }

    public String getPcUrl() {
        return pcUrl;
    }

    private void setPcUrl(String pcUrl) {
        this.pcUrl = pcUrl;
    }

    public String getWapUrl() {
        return wapUrl;
    }

    public void setWapUrl(String wapUrl) {
        this.wapUrl = wapUrl;
    }

    public int getPageNo() {
        return pageNo;
    }

    private void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getPageCount() {
        return pageCount;
    }

    private void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public String getFirstPic() {
        return firstPic;
    }

    private void setFirstPic(String firstPic) {
        this.firstPic = firstPic;
    }

    public String getThumbPic() {
        return thumbPic;
    }

    private void setThumbPic(String thumbPic) {
        this.thumbPic = thumbPic;
    }

    public List<String> getPages() {
        return pages;
    }

    private void setPages(List<String> pages) {
        this.pages = pages;
    }


    /**
     * Returns null for null metadata. Strings default to null, while pageNo and pageCount default
     * to 1, so metadata with no paging keys reads as page 1 of 1.
     */
    public static Article parse(MetadataUtils.Metadata metadata) {
        Article article = null;
        if (metadata != null) {
            article = new Article();
            article.setTitle(metadata.getString("title", null));
            article.setPreView(metadata.getString("preView", null));
            // The metadata key "url" fills pcUrl.
            article.setPcUrl(metadata.getString("url", null));
            article.setPageNo(metadata.getInt("pageNo", 1));
            article.setPageCount(metadata.getInt("pageCount", 1));
            article.setFirstPic(metadata.getString("firstPic", null));
            article.setThumbPic(metadata.getString("thumbPic", null));
            // The value is cast directly, so a "pages" entry that is not a JSONArray throws
            // ClassCastException here.
            JSONArray pages = (JSONArray) metadata.get("pages");
            if (pages != null) {
                int count = pages.length();
                // pages stays null, not an empty list, when the array is absent or empty, so
                // callers of getPages must check for null.
                if (count > 0) {
                    List<String> pageList = new ArrayList<String>();
                    // The list is attached before it is filled. Because it is the same object, the
                    // entries added below are visible through getPages.
                    article.setPages(pageList);
                    for (int i = 0; i < count; i++) {
                        // Every index is kept, with "" where optString finds no value, so the list
                        // length always equals the array length; for example, ["a","b"] gives two
                        // entries in that order.
                        String url = pages.optString(i);
                        pageList.add(url);
                    }
                }
            }
        }
        return article;
    }

    @Override
    public String toString() {
        return "SearchModel{" +
                "title='" + title + '\'' +
                ", preView='" + preView + '\'' +
                ", pcUrl='" + pcUrl + '\'' +
                ", pageNo=" + pageNo +
                ", pageCount=" + pageCount +
                ", firstPic='" + firstPic + '\'' +
                ", thumbPic='" + thumbPic + '\'' +
                '}';
    }

    @Override
    public String getShareWapUrl() {
        return wapUrl;
    }

    /**
     * The share image is the full first picture, not thumbPic.
     */
    @Override
    public String getShareImgUrl() {
        return firstPic;
    }

    @Override
    public String getSharePcUrl() {
        return pcUrl;
    }

    @Override
    public String getShareTitle() {
        return title;
    }
}
