package com.pc.auto.safe.keyBoard;

import android.content.Context;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;

/**
 * The safe keyboard's key view; it knows whether the letters are upper case, so that the shift
 * key shows its state.
 */
public class PasswordKeyBoardView extends KeyboardView {

    public PasswordKeyBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PasswordKeyBoardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setIsUpper(boolean isUpper) {
        setShifted(isUpper);
    }
}
