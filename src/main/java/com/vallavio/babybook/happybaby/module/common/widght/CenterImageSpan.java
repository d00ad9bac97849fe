/*
 * Image span that centers its drawable on the vertical middle of the surrounding text instead of
 * sitting on the baseline. getSize reports the drawable's width and, when asked, rewrites the
 * line's font metrics so the line fits the centered image. draw translates the canvas to the same
 * center before drawing. The drawable used for drawing is held through a weak reference and
 * fetched again from getDrawable once it has been collected.
 */
package com.vallavio.babybook.happybaby.module.common.widght;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import java.lang.ref.WeakReference;

public class CenterImageSpan extends ImageSpan {
    private WeakReference<Drawable> mDrawableRef;

    public CenterImageSpan(Context context, Bitmap b, int verticalAlignment) {
        super(context, b, verticalAlignment);
    }

    public CenterImageSpan(Context context, int resourceId, int verticalAlignment) {
        super(context, resourceId, verticalAlignment);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fmi) {
        Drawable d = getDrawable();
        Rect rect = d.getBounds();
        if (fmi != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fontHeight = fmPaint.descent - fmPaint.ascent;
            int drHeight = rect.bottom - rect.top;
            // Worked example: ascent -20 and descent 5 give fontHeight 25 and centerY -8; a 30px
            // drawable then sets ascent and top to -23, bottom and descent to 7.
            int centerY = fmPaint.ascent + fontHeight / 2;

            fmi.ascent = centerY - drHeight / 2;
            fmi.top = fmi.ascent;
            fmi.bottom = centerY + drHeight / 2;
            fmi.descent = fmi.bottom;
        }
        return rect.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable b = getCachedDrawable();
        // 居中
        canvas.save();
        Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
        // Same center as in getSize, measured from baseline y: with y 100, descent 5, font height
        // 25 and a 30px drawable, 100 + 5 - 12 - 15 = 78 is the drawable's top.
        int transY = y + fontMetricsInt.descent - (fontMetricsInt.descent - fontMetricsInt.ascent) / 2 - (b.getBounds().bottom - b.getBounds().top) / 2;

        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }

    private Drawable getCachedDrawable() {
        WeakReference<Drawable> wr = mDrawableRef;
        Drawable d = null;

        if (wr != null) {
            d = wr.get();
        }

        if (d == null) {
            d = getDrawable();
            mDrawableRef = new WeakReference<Drawable>(d);
        }

        return d;
    }
}
