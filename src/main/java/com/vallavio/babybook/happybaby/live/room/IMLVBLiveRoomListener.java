package com.vallavio.babybook.happybaby.live.room;

import android.os.Bundle;

/**
 * What the live room reports to the screen: entering, errors, player events, the room's messages
 * and its end; and the callbacks of the room's requests.
 */
public interface IMLVBLiveRoomListener {

    void enterRoomError(int errorCode, String errorMsg, int extraCode);

    void enterRoomSuccess(boolean isAnchor);

    void onError(int errCode, String errMsg, Bundle extraInfo);

    void onPlayEvent(int event, Bundle param);

    void onRecvRoomCustomMsg(String roomId, String userId, String userName, String userAvatar, String cmd, String message);

    void onRoomDestroy(String roomId);

    interface LoginCallback {
        void onError(int errCode, String errInfo);

        void onSuccess();
    }

    interface EnterRoomCallback {
        void onError(int errCode, String errInfo);

        void onSuccess();
    }

    interface ExitRoomCallback {
        void onError(int errCode, String errInfo);

        void onSuccess();
    }

    interface SendRoomTextMsgCallback {
        void onError(int errCode, String errInfo);

        void onSuccess();
    }

    interface SendRoomCustomMsgCallback {
        void onError(int errCode, String errInfo);

        void onSuccess();
    }
}
