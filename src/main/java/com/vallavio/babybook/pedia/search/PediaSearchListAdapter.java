/*
 * Binds encyclopedia search results into a pull-to-refresh list. The base adapter asks
 * getViewHolder for a holder, which inflates the row layout once and stores itself as the row's
 * tag. setItem then writes the entry's third-level sort name into the title. The flag image can be
 * looked up through its getter but is not bound here.
 */
package com.vallavio.babybook.pedia.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.listener.BeanInterface;
import com.vallavio.babybook.common.model.PediaSearch;
import com.vallavio.babybook.common.widget.pulllistview.PullListAdapter;
import com.vallavio.babybook.common.widget.pulllistview.PullListViewViewHolder;

import java.util.List;

/**
 * 百科下拉列表adapter
 */
public class PediaSearchListAdapter extends PullListAdapter {

    /**
     * The list and imageType are passed unchanged to the base adapter; its items must be
     * PediaSearch, since setItem casts to that type.
     */
    public PediaSearchListAdapter(Context context, List<? extends BeanInterface> list, int imageType) {
        super(context, list, imageType);
    }

    /**
     * 获取holder
     */
    @Override
    protected PullListViewViewHolder getViewHolder(View convertView) {
        ViewHolder viewHolder;
        // A null convertView gets a new holder whose view is tagged, so a recycled row gets its
        // holder back through getTag without looking up its views again.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            View view = viewHolder.getView();
            if (view != null) view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        return viewHolder;
    }

    /**
     * 设置item
     */
    @Override
    protected void setItem(PullListViewViewHolder pullListViewViewHolder, int position) {
        ViewHolder viewHolder = (ViewHolder) pullListViewViewHolder;
        PediaSearch pediasearch = (PediaSearch) getItem(position);
        // A null item or holder leaves the row unchanged.
        if (pediasearch != null && viewHolder != null) {
            setTextView(viewHolder.getTitle(), pediasearch.getWikiThirdSortName());
        }
    }


    /**
     * viewholder
     */
    private class ViewHolder extends PullListViewViewHolder {

        private TextView title;
        private ImageView flag;

        /**
         * 获取view
         */
        @Override
        public View getView() {
            // Inflates at most once per holder and only when a context exists, with no parent
            // view.
            if (context != null && view == null)
                view = LayoutInflater.from(context).inflate(R.layout.pedia_search_listview_item, null);
            return view;
        }

        /**
         * 获取标题
         */
        public TextView getTitle() {
            // title and flag are cached after the first findViewById and stay null until the view
            // has been inflated.
            if (view != null && title == null)
                title = (TextView) view.findViewById(R.id.pedia_search_listview_item_title);
            return title;
        }

        /**
         * 获取图片
         */
        public ImageView getFlag() {
            if (view != null && flag == null)
                flag = (ImageView) view.findViewById(R.id.pedia_search_listview_item_flage);
            return flag;
        }
    }
}
