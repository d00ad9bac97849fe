/*
 * Models a forum post that Gson deserializes, and exposes it through terminal, collect and share
 * methods that are all keyed by topicId and titled by title. parserBean and getItemBean are the
 * entry points: getItemBean turns the given JSONObject back into text and hands it to Gson, which
 * fills the private fields by name. Counts arrive as strings, and getCommentCount converts
 * replyCount only when it is asked. The share link is built from topicId plus the app-wide
 * Env.versionCode and Env.picRule, read at call time.
 */
package com.vallavio.babybook.common.model;

import com.google.gson.Gson;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.impl.TerminalInterfaceImpl;
import com.vallavio.babybook.common.listener.BeanInterface;
import com.vallavio.babybook.common.utils.CollectUtils;

import java.io.Serializable;
import java.util.List;

import org.json.JSONObject;

/**
 * 生活帖子
 */
public class LifePost extends TerminalInterfaceImpl implements BeanInterface, Serializable {


    private String createAt;

    private List<String> images;

    /**
     * 标题
     */
    private String title;

    /**
     * 帖子简介
     */
    private String message;

    /**
     *帖子id
     */
    private String topicId;

    /**
     *用户头像
     */
    private String userFaceUrl;

    /**
     *用户
     */
    private String userId;

    /**
     *用户名字
     */
    private String userName;

    /**
     *查看数量
     */
    private String viewCount;

    /**
     *回复数量
     */
    private String replyCount;

    /**
     * Stored as a string rather than a boolean; the isSecret getter returns this raw string.
     */
    private String isSecret;

    private String image;
    /**
     * Not derived from viewCount here. It is only set through setViewCountStr, or by Gson when the
     * JSON carries a key with this name.
     */
    private String viewCountStr;

    /**
     * Gson can call the private no-argument constructor by reflection, so parsing is the normal
     * way outside code obtains a LifePost.
     */
    public static LifePost parserBean(String json) {
        return new Gson().fromJson(json, LifePost.class);
    }

    private LifePost() {
    }

    private LifePost(String createAt, List<String> images, String title, String message, String topicId, String userFaceUrl, String userId, String userName, String viewCount, String replyCount, String isSecret, String image, String viewCountStr) {
        this.createAt = createAt;
        this.images = images;
        this.title = title;
        this.message = message;
        this.topicId = topicId;
        this.userFaceUrl = userFaceUrl;
        this.userId = userId;
        this.userName = userName;
        this.viewCount = viewCount;
        this.replyCount = replyCount;
        this.isSecret = isSecret;
        this.image = image;
        this.viewCountStr = viewCountStr;
    }

    public void setViewCountStr(String viewCountStr) {
        this.viewCountStr = viewCountStr;
    }

    public String getViewCountStr() {
        return viewCountStr;
    }

    public String getCreateAt() {
        return createAt;
    }

    public void setCreateAt(String createAt) {
        this.createAt = createAt;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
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

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getUserFaceUrl() {
        return userFaceUrl;
    }

    public void setUserFaceUrl(String userFaceUrl) {
        this.userFaceUrl = userFaceUrl;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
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

    public String isSecret() {
        return isSecret;
    }

    public void setIsSecret(String secret) {
        isSecret = secret;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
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
     * replyCount must hold a decimal integer string: "12" gives 12, while null or text such as
     * "1.2k" makes Integer.parseInt throw NumberFormatException.
     */
    @Override
    public int getCommentCount() {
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
    public String getShareTitle() {
        return title;
    }

    /**
     * Uses the first image as the share thumbnail; a null or empty images list gives null.
     */
    @Override
    public String getShareImgUrl() {
        if (null != images && !images.isEmpty()) {
            return images.get(0);
        }
        return null;
    }

    /**
     * Appends topicId and the current Env values to the forum topic endpoint, together with fixed
     * paging and agent query parameters. A null topicId is appended as the text "null".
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

    /**
     * jsonObject must be non-null, because toString is called on it before Gson sees it.
     */
    @Override
    public Object getItemBean(JSONObject jsonObject) {
        return parserBean(jsonObject.toString());
    }

    @Override
    public String toString() {
        return "LifePost{" +
                "createAt='" + createAt + '\'' +
                ", images=" + images +
                ", title='" + title + '\'' +
                ", message='" + message + '\'' +
                ", topicId='" + topicId + '\'' +
                ", userFaceUrl='" + userFaceUrl + '\'' +
                ", userId='" + userId + '\'' +
                ", userName='" + userName + '\'' +
                ", viewCount='" + viewCount + '\'' +
                ", replyCount='" + replyCount + '\'' +
                ", isSecret='" + isSecret + '\'' +
                ", image='" + image + '\'' +
                '}';
    }

    /**
     * A fixed route label, the same one MyPublishTopic uses for non-secret posts.
     */
    @Override
    public String getMofangRoute() {
        return "帖子终端页";
    }

    /**
     * 3 is the type MyPublishTopic reports for non-secret posts; this class returns it whatever
     * isSecret holds.
     */
    @Override
    public int getTerminalType() {
        return 3;
    }
}
