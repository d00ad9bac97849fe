/*
 * Event names passed as the first argument of SensorsUtils.track. Every value here equals its
 * constant's name, and these strings are what the analytics service stores as event names. Editing
 * a value, even its spelling, therefore starts a new event in the reports rather than changing the
 * old one. Events whose properties come from a SensorBuilder rely on matching builder fields for
 * their keys.
 */
package com.vallavio.babybook.happybaby.common.sensor;

/**************
 * 神策事件名
 * 命名规则：
 *
 * vallavio_  Android平台
 * pconline_  pconline平台
 * *****/
public class SensorConfig {
    //Event

    //登录页注册登录
    public static final String VallaVioOneKeyLogin = "VallaVioOneKeyLogin";
    /**
     * Sent by onLoginTrack with vallavio_login_type as its only property.
     */
    public static final String VallaVioLogin = "VallaVioLogin";
    /**
     * Sent by onLoginSuccessTrack with the same single property as the login attempt event.
     */
    public static final String VallaVioLoginSuccess = "VallaVioLoginSuccess";


    /**
     * 首页：按钮部分点击事件
     * Event\onHomePageTrack
     */
    public static final String VallaVioTabClick = "VallaVioTabClick";

    /**
     * 发现：分类事件
     * Event\onFindTabTrack
     */
    public static final String VallaVioCategoryTabClick = "VallaVioCategoryTabClick";

    /**
     * 话题：点击事件
     * Event\onTopicTrack
     */
    public static final String VallaVioTopicClick = "VallaVioTopicClick";


    /**
     * 内容：点击事件
     * Event\onContentTrack\SensorBuilder(vallavio_content_type)
     */
    public static final String VallaVioContentClick = "VallaVioContentClick";
    /**
     * onContentTrack chooses between this and VallaVioContentClick: clickOrView 1 means click, any
     * other value means view.
     */
    public static final String VallaVioContentView = "VallaVioContentView";


    //发现：工具
    public static final String VallaVioToolClick = "VallaVioToolClick";


    //作者：点赞
    public static final String VallaVioLikeClick = "VallaVioLikeClick";
    /**
     * Goes with VallaVioLikeClick as the reverse action under its own name, not as a property on
     * the like event.
     */
    public static final String VallaVioUnlikeClick = "VallaVioUnlikeClick";

    //内容:收藏
    public static final String VallaVioCollectClick = "VallaVioCollectClick";
    /**
     * Reverse of VallaVioCollectClick, again under a separate event name.
     */
    public static final String VallaVioUncollectClick = "VallaVioUncollectClick";

    //作者：关注
    public static final String VallaVioFollowClick = "VallaVioFollowClick";
    /**
     * Reverse of VallaVioFollowClick.
     */
    public static final String VallaVioUnfollowClick = "VallaVioUnfollowClick";

    //内容：评论
    public static final String VallaVioCommentClick = "VallaVioCommentClick";

    //我要参与
    public static final String VallaVioParticipation = "VallaVioParticipation";

    //分享
    public static final String VallaVioShare = "VallaVioShare";

    //话题：参与
    public static final String VallaVioTopicParticipation = "VallaVioTopicParticipation";

    //话题：关注
    public static final String VallaVioTopicFollow = "VallaVioTopicFollow";


    //操作位：点击
    public static final String VallaVioOperationClick = "VallaVioOperationClick";


    /*********************************
     *相册打点
     **********************************/

    public static final String VallaVioDailyClick = "VallaVioDailyClick";
    /**
     * Pairs with the vallavio_daily_article_id and vallavio_daily_article_title builder fields.
     */
    public static final String VallaVioDailyArticleView = "VallaVioDailyArticleView";

    //笔记选图
    public static final String VallaVioNoteSellectPhoto = "VallaVioNoteSellectPhoto";
    //笔记发布点击
    public static final String VallaVioNotePublishClick = "VallaVioNotePublishClick";
    //笔记发布成功
    public static final String VallaVioNotePublishSuccess = "VallaVioNotePublishSuccess";
    //相册选图
    public static final String VallaVioAlbumSellectPhoto = "VallaVioAlbumSellectPhoto";
    //编辑点击
    public static final String VallaVioAlbumEditClick = "VallaVioAlbumEditClick";


    //相册发布点击
    public static final String VallaVioAlbumPublishClick = "VallaVioAlbumPublishClick";
    //相册发布成功
    public static final String VallaVioAlbumPublishSuccess = "VallaVioAlbumPublishSuccess";
    //相册评论
    public static final String VallaVioAlbumComment = "VallaVioAlbumComment";
    //相册点赞
    public static final String VallaVioAlbumLike = "VallaVioAlbumLike";
    //邀请
    public static final String VallaVioAlbumInviteClick = "VallaVioAlbumInviteClick";
    //邀请成功
    public static final String VallaVioAlbumInviteSuccess = "VallaVioAlbumInviteSuccess";
    //笔记参与
    public static final String VallaVioNoteParticipation = "VallaVioNoteParticipation";
    //相册参与
    public static final String VallaVioAlbumParticipation = "VallaVioAlbumParticipation";
    //相册编辑进入
    public static final String VallaVioAlbumEditEnter = "VallaVioAlbumEditEnter";

}
