package com.vallavio.babybook.common.utils;

import android.view.View;

/**
 * View的参数（高宽等）工具类
 *
 *
 */
public class GetViewParamsUtils {

    /**
     * 对还没计算宽高的view进行测量
     * 返回值为view的测量宽度或高度（已含内边距），view为空时返回0
     */
    public static int getViewWidthOrHeight(View view, boolean getWidth) {
        int widthOrHeight = 0;
        if (view != null) {
            // An UNSPECIFIED spec lets the view take its own size, so this works before layout.
            // The measured size already includes the padding: content 10 wide with padding 5 on
            // each side returns 20.
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            if (getWidth) {
                widthOrHeight = view.getMeasuredWidth();
            } else {
                widthOrHeight = view.getMeasuredHeight();
            }
        }
        return widthOrHeight;
    }

}
