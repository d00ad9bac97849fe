package com.vallavio.babybook.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vallavio.babybook.R;

/**
 * Title bar with a back button and text on the left, a title in the centre and two icon
 * buttons on the right (ids ib_left, ib_right_icon1, ib_right_icon2). A null icon keeps the
 * button's current image.
 */
public class TitleBar extends RelativeLayout {

    private final ImageButton leftButton;
    private final TextView leftText;
    private final TextView centerText;
    private final ImageButton rightIcon1;
    private final ImageButton rightIcon2;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.title_bar_view, this);
        leftButton = (ImageButton) findViewById(R.id.ib_left);
        leftText = (TextView) findViewById(R.id.tv_left);
        centerText = (TextView) findViewById(R.id.tv_center);
        rightIcon1 = (ImageButton) findViewById(R.id.ib_right_icon1);
        rightIcon2 = (ImageButton) findViewById(R.id.ib_right_icon2);
    }

    public void setLeft(Integer resId, String text, View.OnClickListener listener) {
        if (resId != null) {
            leftButton.setImageResource(resId);
        }
        leftText.setText(text);
        leftButton.setOnClickListener(listener);
        leftText.setOnClickListener(listener);
    }

    public void setCenterTv(String text) {
        centerText.setText(text);
    }

    public void setCenterTvColor(int color) {
        centerText.setTextColor(color);
    }

    public void setBgColor(int color) {
        setBackgroundColor(color);
    }

    public void setRightIcon1(Integer resId, View.OnClickListener listener) {
        if (resId != null) {
            rightIcon1.setImageResource(resId);
        }
        rightIcon1.setOnClickListener(listener);
    }

    public void setRightIcon2(Integer resId, View.OnClickListener listener) {
        if (resId != null) {
            rightIcon2.setImageResource(resId);
        }
        rightIcon2.setOnClickListener(listener);
    }

    public void setRightIcon1Visiable(boolean visible) {
        rightIcon1.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setRightIcon2Visiable(boolean visible) {
        rightIcon2.setVisibility(visible ? VISIBLE : GONE);
    }

    public ImageView getRightIcon2() {
        return rightIcon2;
    }
}
