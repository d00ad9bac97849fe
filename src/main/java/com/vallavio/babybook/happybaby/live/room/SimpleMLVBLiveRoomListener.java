package com.vallavio.babybook.happybaby.live.room;

import android.os.Bundle;

/**
 * A live room listener that ignores everything; callers override what they need.
 */
public class SimpleMLVBLiveRoomListener implements IMLVBLiveRoomListener {

    @Override
    public void enterRoomError(int errorCode, String errorMsg, int extraCode) {
    }

    @Override
    public void enterRoomSuccess(boolean isAnchor) {
    }

    @Override
    public void onError(int errCode, String errMsg, Bundle extraInfo) {
    }

    @Override
    public void onPlayEvent(int event, Bundle param) {
    }

    @Override
    public void onRecvRoomCustomMsg(String roomId, String userId, String userName, String userAvatar, String cmd, String message) {
    }

    @Override
    public void onRoomDestroy(String roomId) {
    }
}
