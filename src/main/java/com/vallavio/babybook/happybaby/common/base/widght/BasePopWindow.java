/*
 * A full-screen popup with a translucent black backdrop that inflates a layout and hands it to
 * initView inside the constructor. It can be touched outside and takes focus, and clipping is off
 * so the window may extend past the screen bounds.
 */
package com.vallavio.babybook.happybaby.common.base.widght;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public abstract class BasePopWindow extends PopupWindow {

    public BasePopWindow(Context context, int rid) {
        super(context);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setClippingEnabled(false);
        View view = LayoutInflater.from(context).inflate(rid, null);
        this.setOutsideTouchable(true);
        this.setFocusable(true);
        // The background drawable is set so the popup can react to outside touches and to show the
        // dark backdrop over the whole screen.
        this.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#4c000000")));
        this.setContentView(view);
        setClippingEnabled(false);
        initView(view);
    }

    /**
     * 子类定义view
     *
     * @param view
     */
    public abstract void initView(View view);

    protected abstract int getGravity();

    protected abstract int getDialogHeight();

    protected abstract int getDialogWidth();
}
