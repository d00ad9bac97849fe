/*
 * Draws a fixed marker line over the vertical ruler, centred on
 * VerticalRulerView.sHalfRulerUIHeight. A horizontal mask line runs from the left edge to 23/64 of
 * the screen width, and two diagonals open rightward from its end. A vertical line at 25/64 then
 * runs above and below the diagonals, leaving a gap around the centre. The static half height is
 * read on every draw, so it must be set before this view draws.
 */
package com.vallavio.babybook.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.utils.UIUtils;

public class VerticalRulerFixedLineView extends View {
    /**
     * Computed once at class load, so a screen width of zero at that point makes every later draw
     * throw.
     */
    private static final int SCREEN_WIDTH_1_64 = (UIUtils.getScreenWidth() / 64);
    private static final String TAG = "HKVerticalRulerFixedLineView";
    private Paint mAnglePaint;
    private Paint mMaskPaint;

    public VerticalRulerFixedLineView(Context context) {
        this(context, null);
    }

    public VerticalRulerFixedLineView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public VerticalRulerFixedLineView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        initPaint();
    }

    protected void onDraw(Canvas canvas) {
        drawLines(canvas);
    }

    /**
     * Takes both sizes straight from the specs, whatever their measure mode.
     */
    protected void onMeasure(int i, int i2) {
        setMeasuredDimension(MeasureSpec.getSize(i), MeasureSpec.getSize(i2));
    }

    private void drawLines(Canvas canvas) {
        if (SCREEN_WIDTH_1_64 != 0) {
            // With a 640 px screen the unit is 10: f = 230, f2 = 20 and f3 = 250.
            float f = (float) (SCREEN_WIDTH_1_64 * 23);
            float f2 = (float) (SCREEN_WIDTH_1_64 * 2);
            float f3 = f + f2;
            float f4 = (float) VerticalRulerView.sHalfRulerUIHeight;
            canvas.drawLine(0.0f, f4, f, f4, this.mMaskPaint);
            // The two diagonals go from (230, mid) to (250, mid - 20) and (250, mid + 20), forming
            // a V that opens to the right.
            float f5 = f4 - f2;
            canvas.drawLine(f, f4, f3, f5, this.mAnglePaint);
            float f6 = f4 + f2;
            canvas.drawLine(f, f4, f3, f6, this.mAnglePaint);
            // The vertical line stops at f5 and restarts at f6, so it never crosses the V's open
            // end.
            canvas.drawLine(f3, 0.0f, f3, f5, this.mAnglePaint);
            canvas.drawLine(f3, f6, f3, (float) (VerticalRulerView.sHalfRulerUIHeight * 2), this.mAnglePaint);
            return;
        }
        throw new RuntimeException("屏幕宽度没有初始化");
    }

    private void initPaint() {
        // Flag 1 is Paint.ANTI_ALIAS_FLAG.
        this.mMaskPaint = new Paint(1);
        this.mMaskPaint.setColor(getResources().getColor(R.color.color_ef1669));
        this.mMaskPaint.setStrokeWidth(3.0f);
        this.mAnglePaint = new Paint(1);
        this.mAnglePaint.setColor(getResources().getColor(R.color.color_dedede));
        this.mAnglePaint.setStrokeWidth(2.0f);
    }
}
