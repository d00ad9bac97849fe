package com.vallavio.babybook.dailyknowledge.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

/**
 * A list of cells laid out side by side that the finger scrolls and flings sideways; all cells
 * are as wide as the first. setSelection(p) scrolls cell p to the left edge. A tap on a cell goes
 * to the OnItemClickListener; OnScrollListener hears the scroll state (0 idle, 1 touch scroll,
 * 2 fling) and each change of position.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    public interface OnScrollListener {
        int SCROLL_STATE_IDLE = 0;
        int SCROLL_STATE_TOUCH_SCROLL = 1;
        int SCROLL_STATE_FLING = 2;

        void onScrollStateChanged(HorizontalListView view, int scrollState);

        void onScroll(HorizontalListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
    }

    private ListAdapter adapter;
    private OnScrollListener scrollListener;
    private final Scroller scroller;
    private final GestureDetector gestureDetector;
    private int offsetX;
    private int firstPosition;
    private int scrollState = OnScrollListener.SCROLL_STATE_IDLE;
    private int pendingSelection = -1;
    private int reportedOffset = -1;
    private int reportedCount = -1;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            requestLayout();
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                scroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                getParent().requestDisallowInterceptTouchEvent(true);
                setScrollState(OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
                scrollByOffset((int) distanceX);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                setScrollState(OnScrollListener.SCROLL_STATE_FLING);
                scroller.fling(offsetX, 0, (int) -velocityX, 0, 0, getMaxOffset(), 0, 0);
                postInvalidateOnAnimation();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    if (e.getX() >= child.getLeft() && e.getX() < child.getRight()) {
                        int position = firstPosition + i;
                        performItemClick(child, position, adapter.getItemId(position));
                        return true;
                    }
                }
                return false;
            }
        });
    }

    public void setOnScrollListener(OnScrollListener listener) {
        scrollListener = listener;
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter newAdapter) {
        if (adapter != null) {
            adapter.unregisterDataSetObserver(observer);
        }
        adapter = newAdapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        offsetX = 0;
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
        pendingSelection = Math.max(0, position);
        requestLayout();
    }

    @Override
    public int getFirstVisiblePosition() {
        return firstPosition;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && scroller.isFinished()) {
            setScrollState(OnScrollListener.SCROLL_STATE_IDLE);
        }
        return handled || super.onTouchEvent(event);
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollByOffset(scroller.getCurrX() - offsetX);
            postInvalidateOnAnimation();
        } else if (scrollState == OnScrollListener.SCROLL_STATE_FLING) {
            setScrollState(OnScrollListener.SCROLL_STATE_IDLE);
        }
    }

    private void setScrollState(int state) {
        if (scrollState != state) {
            scrollState = state;
            if (scrollListener != null) {
                scrollListener.onScrollStateChanged(this, state);
            }
        }
    }

    private int getChildWidth() {
        if (adapter == null || adapter.getCount() == 0) {
            return 0;
        }
        View first = getChildCount() > 0 ? getChildAt(0) : obtainChild(0, null);
        if (first.getMeasuredWidth() == 0) {
            measureChild(first);
        }
        return first.getMeasuredWidth();
    }

    private int getMaxOffset() {
        int width = getChildWidth();
        return Math.max(0, width * (adapter == null ? 0 : adapter.getCount()) - getWidth());
    }

    private void scrollByOffset(int dx) {
        int next = Math.max(0, Math.min(getMaxOffset(), offsetX + dx));
        if (next != offsetX) {
            offsetX = next;
            requestLayout();
        }
    }

    private View obtainChild(int position, View convert) {
        View child = adapter.getView(position, convert, this);
        if (child.getLayoutParams() == null) {
            child.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return child;
    }

    private void measureChild(View child) {
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        int widthSpec = lp.width > 0 ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int height = getHeight() > 0 ? getHeight() : getMeasuredHeight();
        child.measure(widthSpec, MeasureSpec.makeMeasureSpec(Math.max(height, 0), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        removeAllViewsInLayout();
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }
        int count = adapter.getCount();
        View first = obtainChild(0, null);
        measureChild(first);
        int childWidth = Math.max(1, first.getMeasuredWidth());
        if (pendingSelection >= 0) {
            offsetX = Math.min(pendingSelection * childWidth, Math.max(0, childWidth * count - getWidth()));
            pendingSelection = -1;
        }
        firstPosition = Math.min(count - 1, offsetX / childWidth);
        int x = firstPosition * childWidth - offsetX;
        int position = firstPosition;
        while (position < count && x < getWidth()) {
            View child = obtainChild(position, null);
            addViewInLayout(child, -1, child.getLayoutParams(), true);
            measureChild(child);
            child.layout(x, 0, x + child.getMeasuredWidth(), child.getMeasuredHeight());
            x += childWidth;
            position++;
        }
        if (scrollListener != null && (offsetX != reportedOffset || getChildCount() != reportedCount)) {
            reportedOffset = offsetX;
            reportedCount = getChildCount();
            scrollListener.onScroll(this, firstPosition, getChildCount(), count);
        }
    }
}
