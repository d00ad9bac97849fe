/*
 * Shows one counter of the profile header as a number above a caption, inflated from a layout into
 * this LinearLayout. Only the two-argument constructor inflates it, and onFinishInflate binds the
 * two text views that updateUI fills.
 */
package com.vallavio.babybook.happybaby.module.mine.personal.mine.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallavio.babybook.R;

public class MineHeaderTagView extends LinearLayout {
    private TextView tvNumber;
    private TextView tvDescTips;

    public MineHeaderTagView(Context context) {
        super(context);
    }

    public MineHeaderTagView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.mine_tag_view, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        tvNumber = findViewById(R.id.tvNumber);
        tvDescTips = findViewById(R.id.tvDescTips);
    }

    /**
     * Sets both texts in one call; the number is shown exactly as passed.
     */
    public void updateUI(String num, String tips) {
        tvNumber.setText(num);
        tvDescTips.setText(tips);
    }
}
