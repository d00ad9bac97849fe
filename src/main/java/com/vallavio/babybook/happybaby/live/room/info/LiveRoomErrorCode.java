/*
 * Negative integer error codes for live-room failures, each distinct, running from -1 to -7.
 */
package com.vallavio.babybook.happybaby.live.room.info;

public interface LiveRoomErrorCode {
    int ERROR_NOT_LOGIN            = -1;
    int ERROR_NOT_IN_ROOM          = -2;
    int ERROR_PUSH                 = -3;
    int ERROR_PARAMETERS_INVALID   = -4;
    int ERROR_LICENSE_INVALID      = -5;
    int ERROR_PLAY                 = -6;
    int ERROR_IM_FORCE_OFFLINE     = -7;
}
