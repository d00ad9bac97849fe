package com.vallavio.babybook.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListView that keeps the section row of the rows on screen drawn at its top: a row whose view
 * type the adapter calls pinned starts a section.
 */
public class PinnedHeaderListView extends ListView {

    public interface PinnedSectionListAdapter extends ListAdapter {
        boolean isItemViewTypePinned(int viewType);
    }

    private View pinnedView;
    private int pinnedPosition = -1;
    private boolean shadowVisible = true;
    private final android.graphics.Paint shadowPaint = new android.graphics.Paint();

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private int findSectionPosition(PinnedSectionListAdapter adapter, int fromPosition) {
        for (int position = Math.min(fromPosition, adapter.getCount() - 1); position >= 0; position--) {
            if (adapter.isItemViewTypePinned(adapter.getItemViewType(position))) {
                return position;
            }
        }
        return -1;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        ListAdapter listAdapter = getAdapter();
        if (listAdapter instanceof android.widget.HeaderViewListAdapter) {
            listAdapter = ((android.widget.HeaderViewListAdapter) listAdapter).getWrappedAdapter();
        }
        if (!(listAdapter instanceof PinnedSectionListAdapter) || getChildCount() == 0) {
            return;
        }
        PinnedSectionListAdapter adapter = (PinnedSectionListAdapter) listAdapter;
        int first = getFirstVisiblePosition() - getHeaderViewsCount();
        if (first < 0 || (first == 0 && getChildAt(0).getTop() >= 0)) {
            return;
        }
        int section = findSectionPosition(adapter, first);
        if (section < 0) {
            return;
        }
        if (section != pinnedPosition || pinnedView == null) {
            pinnedView = adapter.getView(section, pinnedPosition >= 0 ? pinnedView : null, this);
            pinnedPosition = section;
            int widthSpec = MeasureSpec.makeMeasureSpec(getWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
            pinnedView.measure(widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            pinnedView.layout(0, 0, pinnedView.getMeasuredWidth(), pinnedView.getMeasuredHeight());
        }
        canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop());
        pinnedView.draw(canvas);
        if (shadowVisible) {
            // a thin shade under the pinned row
            shadowPaint.setColor(0x22000000);
            canvas.drawRect(0, pinnedView.getHeight(), pinnedView.getWidth(), pinnedView.getHeight() + 4, shadowPaint);
        }
        canvas.restore();
    }

    /** Whether a shade is drawn under the pinned section row. */
    public void setShadowVisible(boolean visible) {
        shadowVisible = visible;
        invalidate();
    }
}
