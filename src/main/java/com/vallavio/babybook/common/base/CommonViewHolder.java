package com.vallavio.babybook.common.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallavio.babybook.common.utils.ImageLoaderUtils;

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

    public CommonViewHolder setTextView(int viewId, CharSequence text) {
        ((TextView) getView(viewId)).setText(text);
        return this;
    }

    public CommonViewHolder setImageView(int viewId, int resId) {
        ((ImageView) getView(viewId)).setImageResource(resId);
        return this;
    }

    public CommonViewHolder setImageView(int viewId, String url) {
        ImageLoaderUtils.load(url, (ImageView) getView(viewId), null);
        return this;
    }

    public CommonViewHolder setRoundImageView(int viewId, String url, int cornerRadiusDp) {
        ImageLoaderUtils.disPlayWithCorner(url, (ImageView) getView(viewId), cornerRadiusDp);
        return this;
    }

    public CommonViewHolder setImageViewWithGlide(int viewId, String url) {
        loadImageWithGlide(itemView.getContext(), viewId, url);
        return this;
    }

    @Override
    public CommonViewHolder setVisibility(int viewId, int visibility) {
        super.setVisibility(viewId, visibility);
        return this;
    }

    @Override
    public CommonViewHolder setOnItemClick(View.OnClickListener onClick) {
        super.setOnItemClick(onClick);
        return this;
    }
}
