/*
 * Provides a generic list adapter for the search screens. Subclasses fill each row in bindData and
 * may pick a row layout per position through getItemType. That type indexes layoutId and also
 * serves as the widget's view type. A row is inflated once together with a ViewHolder kept in its
 * tag. The holder caches child views by id and offers chained setters for text, plain images,
 * rounded images and clicks.
 */
package com.vallavio.babybook.search.base;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.pc.framwork.module.imageloader.ImageLoader;
import cn.com.pc.framwork.module.imageloader.ImageLoaderConfig;
import cn.com.pc.framwork.module.imageloader.RoundedTransformationBuilder;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.utils.StringUtils;

import java.util.List;

public abstract class BaseSearchAdapter<T> extends BaseAdapter {

    /**
     * Called for every shown row, new or recycled, with the holder and the list element at that
     * position.
     */
    protected abstract void bindData(ViewHolder holder, int position, T t);

    private Context context;
    private List<T> dataList;

    /**
     * Holds one layout resource per item type, indexed by the value getItemType returns.
     */
    private int[] layoutId;

    public BaseSearchAdapter(Context context, List<T> list, int layoutId) {
        this.context = context;
        this.dataList = list;
        // A single layout becomes a one-element array, so there is exactly one view type and
        // getItemType must keep returning 0.
        this.layoutId = new int[]{layoutId};
    }

    public BaseSearchAdapter(Context context, List<T> list, int[] layoutId) {
        this.context = context;
        this.dataList = list;
        this.layoutId = layoutId;
    }

    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Must return a valid index into layoutId. It also serves as the view type, so reused rows
     * always come from the same layout.
     */
    public int getItemType(int position) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        // There is one view type per layout, so the widget recycles rows only among views of the
        // same layout.
        return layoutId.length;
    }

    @Override
    public int getItemViewType(int position) {
        return getItemType(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflating against the parent without attaching it lets the row keep the layout
            // params from its XML.
            convertView = LayoutInflater.from(context).inflate(layoutId[getItemType(position)], parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Binding is skipped for an empty list.
        if (dataList.size() > 0) {
            bindData(holder, position, dataList.get(position));
        }

        return convertView;
    }

    public class ViewHolder {
        private View itemView;
        private SparseArray<View> mViews;
        private ImageLoaderConfig config;
        private ImageLoaderConfig roundConfig;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
            mViews = new SparseArray<View>();
            config = new ImageLoaderConfig.Builder().build();
            config.setDefResId(R.drawable.app_thumb_default_80_60);
            roundConfig = new ImageLoaderConfig.Builder().build();
            roundConfig.setDefResId(R.drawable.app_thumb_default_80_60);
        }


        @SuppressWarnings("unchecked")
        public <T extends View> T getView(int viewId) {

            // A null cache hit falls through to findViewById, so an id missing from the row is
            // searched again on each call.
            View view = mViews.get(viewId);
            if (view == null) {
                view = itemView.findViewById(viewId);
                mViews.put(viewId, view);
            }
            return (T) view;
        }


        public ViewHolder setTextView(int viewId, CharSequence content) {
            TextView tv = getView(viewId);
            if (tv != null) {
                tv.setText(content);
                // Empty or null text hides the view with GONE, so it takes no space, and non-empty
                // text shows it again on a recycled row.
                tv.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
            }
            return this;
        }

        public ViewHolder setImageView(int viewId, String url) {
            ImageView imageView = getView(viewId);
            if (imageView != null) {
                // A url starting with "//" gets "https:" prepended, and any other url, including
                // empty or null, is passed on unchanged.
                String newUrl = !StringUtils.isEmpty(url) && url.startsWith("//") ? "https:" + url : url;
                ImageLoader.load(newUrl, imageView, config, null);
            }
            return this;
        }

        public ViewHolder setRoundImage(int viewId, String url, int cornerRadiusDp) {
            ImageView imageView = getView(viewId);
            if (imageView != null) {
                // url must not be null here, because it is read without the emptiness check that
                // setImageView makes.
                String newUrl = url.startsWith("//") ? "https:" + url : url;
                // This holder keeps a single roundConfig, and each call replaces its corner radius
                // before loading.
                roundConfig.setRoundedTransformationBuilder(new RoundedTransformationBuilder(context).cornerRadiusDp(cornerRadiusDp));
                ImageLoader.load(newUrl, imageView, roundConfig, null);
            }
            return this;
        }

        public ViewHolder setOnItemClick(View.OnClickListener listener) {
            // A null listener leaves any listener set earlier in place, so a recycled row keeps
            // its old click handler.
            if (listener != null) {
                itemView.setOnClickListener(listener);
            }
            return this;
        }
    }
}
