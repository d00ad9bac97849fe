package com.pc.auto.safe.keyBoard;

/**
 * What the safe keyboard asks of the field it types into, which is named by its view id: remove
 * the last character (returning its index, or a negative number when there was none), add a
 * character, and close on "complete".
 */
public interface SafeKeyListener {
    int deleteCharFromLast(int mId);

    void insertCharFromLast(int mId, String text);

    void complete();
}
