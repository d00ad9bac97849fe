/*
 * Draws a white filled arc as a background shape. The arc is the lower half of an oval whose
 * bounds reach a quarter of the width past each side and far above the top.
 */
package com.vallavio.babybook.index.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 自定义背景控件
 */
public class RoundBgView extends View {


    public RoundBgView(Context context) {
        super(context);
    }

    public RoundBgView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundBgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        //抗锯齿
        paint.setAntiAlias(true);
        // FILL replaces the earlier STROKE. With useCenter false, the sweep from 0 to 180 fills
        // the oval's lower half. For example, a 400x100 view gets bounds from -100 to 500 across
        // and -250 to 90 down, so the curved edge bottoms out at 90.
        paint.setStyle(Paint.Style.FILL);
        //背景椭圆
        canvas.drawArc(new RectF(-getWidth() / 4, -getHeight() * 2.5f, getWidth() + getWidth() / 4, getHeight() * 0.9f), 0, 180, false, paint);

    }
}
