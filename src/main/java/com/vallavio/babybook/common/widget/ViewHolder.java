package com.vallavio.babybook.common.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallavio.babybook.common.utils.ImageLoaderUtils;

/**
 * Row holder of a CommonAdapter: inflates the row once, keeps it as the row's tag and caches the
 * views looked up in it.
 */
public class ViewHolder {

    private final SparseArray<View> views = new SparseArray<View>();
    private final View convertView;
    private ViewHolder(Context context, int layoutId) {
        convertView = LayoutInflater.from(context).inflate(layoutId, null);
        convertView.setTag(this);
    }

    /**
     * The holder kept on convertView, or a new one with a freshly inflated row.
     */
    public static ViewHolder getViewHolder(Context context, View convertView, int layoutId, int position) {
        ViewHolder holder = convertView != null && convertView.getTag() instanceof ViewHolder
                ? (ViewHolder) convertView.getTag() : new ViewHolder(context, layoutId);
        return holder;
    }

    public View getConvertView() {
        return convertView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public ViewHolder setTextView(int viewId, String text) {
        TextView textView = getView(viewId);
        if (textView != null) {
            textView.setText(text);
        }
        return this;
    }

    public ViewHolder setImageUrl(int viewId, String url) {
        ImageView imageView = getView(viewId);
        if (imageView != null && !TextUtils.isEmpty(url)) {
            ImageLoaderUtils.displayImage(url, imageView, null);
        } else if (imageView != null) {
            imageView.setImageDrawable(null);
        }
        return this;
    }
}
