/*
 * Header card that shows the baby's avatar, masked name, age, height and weight, inflated from
 * layout_baby_head. Tapping the eye icon flips isOpen, swaps between the open and closed icons and
 * reports the new state through BabyOpenClickListener, so taps have an effect only after a
 * listener is set. bindValue fills every field, while openEyeValue refreshes only age, height and
 * weight and leaves the avatar and name as they were.
 */
package com.vallavio.babybook.happybaby.module.main.home.today.widget.baby;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.happybaby.common.libraries.glide.GlideManager;

/**
 * @ClassName BabyHeadView
 * @Description 头部
 */
public class BabyHeadView extends FrameLayout {
    private ImageView mBabyIv;
    private ImageView ivEye;
    private TextView mNameTv;
    private TextView mAgeTv;
    private TextView mHeightTv;
    private TextView mWeight;

    private BabyOpenClickListener mListener;

    /**
     * Starts false, so the first tap with a listener set shows the open icon and reports true.
     */
    private boolean isOpen = false;

    public BabyHeadView(Context context) {
        this(context, null);
    }

    public BabyHeadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BabyHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_baby_head, this);
        mBabyIv = findViewById(R.id.iv_baby);
        ivEye = findViewById(R.id.iv_eye);
        mNameTv = findViewById(R.id.tv_baby_name);
        mAgeTv = findViewById(R.id.tv_baby_age_desc);
        mHeightTv = findViewById(R.id.tv_baby_height_desc);
        mWeight = findViewById(R.id.tv_baby_weight_desc);
        // With no listener the tap is ignored entirely, and both state and icon stay unchanged.
        ivEye.setOnClickListener(v->{
            if (mListener != null) {
                isOpen = !isOpen;
                if(isOpen){
                    ivEye.setImageDrawable(context.getDrawable(R.drawable.eye_open_icon));
                }else {
                    ivEye.setImageDrawable(context.getDrawable(R.drawable.eye_close_icon));
                }
                mListener.openClick(isOpen);
            }
        });
    }


    /**
     * name must be non-null because its length is read; its first character becomes an asterisk,
     * so "Lily" shows as "*ily", "A" as "*" and an empty name as empty.
     */
    public void bindValue(String icon, String weight, String height, String year, String name) {
        GlideManager.getInstance().display(icon, mBabyIv);
        if (name.length() > 1) {
            name = "*" + name.substring(1);
        } else if (name.length() == 1) {
            name = "*";
        }
        mNameTv.setText(name);
        mWeight.setText(weight);
        mHeightTv.setText(getResources().getString(R.string.baby_height_format_tips, height));
        mWeight.setText(getResources().getString(R.string.baby_weight_format_tips, weight));
        mAgeTv.setText(year);
    }

    /**
     * Uses the same height and weight format strings as bindValue.
     */
    public void openEyeValue(String weight, String height, String year){
        mWeight.setText(weight);
        mHeightTv.setText(getResources().getString(R.string.baby_height_format_tips, height));
        mWeight.setText(getResources().getString(R.string.baby_weight_format_tips, weight));
        mAgeTv.setText(year);
    }

    public void setOpenClickListener(BabyOpenClickListener listener) {
        this.mListener = listener;
    }
}
