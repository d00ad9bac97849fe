package com.vallavio.babybook.common.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallavio.babybook.common.utils.ImageLoaderUtils;

/**
 * Row holder of the ListView CommonAdapter: finds each view once and binds text and images.
 */
public class ListViewHolder {
    private final SparseArray<View> mViews = new SparseArray<>();
    private final View mConvertView;

    private ListViewHolder(Context context, int layoutId, ViewGroup parent) {
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        mConvertView.setTag(this);
    }

    /**
     * The holder of a recycled row of the same layout, else a new row.
     */
    public static ListViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
        if (convertView != null && convertView.getTag() instanceof ListViewHolder
                && Integer.valueOf(layoutId).equals(convertView.getTag(layoutId))) {
            return (ListViewHolder) convertView.getTag();
        }
        ListViewHolder holder = new ListViewHolder(context, layoutId, parent);
        holder.mConvertView.setTag(layoutId, layoutId);
        return holder;
    }

    public View getConvertView() {
        return mConvertView;
    }

    public View getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return view;
    }

    public ListViewHolder setTextView(int viewId, String text) {
        ((TextView) getView(viewId)).setText(text == null ? "" : text);
        return this;
    }

    public ListViewHolder setImageUrl(int viewId, String url) {
        ImageLoaderUtils.load(url, (ImageView) getView(viewId), null);
        return this;
    }

    public ListViewHolder setRoundConnerImageUrl(int viewId, String url) {
        ImageLoaderUtils.loadRoundConnerItem(url, (ImageView) getView(viewId), null);
        return this;
    }

    public ListViewHolder setRoundImageView(int viewId, String url, int cornerRadiusDp) {
        ImageLoaderUtils.disPlayWithCorner(url, (ImageView) getView(viewId), cornerRadiusDp);
        return this;
    }

    public ListViewHolder hide(int viewId) {
        getView(viewId).setVisibility(View.GONE);
        return this;
    }

    public ListViewHolder show(int viewId) {
        getView(viewId).setVisibility(View.VISIBLE);
        return this;
    }

    public ListViewHolder setOnItemClickListener(View.OnClickListener listener) {
        mConvertView.setOnClickListener(listener);
        return this;
    }
}
