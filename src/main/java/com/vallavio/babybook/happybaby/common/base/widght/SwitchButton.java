/*
 * Draws an on/off toggle as a rounded track with a round knob, entirely on the canvas and without
 * child views. onMeasure settles the size, onSizeChanged derives the track and knob radii from the
 * final height, and onDraw paints from those fields and isSelect. A finger lift flips the state
 * through onSwitch, which redraws and notifies the optional listener.
 */
package com.vallavio.babybook.happybaby.common.base.widght;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.vallavio.babybook.R;

/**
 * function: 开关控件
 */
public class SwitchButton extends View {

    /**
     * Current switch state: true draws selectBgColor with the knob on the left, false draws
     * unSelectBgColor with the knob on the right.
     */
    private boolean isSelect = false;
    private Paint bgPaint;
    private int selectBgColor;
    private int unSelectBgColor;
    private int floatColor;
    /**
     * The radii and the measured size are only valid after onSizeChanged has run; until then they
     * are zero.
     */
    private int circleRadius;
    private int measureHeight;
    private int measureWidth;
    private int roundRadius;
    private int radius;
    private RectF rect;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        // 系统属性 ，， 不一定是自己的属性，系统属性与自定义属性可以组合使用
        //布局中配置的属性，在这里都能获取到
        super(context, attrs);
        // Attributes are read by index into the R.styleable.switch_btn array, with color literals
        // as fallbacks when the layout omits them.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.switch_btn);

        selectBgColor = typedArray.getColor(2, Color.parseColor("#00FF00"));
        unSelectBgColor = typedArray.getColor(3, Color.parseColor("#CCCCCC"));
        floatColor = typedArray.getColor(1, Color.parseColor("#FFFFFF"));
        radius = typedArray.getInt(0, 8);
        typedArray.recycle();

        bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bgPaint.setStyle(Paint.Style.FILL);

    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The track fills the whole view, and roundRadius equal to half the height makes its ends
        // semicircular.
        rect = new RectF(0, 0, measureWidth, measureHeight);
        bgPaint.setColor(isSelect ? selectBgColor : unSelectBgColor);
        // 画底部圆角矩形，rx、ry 为圆角半径
        canvas.drawRoundRect(rect, roundRadius, roundRadius, bgPaint);

        // The knob radius is half the height minus 4 px, and its centre sits 4 px plus the radius
        // in from the chosen edge. At a height of 80 that gives radius 36, centred 40 px from that
        // edge, so the knob leaves a 4 px gap to the track edges.
        bgPaint.setColor(floatColor);
        // 画圆的背景颜色，
        // 未选中时画在右侧，选中时画在左侧
        if (!isSelect) {
            //cx 控件的右边 -circleRadius-4
            //cy，控件一半(y )
            canvas.drawCircle(measureWidth - circleRadius - 4, measureHeight / 2, circleRadius, bgPaint);
        } else {
            //距离左边偏移动
            // y上面偏移
            canvas.drawCircle(circleRadius + 4, measureHeight / 2, circleRadius, bgPaint);
        }

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);

        // Without an EXACTLY spec, such as wrap_content, the size falls back to 150 by 80 pixels.
        int measureW = widthMode == MeasureSpec.EXACTLY ? widthSize : 150;
        int measureH = heightMode == MeasureSpec.EXACTLY ? heightSize : 80;
        // Height is kept only if it is smaller than the width; otherwise it becomes half the
        // width. For example, an exact 100 by 120 yields 100 by 50, while the 150 by 80 default is
        // kept.
        measureH = measureH < measureW ? measureH : measureW / 2;
        // 设置本控件的宽高
        setMeasuredDimension(measureW, measureH);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        measureWidth = getWidth();
        measureHeight = getHeight();

        // Derived here rather than in onDraw so they follow the final laid-out height.
        roundRadius = measureHeight / 2;
        circleRadius = measureHeight / 2 - 4;
        invalidate();
    }

    /**
     * Sets the state, redraws and notifies the listener. It runs for both touches and calls from
     * code, so a listener that calls onSwitch again recurses.
     */
    public void onSwitch(boolean isSelect) {
        this.isSelect = isSelect;
        // reset clears every paint setting, including anti-aliasing, so that flag is set again;
        // the color is set anew in every onDraw.
        bgPaint.reset();
        bgPaint.setAntiAlias(true);
        invalidate();
        if (switchListener != null) {
            switchListener.OnSwitch(isSelect);
        }
    }
    public interface OnSwitchListener {
        void OnSwitch(boolean isSwitch);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_UP toggles, wherever the finger lifts; down, move and cancel change nothing.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                onSwitch(!isSelect);
                break;
            case MotionEvent.ACTION_CANCEL:
                Log.d("xyc", "onTouchEvent: " + "ACTION_CANCEL");
                break;
            default:
                break;

        }
        // Returning true for every action keeps the whole gesture in this view, so the later move
        // and up events arrive.
        return true;
    }


    private OnSwitchListener switchListener;
    public boolean isSwitchState() {
        return isSelect;
    }
    public void setOnSwitchListener(OnSwitchListener listener) {
        switchListener = listener;
    }

}
