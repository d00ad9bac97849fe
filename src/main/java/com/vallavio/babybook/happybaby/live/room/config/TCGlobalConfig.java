package com.vallavio.babybook.happybaby.live.room.config;

/**
 * Settings of the live room: the viewer's signature for the room's messaging, taken from the
 * room info before the first login.
 */
public class TCGlobalConfig {

    public static String USER_SIG = "";
}
