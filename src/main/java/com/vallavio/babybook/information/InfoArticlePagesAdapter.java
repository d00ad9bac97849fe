/*
 * Turns a list of page titles into single-line rows for a page picker. Each row reads "第N页", with
 * N counted from 1, and appends the title when one is present. The row whose zero-based index
 * equals currentPosition is drawn in the secondary color. Row views are built in code by
 * ViewHolder and tagged with their holder, so recycled rows reuse the same TextView.
 */
package com.vallavio.babybook.information;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.utils.DisplayUtils;

import java.util.List;

public class InfoArticlePagesAdapter extends BaseAdapter {

    private final Context context;
    private final List<String> list;
    /**
     * Zero-based index of the page to highlight; it starts at 0, so the first row stands out until
     * this is set.
     */
    private int currentPosition;

    public InfoArticlePagesAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return list != null ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        View itemView;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // The holder's TextView is the whole row, so the tag is set on the TextView itself.
            itemView = viewHolder.getTitle();
            itemView.setTag(viewHolder);
        } else {
            itemView = convertView;
            viewHolder = (ViewHolder) itemView.getTag();
        }

        // The position is passed as 1-based; for example, position 2 is shown as 第3页.
        setText(viewHolder.getTitle(), (String) getItem(position), position + 1);

        return itemView;
    }

    private void setText(TextView txt, String title, int position) {
        if (!TextUtils.isEmpty(title)) {
            txt.setText("第" + position + "页： " + title);
        } else {
            txt.setText("第" + position + "页");
        }

        // Turns the 1-based number back to zero-based for the comparison; with currentPosition 2,
        // the row labelled 第3页 gets the secondary color and every other row gets the primary
        // color.
        if (currentPosition == position - 1) {
            txt.setTextColor(context.getResources().getColor(R.color.tv_secondary_color));
        } else {
            txt.setTextColor(context.getResources().getColor(R.color.tv_primary_color));
        }
    }

    /**
     * Returns this so calls can be chained; it does not redraw, so the list must be refreshed for
     * the new highlight to show.
     */
    public InfoArticlePagesAdapter setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
        return this;
    }

    /**
     * @Title: ViewHolder
     * @description: 列表item布局容器
     */
    private class ViewHolder {

        private TextView title;

        public TextView getTitle() {
            // Built once per holder; when there is no context it returns null.
            if (title == null && context != null) {
                int padding = DisplayUtils.convertDIP2PX(context, 15);
                title = new TextView(context);
                // The background is chosen when the view is created, so a recycled row keeps the
                // night-mode state from the time it was built.
                if (Env.nightMode) {
                    title.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.app_night_mode_bg_selector));
                } else {
                    title.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.app_listview_item_bg));
                }
                // This color is only the starting value, because setText sets the color again on
                // every bind.
                title.setTextColor(Color.parseColor("#333333"));
                title.setEllipsize(TextUtils.TruncateAt.END);
                title.setPadding(padding, padding, padding, padding);
                title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                title.setGravity(Gravity.CENTER_VERTICAL);
                title.setSingleLine();
            }

            return title;
        }
    }
}
