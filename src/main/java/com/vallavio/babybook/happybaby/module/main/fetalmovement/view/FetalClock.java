/*
 * Draws a 60-tick dial whose tick colors and circled "1" badges show how far a fetal-movement
 * counting session has run and where its valid clicks fell. The progress tick mSecond is set by
 * drawCircle(), drawCircleValidClic or drawCircleScale. Ticks below it can turn red, and each
 * valid click in FetalContractManger.mFclwList gets a badge at its tick. Session state lives in
 * static fields of FetalContractManger, and MmKvFetalConstant persists it whenever the reset or
 * click methods change it. A Timer started by start() advances the hand angles once a second and
 * requests a redraw, and detaching the view cancels that Timer.
 */
package com.vallavio.babybook.happybaby.module.main.fetalmovement.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.utils.DisplayUtils;
import com.vallavio.babybook.happybaby.module.main.fetalmovement.model.FetalClickWordBean;
import com.vallavio.babybook.happybaby.module.main.fetalmovement.model.FetalContractManger;
import com.vallavio.babybook.happybaby.module.main.fetalmovement.model.MmKvFetalConstant;

import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

public class FetalClock extends View {
    private final String TAG = this.getClass().getSimpleName();

    private int mWidth, mHeight;
    private int mCenterX, mCenterY;
    private float mClockRingWidth;                      //背景圆环的宽度
    private float mSpecialWidth;                        //特殊刻度绘制时的宽度
    private float mDefaultWidth;                        //默认刻度绘制时的宽度
    private float mDefaultLength;                       //默认刻度的长度
    private float mSpecialLength;                       //特殊刻度的长度
    private float mClockRadius;                         //表背景圆半径
    private float mHWidth;                              //时针宽度
    private float mMWidth;                              //分针宽度
    private float mSWidth;                              //秒针宽度
    private int mSColor;                                //秒针颜色
    private int mCircleColor, mNumColor,                //刻度、表盘数字、时针、分针的颜色
            mHColor, mMColor;

    private Paint mCirclePaint;                         //表盘刻度绘制工具
    private Paint mPointerPaint;                        //表盘时分秒针绘制工具
    private Paint mNumPaint, mNumBgPaint;               //表盘数字及其背景绘制工具

    /**
     * Angles are in degrees. setTime subtracts 180 because drawPointer draws each hand from the
     * center downward, so a rotation of -180 points a hand at twelve.
     */
    private float mS, mM, mH;                           //秒针、分针、时针旋转的角度
    private int mSecond = 0;
    private int mScale = 0;
    private Canvas canvas;

    private Timer mTimer = new Timer();
    private TimerTask task = new TimerTask() {
        @Override
        public void run() {
            // mS starts on a multiple of 6 and steps by 6, so it lands exactly on 360 and wraps.
            // The other two angles wrap only if they hit 360 exactly.
            if (mS == 360f) {
                mS = 0;
            }
            if (mM == 360f) {
                mM = 0;
            }
            if (mH == 360f) {
                mH = 0;
            }
            if (mSecond == 60) {
                mSecond = 0;
            }
            // Each one-second tick adds 6 degrees, a full turn in 60 s, then 0.1 degrees, a full
            // turn in 3600 s, and 1/120 degrees, a full turn in 43200 s, which is twelve hours.
            mS += 6;
            mM += (1f / 10f);
            mH += (1f / 120f);
            // postInvalidate is used because this code runs on the Timer's thread, not the UI
            // thread.
            postInvalidate();
        }
    };

    public void start() {
        // A TimerTask can be scheduled only once. A second call to start(), or a call after
        // detaching has cancelled the Timer, throws IllegalStateException.
        mTimer.schedule(task, 0, 1000);
    }

    @Override
    protected void onDetachedFromWindow() {
        mTimer.cancel();
        super.onDetachedFromWindow();
    }

    public FetalClock(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
        initPaint();
        Calendar c = Calendar.getInstance();
        // Calendar.HOUR is the 12-hour field, 0 to 11, so setTime never takes its 12-and-over
        // branch from here.
        setTime(c.get(Calendar.HOUR), c.get(Calendar.MINUTE), c.get(Calendar.SECOND));
    }

    public void setTime(int curHour, int curMinute, int curSecond) {
        // Out-of-range values show a toast and leave all angles as they were.
        if (curHour >= 24 || curHour < 0 || curMinute >= 60 || curMinute < 0 || curSecond >= 60 || curSecond < 0) {
            Toast.makeText(getContext(), "时间不正确", Toast.LENGTH_SHORT).show();
            return;
        }
        if (curHour >= 12) {
            // Example: 15:30:00 gives (15 + 0.5 - 12) * 30 - 180 = 105 - 180 = -75 degrees.
            mH = (curHour * 1f + ((float) curMinute) / 60 + ((float) curSecond / 3600) - 12) * 30 - 180;
        } else {
            mH = (curHour * 1f + ((float) curMinute) / 60 + ((float) curSecond / 3600)) * 30 - 180;
        }
        // Example: 30 minutes and 0 seconds give 30 * 6 - 180 = 0, which leaves the downward-drawn
        // hand pointing at the half hour.
        mM = (curMinute * 1f + ((float) curSecond / 60)) * 6 - 180;
        mS = curSecond * 6 - 180;
    }

    private void init(Context context, AttributeSet attrs) {
        // The numeric indices are positions in the FetalClock styleable array, so they must match
        // the order in which its attributes are declared. Each default is a dp size converted by
        // SizeUtils.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FetalClock);
        mClockRingWidth = typedArray.getDimension(1, SizeUtils.dp2px(context, 4f));
        mDefaultWidth = typedArray.getDimension(3, SizeUtils.dp2px(context, 1f));
        mDefaultLength = typedArray.getDimension(2, SizeUtils.dp2px(context, 8f));
        mSpecialWidth = typedArray.getDimension(12, SizeUtils.dp2px(context, 2f));
        mSpecialLength = typedArray.getDimension(11, SizeUtils.dp2px(context, 14f));
        mHWidth = typedArray.getDimension(5, SizeUtils.dp2px(context, 6f));
        mMWidth = typedArray.getDimension(7, SizeUtils.dp2px(context, 4f));
        mSWidth = typedArray.getDimension(10, SizeUtils.dp2px(context, 2f));
        mCircleColor = typedArray.getColor(0, Color.RED);
        mHColor = typedArray.getColor(4, Color.BLACK);
        mMColor = typedArray.getColor(6, Color.BLACK);
        mSColor = typedArray.getColor(9, Color.RED);
        mNumColor = typedArray.getColor(8, Color.BLACK);
        typedArray.recycle();
    }

    private void initPaint() {
        mCirclePaint = new Paint();
        mCirclePaint.setAntiAlias(true);
        mCirclePaint.setStyle(Paint.Style.STROKE);
        mCirclePaint.setStrokeCap(Paint.Cap.ROUND);

        mPointerPaint = new Paint();
        mPointerPaint.setAntiAlias(true);
        mPointerPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mPointerPaint.setStrokeCap(Paint.Cap.ROUND);

        mNumPaint = new Paint();
        mNumPaint.setStyle(Paint.Style.FILL);
        // Text size is 40 raw pixels and is not scaled by screen density.
        mNumPaint.setTextSize(40);
        mNumPaint.setColor(mNumColor);

        mNumBgPaint = new Paint();
        mNumBgPaint.setAntiAlias(false);
        mNumBgPaint.setStyle(Paint.Style.FILL);
        mNumBgPaint.setColor(Color.parseColor("#FFF2F3"));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int resultWidth = getMeasureSize(true, widthMeasureSpec);
        int resultHeight = getMeasureSize(false, heightMeasureSpec);
        setMeasuredDimension(resultWidth, resultHeight);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.mWidth = w;
        this.mHeight = h;
        mCenterX = mWidth / 2;
        mCenterY = mHeight / 2;
        // The radius uses only the width: a view 500 px wide gives 250 * 0.8 = 200 px, whatever
        // its height.
        mClockRadius = (float) (mCenterX * 0.8);
    }

    private int getMeasureSize(boolean isWidth, int measureSpec) {
        int result = 0;
        int specSize = MeasureSpec.getSize(measureSpec);
        int specMode = MeasureSpec.getMode(measureSpec);
        switch (specMode) {
            case MeasureSpec.UNSPECIFIED:
                if (isWidth) {
                    // UNSPECIFIED falls back to the suggested minimum, which comes from
                    // minWidth/minHeight or the background.
                    result = getSuggestedMinimumWidth();
                } else {
                    result = getSuggestedMinimumHeight();
                }
                break;
            case MeasureSpec.AT_MOST:
                if (isWidth) {
                    // mWidth and mHeight stay 0 until the first onSizeChanged, so an AT_MOST pass
                    // before that uses the full spec size.
                    result = mWidth > 0 ? Math.min(specSize, mWidth) : specSize;
                } else {
                    result = mHeight > 0 ? Math.min(specSize, mHeight) : specSize;
                }
                break;
            case MeasureSpec.EXACTLY:
                result = specSize;
                break;
        }
        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.canvas = canvas;
        // From here on the origin is the view center and negative y points toward twelve o'clock,
        // which every drawing method below assumes.
        canvas.translate(mCenterX, mCenterY);       //平移画布中心到绘制的位置
        drawCircle(canvas);
        drawNums(canvas);
    }

    private void drawCircle(Canvas canvas) {
        mCirclePaint.setStrokeWidth(mClockRingWidth);
        mCirclePaint.setColor(mCircleColor);

        // Each pass draws one tick straight up and then turns the canvas 6 degrees. Sixty passes
        // make a full 360, so the canvas ends where it began.
        for (int i = 0; i < 60; i++) {
            if (i % 5 == 0) {
                mCirclePaint.setStrokeWidth(mSpecialWidth);
                //计数中或已结束时，当前刻度之前的特殊刻度标红
                if (FetalContractManger.FETAL_START_COUNT || FetalContractManger.isALLTimeOver) {
                    // Example: with mSecond at 7, long ticks 0 and 5 turn red only while counting
                    // or after the session ends. Short ticks 1 to 4 and 6 turn red in any state.
                    if (i < mSecond) {
                        mCirclePaint.setColor(Color.parseColor("#FF5261"));
                    } else {
                        mCirclePaint.setColor(mHColor);
                    }
                } else {
                    mCirclePaint.setColor(mHColor);
                }
                // Long ticks start 10 px further out than short ones.
                canvas.drawLine(0, -mClockRadius + (mClockRingWidth / 2) - 10, 0, -mClockRadius + mSpecialLength, mCirclePaint);
            } else {
                mCirclePaint.setStrokeWidth(mDefaultWidth);
                if (i < mSecond) {
                    mCirclePaint.setColor(Color.parseColor("#FF5261"));
                } else {
                    mCirclePaint.setColor(mSColor);
                }
                canvas.drawLine(0, -mClockRadius + (mClockRingWidth / 2), 0, -mClockRadius + mDefaultLength, mCirclePaint);
            }
            canvas.rotate(6f);
        }
    }


    public void drawCircle() {
        // Resets progress to the start, then clears the shared scale and persists it, so every
        // tick returns to its default color.
        mSecond = 0;
        FetalContractManger.FETAL_CLICK_SCALE = 0;
        MmKvFetalConstant.encodeClickScale();
        requestLayout();
        invalidate();
    }

    public void drawCircleValidClic(boolean isAdd, int time) {
        // Integer division: a time of 0 to 59 gives tick 1, and 125 gives 125 / 60 + 1 = 3. The
        // result is stored both here and in the shared scale.
        FetalContractManger.FETAL_CLICK_SCALE = mSecond = (time / 60) + 1;
        MmKvFetalConstant.encodeClickScale();
        Log.e("----", "time=" + time + "----mSecond=" + mSecond);
        if (isAdd) {
            float degress;
            // The angle is measured from the previous click's tick. A previous click at 3 and a
            // current one at 7 give (7 - 1 - 3) * 6 = 18. With no earlier click the angle is (7 -
            // 1) * 6 = 36.
            if (FetalContractManger.mFclwList != null && FetalContractManger.mFclwList.size() > 0) {
                int origin = FetalContractManger.mFclwList.get(FetalContractManger.mFclwList.size() - 1).getmSecond();
                degress = (mSecond - 1 - origin) * 6 * 1f;
            } else {
                degress = (mSecond - 1) * 6 * 1f;
            }
            FetalClickWordBean bean = new FetalClickWordBean();
            bean.setmSecond(mSecond);
            bean.setDegress(degress);
            // Only a click with isAdd set appends a record, and that record is persisted right
            // away.
            FetalContractManger.mFclwList.add(bean);
            MmKvFetalConstant.encodemFclwList();
        }
        requestLayout();
        invalidate();
    }

    public void drawCircleScale(int scale) {
        this.mSecond = scale;
        requestLayout();
        invalidate();
    }

    private void drawNums(Canvas canvas) {
        // Progress without any valid click draws no badges.
        if (FetalContractManger.FETAL_VALID_CLICK_COUNT == 0 && mSecond != 0)
            return;

        for (int i = 0; i < 60; i++) {
            canvas.save();
            // With no progress, restore balances the save just made and the method ends before
            // drawing any badge.
            if (i == 0 && mSecond == 0) {
                canvas.restore();
                return;
            }
            // At progress 1 the badge at tick 0 is drawn without consulting mFclwList.
            if (i == 0 && mSecond == 1) {
                Rect rect = new Rect();
                // Moves along the current direction to the badge position, pulled inward by the
                // tick lengths and ring width and then pushed 100 px back toward the rim.
                canvas.translate(0, -mClockRadius + mSpecialLength + mDefaultLength + mClockRingWidth - 100);
                mNumPaint.getTextBounds("1", 0, "1".length(), rect);
                canvas.drawCircle((-rect.width() / 2) + DisplayUtils.dp2px(getContext(), 3), (rect.height() / 2) - DisplayUtils.dp2px(getContext(), 5), DisplayUtils.dp2px(getContext(), 11), mNumBgPaint);
                canvas.drawText("1", -rect.width() / 2 - 3, rect.height() / 2, mNumPaint);
            } else {
                Rect rect = new Rect();
                canvas.translate(0, -mClockRadius + mSpecialLength + mDefaultLength + mClockRingWidth - 100);
                mNumPaint.getTextBounds("1", 0, "1".length(), rect);
                // By this point the outer canvas has turned i * 6 degrees, and this
                // counter-rotation keeps the digit upright.
                canvas.rotate(-i * 6);
                // Reads the first FETAL_VALID_CLICK_COUNT entries of mFclwList. Each entry's
                // mSecond is 1-based, so an mSecond of 7 puts its badge on tick 6.
                for (int j = 0; j < FetalContractManger.FETAL_VALID_CLICK_COUNT; j++) {
                    if (i == FetalContractManger.mFclwList.get(j).getmSecond() - 1) {
                        // 填充圆形背景色
                        canvas.drawCircle(-rect.width() / 2 + DisplayUtils.dp2px(getContext(), 3), rect.height() / 2 - DisplayUtils.dp2px(getContext(), 5), DisplayUtils.dp2px(getContext(), 11), mNumBgPaint);
                        // 绘制数字
                        canvas.drawText("1", -rect.width() / 2 - 3, rect.height() / 2, mNumPaint);
                    }
                }
            }
            Log.e("----", "degrees=" + "translate" + (-mClockRadius + mSpecialLength + mDefaultLength + mClockRingWidth - 100));
            // restore undoes the translate and the counter-rotation. The rotate(6) after it stays
            // on the canvas and steps to the next tick.
            canvas.restore();
            canvas.rotate(6);
        }
    }

    private void drawPointer(Canvas canvas) {
        canvas.save();
        mPointerPaint.setColor(mHColor);
        mPointerPaint.setStrokeWidth(mHWidth);
        canvas.rotate(mH, 0, 0);
        canvas.drawLine(0, -20, 0, (float) (mClockRadius * 0.45), mPointerPaint);
        canvas.restore();

        canvas.save();
        mPointerPaint.setColor(mMColor);
        mPointerPaint.setStrokeWidth(mMWidth);
        canvas.rotate(mM, 0, 0);
        canvas.drawLine(0, -20, 0, (float) (mClockRadius * 0.6), mPointerPaint);
        canvas.restore();

        canvas.save();
        mPointerPaint.setColor(mSColor);
        mPointerPaint.setStrokeWidth(mSWidth);
        canvas.rotate(mS, 0, 0);
        canvas.drawLine(0, -40, 0, (float) (mClockRadius * 0.75), mPointerPaint);
        canvas.restore();

        mPointerPaint.setColor(mSColor);
        canvas.drawCircle(0, 0, mHWidth / 2, mPointerPaint);
    }

    private static class SizeUtils {
        static int dp2px(Context context, float dpVal) {
            // Adding 0.5 before the int cast rounds to the nearest pixel: 1 dp at density 2.75
            // gives 3.25, which casts to 3.
            return (int) (dpVal * context.getResources().getDisplayMetrics().density + 0.5);
        }

        static int px2dp(Context context, float pxVal) {
            return (int) (pxVal / context.getResources().getDisplayMetrics().density + 0.5);
        }
    }
}
