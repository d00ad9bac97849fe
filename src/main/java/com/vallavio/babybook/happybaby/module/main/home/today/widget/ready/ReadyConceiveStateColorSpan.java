/*
 * Replacement span that draws its text inside a rounded outline, used for the tag in the info
 * title. getSize reserves the text width plus three radii. draw strokes a box two radii wider than
 * the text, then draws the text one radius in. radius is 4dp in pixels, taken from the application
 * context.
 */
package com.vallavio.babybook.happybaby.module.main.home.today.widget.ready;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

import com.vallavio.babybook.BabyBookApplication;
import com.vallavio.babybook.happybaby.module.common.float_lib.util.DensityUtil;

public class ReadyConceiveStateColorSpan extends ReplacementSpan {

    private int bgColor;
    private int textColor;
    private int radius;

    public ReadyConceiveStateColorSpan(int bgColor, int textColor) {
        super();
        this.bgColor = bgColor;
        this.textColor = textColor;
        this.radius = DensityUtil.dip2px(BabyBookApplication.mContext, 4f);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        int textWidth = (int) paint.measureText(text, start, end);
        // With radius 8px, the width is the text plus 24px. The box uses text plus 16px, which
        // leaves an 8px gap after it. fm is not changed, so line height stays the same.
        return textWidth + radius * 3;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        // The shared Paint is saved here and restored below, so text after the span draws with its
        // usual settings.
        int originColor = paint.getColor();
        float originStrokeWidth = paint.getStrokeWidth();
        Paint.Style originStyle = paint.getStyle();

        paint.setStyle(Paint.Style.STROKE);
        // Integer division: 8px gives a 2px stroke.
        paint.setStrokeWidth(radius/4);
        paint.setColor(bgColor);

        // The box spans from the font's ascent to its descent around baseline y.
        RectF rect = new RectF(x,  paint.ascent() + y, (int) paint.measureText(text, start, end) + radius * 2 +x, paint.descent() + y);
        canvas.drawRoundRect(rect, radius, radius, paint);

        paint.setStrokeWidth(originStrokeWidth);
        paint.setStyle(originStyle);
        paint.setColor(textColor);
        canvas.drawText(text, start, end, x + radius, y, paint);
        paint.setColor(originColor);
    }

}
