package com.vallavio.babybook.happybaby.live.room.helper;

import android.app.Activity;

import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.vallavio.babybook.happybaby.common.base.user.UserManager;
import com.vallavio.babybook.happybaby.live.bean.RoomInfoBean;
import com.vallavio.babybook.happybaby.live.room.IMLVBLiveRoomListener;
import com.vallavio.babybook.happybaby.live.room.MLVBLiveRoom;
import com.vallavio.babybook.happybaby.live.room.SimpleMLVBLiveRoomListener;

/**
 * Plays what a room shows on one video view: a live room (play status 3) through the live room,
 * a replay or short video (play status 4) through the VOD player.
 */
public class LiveManager {

    private static final int PLAY_STATUS_LIVE = 3;
    private static final int PLAY_STATUS_REPLAY = 4;

    private final TXCloudVideoView mVideoView;
    private final MLVBLiveRoom mLiveRoom;
    private final LiveVodPlayer mVodPlayer;
    private SimpleMLVBLiveRoomListener mRoomListener;
    private RoomInfoBean mRoomInfo;

    public LiveManager(Activity activity, TXCloudVideoView videoView) {
        mVideoView = videoView;
        mLiveRoom = MLVBLiveRoom.sharedInstance(activity);
        mVodPlayer = new LiveVodPlayer(activity, videoView);
    }

    public void setLiveVodPlayerListener(LiveVodPlayer.LiveVodPlayerListener listener) {
        mVodPlayer.setListener(listener);
    }

    public void setSimpleMLVBLiveRoomListener(SimpleMLVBLiveRoomListener listener) {
        mRoomListener = listener;
        mLiveRoom.setListener(listener);
        mVodPlayer.setErrorListener(listener);
    }

    public boolean isLoginMLVBSuccess() {
        return mLiveRoom.isLoginSuccess();
    }

    public void loginMLVB(IMLVBLiveRoomListener.LoginCallback callback) {
        mLiveRoom.login(UserManager.getInstance().getUserInfo(), callback);
    }

    public void setSelfProfile(String nickName, String avatar) {
        mLiveRoom.setSelfProfile(nickName, avatar);
    }

    /**
     * Starts what the room shows.
     */
    public void onAdd(RoomInfoBean item) {
        mRoomInfo = item;
        if (item.playStatus == PLAY_STATUS_LIVE) {
            mLiveRoom.enterRoom(item.roomID, item.mixedPlayURL, mVideoView, new IMLVBLiveRoomListener.EnterRoomCallback() {
                @Override
                public void onError(int errCode, String errInfo) {
                    if (mRoomListener != null) {
                        mRoomListener.enterRoomError(errCode, errInfo, 0);
                    }
                }

                @Override
                public void onSuccess() {
                    if (mRoomListener != null) {
                        mRoomListener.enterRoomSuccess(false);
                    }
                }
            });
        } else if (item.playStatus == PLAY_STATUS_REPLAY) {
            mVodPlayer.play(item.replayUrl);
        }
    }

    /**
     * Starts the current room again, after a lost connection.
     */
    public void reload(boolean fromResume) {
        if (mRoomInfo == null) {
            return;
        }
        if (mRoomInfo.playStatus == PLAY_STATUS_LIVE) {
            mLiveRoom.exitRoom(null);
            onAdd(mRoomInfo);
        } else {
            mVodPlayer.reload();
        }
    }

    public void seekTo(int second) {
        mVodPlayer.seekTo(second);
    }

    public void onPause(boolean isPlaying) {
        if (!isPlaying || mRoomInfo == null) {
            return;
        }
        if (mRoomInfo.playStatus == PLAY_STATUS_LIVE) {
            mLiveRoom.pause();
        } else {
            mVodPlayer.pause();
        }
    }

    public void onResume(boolean isPlaying) {
        if (!isPlaying || mRoomInfo == null) {
            return;
        }
        if (mRoomInfo.playStatus == PLAY_STATUS_LIVE) {
            mLiveRoom.resume();
        } else {
            mVodPlayer.resume();
        }
    }

    /**
     * Sends a room message; cmd 1 is chat, 4 a heart.
     */
    public void sendCustomMsg(int cmd, String msg, IMLVBLiveRoomListener.SendRoomCustomMsgCallback callback) {
        mLiveRoom.sendRoomCustomMsg(String.valueOf(cmd), msg, msg.length(), callback);
    }

    /**
     * The account logged in elsewhere: leaves the room and its messaging.
     */
    public void forceOffline() {
        mLiveRoom.exitRoom(null);
        mLiveRoom.logout();
    }

    /**
     * Portrait fills the view; landscape shows the whole picture.
     */
    public void onScreenChange(boolean isPortrait) {
        mVodPlayer.setRenderMode(isPortrait ? TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN : TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION);
    }

    public void onDestroy() {
        if (mRoomInfo != null && mRoomInfo.playStatus == PLAY_STATUS_LIVE) {
            mLiveRoom.exitRoom(null);
        }
        mVodPlayer.stop();
        mRoomInfo = null;
    }
}
