package com.vallavio.babybook.happybaby.live.room.helper;

/**
 * Number parsing that never throws.
 */
public class NumberParse {

    /**
     * The number the text holds, or 0 when it holds none.
     */
    public static int stringToInt(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NullPointerException | NumberFormatException e) {
            return 0;
        }
    }
}
