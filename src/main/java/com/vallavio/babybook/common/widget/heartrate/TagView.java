/*
 * Draws a movement-tag bitmap across the view's width for each true entry of a boolean array, on a
 * white background. Callers hand in the array through updateTag, which triggers a redraw. The
 * view's height is fixed to the bitmap's height.
 */
package com.vallavio.babybook.common.widget.heartrate;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;

import com.vallavio.babybook.R;

/**
 * 功能：胎心率记录标记View
 */

public class TagView extends BaseView {
    // 胎动标记Bitmap
    private Bitmap mTagBm;
    // 标记数组
    private boolean[] mTagArray = null;

    private final Rect mRect = new Rect();

    public TagView(Context context) {
        super(context, null);
        mTagBm = BitmapFactory.decodeResource(getResources(), R.drawable.fetal_tag);
    }

    public TagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTagBm = BitmapFactory.decodeResource(getResources(), R.drawable.fetal_tag);
    }

    /**
     * Keeps the caller's array reference and schedules onDraw to render it.
     */
    public void updateTag(boolean[] tagArray) {
        mTagArray = tagArray;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Height is taken from the bitmap, ignoring the height the parent offered.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(mTagBm.getHeight()));
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mRect.set(0, 0, getWidth(), getHeight());
        canvas.drawColor(Color.WHITE);
        drawTag(canvas);
    }

    private void drawTag(Canvas canvas) {
        // 绘制胎动标记
        if (mTagArray != null) {
            // Entries are spread so the last one lands on the right edge. With a width of 600 and
            // 7 entries, deltaX is 100, so entry 3 is drawn at x=300.
            float deltaX = mRect.width() / (float) (mTagArray.length - 1);
            // Index 0 is never drawn. With fewer than two entries the loop body does not run.
            for (int i = 1; i < mTagArray.length; i++) {
                if (mTagArray[i]) {
                    canvas.drawBitmap(mTagBm, i * deltaX, 0, mTagPaint);
                }
            }
        } else {
            Log.e("draw tag", "mTagArray is null");
        }
    }
}
