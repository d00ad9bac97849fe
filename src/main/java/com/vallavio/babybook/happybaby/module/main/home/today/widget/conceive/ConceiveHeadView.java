/*
 * Header for the preparing-to-conceive stage, inflated from layout_conceive_head, that loads an
 * icon into the image through GlideManager and shows weight and height text.
 */
package com.vallavio.babybook.happybaby.module.main.home.today.widget.conceive;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.happybaby.common.libraries.glide.GlideManager;

/**
 * @ClassName ConceiveHeadView
 * @Description 准备怀孕头部
 */
public class ConceiveHeadView extends FrameLayout {

    private ImageView mBabyIv;
    private TextView mWeightTv;
    private TextView mHeightTv;

    public ConceiveHeadView(Context context) {
        this(context, null);
    }

    public ConceiveHeadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ConceiveHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_conceive_head, this);
        mBabyIv = findViewById(R.id.iv_conceive_baby);
        mWeightTv = findViewById(R.id.tv_conceive_baby_weight);
        mHeightTv = findViewById(R.id.tv_conceive_baby_height);
    }

    /**
     * Weight and height are shown exactly as given, while BabyHeadView wraps them in format
     * strings.
     */
    public void bindValue(String icon, String weight, String height) {
        GlideManager.getInstance().display(icon, mBabyIv);
        mWeightTv.setText(weight);
        mHeightTv.setText(height);
    }
}
