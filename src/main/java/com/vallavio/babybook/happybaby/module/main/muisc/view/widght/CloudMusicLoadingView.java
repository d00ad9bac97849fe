package com.vallavio.babybook.happybaby.module.main.muisc.view.widght;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Three bars that rise and fall while the row's track plays; start and stop drive them.
 */
public class CloudMusicLoadingView extends View {
    private static final int BARS = 3;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator mAnimator;
    private float mPhase;

    public CloudMusicLoadingView(Context context) {
        this(context, null);
    }

    public CloudMusicLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(0xFFFF5261);
    }

    public void start() {
        if (mAnimator != null && mAnimator.isRunning()) return;
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setDuration(800);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.addUpdateListener(animation -> {
            mPhase = (float) animation.getAnimatedValue();
            invalidate();
        });
        mAnimator.start();
    }

    public void stop() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        mPhase = 0f;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        if (w == 0 || h == 0) return;
        float barWidth = w / (BARS * 2f - 1);
        for (int i = 0; i < BARS; i++) {
            float p = (mPhase + i / (float) BARS) % 1f;
            float level = 0.3f + 0.7f * Math.abs(1f - 2f * p);
            float left = i * barWidth * 2;
            canvas.drawRect(left, h * (1f - level), left + barWidth, h, mPaint);
        }
    }
}
