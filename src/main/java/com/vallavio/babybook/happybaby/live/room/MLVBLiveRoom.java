/*
 * Abstract entry point for the live room's login, playback, room messaging, enter and exit, pause
 * and resume, and group join and leave operations. The static methods delegate to
 * MLVBLiveRoomImpl, and results come back through IMLVBLiveRoomListener callbacks or the
 * implementation's StandardCallback.
 */
package com.vallavio.babybook.happybaby.live.room;

import android.content.Context;

import com.vallavio.babybook.common.model.Account;
import com.tencent.rtmp.ui.TXCloudVideoView;

public abstract class MLVBLiveRoom {

    public static MLVBLiveRoom sharedInstance(Context context) {
        return MLVBLiveRoomImpl.sharedInstance(context);
    }

    /**
     * Teardown is delegated to the implementation; a later sharedInstance call again goes through
     * MLVBLiveRoomImpl.
     */
    public static void destroySharedInstance() {
        MLVBLiveRoomImpl.destroySharedInstance();
    }

    public abstract void setListener(IMLVBLiveRoomListener listener);

    public abstract void login(Account account, IMLVBLiveRoomListener.LoginCallback callback);

    public abstract void logout();

    public abstract boolean isLoginSuccess();

    public abstract void setSelfProfile(String nickName, String headPic);

    public abstract void tryPlay(String playUrl, TXCloudVideoView trtcCloudVideoView);

    public abstract void sendRoomTextMsg(String message, IMLVBLiveRoomListener.SendRoomTextMsgCallback callback);

    public abstract void sendRoomCustomMsg(String cmd, String message, int msgLen, IMLVBLiveRoomListener.SendRoomCustomMsgCallback callback);

    public abstract void enterRoom(String roomId, String playUrl, TXCloudVideoView trtcCloudVideoView, IMLVBLiveRoomListener.EnterRoomCallback callback);

    public abstract void exitRoom(IMLVBLiveRoomListener.ExitRoomCallback callback);

    public abstract void resume();

    public abstract void pause();

    /**
     * These two take a callback type nested in MLVBLiveRoomImpl, so this abstract class depends on
     * its own implementation.
     */
    public abstract void exitIMGroup(String groupId, MLVBLiveRoomImpl.StandardCallback callback);

    public abstract void joinIMGroup(String groupId, MLVBLiveRoomImpl.StandardCallback callback);
}
