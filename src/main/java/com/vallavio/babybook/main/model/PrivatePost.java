/*
 * Holds one private post, with fewer fields than LifePost, filled by Gson from JSON. The terminal
 * type and route are per-instance values with defaults that setTerminalParams can replace, so the
 * terminal data one instance reports can change. parserBean yields a PrivatePost, while
 * getItemBean goes through parse and yields a PostTopic. Collect and terminal identity come from
 * title and topicId, and the share methods return only the title.
 */
package com.vallavio.babybook.main.model;

import com.google.gson.Gson;
import com.vallavio.babybook.common.model.BeanInterface;
import com.vallavio.babybook.common.model.PostTopic;
import com.vallavio.babybook.common.model.TerminalInterface;
import com.vallavio.babybook.common.utils.CollectUtils;
import com.vallavio.babybook.common.utils.GsonParser;

import java.io.Serializable;

import org.json.JSONObject;

public class PrivatePost implements BeanInterface, Serializable, TerminalInterface {
    private String topicId;
    private String title;
    private String message;
    private String createAt;
    private String viewCount;
    private String replyCount;
    private String image;
    /**
     * These defaults equal the fixed values in LifePost until setTerminalParams overwrites both.
     */
    private int terminalType = 3;
    private String mofangRoute = "生活圈帖子终端页";

    public static PrivatePost parserBean(String jsonStr) {

        Gson gson = new Gson();
        PrivatePost yuerTopicPrivatePostBean = gson.fromJson(jsonStr, PrivatePost.class);

        return yuerTopicPrivatePostBean;

    }

    public PrivatePost() {
        super();
    }


    public PrivatePost(String topicId, String title, String message,
                       String createAt, String viewCount, String replyCount, String image) {
        super();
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

    /**
     * The view count as the post lists show it: capped at three digits, so "1500" reads "999+".
     */
    public String getViewCountStr() {
        try {
            // Same three-digit cap as LifePost: "1000" gives "999+", and a null or non-numeric
            // count is returned unchanged from the catch.
            return Integer.parseInt(viewCount) > 999 ? "999+" : viewCount;
        } catch (NumberFormatException e) {
            return viewCount;
        }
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

    /**
     * Unlike the other fields, terminalType and mofangRoute print without JSON input, because they
     * start from defaults.
     */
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
    public String getTerminalWapUrl() {
        // Both terminal URLs return null, not empty strings as in LifePost.
        return null;
    }

    @Override
    public String getTerminalPcUrl() {
        return null;
    }

    @Override
    public int getTerminalType() {
        return terminalType;
    }

    /**
     * Both values change together; getTerminalType and getMofangRoute return what was last set
     * here, or the defaults if this is never called.
     */
    public void setTerminalParams(int terminalType, String mofangRoute) {
        this.terminalType = terminalType;
        this.mofangRoute = mofangRoute;
    }

    @Override
    public String getMofangRoute() {
        return mofangRoute;
    }

    @Override
    public int getCommentCount() {
        // Throws NumberFormatException when replyCount is null, empty or not a number, for example
        // "" from the server.
        return Integer.parseInt(replyCount);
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
        return topicId;
    }

    @Override
    public int getReadType() {
        return 0;
    }

    @Override
    public String getReadTitle() {
        return null;
    }

    @Override
    public String getReadUrl() {
        return null;
    }

    @Override
    public String getReadId() {
        return null;
    }

    @Override
    public long getReadTime() {
        return 0;
    }

    @Override
    public String getShareTitle() {
        return title;
    }

    @Override
    public String getShareImgUrl() {
        // Sharing gives only the title; the image and both share links are null.
        return null;
    }

    @Override
    public String getSharePcUrl() {
        return null;
    }

    @Override
    public String getShareWapUrl() {
        return null;
    }

    public static PostTopic parse(JSONObject json){
        // A null json gives null here instead of throwing, and a non-null one is parsed into a
        // PostTopic with the shared GsonParser rather than a new Gson.
        return json == null ? null : GsonParser.getParser().fromJson(json.toString(),PostTopic.class);
    }

    @Override
    public Object getItemBean(JSONObject jsonObject) {
        // The item built through this interface is a PostTopic from parse, not a PrivatePost as
        // parserBean would give.
        return parse(jsonObject);
    }
}
