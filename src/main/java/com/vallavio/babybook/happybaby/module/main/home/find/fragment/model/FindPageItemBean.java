/*
 * Describes one entry of the find page feed: post text, media, counts, user, topic and ad fields,
 * plus nested beans for a video, mentioned topics, an ad and comment previews. Through the adapter
 * library's MultiItemEntity contract, getItemType maps contentType and businessType to one of the
 * private view type codes, and that code picks the row layout. Counts are kept as display strings
 * and, for collect and like, also as long numbers, and no code here links the two. Every setter
 * just stores its value, so nothing here checks ranges or nulls.
 */
package com.vallavio.babybook.happybaby.module.main.home.find.fragment.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.vallavio.babybook.mw.ProtocolParamsBean;

import java.io.Serializable;
import java.util.List;

public class FindPageItemBean implements Serializable, MultiItemEntity {

    private final static int EMPTY_ITEM_VIEW = -1;
    /**
     * These are the view type codes that getItemType returns; they must stay distinct, because the
     * row layout is chosen by this number alone.
     */
    private static final int TOPIC_ITEM_VIEW = 0x01;//homeRecTopic
    private static final int ASK_ITEM_VIEW = 0x02;//homeRecGuide
    private static final int TOPIC_GUIDE_ITEM_VIEW = 0x03;
    private static final int ACTIVITY_GUIDE_ITEM_VIEW = 0x04;//homeActivity
    private static final int ATTATION_GUIDE_ITEM_VIEW = 0x05;//homePramiseDoctor
    private static final int AD_ITEM_VIEW = 0x06;//homeAd
    private static final int BIJI_VIDEO_ITEM_VIEW =0x07;//笔记视频类型
    private static final int LONG_VIDEO_ITEM_VIEW =0x08;//长视频类型

    private String fromIcon;//用户头像
    private String sourceId;

    /**
     * The field is boxed and defaults to -1. getItemType compares it with 0, which unboxes it, so
     * a null here throws NullPointerException for content types 3, 4, 5, 6 and 10. With the
     * default -1, those types take their non-zero branch.
     */
    private Integer businessType = -1;
    private long fromId;//用户id
    private String fromName;
    private String content;// 文案
    private String title;//标题
    private String url;
    /**
     * This field and businessType are the only fields getItemType reads; any type other than 3, 4,
     * 5, 6, 9, 10 and 13 falls back to the topic view.
     */
    private int contentType;//1图文 2视频 3提问 4列表 5内容提及话题 6参与话题 7评论推荐 8分享  13广告
    private List<String> imageArr;//图片列表
    private List<TopicArrBean> topicArr;//提及的话题列表
    /**
     * The counts are plain strings, and nothing here parses or formats them.
     */
    private String shareCount; //转发数
    private String commentCount; //评论数

    /**
     * collectCount and collectCountNum are independent fields: setting one leaves the other as it
     * was, so code that changes a collect count has to set both to keep them in step.
     */
    private String collectCount;
    private long collectCountNum;//收藏数量
    /**
     * This is the numeric like count; likeCount holds a separate string form, and neither setter
     * touches the other.
     */
    private long likeCountNum;

    /**
     * hadCollect and hadLike are false until set; a caller that toggles one must also adjust the
     * matching counts itself, because no setter here does it.
     */
    private boolean hadCollect; //是否已经收藏了
    private String likeCount;//点赞的数量

    private boolean hadLike;//是否已经点赞了 flag
    private boolean hadFollow;//是否已经关注这个人



    /**
     * This stays null unless set; VideoBean is the static nested type defined below.
     */
    private VideoBean video;
    //评论内容
    private List<CommentArrBean> commentArr;

    private String image;

    /**
     * The content id is kept as a String, while topicId, userId and fromId are longs.
     */
    private String contentId;//id

//话题相关
    private long topicId;
    private String topicTitle;
    private String topicIcon;
    private String viewCount;
    private String joinCount;//上榜类型 参与数量
    private String topicGuide;//上榜类型 话题介绍



//    用户相关
    private String userIcon;
    private String userNickName;
    private String userDesc;
    /**
     * This defaults to 0 when never set, as do fromId and topicId, so an id of 0 cannot be told
     * apart from a missing id here.
     */
    private long userId;//用户详情需要
    private String contentCount;//主贴数
    private String contentDesc;//提供者的文字内容
    private String biz;

    /**
     * auditStatus, insiderFlag and agencyLevel are ints that default to 0; this class does not
     * interpret their values.
     */
    private int auditStatus;
    /**
     * showAd and ad are separate fields: showAd can be true while ad is still null, so readers of
     * ad have to check it.
     */
    private boolean showAd;//是否展示广告

    /**
     * AdItemBean is a non-static inner class, so each instance of it belongs to an enclosing
     * FindPageItemBean.
     */
    private AdItemBean ad;

    private int insiderFlag;
    private int agencyLevel;
    private String agencyDesc;
    private String logoUrl;
    private String talentName;

    public String getFromIcon() {
        return fromIcon;
    }

    public void setFromIcon(String fromIcon) {
        this.fromIcon = fromIcon;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public long getFromId() {
        return fromId;
    }

    public void setFromId(long fromId) {
        this.fromId = fromId;
    }

    public String getFromName() {
        return fromName;
    }

    public void setFromName(String fromName) {
        this.fromName = fromName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    /**
     * This returns the stored list itself, or null if it was never set; the same holds for every
     * list getter in this class.
     */
    public List<String> getImageArr() {
        return imageArr;
    }

    public void setImageArr(List<String> imageArr) {
        this.imageArr = imageArr;
    }

    public List<TopicArrBean> getTopicArr() {
        return topicArr;
    }

    public void setTopicArr(List<TopicArrBean> topicArr) {
        this.topicArr = topicArr;
    }

    public String getShareCount() {
        return shareCount;
    }

    public void setShareCount(String shareCount) {
        this.shareCount = shareCount;
    }

    public String getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }

    public String getCollectCount() {
        return collectCount;
    }

    public void setCollectCount(String collectCount) {
        this.collectCount = collectCount;
    }

    public long getCollectCountNum() {
        return collectCountNum;
    }

    public void setCollectCountNum(long collectCountNum) {
        this.collectCountNum = collectCountNum;
    }

    public long getLikeCountNum() {
        return likeCountNum;
    }

    public void setLikeCountNum(long likeCountNum) {
        this.likeCountNum = likeCountNum;
    }

    public boolean isHadCollect() {
        return hadCollect;
    }

    public void setHadCollect(boolean hadCollect) {
        this.hadCollect = hadCollect;
    }

    public String getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(String likeCount) {
        this.likeCount = likeCount;
    }

    public boolean isHadLike() {
        return hadLike;
    }

    public void setHadLike(boolean hadLike) {
        this.hadLike = hadLike;
    }

    public boolean isHadFollow() {
        return hadFollow;
    }

    public void setHadFollow(boolean hadFollow) {
        this.hadFollow = hadFollow;
    }

    public VideoBean getVideo() {
        return video;
    }

    public void setVideo(VideoBean video) {
        this.video = video;
    }

    public List<CommentArrBean> getCommentArr() {
        return commentArr;
    }

    public void setCommentArr(List<CommentArrBean> commentArr) {
        this.commentArr = commentArr;
    }

    /**
     * This returns the boxed value, which is null only if setBusinessType(null) was called.
     */
    public Integer getBusinessType() {
        return businessType;
    }

    public void setBusinessType(Integer businessType) {
        this.businessType = businessType;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public long getTopicId() {
        return topicId;
    }

    public void setTopicId(long topicId) {
        this.topicId = topicId;
    }

    public String getTopicTitle() {
        return topicTitle;
    }

    public void setTopicTitle(String topicTitle) {
        this.topicTitle = topicTitle;
    }

    public String getTopicIcon() {
        return topicIcon;
    }

    public void setTopicIcon(String topicIcon) {
        this.topicIcon = topicIcon;
    }

    public String getViewCount() {
        return viewCount;
    }

    public void setViewCount(String viewCount) {
        this.viewCount = viewCount;
    }

    public String getJoinCount() {
        return joinCount;
    }

    public void setJoinCount(String joinCount) {
        this.joinCount = joinCount;
    }

    public String getTopicGuide() {
        return topicGuide;
    }

    public void setTopicGuide(String topicGuide) {
        this.topicGuide = topicGuide;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    public String getUserNickName() {
        return userNickName;
    }

    public void setUserNickName(String userNickName) {
        this.userNickName = userNickName;
    }

    public String getUserDesc() {
        return userDesc;
    }

    public void setUserDesc(String userDesc) {
        this.userDesc = userDesc;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getContentCount() {
        return contentCount;
    }

    public void setContentCount(String contentCount) {
        this.contentCount = contentCount;
    }

    public String getContentDesc() {
        return contentDesc;
    }

    public void setContentDesc(String contentDesc) {
        this.contentDesc = contentDesc;
    }

    public String getBiz() {
        return biz;
    }

    public void setBiz(String biz) {
        this.biz = biz;
    }

    public int getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(int auditStatus) {
        this.auditStatus = auditStatus;
    }

    public boolean isShowAd() {
        return showAd;
    }

    public void setShowAd(boolean showAd) {
        this.showAd = showAd;
    }

    public AdItemBean getAd() {
        return ad;
    }

    public void setAd(AdItemBean ad) {
        this.ad = ad;
    }

    public int getInsiderFlag() {
        return insiderFlag;
    }

    public void setInsiderFlag(int insiderFlag) {
        this.insiderFlag = insiderFlag;
    }

    public int getAgencyLevel() {
        return agencyLevel;
    }

    public void setAgencyLevel(int agencyLevel) {
        this.agencyLevel = agencyLevel;
    }

    public String getAgencyDesc() {
        return agencyDesc;
    }

    public void setAgencyDesc(String agencyDesc) {
        this.agencyDesc = agencyDesc;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getTalentName() {
        return talentName;
    }

    public void setTalentName(String talentName) {
        this.talentName = talentName;
    }

    /**
     * Picks the row view type from contentType and, for types 3, 4, 5, 6 and 10, from whether
     * businessType equals 0. For example, contentType 4 with the default businessType of -1
     * returns TOPIC_ITEM_VIEW (1), while contentType 4 with businessType 0 returns
     * BIJI_VIDEO_ITEM_VIEW (7). The result is always between 1 and 7.
     */
    @Override
    public int getItemType() {
        // Every case returns, so no case falls through into the next one.
        switch (contentType) {
            // For type 3, businessType 0 gives the topic view (1), and any other value gives
            // ASK_ITEM_VIEW (2).
            case 3:
                if (businessType == 0) {
                    return TOPIC_ITEM_VIEW;
                } else {
                    return ASK_ITEM_VIEW;
                }
            // Types 4 and 10 share one rule: businessType 0 gives BIJI_VIDEO_ITEM_VIEW (7), and
            // anything else gives the topic view (1).
            case 4:
                if (businessType == 0) {
                    return BIJI_VIDEO_ITEM_VIEW;
                } else {
                    return TOPIC_ITEM_VIEW;
                }
            // For type 5, businessType 0 gives the topic view (1), and any other value gives
            // TOPIC_GUIDE_ITEM_VIEW (3).
            case 5:
                if (businessType == 0) {
                    return TOPIC_ITEM_VIEW;
                } else {
                    return TOPIC_GUIDE_ITEM_VIEW;
                }
            // For type 6, businessType 0 gives the topic view (1), and any other value gives
            // ACTIVITY_GUIDE_ITEM_VIEW (4).
            case 6:
                if (businessType == 0) {
                    return TOPIC_ITEM_VIEW;
                } else {
                    return ACTIVITY_GUIDE_ITEM_VIEW;
                }
            // Type 9 ignores businessType, so a null businessType does no harm here.
            case 9:
                return ATTATION_GUIDE_ITEM_VIEW;
            // This uses the same mapping as type 4.
            case 10:
                if (businessType == 0) {
                    return BIJI_VIDEO_ITEM_VIEW;
                } else {
                    return TOPIC_ITEM_VIEW;
                }

            // Type 13 also ignores businessType and gives the ad view (6).
            case 13:
                return  AD_ITEM_VIEW;

        }

        // This is reached for any contentType without a case, such as 1, 2, or the 0 of a field
        // that was never set.
        return TOPIC_ITEM_VIEW;
    }

    /**
     * Because it is static nested, it can be created without a FindPageItemBean, unlike the three
     * inner classes below.
     */
    public static class VideoBean implements Serializable {
        private String image;
        /**
         * playCount and playCountNum are separate fields, and no code here links them.
         */
        private String playCount;
        /**
         * This defaults to 0 when unset.
         */
        private int length;
        private long playCountNum;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getPlayCount() {
            return playCount;
        }

        public void setPlayCount(String playCount) {
            this.playCount = playCount;
        }

        public long getPlayCountNum() {
            return playCountNum;
        }

        public void setPlayCountNum(long playCountNum) {
            this.playCountNum = playCountNum;
        }

        public int getLength() {
            return length;
        }

        public void setLength(int length) {
            this.length = length;
        }
    }

    /**
     * This is a non-static inner class. Each instance holds a hidden reference to its enclosing
     * FindPageItemBean, so creating one needs an outer instance, and serializing one also writes
     * that outer item.
     */
    public class TopicArrBean implements Serializable {
        /**
         * The id is a String here, unlike the outer class's long topicId.
         */
        private String id;//话题 id
        private String title;//话题名称
        private String icon;//话题icon链接

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }
    }

    /**
     * This is also a non-static inner class, tied to an outer instance in the same way as
     * TopicArrBean.
     */
    public class AdItemBean implements Serializable{

        /**
         * fromType defaults to 0, and this class does not interpret its values.
         */
        private int fromType;
        private String vcUri;
        private String ccUri;
        private String vc3dUri;
        private String cc3dUri;
        private ProtocolParamsBean protocol;//跳转连接内部类
        private String location;

        /**
         * Both flags are false until set.
         */
        private boolean enableClose;
        private boolean isShow;

        public int getFromType() {
            return fromType;
        }

        public void setFromType(int fromType) {
            this.fromType = fromType;
        }

        public String getVcUri() {
            return vcUri;
        }

        public void setVcUri(String vcUri) {
            this.vcUri = vcUri;
        }

        public String getCcUri() {
            return ccUri;
        }

        public void setCcUri(String ccUri) {
            this.ccUri = ccUri;
        }

        public String getVc3dUri() {
            return vc3dUri;
        }

        public void setVc3dUri(String vc3dUri) {
            this.vc3dUri = vc3dUri;
        }

        public String getCc3dUri() {
            return cc3dUri;
        }

        public void setCc3dUri(String cc3dUri) {
            this.cc3dUri = cc3dUri;
        }

        public ProtocolParamsBean getProtocol() {
            return protocol;
        }

        public void setProtocol(ProtocolParamsBean protocol) {
            this.protocol = protocol;
        }

        public String getLocation() {
            return location;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public boolean isEnableClose() {
            return enableClose;
        }

        public void setEnableClose(boolean enableClose) {
            this.enableClose = enableClose;
        }

        /**
         * The isShow field is exposed through isShow and setShow, so JavaBeans introspection sees
         * the property as show.
         */
        public boolean isShow() {
            return isShow;
        }

        public void setShow(boolean show) {
            isShow = show;
        }
    }

    /**
     * This is an inner class like the others; it holds one comment's author name and text.
     */
    public class CommentArrBean implements Serializable {

        private String fromName;
        private String content;

       public String getFromName() {
            return fromName;
        }

        public void setFromName(String fromName) {
            this.fromName = fromName;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

    }

}
