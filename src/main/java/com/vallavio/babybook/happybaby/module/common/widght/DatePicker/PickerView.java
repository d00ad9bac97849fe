package com.vallavio.babybook.happybaby.module.common.widght.DatePicker;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of text items: the selected one sits in the middle, a vertical drag moves the
 * selection item by item, and the listener hears the item the wheel settles on.
 */
public class PickerView extends View {

    public interface OnSelectListener {
        void onSelect(View view, String selected);
    }

    private static final int VISIBLE_ITEMS = 5;

    protected final List<String> mDataList = new ArrayList<>();
    protected int mSelectedIndex;
    private OnSelectListener mOnSelectListener;
    private boolean mCanScroll = true;
    private boolean mCanScrollLoop = true;
    private boolean mCanShowAnim = true;
    private float mLastY;
    private float mScrollOffset;
    private ValueAnimator mAnimator;
    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected int mSelectedColor = Color.parseColor("#333333");
    protected int mNormalColor = Color.parseColor("#999999");
    private final float mTextSize;

    public PickerView(Context context) {
        this(context, null);
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnSelectListener(OnSelectListener listener) {
        mOnSelectListener = listener;
    }

    public void setDataList(List<String> list) {
        mDataList.clear();
        if (list != null) {
            mDataList.addAll(list);
        }
        mSelectedIndex = 0;
        invalidate();
    }

    public void setSelected(int index) {
        if (index < 0 || index >= mDataList.size()) {
            return;
        }
        mSelectedIndex = index;
        invalidate();
    }

    public void setSelected(String item) {
        setSelected(mDataList.indexOf(item));
    }

    public void setCanScroll(boolean canScroll) {
        mCanScroll = canScroll;
    }

    public void setCanScrollLoop(boolean canScrollLoop) {
        mCanScrollLoop = canScrollLoop;
    }

    public void setCanShowAnim(boolean canShowAnim) {
        mCanShowAnim = canShowAnim;
    }

    /**
     * A short flash of the wheel after its items changed; nothing when animation is off.
     */
    public void startAnim() {
        if (!mCanShowAnim) {
            return;
        }
        animate().cancel();
        setAlpha(0.4f);
        animate().alpha(1f).setDuration(200).start();
    }

    public void onDestroy() {
        mOnSelectListener = null;
        if (mAnimator != null) {
            mAnimator.cancel();
        }
    }

    private float itemHeight() {
        return mTextSize * 2.5f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = resolveSize((int) (itemHeight() * VISIBLE_ITEMS), heightMeasureSpec);
        int width = resolveSize((int) (mTextSize * 6), widthMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mCanScroll || mDataList.isEmpty()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (mAnimator != null) {
                    mAnimator.cancel();
                }
                mLastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                mScrollOffset += event.getY() - mLastY;
                mLastY = event.getY();
                while (mScrollOffset > itemHeight() / 2 && moveBy(-1)) {
                    mScrollOffset -= itemHeight();
                }
                while (mScrollOffset < -itemHeight() / 2 && moveBy(1)) {
                    mScrollOffset += itemHeight();
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                settle();
                return true;
            default:
                return true;
        }
    }

    /**
     * Moves the selection by one item; false at either end of a wheel that does not loop.
     */
    private boolean moveBy(int step) {
        int index = mSelectedIndex + step;
        if (index < 0 || index >= mDataList.size()) {
            if (!mCanScrollLoop) {
                return false;
            }
            index = (index + mDataList.size()) % mDataList.size();
        }
        mSelectedIndex = index;
        onItemPassed();
        return true;
    }

    /**
     * Called each time the wheel moves on by one item while it is dragged.
     */
    protected void onItemPassed() {
    }

    private void settle() {
        if (mCanShowAnim && mScrollOffset != 0) {
            mAnimator = ValueAnimator.ofFloat(mScrollOffset, 0);
            mAnimator.setDuration(150);
            mAnimator.addUpdateListener(animation -> {
                mScrollOffset = (float) animation.getAnimatedValue();
                invalidate();
            });
            mAnimator.start();
        } else {
            mScrollOffset = 0;
            invalidate();
        }
        if (mOnSelectListener != null) {
            mOnSelectListener.onSelect(this, mDataList.get(mSelectedIndex));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mDataList.isEmpty()) {
            return;
        }
        float centerY = getHeight() / 2f + mScrollOffset;
        float x = getWidth() / 2f;
        for (int i = -VISIBLE_ITEMS / 2; i <= VISIBLE_ITEMS / 2; i++) {
            int index = mSelectedIndex + i;
            if (index < 0 || index >= mDataList.size()) {
                if (!mCanScrollLoop) {
                    continue;
                }
                index = ((index % mDataList.size()) + mDataList.size()) % mDataList.size();
            }
            mPaint.setColor(i == 0 ? mSelectedColor : mNormalColor);
            mPaint.setTextSize(i == 0 ? mTextSize * 1.2f : mTextSize);
            float y = centerY + i * itemHeight() - (mPaint.descent() + mPaint.ascent()) / 2;
            canvas.drawText(mDataList.get(index), x, y, mPaint);
        }
    }
}
