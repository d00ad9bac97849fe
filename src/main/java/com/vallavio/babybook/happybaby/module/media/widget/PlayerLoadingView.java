/*
 * Draws a looping loading bar: an optional background strip across the full view and, while
 * started, a bar that grows outward from the centre to the full width over animTime milliseconds
 * and then starts again. startAnimation and stopAnimation switch the state and visibility, and
 * onDraw keeps itself running by calling invalidate() on every frame while the state is START.
 */
package com.vallavio.babybook.happybaby.module.media.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.vallavio.babybook.R;

/**
 * loading条
 */

public class PlayerLoadingView extends View {

    enum State {
        START,
        PAUSE;
    }

    private Paint mPaint = new Paint();
    private Context mContext;
    /**
     * Declared volatile, so a write from any thread is visible to the next onDraw.
     */
    private volatile State mState = State.PAUSE; //初始化为暂停
    private int animTime = 1000; //单段动画时间
    private int secondProgressColor = 0XE5FFFFFF; //进度条的颜色
    private int bgProgressColor = 0X33FFFFFF; //背景色

    private long startTime;
    /**
     * 是否需要绘制背景
     */
    private boolean mNeedBackgroundLine = true;

    public PlayerLoadingView(Context context) {
        super(context, null);
    }

    public void setNeedBackgroundLine(boolean needBackgroundLine) {
        mNeedBackgroundLine = needBackgroundLine;
    }

    public PlayerLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayerLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // XML attributes override the default colors and animTime; the array is recycled right
        // after reading.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PlayerLoadingView);
        secondProgressColor = a.getColor(R.styleable.PlayerLoadingView_secondProgressColor, secondProgressColor);
        bgProgressColor = a.getColor(R.styleable.PlayerLoadingView_bgProgressColor, bgProgressColor);
        animTime = a.getInteger(R.styleable.PlayerLoadingView_animTime, animTime);
        a.recycle();

        init(context);
    }

    private void init(Context context) {
        mContext = context;
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(bgProgressColor);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        long currTime = System.currentTimeMillis();

        if (mNeedBackgroundLine) {
            mPaint.setColor(bgProgressColor);
            RectF rectF = new RectF((float) 0, (float) 0, (float) getMeasuredWidth(), (float) getMeasuredHeight());
            canvas.drawRect(rectF, mPaint);
        }

        if (mState == State.START) {
            int totalWidth = getMeasuredWidth();
            float half = ((float) totalWidth / 2);
            // Length grows linearly with elapsed time. Example: width 400 and animTime 1000 give
            // half 200; after 250 ms itemLength is 50 and the bar spans 150 to 250.
            float itemLength = (half / (float) animTime) * (currTime - startTime);
            mPaint.setColor(secondProgressColor);
            RectF rightRect;
            if (itemLength < half) {
                rightRect = new RectF(half - itemLength, (float) 0, half + itemLength, getMeasuredHeight());
                canvas.drawRect(rightRect, mPaint);
            } else {
                // Once itemLength reaches half, nothing is drawn for that frame and the cycle
                // restarts from zero width.
                startTime = System.currentTimeMillis();
            }
            // Requesting another frame keeps the animation going; after stopAnimation sets PAUSE,
            // no further frame is requested.
            invalidate();
        }
    }

    public void startAnimation() {
        // Calls made while already started do nothing, so they don't reset startTime and restart
        // the cycle.
        if (mState != State.START) {
            setVisibility(VISIBLE);
            mState = State.START;
            startTime = System.currentTimeMillis();
            invalidate();
        }
    }

    public void stopAnimation() {
        if (mState != State.PAUSE) {
            setVisibility(INVISIBLE);
            mState = State.PAUSE;
        }
    }
}
