/*
 * Draws its text as a pill: a rounded rectangle in bgColor behind text drawn in textColor at 12
 * dp. getSize reserves the measured width plus 40 px, and draw paints into that space. The paint's
 * color and text size are restored afterwards, so text drawn after the span keeps its own style.
 */
package com.vallavio.babybook.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

import com.vallavio.babybook.common.utils.SizeUtils;

/**
 * 圆角背景的文字Span
 */
public class RoundBackgroundColorSpan extends ReplacementSpan {

    private int bgColor;
    private int textColor;
    private Context context;

    public RoundBackgroundColorSpan(int bgColor, int textColor,Context mContext){
        this.bgColor = bgColor;
        this.textColor = textColor;
        context = mContext;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // The width is the text measured with the incoming paint, before draw() changes the text
        // size, plus 20 px of padding on each side.
        return (int) paint.measureText(text,start,end) + 40;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {

        // 保存之前的颜色
        int mColor = paint.getColor();

        // 画背景
        paint.setColor(bgColor);
        // Starts 2 px below the line top and ends at the line bottom; the width matches getSize,
        // and the 100 px radius rounds the ends.
        RectF mRectF = new RectF(x, top + 2, (int) paint.measureText(text, start, end) + 40 + x, bottom);
        canvas.drawRoundRect(mRectF, 100, 100, paint);

        // 画文字
        float mTextSize = paint.getTextSize();
        paint.setColor(textColor);
        paint.setTextSize(SizeUtils.dip2px(context,12F));
        // The text starts 20 px in, inside the left padding, and sits on the line's baseline y.
        canvas.drawText(text, start, end, x + 20, y, paint);

        // 恢复之前的颜色
        paint.setColor(mColor);
        // The shared paint's size is restored so later text is drawn with its own size.
        paint.setTextSize(mTextSize);
    }
}
