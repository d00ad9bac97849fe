/*
 * Minimal view holder that only wraps an inflated item view, so adapters bind directly through
 * itemView.
 */
package com.vallavio.babybook.happybaby.base.recycler;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    public BaseViewHolder(View itemView) {
        super(itemView);
    }
}
