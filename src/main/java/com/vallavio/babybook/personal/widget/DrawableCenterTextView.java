/*
 * Draws a TextView so that its text and one compound drawable are centred together, not pinned to
 * the edges. Before the normal drawing it shifts the canvas by half the unused space and sets a
 * matching padding on the far side.
 */
package com.vallavio.babybook.personal.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

public class DrawableCenterTextView extends TextView{

    public DrawableCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Drawing goes through the shifted canvas, so the framework lays out the drawable and text
        // as usual, then everything moves as a block.
        super.onDraw(getCanvas(canvas));
    }

    private Canvas getCanvas(Canvas canvas){
        //1 获取textView四周的图片【左 上 右 下】
        Drawable[] compoundDrawables = getCompoundDrawables();
        if(null == compoundDrawables){
            return canvas;
        }
        //2 选择图片不为空的资源  取出Drawable来操作
        Drawable drawable = null;
        int drawableId = 0;
        // Only the first non-null drawable in the order left, top, right, bottom is used; any
        // others are ignored in the sums.
        for (int i = 0; i < compoundDrawables.length; i++) {
            if(compoundDrawables[i] != null){
                drawable = compoundDrawables[i];
                drawableId = i;
                break;
            }
        }
        if(null == drawable){
            return canvas;
        }
        // 3 获取图片的宽度 与高度
        int drawableWidth = drawable.getIntrinsicWidth();
        int drawableHeight = drawable.getIntrinsicHeight();

        //4 获取文本的宽度
        TextPaint textPaint = getPaint();
        String text = getText().toString();
        float textWidth = textPaint.measureText(text);
        //5 图文总长度
        float textWidthSum = 0;
        //6 图片与文字之间的间距
        int drawablePadding = getCompoundDrawablePadding();


        switch (drawableId){
            case 0:// 左边
            case 2: // 右边
                // 总的长度 = 图片的宽度 + 图片和文字的距离 + 文字的长度
                textWidthSum = textWidth + drawableWidth + drawablePadding;
                // 把画板沿着x轴移动 移动的差值 = (控件的宽度 - 总长度)/2
                float dx = (getWidth() - textWidthSum)/2.0f;
                canvas.translate(dx,0); // 移动画板
                setPadding(0,0,(int)(getWidth() - textWidthSum), 0);
                break;
            case 1: // 上面
            case 3: // 下面
                // Vertical case: the line height (descent minus ascent) stands in for text width,
                // and the padding goes at the bottom.
                textWidthSum = (textPaint.descent() - textPaint.ascent()) + drawableHeight + drawablePadding;
                float dy = (getHeight() - textWidthSum)/2.0f;
                canvas.translate(0,dy); // 移动画板
                setPadding(0,0,0,(int)(getHeight() - textWidthSum));
                break;
        }
        return canvas;
    }
}
