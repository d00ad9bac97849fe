/*
 * Shows an explaining label, with an optional left icon and label text from XML attributes, beside
 * a MarqueTextView whose text setExplainContent replaces. Only the two-argument constructor
 * inflates and binds; with the one-argument constructor the bound fields stay null and
 * setExplainContent does nothing.
 */
package com.vallavio.babybook.happybaby.live.widget.goods;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallavio.babybook.R;
import com.vallavio.babybook.happybaby.common.base.widght.MarqueTextView;

/**
 * 商品欢呼 才讲解及跑马灯
 */
public class ExplainMarqueeControlView extends ConstraintLayout {
    @BindView(R.id.goodsExplain)
    ConstraintLayout goodsExplain;
    @BindView(R.id.tvExplainContent)
    MarqueTextView tvExplainContent;
    @BindView(R.id.tvExplaining)
    TextView tvExplaining;

    public ExplainMarqueeControlView(Context context) {
        super(context);
    }

    public ExplainMarqueeControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_explain_marquee_control, this);
        ButterKnife.bind(view);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ExplainMarqueeControlView);
        // Index 0 is read as the icon and index 1 as the label; a missing attribute gives null,
        // which leaves the layout's own icon or text.
        Drawable explainView = typedArray.getDrawable(0);
        String explain = typedArray.getString(1);

        // Intrinsic bounds size the icon from the drawable itself, placed in the left position.
        if (explainView != null)
            tvExplaining.setCompoundDrawablesWithIntrinsicBounds(explainView, null, null, null);
        if (!TextUtils.isEmpty(explain))
            tvExplaining.setText(explain);

        typedArray.recycle();
    }

    public void setExplainContent(String explainContent) {
        // Null or empty content is ignored.
        if (tvExplainContent != null && !TextUtils.isEmpty(explainContent)) {
            tvExplainContent.setText(explainContent);
        }
    }
}
