/*
 * Passes the context, the list and a layout id chosen by the caller to CommonAdapter, and
 * overrides both binding hooks with empty bodies, so no item data is written to the row views.
 */
package com.vallavio.babybook.pedia.consula.adapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.vallavio.babybook.common.widget.recyclerview.CommonAdapter;
import com.vallavio.babybook.common.widget.recyclerview.CommonViewHolder;

import java.util.List;

public class DepartDoctorAdapter extends CommonAdapter {
    public DepartDoctorAdapter(Context context, List mData, int layoutId) {
        super(context, mData, layoutId);
    }

    @Override
    protected void onViewHolder(CommonViewHolder holder, int position, Object data) {

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {

    }
}
