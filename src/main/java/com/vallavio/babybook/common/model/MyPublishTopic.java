/*
 * Models a post from the user's own published list, which Gson fills from a JSONObject through
 * getItemBean. It exposes the post through terminal, collect and share methods keyed by topicId.
 * The secretForum flag chooses both the terminal type and the route label. The read methods, the
 * share image and the page URLs return fixed null or 0 values.
 */
package com.vallavio.babybook.common.model;

import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.listener.BeanInterface;
import com.vallavio.babybook.common.utils.CollectUtils;
import com.vallavio.babybook.common.utils.GsonParser;

import org.json.JSONObject;

public class MyPublishTopic implements BeanInterface, TerminalInterface {

    private String topicId;
    private String title;
    private String message;
    private String authorName;
    private String createAt;
    private int views;

    public boolean isPick() {
        return isPick;
    }

    public void setIsPick(boolean isPick) {
        this.isPick = isPick;
    }

    private boolean isPick;

    private int replyCount;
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
     * Returns null for a null object. Otherwise the object is turned back into JSON text, and the
     * shared parser from GsonParser fills fields by name, including the isPick and secretForum
     * booleans.
     */
    private static MyPublishTopic parse(final JSONObject jsonObject) {
        if (null == jsonObject) {
            return null;
        }
        return GsonParser.getParser().fromJson(jsonObject.toString(), MyPublishTopic.class);
    }

    @Override
    public Object getItemBean(JSONObject jsonObject) {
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

    /**
     * Returns 4 for secret-forum posts and 3 otherwise. getMofangRoute reads the same flag, so
     * type and route always agree.
     */
    @Override
    public int getTerminalType() {
        return secretForum ? 4 : 3;
    }

    @Override
    public String getTerminalPcUrl() {
        return null;
    }

    @Override
    public String getTerminalWapUrl() {
        return null;
    }

    @Override
    public String getMofangRoute() {
        return secretForum ? "私密圈帖子终端页" : "帖子终端页";
    }

    /**
     * replyCount is not consulted here, so callers of getCommentCount do not see the parsed reply
     * count.
     */
    @Override
    public int getCommentCount() {
        // 返回0
        return 0;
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
     * Built the same way as LifePost.getShareWapUrl: topicId plus the current Env.versionCode and
     * Env.picRule, with fixed paging parameters.
     */
    @Override
    public String getShareWapUrl() {
        return new StringBuilder()
                .append("https://api.forum.example/v2/bbs/topics/")
                .append(topicId)
                .append("?v=").append(Env.versionCode).append("&picRule=").append(Env.picRule)
                .append("&agent=3&newQuote=true&pageSize=19&authorId=0&topicTemplate=4.0.0&app=pababybrowser&size=18&pageNo=1")
                .toString();
    }

    @Override
    public String getReadTitle() {
        return null;
    }

    /**
     * Every read method returns null or 0, so this type supplies no reading-history data.
     */
    @Override
    public long getReadTime() {
        // 返回0
        return 0;
    }

    @Override
    public int getReadType() {
        return 0;
    }

    @Override
    public String getReadId() {
        return null;
    }

    @Override
    public String getReadUrl() {
        return null;
    }
}
