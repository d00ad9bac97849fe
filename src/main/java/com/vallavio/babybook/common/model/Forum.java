/*
 * Forum topic bean parsed from JSON by getItemBean, then exposed through several views: reading
 * history, collecting, terminal page, sharing and comment count. Each view reuses the same title,
 * topicId turned into text and uri, so one field feeds many getters. Setters are private, so only
 * parse fills the fields. The bean is Serializable, so a non-null author must also be Serializable
 * for serialization to succeed.
 */
package com.vallavio.babybook.common.model;

import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.listener.BeanInterface;
import com.vallavio.babybook.common.utils.CollectUtils;

import java.io.Serializable;

import org.json.JSONObject;

public class Forum implements BeanInterface,Serializable,TerminalInterface {

    private ForumAuthor author;

    private long createAt;

    private String flag;

    private String lastPoster;

    private int replyCount;

    private String title;

    private int topicId;

    private String uri;

    private int view;

    public ForumAuthor getAuthor() {
        return author;
    }

    public long getCreateAt() {
        return createAt;
    }

    public String getFlag() {
        return flag;
    }

    public String getLastPoster() {
        return lastPoster;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public String getTitle() {
        return title;
    }

    public int getTopicId() {
        return topicId;
    }

    public String getUri() {
        return uri;
    }

    public int getView() {
        return view;
    }

    private void setAuthor(ForumAuthor author) {
        this.author = author;
    }

    private void setCreateAt(long createAt) {
        this.createAt = createAt;
    }

    private void setFlag(String flag) {
        this.flag = flag;
    }

    private void setLastPoster(String lastPoster) {
        this.lastPoster = lastPoster;
    }

    private void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }

    private void setTitle(String title) {
        this.title = title;
    }

    private void setTopicId(int topicId) {
        this.topicId = topicId;
    }

    private void setUri(String uri) {
        this.uri = uri;
    }

    private void setView(int view) {
        this.view = view;
    }

    /**
     * Returns null for null input. Missing keys fall back to org.json defaults: empty string for
     * text and 0 for numbers, so a topic without "topicId" reports id "0". The nested "author"
     * object is passed to ForumAuthor.parse as found, possibly null.
     */
    private static Forum parse(JSONObject jsonObject) {
        Forum forum = null;
        if(jsonObject!=null){
            forum = new Forum();
            forum.setAuthor(ForumAuthor.parse(jsonObject.optJSONObject("author")));
            forum.setCreateAt(jsonObject.optLong("createAt"));
            forum.setFlag(jsonObject.optString("flag"));
            forum.setLastPoster(jsonObject.optString("lastPoster"));
            forum.setReplyCount(jsonObject.optInt("replyCount"));
            forum.setTitle(jsonObject.optString("title"));
            forum.setTopicId(jsonObject.optInt("topicId"));
            forum.setUri(jsonObject.optString("uri"));
            forum.setView(jsonObject.optInt("view"));
        }
        return forum;
    }

    @Override
    public Object getItemBean(JSONObject obj) {
        return parse(obj);
    }

    @Override
    public String toString() {
        return "Forum{" +
                "author=" + author +
                ", createAt=" + createAt +
                ", flag='" + flag + '\'' +
                ", lastPoster='" + lastPoster + '\'' +
                ", replyCount=" + replyCount +
                ", title='" + title + '\'' +
                ", topicId=" + topicId +
                ", uri='" + uri + '\'' +
                ", view=" + view +
                '}';
    }

    @Override
    public String getReadTitle() {
        return title;
    }

    @Override
    public String getReadUrl() {
        return uri;
    }

    /**
     * Converts the int id to text by string concatenation, e.g. topicId 42 gives "42".
     * getCollectId and getTerminalId do the same.
     */
    @Override
    public String getReadId() {
        return topicId+"";
    }

    /**
     * Returns the time of the call, not the topic's createAt, so each call gives a new value.
     */
    @Override
    public long getReadTime() {
        return System.currentTimeMillis();
    }

    @Override
    public CollectUtils.CollectType getCollectType() {
        return CollectUtils.CollectType.POST;
    }

    @Override
    public String getCollectTitle() {
        return title;
    }

    @Override
    public String getCollectId() {
        return topicId+"";
    }

    /**
     * Fixed at 2 here, whereas Information defaults to 1 and lets callers change it.
     */
    @Override
    public int getReadType() {
        return 2;
    }

    @Override
    public String getTerminalTitle() {
        return title;
    }

    @Override
    public String getTerminalId() {
        return topicId+"";
    }

    @Override
    public String getTerminalWapUrl() {
        return uri;
    }

    /**
     * No PC URL is given for topics. This getter, the share image and the PC share URL all return
     * null, so callers must handle null.
     */
    @Override
    public String getTerminalPcUrl() {
        return null;
    }

    @Override
    public int getTerminalType() {
        return 2;
    }

    @Override
    public String getMofangRoute() {
        return "热门终端页";
    }

    @Override
    public int getCommentCount() {
        return replyCount;
    }

    @Override
    public String getShareTitle() {
        return title;
    }

    @Override
    public String getShareImgUrl() {
        return null;
    }

    @Override
    public String getSharePcUrl() {
        return null;
    }

    /**
     * Builds the share link from topicId plus Env.versionCode and Env.picRule, read at call time.
     * The other query parameters are fixed, and uri is not used here.
     */
    @Override
    public String getShareWapUrl() {
        return "https://mrobot.example/v2/bbs/topics/"+topicId+"?v="+ Env.versionCode+"&picRule="+ Env.picRule+"&agent=3&newQuote=true&pageSize=19&authorId=0&topicTemplate=4.0.0&app" +
                "=exampleapp&size=18&pageNo=1";
    }
}
