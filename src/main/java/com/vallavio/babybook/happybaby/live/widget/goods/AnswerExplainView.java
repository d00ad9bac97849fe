/*
 * Compact text box whose content size can be set from XML attributes in pixels or from code in dp.
 * Only the two-argument constructor inflates layout_answer_explain and binds tvAnswerContent; the
 * one-argument constructor does neither, leaving tvAnswerContent null, which setTvAnswerContent
 * tolerates.
 */
package com.vallavio.babybook.happybaby.live.widget.goods;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallavio.babybook.BabyBookApplication;
import com.vallavio.babybook.R;
import com.vallavio.babybook.happybaby.module.common.float_lib.util.DensityUtil;

/**
 * 欢呼讲解缩略
 */
public class AnswerExplainView extends ConstraintLayout {
    @BindView(R.id.tvAnswerContent)
    TextView tvAnswerContent;

    public AnswerExplainView(Context context) {
        super(context);
    }

    public AnswerExplainView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_answer_explain, this);
        // inflate with a root attaches the layout and returns that root, so view is this object
        // and ButterKnife fills its fields.
        ButterKnife.bind(view);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AnswerExplainView);

        // Index 1 is read as width and index 0 as height; a missing attribute yields 0, and the
        // size is applied only when both are positive.
        float width = typedArray.getDimension(1, 0);
        float height = typedArray.getDimension(0, 0);
        if (width > 0 && height > 0) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) tvAnswerContent.getLayoutParams();
            layoutParams.width = (int) width;
            layoutParams.height = (int) height;
            tvAnswerContent.setLayoutParams(layoutParams);
        }

        typedArray.recycle();
    }

    public void setViewSize(int width, int height) {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) tvAnswerContent.getLayoutParams();
        // Arguments are dp, converted with the application context, whereas the XML path above
        // applies pixel values directly.
        layoutParams.width = DensityUtil.dip2px(BabyBookApplication.mContext, width);
        layoutParams.height = DensityUtil.dip2px(BabyBookApplication.mContext, height);
        tvAnswerContent.setLayoutParams(layoutParams);
    }


    public void setTvAnswerContent(String answerContent) {
        // Null or empty text leaves the current content in place.
        if (tvAnswerContent != null && !TextUtils.isEmpty(answerContent)) {
            tvAnswerContent.setText(answerContent);
        }
    }
}
