package com.vallavio.babybook.common.widget.helper;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Adapter side of drag sorting: told of each move, swipe and the end of a drag.
 */
public interface ItemTouchHelperAdapter {

    boolean onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);

    void onAnimationEnd(RecyclerView recyclerView, RecyclerView.ViewHolder holder);
}
