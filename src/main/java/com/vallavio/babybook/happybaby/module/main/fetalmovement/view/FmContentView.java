/*
 * Compound item view that inflates a fetal-movement row and binds its views with ButterKnife. It
 * then applies XML attributes: an optional start icon and start text, text colours, optional
 * content text and a content text size. Getters expose the bound views to callers so they can
 * update them later.
 */
package com.vallavio.babybook.happybaby.module.main.fetalmovement.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallavio.babybook.R;
import com.vallavio.babybook.happybaby.common.utils.ScreenSizeUtils;

public class FmContentView extends ConstraintLayout {
     @BindView(R.id.clItem)
     ConstraintLayout clItem;
     @BindView(R.id.tvStartTime)
    TextView tvStartTime;
    @BindView(R.id.tvContentText)
    TextView tvContentText;
    public FmContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        View view = inflate(context, R.layout.layout_fetal_movement_item, this);
        // inflate with this as the root returns this view, so the binding fills the annotated
        // fields of this object through FmContentView_ViewBinding.
        ButterKnife.bind(view);
        // The numeric indices below are positions in the generated R.styleable.FmContentView
        // array, so they depend on that styleable's attribute ordering.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FmContentView);
        Drawable drawableStart = a.getDrawable(0);
        String text = a.getString(4);
        int colorContent = a.getColor(2,context.getResources().getColor(R.color.color_666666));
        int colorStart = a.getColor(5,context.getResources().getColor(R.color.color_666666));
        String contentText = a.getString(1);
        // The fallback size is 7 dp converted to pixels, which is why it is applied with
        // COMPLEX_UNIT_PX below.
        float size = a.getDimension(3, ScreenSizeUtils.dip2px(context, 7));
        if (drawableStart != null)
            tvStartTime.setCompoundDrawablesWithIntrinsicBounds(drawableStart, null, null, null);
        if (!TextUtils.isEmpty(text)) {
            tvStartTime.setText(text);
        }
        tvStartTime.setTextColor(colorStart);
        if (!TextUtils.isEmpty(contentText)){
            tvContentText.setText(contentText);
        }
        tvContentText.setTextColor(colorContent);
        tvContentText.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        // The TypedArray is recycled only after every attribute has been read.
        a.recycle();
    }

    public void setTvContentText(String text) {
        // Only null is skipped here, so an empty string does clear the text. In init, by contrast,
        // empty text is ignored.
        if (text != null) {
            tvContentText.setText(text);
        }
    }

    public TextView getTvStartTime() {
        return tvStartTime;
    }

    public TextView getTvContentText() {
        return tvContentText;
    }

    public ConstraintLayout getClItem() {
        return clItem;
    }
}
