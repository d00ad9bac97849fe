/*
 * Card under the baby header that shows a baby change tip and a mother change tip, each hidden
 * when its text is empty. init fills the fields of BaseInfoFrameLayout, so the width and TextViews
 * are ready before bindValue calls the shared builders. Only the baby tip responds to taps,
 * forwarding them to BabyClickListener.babyChangeClick.
 */
package com.vallavio.babybook.happybaby.module.main.home.today.widget.baby;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallavio.babybook.BabyBookApplication;
import com.vallavio.babybook.R;
import com.vallavio.babybook.happybaby.common.utils.DisplayUtils;
import com.vallavio.babybook.happybaby.module.common.float_lib.util.DensityUtil;
import com.vallavio.babybook.happybaby.module.main.home.today.widget.BaseInfoFrameLayout;

/**
 * @ClassName BabyInfoView
 */
public class BabyInfoView extends BaseInfoFrameLayout {

    private BabyClickListener mListener;

    public BabyInfoView(@NonNull Context context) {
        this(context, null);
    }

    public BabyInfoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BabyInfoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_baby_info, this);
        mBabyChangeTv = findViewById(R.id.tv_baby_change_tips);
        mMotherChangeTv = findViewById(R.id.tv_mother_change_tips);
        // One line's width is the screen width less 64 dp of horizontal padding; on a 1080 px
        // screen where 64 dp is 192 px, this gives 888 px.
        mBabyTvWidth = DisplayUtils.getScreenWidth(BabyBookApplication.mContext) - DensityUtil.dip2px(BabyBookApplication.mContext, 16 * 4);
        mBabyChangeTv.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.babyChangeClick();
            }
        });
    }


    /**
     * A null or empty string hides its row; the baby tip uses the ellipsized arrow form and the
     * mother tip uses the plain colored form.
     */
    public void bindValue(String baby, String mother) {
        if (TextUtils.isEmpty(baby)) {
            mBabyChangeTv.setVisibility(GONE);
        } else {
            mBabyChangeTv.setText(changeBuilderArrow(getResources().getString(R.string.baby_change_tips), baby));
            mBabyChangeTv.setVisibility(VISIBLE);
        }
        if (TextUtils.isEmpty(mother)) {
            mMotherChangeTv.setVisibility(GONE);
        } else {
            mMotherChangeTv.setText(changeBuilder(getResources().getString(R.string.mother_change_tips), mother));
            mMotherChangeTv.setVisibility(VISIBLE);
        }
    }

    public void setBabyClickListener(BabyClickListener listener) {
        this.mListener = listener;
    }
}
