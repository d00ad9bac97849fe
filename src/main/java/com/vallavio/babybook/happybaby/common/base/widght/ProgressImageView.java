/*
 * Draws a circular progress ring with a percentage label on top of the image. A caller passes a
 * done/total pair to setProgress, which turns it into degrees and schedules a redraw. onDraw then
 * paints the arc and label only while progress is strictly between 0 and 360, so at those ends
 * only the image shows.
 */
package com.vallavio.babybook.happybaby.common.base.widght;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class ProgressImageView extends AppCompatImageView {

    private Paint mPaint;
    /**
     * Progress in degrees of a full circle, not percent; 360 means complete.
     */
    private int progress = 0;
    /**
     * Fixed ring size in pixels, not tied to the view size.
     */
    private int diameter = 100;

    public ProgressImageView(Context context) {
        super(context);
        init();
    }

    public ProgressImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ProgressImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mPaint = new Paint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (progress > 0 && progress < 360) {
            mPaint.setAntiAlias(true);
            mPaint.setStrokeWidth(10);
            mPaint.setColor(Color.BLUE);
            mPaint.setStyle(Paint.Style.STROKE);
            // Centres the ring: a 300 px wide view gives a left edge of (300 - 100) / 2 = 100.
            int circleX = (getMeasuredWidth() - diameter) / 2;
            int circleY = (getMeasuredHeight() - diameter) / 2;
            RectF rectF = new RectF();
            rectF.left = circleX;
            rectF.top = circleY;
            rectF.right = circleX + diameter;
            rectF.bottom = circleY + diameter;
            // Starts at -90 degrees, the top of the circle, and sweeps clockwise by progress
            // degrees.
            canvas.drawArc(rectF, -90, progress, false, mPaint);
            mPaint.setColor(Color.RED);
            mPaint.setStrokeWidth(1);
            mPaint.setTextSize(25);
            // Turns degrees back into percent: 180 / 3.6 = 50 gives 50%; the -30 and +10 offsets
            // roughly centre the label.
            canvas.drawText((int) (progress / 3.6) + "%", getMeasuredWidth() / 2 - 30, getMeasuredHeight() / 2 + 10, mPaint);
        }
    }

    public void setProgress(int total, int d) {
        // Multiplies before dividing, so d=1, total=3 gives 120. A total of 0 gives 0, and the
        // product is taken in long so large byte counts do not overflow.
        this.progress = total == 0 ? 0 : (int) (360L * d / total);
        // postInvalidate lets this be called off the UI thread.
        postInvalidate();
    }

}
