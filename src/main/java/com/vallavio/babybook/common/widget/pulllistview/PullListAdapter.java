package com.vallavio.babybook.common.widget.pulllistview;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallavio.babybook.common.utils.TimeUtils;

import com.vallavio.babybook.common.listener.BeanInterface;
import com.vallavio.babybook.common.utils.ImageLoaderUtils;

import java.util.List;

/**
 * Base adapter of the pull lists: a row is a PullListViewViewHolder from getViewHolder, bound by
 * setItem for its position.
 */
public abstract class PullListAdapter extends BaseAdapter {

    protected Context context;
    protected List<? extends BeanInterface> list;

    public PullListAdapter(Context context, List<? extends BeanInterface> list, int type) {
        this.context = context;
        this.list = list;
    }

    protected abstract PullListViewViewHolder getViewHolder(View convertView);

    protected abstract void setItem(PullListViewViewHolder pullListViewViewHolder, int position);

    public void setList(List<? extends BeanInterface> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        if (list == null || position < 0 || position >= list.size()) {
            return null;
        }
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PullListViewViewHolder holder = getViewHolder(convertView);
        setItem(holder, position);
        return holder.getView();
    }

    protected void setTextView(TextView textView, String text) {
        if (textView != null && text != null) {
            textView.setText(text);
        }
    }

    protected void setImageView(ImageView imageView, int resId) {
        if (imageView != null) {
            imageView.setImageResource(resId);
        }
    }

    protected void setImageView(ImageView imageView, String url) {
        if (imageView != null && !TextUtils.isEmpty(url)) {
            ImageLoaderUtils.displayImage(url, imageView, null);
        } else if (imageView != null) {
            imageView.setImageDrawable(null);
        }
    }

    /**
     * A post's time (milliseconds) the way the lists show times.
     */
    protected void setTime(TextView textView, long createAt) {
        setTextView(textView, TimeUtils.formatDisplayTime(createAt));
    }
}
