/*
 * Spaces items in a two-column staggered grid. Each item gets a 5dp gap below it, and items in the
 * even span also get a 5dp gap on their right, which separates the two columns.
 */
package com.vallavio.babybook.happybaby.module.main.home.find.fragment.view;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.vallavio.babybook.happybaby.common.utils.DisplayUtils;

/**
 * 间距设置
 */
public class StaggerItemDecoration extends RecyclerView.ItemDecoration {
    private int interval;
    private int gapWidth;
    private Context context;

    public StaggerItemDecoration(Context context, int leftRight) {
        this.context = context;
        this.interval = leftRight;
        gapWidth = DisplayUtils.dip2px(5);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // This cast holds only when the RecyclerView uses `StaggeredGridLayoutManager`. With any
        // other layout manager it throws.
        StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
        // The span index is the column the item landed in, not its adapter position, so the gap
        // follows the column even when item heights differ.
        int position = layoutParams.getSpanIndex();

        outRect.top = 0;
        outRect.bottom = gapWidth;
        // Only two columns are handled: even spans get the right gap and odd spans get none. With
        // more columns, every even span would get a gap too.
        int currentJ = position % 2;

        if (currentJ == 0) {
            outRect.left = 0;
            outRect.right = gapWidth;
        } else {
            outRect.left = 0;
            outRect.right = 0;
        }
    }
}
