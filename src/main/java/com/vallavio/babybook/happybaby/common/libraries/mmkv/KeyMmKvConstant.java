/*
 * Holds the string keys used to read and write entries in the MMKV stores that MmkvManger returns.
 * A value is found only when the writer and the reader use the same constant. Because this is an
 * interface, every field is implicitly public, static and final. Code can refer to the fields
 * directly or by implementing the interface. A key only names an entry inside a store; the caller
 * decides which store it goes in.
 */
package com.vallavio.babybook.happybaby.common.libraries.mmkv;

public interface KeyMmKvConstant {
    String KEY_HTTP_ENV = "http_env";
    String KEY_PRIVATE_TOKEN ="key_private_token";//个人信息token
    String KEY_USER_INFO ="key_user_info";//用户信息bean
    String KEY_IDENTITY ="key_identity";//  身份key值
    String KEY_STAGE ="key_stage";//  期数key值
    /**
     * The value differs from KEY_STAGE even though both comments describe stage data, so the two
     * keys hold separate entries.
     */
    String KEY_CURRENT_STAGE ="key_current_stage";//  期数key值
    String KEY_LOCATION_PERMISSION = "key_location_permission"; //权限key
    String KEY_HTTP_EDIT_URL_ENV ="key_http_edit_url_env";//http游离于环境外的全url域名编辑库
    String KEY_ACCEPT_PROTOCOL = "accept"; //是否接收隐私协议
    String KEY_REJECT_PHONE_PERMISSION = "reject_phone_state_permission";
    String KEY_TODAY_FIND = "key_today_find";//今日发现
    String KEY_LAST_PLAY_MUSIC="last_play_music";//上一次播放的音乐
    String KEY_FLOAT_DIALOG="key_float_dialog";//是否有用户行为产生的弹框
    String KEY_LAUNCHER_AD="key_launcher_ad";//广告服务器数据
    String KEY_TYPEDIALOG="key_typedialog";//用于判断活动弹框还是更新弹框
    String KEY_ISFIVETEENPUSH="key_isfiveteenpush";//第15天弹框是否推送过
    String KEY_ISCLICKFIRST="key_isclickfirst";//胎动点击建议解决方案是否首次点击
    String KEY_ISALLTIMEOVER="key_isalltimeover";//此活动是否全部过完
    String KEY_MFCLWLIST="key_mfclwlist";//top落地页扎堆列表
    String KEY_ACTION_START_TIME="key_action_start_time";//启动胎教app时间
    String KEY_ACTION_CLICK_CURRENT_TIME="key_action_click_current_time";//启动app所点击的时间段
    String KEY_FETAL_ACTION_TIME="key_fetal_action_time";//选择的胎教开始时间
    String KEY_FETAL_ACTION_TIME_ALL="key_fetal_action_time_all";//选择的胎教总共时间
    String KEY_FETAL_END_TIME_ALL="key_fetal_end_time_all";//胎教结束时间
    String KEY_FETAL_CLICK_CURRENT_TIME="key_fetal_click_current_time";//胎教启动所点击的时间段
    String KEY_FETAL_TIMERED_TIME="key_fetal_timered_time";//计时时间
    String KEY_FETAL_CLICK_SCALE="key_fetal_click_scale";//点击无事拉是否产生作用
    String KEY_FETAL_CLICK_COUNT="key_fetal_click_count";//是否点击重启操作
    String KEY_FETAL_START_COUNT="key_fetal_start_count";//开始胎教所用标识
    String KEY_NO_ACTION_FETAL_MOVEMENT="key_no_action_fetal_movement";//胎教无效操作点击次数
    String KEY_FETAL_VALID_CLICK_COUNT="key_fetal_valid_click_count";//胎教有效点击次数
    String KEY_NO_INTO_FETAL_MOVEMENT="key_no_into_fetal_movement";//是否进入过胎教
    String KEY_IS_OPEN_RECOMMEND="key_is_open_recommend";//是否打开情景推荐的开关
    String KEY_KEEP_BABY_TIME="keep_baby_time";//先保单弹窗点击的时间
    /**
     * The stored string is spelled with "kye_", unlike the name. Changing the string would leave
     * values saved under the old spelling unreachable.
     */
    String KYE_PLAY_MUSIC_MODEL="kye_play_music_model";//保存本地音乐模式
    String KYE_PLAY_MUSIC_LIST_CLEAN="kye_play_music_list_clean";//保存本地音乐模式是否清理列表
    String KEY_SHOW_NOTIFY_DIALOG = "key_show_notify_dialog";//用户拒绝或未打开的通知权限提示窗口
    String KEY_PUBLISH_DATA="key_publish_data";
    /**
     * The name starts with KEY_ but the value starts with "kye_", so lookups must use the constant
     * rather than a retyped string.
     */
    String KEY_PLAY_MUSIC_HIS="kye_play_music_his";//历史播放记录
    String UM_LINK_PARAMS="um_link_params";//um中，H5唤起app传过来的参数
    String KYE_COOKBOOK_HISTORY_SEARCH="kye_cookbook_history_search";//历史搜索

    //当日缓存
    String KEY_TODAY_AD="key_today_ad";//开屏广告当日入口需展示的广告内容
}
