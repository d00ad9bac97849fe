package com.vallavio.babybook.common.model;

import com.vallavio.babybook.common.impl.TerminalInterfaceImpl;
import com.vallavio.babybook.common.utils.CollectUtils;
import com.vallavio.babybook.common.utils.GsonParser;

import org.json.JSONObject;

import java.util.List;

/**
 * A post of a circle list (read by Gson from the list's JSON): opens in the post terminal with the
 * type and route its list sets, and is collected as a post.
 */
public class PostTopic extends TerminalInterfaceImpl implements BeanInterface {
    private String topicId;
    private String pid;
    private String title;
    private String message;
    private String userId;
    private String userName;
    private String userFaceUrl;
    private String createAt;
    private String actionTime;
    private String replyCount;
    private String viewCountStr;
    private int praiseCount;
    private int agree;
    private List<String> images;
    private String recommend;
    private int recommendType;
    private String tagName;
    private String guestName;
    private String terminalTitle;
    private int eventSize;
    private boolean isEvent;
    private int terminalType;
    private String mofangRoute;

    @Override
    public Object getItemBean(JSONObject jsonObject) {
        return jsonObject == null ? null : GsonParser.getParser().fromJson(jsonObject.toString(), getClass());
    }

    /**
     * Type and route of the terminal this post opens in, e.g. TERMINAL_PRIVATE with its route.
     */
    public void setTerminalParams(int terminalType, String mofangRoute) {
        this.terminalType = terminalType;
        this.mofangRoute = mofangRoute;
    }

    @Override
    public int getTerminalType() {
        return terminalType;
    }

    @Override
    public String getMofangRoute() {
        return mofangRoute;
    }

    @Override
    public String getTerminalId() {
        return topicId;
    }

    @Override
    public String getTerminalTitle() {
        return terminalTitle != null ? terminalTitle : title;
    }

    @Override
    public CollectUtils.CollectType getCollectType() {
        return CollectUtils.CollectType.POST;
    }

    @Override
    public String getCollectId() {
        return topicId;
    }

    @Override
    public String getCollectTitle() {
        return title;
    }

    /**
     * 1 when the user has praised the post.
     */
    public int isAgree() {
        return agree;
    }

    public void setAgree(int agree) {
        this.agree = agree;
    }

    public boolean isEvent() {
        return isEvent;
    }

    public void setIsEvent(boolean isEvent) {
        this.isEvent = isEvent;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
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

    public String getUserFaceUrl() {
        return userFaceUrl;
    }

    public void setUserFaceUrl(String userFaceUrl) {
        this.userFaceUrl = userFaceUrl;
    }

    public String getCreateAt() {
        return createAt;
    }

    public void setCreateAt(String createAt) {
        this.createAt = createAt;
    }

    public String getActionTime() {
        return actionTime;
    }

    public void setActionTime(String actionTime) {
        this.actionTime = actionTime;
    }

    public String getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(String replyCount) {
        this.replyCount = replyCount;
    }

    public String getViewCountStr() {
        return viewCountStr;
    }

    public void setViewCountStr(String viewCountStr) {
        this.viewCountStr = viewCountStr;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public String getRecommend() {
        return recommend;
    }

    public void setRecommend(String recommend) {
        this.recommend = recommend;
    }

    public int getRecommendType() {
        return recommendType;
    }

    public void setRecommendType(int recommendType) {
        this.recommendType = recommendType;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public String getGuestName() {
        return guestName;
    }

    public void setGuestName(String guestName) {
        this.guestName = guestName;
    }

    public int getEventSize() {
        return eventSize;
    }

    public void setEventSize(int eventSize) {
        this.eventSize = eventSize;
    }
}
