/*
 * Reports soft-keyboard height changes for an activity through an invisible popup window that is
 * zero pixels wide and as tall as the screen. The popup resizes with the input method, so its
 * visible display frame shrinks while the keyboard is up. On every global layout, onGlobalLayout
 * compares the frame's bottom with the tallest bottom seen so far and passes the difference to the
 * listener when it changes. The constructor defers showing the popup until the decor view runs its
 * posted task, and destroy detaches the layout listener.
 */
package com.vallavio.babybook.happybaby.live.widget.live;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * 键盘高度检测工具。用于检测键盘是否打开，以及键盘高度变化的统一处理
 */

public class KeyboardHeightDetector extends PopupWindow implements ViewTreeObserver.OnGlobalLayoutListener {

    private final Activity mActivity;
    private final View mRootView;
    //上一次监听时的高度。
    private int mLastHeight = 0;

    //已记录的最大高度，当最大高度减去当前高度不为0时，表示键盘高度变化。
    private int heightMax;

    /**
     * 回调接口
     */
    public interface OnChangeListener {
        void onChange(boolean isKeyboardShowing, int keyboardHeight);
    }

    private OnChangeListener mListener;

    public KeyboardHeightDetector(Activity activity) {
        super(activity);
        mActivity = activity;
        mRootView = new View(activity);
        setContentView(mRootView);
        mRootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Zero width keeps the popup out of sight, while full height lets its visible frame track
        // the keyboard top.
        setWidth(0);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        // Adjust-resize together with INPUT_METHOD_NEEDED makes this popup resize when the
        // keyboard opens, which is what the layout callback measures.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        final View view = mActivity.getWindow().getDecorView();
        // Showing is posted because showAtLocation needs the decor view's window token, which only
        // exists once that view is attached.
        view.post(new Runnable() {
            @Override
            public void run() {
                KeyboardHeightDetector.this.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
            }
        });
    }

    //设置键盘监听。
    public KeyboardHeightDetector setHeightListener(OnChangeListener changeListener) {
        mListener = changeListener;
        return this;
    }

    //布局发生变化时走这里
    @Override
    public void onGlobalLayout() {
        Rect rect = new Rect();
        //getWindowVisibleDisplayFrame()获取当前窗口内部可视区域大小
        //因为已经记录最大值，故键盘高度 = 记录值 - 当前值
        mRootView.getWindowVisibleDisplayFrame(rect);
        // heightMax only grows, so the first keyboard-free layout sets the baseline: for example
        // bottom 1920 is kept, and a later bottom of 1100 gives a height of 820.
        if (rect.bottom > heightMax) {
            heightMax = rect.bottom;
        }
        int keyboardHeight = heightMax - rect.bottom;
        if (keyboardHeight == mLastHeight) {
            //高度不变，不回调。
            return;
        }
        if (mListener != null) {
            // mLastHeight changes only when a listener is present, so a change seen before one is
            // set is still reported on the next layout.
            mLastHeight = keyboardHeight;
            //通知键盘状态改变了
            mListener.onChange(keyboardHeight != 0, keyboardHeight);
        }
    }

    /**
     * 释放资源
     */
    public void destroy() {
        mRootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
