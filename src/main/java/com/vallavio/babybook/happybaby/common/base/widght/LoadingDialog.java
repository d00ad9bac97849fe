/*
 * A loading dialog that leaves the screen behind it undimmed by setting the window's dim amount to
 * 0 before it is shown.
 */
package com.vallavio.babybook.happybaby.common.base.widght;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * 背景不变暗的加载框
 */
public class LoadingDialog extends LoadingComDialog {

    public LoadingDialog(@NonNull Context context, boolean canceledOnTouchOutside) {
        super(context, canceledOnTouchOutside);
        if (getWindow() == null) {
            return;
        }
        // Changes the attribute object in place before the first show, so the window is added with
        // no dimming.
        getWindow().getAttributes().dimAmount = 0;
    }

    public LoadingDialog(@NonNull Context context, boolean canceledOnTouchOutside, boolean cancelable) {
        super(context, canceledOnTouchOutside, cancelable);
        if (getWindow() == null) {
            return;
        }
        getWindow().getAttributes().dimAmount = 0;
    }
}
