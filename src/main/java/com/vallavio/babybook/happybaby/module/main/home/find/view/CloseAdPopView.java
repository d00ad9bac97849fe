/*
 * Popup window built on the same layout_ad_close_pop layout, centred and sized to its content. Its
 * initView sets up no views or listeners, so the popup only displays the inflated layout.
 */
package com.vallavio.babybook.happybaby.module.main.home.find.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.vallavio.babybook.R;
import com.vallavio.babybook.happybaby.common.base.widght.BasePopWindow;

public class CloseAdPopView extends BasePopWindow {

    public CloseAdPopView(Context context) {
        super(context, R.layout.layout_ad_close_pop);
    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    protected int getDialogWidth() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected int getDialogHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }


    @Override
    public void initView(View contentView) {

    }
}
