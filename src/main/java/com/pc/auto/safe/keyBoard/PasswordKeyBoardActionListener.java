package com.pc.auto.safe.keyBoard;

import android.inputmethodservice.KeyboardView;

/**
 * A keyboard action listener that takes keys through onKey only; the other callbacks do nothing.
 */
public abstract class PasswordKeyBoardActionListener implements KeyboardView.OnKeyboardActionListener {

    @Override
    public void onPress(int primaryCode) {
    }

    @Override
    public void onRelease(int primaryCode) {
    }

    @Override
    public void onText(CharSequence text) {
    }

    @Override
    public void swipeLeft() {
    }

    @Override
    public void swipeRight() {
    }

    @Override
    public void swipeDown() {
    }

    @Override
    public void swipeUp() {
    }
}
