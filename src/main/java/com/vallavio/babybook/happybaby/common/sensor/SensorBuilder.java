/*
 * A bag of optional event properties that SensorsUtils.track turns into JSON through Gson. Each
 * private field name becomes a property key exactly as spelled, so renaming a field renames the
 * reported key. Unset fields stay null, and Gson's default serializer leaves null fields out, so
 * an event carries only the keys its caller set. Setters return this for chaining, and getBuilder
 * starts each event from a fresh instance.
 */
package com.vallavio.babybook.happybaby.common.sensor;

/************************************************************
 * description: 数据统计设置Bean
 ************************************************************/
public class SensorBuilder {
    //备注：这是非必须字段

    /**
     * 首页：按钮部分点击事件
     */
    /*【写在通用字段】**********************/
    private String vallavio_tab_title;//标题


    /*【写在唯一字段】**********************/
    //登录方式
    private String vallavio_login_type;

    /**
     * 内容：点击事件
     */
    /*【写在唯一字段】**********************/ //type
    private String vallavio_content_type;    //笔记、文章、问答、视频
    //入口
    private String vallavio_content_entrance;
    /**
     * onContentTrack fills this from the item's contentId, or from its sourceId when contentId is
     * empty.
     */
    private String vallavio_content_id; //参考sourceId
    /**
     * onContentTrack sets this to the item's title.
     */
    private String vallavio_content_title;  //参考统一标题

    //预留题目
    private String vallavio_topic_id;//和操作模块预留字段保持一致
    /**
     * Shared by two events: onTopicTrack puts the real topic title here, while onContentTrack sets
     * it to "" so the key is still present but empty.
     */
    private String vallavio_topic_title;//和操作模块预留字段保持一致


    /**
     * 笔记：点击事件
     */
    /*【写在唯一字段】**********************/
    private String vallavio_note_entrance;//和内容模块字段保持一致


    /**
     * 操作：内容点击事件
     */
    /*【写在唯一字段】**********************/
    private String vallavio_operation_title;//参考统一标题命名


    /**
     * 发现页：点击事件
     */
    /*【写在通用字段】**********************/
    private String vallavio_first_category_tab_title;//参考pcbaby_tab_title
    /**
     * Sent alongside the first-level title by onFindTabTrack, under a separate key.
     */
    private String vallavio_second_category_tab_title;//参考pcbaby_tab_title


    /**
     * 话题：点击事件
     */
    /*【写在唯一字段】**********************/
    private String vallavio_topic_ID;//和内容模块字段保持一致
    /**
     * A separate key from vallavio_topic_id, differing only in case. Gson keeps them as two
     * properties.
     */
    private String vallavio_topic_entrance;//参考统一标题命名


    /**
     * 发现：工具点击事件
     */
    /*【写在唯一字段】**********************/
    //标题：参考统一标题
    private String vallavio_tool_title;  //和内容模块字段保持一致
    /**
     * Held as a String like every other field, so a numeric rank is reported as text.
     */
    private String vallavio_tool_rank;//和内容模块字段保持一致


    /**
     * 登录：事件
     */
    /*【写在唯一字段】**********************/
    private String vallavio_onekey_login_type;//一键登录会用到


    /**
     * 宝宝相册
     */
    private String vallavio_album_entrance;//相册入口
    /**
     * These keys are emitted exactly as spelled, including the lower-case passportid suffix.
     */
    private String vallavio_like_passportid;//点赞被点赞人id
    private String vallavio_fan_passportid;//关注粉丝被关注人id
    /**
     * Kept beside the article title so a daily article view can carry both.
     */
    private String vallavio_daily_article_id;//被查看的日签文章id
    private String vallavio_daily_article_title;//被查看的日签文章标题


    /**
     * Returns a new instance on every call, so values set for one event never carry into the next.
     */
    public static SensorBuilder getBuilder() {
        return new SensorBuilder();
    }

    /**
     * Every setter stores its argument as given. A null value drops the key from the JSON, while
     * an empty string sends it as "".
     */
    public SensorBuilder setVallavio_album_entrance(String vallavio_album_entrance) {
        this.vallavio_album_entrance = vallavio_album_entrance;
        return this;
    }

    public SensorBuilder setVallavio_like_passportid(String vallavio_like_passportid) {
        this.vallavio_like_passportid = vallavio_like_passportid;
        return this;
    }

    public SensorBuilder setVallavio_fan_passportid(String vallavio_fan_passportid) {
        this.vallavio_fan_passportid = vallavio_fan_passportid;
        return this;
    }

    public SensorBuilder setVallavio_daily_article_id(String vallavio_daily_article_id) {
        this.vallavio_daily_article_id = vallavio_daily_article_id;
        return this;
    }

    public SensorBuilder setVallavio_daily_article_title(String vallavio_daily_article_title) {
        this.vallavio_daily_article_title = vallavio_daily_article_title;
        return this;
    }

    public SensorBuilder setVallavio_onekey_login_type(String vallavio_onekey_login_type) {
        this.vallavio_onekey_login_type = vallavio_onekey_login_type;
        return this;
    }

    /**
     * Both onLoginTrack and onLoginSuccessTrack set only this field.
     */
    public SensorBuilder setVallavio_login_type(String vallavio_login_type) {
        this.vallavio_login_type = vallavio_login_type;
        return this;
    }

    public SensorBuilder setVallavio_tool_rank(String vallavio_tool_rank) {
        this.vallavio_tool_rank = vallavio_tool_rank;
        return this;
    }

    public SensorBuilder setVallavio_tool_title(String vallavio_tool_title) {
        this.vallavio_tool_title = vallavio_tool_title;
        return this;
    }

    /**
     * Set by onHomePageTrack as the single property of the tab click event.
     */
    public SensorBuilder setVallavio_tab_title(String vallavio_tab_title) {
        this.vallavio_tab_title = vallavio_tab_title;
        return this;
    }

    /**
     * onFindTabTrack sets this together with the second-level title.
     */
    public SensorBuilder setVallavio_first_category_tab_title(String vallavio_first_category_tab_title) {
        this.vallavio_first_category_tab_title = vallavio_first_category_tab_title;
        return this;
    }

    public SensorBuilder setVallavio_second_category_tab_title(String vallavio_second_category_tab_title) {
        this.vallavio_second_category_tab_title = vallavio_second_category_tab_title;
        return this;
    }

    /**
     * onTopicTrack pairs this with the upper-case topic ID setter.
     */
    public SensorBuilder setVallavio_topic_entrance(String vallavio_topic_entrance) {
        this.vallavio_topic_entrance = vallavio_topic_entrance;
        return this;
    }

    /**
     * Writes vallavio_topic_ID, which onTopicTrack uses. Content events use setVallavio_topic_id
     * instead.
     */
    public SensorBuilder setVallavio_topic_ID(String vallavio_topic_ID) {
        this.vallavio_topic_ID = vallavio_topic_ID;
        return this;
    }

    /**
     * Written by both topic and content events (see the field).
     */
    public SensorBuilder setVallavio_topic_title(String vallavio_topic_title) {
        this.vallavio_topic_title = vallavio_topic_title;
        return this;
    }


    public SensorBuilder setVallavio_operation_title(String vallavio_operation_title) {
        this.vallavio_operation_title = vallavio_operation_title;
        return this;
    }

    /**
     * onContentTrack passes a word for content types 1 to 4 and "" for any other type.
     */
    public SensorBuilder setVallavio_content_type(String vallavio_content_type) {
        this.vallavio_content_type = vallavio_content_type;
        return this;
    }

    public SensorBuilder setVallavio_content_entrance(String vallavio_content_entrance) {
        this.vallavio_content_entrance = vallavio_content_entrance;
        return this;
    }

    public SensorBuilder setVallavio_content_id(String vallavio_content_id) {
        this.vallavio_content_id = vallavio_content_id;
        return this;
    }

    public SensorBuilder setVallavio_content_title(String vallavio_content_title) {
        this.vallavio_content_title = vallavio_content_title;
        return this;
    }

    /**
     * Writes lower-case vallavio_topic_id, which is not the same key as vallavio_topic_ID.
     */
    public SensorBuilder setVallavio_topic_id(String vallavio_topic_id) {
        this.vallavio_topic_id = vallavio_topic_id;
        return this;
    }

    /**
     * Goes out under its own key, separate from vallavio_content_entrance.
     */
    public SensorBuilder setVallavio_note_entrance(String vallavio_note_entrance) {
        this.vallavio_note_entrance = vallavio_note_entrance;
        return this;
    }

}
