/*
 * Article bean parsed from JSON and exposed through reading history, collecting, terminal page,
 * sharing and comment count, mostly reusing title, id and url. Collect type, read type, terminal
 * type and route name default to ARTICLE, 1, 1 and a fixed route label. Public setters let callers
 * reuse the bean for other content. The single url serves as the WAP, PC and both share URLs, and
 * image is the share image.
 */
package com.vallavio.babybook.common.model;

import android.text.TextUtils;

import com.vallavio.babybook.common.listener.BeanInterface;
import com.vallavio.babybook.common.utils.CollectUtils;

import java.io.Serializable;

import org.json.JSONObject;

public class Information implements BeanInterface,Serializable,TerminalInterface{

    private int cmtCount;

    private String id;

    private String image;

    private String pubDate;

    /**
     * Defaults are field initialisers, so every new instance starts with them, including one built
     * by parse. Any override must be applied after parsing.
     */
    private CollectUtils.CollectType collectType = CollectUtils.CollectType.ARTICLE;
    private int readHistoryType = 1;
    private int terminalType = 1;
    private String mofanRoute = "普通文章终端页";

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getPubDate() {
        return pubDate;
    }

    public String getTitle() {
        return title;
    }

    public int getCmtCount() {
        return cmtCount;
    }

    public String getUrl() {
        return url;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setPubDate(String pubDate) {
        this.pubDate = pubDate;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    private void setCmtCount(int cmtCount) {
        this.cmtCount = cmtCount;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Declared below the methods but still an ordinary instance field. getTitle and the read,
     * collect and share getters return it.
     */
    private String title;

    private String url;

    /**
     * Instance method that still builds a separate Information, so settings on the receiver such
     * as collectType are not copied to the result. Returns null for null input. pubDate keeps only
     * its first 10 characters when it has 10 or more: a 19-character value is cut to its first 10,
     * and a 9-character one is kept whole.
     */
    private Information parse(JSONObject jsonObject) {
        Information information = null;
        if(jsonObject!=null){
            information = new Information();
            information.setId(jsonObject.optString("id"));
            information.setTitle(jsonObject.optString("title"));
            String pubDate = jsonObject.optString("pubDate");
            if (!TextUtils.isEmpty(pubDate)&&pubDate.length()>9){
                pubDate = pubDate.substring(0,10);
            }
            information.setPubDate(pubDate);
            information.setUrl(jsonObject.optString("url"));
            information.setImage(jsonObject.optString("image"));
            information.setCmtCount(jsonObject.optInt("cmtCount"));
        }
        return information;
    }

    @Override
    public Object getItemBean(JSONObject obj) {
        return parse(obj);
    }

    @Override
    public String toString() {
        return "Information{" +
                "id='" + id + '\'' +
                ", image='" + image + '\'' +
                ", pubDate='" + pubDate + '\'' +
                ", title='" + title + '\'' +
                ", cmtCount=" + cmtCount +
                ", url='" + url + '\'' +
                '}';
    }

    public void setCollectType(CollectUtils.CollectType collectType) {
        this.collectType = collectType;
    }

    public void setReadHistoryType(int readHistoryType) {
        this.readHistoryType = readHistoryType;
    }

    public void setTerminalType(int terminalType) {
        this.terminalType = terminalType;
    }

    public void setMofanRoute(String mofanRoute) {
        this.mofanRoute = mofanRoute;
    }

    @Override
    public CollectUtils.CollectType getCollectType() {
        return collectType;
    }

    @Override
    public String getCollectTitle() {
        return title;
    }

    @Override
    public String getCollectId() {
        return id;
    }

    @Override
    public int getReadType() {
        return readHistoryType;
    }

    @Override
    public String getReadTitle() {
        return title;
    }

    @Override
    public String getReadUrl() {
        return url;
    }

    @Override
    public String getReadId() {
        return id;
    }

    /**
     * Reports the time of the call rather than pubDate, so each call returns a new timestamp.
     */
    @Override
    public long getReadTime() {
        return System.currentTimeMillis();
    }

    @Override
    public String getTerminalTitle() {
        return title;
    }

    @Override
    public String getTerminalId() {
        return id;
    }

    @Override
    public String getTerminalWapUrl() {
        return url;
    }

    /**
     * Returns the same url as the WAP getter, since there is no separate PC address.
     */
    @Override
    public String getTerminalPcUrl() {
        return url;
    }

    @Override
    public int getTerminalType() {
        return terminalType;
    }

    @Override
    public String getMofangRoute() {
        return mofanRoute;
    }

    @Override
    public String getShareTitle() {
        return title;
    }

    @Override
    public String getShareImgUrl() {
        return image;
    }

    @Override
    public String getSharePcUrl() {
        return url;
    }

    @Override
    public String getShareWapUrl() {
        return url;
    }

    @Override
    public int getCommentCount() {
        return cmtCount;
    }
}
