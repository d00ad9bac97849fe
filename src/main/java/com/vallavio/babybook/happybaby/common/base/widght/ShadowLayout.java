package com.vallavio.babybook.happybaby.common.base.widght;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

/**
 * Frame that draws a blurred shadow behind its content. getShadowConfig() changes its corner
 * radius, blur, offsets and colour; commit() applies them.
 */
public class ShadowLayout extends FrameLayout {

    private final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF shadowRect = new RectF();
    private final ShadowConfig config = new ShadowConfig();
    private float shadowRadius;
    private float blurRadius;
    private float xOffset;
    private float yOffset;
    private int shadowColor = Color.parseColor("#33000000");

    public ShadowLayout(Context context) {
        this(context, null);
    }

    public ShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        shadowPaint.setColor(Color.WHITE);
        applyShadow();
    }

    public Shadow getShadowConfig() {
        return config;
    }

    private void applyShadow() {
        shadowPaint.setShadowLayer(blurRadius, xOffset, yOffset, shadowColor);
        int pad = (int) (blurRadius + Math.max(Math.abs(xOffset), Math.abs(yOffset)));
        setPadding(pad, pad, pad, pad);
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        shadowRect.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        canvas.drawRoundRect(shadowRect, shadowRadius, shadowRadius, shadowPaint);
        super.dispatchDraw(canvas);
    }

    private float toPx(int unit, float value) {
        return TypedValue.applyDimension(unit, value, getResources().getDisplayMetrics());
    }

    private class ShadowConfig implements Shadow {

        @Override
        public Shadow setShadowRadius(float r) {
            shadowRadius = r;
            return this;
        }

        @Override
        public Shadow setBlurRadius(float b) {
            blurRadius = b;
            return this;
        }

        @Override
        public Shadow setXOffset(float x) {
            xOffset = x;
            return this;
        }

        @Override
        public Shadow setYOffset(float y) {
            yOffset = y;
            return this;
        }

        @Override
        public Shadow setShadowColor(int c) {
            shadowColor = c;
            return this;
        }

        @Override
        public Shadow setShadowColorRes(int r) {
            shadowColor = ContextCompat.getColor(getContext(), r);
            return this;
        }

        @Override
        public Shadow setShadowRadius(int unit, float sr) {
            return setShadowRadius(toPx(unit, sr));
        }

        @Override
        public Shadow setBlurRadius(int unit, float br) {
            return setBlurRadius(toPx(unit, br));
        }

        @Override
        public Shadow setXOffset(int unit, float x) {
            return setXOffset(toPx(unit, x));
        }

        @Override
        public Shadow setYOffset(int unit, float y) {
            return setYOffset(toPx(unit, y));
        }

        @Override
        public void commit() {
            applyShadow();
        }
    }
}
