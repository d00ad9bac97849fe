/*
 * Shared base for the home page info cards that builds the styled change-tip text for two
 * TextViews. Subclasses must assign mBabyChangeTv, mMotherChangeTv and mBabyTvWidth in their own
 * init, because changeBuilderArrow reads the paint and text size of mBabyChangeTv and the width
 * field. changeBuilder returns tips followed by value, with only the tips part colored.
 * changeBuilderArrow does the same, but first ellipsizes the joined text to fit about two lines
 * and then appends an inline arrow icon.
 */
package com.vallavio.babybook.happybaby.module.main.home.today.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.vallavio.babybook.BabyBookApplication;
import com.vallavio.babybook.R;
import com.vallavio.babybook.happybaby.module.common.float_lib.util.DensityUtil;

public abstract class BaseInfoFrameLayout extends FrameLayout {

    public TextView mBabyChangeTv;
    public TextView mMotherChangeTv;
    /**
     * Width of one line of mBabyChangeTv in pixels; it stays 0 until a subclass sets it.
     */
    public int mBabyTvWidth;

    public BaseInfoFrameLayout(@NonNull Context context) {
        super(context);
    }

    public BaseInfoFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseInfoFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Colors characters 0 to tips.length() with color_ff5261 and leaves value in the TextView's
     * own color; for tips "ab" and value "12" the text is "ab12" with only "ab" colored.
     */
    public SpannableStringBuilder changeBuilder(String tips, String value) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(tips);
        spannableStringBuilder.append(value);

        ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.color_ff5261));
        spannableStringBuilder.setSpan(colorSpan, 0, tips.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableStringBuilder;
    }

    public SpannableStringBuilder changeBuilderArrow(String tips, String value) {
        // 2 dp gap, used as the icon's left inset and, doubled, as its top inset.
        int offsetPx = DensityUtil.dip2px(BabyBookApplication.mContext, 2);
        int offsetDoublePx = 2 * offsetPx;
        TextPaint textPaint = mBabyChangeTv.getPaint();
        Drawable drawable = BabyBookApplication.mContext.getDrawable(R.drawable.ic_baby_change_right_arrow);
        // Two lines of text, minus room for the arrow icon and one character
        float width = this.mBabyTvWidth * 2 - drawable.getIntrinsicWidth() - offsetPx - mBabyChangeTv.getTextSize();
        String tipsBuilder = tips + value;
        CharSequence text = TextUtils.ellipsize(tipsBuilder, textPaint, width, TextUtils.TruncateAt.END);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        // The trailing space is a placeholder character that the ImageSpan below draws the arrow
        // over.
        spannableStringBuilder.append(text + " ");
        // Moves the arrow right by offsetPx and down by twice that inside its baseline-aligned
        // slot; with offsetPx 6 and a 24x24 icon the bounds are (6, 12, 30, 36).
        drawable.setBounds(offsetPx, offsetDoublePx, offsetPx + drawable.getIntrinsicWidth(), offsetDoublePx + drawable.getIntrinsicHeight());
        ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
        spannableStringBuilder.setSpan(imageSpan, spannableStringBuilder.toString().length() - 1, spannableStringBuilder.toString().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.color_ff5261));
        spannableStringBuilder.setSpan(colorSpan, 0, tips.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableStringBuilder;
    }
}
