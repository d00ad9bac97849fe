/*
 * Draws a vertical ruler with one tick per value from 2000 down to 300, with the top tick at
 * sHalfRulerUIHeight and each step RULER_UNIT_SPACE_Y pixels lower. Every tenth value gets a long
 * tick and a label of value / 10, so labels run from 200 down to 30. Multiples of 5 get a middle
 * tick, and the rest get short ticks. Its public statics are shared with
 * VerticalRulerFixedLineView, which reads sHalfRulerUIHeight to align its marker.
 */
package com.vallavio.babybook.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.utils.UIUtils;

public class VerticalRulerView extends View {
    public static final int HEIGHT_NUMBER_BIGEST = 2000;
    private static final int HEIGHT_NUMBER_SMALLEST = 300;
    /**
     * 1700 gaps between the 1701 ticks from 2000 to 300 inclusive.
     */
    public static final int RULER_TOTAL_LINE_COUNT = (HEIGHT_NUMBER_BIGEST - HEIGHT_NUMBER_SMALLEST);
    public static final int RULER_UNIT_LINE_COUNT = 10;
    private static final int RULER_UNIT_LINE_COUNT_HALF = 5;
    /**
     * A static that each instance overwrites in initSize(), so all rulers share the last value
     * set.
     */
    public static int RULER_UNIT_SPACE_Y = 0;
    private static final int SCREEN_WIDTH_1_64 = (UIUtils.getScreenWidth() / 64);
    private static final String TAG = "HeightRulerView";
    public static int sHalfRulerUIHeight = 0;
    public static int sRulerUIHeight = 0;
    private int mLongLineLength;
    private Paint mLongLinePaint;
    private int mLongLineStrokeWidth;
    private int mMiddleLineLength;
    private Paint mRulerNumberTextPaint;
    private int mShortLineLength;
    private Paint mShortLinePaint;
    private int mShortLineStrokeWidth;
    private int mStartX;

    public VerticalRulerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // initSize() must run first, because initPaint() reads the stroke widths it sets.
        initSize();
        initPaint();
    }

    private void initSize() {
        if (SCREEN_WIDTH_1_64 != 0) {
            this.mLongLineStrokeWidth = (int) getContext().getResources().getDimension(R.dimen.dp1_5);
            this.mShortLineStrokeWidth = (int) getContext().getResources().getDimension(R.dimen.dp1);
            RULER_UNIT_SPACE_Y = (int) getContext().getResources().getDimension(R.dimen.dp8);
            // Ticks start at 8/64 of the screen width; long, middle and short lengths are 6/64,
            // 4/64 and 3/64.
            this.mStartX = SCREEN_WIDTH_1_64 * 8;
            this.mLongLineLength = SCREEN_WIDTH_1_64 * 6;
            this.mMiddleLineLength = SCREEN_WIDTH_1_64 * 4;
            this.mShortLineLength = SCREEN_WIDTH_1_64 * 3;
            return;
        }
        throw new RuntimeException("屏幕宽度没有初始化");
    }

    private void initPaint() {
        this.mLongLinePaint = new Paint(1);
        this.mLongLinePaint.setColor(getResources().getColor(R.color.color_6d6d6d));
        this.mLongLinePaint.setStrokeWidth((float) this.mLongLineStrokeWidth);
        this.mShortLinePaint = new Paint(1);
        this.mShortLinePaint.setColor(getResources().getColor(R.color.color_dedede));
        this.mShortLinePaint.setStrokeWidth((float) this.mShortLineStrokeWidth);
        this.mRulerNumberTextPaint = new Paint(1);
        this.mRulerNumberTextPaint.setColor(getResources().getColor(R.color.color_999999));
        this.mRulerNumberTextPaint.setTextSize(UIUtils.getDimen(R.dimen.textsize14));
        this.mRulerNumberTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    protected void onMeasure(int i, int i2) {
        // The height depends only on the ruler's own values and ignores the parent's height spec.
        // For example, a spacing of 16 px and a half height of 500 gives 1700 * 16 + 500 = 27700.
        setMeasuredDimension(MeasureSpec.getSize(i), MeasureSpec.getSize(RULER_TOTAL_LINE_COUNT * RULER_UNIT_SPACE_Y + sHalfRulerUIHeight));
    }

    protected void onDraw(Canvas canvas) {
        drawScale(canvas);
        super.onDraw(canvas);
    }

    private void drawScale(Canvas canvas) {
        // Counts down, so the largest value is drawn at the top of the view.
        for (int i = HEIGHT_NUMBER_BIGEST; i >= 300; i--) {
            if (i % 10 == 0) {
                drawLongScale(canvas, i);
            } else if (i % 5 == 0) {
                drawMiddleScale(canvas, i);
            } else {
                drawShortScale(canvas, i);
            }
        }
    }

    private void drawLongScale(Canvas canvas, int i) {
        // The y position is sHalfRulerUIHeight + (2000 - i) * spacing. For example, i = 1990 with
        // a spacing of 16 and a half height of 500 gives 500 + 160 = 660.
        int i2 = sHalfRulerUIHeight + ((HEIGHT_NUMBER_BIGEST - i) * RULER_UNIT_SPACE_Y);
        float f = (float) i2;
        canvas.drawLine((float) this.mStartX, f, (float) (this.mStartX + this.mLongLineLength), f, this.mLongLinePaint);
        StringBuilder sb = new StringBuilder();
        sb.append("");
        sb.append(i / 10);
        // The label is centred, because the paint uses Align.CENTER. It sits 40 px right of the
        // tick end, with its baseline 15 px below the tick.
        canvas.drawText(sb.toString(), (float) (this.mStartX + this.mLongLineLength + 40), (float) (i2 + 15), this.mRulerNumberTextPaint);
    }

    private void drawMiddleScale(Canvas canvas, int i) {
        int i2 = sHalfRulerUIHeight + ((HEIGHT_NUMBER_BIGEST - i) * RULER_UNIT_SPACE_Y);
        float f = (float) i2;
        // Middle ticks share the short-tick paint and differ only in length.
        canvas.drawLine((float) this.mStartX, f, (float) (this.mStartX + this.mMiddleLineLength), f, this.mShortLinePaint);
    }

    private void drawShortScale(Canvas canvas, int i) {
        int i2 = sHalfRulerUIHeight + ((HEIGHT_NUMBER_BIGEST - i) * RULER_UNIT_SPACE_Y);
        float f = (float) i2;
        canvas.drawLine((float) this.mStartX, f, (float) (this.mStartX + this.mShortLineLength), f, this.mShortLinePaint);
    }
}
