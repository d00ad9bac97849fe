package com.vallavio.babybook.happybaby.module.common.widght;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A moving wave that fills the view (a circle in mode "circle") up to progress out of max.
 */
public class WaveView extends View {

    public static final int SPEED_SLOW = 1;
    public static final int SPEED_NORMAL = 2;
    public static final int SPEED_FAST = 3;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private final Path mClip = new Path();
    private int mSpeed = SPEED_NORMAL;
    private String mMode = "rect";
    private int mMax = 100;
    private int mProgress;
    private float mPhase;

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.FILL);
    }

    public void setWaveColor(int color) {
        mPaint.setColor(color);
        invalidate();
    }

    public void setSpeed(int speed) {
        mSpeed = speed;
    }

    public void setMode(String mode) {
        mMode = mode;
        invalidate();
    }

    public void setMax(int max) {
        mMax = max;
        invalidate();
    }

    public void setProgress(int progress) {
        mProgress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        if (width == 0 || height == 0 || mMax <= 0) {
            return;
        }
        canvas.save();
        if ("circle".equals(mMode)) {
            mClip.reset();
            mClip.addCircle(width / 2f, height / 2f, Math.min(width, height) / 2f, Path.Direction.CW);
            canvas.clipPath(mClip);
        }
        float level = height * (1 - Math.min(mProgress, mMax) / (float) mMax);
        float amplitude = height / 20f;
        mPath.reset();
        mPath.moveTo(0, height);
        for (int x = 0; x <= width; x += 4) {
            mPath.lineTo(x, level + amplitude * (float) Math.sin(2 * Math.PI * x / width + mPhase));
        }
        mPath.lineTo(width, height);
        mPath.close();
        canvas.drawPath(mPath, mPaint);
        canvas.restore();
        mPhase += 0.05f * mSpeed;
        postInvalidateOnAnimation();
    }
}
