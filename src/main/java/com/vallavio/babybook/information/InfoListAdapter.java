/*
 * Shows Information items in rows built from info_list_item. Each row has a title whose color
 * depends on read history, a thumbnail, and the date part of the publish time. getViewHolder makes
 * a holder for a new row or takes it back from a recycled row's tag, and setItem fills that holder
 * for a position. ViewHolder inflates the row and looks up each child view only once, then caches
 * it.
 */
package com.vallavio.babybook.information;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.listener.BeanInterface;
import com.vallavio.babybook.common.model.Information;
import com.vallavio.babybook.common.readhistory.ReadHistoryUtils;
import com.vallavio.babybook.common.widget.RecyclingImageView;
import com.vallavio.babybook.common.widget.pulllistview.PullListAdapter;
import com.vallavio.babybook.common.widget.pulllistview.PullListViewViewHolder;

import java.util.List;

/**
 * @Title: InfoListAdapter.java
 * @description: 资讯列表adapter
 */
public class InfoListAdapter extends PullListAdapter {

    /**
     * InfoChannelFragment passes 0 for imgResId.
     */
    public InfoListAdapter(Context context, List<? extends BeanInterface> data, int imgResId) {
        super(context, data, imgResId);
    }

    @Override
    protected PullListViewViewHolder getViewHolder(View convertView) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            View view = holder.getView();
            // The tag is set only when the row was inflated, which needs a context.
            if (view != null) {
                view.setTag(holder);
            }
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        return holder;
    }

    @Override
    protected void setItem(PullListViewViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        Information info = (Information) getItem(position);
        if (info != null && viewHolder != null) {
            // Read articles get the lighter secondary color and unread ones the primary color;
            // InfoChannelFragment redraws a row after the article screen returns, so the color
            // updates.
            if (ReadHistoryUtils.isRead(1, info.getId())) {// 阅读过颜色浅色
                setText(viewHolder.getTitle(), info.getTitle());
                setTextColor(viewHolder.getTitle(), context.getResources().getColor(R.color.tv_secondary_color));
            } else { // 没有阅读过的颜色加深
                setText(viewHolder.getTitle(), info.getTitle());
                setTextColor(viewHolder.getTitle(), context.getResources().getColor(R.color.tv_primary_color));
            }

            setImageView(viewHolder.getImg(), info.getImage());
            setText(viewHolder.getTime(), getTime(info.getPubDate()));
        }
    }

    /**
     * Null or empty text clears the TextView, so a recycled row shows nothing from before.
     */
    private void setText(TextView txt, String text) {
        if (txt != null) {
            txt.setText(text);
        }
    }

    private void setTextColor(TextView txt, int color) {
        if (txt != null) {
            txt.setTextColor(color);
        }
    }

    /**
     * Keeps the first 10 characters of any value with 10 or more; for example, a 16-character
     * timestamp is cut to 10. Shorter, empty or null values are returned unchanged.
     */
    private String getTime(String time) {
        if (!TextUtils.isEmpty(time) && time.length() > 9) {
            return time.substring(0, 10);
        }
        return time;
    }

    /**
     * @Title: ViewHolder
     * @description: 列表item布局容器
     */
    private class ViewHolder extends PullListViewViewHolder {

        private TextView title;
        private TextView time;
        private RecyclingImageView img;

        @Override
        public View getView() {
            // Inflating with a null parent means the layout_* attributes of the item's root view
            // are not applied.
            if (view == null && context != null) {
                LayoutInflater inflater = LayoutInflater.from(context);
                view = inflater.inflate(R.layout.info_list_item, null);
            }
            return view;
        }

        public TextView getTitle() {
            // Looked up once and cached; it returns null until the row view exists.
            if (title == null && view != null) {
                title = (TextView) view.findViewById(R.id.info_listview_item_title);
            }
            return title;
        }

        public TextView getTime() {
            if (time == null && view != null) {
                time = (TextView) view.findViewById(R.id.info_listview_item_time);
            }
            return time;
        }

        public RecyclingImageView getImg() {
            if (img == null && view != null) {
                img = (RecyclingImageView) view.findViewById(R.id.info_listview_item_img);
                // The thumbnail size is set from the Env constants once, on first lookup, and
                // recycled rows keep it.
                ViewGroup.LayoutParams params = img.getLayoutParams();
                params.width = Env.IMAGE_WIDTH_SIZE;
                params.height = Env.IMGAE_HEIGHT_SIZE;
                img.setLayoutParams(params);
            }

            return img;
        }

    }

}
