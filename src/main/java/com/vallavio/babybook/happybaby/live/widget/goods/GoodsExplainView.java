/*
 * Scrollable goods explanation panel with a name line and explanation text, sized by pixel
 * attributes from XML or by setViewSize. Only the two-argument constructor inflates
 * layout_goods_explain and binds the fields; the one-argument one leaves them null, so the text
 * setters do nothing.
 */
package com.vallavio.babybook.happybaby.live.widget.goods;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallavio.babybook.R;

/**
 * 商品讲解展示
 */
public class GoodsExplainView extends ConstraintLayout {

    @BindView(R.id.tvGoodsName)
    TextView tvGoodsName;
    @BindView(R.id.tvGoodsExplain)
    TextView tvGoodsExplain;
    @BindView(R.id.goodsExplain)
    ConstraintLayout goodsExplain;
    @BindView(R.id.scroll)
    ScrollView scroll;

    public GoodsExplainView(Context context) {
        super(context);
    }

    public GoodsExplainView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_goods_explain, this);
        ButterKnife.bind(view);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.GoodsExplainView);

        // Index 1 is read as width and index 0 as height; both must be positive, and the casts
        // truncate, so 120.6 px becomes 120.
        float width = typedArray.getDimension(1, 0);
        float height = typedArray.getDimension(0, 0);
        if (width > 0 && height > 0) {
            setViewSize((int) width, (int) height);
        }

        // Lets tvGoodsExplain scroll its own text when it exceeds the view's height.
        tvGoodsExplain.setMovementMethod(ScrollingMovementMethod.getInstance());

        typedArray.recycle();
    }

    /**
     * Takes pixels, unlike AnswerExplainView.setViewSize, and resizes the goodsExplain container
     * rather than a text view.
     */
    public void setViewSize(int width, int height) {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) goodsExplain.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        goodsExplain.setLayoutParams(layoutParams);
    }

    public void setTvGoodsName(String name) {
        if (tvGoodsName != null && !TextUtils.isEmpty(name)) {
            tvGoodsName.setText(name);
        }
    }

    public void setTvGoodsExplain(String goodsExplain) {
        // Null or empty text keeps the previous explanation.
        if (tvGoodsExplain != null && !TextUtils.isEmpty(goodsExplain)) {
            tvGoodsExplain.setText(goodsExplain);
        }
    }
}
