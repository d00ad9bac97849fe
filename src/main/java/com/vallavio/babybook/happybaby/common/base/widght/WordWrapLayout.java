/*
 * ViewGroup that places its children left to right and wraps to a new row when the next child no
 * longer fits between the paddings. cellSpace pixels separate neighbours and rows. Children come
 * from an Adapter; each is tagged with its position and sends clicks to onClick, which passes the
 * position to the OnItemClickListener. onMeasure and onLayout use the same wrap rule. maxLines
 * limits only the measured height, and maxLength limits only which children are placed.
 */
package com.vallavio.babybook.happybaby.common.base.widght;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

public class WordWrapLayout extends ViewGroup implements View.OnClickListener {
    public WordWrapLayout(Context context) {
        super(context);
    }

    public WordWrapLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WordWrapLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    //定义标签间隔
    private int cellSpace = 24;
    //最大行数
    private int maxLines = 50;
    //最大标签数量
    private int maxLength = 50;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private OnItemClickListener onItemClickListener;

    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    public void setAdapter(Adapter adapter) {
        mAdapter = adapter;
        // A null adapter leaves the existing children in place.
        if (mAdapter == null) {
            return;
        }
        removeAllViews();
        for (int i = 0; i < mAdapter.getCount(); i++) {
            View view = mAdapter.getView(i);
            view.setTag(i);
            view.setOnClickListener(this);
            addView(view);
        }
    }

    /**
     * 更新适器适配
     *
     * @param lastPosition
     */
    public void setNewAdapter(int lastPosition) {
        // Shows only the first lastPosition items of the current adapter; for example, 3 keeps
        // items 0 to 2, and 0 leaves the layout empty.
        if (mAdapter == null) {
            return;
        }
        removeAllViews();
        //前部选项
        for (int i = 0; i < lastPosition; i++) {
            View view = mAdapter.getView(i);
            view.setTag(i);
            view.setOnClickListener(this);
            addView(view);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An UNSPECIFIED width mode gives a measured width of 0. An EXACTLY height keeps the given
        // height and skips row counting.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int width = 0, height = 0;
        if (widthMode == MeasureSpec.EXACTLY || widthMode == MeasureSpec.AT_MOST) {
            width = widthSize;
        }
        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
            measureChildren(widthMeasureSpec, heightMeasureSpec);
        } else if (heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.UNSPECIFIED) {
            int count = getChildCount();
            // Example with a content width of 300, cellSpace 24 and three children 100 wide. The
            // first fits, leaving 176. The second fits, leaving 52. The third does not fit, so a
            // second row starts with 300 - 100 - 24 = 176 left and adds that child's height plus
            // 24.
            int remainSpace = width - getPaddingStart() - getPaddingEnd();
            int row = 0;
            for (int i = 0; i < count; i++) {
                View child = getChildAt(i);
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
                if (i == 0) {
                    // The first row is sized by the first child's height plus the vertical
                    // padding; with no children the height stays 0. Each later row adds the height
                    // of the child that opened it. Rows past maxLines add nothing.
                    height += getPaddingTop() + getPaddingBottom() + child.getMeasuredHeight();
                    row++;
                }
                Log.e("WordWrapLayout", "lineSpace=" + remainSpace + ",childWidth=" + child.getMeasuredWidth());

                if (remainSpace >= child.getMeasuredWidth()) {
                    remainSpace -= child.getMeasuredWidth() + cellSpace;
                } else {
                    remainSpace = width - getPaddingStart() - getPaddingEnd() - child.getMeasuredWidth() - cellSpace;
                    row++;
                    if (row <= maxLines) {
                        height += child.getMeasuredHeight() + cellSpace;
                    }
                }
            }

        }
        Log.e("WordWrapLayout", "width=" + width + ",height=" + height);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        Log.e("WordWrapLayout", "onLayout=" + changed);
        int count = getChildCount();
        // remainSpace is the x offset of the next child here, not the space left. The free width
        // is the content width plus the start padding minus that offset, which matches the measure
        // pass.
        int remainSpace = getPaddingStart();
        t = getPaddingTop();
        int iContentWidth = getWidth() - getPaddingStart() - getPaddingEnd();
        for (int i = 0; i < count; i++) {
            if (i < maxLength) {
                View child = getChildAt(i);
                // 如果不够往下一行排列
                if (iContentWidth + getPaddingStart() - remainSpace < child.getMeasuredWidth()) {
                    remainSpace = getPaddingStart();
                    t += child.getMeasuredHeight() + cellSpace;
                }
                // 摆放
                child.layout(remainSpace, t, child.getMeasuredWidth() + remainSpace, t + child.getMeasuredHeight());
                remainSpace += child.getMeasuredWidth() + cellSpace;

            }
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Margins in these params are not read by measureChild or by the layout pass.
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // 指定子view的默认布局属性
        return new MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        // 自动生成view的布局属性
        return new MarginLayoutParams(p);
    }

    public interface OnItemClickListener {
        void onItemClick(WordWrapLayout parent, int position);
    }

    public static abstract class Adapter {
        public abstract int getCount();

        public abstract View getView(int position);
    }

    private Adapter mAdapter;

    @Override
    public void onClick(View v) {
        if (onItemClickListener != null) {
            // The tag is the Integer position set in setAdapter or setNewAdapter.
            onItemClickListener.onItemClick(this, (int) v.getTag());
        }
    }
}
