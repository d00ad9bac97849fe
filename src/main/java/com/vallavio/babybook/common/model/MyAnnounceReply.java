package com.vallavio.babybook.common.model;

import com.vallavio.babybook.common.impl.TerminalInterfaceImpl;

import org.json.JSONObject;

/**
 * A reply of the user in a circle (read by PageBean): the post, the reply and the reply it answers;
 * secretForum marks the private circle. It opens the post it was written under.
 */
public class MyAnnounceReply extends TerminalInterfaceImpl implements BeanInterface {
    private String title;
    private String authorName;
    private String replyTime;
    private String replyContent;
    private String toReplyContent;
    private boolean secretForum;
    private String topicId;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public String getReplyTime() {
        return replyTime;
    }

    public void setReplyTime(String replyTime) {
        this.replyTime = replyTime;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }

    public String getToReplyContent() {
        return toReplyContent;
    }

    public void setToReplyContent(String toReplyContent) {
        this.toReplyContent = toReplyContent;
    }

    public boolean isSecretForum() {
        return secretForum;
    }

    public void setSecretForum(boolean secretForum) {
        this.secretForum = secretForum;
    }

    @Override
    public Object getItemBean(JSONObject jsonObject) {
        return parse(jsonObject);
    }

    /**
     * The bean from one JSON object of the server's reply; null for null.
     */
    public static MyAnnounceReply parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        MyAnnounceReply bean = new MyAnnounceReply();
        bean.title = json.optString("title");
        bean.authorName = json.optString("authorName");
        bean.replyTime = json.optString("replyTime");
        bean.replyContent = json.optString("replyContent");
        bean.toReplyContent = json.optString("toReplyContent");
        bean.secretForum = json.optBoolean("secretForum");
        bean.topicId = json.optString("topicId");
        return bean;
    }

    @Override
    public String getTerminalId() {
        return topicId;
    }

    @Override
    public String getTerminalTitle() {
        return title;
    }

    /**
     * Posts of the private circle open as private posts, the others as life-circle posts.
     */
    @Override
    public int getTerminalType() {
        return secretForum ? TerminalType.TERMINAL_PRIVATE : TerminalType.TERMINAL_LIFE;
    }
}
