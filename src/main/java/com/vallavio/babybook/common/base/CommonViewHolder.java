package com.vallavio.babybook.common.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The RecyclerView row holder of CommonRecyclerAdapter: the widget package's holder, made from a
 * layout id.
 */
public class CommonViewHolder extends com.vallavio.babybook.common.widget.recyclerview.CommonViewHolder {

    public CommonViewHolder(View itemView) {
        super(itemView);
    }

    public static CommonViewHolder get(Context context, int layoutId, ViewGroup parent) {
        return new CommonViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }
}
