/*
 * Info card for the conceive stage that shows a day count, the expected birth date, the days left
 * before it, a progress bar and the two change tips inherited from BaseInfoFrameLayout. init
 * inflates layout_conceive_info, wires the birth button and the baby tip to ConceiveClickListener,
 * and sets mBabyTvWidth the same way as BabyInfoView. bindChangeValue fills the tips and
 * bindProgressValue fills the counts and progress, and either can be called on its own.
 */
package com.vallavio.babybook.happybaby.module.main.home.today.widget.conceive;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallavio.babybook.BabyBookApplication;
import com.vallavio.babybook.R;
import com.vallavio.babybook.happybaby.common.utils.DisplayUtils;
import com.vallavio.babybook.happybaby.module.common.float_lib.util.DensityUtil;
import com.vallavio.babybook.happybaby.module.main.home.today.helper.ReadyConceiveDataFactory;
import com.vallavio.babybook.happybaby.module.main.home.today.widget.BaseInfoFrameLayout;

/**
 * @ClassName ConceiveInfoView
 */
public class ConceiveInfoView extends BaseInfoFrameLayout {

    private TextView mSurplusDayTv;
    private TextView mBabyBirthTv;
    private TextView mConceiveDateTv;
    private TextView mSurplusDateTipsTv;
    private ProgressBar mProgressBar;

    /**
     * Receives babyBirthClick and babyChangeClick; taps do nothing while it is null.
     */
    private ConceiveClickListener mListener;

    public ConceiveInfoView(@NonNull Context context) {
        this(context, null);
    }

    public ConceiveInfoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ConceiveInfoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_conceive_info, this);
        mSurplusDayTv = findViewById(R.id.tv_conceive_surplus_day);
        mBabyBirthTv = findViewById(R.id.tv_conceive_baby_birth);
        mConceiveDateTv = findViewById(R.id.tv_conceive_date);
        mSurplusDateTipsTv = findViewById(R.id.tv_conceive_surplus_date_tips);
        mProgressBar = findViewById(R.id.progress_bar_conceive);
        mBabyChangeTv = findViewById(R.id.tv_baby_change_tips);
        mMotherChangeTv = findViewById(R.id.tv_mother_change_tips);
        mBabyBirthTv.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.babyBirthClick();
            }
        });
        mBabyChangeTv.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.babyChangeClick();
            }
        });
        // Screen width minus 64 dp, matching BabyInfoView; changeBuilderArrow reads this value.
        mBabyTvWidth = DisplayUtils.getScreenWidth(BabyBookApplication.mContext) - DensityUtil.dip2px(BabyBookApplication.mContext, 16 * 4);
    }


    /**
     * A null or empty value hides its row; the baby tip uses the ellipsized arrow form and the
     * mother tip uses the plain colored form.
     */
    public void bindChangeValue(String baby, String mother) {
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

    /**
     * beforeDay fills conceive_day_tips and day fills baby_before_expected_birth_tips; the
     * progress is beforeDay's share of their sum.
     */
    public void bindProgressValue(String date, int day, int beforeDay) {
        mSurplusDayTv.setText(getResources().getString(R.string.conceive_day_tips, beforeDay));
        mConceiveDateTv.setText(getResources().getString(R.string.baby_expected_birth_tips, date));
        mSurplusDateTipsTv.setText(getResources().getString(R.string.baby_before_expected_birth_tips, day));
        // When both values are zero the sum would be zero and the division would fail, so progress
        // falls back to 0.
        if (beforeDay == 0 && day == 0) {
            mProgressBar.setProgress(0);
        } else {
            // Integer division truncates; beforeDay 70 and day 210 give 7000 / 280 = 25.
            mProgressBar.setProgress(beforeDay * 100 / (day + beforeDay));
        }
        boolean showOperation = ReadyConceiveDataFactory.hasPermissionOperation();
        // The birth button shows only when hasPermissionOperation returns true and beforeDay is
        // above 196, so a beforeDay of exactly 196 keeps it hidden.
        mBabyBirthTv.setVisibility((showOperation && beforeDay > 196) ? VISIBLE : GONE);
    }

    public void setConceiveClickListener(ConceiveClickListener listener) {
        this.mListener = listener;
    }
}
