/*
 * Represents a post that Gson builds from JSON and that the app can show, collect, share and
 * record through TerminalInterface. title and topicId answer the terminal, collect and share title
 * and id calls. The URL, share image and read-history calls return null or 0. terminalType and
 * mofangRoute start as the life-post pair from TerminalType and change only together, through
 * setTerminalParams. The class is Serializable, so all of these fields travel with a serialized
 * instance.
 */
package com.vallavio.babybook.common.model;

import com.google.gson.Gson;
import com.vallavio.babybook.common.listener.BeanInterface;
import com.vallavio.babybook.common.utils.CollectUtils;
import com.vallavio.babybook.common.utils.GsonParser;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * @ClassName: PrivatePost
 * @Description: 私密贴
 */
public class PrivatePost implements BeanInterface, Serializable, TerminalInterface {

    private String topicId; //帖子ID
    private String title; //帖子标题
    private String message; //文本内容
    private String createAt; //创建时间
    private String viewCount; //浏览数
    private String replyCount; //回复数
    private String image;
    private String viewCountStr;

    /**
     * Defaults that every instance starts with unless the parsed JSON carries terminalType or
     * mofangRoute keys.
     */
    private int terminalType = TerminalType.TERMINAL_LIFE;
    private String mofangRoute = TerminalType.MOFANG_TERMIANL_LIFE;

    /**
     * Parses a JSON string with a new Gson instance, matching keys to field names. Gson can use
     * the private no-argument constructor, so the field defaults above are kept for any key the
     * JSON lacks.
     */
    public static PrivatePost parserBean(String str){
        return new Gson().fromJson(str, PrivatePost.class);
    }

    private PrivatePost(){}
    private PrivatePost(String topicId, String title, String message, String createAt,
                        String viewCount, String replyCount, String image){
        this.topicId = topicId;
        this.title = title;
        this.message = message;
        this.createAt = createAt;
        this.viewCount = viewCount;
        this.replyCount = replyCount;
        this.image = image;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getCreateAt() {
        return createAt;
    }

    public void setCreateAt(String createAt) {
        this.createAt = createAt;
    }

    public String getViewCount() {
        return viewCount;
    }

    public void setViewCount(String viewCount) {
        this.viewCount = viewCount;
    }

    public String getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(String replyCount) {
        this.replyCount = replyCount;
    }

    public String getImage() {
        return image;
    }


    public void setImage(String image) {
        this.image = image;
    }

    public void setViewCountStr(String viewCountStr) {
        this.viewCountStr = viewCountStr;
    }

    public String getViewCountStr() {
        return viewCountStr;
    }

    @Override
    public String toString() {
        return "PrivatePost{" +
                "topicId='" + topicId + '\'' +
                ", title='" + title + '\'' +
                ", message='" + message + '\'' +
                ", createAt='" + createAt + '\'' +
                ", viewCount='" + viewCount + '\'' +
                ", replyCount='" + replyCount + '\'' +
                ", image='" + image + '\'' +
                ", terminalType=" + terminalType +
                ", mofangRoute='" + mofangRoute + '\'' +
                '}';
    }

    @Override
    public String getTerminalTitle() {
        return title;
    }

    @Override
    public String getTerminalId() {
        return topicId;
    }

    @Override
    public int getTerminalType() {
        return terminalType;
    }

    /**
     * The only way to change the terminal type and route after creation. Pass a matching pair, for
     * example TerminalType.TERMINAL_PRIVATE (4) with MOFANG_TERMIANL_PRIVATE.
     */
    public void setTerminalParams(int terminalType,String mofangRoute){
        this.terminalType = terminalType;
        this.mofangRoute = mofangRoute;
    }

    @Override
    public String getTerminalWapUrl() {
        return null;
    }

    @Override
    public String getTerminalPcUrl() {
        return null;
    }

    @Override
    public String getMofangRoute() {
        return mofangRoute;
    }

    /**
     * Converts the string reply count with Integer.parseInt, so "12" gives 12. A null, empty or
     * non-numeric value such as "1.2k" throws NumberFormatException.
     */
    @Override
    public int getCommentCount() {
        return Integer.parseInt(replyCount);
    }

    @Override
    public String getShareImgUrl() {
        return null;
    }

    /**
     * Collect calls report the POST type for every PrivatePost, keyed by topicId and labelled by
     * title.
     */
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
        return topicId;
    }

    @Override
    public String getSharePcUrl() {
        return null;
    }

    @Override
    public String getShareWapUrl() {
        return null;
    }

    @Override
    public String getShareTitle() {
        return title;
    }

    /**
     * The read-history methods give null for the URL, id and title, and 0 for time and type.
     */
    @Override
    public String getReadUrl() {
        return null;
    }

    @Override
    public long getReadTime() {
        return 0;
    }

    @Override
    public String getReadId() {
        return null;
    }

    @Override
    public String getReadTitle() {
        return null;
    }

    @Override
    public int getReadType() {
        return 0;
    }

    /**
     * Builds a PostTopic, not a PrivatePost, from the JSON text using the shared GsonParser
     * parser. Null input gives null.
     */
    private static  PostTopic parse(JSONObject json) {
        if (null == json) {
            return null;
        }
        Gson gson = GsonParser.getParser();
        return gson.fromJson(json.toString(), PostTopic.class);
    }

    /**
     * Ignores this instance's fields and returns a new PostTopic for each JSON item, or null.
     */
    @Override
    public Object getItemBean(JSONObject json) {
        return parse(json);
    }
}
