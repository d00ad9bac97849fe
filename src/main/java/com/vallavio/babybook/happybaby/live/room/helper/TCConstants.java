package com.vallavio.babybook.happybaby.live.room.helper;

/**
 * Values of the live room that the room info hands over.
 */
public class TCConstants {

    /**
     * The viewer's account in the room's messaging.
     */
    public static String userIdentifier = "";
}
