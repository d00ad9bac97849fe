/*
 * Post model for two sources, SOURCE_WHISPER (0) and SOURCE_TOPIC (1), holding the post's own text
 * and counts plus details of its latest reply. getItemBean builds a new instance by turning a
 * JSONObject into text and passing it to GsonParser's parser. The other overrides feed terminal,
 * share, collect and reading calls. Terminal and collect values come from topicId, title, message,
 * replyContent and commentNum, and the share wap URL is built from topicId and Env. Every getRead*
 * getter and every other share getter returns null or 0.
 */
package com.vallavio.babybook.common.model;

import android.text.TextUtils;

import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.listener.BeanInterface;
import com.vallavio.babybook.common.utils.CollectUtils;
import com.vallavio.babybook.common.utils.GsonParser;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 亲友圈和密友微语帖子
 */
public class BestieTopic implements BeanInterface, Serializable, TerminalInterface {
    public static final int SOURCE_TOPIC = 1;//话题来源
    public static final int SOURCE_WHISPER = 0;//微语来源

    private String replyAuthorFace;//最后回复人的头像Url
    private String replyAuthorName;//最后回复人的昵称
    private String replyContent;//最后回复内容
    private long replyTime;//最后回复时间
    private int source;//来源 0表示密友微语 1表示亲友圈话题
    private String message;//帖子的内容
    private String topicId;//帖子的id
    private int viewsNum;//帖子的阅读数量
    private int commentNum;//帖子的评论数量
    private String pid;//帖子的发帖pid
    private String replyAuthorId;//帖子的最后评论用户Id,为空代表没有回复
    private String title;//帖子的标题
    private String topicAuthorId;//发帖的用户id
    /**
     * viewCount and replyCount are separate from viewsNum and commentNum. Nothing here copies
     * values between the pairs, and getCommentCount reads commentNum only.
     */
    private int viewCount;
    private int replyCount;

    public int getViewCount() {
        return viewCount;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }


    public String getReplyAuthorFace() {
        return replyAuthorFace;
    }

    public void setReplyAuthorFace(String replyAuthorFace) {
        this.replyAuthorFace = replyAuthorFace;
    }

    public String getReplyAuthorName() {
        return replyAuthorName;
    }

    public void setReplyAuthorName(String replyAuthorName) {
        this.replyAuthorName = replyAuthorName;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }

    public long getReplyTime() {
        return replyTime;
    }

    public void setReplyTime(long replyTime) {
        this.replyTime = replyTime;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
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

    public int getViewsNum() {
        return viewsNum;
    }

    public void setViewsNum(int viewsNum) {
        this.viewsNum = viewsNum;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getReplyAuthorId() {
        return replyAuthorId;
    }

    public void setReplyAuthorId(String replyAuthorId) {
        this.replyAuthorId = replyAuthorId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTopicAuthorId() {
        return topicAuthorId;
    }

    public void setTopicAuthorId(String topicAuthorId) {
        this.topicAuthorId = topicAuthorId;
    }

    private static class Comparator implements java.util.Comparator<BestieTopic> {

        /**
         * Example: lhs replied at 100 and rhs at 200 gives Long.compare(200, 100) = 1, so the
         * newer rhs sorts first.
         */
        @Override
        public int compare(BestieTopic lhs, BestieTopic rhs) {
            // If either side is null, the result is 0, so a null is treated as equal to any topic.
            if (lhs == null || rhs == null) {
                return 0;
            }
            // 按最后回复时间倒序
            return Long.compare(rhs.getReplyTime(), lhs.getReplyTime());
        }
    }

    /**
     * Null input gives null. Otherwise the JSON is turned back into text and parsed into a new
     * BestieTopic, so this instance's fields play no part.
     */
    private static BestieTopic parse(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        BestieTopic bestieTopic = GsonParser.getParser().fromJson(jsonObject.toString(), BestieTopic.class);
        return bestieTopic;
    }

    /**
     * Any instance, even an empty one, can serve as the factory; it returns a new object and
     * leaves itself unchanged.
     */
    @Override
    public Object getItemBean(JSONObject jsonObject) {
        return parse(jsonObject);
    }


    @Override
    public String getMofangRoute() {
        return "私密圈帖子终端页";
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

    @Override
    public String getReadUrl() {
        return null;
    }

    @Override
    public long getReadTime() {
        return 0;
    }

    @Override
    public String getShareTitle() {
        return null;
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
        int versionCode = Env.versionCode;
        // topicId is concatenated as it is, so a null id puts the text "null" in the path. The
        // version code and picRule are read from Env at call time.
        String mUrl = "https://mrobot.vallavio.com.cn/v2/bbs/topics/" + topicId + "?v=" + versionCode + "&picRule=" + Env.picRule + "&agent=3&newQuote=true&pageSize=19&authorId=0&topicTemplate=4.0.0&app=pababybrowser&size=18&pageNo=1";
        return mUrl;
    }


    @Override
    public String getTerminalTitle() {
        return title;
    }

    @Override
    public String getTerminalWapUrl() {
        // The terminal URLs are empty strings rather than null, unlike the unset share URLs above.
        return "";
    }

    @Override
    public String getTerminalPcUrl() {
        return "";
    }

    @Override
    public String getTerminalId() {
        // topicId serves as both the terminal id and the collect id, so both identify the post the
        // same way.
        return topicId;
    }

    @Override
    public int getTerminalType() {
        return 4;
    }

    @Override
    public int getCommentCount() {
        return commentNum;
    }

    @Override
    public String toString() {
        return "BestieTopic{" +
                "replyAuthorFace='" + replyAuthorFace + '\'' +
                ", replyAuthorName='" + replyAuthorName + '\'' +
                ", replyContent='" + replyContent + '\'' +
                ", replyTime=" + replyTime +
                ", source=" + source +
                ", message='" + message + '\'' +
                ", topicId='" + topicId + '\'' +
                ", viewsNum=" + viewsNum +
                ", commentNum=" + commentNum +
                ", pid='" + pid + '\'' +
                ", replyAuthorId='" + replyAuthorId + '\'' +
                ", title='" + title + '\'' +
                ", topicAuthorId='" + topicAuthorId + '\'' +
                ", viewCount=" + viewCount +
                ", replyCount=" + replyCount +
                '}';
    }

    @Override
    public CollectUtils.CollectType getCollectType() {
        return CollectUtils.CollectType.POST;
    }

    @Override
    public String getCollectTitle() {
        // Prefers the latest reply text. A topic with replyContent "ok" is collected as "ok",
        // while one with null or empty replyContent falls back to message.
        if (TextUtils.isEmpty(replyContent)) {
            return message;
        } else {
            return replyContent;
        }
    }

    @Override
    public String getCollectId() {
        return topicId;
    }
}
