/*
 * Lays adapter-supplied views out left to right, wrapping to a new row when the next view no
 * longer fits the padded width, with cellSpace pixels between views and between rows. setAdapter
 * replaces all children and tags each with its position, so onClick can report that position to
 * the listener. When the height is not fixed, onMeasure sums row heights but adds height only for
 * rows up to maxLines. onLayout places at most maxLength children.
 */
package com.vallavio.babybook.search.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

/**
 * 热词列表布局
 */
public class WordWrapLayout extends ViewGroup implements View.OnClickListener{

    /**
     * Gap in pixels, used both horizontally between views and vertically between rows.
     */
    private int cellSpace = 24;
    private Adapter mAdapter;
    private OnItemClickListener onItemClickListener;
    //最大行数
    private int maxLines = 50;
    //最多显示的个数
    private int maxLength = 50;

    public WordWrapLayout(Context context) {
        super(context);
    }

    public WordWrapLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WordWrapLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setMaxLines(int maxLines){
        this.maxLines = maxLines;
    }

    public void setMaxLength(int maxLength){
        this.maxLength = maxLength;
    }

    /**
     * A null adapter keeps the current children; only a non-null adapter clears and rebuilds them.
     */
    public void setAdapter(Adapter adapter){
        this.mAdapter = adapter;
        if (adapter != null){
            removeAllViews();
            View v;
            for(int i=0;i<adapter.getCount();i++){
                v = adapter.getView(i);
                // The tag stores the adapter position, which onClick casts back to Integer.
                v.setTag(i);
                v.setOnClickListener(this);
                addView(v);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        int width = 0;
        int height = 0;

        // Both EXACTLY and AT_MOST take the full spec size, so the layout fills the offered width;
        // UNSPECIFIED leaves the width at 0.
        if (widthSpecMode == MeasureSpec.EXACTLY) {
            width = widthSpecSize;
        } else if (widthSpecMode == MeasureSpec.AT_MOST) {
            width = widthSpecSize;
        }

        if (heightSpecMode == MeasureSpec.EXACTLY) {
            height = heightSpecSize;
            measureChildren(widthMeasureSpec, heightMeasureSpec);
        } else if (heightSpecMode == MeasureSpec.AT_MOST || heightSpecMode == MeasureSpec.UNSPECIFIED) {
            // Rows are simulated with the same fit test as onLayout. With a padded width of 300,
            // children 100 wide and cellSpace 24, the space left goes 300, 176, 52. The third
            // child then does not fit, so a second row starts and the space becomes 300-100-24 =
            // 176.
            int linesHeight = 0;
            View child;
            int childCount = getChildCount();
            int lineWidth = width - getPaddingStart() - getPaddingEnd();
            int lines = 0;
            for (int i = 0; i < childCount; i++) {
                child = getChildAt(i);
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
                // The first row's height comes from the first child plus vertical padding. Each
                // later row adds the wrapping child's height plus cellSpace, which assumes the
                // children in a row share one height.
                if(i == 0){
                    linesHeight += getPaddingTop()+getPaddingBottom()+child.getMeasuredHeight();
                    lines ++;
                }
                Log.e("WordWrapLayout", "lineSpace=" + lineWidth + ",childWidth=" + child.getMeasuredWidth());
                if(lineWidth >= child.getMeasuredWidth()){ //没有换行
                    lineWidth -= child.getMeasuredWidth() + cellSpace;
                }else{ //换行
                    lines ++;
                    lineWidth = width - getPaddingStart() - getPaddingEnd() - child.getMeasuredWidth() - cellSpace;
                    // Rows beyond maxLines are still counted but add no height, so the measured
                    // height stops growing there.
                    if(lines <= maxLines) //如果行数未超过限制
                        linesHeight += child.getMeasuredHeight() + cellSpace;
                }
            }
            height = linesHeight;
        }
        Log.e("WordWrapLayout", "width=" + width+",height="+height);

        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        Log.e("WordWrapLayout", "onLayout="+changed);
        View child;
        int childCount = getChildCount();
        int newLeft = getPaddingStart();
        int newTop = getPaddingTop();
        int lineWidth = getWidth() - getPaddingStart() - getPaddingEnd();
        for (int i = 0; i < childCount; i++) {
            if(i >= maxLength)
                break;
            child = getChildAt(i);
            // The width left in the row is the padded width minus what newLeft has already used; a
            // child wider than that moves to the next row.
            if(lineWidth + getPaddingStart() - newLeft < child.getMeasuredWidth()){
                newLeft = getPaddingStart();
                newTop += child.getMeasuredHeight() + cellSpace;
            }
            child.layout(newLeft, newTop, newLeft + child.getMeasuredWidth(), newTop + child.getMeasuredHeight());
            newLeft += child.getMeasuredWidth() + cellSpace;
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    public void onClick(View view) {
        if(onItemClickListener != null){
            onItemClickListener.onItemClick(this,(Integer) view.getTag());
        }
    }

    public static interface OnItemClickListener {
        void onItemClick(WordWrapLayout parent, int position);
    }

    public static abstract class Adapter{
        public abstract int getCount();
        public abstract View getView(int position);
    }
}
