/*
 * Holds one circle topic that Gson maps from JSON, and serves it through the BeanInterface and
 * TerminalInterface getters for terminal pages, collecting, read history and sharing. The
 * secretForum flag picks the terminal type and route name. Terminal, collect and share titles all
 * return title, and the terminal and collect ids return topicId. The read getters, the terminal
 * URLs and the share image and PC URL return null or 0. Only the share WAP URL is built, from
 * Interface.TERMINAL_TOPIC, topicId and Env.versionCode.
 */
package com.vallavio.babybook.common.model;

import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.config.Interface;
import com.vallavio.babybook.common.listener.BeanInterface;
import com.vallavio.babybook.common.utils.CollectUtils;
import com.vallavio.babybook.common.utils.GsonParser;

import org.json.JSONObject;

public class MyCircleTopic implements BeanInterface, TerminalInterface {

    private String topicId;
    private String title;
    private String message;
    private String authorName;
    private String createAt;
    private int views;
    private int replyCount;
    /**
     * The only input to getTerminalType and getMofangRoute; both use the same true/false branch.
     */
    private boolean secretForum;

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

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public String getCreateAt() {
        return createAt;
    }

    public void setCreateAt(String createAt) {
        this.createAt = createAt;
    }

    public int getViews() {
        return views;
    }

    public void setViews(int views) {
        this.views = views;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }

    public boolean isSecretForum() {
        return secretForum;
    }

    public void setSecretForum(boolean secretForum) {
        this.secretForum = secretForum;
    }

    /**
     * A null object gives null. Otherwise the JSON is turned back into text and mapped by field
     * name through the shared Gson parser, and keys that are absent keep the Java defaults (null,
     * 0, false).
     */
    public static MyCircleTopic parse(JSONObject object) {
        return object == null ? null : GsonParser.getParser().fromJson(object.toString(), MyCircleTopic.class);
    }

    @Override
    public Object getItemBean(JSONObject jsonObject) {
        // Delegates to the static parse, so the result is a new object; this instance's own fields
        // are neither read nor changed.
        return parse(jsonObject);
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
        // No WAP or PC terminal URL is supplied for a topic, so both getters return null.
        return null;
    }

    @Override
    public String getTerminalPcUrl() {
        return null;
    }

    /**
     * Example: a topic parsed with secretForum true yields 4, and a missing or false flag yields
     * 3.
     */
    @Override
    public int getTerminalType() {
        // 4: 私密圈帖子, 3: 生活圈帖子
        return secretForum ? 4 : 3;
    }

    @Override
    public String getMofangRoute() {
        return secretForum ? "私密圈帖子终端页" : "生活圈帖子终端页";
    }

    @Override
    public int getCommentCount() {
        // The topic's replyCount is not used here; the comment count is always 0.
        return 0;
    }

    @Override
    public CollectUtils.CollectType getCollectType() {
        // Topics are always collected as POST, under the same id and title the terminal getters
        // return.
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
        // Every read-history getter returns 0 or null, so a topic supplies no read record data.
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
        return null;
    }

    @Override
    public String getSharePcUrl() {
        return null;
    }

    @Override
    public String getShareWapUrl() {
        // Example: with topicId "123" and versionCode 50, the URL is TERMINAL_TOPIC +
        // "123?v=50&newQuote=true&..." followed by the fixed paging and template parameters. A
        // null topicId is concatenated as the text "null".
        return Interface.TERMINAL_TOPIC
                + topicId + "?v="
                + Env.versionCode
                + "&newQuote=true&pageSize=19&picRule=2&authorId=0&topicTemplate=4.0.0&app=pababybrowser&size=18&pageNo=1";
    }
    
}
