package com.vallavio.babybook.common.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * ListView adapter over a list of T: the row layout is picked by getItemViewType(T) from the
 * layouts given, and setData fills the row.
 */
public abstract class CommonAdapter<T> extends BaseAdapter {
    protected Context mContext;
    protected List<T> mData;
    private final int[] mLayoutIds;

    public CommonAdapter(Context context, int layoutId, List<T> data) {
        this(context, new int[]{layoutId}, data);
    }

    public CommonAdapter(Context context, int[] layoutIds, List<T> data) {
        this.mContext = context;
        this.mLayoutIds = layoutIds;
        this.mData = data;
    }

    public abstract void setData(ListViewHolder holder, int position, T data);

    /**
     * Index into the layouts given to the constructor.
     */
    protected int getItemViewType(T data) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        return getItemViewType(getItem(position));
    }

    @Override
    public int getViewTypeCount() {
        return mLayoutIds.length;
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListViewHolder holder = ListViewHolder.get(mContext, convertView, parent,
                mLayoutIds[getItemViewType(position)]);
        setData(holder, position, getItem(position));
        return holder.getConvertView();
    }
}
