/*
 * Grid item spacing that gives every item the same bottom gap and a right gap to the first two of
 * each three span columns, leaving the third flush.
 */
package com.vallavio.babybook.happybaby.module.common.widght;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private int spaceRight;
    private int bottom;

    public SpacesItemDecoration(int space, int bottom) {
        this.spaceRight = space;
        this.bottom = bottom;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The cast needs a GridLayoutManager; any other layout manager's params throw
        // ClassCastException. Span index 4 gives 4 % 3 = 1, so that item gets spaceRight.
        int position = ((GridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
        outRect.top = 0;
        outRect.bottom = bottom;
        //左中右
        switch (position % 3) {
            case 0:
                outRect.left = 0;
                outRect.right = spaceRight;
                break;
            case 1:
                outRect.left = 0;
                outRect.right = spaceRight;
                break;
            default:
                outRect.left = 0;
                outRect.right = 0;
                break;

        }
    }

}
