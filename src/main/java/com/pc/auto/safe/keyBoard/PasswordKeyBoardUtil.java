package com.pc.auto.safe.keyBoard;

/**
 * Key label checks of the safe keyboard.
 */
public class PasswordKeyBoardUtil {

    /** True for a one-character label that is a Latin letter, the keys that shift changes. */
    public static boolean isLetter(String label) {
        if (label == null || label.length() != 1) {
            return false;
        }
        char c = label.charAt(0);
        return (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z');
    }
}
