/*
 * Carries a live room's data as a Serializable bean: room and host details, the user's sign-in
 * data, stream, replay and share URLs, booking and follow state, the gift list and the anchor
 * points. Each field is read from the JSON key of the same name, except roomID, which comes from
 * roomIdentifier.
 */
package com.vallavio.babybook.happybaby.live.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class RoomInfoBean implements Serializable {

    public int insiderFlag;// 驸马爷
    public int agencyLevel;// 代理
    public String agencyDesc;
    @SerializedName("roomIdentifier")
    public String roomID;//房间ID
    public String roomTitle;//房间标题
    public List<GiftInfoBean> gifts;//礼物
    public String shareCover;//分享封面
    public String shareUrl;//分享链接
    public String userIdentifier;
    public String userName;//用户名
    public String userAvatar;//用户头像
    public int userID;//用户ID
    public String userSig;//用户鉴权信息
    public String mixedPlayURL;//混合流播放
    public int roomType;
    public int screen;
    public long beginAt;
    public int isSubscribe;
    public long appointmentTime;
    public int remainQuestion;//还能提问的问题个数
    public int gender;
    public String signature;
    public String constellation;
    public String logoUrl;
    public int isFocus;//是否关注
    public String fsNum;//关注人数
    public String roomCover;
    public String shareMainTitle;
    public String shareSubtitle;
    public String rtmpUrl;
    public int subscribeNum;//预约数量
    public int roomCreator;//创建者
    /**
     * Starts at -1 rather than 0, so it stays -1 when the parsed data has no canAsk.
     */
    public int canAsk = -1;
    public int liveType;//-1：未开播（回放）0：未开播 1：直播中，2：已下播
    public String replayUrl;//回放地址
    public String m3u8Url;//主播暂停返回的地址
    /**
     * Each entry carries a title and an answer start and end time.
     */
    public List<AnchorPointBean> questions;//锚点下发信息
    public int playId;//点赞功能
    public String fcNum;//粉丝数量
    public String liveDetail;//直播详情描述
    public String talentName;//达人名称（外）
    public String viewCount;//观看人数（外）
    public int playStatus;//直播间类型（0-未开播 1-直播中 2-下播）
    public int likeCount;//点赞总数（外）
    public int popularCount;//总在线人数（外）
}
