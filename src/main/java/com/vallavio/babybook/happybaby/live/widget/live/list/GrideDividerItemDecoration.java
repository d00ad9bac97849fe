/*
 * Adds spacing around the cells of a GridLayoutManager list, giving even and odd span columns
 * different side gaps.
 */
package com.vallavio.babybook.happybaby.live.widget.live.list;

import android.content.Context;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GrideDividerItemDecoration extends RecyclerView.ItemDecoration {
    private Context context;
    private int interval;

    public GrideDividerItemDecoration(Context context, int interval) {
        this.context = context;
        this.interval = interval;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = ((GridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
        // interval is in dp and is converted to pixels here. For example, interval 5 at density 2
        // gives 10 px: an even-span cell gets left 20 and bottom 10, and an odd-span cell gets
        // left 10, right 20 and bottom 10.
        int intervalDp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, interval, context.getResources().getDisplayMetrics());
        if (position % 2 == 0) {
            outRect.left = intervalDp * 2;
        } else {
            outRect.left = intervalDp;
            outRect.right = intervalDp * 2;
        }
        outRect.bottom = intervalDp;
    }
}
